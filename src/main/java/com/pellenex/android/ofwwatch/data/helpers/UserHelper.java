package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.google.gson.JsonObject;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.UserService;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.ChangePassBody;
import com.pellenex.android.ofwwatch.data.model.UpdateAvatarResponse;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserAPI;
import com.pellenex.android.ofwwatch.data.model.UserRegister;
import com.pellenex.android.ofwwatch.data.model.livechat.GarneVanInfo;
import com.pellenex.android.ofwwatch.data.model.pami.PamiData;
import com.pellenex.android.ofwwatch.data.model.user.OverseasRelativeInfo;
import com.pellenex.android.ofwwatch.data.model.user.OverseasRelativesList;
import com.pellenex.android.ofwwatch.service.JournalCarePlanSyncService;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import timber.log.Timber;

/**
 * The signed-in user's account: reads and updates the profile on the API (/me, /user/{id}), keeps the user in the
 * local "Users" table, registers new accounts, and answers the profile questions the screens ask (is the profile
 * complete, is the user new, the first name to greet, the passport and contract alerts).
 */
@Singleton
public class UserHelper {
  static final String PREF_PASSPORT_VALIDATED = "passport_validated";
  static final String PREF_ALERT_PASSPORT = "alert_passport_expiration";
  static final String PREF_ALERT_CONTRACT = "alert_contract_expiration";
  static final String SEAMAN_SUFFIX = "_seaman";

  private final UserService userService;
  private final AppSession appSession;
  private final Application application;
  private final SharedPreferences sharedPreferences;

  @Inject
  public UserHelper(UserService userService, AppSession appSession, Application application,
      SharedPreferences sharedPreferences) {
    this.userService = userService;
    this.appSession = appSession;
    this.application = application;
    this.sharedPreferences = sharedPreferences;
  }

  private static <T> Subscription run(Observable<T> call, Observer<? super T> observer) {
    PublishSubject<T> request = PublishSubject.create();
    Subscription subscription = request.subscribe(observer);
    call.doOnError(new Action1<Throwable>() {
      @Override public void call(Throwable throwable) {
        Timber.w(throwable, "Error");
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(request);
    return subscription;
  }

  // ---- the account on the API ----

  /**
   * The reply as a plain User (the session user must be of class User: the onboarding finds profile fields by
   * the class that declares them); an error reply is handed on as it came.
   */
  private static User asUser(User reply) {
    if (reply == null || reply.hasError() || reply.getClass() == User.class) {
      return reply;
    }
    User user = new User();
    user.copyValues(reply);
    return user;
  }

  /** GET /me; the reply is stored as the current user in the Users table before it is handed on. */
  public Subscription getMe(Observer<User> observer) {
    return run(userService.getMe().map(new rx.functions.Func1<UserAPI, User>() {
      @Override public User call(UserAPI user) {
        if (user != null && !user.hasError()) {
          saveUser(user, true);
        }
        return asUser(user);
      }
    }), observer);
  }

  /** GET /user/{user_id}: another user's public profile. */
  public Subscription getUser(String userId, Observer<User> observer) {
    return run(userService.getUser(userId).map(new rx.functions.Func1<UserAPI, User>() {
      @Override public User call(UserAPI user) {
        return asUser(user);
      }
    }), observer);
  }

  /** POST /user/register. A refusal (e.g. an e-mail already taken) reaches onError with the error body. */
  public Subscription register(UserRegister userRegister, Observer<User> observer) {
    return run(userService.register(userRegister).map(new rx.functions.Func1<User, User>() {
      @Override public User call(User user) {
        return asUser(user);
      }
    }), observer);
  }

  public Subscription updateUserProfile(User user, Observer<User> observer) {
    return updateUserProfile(user, false, observer);
  }

  /**
   * PUT /user/{user_id} with the given profile. The reply is stored as the synced current user. With
   * updateJournalCarePlans, a change that decides which care plans apply (country, status, location), the primary
   * journal's care plans are checked for updates at once.
   */
  public Subscription updateUserProfile(User user, final boolean updateJournalCarePlans, Observer<User> observer) {
    UserAPI body = new UserAPI();
    body.copyValues(user);
    String userId = !Strings.isBlank(user.getId()) ? user.getId()
        : appSession.getUser() != null ? appSession.getUser().getId() : null;
    return run(userService.updateUser(userId, body).map(new rx.functions.Func1<UserAPI, User>() {
      @Override public User call(UserAPI updated) {
        if (updated != null && !updated.hasError()) {
          saveUser(updated, true);
          if (updateJournalCarePlans) {
            requestJournalCarePlansUpdate();
          }
        }
        return asUser(updated);
      }
    }), observer);
  }

  private void requestJournalCarePlansUpdate() {
    if (appSession.getPrimaryJournal() == null) {
      return;
    }
    Intent intent = new Intent(application, JournalCarePlanSyncService.class);
    intent.putExtra(JournalCarePlanSyncService.EXTRA_OPERATION, JournalCarePlanSyncService.OPERATION_CHECK_UPDATES);
    intent.putExtra(JournalCarePlanSyncService.EXTRA_JOURNAL_ID, appSession.getPrimaryJournal().getId());
    intent.putExtra(JournalCarePlanSyncService.EXTRA_FORCE_CAREPLANS_UPDATE, true);
    application.startService(intent);
  }

  /** POST /user/changepass. */
  public Subscription changePassword(String oldPassword, String newPassword, Observer<BaseResponse> observer) {
    return run(userService.changePassword(new ChangePassBody(oldPassword, newPassword)), observer);
  }

  /** POST /user/changeavatar with the URL of an uploaded photo. */
  public Subscription changeAvatar(String avatar, Observer<UpdateAvatarResponse> observer) {
    JsonObject photo = new JsonObject();
    photo.addProperty("avatar", avatar);
    return run(userService.updateAvatar(photo), observer);
  }

  public Subscription getGarneVanInfo(Observer<GarneVanInfo> observer) {
    return run(userService.getGarneVanInfo(), observer);
  }

  public Subscription updateGarneVanInfo(GarneVanInfo garneVanInfo, Observer<GarneVanInfo> observer) {
    return run(userService.updateGarneVanInfo(garneVanInfo), observer);
  }

  // ---- the user in the local table ----

  /** The stored row of the signed-in user (by the token's user id), or null. */
  public void getMeFromDb(Observer<User> observer) {
    Observable.create(new Observable.OnSubscribe<User>() {
      @Override public void call(Subscriber<? super User> subscriber) {
        String userId = appSession.getAccessToken() != null ? appSession.getAccessToken().getUserId()
            : appSession.getUser() != null ? appSession.getUser().getId() : null;
        User user = userId == null ? null
            : Select.from(User.class).where(Condition.prop("_id").eq(userId)).first();
        if (user != null) {
          user.prepareFromDb();
        }
        subscriber.onNext(user);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * Stores the user (replacing its row) off the main thread; synced false marks profile changes the API has not
   * taken yet, which the profile sync sends later.
   */
  public void saveUserChangesToDb(final User user, final boolean synced) {
    if (user == null) {
      return;
    }
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override public void call(Subscriber<? super Void> subscriber) {
        saveUser(user, synced);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .subscribe(new Observer<Void>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            Timber.e(e, "Failed to save the user changes.");
          }

          @Override public void onNext(Void aVoid) {
          }
        });
  }

  private void saveUser(User user, boolean synced) {
    if (Strings.isBlank(user.getId())) {
      return;
    }
    User row = new User();
    row.copyValues(user);
    row.setCurrentUserSynced(synced);
    row.prepareToDb();
    SugarRecord.deleteAll(User.class, "_id = ?", row.getId());
    SugarRecord.save(row);
  }

  // ---- questions about the profile ----

  /** The onboarding profile is complete once gender, a valid birth date, status and country are all set. */
  public boolean isProfileComplete(User user) {
    return user != null && !Strings.isBlank(user.getGender()) && Dates.isValidDate(user.getBirthDate())
        && !Strings.isBlank(user.getStatus()) && !Strings.isBlank(user.getCountry());
  }

  /** Whether any of the onboarding profile questions has an answer. */
  public boolean isProfileAnswered(User user) {
    return user != null && (!Strings.isBlank(user.getGender()) || Dates.isValidDate(user.getBirthDate())
        || !Strings.isBlank(user.getStatus()) || !Strings.isBlank(user.getCountry()));
  }

  /** New: registered today and no profile answer yet (no user counts as new). */
  public boolean isUserNew(User user) {
    if (user == null) {
      return true;
    }
    boolean registeredToday = Strings.isBlank(user.getUserRegistered())
        || DateUtils.isToday(Dates.parseIsoDate(user.getUserRegistered()).getTime());
    return registeredToday && !isProfileAnswered(user);
  }

  /** The first name to greet with: the first name, else the first word of the display name, else "". */
  public String getUserFirstName(User user) {
    if (user == null) {
      return "";
    }
    if (!Strings.isBlank(user.getFirstName())) {
      return user.getFirstName().trim();
    }
    if (!Strings.isBlank(user.getDisplayName())) {
      return user.getDisplayName().trim().split("\\s+")[0];
    }
    return "";
  }

  // ---- passport and contract ----

  private boolean isSeaman() {
    return appSession.getUser() != null
        && User.Status.SEAMAN.toString().equalsIgnoreCase(appSession.getUser().getStatus());
  }

  /** Whether the user asked to be alerted before the passport or contract expires (seamen have their own keys). */
  public Boolean getAlertExpiration(String type) {
    String key = isSeaman() ? type + SEAMAN_SUFFIX : type;
    return sharedPreferences.getBoolean(key, false);
  }

  /** The expiration date of the passport ("alert_passport_expiration") or of the contract, from the profile. */
  public String getPassportDate(String key) {
    User user = appSession.getUser();
    if (user == null) {
      return null;
    }
    boolean passport = PREF_ALERT_PASSPORT.equalsIgnoreCase(key);
    if (isSeaman()) {
      if (user.getSeamanInfo() == null) {
        return null;
      }
      return passport ? user.getSeamanInfo().getPassportExpiration() : user.getSeamanInfo().getContractExpiration();
    }
    if (user.getOverseasInfo() == null) {
      return null;
    }
    return passport ? user.getOverseasInfo().getPassportExpiration()
        : user.getOverseasInfo().getEmploymentContractExpiration();
  }

  /** GET /pami/check/insurance for the passport number. */
  public Subscription validatePassport(String passportNumber, Observer<PamiData> observer) {
    return run(userService.validatePassport(passportNumber), observer);
  }

  public boolean passportValidationSuccess(PamiData pamiData) {
    return pamiData != null && pamiData.isSuccess();
  }

  public boolean isPassportValidated() {
    return sharedPreferences.getBoolean(PREF_PASSPORT_VALIDATED, false);
  }

  public void setIsPassportValidate(boolean validated) {
    sharedPreferences.edit().putBoolean(PREF_PASSPORT_VALIDATED, validated).apply();
  }

  public void clearPassportValidateReference() {
    sharedPreferences.edit().remove(PREF_PASSPORT_VALIDATED).apply();
  }

  // ---- overseas relatives ----

  public Subscription getUserOverseasRelatives(String userId, Observer<OverseasRelativesList> observer) {
    return run(userService.getOverseasRelatives(userId), observer);
  }

  public Subscription addUserOverseasRelativeInfo(String userId, OverseasRelativeInfo info,
      Observer<OverseasRelativeInfo> observer) {
    return run(userService.addOverseasRelativeInfo(userId, info), observer);
  }

  public Subscription updateUserOverseasRelativeInfo(String userId, OverseasRelativeInfo info,
      Observer<OverseasRelativeInfo> observer) {
    return run(userService.updateOverseasRelativeInfo(userId, info.getId(), info), observer);
  }

  /** Keeps one row per relative id. */
  public void saveOverseasRelativeInfoToDb(final OverseasRelativeInfo info) {
    if (info == null || Strings.isBlank(info.getId())) {
      return;
    }
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override public void call(Subscriber<? super Void> subscriber) {
        SugarRecord.deleteAll(OverseasRelativeInfo.class, "_id = ?", info.getId());
        SugarRecord.save(info);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io()).subscribe(new Observer<Void>() {
      @Override public void onCompleted() {
      }

      @Override public void onError(Throwable e) {
        Timber.e(e, "Failed to save the overseas relative info.");
      }

      @Override public void onNext(Void aVoid) {
      }
    });
  }

  public void getUserOverseasRelativesFromDb(final String userId, Observer<List<OverseasRelativeInfo>> observer) {
    Observable.create(new Observable.OnSubscribe<List<OverseasRelativeInfo>>() {
      @Override public void call(Subscriber<? super List<OverseasRelativeInfo>> subscriber) {
        subscriber.onNext(Select.from(OverseasRelativeInfo.class)
            .where(Condition.prop("user_id").eq(userId)).list());
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * Draws a library avatar: its picture on a circle of its background colour, as a bitmap the
   * size of the picture.
   */
  public static android.graphics.Bitmap generateAvatarFromLibrary(android.content.Context context,
      com.pellenex.android.ofwwatch.ui.useravatarlibrary.UserAvatarItem item) {
    android.graphics.drawable.Drawable picture = android.support.v4.content.ContextCompat.getDrawable(context, item.getImageRes());
    int size = Math.max(1, Math.max(picture.getIntrinsicWidth(), picture.getIntrinsicHeight()));
    android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888);
    android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
    android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    paint.setColor(item.getBackground() == null ? android.graphics.Color.LTGRAY : android.graphics.Color.parseColor(item.getBackground()));
    canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
    picture.setBounds(0, 0, size, size);
    picture.draw(canvas);
    return bitmap;
  }
}
