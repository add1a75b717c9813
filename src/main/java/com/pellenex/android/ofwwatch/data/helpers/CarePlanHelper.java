package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Ordering;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.CarePlanService;
import com.pellenex.android.ofwwatch.data.api.services.ShareService;
import com.pellenex.android.ofwwatch.data.model.GetOrSearchCarePlans;
import com.pellenex.android.ofwwatch.data.model.bus.NewCarePlansDownloadedEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.AttachmentSeries;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanSearchResult;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanSearchResults;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanSubscriptions;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observer;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;
import android.database.Cursor;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.ui.settings.TimeSettings;
import com.pellenex.android.ofwwatch.util.Cursors;
import com.pellenex.android.ofwwatch.util.Dates;
import com.orm.SugarContext;
import rx.Observable;
import android.text.format.Time;
import com.android.calendarcommon2.DateException;
import com.android.calendarcommon2.EventRecurrence;
import com.android.calendarcommon2.RecurrenceProcessor;
import com.android.calendarcommon2.RecurrenceSet;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.ui.settings.TimeItem;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.database.sqlite.SQLiteDatabase;
import com.google.gson.reflect.TypeToken;
import com.pellenex.android.ofwwatch.data.model.offline.JournalPreference;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import java.lang.reflect.Type;
import java.util.UUID;
import android.content.Intent;
import com.pellenex.android.ofwwatch.data.model.OpenGraphResponse;
import com.pellenex.android.ofwwatch.data.model.PrescribedCarePlan;
import com.pellenex.android.ofwwatch.data.model.bus.SystemAlertPermissionRequestEvent;
import com.pellenex.android.ofwwatch.service.ModalService;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.dashboard.OnReadListener;
import flow.Flow;
import java.text.SimpleDateFormat;
import android.content.Context;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanAcceptRequest;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanItems;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPrescribeRequest;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanStartRequest;
import com.pellenex.android.ofwwatch.data.model.careplan.GenericActivityCoverPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.GetGroupUsers;
import com.pellenex.android.ofwwatch.data.model.careplan.GetJournalCarePlans;
import com.pellenex.android.ofwwatch.data.model.careplan.PhotoData;
import com.pellenex.android.ofwwatch.util.Numbers;
import com.pellenex.android.ofwwatch.util.Uris;
import com.google.gson.JsonSyntaxException;
import com.pellenex.android.ofwwatch.data.model.Alarm;
import com.pellenex.android.ofwwatch.data.model.NearbyPerson;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanActivitiesScheduledEvent;
import com.pellenex.android.ofwwatch.data.model.bus.JournalCarePlansUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.NearbyPersonSavedEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.RemoveCarePlanPrescriptionResponse;
import com.pellenex.android.ofwwatch.data.model.faq.FaqCategory;
import com.pellenex.android.ofwwatch.data.model.faq.FaqItem;
import com.pellenex.android.ofwwatch.data.model.Direction;
import com.pellenex.android.ofwwatch.data.model.applets.AppletsItems;
import android.net.Uri;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanItemInsertedEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanActivitiesDates;
import com.pellenex.android.ofwwatch.data.model.recipes.SavedRecipes;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import java.util.Collection;
import java.util.Comparator;
import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanRestartResponse;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemAnswer;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemAnswerResponse;
import rx.functions.Action1;
import com.pellenex.android.ofwwatch.data.model.ObjectState;
import com.pellenex.android.ofwwatch.data.model.ShortenedUrl;
import com.pellenex.android.ofwwatch.data.model.bus.ActivitySchedulesUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanItemDeletedEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.PollChoiceResult;
import rx.functions.Func1;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.ListResponse;
import com.pellenex.android.ofwwatch.data.model.bookmark.Bookmark;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanItemUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.ActivitiesFeed;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanActivityDate;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanDate;
import com.pellenex.android.ofwwatch.data.model.charts.OrderBy;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.data.model.careplan.ModScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.careplan.PermittedCareplansData;
import com.pellenex.android.ofwwatch.util.AssetsUtil;
import retrofit.RetrofitError;
import com.google.common.io.Files;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.careplan.PermittedCareplans;
import com.pellenex.android.ofwwatch.ui.chat.ChatActivity;
import com.pellenex.android.ofwwatch.util.Encryption;
import java.nio.charset.Charset;

public class CarePlanHelper
{

  public static final int PER_PAGE = 25;
  public static final String CHAT_LOG_TYPE = "chat_log";
  public static final String CONTRACT_EXPIRATION_TYPE = "contract_expiration";
  public static final String PASSPORT_EXPIRATION_TYPE = "passport_expiration";
  public static final String RRULE_SORTING = "rrule_parsed_date";
  public static final String USER_POST = "user_post";
  public static final String UPDATED_AT = "updated_at";

  public static final String MY_STUFF_CAREPLAN_ID = "my_stuff";
  public static final String USEFUL_LINKS_CAREPLAN_ID = "useful_links";
  public static final String APPLETS_CAREPLAN_ID = "applets";
  public static final String DIRECTORIES_CAREPLAN_ID = "directories";
  public static final String GROUPS_CAREPLAN_ID = "groups";
  public static final String MODULES_CAREPLAN_ID = "modules";
  public static final String WORLD_DIR_CAREPLAN_ID = "world_directory";
  public static final String REGIONAL_OFFICES_DIR_CAREPLAN_ID = "regional_offices_directory";
  public static final String RECRUITING_AGENCIES_DIR_CAREPLAN_ID =
      "recruiting_agencies_directory";

  public static final String EPISODES_CAREPLAN_ID = "3EDE0CBB-DBE8-AB3B-CFD1-03CC850A1019";
  public static final String DOCTOR_CAREPLAN_ID = "02650D51-7125-58C2-458A-19EF6FE93F1D";

  public static final String FAQS_ACTUAL_CAREPLAN_ID = "CD2C6895-3DD8-BA00-832D-DA771CEE6402";

  public static final String GROUPS_SECTION_ID = "group";

  /**
   * Every remote brand list and every local public query includes this id.
   */
  private static final String ADMIN_ID = "1";

  /**
   * Time and title, with a bullet and two spaces on each side between them.
   */
  public static final String TIME_WITH_CARE_PLAN_TITLE_FORMAT = "%s  \u25cf  %s";

    /**
     * Sorts activities by their scheduled date in natural order, earliest first.
     */
    public static final Ordering<ScheduledActivity> CARE_PLAN_ACTIVITY_SORT = Ordering.natural().onResultOf(new Function<ScheduledActivity, Comparable>() {
        @Nullable
        @Override
        public Comparable apply(ScheduledActivity input) {
            Timber.d("input.getDateScheduled() :" + input.getDateScheduled());
            return input.getDateScheduled();
        }
    });
    /**
     * Used to read and write the favorites_post_types preference as a JSON string list.
     */
    Gson gson = new Gson();
  private final CarePlanService carePlanService;
  private final ShareService shareService;
  private final Application application;
  private final WindowOwnerPresenter windowOwnerPresenter;
  private final SettingsHelper settingsHelper;
  private final AppSession appSession;
  private final NotificationsHelper notificationsHelper;
  private final ModalHelper modalHelper;
  private final SharedPreferences sharedPreferences;

  @Inject public CarePlanHelper(CarePlanService carePlanService, ShareService shareService,
      Application application, WindowOwnerPresenter windowOwnerPresenter,
      SettingsHelper settingsHelper, AppSession appSession,
      NotificationsHelper notificationsHelper, ModalHelper modalHelper,
      SharedPreferences sharedPreferences)
  {
    this.carePlanService = carePlanService;
    this.shareService = shareService;
    this.application = application;
    this.windowOwnerPresenter = windowOwnerPresenter;
    this.settingsHelper = settingsHelper;
    this.appSession = appSession;
    this.notificationsHelper = notificationsHelper;
    this.modalHelper = modalHelper;
    this.sharedPreferences = sharedPreferences;
  }

  public Subscription getCarePlans(String brandId, Observer<GetOrSearchCarePlans> observer)
  {
    return getOrSearchCarePlans(null, brandId, observer);
  }

  public Subscription getOrSearchCarePlans(String search, String brandId,
      Observer<GetOrSearchCarePlans> observer)
  {
    // Defaults to page 1 with 20 per page, not PER_PAGE, with ascending order and results
    // delivered on the main thread.
    return getOrSearchCarePlans(search, 1, 20, brandId, null, null, null, observer);
  }

  public Subscription getOrSearchCarePlans(final String search, final int page,
      final int perPage,
      final String brandId, final String carePlanSection,
      final String carePlanType, final String carePlanMode,
      Observer<GetOrSearchCarePlans> observer)
  {
    return getOrSearchCarePlans(search, page, perPage, brandId, carePlanSection, carePlanType,
        carePlanMode,
        null, null, "1", AndroidSchedulers.mainThread(), observer);
  }

  public Subscription getOrSearchCarePlans(final String search, final int page,
      final int perPage,
      final String brandId, final String carePlanSection,
      final String carePlanType, final String carePlanMode,
      String latestUpdatedAtDate,
      String orderBy,
      String isAsc,
      Observer<GetOrSearchCarePlans> observer)
  {
    return getOrSearchCarePlans(search, page, perPage, brandId, carePlanSection, carePlanType,
        carePlanMode, latestUpdatedAtDate, orderBy, isAsc, AndroidSchedulers.mainThread(),
        observer);
  }

  public Subscription getOrSearchCarePlans(final String search, final int page,
      final int perPage,
      final String brandId, final String carePlanSection,
      final String carePlanType, final String carePlanMode,
      Scheduler observerScheduler,
      Observer<GetOrSearchCarePlans> observer)
  {
    // This overload passes isAsc as null, unlike the others that pass "1".
    return getOrSearchCarePlans(search, page, perPage, brandId, carePlanSection, carePlanType,
        carePlanMode, null, null, null, observerScheduler, observer);
  }

  public Subscription getOrSearchCarePlans(final String search, final int page,
      final int perPage,
      final String brandId, final String carePlanSection,
      final String carePlanType, final String carePlanMode,
      String latestUpdatedAtDate,
      String orderBy,
      String isAsc, Scheduler observerScheduler,
      Observer<GetOrSearchCarePlans> observer)
  {
    PublishSubject<GetOrSearchCarePlans> request = PublishSubject.create();
    // The observer is attached to the subject before any request starts, so no emission is missed
    // and the caller can unsubscribe through the returned handle before or after the remote call
    // begins.
    Subscription subscription = request.subscribe(observer);
    if (!Strings.isBlank(brandId))
    {
      getCarePlanBy(appSession.getUser().getCountry(), CarePlan.CarePlanType.COUNTRY,
          new Observer<CarePlan>()
          {
            @Override public void onCompleted()
            {
            }

            @Override public void onError(Throwable e)
            {
              Timber.e(e, "Failed to get the country careplan.");
              // If the country plan lookup fails, the query still runs with the brand and admin
              // ids, so results are narrowed rather than lost.
              carePlanService.getOrSearchCarePlans(search, page, perPage, 0,
                  new String[] { brandId, ADMIN_ID }, carePlanSection, carePlanType,
                  carePlanMode,
                  latestUpdatedAtDate, orderBy, isAsc)
                  .subscribeOn(Schedulers.io())
                  .observeOn(observerScheduler)
                  .subscribe(request);
            }

            @Override public void onNext(CarePlan carePlan)
            {
              String[] brandIds = null;
              // When the country plan comes from the same brand, its developer is not added again.
              // The list then stays [brandId, ADMIN_ID].
              if (carePlan != null && !Strings.areEqual(carePlan.getDevelopedBy(), brandId))
              {
                brandIds = new String[] { brandId, carePlan.getDevelopedBy(), ADMIN_ID };
              }
              else
              {
                brandIds = new String[] { brandId, ADMIN_ID };
              }
              carePlanService.getOrSearchCarePlans(search, page, perPage, 0,
                  brandIds, carePlanSection, carePlanType, carePlanMode,
                  latestUpdatedAtDate, orderBy, isAsc)
                  .subscribeOn(Schedulers.io())
                  .observeOn(observerScheduler)
                  .subscribe(request);
            }
          });
    }
    else
    {
      getCarePlanBy(appSession.getUser().getCountry(), CarePlan.CarePlanType.COUNTRY,
          new Observer<CarePlan>()
          {
            @Override public void onCompleted()
            {
            }

            @Override public void onError(Throwable e)
            {
              Timber.e(e, "Failed to get the country careplan.");
              carePlanService.getOrSearchCarePlans(search, page, perPage, 0,
                  new String[] { ADMIN_ID }, carePlanSection, carePlanType,
                  carePlanMode,
                  latestUpdatedAtDate, orderBy, isAsc)
                  .subscribeOn(Schedulers.io())
                  .observeOn(observerScheduler)
                  .subscribe(request);
            }

            @Override public void onNext(CarePlan carePlan)
            {
              String[] brandIds = null;
              // Without a brand, the country plan's developer and the admin id are queried. With
              // no country plan, only the admin id is queried.
              if (carePlan != null)
              {
                brandIds = new String[] { carePlan.getDevelopedBy(), ADMIN_ID };
              }
              else
              {
                brandIds = new String[] { ADMIN_ID };
              }
              carePlanService.getOrSearchCarePlans(search, page, perPage, 0,
                  brandIds, carePlanSection, carePlanType, carePlanMode,
                  latestUpdatedAtDate, orderBy, isAsc)
                  .subscribeOn(Schedulers.io())
                  .observeOn(observerScheduler)
                  .subscribe(request);
            }
          });
    }
    return subscription;
  }

  public void searchCarePlansInDb(final String search, final int page, final int perPage,
      final CarePlan.CarePlanSection section, final String journalId,
      Observer<CarePlanSearchResults> observer)
  {
    rx.Observable.create(new rx.Observable.OnSubscribe<CarePlanSearchResults>()
    {
      @Override public void call(Subscriber<? super CarePlanSearchResults> subscriber)
      {
        CarePlanSearchResults searchResults = new CarePlanSearchResults();
        // A blank search still emits an empty results object, and its next page and results are
        // left unset.
        if (!Strings.isBlank(search))
        {
          List<CarePlanSearchResult> searchResultItems = new ArrayList<>(perPage);
          // one extra row tells whether there is a next page
          int perPageWithExcess = perPage + 1;
          // Pages are 1-based. For page 3 with perPage 25, the offset is 50 and 26 rows are
          // requested.
          int offset = (page - 1) * perPage;

          // The search text is wrapped for a substring LIKE match, so any % or _ it contains also
          // act as wildcards.
          String searchArg = "%" + search + "%";
          List<CarePlan> carePlans = null;
          String brandingId = null;
          if (appSession.getActiveBrand() != null)
          {
            brandingId = appSession.getActiveBrand().getId();
          }

          // SYSTEM plans are excluded. Unpublished plans appear only when this journal has
          // accepted them.
          String whereClause =
              "TYPE != ? AND (PUBLISH_DATE IS NOT NULL  OR _ID IN (SELECT CARE_PLAN_ID FROM JournalCarePlan WHERE JOURNAL_ID = ? "
                  +
                  "AND IS_ACCEPTED = 1)) AND (TITLE LIKE ? OR description LIKE ?)";
          // Arguments must follow placeholder order: type, journal id, search text twice, then the
          // brand id only when its clause was appended.
          String[] whereArgs = null;
          if (!Strings.isBlank(brandingId))
          {
            whereClause += " AND developed_by = ?";
            whereArgs =
                new String[] { CarePlan.CarePlanType.SYSTEM.toString(), journalId, searchArg,
                    searchArg, brandingId };
          }
          else
          {
            whereArgs = new String[] { CarePlan.CarePlanType.SYSTEM.toString(), journalId,
                searchArg, searchArg };
          }

          // The section is written into the clause itself, so it adds no entry to whereArgs.
          if (section != null)
          {
            whereClause += String.format(" AND section = '%s'", section.name().toLowerCase());
          }
          // LIMIT and OFFSET are carried in the ORDER BY text, so the extra row from
          // perPageWithExcess is fetched in the same query.
          carePlans = Select.from(CarePlan.class)
              .where(whereClause, whereArgs)
              .orderBy(
                  String.format("%s LIMIT %s OFFSET %s", "TITLE", perPageWithExcess,
                      offset))
              .list();

          // More than perPage rows means the extra row exists, so another page follows. The extra
          // row is cut off so at most perPage results are returned. A next page of 0 means there
          // are no more.
          if (!Lists.isEmpty(carePlans) && carePlans.size() > perPage)
          {
            searchResults.setNextPage(page + 1);
            carePlans.subList(perPage, perPageWithExcess).clear();
          }
          else
          {
            searchResults.setNextPage(0);
          }

          if (carePlans != null)
          {
            for (CarePlan carePlan : carePlans)
            {
              prepareCarePlanFromDb(carePlan);
              // Installed state must be set before the subscriber count is read, because
              // getCarePlanSubscribersCount falls back on isInstalled when no stored count exists.
              boolean isSubscribed = isJournalEnrolledToCarePlan(journalId, carePlan.getId());
              carePlan.setInstalled(isSubscribed);
              searchResultItems.add(new CarePlanSearchResult(carePlan, isSubscribed));
              carePlan.setSubscribersCount(getCarePlanSubscribersCount(carePlan));
            }
          }
          searchResults.setResults(searchResultItems);
        }

        subscriber.onNext(searchResults);
        subscriber.onCompleted();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * Returns the stored subscriber count when it is above zero. Otherwise it returns 1 for an
   * installed plan and 0 for one that is not installed.
   */
  public int getCarePlanSubscribersCount(CarePlan carePlan)
  {
    CarePlanSubscriptions subs = Select.from(CarePlanSubscriptions.class)
        .where(Condition.prop("care_plan_id").eq(carePlan.getId()))
        .first();

    int fallbackCount = !carePlan.isInstalled() ? 0 : 1;
    return (subs != null && subs.getSubscribersCount() > 0) ? subs.getSubscribersCount() :
        fallbackCount;
  }

  /**
   * Replaces the plan's items with those stored under its id, each prepared from the database.
   */
  private void prepareCarePlanFromDb(CarePlan carePlan)
  {
    carePlan.prepareFromDatabase();
    List<Item> items =
        Select.from(Item.class).where(Condition.prop("CARE_PLAN_ID").eq(carePlan.getId()))
            .list();
    for (Item item : items)
    {
      item.prepareFromDatabase();
    }

    carePlan.setItems(items);
  }

  /**
   * Errors are ignored. Photo preloading starts alongside the save rather than after it.
   */
  public void preDownloadCarePlans(final String brandId)
  {
    Timber.d("brandId --> " + brandId);
    getCarePlans(brandId, new Observer<GetOrSearchCarePlans>()
    {
      @Override public void onCompleted()
      {

      }

      @Override public void onError(Throwable e)
      {
      }

      @Override public void onNext(GetOrSearchCarePlans result)
      {
        if (result != null && !result.hasError() && result.getCarePlans() != null && !result
            .getCarePlans().isEmpty())
        {

          // save care plans to db.
          saveCarePlans(result.getCarePlans(), new Observer<Void>()
          {
            @Override public void onCompleted()
            {
              // This is posted on the main thread, because saveCarePlans observes there, and only
              // after every plan in the result has been saved.
              BusProvider.getInstance().post(new NewCarePlansDownloadedEvent());
            }

            @Override public void onError(Throwable e)
            {
            }

            @Override public void onNext(Void aVoid)
            {
            }
          });

          // preload photos
          for (CarePlan carePlan : result.getCarePlans())
          {
            String thumbPhotoUrl =
                carePlan.getFirstThumbnailPhotoUrl(CarePlanPhoto.PhotoSize.Medium);
            if (!Strings.isBlank(thumbPhotoUrl))
            {
              // downloadOnly fills Glide's cache. The file handed to the target is not used.
              Glide.with(application)
                  .load(thumbPhotoUrl)
                  .downloadOnly(new SimpleTarget<File>()
                  {
                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File>
                        glideAnimation)
                    {

                    }
                  });
            }
          }
        }
      }
    });
  }

  /**
   * Same subject pattern as getOrSearchCarePlans: the observer is attached before the call starts.
   */
  public Subscription getCarePlan(String id, Observer<CarePlan> observer)
  {
    PublishSubject<CarePlan> request = PublishSubject.create();
    Subscription subscription = request.subscribe(observer);
    carePlanService.getCarePlan(id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(request);
    return subscription;
  }

  /**
   * Runs on the io scheduler and emits no onNext, only onCompleted. A thrown exception stops the
   * loop, and plans saved before it stay saved.
   */
  public void saveCarePlans(final List<CarePlan> carePlans, Observer<Void> observer)
  {
    rx.Observable.create(new rx.Observable.OnSubscribe<Void>()
    {
      @Override public void call(Subscriber<? super Void> subscriber)
      {
        for (CarePlan carePlan : carePlans)
        {
          //trims the title
          carePlan.setTitle(carePlan.getTitle().trim());

          carePlan.prepareToDatabase();
          SugarRecord.save(carePlan);

          // save items
          if (carePlan.getItems() != null && !carePlan.getItems().isEmpty())
          {

            for (Item item : carePlan.getItems())
            {
              // Items with null or JSON-null data are not saved. Saved items get the parent id so
              // prepareCarePlanFromDb can find them by CARE_PLAN_ID.
              if (item.getData() != null && !item.getData().isJsonNull())
              {
                item.setCarePlanId(carePlan.getId());
                prepareItemToDatabase(item);
                SugarRecord.save(item);
              }
            }
          }

          saveGenericPhotos(carePlan);
        }
        subscriber.onCompleted();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * Errors are logged and nothing else is reported.
   */
  public void saveCarePlans(List<CarePlan> carePlans)
  {
    saveCarePlans(carePlans, new Observer<Void>()
    {
      @Override public void onCompleted()
      {

      }

      @Override public void onError(Throwable e)
      {
        Timber.e(e, "Failed to save the care plans to the db.");
      }

      @Override public void onNext(Void aVoid)
      {

      }
    });
  }

  /**
   * A null series or a null list saves nothing.
   */
  private void saveAttachmentSeriesEpisodes(AttachmentSeries attachmentSeries)
  {
    if (attachmentSeries != null && attachmentSeries.getList() != null)
    {
      for (SeriesEpisode episode : attachmentSeries.getList())
      {
        episode.prepareToDatabase();
        SugarRecord.save(episode);
      }
    }
  }

  public void getCarePlansFromDb(CarePlan.CarePlanType type, Observer<List<CarePlan>> observer)
  {
    final CarePlan.CarePlanType tempCarePlanType = type;
    rx.Observable.create(new rx.Observable.OnSubscribe<List<CarePlan>>()
    {
      @Override public void call(Subscriber<? super List<CarePlan>> subscriber)
      {
        // PUBLIC plans must have a publish date. Any other type matches on type alone.
        String whereClause = (tempCarePlanType == CarePlan.CarePlanType.PUBLIC) ?
            "TYPE = ? AND PUBLISH_DATE IS NOT NULL" :
            "TYPE = ?";

        List<CarePlan> carePlans = Select.from(CarePlan.class)
            .where(whereClause, new String[] { tempCarePlanType.toString() })
            .list();

        if (!Lists.isEmpty(carePlans))
        {
          for (CarePlan carePlan : carePlans)
          {
            carePlan.prepareFromDatabase();
          }
        }

        subscriber.onNext(carePlans);
        subscriber.onCompleted();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  public Subscription getPublicCarePlansFromDb(final CarePlan.CarePlanSection section,
      final String journalId, Observer<List<CarePlan>> observer)
  {
    // First page, PER_PAGE results.
    return getPublicCarePlansFromDb(section, journalId, 1, PER_PAGE, observer);
  }

  public Subscription getPublicCarePlansFromDb(final CarePlan.CarePlanSection section,
      final String journalId, final int page, final int perPage, Observer<List<CarePlan>> observer)
  {
    return rx.Observable.create(new rx.Observable.OnSubscribe<List<CarePlan>>()
    {
      @Override public void call(Subscriber<? super List<CarePlan>> subscriber)
      {
        // Brand ids go in this order: active brand, country plan developer, admin. Duplicates are
        // not removed, and the IN match is the same either way.
        List<String> brandIdArgs = new ArrayList<>();

        if (appSession.getActiveBrand() != null)
        {
          brandIdArgs.add(appSession.getActiveBrand().getId());
        }

        // The blocking lookup is used because this block already runs on the io scheduler.
        CarePlan countryCarePlan =
            getCarePlanBy(appSession.getUser().getCountry(), CarePlan.CarePlanType.COUNTRY);

        if (countryCarePlan != null)
        {
          brandIdArgs.add(countryCarePlan.getDevelopedBy());
        }

        brandIdArgs.add(ADMIN_ID);

        String whereClause;
        List<CarePlan> carePlans = null;
        // Three brand ids, for example, produce "developed_by IN (?,?,?)".
        if (!Lists.isEmpty(brandIdArgs))
        {
          // brand ids are bound as arguments, one placeholder each
          whereClause =
              "SECTION = ? AND "
                  + "PUBLISH_DATE IS NOT NULL AND "
                  + "PUBLISH_DATE"
                  + " != '' AND developed_by IN ("
                  + Joiner.on(",").join(Collections.nCopies(brandIdArgs.size(), "?")) + ")";
        }
        else
        {
          whereClause =
              "SECTION = ? AND "
                  + "PUBLISH_DATE IS NOT NULL AND "
                  + "PUBLISH_DATE"
                  + " != ''";
        }

        // Argument order mirrors the clause: section, brand ids, then the type or types. The
        // section must not be null.
        List<String> args = new ArrayList<>();
        args.add(section.name().toLowerCase());
        args.addAll(brandIdArgs);
        String[] whereArgs = null;
        // The GROUP section lists GROUP-type plans along with PUBLIC ones.
        if (section == CarePlan.CarePlanSection.GROUP)
        {
          whereClause += " AND TYPE IN(?, ?)";
          args.add(CarePlan.CarePlanType.PUBLIC.name().toLowerCase());
          args.add(CarePlan.CarePlanType.GROUP.name().toLowerCase());
        }
        else
        {
          whereClause += " AND TYPE = ?";
          args.add(CarePlan.CarePlanType.PUBLIC.name().toLowerCase());
        }
        whereArgs = args.toArray(new String[args.size()]);

        // Page 2 with perPage 25 gives offset 25. No extra row is fetched, so this query does not
        // report whether a next page exists.
        int offset = (page - 1) * perPage;

        String orderBy = String.format("%s ASC LIMIT %s OFFSET %s", "TITLE", perPage,
            offset);
        carePlans = Select.from(CarePlan.class)
            .where(whereClause, whereArgs)
            .orderBy(orderBy)
            .list();
        if (!Lists.isEmpty(carePlans))
        {
          for (CarePlan carePlan : carePlans)
          {
            carePlan.prepareFromDatabase();

            // Same order as the search: installed first, then the subscriber count that depends on
            // it.
            carePlan.setInstalled(isJournalEnrolledToCarePlan(journalId, carePlan.getId()));

            carePlan.setSubscribersCount(getCarePlanSubscribersCount(carePlan));
          }
        }
        subscriber.onNext(carePlans);
        subscriber.onCompleted();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

    /**
     * Get all public care plans based of the selected journal.
     * The selected journal is have an accepted entry in the JournalCarePlan table with date_started column NOT NULL value.
     *
     * @param journalId whose care plans.
     */
    public void getMyCarePlansFromDb(final String journalId, Observer<List<CarePlan>> observer) {
        Observable.create(new Observable.OnSubscribe<List<CarePlan>>() {
            @Override
            public void call(Subscriber<? super List<CarePlan>> subscriber) {
                // Only accepted public plans started in this journal, with date_started neither
                // null nor empty, are returned, ordered by title. Items are loaded with one query
                // per plan.
                List<CarePlan> mCarePlans = Select.from(CarePlan.class)
                        .where("_ID IN (SELECT CARE_PLAN_ID FROM JournalCarePlan WHERE IS_ACCEPTED = 1 AND JOURNAL_ID = ? AND date_started IS NOT NULL AND date_started != '') AND TYPE = ?",
                                new String[]{journalId, CarePlan.CarePlanType.PUBLIC.toString()})
                        .orderBy("TITLE")
                        .list();
                for (CarePlan carePlan : mCarePlans) {
                    carePlan.prepareFromDatabase();
                    List<Item> items = Select.from(Item.class)
                            .where(Condition.prop("CARE_PLAN_ID").eq(carePlan.getId()))
                            .list();
                    for (Item item : items) {
                        item.prepareFromDatabase();
                    }
                    carePlan.setItems(items);

                }
                // The whole list is emitted at once. It is empty, not null, when nothing matches.
                subscriber.onNext(mCarePlans);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
    }


    /**
     * Get all public care plans groups based of the selected journal.
     * The selected journal is have an accepted entry in the JournalCarePlan table with date_started column NOT NULL value.
     *
     * @param journalId whose care plans.
     */
    public void getMyCarePlansGroupsFromDb(final String journalId, Observer<List<CarePlan>> observer) {
        Observable.create(new Observable.OnSubscribe<List<CarePlan>>() {
            @Override
            public void call(Subscriber<? super List<CarePlan>> subscriber) {
                // Same as the public plan query, further limited to the "group" section.
                List<CarePlan> mCarePlans = Select.from(CarePlan.class)
                        .where("_ID IN (SELECT CARE_PLAN_ID FROM JournalCarePlan WHERE IS_ACCEPTED = 1 AND JOURNAL_ID = ? AND date_started IS NOT NULL AND date_started != '') AND TYPE = ? AND SECTION = ?",
                                new String[]{journalId, CarePlan.CarePlanType.PUBLIC.toString(), "group"})
                        .orderBy("TITLE")
                        .list();
                for (CarePlan carePlan : mCarePlans) {
                    carePlan.prepareFromDatabase();
                    List<Item> items = Select.from(Item.class)
                            .where(Condition.prop("CARE_PLAN_ID").eq(carePlan.getId()))
                            .list();
                    for (Item item : items) {
                        item.prepareFromDatabase();
                    }
                    carePlan.setItems(items);

                }
                subscriber.onNext(mCarePlans);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Get all country care plans groups based of the selected journal.
     * The selected journal is have an accepted entry in the JournalCarePlan table with date_started column NOT NULL value.
     *
     * @param journalId whose care plans.
     */
    public void getMyCarePlansCountryFromDb(final String journalId, Observer<List<CarePlan>> observer) {
        Observable.create(new Observable.OnSubscribe<List<CarePlan>>() {
            @Override
            public void call(Subscriber<? super List<CarePlan>> subscriber) {
                // COUNTRY plans in the "group" section, with the same started-in-journal rule.
                List<CarePlan> mCarePlans = Select.from(CarePlan.class)
                        .where("_ID IN (SELECT CARE_PLAN_ID FROM JournalCarePlan WHERE IS_ACCEPTED = 1 AND JOURNAL_ID = ? AND date_started IS NOT NULL AND date_started != '') AND TYPE = ? AND SECTION = ?",
                                new String[]{journalId, CarePlan.CarePlanType.COUNTRY.toString(), "group"})
                        .orderBy("TITLE")
                        .list();
                for (CarePlan carePlan : mCarePlans) {
                    carePlan.prepareFromDatabase();
                    List<Item> items = Select.from(Item.class)
                            .where(Condition.prop("CARE_PLAN_ID").eq(carePlan.getId()))
                            .list();
                    for (Item item : items) {
                        item.prepareFromDatabase();
                    }
                    carePlan.setItems(items);

                }
                subscriber.onNext(mCarePlans);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Get all non-system care plans of a section based of the selected journal.
     * The selected journal is have an accepted entry in the JournalCarePlan table with date_started column NOT NULL value.
     *
     * @param journalId whose care plans.
     */
    public void getMyCarePlansFromDb(final String journalId, final CarePlan.CarePlanSection carePlanSection, Observer<List<CarePlan>> observer) {
        Observable.create(new Observable.OnSubscribe<List<CarePlan>>() {
            @Override
            public void call(Subscriber<? super List<CarePlan>> subscriber) {
                // Any type except SYSTEM within the given section. Every returned plan is started
                // in this journal, which is why each one is marked installed.
                List<CarePlan> mCarePlans = Select.from(CarePlan.class)
                        .where("_ID IN (SELECT CARE_PLAN_ID FROM JournalCarePlan WHERE IS_ACCEPTED = 1 AND JOURNAL_ID = ? AND date_started IS NOT NULL AND date_started != '') AND TYPE != ? AND SECTION = ?",
                                new String[]{journalId, CarePlan.CarePlanType.SYSTEM.toString(), carePlanSection.toString()})
                        .orderBy("TITLE")
                        .list();

                for (CarePlan carePlan : mCarePlans) {
                    carePlan.prepareFromDatabase();
                    // these care plans are already started in the journal.
                    carePlan.setInstalled(true);
                    List<Item> items = Select.from(Item.class)
                            .where(Condition.prop("CARE_PLAN_ID").eq(carePlan.getId()))
                            .list();
                    for (Item item : items) {
                        item.prepareFromDatabase();
                    }
                    carePlan.setItems(items);
                    // The subscriber count is computed per plan, adding another lookup for each
                    // result.
                    carePlan.setSubscribersCount(getCarePlanSubscribersCount(carePlan));
                }
                subscriber.onNext(mCarePlans);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
    }

    /**
     * Get all care plans that are recommended.
     * This did not include the private care plans and those that is development.
     * If there is an active brand, the developed by must also be the active brand.
     *
     * @param journalId whose care plans.
     */
    public void getRecommendedCarePlansFromDb(final String journalId, Observer<List<CarePlan>> observer) {
        Observable.create(new Observable.OnSubscribe<List<CarePlan>>() {
            @Override
            public void call(Subscriber<? super List<CarePlan>> subscriber) {
                Brand brand = Select.from(Brand.class)
                        .where(Condition.prop("IS_ACTIVE").eq(1))
                        .first();
                // Recommended plans exclude those already started in this journal and those that
                // are the parent of any plan accepted in this journal. journalId is bound once per
                // subquery, so args must list it twice, in this order, before the type.
                String where = "PUBLISH_DATE IS NOT NULL AND _ID NOT IN (SELECT CARE_PLAN_ID FROM JournalCarePlan WHERE IS_ACCEPTED = 1 AND JOURNAL_ID = ? AND date_started IS NOT NULL AND date_started != '') AND _ID NOT IN (SELECT PARENT_ID FROM CarePlan JOIN JournalCarePlan ON CarePlan._ID = JournalCarePlan.CARE_PLAN_ID WHERE IS_ACCEPTED = 1 AND JOURNAL_ID = ? AND PARENT_ID IS NOT NULL) AND TYPE = ?";
                String[] args;
                // Only the first active brand row is used. With no active brand, plans from every
                // developer are listed, and the brand id is left off so args match the
                // placeholders.
                if (brand != null) {
                    where += " AND developed_by = ?";
                    args = new String[]{journalId, journalId, CarePlan.CarePlanType.PUBLIC.toString(), brand.getId()};
                } else {
                    args = new String[]{journalId, journalId, CarePlan.CarePlanType.PUBLIC.toString()};
                }
                List<CarePlan> mCarePlans = Select.from(CarePlan.class)
                        .where(where, args)
                        .orderBy("TITLE")
                        .list();
                for (CarePlan carePlan : mCarePlans) {
                    carePlan.prepareFromDatabase();
                    List<Item> items = Select.from(Item.class)
                            .where(Condition.prop("CARE_PLAN_ID").eq(carePlan.getId()))
                            .list();
                    for (Item item : items) {
                        item.prepareFromDatabase();
                    }
                    carePlan.setItems(items);
                }
                subscriber.onNext(mCarePlans);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
    }

    public void getOthersCarePlansFromDb(final String journalId, final CarePlan.CarePlanSection carePlanSection, Observer<List<CarePlan>> observer) {
        Observable.create(new Observable.OnSubscribe<List<CarePlan>>() {
            @Override
            public void call(Subscriber<? super List<CarePlan>> subscriber) {
                Brand brand = Select.from(Brand.class)
                        .where(Condition.prop("IS_ACTIVE").eq(1))
                        .first();
                // Same exclusions as the recommended query, but any type except SYSTEM and limited
                // to one section. The arg order must be journalId, journalId, SYSTEM, section,
                // then the brand id when " AND developed_by = ?" is appended last.
                String where = "PUBLISH_DATE IS NOT NULL AND _ID NOT IN (SELECT CARE_PLAN_ID FROM JournalCarePlan WHERE IS_ACCEPTED = 1 AND JOURNAL_ID = ? AND date_started IS NOT NULL AND date_started != '') AND _ID NOT IN (SELECT PARENT_ID FROM CarePlan JOIN JournalCarePlan ON CarePlan._ID = JournalCarePlan.CARE_PLAN_ID WHERE IS_ACCEPTED = 1 AND JOURNAL_ID = ? AND PARENT_ID IS NOT NULL) AND TYPE != ? AND SECTION = ?";
                String[] args;
                if (brand != null) {
                    where += " AND developed_by = ?";
                    args = new String[]{journalId, journalId, CarePlan.CarePlanType.SYSTEM.toString(), carePlanSection.toString(), brand.getId()};
                } else {
                    args = new String[]{journalId, journalId, CarePlan.CarePlanType.SYSTEM.toString(), carePlanSection.toString()};
                }
                List<CarePlan> mCarePlans = Select.from(CarePlan.class)
                        .where(where, args)
                        .orderBy("TITLE")
                        .list();
                for (CarePlan carePlan : mCarePlans) {
                    carePlan.prepareFromDatabase();
                    List<Item> items = Select.from(Item.class)
                            .where(Condition.prop("CARE_PLAN_ID").eq(carePlan.getId()))
                            .list();
                    for (Item item : items) {
                        item.prepareFromDatabase();
                    }
                    carePlan.setItems(items);
                    carePlan.setSubscribersCount(getCarePlanSubscribersCount(carePlan));
                }
                subscriber.onNext(mCarePlans);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
    }

    /**
     * Get a care plan from database, with its items.
     * The observer is notified on the main thread.
     *
     * @param id of the care plan to retrieve from database.
     *           If not found, the observer receives null.
     */
    public void getCarePlanFromDb(final String id, Observer<CarePlan> observer) {
        // Items and pages are always loaded, and the result arrives on the main thread.
        getCarePlanFromDb(id, true, observer);
    }

    /**
     * Get a care plan from database.
     * The observer is notified on the main thread.
     *
     * @param id        of the care plan to retrieve from database.
     * @param withItems whether also get the items from db.
     * @return the subscription. If the care plan is not found, the observer receives null.
     */
    public Subscription getCarePlanFromDb(final String id, final boolean withItems, Observer<CarePlan> observer) {
        // Results are delivered on the main thread.
        return getCarePlanFromDb(id, withItems, AndroidSchedulers.mainThread(), observer);
    }

    /**
     * Get a care plan from database.
     * The scheduler to execute when emitting/passing values to the observer should be specified.
     *
     * @param id        of the care plan to retrieve from database.
     * @param withItems whether also get the items from db.
     * @return the subscription. If the care plan is not found, the observer receives null.
     */
    public Subscription getCarePlanFromDb(final String id, final boolean withItems, Scheduler scheduler, Observer<CarePlan> observer) {
        return Observable.create(new Observable.OnSubscribe<CarePlan>() {
            @Override
            public void call(Subscriber<? super CarePlan> subscriber) {
                // The first plan with this id is used. When none is found, null is emitted and no
                // items are loaded.
                CarePlan carePlan = Select.from(CarePlan.class)
                        .where(Condition.prop("_ID").eq(id))
                        .first();
                if (carePlan != null) {
                    carePlan.prepareFromDatabase();
                    if (withItems) {
                        // Scheduled items, latest first.
                        String query = "SELECT cpi.* FROM CarePlanItems cpi JOIN ScheduledActivity sa ON sa.item_id = cpi._id WHERE cpi.care_plan_id = ? AND cpi.day > -1 ORDER BY sa.scheduled_millis DESC, sa.id DESC";
                        List<Item> items = SugarRecord.findWithQuery(Item.class, query, id);
                        for (Item item : items) {
                            item.prepareFromDatabase();
                        }
                        carePlan.setItems(items);

                        // Items with day -1 are the pages.
                        query = "SELECT * FROM CarePlanItems WHERE care_plan_id = ? AND day = -1 ORDER BY sort_order, created_at";
                        List<Item> pages = SugarRecord.findWithQuery(Item.class, query, id);
                        for (Item item : pages) {
                            item.prepareFromDatabase();
                        }
                        carePlan.setPages(pages);
                    }
                }
                subscriber.onNext(carePlan);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(scheduler)
        .subscribe(observer);
    }

    public Subscription searchCarePlanFromDb(final String id, Observer<CarePlan> observer) {
        return Observable.create(new Observable.OnSubscribe<CarePlan>() {
            @Override
            public void call(Subscriber<? super CarePlan> subscriber) {
                // Only the plan row is read. Unlike getCarePlanFromDb, prepareFromDatabase is not
                // called and no items or pages are attached.
                CarePlan carePlan = Select.from(CarePlan.class)
                        .where(Condition.prop("_ID").eq(id))
                        .first();
                subscriber.onNext(carePlan);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getNumberOfCarePlans(final CarePlan.CarePlanType type, final String journalId, Observer<Integer> observer) {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // The parenthesis opened here is closed in both branches. With a journal, plans
                // started in that journal also count even when unpublished; this subquery does not
                // check IS_ACCEPTED. A blank journalId counts only published plans.
                String query = "SELECT COUNT(_ID) AS count FROM CarePlan WHERE TYPE = ? AND (PUBLISH_DATE IS NOT NULL";
                String[] args;
                if (!Strings.isBlank(journalId)) {
                    query += " OR _ID IN (SELECT care_plan_id FROM JournalCarePlan WHERE date_started IS NOT NULL AND journal_id = ?))";
                    args = new String[]{type.toString(), journalId};
                } else {
                    query += ")";
                    args = new String[]{type.toString()};
                }

                // Stays null when the cursor is null or has no row, so the observer can receive
                // null rather than 0.
                Integer count = null;
                // A raw query is used because the result is an aggregate, not CarePlan rows. The
                // finally block closes the cursor even if reading the count throws.
                Cursor cursor = SugarContext.getSugarContext().getSugarDb().getDB().rawQuery(query, args);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            count = Cursors.getIntFromCursor(cursor, "count");
                        }
                    } finally {
                        cursor.close();
                    }
                }
                subscriber.onNext(count);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
    }


    //region Saving care plan to database

    public void saveCarePlan(final CarePlan carePlan, Observer<Void> observer) {
        // A null care plan saves nothing and never notifies the observer.
        if (carePlan != null) {
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    saveCarePlan(carePlan);
                    subscriber.onCompleted();
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);

        }
    }

    private void saveCarePlan(final CarePlan carePlan) {
        // Items and pages are written before the plan row, so an exception while saving them
        // leaves the plan itself unsaved.
        saveCarePlanItems(carePlan.getItems());
        saveCarePlanItems(carePlan.getPages());
        carePlan.prepareToDatabase();
        SugarRecord.save(carePlan);
        saveGenericPhotos(carePlan);
    }

    private void saveCarePlanItems(List<Item> items) {
        if (!Lists.isEmpty(items)) {
            for (Item item : items) {
                // An item is written only when its data is a JSON object and its data type is not
                // blank. Other items are skipped with no error, and a null or empty list writes
                // nothing.
                if (item.getData() != null && item.getData().isJsonObject() && !Strings.isBlank(item.getDataType())) {
                    prepareItemToDatabase(item);
                    SugarRecord.save(item);
                }
            }
        }
    }

    public void saveCarePlanItemsWithNoDataAndSchedule(final List<Item> items, final Observer<Void> observer) {
        // With a null or empty list nothing runs and the observer is never notified.
        if (!Lists.isEmpty(items)) {
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    // The accepted link is looked up by the first item's care plan id only, so all
                    // items are expected to share one care plan. It is not filtered by journal,
                    // and it is null when no accepted link exists.
                    final JournalCarePlan journalCarePlans = Select.from(JournalCarePlan.class)
                            .where(Condition.prop("CARE_PLAN_ID").eq(items.get(0).getCarePlanId()),
                                    Condition.prop("IS_ACCEPTED").eq(1))
                            .first();

                    // Scheduling starts only after the save completes. A save error goes to the
                    // observer, or is only logged when there is none.
                    saveCarePlanItemsEvenWithoutData(items.get(0).getCarePlanId(), items, new Observer<Void>() {
                        @Override
                        public void onCompleted() {
                            scheduleCarePlanItems(items, journalCarePlans, observer);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (observer != null) {
                                observer.onError(e);
                            } else {
                                Timber.e(e, "Failed to save the fetched care plan items for the booklet.");
                            }
                        }

                        @Override
                        public void onNext(Void aVoid) {
                        }
                    });

                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
        }
    }

    public void ScheduleCareplanItems(final Item carePlanItem){

        // The item is saved first, then the time settings are loaded, then the item is scheduled.
        // Failures at either step are only logged.
        saveCarePlanItem(carePlanItem, new Observer<Void>() {
            @Override
            public void onCompleted() {
                Timber.d("care plan item saved!");
                settingsHelper.getTimeSettings(new Observer<TimeSettings>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Failed to get timeSettings");
                    }

                    @Override
                    public void onNext(TimeSettings timeSettings) {
                        Timber.d("time settings fetched!");
                        // Default settings are built when none are stored, so scheduling still
                        // runs.
                        TimeSettings settings = timeSettings == null ?
                                settingsHelper.buildTimeSettings() : timeSettings;
                        scheduleCarePlanItem(carePlanItem, settings);
                    }
                });
            }
            @Override
            public void onError(Throwable e) {
                Timber.e(e, "Failed to save the new care plan item.");
            }

            @Override
            public void onNext(Void aVoid) {
            }
        });

    }

    /**
     * Save all scheduled activities in the database on the calling thread.
     */
    public void saveCarePlanActivities(List<ScheduledActivity> schedActivities) {
        // All activities in one call share the same creation timestamp. This runs on the calling
        // thread, so callers on the main thread block on the database.
        String now = Dates.getCurrentISODate();
        for (ScheduledActivity schedActivity : schedActivities) {
            schedActivity.setDateCreated(now);
            SugarRecord.save(schedActivity);
        }
    }

    public void saveCarePlanItems(final List<Item> items, Observer<Void> observer) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                saveCarePlanItems(items);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
    }
    //endregion

    //region Saving care plan activity to database

    public void saveCarePlanActivities(final List<ScheduledActivity> schedActivities, Observer<Void> observer) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                saveCarePlanActivities(schedActivities);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
    }

    public void saveCarePlanActivity(final ScheduledActivity scheduledActivity, Observer<Void> observer) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Tracker activities update existing rows matched by journal, item type and
                // scheduled time instead of inserting. Only ACTION and POST_ACTIVITY_ID change,
                // and nothing is written when no row matches.
                if (Item.DataType.from(scheduledActivity.getDataType()) == Item.DataType.TRACKER) {
                    // update the action and post activity id only.
                    SugarRecord.executeQuery("UPDATE ScheduledActivity SET ACTION = ?, POST_ACTIVITY_ID = ? " +
                                    "WHERE JOURNAL_ID = ? AND  ITEM_TYPE = ? AND SCHEDULED_MILLIS = ?",
                            scheduledActivity.getAction(), scheduledActivity.getPostActivityId(),
                            scheduledActivity.getJournalId(), scheduledActivity.getItemType(),
                            String.valueOf(scheduledActivity.getScheduledMillis()));
                } else {
                    // Every other data type is saved as a whole record.
                    SugarRecord.save(scheduledActivity);
                }
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
    }


    //endregion

    /*
    /-----------------------------------------------------------------------------------------
    / CarePlan Schedule Parser
    /-----------------------------------------------------------------------------------------
     */

    public void processCarePlanSchedule(final CarePlan carePlan, final Journal journal, final Date startDate, final TimeSettings timeSettings, Observer<List<ScheduledActivity>> observer) {
        // The work runs on the io scheduler and the observer receives the list on the main thread.
        // Every path emits exactly one list and then completes.
        Observable.create(new Observable.OnSubscribe<List<ScheduledActivity>>() {
            @Override
            public void call(Subscriber<? super List<ScheduledActivity>> subscriber) {
                Pattern dtStartPattern = Pattern.compile("DTSTART=([^;]+);", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
                List<Item> cpItems = Select.from(Item.class).where(Condition.prop("CARE_PLAN_ID").eq(carePlan.getId())).orderBy("DAY").list();
                List<ScheduledActivity> scheduledActivities = new ArrayList<>();

                // When this care plan is the user's own care plan, no schedule is built: an empty
                // list is emitted and the existing ScheduledActivity rows are left in place,
                // because the delete below never runs.
                if (carePlan.getId().equalsIgnoreCase(appSession.getUser().getCareplanId())) {
                    List<ScheduledActivity> scheduledActivitiesTemp = new ArrayList<>();
                    subscriber.onNext(scheduledActivitiesTemp);
                    subscriber.onCompleted();
                } else {
                    // delete all existing schedule first
                    SugarRecord.deleteAll(ScheduledActivity.class, "CARE_PLAN_ID = ? AND JOURNAL_ID = ?", carePlan.getId(), journal.getId());

                    // loop through the items and create schedule
                    for (Item item : cpItems) {
                        if (carePlan.getId().equals("3EDE0CBB-DBE8-AB3B-CFD1-03CC850A1019") && item.getDay() > 0) {
                            continue;//only schedule the first item of this care plan
                        }
                        //skip journal care plan items that have no recurrence rule
                        if (CarePlan.CarePlanType.JOURNAL.name().equalsIgnoreCase(carePlan.getType()) && Lists.isEmpty(item.getRecurrence())) {
                            continue;
                        }
                        // Day -1 marks an item that never gets a schedule.
                        if (item.getDay() == -1) { //items on day -1 are not scheduled
                            continue;
                        }
                        item.prepareFromDatabase();
                        Timber.d("timing: " + item.getTiming());

                        // Items without timings get the single default timing, so every item
                        // passes through the timing loop at least once.
                        if (item.getTiming() == null || item.getTiming().isEmpty()) {
                            item.setTiming(Arrays.asList(TimeSettings.Time.BEST_TIME_TO_ENGAGE.name()));
                        }

                        for (String timing : item.getTiming()) {
                            String timingText = timing;
                            Date timingDate;
                            boolean scheduledNow = false;
                            TimeItem timingItem = null;
                            int offsetMinutes = 0;
                            // A prefixed timing looks up the part after the first underscore, and
                            // the full original text is kept in timingText. For example, "AFTER_X"
                            // looks up "X" and shifts it by +30 minutes, while "BEFORE_X" shifts
                            // it by -10 minutes. Anything after a second underscore is dropped.
                            if (timing.toUpperCase().startsWith("BEFORE_") || timing.toUpperCase().startsWith("AFTER_")) {
                                String[] t = timing.split("_");
                                timing = t[1];
                                if ("BEFORE".equals(t[0].toUpperCase())) {
                                    offsetMinutes = -10;
                                } else if ("AFTER".equals(t[0].toUpperCase())) {
                                    offsetMinutes = 30;
                                }
                            }

                            // A null result means the timing is not a named time setting. It is
                            // then handled as "now", a creation date, or a literal clock time.
                            TimeSettings.Time time = TimeSettings.Time.fromString(timing);
                            if (time != null) {
                                // find from settings
                                for (TimeItem timeItem : timeSettings.getItems()) {
                                    if (time.name().equalsIgnoreCase(timeItem.getKey())) {
                                        timingItem = timeItem;
                                        break;
                                    }
                                }
                                if (timingItem != null) {
                                    try {
                                        timingDate = SettingsHelper.TIME_FORMAT.parse(timingItem.getValue());
                                    } catch (ParseException pe) {
                                        Timber.w(pe, "Error in parsing timing value: " + timing + " for --> " + timingItem.getTitle());
                                        timingDate = new Date();
                                    } catch (Exception pe) {
                                        Timber.w(pe, "Error in parsing timing value: " + timing + " for --> " + timingItem.getTitle());
                                        timingDate = new Date();
                                    }
                                } else {
                                    timingDate = new Date();
                                }
                            } else {
                                try {
                                    if ("now".equalsIgnoreCase(timing)) {
                                        timingDate = Dates.parseIsoDate(item.getCreatedAt());
                                        scheduledNow = true;
                                    } else {
                                        // Without recurrence, the creation date stands in for the
                                        // timing. Outside the "now" case only its time of day is
                                        // used later.
                                        if (Lists.isEmpty(item.getRecurrence())) {
                                            Date createDate = Dates.parseIsoDate(item.getCreatedAt());
                                            timingDate = createDate;
                                        } else {
                                            // With recurrence, the timing text itself must be a
                                            // clock time in TIME_FORMAT; otherwise the current
                                            // time is used.
                                            timingDate = SettingsHelper.TIME_FORMAT.parse(timing);
                                        }

                                    }
                                } catch (ParseException pe) {
                                    Timber.w(pe, "Error in parsing timing value: " + timing);
                                    timingDate = new Date();
                                }
                            }

                            String airDate = null;
                            // A missing or unparsable air_date leaves airDate null on every
                            // activity built from this item.
                            if (item.getData() != null && item.getData().isJsonObject() && item.getData().getAsJsonObject().has("air_date")) {
                                Date d = Dates.parseISODOTUtcDate(item.getData().getAsJsonObject().get("air_date").getAsString());
                                if (d != null) {
                                    airDate = Dates.ISO_DATETIME_DOT.format(d);
                                } else {
                                    airDate = null;
                                }
                            }

                            // no scheduling for this item
                            if (timingDate == null) {
                                ScheduledActivity schedActivity = new ScheduledActivity();
                                schedActivity.setPosition(item.getDay());
                                schedActivity.setJournalId(journal.getId());
                                schedActivity.setCarePlanId(carePlan.getId());
                                schedActivity.setItemId(item.getId());
                                schedActivity.setItem(item);
                                schedActivity.setDateScheduled(null);
                                schedActivity.setTiming(null); //timing text
                                schedActivity.setTimingValue(null);
                                schedActivity.setScheduledMillis(-1);
                                schedActivity.setReminderTiming(null);
                                schedActivity.setReminderMillis(-1);

                                Timber.d("schedActivity --> reminderMillis: " + schedActivity.getReminderMillis() + " item: " + item.getTitle());
                                schedActivity.setAirDate(airDate);
                                scheduledActivities.add(schedActivity);
                                continue;
                            }

                            // A "now" timing uses the item's creation instant exactly. No
                            // BEFORE/AFTER offset, day shift or recurrence is applied.
                            if (scheduledNow) {
                                String timingValue = SettingsHelper.TIME_FORMAT.format(timingDate);

                                // no recurrence
                                ScheduledActivity schedActivity = new ScheduledActivity();
                                schedActivity.setPosition(item.getDay());
                                schedActivity.setJournalId(journal.getId());
                                schedActivity.setCarePlanId(carePlan.getId());
                                schedActivity.setItemId(item.getId());
                                schedActivity.setItem(item);
                                schedActivity.setDateScheduled(Dates.toISODate(timingDate));
                                schedActivity.setTiming(timingText);
                                schedActivity.setTimingValue(timingValue);
                                schedActivity.setScheduledMillis(timingDate.getTime());
                                schedActivity.setReminderTiming(timingValue);
                                schedActivity.setReminderMillis(timingDate.getTime());
                                schedActivity.setAirDate(airDate);
                                Timber.d("schedActivity --> reminderMillis: " + schedActivity.getReminderMillis() + " item: " + item.getTitle());

                                scheduledActivities.add(schedActivity);
                            } else {
                                Calendar timingCalendar = Calendar.getInstance();
                                timingCalendar.setTime(timingDate);
                                // The offset is applied here, but only the hour, minute, second
                                // and AM/PM of this calendar are copied below. An offset that
                                // crosses midnight therefore only wraps the clock: 23:50 with
                                // AFTER becomes 00:20 on the same item day.
                                timingCalendar.add(Calendar.MINUTE, offsetMinutes);
                                timingCalendar.set(Calendar.SECOND, 0);
                                String timingValue = SettingsHelper.TIME_FORMAT.format(timingCalendar.getTime());

                                // Day 1 and day 0 both land on the start date, and each later day
                                // is one day further on. For example, day 3 adds 2 days. Negative
                                // days other than -1 are added unchanged, so day -2 falls two days
                                // before the start.
                                int day = item.getDay();
                                if (day > 0) {
                                    day = day - 1;
                                }

                                // based on day
                                Timber.d("startDate --> " + String.valueOf(startDate));
                                Calendar itemCal = Calendar.getInstance();
                                Item.ContentType cType = Item.ContentType.from(item.getItemType());
                                // Anchoring on the creation date means the item day counts from
                                // when the report was made, not from startDate.
                                if (cType == Item.ContentType.ABUSE_REPORT || cType == Item.ContentType.MISSING_REPORT) {
                                    // abuse and missing reports are scheduled from their creation date
                                    itemCal.setTime(Dates.parseIsoDate(item.getCreatedAt()));
                                } else {
                                    itemCal.setTime(startDate);
                                }
                                itemCal.add(Calendar.DAY_OF_YEAR, day);
                                // HOUR together with AM_PM carries the 12-hour clock time. For
                                // example, 3 PM is HOUR 3 with AM_PM set to PM.
                                itemCal.set(Calendar.HOUR, timingCalendar.get(Calendar.HOUR));
                                itemCal.set(Calendar.MINUTE, timingCalendar.get(Calendar.MINUTE));
                                itemCal.set(Calendar.SECOND, timingCalendar.get(Calendar.SECOND));
                                itemCal.set(Calendar.AM_PM, timingCalendar.get(Calendar.AM_PM));
                                itemCal.set(Calendar.MILLISECOND, 0);

                                // Blank rules are removed in place from the item's own list, which
                                // is the same item object attached to the activities. The index
                                // only moves forward when nothing was removed.
                                if (item.getRecurrence() != null) {
                                    // clean up this rrules, remove blank items
                                    int rr = 0;
                                    while (rr < item.getRecurrence().size()) {
                                        if (Strings.isBlank(item.getRecurrence().get(rr))) {
                                            item.getRecurrence().remove(rr);
                                        } else {
                                            rr++;
                                        }
                                    }
                                }

                                // with RRULE
                                if (item.getRecurrence() != null && !item.getRecurrence().isEmpty()) {
                                    // Only the first non-blank rule is used; any further rules are
                                    // ignored.
                                    String rrule = item.getRecurrence().get(0);
                                    Timber.d("rrule: " + rrule);
                                    if (!Strings.isBlank(rrule)) {
                                        long startMillis = itemCal.getTimeInMillis();
                                        Matcher dtStartMatcher = dtStartPattern.matcher(rrule);
                                        // A DTSTART inside the rule replaces the day-based start
                                        // computed above. Its date is kept and the timing's clock
                                        // time is put on it. The pattern needs a trailing ";", so
                                        // a DTSTART at the very end of the rule is not matched and
                                        // is treated as if it were absent.
                                        if (dtStartMatcher.find()) {
                                            // remove DTSTART
                                            String dtStart = dtStartMatcher.group(1);
                                            Timber.d("DISTART = " + dtStart);

                                            Calendar start = Calendar.getInstance();
                                            start.setTime(Dates.fromRRuleToDate(dtStart));
                                            start.set(Calendar.HOUR_OF_DAY, timingCalendar.get(Calendar.HOUR_OF_DAY));
                                            start.set(Calendar.MINUTE, timingCalendar.get(Calendar.MINUTE));
                                            start.set(Calendar.SECOND, timingCalendar.get(Calendar.SECOND));

                                            startMillis = start.getTimeInMillis();
                                            // Every DTSTART=...; part is stripped, so only the
                                            // rule parts reach RecurrenceSet. The start instant
                                            // goes in separately through startMillis.
                                            rrule = dtStartMatcher.replaceAll("");

                                            // look for UNTIL value.
                                            Pattern untilPattern = Pattern.compile("UNTIL=([^;]+);", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
                                            dtStartMatcher = untilPattern.matcher(rrule);
                                            if (dtStartMatcher.find()){
                                                Calendar until = Calendar.getInstance();
                                                until.setTime(Dates.fromRRuleToDate(dtStartMatcher.group(1)));
                                                until.set(Calendar.HOUR_OF_DAY, timingCalendar.get(Calendar.HOUR_OF_DAY));
                                                until.set(Calendar.MINUTE, timingCalendar.get(Calendar.MINUTE));
                                                until.set(Calendar.SECOND, timingCalendar.get(Calendar.SECOND));

                                                // UNTIL is rewritten at the timing's clock time, so
                                                // the limit uses the same time of day as the
                                                // occurrences. Like DTSTART, it is only found when
                                                // followed by ";".
                                                rrule = dtStartMatcher.replaceAll(String.format("UNTIL=%s;", Dates.fromDateToRRule(until.getTime())));
                                            }

                                            dtStart = Dates.fromDateToRRule(start.getTime());
                                            Timber.d("DISTART = " + dtStart);
                                        } else {
                                            // add hour, minute & second
                                            if (!rrule.contains("BYHOUR")) {
                                                rrule = rrule.concat(";BYHOUR=" + timingCalendar.get(Calendar.HOUR_OF_DAY));
                                            }
                                            if (!rrule.contains("BYMINUTE")) {
                                                rrule = rrule.concat(";BYMINUTE=" + timingCalendar.get(Calendar.MINUTE));
                                            }
                                            if (!rrule.contains("BYSECOND")) {
                                                rrule = rrule.concat(";BYSECOND=" + timingCalendar.get(Calendar.SECOND));
                                            }
                                        }

                                        try {
                                            RecurrenceSet recurrenceSet = new RecurrenceSet(rrule, null, null, null);
                                            RecurrenceProcessor processor = new RecurrenceProcessor();
                                            Time dtStartTime = new Time();

                                            dtStartTime.set(startMillis);
                                            Timber.d("dtStartTime --> " + dtStartTime);

                                            // Expansion starts at startMillis. A range end of -1
                                            // leaves the range open, so only the rule itself
                                            // limits how many dates come back.
                                            long[] dates = processor.expand(dtStartTime, recurrenceSet, dtStartTime.toMillis(false), -1);
                                            // Recurring activities are numbered by occurrence,
                                            // starting at 1, rather than by item day.
                                            int position = 1;
                                            for (long l : dates) {

                                                Date rrDate = new Date(l);

                                                ScheduledActivity schedActivity = new ScheduledActivity();
                                                schedActivity.setPosition(position);
                                                schedActivity.setJournalId(journal.getId());
                                                schedActivity.setCarePlanId(carePlan.getId());
                                                schedActivity.setItemId(item.getId());
                                                schedActivity.setItem(item);
                                                schedActivity.setDateScheduled(Dates.toISODate(rrDate));
                                                schedActivity.setTiming(timingText);
                                                schedActivity.setTimingValue(timingValue);
                                                schedActivity.setScheduledMillis(rrDate.getTime());
                                                schedActivity.setReminderTiming(timingValue);
                                                schedActivity.setReminderMillis(rrDate.getTime());
                                                schedActivity.setAirDate(airDate);
                                                Timber.d("schedActivity --> reminderMillis: " + schedActivity.getReminderMillis() + " item: " + item.getTitle());

                                                scheduledActivities.add(schedActivity);

                                                position = position + 1;
                                            }
                                        } catch (DateException e) {
                                            Timber.w(e, "Error in recurrence processing.");
                                        } catch (EventRecurrence.InvalidFormatException e) {
                                            Timber.w(e, "Error in recurrence processing.");
                                        }
                                    }
                                } else {
                                    // no recurrence
                                    if (!CarePlan.CarePlanType.JOURNAL.toString().equalsIgnoreCase(carePlan.getType())) {
                                        ScheduledActivity schedActivity = new ScheduledActivity();
                                        schedActivity.setPosition(item.getDay());
                                        schedActivity.setJournalId(journal.getId());
                                        schedActivity.setCarePlanId(carePlan.getId());
                                        schedActivity.setItemId(item.getId());
                                        schedActivity.setItem(item);
                                        schedActivity.setDateScheduled(Dates.toISODate(itemCal.getTime()));
                                        schedActivity.setTiming(timingText);
                                        schedActivity.setTimingValue(timingValue);
                                        schedActivity.setScheduledMillis(itemCal.getTimeInMillis());
                                        schedActivity.setReminderTiming(timingValue);
                                        schedActivity.setReminderMillis(itemCal.getTimeInMillis());
                                        schedActivity.setAirDate(airDate);
                                        Timber.d("schedActivity --> reminderMillis: " + schedActivity.getReminderMillis() + " item: " + item.getTitle());

                                        scheduledActivities.add(schedActivity);
                                    }
                                }
                            }
                        }
                    }
                    // The result is sorted by scheduled date ascending. sortedCopy leaves
                    // scheduledActivities in its built order.
                    List<ScheduledActivity> sortedCpActivities = CARE_PLAN_ACTIVITY_SORT.sortedCopy(scheduledActivities);
                    subscriber.onNext(sortedCpActivities);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /*
    /-----------------------------------------------------------------------------------------
    / Get Scheduled Reminders
    /-----------------------------------------------------------------------------------------
     */

    public void getScheduledReminders(long scheduledMillis,
                                      ScheduledActivity.TimeMode timeMode,
                                      boolean includeSameDay, String journalId, Observer<List<ScheduledActivity>> observer) {

        // Same as the overload below, with no data type filter.
        getScheduledReminders(null, scheduledMillis, timeMode, includeSameDay, journalId, observer);
    }

    public void getScheduledReminders(final Item.DataType itemDataType,
                                      final long scheduledMillis, final ScheduledActivity.TimeMode timeMode,
                                      final boolean includeSameDay, final String journalId, Observer<List<ScheduledActivity>> observer) {

        Observable.create(new Observable.OnSubscribe<List<ScheduledActivity>>() {
            @Override
            public void call(Subscriber<? super List<ScheduledActivity>> subscriber) {
                Journal journal = null;

                List<Condition> conditions = new ArrayList<>();

                // The same-day window runs from 00:00:00 to 23:59:59 of scheduledMillis's local
                // day. Both bounds are exclusive, and the millisecond part of scheduledMillis is
                // kept in them.
                if (includeSameDay) {
                    Calendar calendarFrom = GregorianCalendar.getInstance();
                    calendarFrom.setTimeInMillis(scheduledMillis);
                    calendarFrom.set(Calendar.HOUR_OF_DAY, 0);
                    calendarFrom.set(Calendar.MINUTE, 0);
                    calendarFrom.set(Calendar.SECOND, 0);

                    Calendar calendarTo = GregorianCalendar.getInstance();
                    calendarTo.setTimeInMillis(scheduledMillis);
                    calendarTo.set(Calendar.HOUR_OF_DAY, 23);
                    calendarTo.set(Calendar.MINUTE, 59);
                    calendarTo.set(Calendar.SECOND, 59);

                    if (timeMode == ScheduledActivity.TimeMode.ScheduledTime) {
                        conditions.add(Condition.prop("SCHEDULED_MILLIS").gt(calendarFrom.getTimeInMillis()));
                        conditions.add(Condition.prop("SCHEDULED_MILLIS").lt(calendarTo.getTimeInMillis()));
                    } else {
                        conditions.add(Condition.prop("REMINDER_MILLIS").gt(calendarFrom.getTimeInMillis()));
                        conditions.add(Condition.prop("REMINDER_MILLIS").lt(calendarTo.getTimeInMillis()));
                    }
                } else {
                    // Without the same-day flag, only activities at exactly scheduledMillis match.
                    if (timeMode == ScheduledActivity.TimeMode.ScheduledTime) {
                        conditions.add(Condition.prop("SCHEDULED_MILLIS").eq(scheduledMillis));
                    } else {
                        conditions.add(Condition.prop("REMINDER_MILLIS").eq(scheduledMillis));
                    }
                }

                // A blank journalId removes the journal filter, and journal then stays null on
                // every returned activity.
                if (!Strings.isBlank(journalId)) {
                    conditions.add(Condition.prop("JOURNAL_ID").eq(journalId));
                    journal = Select.from(Journal.class).where(Condition.prop("_ID").eq(journalId)).first();
                }
                if (itemDataType != null) {
                    // Data types are matched in lower case.
                    conditions.add(Condition.prop("DATA_TYPE").eq(itemDataType.name().toLowerCase()));
                }
                // Ordering by scheduled time and then creation date keeps same-time trackers next
                // to each other, which the grouping below relies on.
                List<ScheduledActivity> schedActivitiesDbList = Select
                        .from(ScheduledActivity.class)
                        .where(conditions.toArray(new Condition[conditions.size()]))
                        .orderBy("SCHEDULED_MILLIS, DATE_CREATED")
                        .list();
                List<ScheduledActivity> scheduledActivities = new ArrayList<>();
                ScheduledActivity previousActivity = null;
                for (ScheduledActivity schedActivity : schedActivitiesDbList) {
                    boolean add = true;

                    // only show one journal tracker grouped by item type
                    if (previousActivity != null) {
                        // A tracker is dropped when it has the same item type and scheduled millis
                        // as the last activity actually added. Only neighbours in this order are
                        // grouped, because previousActivity changes only on an add.
                        if (Item.DataType.from(schedActivity.getDataType()) == Item.DataType.TRACKER) {
                            if (previousActivity.getItemType().equals(schedActivity.getItemType())
                                    && previousActivity.getScheduledMillis() == schedActivity.getScheduledMillis()) {
                                add = false;
                            }
                        }
                    }

                    // skip real age tests
                    if (Item.DataType.from(schedActivity.getDataType()) == Item.DataType.REAL_AGE_TEST) {
                        add = false;
                    }

                    if (Item.DataType.from(schedActivity.getDataType()) == Item.DataType.TRACKER) {
                        // A tracker that already has a post activity is not shown again.
                        if (!Strings.isBlank(schedActivity.getPostActivityId())) {
                            add = false;
                        }
                    }

                    if (add) {
                        try {
                            // Any exception while loading the care plan, item or prescriber skips
                            // only this activity. The rest of the list is still returned.
                            CarePlan carePlan = Select.from(CarePlan.class).where(Condition.prop("_ID").eq(schedActivity.getCarePlanId())).first();
                            Item item = Select.from(Item.class).where(Condition.prop("_id").eq(schedActivity.getItemId())).first();
                            carePlan.prepareFromDatabase();
                            schedActivity.setCarePlan(carePlan);
                            item.prepareFromDatabase();
                            schedActivity.setItem(item);
                            schedActivity.setJournal(journal);

                            long schedule;
                            // The future check uses the same millis field that the query filtered
                            // on.
                            if (timeMode == ScheduledActivity.TimeMode.ReminderTime)
                                schedule = schedActivity.getReminderMillis();
                            else
                                schedule = schedActivity.getScheduledMillis();

                            if (Item.DisplayMode.from(item.getDisplayMode()) == Item.DisplayMode.DONT_SHOW_FUTURE) {
                                // The comparison is by date only, so an item due later today is
                                // still shown. The continue also leaves previousActivity
                                // unchanged.
                                if (Dates.isFuture(new Date(schedule), false)) //compare date only
                                    continue;
                            }
                            // find one from journal care plan
                            User prescriber = Select
                                    .from(User.class)
                                    .where("_id IN (SELECT DISTINCT PRESCRIBED_BY FROM JournalCarePlan WHERE JOURNAL_ID = ? AND CARE_PLAN_ID = ? )", new String[]{journalId, carePlan.getId()})
                                    .first();
                            if (prescriber != null) {
                                prescriber.prepareFromDb();
                                schedActivity.setPrescriber(prescriber);
                            }

                            // set order
                            if (Strings.areEqual(schedActivity.getAction(), ScheduledActivity.ActivityAction.DONE.name())) {
                                schedActivity.setOrder(ScheduledActivity.CardOrder.CompletedScheduledItem.ordinal());
                            } else {
                                schedActivity.setOrder(ScheduledActivity.CardOrder.ScheduledItem.ordinal());
                            }
                            scheduledActivities.add(schedActivity);
                            previousActivity = schedActivity;
                        } catch (Exception ex) {
                            Timber.e(ex, "Error getting scheduled reminders.");
                        }
                    }
                }
                subscriber.onNext(scheduledActivities);
                subscriber.onCompleted();

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public Subscription getScheduledRemindersActivityIds(Item.DataType itemDataType, final long timeMillis, final ScheduledActivity.TimeMode timeMode, final boolean includeSameDay, final String journalId, final boolean fromDashboard, Observer<List<String>> observer) {
        PublishSubject<List<String>> scheduledActivities = PublishSubject.create();

        // The observer is attached before the query starts because a PublishSubject does not
        // replay. Subscribing after the background work had begun could miss the single emission.
        Subscription s = scheduledActivities.subscribe(observer);

        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                List<String> args = new ArrayList<>();

                // On the dashboard, an activity's air_date takes precedence over its stored millis when set.
                String schedActivityQuery = "SELECT _id FROM ScheduledActivity WHERE ";
                if (includeSameDay) {
                    // The day is taken in the device's default time zone. The millisecond field is
                    // left as in timeMillis. For example, 14:30:00.250 gives bounds from
                    // 00:00:00.250 to 23:59:59.250, and both ends are exclusive.
                    Calendar calendarFrom = GregorianCalendar.getInstance();
                    calendarFrom.setTimeInMillis(timeMillis);
                    calendarFrom.set(Calendar.HOUR_OF_DAY, 0);
                    calendarFrom.set(Calendar.MINUTE, 0);
                    calendarFrom.set(Calendar.SECOND, 0);

                    Calendar calendarTo = GregorianCalendar.getInstance();
                    calendarTo.setTimeInMillis(timeMillis);
                    calendarTo.set(Calendar.HOUR_OF_DAY, 23);
                    calendarTo.set(Calendar.MINUTE, 59);
                    calendarTo.set(Calendar.SECOND, 59);

                    if (timeMode == ScheduledActivity.TimeMode.ScheduledTime) {
                        if (fromDashboard) {
                            // strftime('%s') yields whole seconds, so multiplying by 1000 puts
                            // air_date in the same millisecond scale as the stored columns. The
                            // CAST turns the string arguments into numbers so the comparison is
                            // numeric.
                            schedActivityQuery += "CASE WHEN air_date IS NOT NULL THEN CAST(strftime('%s', air_date) AS INT) * 1000 > CAST(? AS INT) AND CAST(strftime('%s', air_date) AS INT) * 1000 < CAST(? AS INT) " +
                                    "ELSE SCHEDULED_MILLIS > ? AND SCHEDULED_MILLIS < ? END";
                        } else {
                            schedActivityQuery += "SCHEDULED_MILLIS > ? AND SCHEDULED_MILLIS < ?";
                        }
                    } else {
                        if (fromDashboard) {
                            schedActivityQuery += "CASE WHEN air_date IS NOT NULL THEN CAST(strftime('%s', air_date) AS INT) * 1000 > CAST(? AS INT) AND CAST(strftime('%s', air_date) AS INT) * 1000 < CAST(? AS INT) " +
                                    "ELSE REMINDER_MILLIS > ? AND REMINDER_MILLIS < ? END";
                        } else {
                            schedActivityQuery += "REMINDER_MILLIS > ? AND REMINDER_MILLIS < ?";
                        }
                    }

                    // The dashboard CASE expression puts two air_date placeholders ahead of the
                    // two millis placeholders. The extra bounds must therefore be added first,
                    // because SQLite binds arguments by position.
                    if (fromDashboard) {
                        args.add("" + calendarFrom.getTimeInMillis());
                        args.add("" + calendarTo.getTimeInMillis());
                    }

                    args.add("" + calendarFrom.getTimeInMillis());
                    args.add("" + calendarTo.getTimeInMillis());
                } else {
                    if (timeMode == ScheduledActivity.TimeMode.ScheduledTime) {
                        if (fromDashboard) {
                            // Because air_date has whole-second resolution, this branch can only
                            // match when timeMillis is a multiple of 1000.
                            schedActivityQuery += "CASE WHEN air_date IS NOT NULL THEN CAST(strftime('%s', air_date) AS INT) * 1000 = CAST(? AS INT) " +
                                    "ELSE SCHEDULED_MILLIS = ? END";
                        } else {
                            schedActivityQuery += "SCHEDULED_MILLIS = ?";
                        }
                    } else {
                        if (fromDashboard) {
                            schedActivityQuery += "CASE WHEN air_date IS NOT NULL THEN CAST(strftime('%s', air_date) AS INT) * 1000 = CAST(? AS INT) " +
                                    "ELSE REMINDER_MILLIS = ? END";
                        } else {
                            schedActivityQuery += "REMINDER_MILLIS = ?";
                        }
                    }

                    if (fromDashboard) {
                        args.add("" + timeMillis);
                    }

                    args.add("" + timeMillis);
                }

                // A blank journalId means activities from all journals are included.
                if (!Strings.isBlank(journalId)) {
                    schedActivityQuery += " AND JOURNAL_ID = ?";
                    args.add(journalId);
                }

                if (itemDataType != null) {
                    schedActivityQuery += " AND DATA_TYPE = ?";
                    args.add(itemDataType.name().toLowerCase());

                    // Trackers that already have a post activity are left out.
                    if (itemDataType == Item.DataType.TRACKER) {
                        schedActivityQuery += " AND (post_activity_id IS NULL OR post_activity_id = '')";
                    }
                } else {
                    // With no data type given, every type is allowed except trackers already
                    // linked to a post activity. This mirrors the tracker filter in the branch
                    // above.
                    schedActivityQuery += " AND (DATA_TYPE != ? OR (post_activity_id IS NULL OR post_activity_id = ''))";
                    args.add(Item.DataType.TRACKER.name().toLowerCase());
                }

                if (fromDashboard) {
                    // On the dashboard, only activities whose care plan item is flagged
                    // show_dashboard are returned.
                    schedActivityQuery += " AND item_id IN (SELECT _ID FROM CarePlanItems WHERE show_dashboard = 1)";
                }

                // Real age test activities are always excluded, whatever data type was requested.
                schedActivityQuery += " AND DATA_TYPE != ?";
                args.add(Item.DataType.REAL_AGE_TEST.toString().toLowerCase());

                // Results are ordered by scheduled time, with creation date breaking ties.
                schedActivityQuery += " ORDER BY SCHEDULED_MILLIS, DATE_CREATED";

                SQLiteDatabase db = SugarContext.getSugarContext().getSugarDb().getDB();
                Cursor cursor = db.rawQuery(schedActivityQuery, args.toArray(new String[args.size()]));

                List<String> schedActivityIds = new ArrayList<>();

                if (cursor != null) {
                    try {
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                String activityId = Cursors.getStringFromCursor(cursor, "_id");

                                // Blank ids are skipped. An empty result emits an empty list,
                                // never null.
                                if (!Strings.isBlank(activityId)) {
                                    schedActivityIds.add(activityId);
                                }
                            } while (cursor.moveToNext());
                        }
                    } finally {
                        cursor.close();
                    }
                }

                // Emitted on the io thread and delivered to the observer on the main thread.
                subscriber.onNext(schedActivityIds);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(scheduledActivities);

        // Unsubscribing the returned Subscription only detaches the observer from the subject. The
        // query itself still runs to completion.
        return s;
    }

    /**
     * This looks up a scheduled activity by _id and loads its journal, care plan, prescriber and
     * item. Real age tests and trackers linked to a post activity are filtered out, so the list
     * may be empty.
     */
    public void getSpecificReminder(final String scheduledActivityId, Observer<List<ScheduledActivity>> observer) {
        Observable.create(new Observable.OnSubscribe<List<ScheduledActivity>>() {
            @Override
            public void call(Subscriber<? super List<ScheduledActivity>> subscriber) {
                List<Condition> conditions = new ArrayList<Condition>();
                List<ScheduledActivity> scheduledActivities = null;
                conditions.add(Condition.prop("_id").eq(scheduledActivityId));

                Select<ScheduledActivity> selectReminders = Select.from(ScheduledActivity.class);

                List<ScheduledActivity> schedActivitiesDbList = selectReminders.where(conditions.toArray(new Condition[conditions.size()])).orderBy("SCHEDULED_MILLIS, DATE_CREATED").list();

                scheduledActivities = new ArrayList<>();
                ScheduledActivity previousActivity = null;
                for (ScheduledActivity schedActivity : schedActivitiesDbList) {
                    boolean add = true;
                    // Only consecutive trackers with the same item type and scheduled time are
                    // collapsed, and the first one kept wins. previousActivity is only advanced
                    // after an activity is fully loaded and added, so a dropped row never becomes
                    // the comparison point.
                    if (previousActivity != null) {
                        if (Item.DataType.from(schedActivity.getDataType()) == Item.DataType.TRACKER &&
                                previousActivity.getItemType().equals(schedActivity.getItemType()) &&
                                previousActivity.getScheduledMillis() == schedActivity.getScheduledMillis()) {
                            add = false;
                        }
                    }

                    if (Item.DataType.from(schedActivity.getDataType()) == Item.DataType.REAL_AGE_TEST) {
                        add = false;
                    }

                    if (Item.DataType.from(schedActivity.getDataType()) == Item.DataType.TRACKER &&
                            !Strings.isBlank(schedActivity.getPostActivityId())) {
                        add = false;
                    }

                    if (add) {
                        try {
                            Journal journal = Select.from(Journal.class).where(Condition.prop("_ID").eq(schedActivity.getJournalId())).first();
                            schedActivity.setJournal(journal);

                            if (!Strings.isBlank(schedActivity.getCarePlanId())) {
                                CarePlan carePlan = Select.from(CarePlan.class).where(Condition.prop("_ID").eq(schedActivity.getCarePlanId())).first();

                                if (carePlan != null) {
                                    carePlan.prepareFromDatabase();
                                    schedActivity.setCarePlan(carePlan);

                                    // PRESCRIBED_BY comes from any JournalCarePlan row for this
                                    // journal and plan pair. If several rows exist, an arbitrary
                                    // first matching user is used.
                                    User prescriber = Select.from(User.class)
                                            .where("_id IN (SELECT DISTINCT PRESCRIBED_BY FROM JournalCarePlan WHERE JOURNAL_ID = ? AND CARE_PLAN_ID = ? )",
                                                    new String[]{schedActivity.getJournalId(), carePlan.getId()})
                                            .first();
                                    if (prescriber != null) {
                                        prescriber.prepareFromDb();
                                        schedActivity.setPrescriber(prescriber);
                                    }
                                }
                            }

                            if (!Strings.isBlank(schedActivity.getItemId())) {
                                Item item = Select.from(Item.class).where(Condition.prop("_id").eq(schedActivity.getItemId())).first();

                                if (item != null) {
                                    item.prepareFromDatabase();
                                    schedActivity.setItem(item);
                                }
                            }

                            scheduledActivities.add(schedActivity);

                            previousActivity = schedActivity;
                        } catch (Exception e) {
                            Timber.e(e, "Error in getting specific reminder.");
                        }
                    }
                }

                subscriber.onNext(scheduledActivities);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void acceptJournalCarePlan(final CarePlan carePlan, final Journal journal, final String
            acceptedDate, Observer<JournalCarePlan> observer) {
        Observable.create(new Observable.OnSubscribe<JournalCarePlan>() {
            @Override
            public void call(Subscriber<? super JournalCarePlan> subscriber) {
                JournalCarePlan journalCarePlan = new JournalCarePlan();
                journalCarePlan.setJournalId(journal.getId());
                journalCarePlan.setCarePlanId(carePlan.getId());
                // appSession must have a logged-in user here, because getUser() is dereferenced
                // without a check.
                journalCarePlan.setAcceptedBy(String.valueOf(appSession.getUser().getId()));
                journalCarePlan.setDateAccepted(acceptedDate);

                // The acceptance row is saved before the favorites update. A failure further down
                // leaves it stored.
                SugarRecord.save(journalCarePlan);

                //auto add items from the care plan that are of type tracker.
                List<PostType> trackerTypes = Select.from(PostType.class)
                        .where("TYPE IN (SELECT DISTINCT ITEM_TYPE FROM CarePlanItems WHERE CARE_PLAN_ID = ? AND DATA_TYPE = ?)", new String[]{carePlan.getId(), "tracker"})
                        .list();

                if (!trackerTypes.isEmpty()) {
                    JournalPreference journalPref = Select.from(JournalPreference.class).where(Condition.prop("journal_id").eq(journal.getId()), Condition.prop("key").eq("favorites_post_types")).first();

                    Type listType = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    if (journalPref != null) {
                        try {
                            // The preference value is a JSON array of post type strings. If
                            // parsing fails, the journal keeps whatever favorites it already held
                            // in memory.
                            ArrayList<String> array = gson.fromJson(journalPref.getValue(), listType);
                            journal.setFavoritePostTypes(array);
                        } catch (Exception e) {
                            Timber.e(e, "Error in preparing favoritePostTypes");
                        }
                    }

                    // Defaults are copied into a new list so that the additions below never modify
                    // PostType.DEFAULTS.
                    if (journal.getFavoritePostTypes() == null) {
                        journal.setFavoritePostTypes(new ArrayList<String>(PostType.DEFAULTS));
                    }

                    for (PostType type : trackerTypes) {
                        Timber.d("care plan tracker type: " + type.getType());
                        // The indexOf check keeps the favorites list free of duplicates when a
                        // type is already present.
                        if (journal.getFavoritePostTypes().indexOf(type.getType()) == -1) {
                            journal.getFavoritePostTypes().add(type.getType());
                            Timber.d("auto-favorited tracker type: " + type.getType());
                        }
                    }

                    String favoritePostTypesJson = gson.toJson(journal.getFavoritePostTypes());

                    String nowDateIso = Dates.toISODate(new Date());

                    // An existing preference keeps its id and creation date, and only the modified
                    // date and value change. A new one is created under the same key that was
                    // queried above.
                    if (journalPref == null) {
                        journalPref = new JournalPreference();
                        journalPref.setKey("favorites_post_types");
                        journalPref.setId(UUID.randomUUID().toString());
                        journalPref.setJournalId(journal.getId());
                        journalPref.setDateCreated(nowDateIso);
                    }

                    journalPref.setDateModified(nowDateIso);
                    journalPref.setValue(favoritePostTypesJson);

                    SugarRecord.save(journalPref);
                }

                subscriber.onNext(journalCarePlan);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * This emits null when the journal has not got this care plan. The prescriber is attached
     * without prepareFromDb() and may be null.
     */
    public void getJournalCarePlan(final CarePlan carePlan, final Journal journal, Observer<JournalCarePlan> observer) {
        Observable.create(new Observable.OnSubscribe<JournalCarePlan>() {
            @Override
            public void call(Subscriber<? super JournalCarePlan> subscriber) {
                JournalCarePlan journalCarePlan = Select.from(JournalCarePlan.class).where(Condition.prop("JOURNAL_ID").eq(journal.getId()),
                        Condition.prop("CARE_PLAN_ID").eq(carePlan.getId()))
                        .first();

                if (journalCarePlan != null && !Strings.isBlank(journalCarePlan.getPrescribedBy())) {
                    User prescriber = Select.from(User.class).where(Condition.prop("_id").eq(journalCarePlan.getPrescribedBy())).first();

                    journalCarePlan.setPrescriber(prescriber);
                }

                subscriber.onNext(journalCarePlan);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * This emits null for an unknown id. Prescriber and care plan are attached only when found,
     * and both are prepared from the database.
     */
    public void getJournalCarePlan(final String id, Observer<JournalCarePlan> observer) {
        Observable.create(new Observable.OnSubscribe<JournalCarePlan>() {
            @Override
            public void call(Subscriber<? super JournalCarePlan> subscriber) {
                JournalCarePlan journalCarePlan = Select.from(JournalCarePlan.class).where(Condition.prop("_ID").eq(id))
                        .first();

                if (journalCarePlan != null) {
                    if (!Strings.isBlank(journalCarePlan.getPrescribedBy())) {
                        User prescriber = Select.from(User.class).where(Condition.prop("_id").eq(journalCarePlan.getPrescribedBy())).first();

                        if (prescriber != null) {
                            prescriber.prepareFromDb();
                            journalCarePlan.setPrescriber(prescriber);
                        }
                    }

                    CarePlan carePlan = Select.from(CarePlan.class).where(Condition.prop("_ID").eq(journalCarePlan.getCarePlanId())).first();

                    if (carePlan != null) {
                        carePlan.prepareFromDatabase();
                        journalCarePlan.setCareplan(carePlan);
                    }
                }

                subscriber.onNext(journalCarePlan);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * IS_ACCEPTED is stored as 1 or 0. Rows whose care plan no longer exists are dropped from the
     * result rather than returned bare.
     */
    public void getJournalCarePlans(final Journal journal, final boolean isAccepted, Observer<List<JournalCarePlan>> observer) {
        Observable.create(new Observable.OnSubscribe<List<JournalCarePlan>>() {
            @Override
            public void call(Subscriber<? super List<JournalCarePlan>> subscriber) {
                List<JournalCarePlan> myCarePlans = null;

                List<JournalCarePlan> journalCarePlans = Select.from(JournalCarePlan.class).where(Condition.prop("JOURNAL_ID").eq(journal.getId()),
                        Condition.prop("IS_ACCEPTED").eq(isAccepted ? 1 : 0))
                        .list();

                myCarePlans = new ArrayList<>();

                for (JournalCarePlan journalCarePlan : journalCarePlans) {
                    CarePlan carePlan = Select.from(CarePlan.class).where(Condition.prop("_ID").eq(journalCarePlan.getCarePlanId())).first();

                    if (carePlan != null) {
                        carePlan.prepareFromDatabase();
                        journalCarePlan.setCareplan(carePlan);

                        // The first scheduled activity is the earliest by SCHEDULED_MILLIS, with
                        // ID breaking ties.
                        ScheduledActivity schedActivity = Select.from(ScheduledActivity.class)
                                .where(Condition.prop("JOURNAL_ID").eq(journalCarePlan.getJournalId()), Condition.prop("CARE_PLAN_ID").eq(journalCarePlan.getCarePlanId()))
                                .orderBy("SCHEDULED_MILLIS, ID")
                                .first();

                        if (schedActivity != null) {
                            Item item = Select.from(Item.class).where(Condition.prop("_id").eq(schedActivity.getItemId())).first();
                            if (item != null) {
                                item.prepareFromDatabase();
                                schedActivity.setItem(item);
                            }

                            journalCarePlan.setFirstScheduledActivity(schedActivity);
                        }

                        if (!Strings.isBlank(journalCarePlan.getPrescribedBy())) {
                            User prescriber = Select.from(User.class).where(Condition.prop("_id").eq(journalCarePlan.getPrescribedBy())).first();

                            journalCarePlan.setPrescriber(prescriber);
                        }

                        myCarePlans.add(journalCarePlan);
                    }
                }

                subscriber.onNext(myCarePlans);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * careplanType is compared with CarePlan.type. Accepted plans must also have a non-empty
     * date_started, so plans accepted but not yet started are left out.
     */
    public void getJournalCarePlans(final Journal journal, final boolean isAccepted, final String careplanType, Observer<List<JournalCarePlan>> observer) {
        Observable.create(new Observable.OnSubscribe<List<JournalCarePlan>>() {
            @Override
            public void call(Subscriber<? super List<JournalCarePlan>> subscriber) {
                List<JournalCarePlan> myCarePlans = null;

                String selection = "JOURNAL_ID = ? AND IS_ACCEPTED = ? AND CARE_PLAN_ID IN (SELECT _id FROM CarePlan WHERE type = ?)";

                if (isAccepted) {
                    selection += " AND date_started IS NOT NULL AND date_started != ''";
                }

                List<JournalCarePlan> journalCarePlans = Select.from(JournalCarePlan.class)
                        .where(selection, new String[]{journal.getId(), isAccepted ? String.valueOf(1) : String.valueOf(0), careplanType})
                        .list();

                myCarePlans = new ArrayList<>();

                for (JournalCarePlan journalCarePlan : journalCarePlans) {
                    CarePlan carePlan = Select.from(CarePlan.class).where(Condition.prop("_ID").eq(journalCarePlan.getCarePlanId())).first();

                    if (carePlan != null) {
                        carePlan.prepareFromDatabase();
                        journalCarePlan.setCareplan(carePlan);

                        ScheduledActivity schedActivity = Select.from(ScheduledActivity.class)
                                .where(Condition.prop("JOURNAL_ID").eq(journalCarePlan.getJournalId()), Condition.prop("CARE_PLAN_ID").eq(journalCarePlan.getCarePlanId()))
                                .orderBy("SCHEDULED_MILLIS, ID")
                                .first();

                        if (schedActivity != null) {
                            Item item = Select.from(Item.class).where(Condition.prop("_id").eq(schedActivity.getItemId())).first();
                            if (item != null) {
                                item.prepareFromDatabase();
                                schedActivity.setItem(item);
                            }

                            journalCarePlan.setFirstScheduledActivity(schedActivity);
                        }

                        if (!Strings.isBlank(journalCarePlan.getPrescribedBy())) {
                            User prescriber = Select.from(User.class).where(Condition.prop("_id").eq(journalCarePlan.getPrescribedBy())).first();

                            journalCarePlan.setPrescriber(prescriber);
                        }

                        myCarePlans.add(journalCarePlan);
                    }
                }

                subscriber.onNext(myCarePlans);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * This updates every row for the journal and plan pair, and matching no row is a no-op. Only
     * onCompleted is signalled, never onNext.
     */
    public void saveJournalCarePlanAction(final String journalId, final String carePlanId, final String action, Observer<Void> observer) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                SugarRecord.executeQuery("UPDATE JournalCarePlan SET ACTION = ? WHERE JOURNAL_ID = ? AND CARE_PLAN_ID = ?",
                        action,
                        journalId,
                        carePlanId);

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * This delegates with the flag set to false.
     */
    public void getScheduledActivities(CarePlan carePlan, String journalId, Observer<List<ScheduledActivity>> observer) {
        getScheduledActivities(carePlan, journalId, false, observer);
    }

    /**
     * Lists a care plan's activities newest first, excluding PERSON rows. Rows are kept if their
     * item matches the display-mode subquery, or if their scheduled time is at or before now in
     * local time. Optional booklet pages are prepended.
     */
    public void getScheduledActivities(final CarePlan carePlan, final String journalId, final boolean includePages,
                                       final Observer<List<ScheduledActivity>> observer) {
        Observable
                .create(new Observable.OnSubscribe<List<ScheduledActivity>>() {
                    @Override
                    public void call(final Subscriber<? super List<ScheduledActivity>> subscriber) {
                        Journal journal = null;

                        StringBuilder whereClause = new StringBuilder("");
                        whereClause.append("CARE_PLAN_ID")
                                .append(" = ?")
                                .append(" AND ")
                                .append("DATA_TYPE")
                                .append(" != ?")
                                .append(" AND (")
                                .append("ITEM_ID")
                                .append(" IN (SELECT _ID FROM CarePlanItems WHERE display_mode != ? AND care_plan_id = ?)")
                                .append(" OR datetime(scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime'))");

                        // Argument order must match the placeholders: care plan id, data type,
                        // display mode, care plan id, then journal id when appended.
                        ArrayList<String> whereArgs = new ArrayList<String>();
                        whereArgs.add(carePlan.getId());
                        // Data types are stored lowercase, so the enum name is lowercased to
                        // match.
                        whereArgs.add(Item.DataType.PERSON.name().toLowerCase());
                        whereArgs.add(Item.DisplayMode.DONT_SHOW_FUTURE.name()+"delete this string to not show item with DONT_SHOW_FUTURE");
                        whereArgs.add(carePlan.getId());

                        // A blank journal id applies no journal filter and leaves every activity's
                        // journal null.
                        if (!Strings.isBlank(journalId)) {
                            whereClause.append(" AND ")
                                    .append("JOURNAL_ID")
                                    .append(" = ?");

                            whereArgs.add(journalId);

                            journal = Select
                                    .from(Journal.class)
                                    .where(Condition.prop("_ID").eq(journalId))
                                    .first();
                        }


                        // Newest first. ID breaks ties between rows with the same scheduled time.
                        List<ScheduledActivity> schedActivities = Select
                                .from(ScheduledActivity.class)
                                .where(whereClause.toString(),
                                        whereArgs.toArray(new String[whereArgs.size()]))
                                .orderBy("SCHEDULED_MILLIS DESC, ID DESC")
                                .list();


                        // One item query per activity. When no item row exists, the activity is
                        // still returned with a null item.
                        for (ScheduledActivity schedActivity : schedActivities) {
                            Item item = Select.from(Item.class)
                                    .where(Condition.prop("_id").eq(schedActivity.getItemId()))
                                    .first();

                            schedActivity.setCarePlan(carePlan);
                            schedActivity.setJournal(journal);

                            if (item != null) {
                                item.prepareFromDatabase();
                                item.setBookmarked(isBookmarked(item));
                            }

                            schedActivity.setItem(item);
                        }

                        // For the care plan booklet, include pages as scheduled activities
                        if (includePages) {

                            // Pages go at the very first index
                            List<Item> pages = Select.from(Item.class).where("CARE_PLAN_ID = ? AND day = -1",
                                            new String[]{carePlan.getId()})
                                            .orderBy("sort_order, created_at").list();

                            // Pages are day -1 items. They keep their sort_order, created_at order
                            // and sit ahead of the newest-first activities.
                            if (!Lists.isEmpty(pages)) {

                                List<ScheduledActivity> pagesAsActivities = new ArrayList<ScheduledActivity>();
                                for (Item page : pages) {
                                    page.prepareFromDatabase();
                                    ScheduledActivity pageActivity = new ScheduledActivity();
                                    pageActivity.setDataType(page.getDataType());
                                    pageActivity.setJournalId(journalId);
                                    pageActivity.setJournal(journal);
                                    pageActivity.setOrder(page.getOrder());
                                    pageActivity.setCarePlan(carePlan);
                                    pageActivity.setCarePlanId(page.getCarePlanId());
                                    pageActivity.setDateCreated(page.getCreatedAt());
                                    pageActivity.setDateScheduled(page.getCreatedAt());
                                    pageActivity.setItem(page);
                                    pageActivity.setItemId(page.getId());

                                    // The result is used without a check, so every page's
                                    // created_at must be accepted by Dates.parseIsoDate.
                                    Date dateCreated = Dates.parseIsoDate(page.getCreatedAt());

                                    pageActivity.setScheduledMillis(dateCreated.getTime());

                                    pagesAsActivities.add(pageActivity);
                                }

                                schedActivities.addAll(0, pagesAsActivities);
                            }
                        }

                        subscriber.onNext(schedActivities);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Same care plan and journal filter but without the display-mode or time rule. Results are
     * oldest first by scheduled millis, then date scheduled. Conditions bind their own values.
     */
    public void getScheduledActivitiesByDate(final CarePlan carePlan, final String journalId, final Observer<List<ScheduledActivity>> observer) {
        Observable
                .create(new Observable.OnSubscribe<List<ScheduledActivity>>() {
                    @Override
                    public void call(final Subscriber<? super List<ScheduledActivity>> subscriber) {
                        Journal journal = null;

                        List<Condition> conditions = new ArrayList<>();
                        conditions.add(Condition.prop("CARE_PLAN_ID").eq(carePlan.getId()));
                        conditions.add(Condition.prop("DATA_TYPE").notEq(
                                Item.DataType.PERSON.name().toLowerCase()
                        ));

                        if (!Strings.isBlank(journalId)) {
                            conditions.add(Condition.prop("JOURNAL_ID").eq(journalId));

                            journal = Select
                                    .from(Journal.class)
                                    .where(Condition.prop("_ID").eq(journalId))
                                    .first();
                        }

                        List<ScheduledActivity> schedActivities = Select.from(ScheduledActivity.class)
                                .where(conditions.toArray(new Condition[conditions.size()]))
                                .orderBy("SCHEDULED_MILLIS, DATE_SCHEDULED")
                                .list();

                        // Every activity here is expected to have a matching item row.
                        for (ScheduledActivity schedActivity : schedActivities) {
                            Item item = Select.from(Item.class)
                                    .where(Condition.prop("_id").eq(schedActivity.getItemId()))
                                    .first();

                            schedActivity.setCarePlan(carePlan);
                            schedActivity.setJournal(journal);
                            item.prepareFromDatabase();
                            schedActivity.setItem(item);
                        }

                        subscriber.onNext(schedActivities);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Passes an empty care plan id, which drops the care plan filter and the expiration card.
     */
    public Subscription getActivitiesFor(final Date date, final String journalId, final boolean ignoreActionedActivity, boolean forDashboard,
                                         final Observer<List<ScheduledActivity>> observer) {
        return getActivitiesFor(date, journalId, ignoreActionedActivity, "", forDashboard, observer);
    }

    /**
     * Passes forDashboard as false, so the non-dashboard query is used.
     */
    public Subscription getActivitiesFor(final Date date, final String journalId, final boolean ignoreActionedActivity, String carePlanId,
                                         final Observer<List<ScheduledActivity>> observer) {
      return  getActivitiesFor(date, journalId, ignoreActionedActivity, carePlanId, false, observer);
    }

    /**
     * Loads one day's cards for the dashboard or journal. Empty journal or care plan ids drop
     * those filters. The observer gets a single list, then completion, on the main thread. The
     * returned subscription detaches it.
     */
    public Subscription getActivitiesFor(final Date date, final String journalId, final boolean ignoreActionedActivity, final String carePlanId, final boolean forDashboard,
                                         final Observer<List<ScheduledActivity>> observer) {
        return Observable
                .create(new Observable.OnSubscribe<List<ScheduledActivity>>() {
                    @Override
                    public void call(final Subscriber<? super List<ScheduledActivity>> subscriber) {
                        Journal journal = null;

                        Calendar calendarFrom = GregorianCalendar.getInstance();
                        calendarFrom.setTimeInMillis(date.getTime());
                        // Milliseconds are left as in the input, so both bounds carry them. For
                        // 14:30:12.345 the window runs from 00:00:00.345 to 23:59:59.345 in the
                        // default time zone.
                        calendarFrom.set(Calendar.HOUR_OF_DAY, 00);
                        calendarFrom.set(Calendar.MINUTE, 00);
                        calendarFrom.set(Calendar.SECOND, 00);

                        Calendar calendarTo = GregorianCalendar.getInstance();
                        calendarTo.setTimeInMillis(date.getTime());
                        calendarTo.set(Calendar.HOUR_OF_DAY, 23);
                        calendarTo.set(Calendar.MINUTE, 59);
                        calendarTo.set(Calendar.SECOND, 59);

                        // Placeholder order must match the SQL: data type, display mode, from
                        // text, to text, from millis, to millis, short date, then care plan id and
                        // journal id when present. The dashboard's calendarTo literal is
                        // concatenated, not bound, so it takes no slot.
                        List<String> whereArgs = new ArrayList<String>();

                        whereArgs.add(Item.DataType.PERSON.name().toLowerCase());
                        whereArgs.add(Item.DisplayMode.DONT_SHOW_FUTURE.toString());

                        String whereStatement;
                        // The dashboard query adds two rules. Items with persist = 1 due by the
                        // end of the day and not DONE show even from earlier days. Only items with
                        // show_dashboard = 1 are kept.
                        if (forDashboard) {
                            whereStatement = "data_type != ? AND "
                                    + "item_id NOT IN (SELECT _ID FROM CarePlanItems WHERE "
                                    + "display_mode = ? AND "
                                    + "CASE WHEN air_date IS NOT NULL THEN "
                                    + "datetime(air_date) > datetime('now', 'localtime') "
                                    + "ELSE datetime(scheduled_millis/1000, 'unixepoch', 'localtime') > datetime('now', 'localtime') END) AND "
                                    + "((item_id IN (SELECT _ID FROM CarePlanItems WHERE persist = 1)"
                                    + " AND scheduled_millis <= " + calendarTo.getTimeInMillis() + " AND (action IS NULL OR action != 'DONE')) OR "
                                    + "(CASE WHEN is_promo != 1 THEN "
                                    + "CASE WHEN air_date IS NOT NULL THEN "
                                    + "datetime(air_date) >= ? "
                                    + "AND datetime(air_date) < ? "
                                    + "ELSE scheduled_millis > ? "
                                    + "AND scheduled_millis < ? END "
                                    + "ELSE ? = date('now', 'localtime') "
                                    + "AND datetime('now', 'localtime') < "
                                    + "CASE WHEN air_date IS NOT NULL THEN datetime(air_date) "
                                    + "ELSE datetime(scheduled_millis/1000, 'unixepoch', 'localtime') END END))"
                                    + " AND item_id IN (SELECT _id FROM CarePlanItems WHERE show_dashboard = 1)";
                        } else {
                            // Both branches hide DONT_SHOW_FUTURE items until their air date, or
                            // scheduled time if there is no air date, has passed. Non-promo rows
                            // match air_date in [from, to) or scheduled_millis strictly between
                            // the bounds. Promo rows show only when the date is today and their
                            // time is still ahead.
                            whereStatement = "data_type != ? AND "
                                    + "item_id NOT IN (SELECT _ID FROM CarePlanItems WHERE "
                                    + "display_mode = ? AND "
                                    + "CASE WHEN air_date IS NOT NULL THEN "
                                    + "datetime('now', 'localtime') < datetime(air_date) "
                                    + "ELSE datetime('now', 'localtime') < datetime(scheduled_millis/1000, 'unixepoch', 'localtime') END) AND "
                                    + "(CASE WHEN is_promo != 1 THEN "
                                    + "CASE WHEN air_date IS NOT NULL THEN "
                                    + "datetime(air_date) >= ? "
                                    + "AND datetime(air_date) < ? "
                                    + "ELSE scheduled_millis > ? "
                                    + "AND scheduled_millis < ? END "
                                    + "ELSE ? = date('now', 'localtime') "
                                    + "AND datetime('now', 'localtime') < "
                                    + "CASE WHEN air_date IS NOT NULL THEN datetime(air_date) "
                                    + "ELSE datetime(scheduled_millis/1000, 'unixepoch', 'localtime') END END)";
                        }

                        // This pattern yields the same text form as SQLite's datetime(), which the
                        // air_date range comparison relies on.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        whereArgs.add(dateFormat.format(calendarFrom.getTime()));
                        whereArgs.add(dateFormat.format(calendarTo.getTime()));
                        whereArgs.add(calendarFrom.getTimeInMillis() + "");
                        whereArgs.add(calendarTo.getTimeInMillis() + "");

                        // Bound to the promo test "? = date('now', 'localtime')", so it has to be
                        // in SQLite's YYYY-MM-DD form.
                        whereArgs.add(Dates.toShortDate(date));

                        if (!Strings.isBlank(carePlanId)) {
                            whereStatement += " AND CARE_PLAN_ID = ?";
                            whereArgs.add(carePlanId);
                        }

                        if (!Strings.isBlank(journalId)) {
                            whereStatement += " AND JOURNAL_ID = ?";
                            whereArgs.add(journalId);

                            journal = Select
                                    .from(Journal.class)
                                    .where(Condition.prop("_ID").eq(journalId))
                                    .first();
                        }

                        // Only enum names go into this fragment, so it is formatted in rather than
                        // bound.
                        if (ignoreActionedActivity) {
                            whereStatement += String.format(
                                    " AND (%s IS NULL OR %s NOT IN ('%s', '%s'))",
                                    "ACTION", "ACTION",
                                    ScheduledActivity.ActivityAction.DONE.name(),
                                    ScheduledActivity.ActivityAction.SKIP.name()
                            );
                        }

                        List<ScheduledActivity> schedActivitiesDbList = Select.from(ScheduledActivity.class)
                                .where(whereStatement, whereArgs.toArray(new String[whereArgs.size()]))
                                .orderBy("SCHEDULED_MILLIS, DATE_CREATED").list();


                        // The expiration card is considered only when a care plan id is given. It
                        // matches a public, renewable plan whose journal link expired on or before
                        // today and before the requested date.
                        if (!Strings.isBlank(carePlanId)) {
                            CarePlan expiredCarePlan = Select.from(CarePlan.class)
                                    .where("_ID IN " +
                                                    "(SELECT CARE_PLAN_ID FROM JournalCarePlan WHERE date(date_expired, 'localtime') <= date('now', 'localtime') " +
                                                    "AND ? > date(date_expired, 'localtime') " +
                                                    "AND care_plan_id = ? " +
                                                    "AND journal_id = ?) " +

                                                    "AND TYPE = ? " +

                                                    "AND is_renewable IS NOT NULL AND " +
                                                    "is_renewable = 1",

                                            new String[]{Dates.toShortDate(date), carePlanId, journalId, CarePlan.CarePlanType.PUBLIC.toString()})

                                    .first();

                            if (expiredCarePlan != null) {
                                expiredCarePlan.prepareFromDatabase();

                                ScheduledActivity restartCarePlanActivity = new ScheduledActivity();
                                restartCarePlanActivity.setDataType(Item.DataType.CARE_PLAN_EXPIRATION.name().toLowerCase());
                                restartCarePlanActivity.setOrder(ScheduledActivity.CardOrder.StartCarePlan.ordinal());
                                restartCarePlanActivity.setCarePlan(expiredCarePlan);
                                restartCarePlanActivity.setCarePlanId(expiredCarePlan.getId());
                                restartCarePlanActivity.setJournalId(journalId);

                                // Appended after the sorted rows, so it comes last in the list.
                                schedActivitiesDbList.add(restartCarePlanActivity);
                            }
                        }

                        ScheduledActivity previousActivity = null;
                        int position = 1;

                        List<ScheduledActivity> scheduledActivities = new ArrayList<ScheduledActivity>();
                        for (ScheduledActivity schedActivity : schedActivitiesDbList) {
                            boolean shouldAdd = true;

                            // Skip a tracker card that repeats the previous one at the same scheduled time
                            if (previousActivity != null
                                    && Item.DataType.from(schedActivity.getDataType()) == Item.DataType.TRACKER
                                    && previousActivity.getItemType().equals(schedActivity.getItemType())
                                    && previousActivity.getScheduledMillis() == schedActivity.getScheduledMillis()
                                    ) {
                                shouldAdd = false;
                            }

                            if (shouldAdd) {
                                Item.DataType activityDataType = Item.DataType.from(schedActivity.getDataType());

                                boolean isActivityWithItem = true;
                                // These two card types have no CarePlanItems row, so they skip the
                                // item lookup and are always kept.
                                if (activityDataType == Item.DataType.REAL_AGE_TEST || activityDataType == Item.DataType.CARE_PLAN_EXPIRATION) {
                                    isActivityWithItem = false;
                                }

                                if (isActivityWithItem) {
                                    Item item = Select.from(Item.class)
                                            .where(Condition.prop("_id").eq(schedActivity.getItemId()))
                                            .first();

                                    if (item != null) {

                                        if (!Strings.isBlank(item.getCarePlanId())) {
                                            // The care plan comes from the item's own
                                            // care_plan_id, which can differ from the carePlanId
                                            // filter.
                                            CarePlan carePlan = Select.from(CarePlan.class)
                                                    .where(Condition.prop("_ID").eq(item.getCarePlanId()))
                                                    .first();

                                            if (carePlan != null) {
                                                carePlan.prepareFromDatabase();

                                                schedActivity.setCarePlan(carePlan);
                                            }

                                            // The prescriber is read through JournalCarePlan for
                                            // this journal and the item's care plan.
                                            User prescriber = Select.from(User.class)
                                                    .where("_id IN (SELECT DISTINCT PRESCRIBED_BY" +
                                                            " FROM JournalCarePlan" +
                                                            " WHERE JOURNAL_ID = ? AND CARE_PLAN_ID = ? )",

                                                            new String[]{ journalId, item.getCarePlanId() })
                                                    .first();

                                            if (prescriber != null) {
                                                prescriber.prepareFromDb();

                                                schedActivity.setPrescriber(prescriber);
                                            }
                                        }

                                        item.prepareFromDatabase();

                                        schedActivity.setItem(item);


                                        // Order is set only without a care plan filter: DONE gives
                                        // CompletedScheduledItem, anything else ScheduledItem.
                                        // With a filter the stored order is kept.
                                        if (Strings.isBlank(carePlanId)) {
                                            schedActivity.setOrder((Strings.areEqual(schedActivity.getAction(), ScheduledActivity.ActivityAction.DONE.name()) ?
                                                    ScheduledActivity.CardOrder.CompletedScheduledItem : ScheduledActivity.CardOrder.ScheduledItem).ordinal());
                                        }
                                        // Positions start at 1 and count only cards whose item was
                                        // found, so they stay consecutive after skips.
                                        schedActivity.setPosition(position++);
                                    }
                                }

                                // Activities that need an item but whose item row is missing are
                                // dropped from the result.
                                if (isActivityWithItem) {
                                    if (schedActivity.getItem() != null) {
                                        schedActivity.setJournal(journal);
                                        scheduledActivities.add(schedActivity);
                                    }
                                } else {
                                    schedActivity.setJournal(journal);
                                    scheduledActivities.add(schedActivity);
                                }
                            }

                            previousActivity = schedActivity;
                        }

                        subscriber.onNext(scheduledActivities);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The observer subscribes to the subject before the request starts, so no emission is missed.
     * Unsubscribing detaches the observer only; the network call itself keeps running.
     */
    public Subscription getOpenGraph(String url, final Observer<OpenGraphResponse> observer) {
        final PublishSubject<OpenGraphResponse> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);

        carePlanService.getOpenGraph(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);

        return subscription;
    }

    /**
     * Same subject pattern as getOpenGraph, for a prescription lookup.
     */
    public Subscription getPrescribedCarePlan(final String prescriptionId, final Observer<PrescribedCarePlan> observer) {
        final PublishSubject<PrescribedCarePlan> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);

        carePlanService.getPrescribedCarePlan(prescriptionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);

        return subscription;
    }

    /**
     * Saves only when the item has data that is not JSON null, then completes. With no data
     * nothing is written and the observer receives no event.
     */
    public void saveCarePlanItem(final Item item, Observer<Void> observer) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                if (item.getData() != null && !item.getData().isJsonNull()) {
                    // Must run before save so the item's fields are in their stored form.
                    prepareItemToDatabase(item);

                    SugarRecord.save(item);
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void launchReminderView(ScheduledActivity scheduledActivity, Flow flow, OnReadListener onReadListener) {
        launchReminderView(scheduledActivity, flow, onReadListener, false);
    }

    public void launchReminderView(ScheduledActivity scheduledActivity) {
        launchReminderView(scheduledActivity, null, null, false);
    }

    /**
     * Does nothing for a null activity or a negative reminder time. Trackers open the modal
     * service; every other type opens ContentActivity with operation 2001.
     */
    public void launchReminderView(ScheduledActivity scheduledActivity, Flow flow, OnReadListener onReadListener, boolean fromDashboard) {
        if (scheduledActivity == null || scheduledActivity.getReminderMillis() < 0)
            return;

        if (Item.DataType.from(scheduledActivity.getDataType()) != Item.DataType.TRACKER) {
            Intent intent = new Intent(application, ContentActivity.class);
            intent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 2001);
            intent.putExtra("com.pellenex.android.ofwwatch.extra.JOURNAL_ID", scheduledActivity.getJournalId());

             long scheduledMillis;
             long reminderMillis;
             // A parseable UTC air date replaces both the scheduled and the reminder time.
             // Otherwise the stored times are sent.
             if (Strings.isBlank(scheduledActivity.getAirDate())) {
                 // No air date: use the stored times
                 scheduledMillis = scheduledActivity.getScheduledMillis();
                 reminderMillis = scheduledActivity.getReminderMillis();
             }
             else {
                 // Use the air date for both times when it parses
                 Date airDate = Dates.parseISODOTUtcDate(scheduledActivity.getAirDate());
                 if (airDate != null) {
                     scheduledMillis = airDate.getTime();
                     reminderMillis = airDate.getTime();
                 }
                 else {
                     // Air date could not be parsed
                     scheduledMillis = scheduledActivity.getScheduledMillis();
                     reminderMillis = scheduledActivity.getReminderMillis();
                 }
             }

            intent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_MILLIS", scheduledMillis);
            intent.putExtra("com.pellenex.android.ofwwatch.extra.REMINDER_MILLIS", reminderMillis);
            intent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_ACTIVITY_ID", scheduledActivity.getId());
            intent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_ITEM_ID", scheduledActivity.getItemId());
            intent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_DATA_TYPE", scheduledActivity.getDataType());
            // Only the ContentActivity path carries from_dashboard.
            intent.putExtra("from_dashboard", fromDashboard);

            // Required because the activity is started from the Application context, which has no
            // task of its own.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } else {
            Intent intent = new Intent(application, ModalService.class);
            intent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", ModalService.OPERATION_SCHEDULED_ACTIVITIES);
            intent.putExtra("com.pellenex.android.ofwwatch.extra.JOURNAL_ID", scheduledActivity.getJournalId());
            intent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_MILLIS", scheduledActivity.getScheduledMillis());
            intent.putExtra("com.pellenex.android.ofwwatch.extra.REMINDER_MILLIS", scheduledActivity.getReminderMillis());
            intent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_ACTIVITY_ID", scheduledActivity.getId());
            intent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_ITEM_ID", scheduledActivity.getItemId());
            intent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_DATA_TYPE", scheduledActivity.getDataType());

            // The modal service needs the system alert permission. Without it the prepared intent
            // is posted on the bus with the permission request event, so it can be started once
            // permission is granted.
            if (modalHelper.isSystemAlertGranted()) {
                application.startService(intent);
            } else {
                BusProvider.getInstance().post(new SystemAlertPermissionRequestEvent(intent));
            }
        }
    }

    public void launchCarePlanBooklet(String carePlanId) {
        launchCarePlanBooklet(carePlanId, null);
    }

    /**
     * Opens the booklet with operation 6014. The activity id extra is added only when not blank.
     */
    public void launchCarePlanBooklet(String carePlanId, String scheduledActivityId) {
        Intent bookletIntent = new Intent(application, ContentActivity.class);
        bookletIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6014);
        bookletIntent.putExtra("extra_care_plan_id", carePlanId);

        if (!Strings.isBlank(scheduledActivityId))
            bookletIntent.putExtra("extra_schedule_activity", scheduledActivityId);

        // Needed when starting an activity from the Application context.
        bookletIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(bookletIntent);
    }

  public void launchCarePlanGetStarted(String carePlanId, Context context) {
    Intent getStartedScreenIntent = new Intent(context, ContentActivity.class);
    getStartedScreenIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 1510);
    getStartedScreenIntent.putExtra(
        "extra_care_plan_id", carePlanId);
    // NEW_TASK is needed when context is not an Activity, such as the Application. Without it,
    // startActivity throws.
    getStartedScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(getStartedScreenIntent);
  }

// <editor-fold desc="Care plan photos">
  /**
   * Will save generic photos of an api CarePlan.
   *
   * @param carePlan the CarePlan whose photos will be saved.
   */
  private void saveGenericPhotos(CarePlan carePlan) {
    // A null plan or null photo list saves nothing. Entries with no photos are skipped.
    if (carePlan == null || carePlan.getGenericActivityCoverPhotos() == null) return;
    for (GenericActivityCoverPhoto genericPhoto : carePlan.getGenericActivityCoverPhotos()) {
      if (genericPhoto.getPhotos() == null || genericPhoto.getPhotos().isEmpty()) continue;
      int numberOfPhotos = genericPhoto.getPhotos().size();
      for (int i = 0; i < numberOfPhotos; i++) {
        PhotoData photoData = new PhotoData();
        photoData.setPhotoId(genericPhoto.getId());
        photoData.setCarePlanId(carePlan.getId());
        photoData.setDataType(genericPhoto.getDataType());
        photoData.setItemType(genericPhoto.getType());
        // Writes one PhotoData row per photo. Its position is the index in the list, so the order
        // of the photos is kept.
        photoData.setPosition(i);
        photoData.setPhoto(genericPhoto.getPhotos().get(i));
        photoData.prepareToDatabase();
        SugarRecord.save(photoData);
      }
    }
  }
// </editor-fold>

// <editor-fold desc="Journal Care Plan API">
  public Subscription prescribeCarePlanToApi(String carePlanId, String journalId, boolean isSelfPrescribed,
                                             Observer<JournalCarePlan> observer) {
    // The observer must subscribe before the request starts, because a PublishSubject replays
    // nothing to late subscribers. The returned Subscription only detaches the observer; the
    // request itself keeps running.
    PublishSubject<JournalCarePlan> subject = PublishSubject.create();
    Subscription subscription = subject.subscribe(observer);
    CarePlanPrescribeRequest request = new CarePlanPrescribeRequest(carePlanId, journalId,
        isSelfPrescribed ? 1 : 0);
    carePlanService.prescribeCarePlan(request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subject);

    return subscription;
  }

  public Subscription acceptCarePlanToApi(String journalCarePlanId, String dateAccepted,
                                          Observer<JournalCarePlan> observer) {
    PublishSubject<JournalCarePlan> subject = PublishSubject.create();
    Subscription subscription = subject.subscribe(observer);
    CarePlanAcceptRequest request = new CarePlanAcceptRequest(dateAccepted);
    carePlanService.acceptCarePlan(journalCarePlanId, request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subject);

    return subscription;
  }

  public Subscription startCarePlanToApi(String dateStarted, String journalCarePlanId,
                                         Observer<JournalCarePlan> observer) {
    PublishSubject<JournalCarePlan> subject = PublishSubject.create();
    Subscription subscription = subject.subscribe(observer);
    CarePlanStartRequest request = new CarePlanStartRequest(dateStarted);
    carePlanService.startCarePlan(journalCarePlanId, request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subject);

    return subscription;
  }

  /**
   * Fire-and-forget overload. It saves the returned journal care plan locally and only logs
   * failures.
   */
  public Subscription startCarePlanToApi(String dateStarted, String journalCarePlanId) {
    return startCarePlanToApi(dateStarted, journalCarePlanId, new Observer<JournalCarePlan>() {
      @Override public void onCompleted() {
      }

      @Override public void onError(Throwable e) {
        Timber.w(e, "Failed to start care plan to api.");
      }

      @Override public void onNext(JournalCarePlan journalCarePlan) {
        saveJournalCarePlan(journalCarePlan, new Observer<Void>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            Timber.e(e, "Failed to save the journal care plan to the db.");
          }

          @Override public void onNext(Void aVoid) {
          }
        });
      }
    });
  }

  public Subscription getJournalCarePlansFromApi(int page, String journalId, boolean isPending,
                                                 Observer<GetJournalCarePlans> observer) {
    PublishSubject<GetJournalCarePlans> subject = PublishSubject.create();
    Subscription subscription = subject.subscribe(observer);

    // isPending chooses the pending endpoint over the regular one. Both take the same journal id
    // and page.
    if (isPending) {
      carePlanService.getJournalCarePlansPending(journalId, page)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(subject);
    } else {
      carePlanService.getJournalCarePlans(journalId, page)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(subject);
    }

    return subscription;
  }

  public Subscription getJournalCarePlansFromApi(String journalId, int page, int perPage,
                                                 Observer<GetJournalCarePlans> observer) {
    PublishSubject<GetJournalCarePlans> subject = PublishSubject.create();
    Subscription subscription = subject.subscribe(observer);

    carePlanService.getJournalCarePlans(journalId, page, perPage)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subject);

    return subscription;
  }

  public Subscription getJournalPersonalCarePlansFromApi(String journalId,
                                                         Observer<GetJournalCarePlans> observer) {
    PublishSubject<GetJournalCarePlans> subject = PublishSubject.create();
    Subscription subscription = subject.subscribe(observer);

    carePlanService.getJournalCarePlans(journalId, "journal")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subject);

    return subscription;
  }

  public Subscription getGroupMembersFromApi(String groupId, Observer<GetGroupUsers> observer) {
    PublishSubject<GetGroupUsers> subject = PublishSubject.create();
    Subscription subscription = subject.subscribe(observer);

    carePlanService.getGroupMembers(groupId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subject);

    return subscription;
  }
// </editor-fold>

// <editor-fold desc="Journal Care Plan">
  public void saveJournalCarePlans(final Journal journal,
                                   final List<JournalCarePlan> journalCarePlans,
                                   final Observer<Void> observer) {
    if (Lists.isEmpty(journalCarePlans)) {
      observer.onCompleted();
      Timber.d("no more journal careplans to save. . .");
      return;
    }

    // Removes the head of the caller's list, so the list is used up as items are saved. Each call
    // saves one journal care plan and then calls itself with the shorter list until it is empty. A
    // null or empty list completes the observer at once.
    final JournalCarePlan journalCarePlan = journalCarePlans.remove(0);
    Observable.create(new Observable.OnSubscribe<Date>() {
      @Override public void call(Subscriber<? super Date> subscriber) {
        Timber.d("saving journal care plans. . . count: " + journalCarePlans.size());
        JournalCarePlan journalCpFromDb = Select.from(JournalCarePlan.class)
            .where(Condition.prop("CARE_PLAN_ID").eq(journalCarePlan.getCarePlanId()),
                Condition.prop("JOURNAL_ID").eq(journal.getId()))
            .first();
        if (journalCpFromDb != null) {
          // Copies the locally stored action for the same care plan and journal onto the record
          // from the API. Without this, saving the API record would replace the local action.
          journalCarePlan.setAction(journalCpFromDb.getAction());
        }
        // The id comes from generateId() and is set before saving, so saving the same plan again
        // should hit the same row.
        journalCarePlan.setJournalCarePlanId(journalCarePlan.generateId());
        journalCarePlan.setIsSynced(true);
        SugarRecord.save(journalCarePlan);
        if (journalCarePlan.getCareplan() != null) {
          journalCarePlan.getCareplan().prepareToDatabase();
          SugarRecord.save(journalCarePlan.getCareplan());
        }
        // Saves the accepting user only when it is not the signed-in user from appSession.
        // Prescriber below follows the same rule.
        if (journalCarePlan.getAcceptedUser() != null && !journalCarePlan.getAcceptedUser()
            .getId()
            .equals(appSession.getUser().getId())) {
          journalCarePlan.getAcceptedUser().prepareToDb();
          SugarRecord.save(journalCarePlan.getAcceptedUser());
        }
        if (journalCarePlan.getPrescriber() != null && !journalCarePlan.getPrescriber()
            .getId()
            .equals(appSession.getUser().getId())) {
          journalCarePlan.getPrescriber().prepareToDb();
          SugarRecord.save(journalCarePlan.getPrescriber());
        }
        // The date passed to item setup is chosen in this order: dateStarted, then dateAccepted. A
        // GROUP plan with neither is stamped with the current date, and that date is saved. Any
        // other plan with no dates fails, and that plan is skipped.
        if (!Strings.isBlank(journalCarePlan.getDateStarted())) {
          subscriber.onNext(Dates.parseIsoDate(journalCarePlan.getDateStarted()));
        } else {
          if (!Strings.isBlank(journalCarePlan.getDateAccepted())) {
            subscriber.onNext(Dates.parseIsoDate(journalCarePlan.getDateAccepted()));
            // An accepted PUBLIC plan that has not started is also started on the API, using the
            // accept date. This is fire-and-forget; the save chain does not wait for it.
            if (journalCarePlan.getCareplan() != null &&
                CarePlan.CarePlanType.PUBLIC.toString()
                    .equals(journalCarePlan.getCareplan().getType())) {
              startCarePlanToApi(journalCarePlan.getDateAccepted(), journalCarePlan.getId());
            }
          } else {
            if (journalCarePlan.getCareplan() != null &&
                CarePlan.CarePlanType.GROUP.toString()
                    .equals(journalCarePlan.getCareplan().getType())) {
              journalCarePlan.setDateAccepted(Dates.getCurrentISODate());
              SugarRecord.save(journalCarePlan);
              subscriber.onNext(Dates.parseIsoDate(journalCarePlan.getDateAccepted()));
            } else {
              subscriber.onError(
                  new IllegalArgumentException("Journal care plan start date is NULL"));
            }
          }
        }
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Date>() {
          @Override public void onCompleted() {
            observer.onCompleted();
          }

          @Override public void onError(Throwable e) {
            Timber.e(e, "Failed to save a journal care plan.");
            // A failure on one journal care plan is only logged, and the rest of the list is still
            // saved. The outer observer never receives this error.
            saveJournalCarePlans(journal, journalCarePlans, observer);
          }

          @Override public void onNext(Date startDate) {
            initJournalCarePlanItemActivities(journal, journalCarePlan, startDate,
                new Observer<Void>() {
                  @Override public void onCompleted() {
                    saveJournalCarePlans(journal, journalCarePlans, observer);
                  }

                  @Override public void onError(Throwable e) {
                    Timber.w(e, "Failed initialize journal care plan items.");
                    saveJournalCarePlans(journal, journalCarePlans, observer);
                  }

                  @Override public void onNext(Void aVoid) {
                  }
                });
          }
        });
  }

  public void initJournalCarePlanItemActivities(final Journal journal,
                                                final JournalCarePlan journalCarePlan,
                                                final Date dateStarted,
                                                final Observer<Void> observer) {
    // observer may be null. In that case, errors are only logged.
    getCarePlan(journalCarePlan.getCarePlanId(), new Observer<CarePlan>() {
      @Override public void onCompleted() {
      }

      @Override public void onError(Throwable e) {
        if (observer != null) {
          observer.onError(e);
        } else {
          Timber.w(e, "Failed to get care plan.");
        }
      }

      @Override public void onNext(CarePlan carePlan) {
        if (carePlan != null) {
          initJournalCarePlanItemActivities(journal, dateStarted, carePlan, observer);
        } else {
          String message =
              String.format("Care plan of id '%s' doesn't seem to exist.", journalCarePlan.getId());
          if (observer != null) {
            observer.onError(new IllegalArgumentException(message));
          } else {
            Timber.e(message);
          }
        }
      }
    });
  }

// </editor-fold>

// <editor-fold desc="Care Plan API">
  private void initJournalCarePlanItemActivities(final Journal journal, final Date dateStarted,
                                                 final CarePlan carePlan,
                                                 final Observer<Void> observer) {
    if (carePlan == null) {
      String message = "carePlan is NULL";
      if (observer != null) {
        observer.onError(new IllegalArgumentException(message));
      } else {
        Timber.e(message);
      }
      return;
    }

    // Saving the care plan runs alongside the item download. A save failure is only logged and
    // does not stop the plan from starting.
    saveCarePlan(carePlan, new Observer<Void>() {
      @Override public void onCompleted() {
      }

      @Override public void onError(Throwable e) {
        Timber.e(e, "Failed to save the care plan for the journal care plan.");
      }

      @Override public void onNext(Void aVoid) {
      }
    });

    // startCarePlan runs only after the first page of items is saved, so it has items to work
    // with.
    downloadFirstFewCarePlanItems(carePlan.getId(), new Observer<Void>() {
      @Override public void onCompleted() {
        startCarePlan(carePlan, journal, dateStarted, observer);

        // Compares the lowercased enum name with the plan type.
        if (CarePlan.CarePlanType.JOURNAL.name().toLowerCase().equals(carePlan.getType())) {
          saveBookmarkedRecipesAndDirectory();
        }
      }

      @Override public void onError(Throwable e) {
        if (observer != null) {
          observer.onError(e);
        } else {
          Timber.e(e, "Failed to save the downloaded careplan items.");
        }
      }

      @Override public void onNext(Void aVoid) {
      }
    });
  }

  public void downloadFirstFewCarePlanItems(final String carePlanId, final Observer<Void> observer) {
    // Fetches only page 1, with day "0", sorted by rrule_parsed_date, descending (asc 0).
    // downloadCarePlanItems handles full paging.
    getCarePlanItemsFromApi(carePlanId, 1, "0", "rrule_parsed_date", 0, new Observer<CarePlanItems>() {
      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable e) {
        if (observer != null) {
          observer.onError(e);
        } else {
          Timber.w(e, "Failed to get care plan items from the api.");
        }
      }

      @Override public void onNext(CarePlanItems carePlanItems) {
        // No items still counts as success: onNext(null) and then onCompleted are sent, so the
        // caller goes on to start the plan.
        if (carePlanItems == null || Lists.isEmpty(carePlanItems.getItems())) {
          if (observer != null) {
            observer.onNext(null);
            observer.onCompleted();
          }
          return;
        }

        saveCarePlanItems(carePlanId, carePlanItems.getItems(), observer);
      }
    });
  }

  public void downloadCarePlanItems(final String carePlanId, final Observer<Void> observer) {
    downloadCarePlanItems(carePlanId, 1, observer);
  }

  public synchronized void preDownloadCarePlanItemsPlaceholderImages(
      final List<Item> carePlanItems) {
    preDownloadCarePlanItemsPlaceholderImages(carePlanItems, false);
  }

  /**
   * Only warms Glide's disk cache. The download targets ignore their results. Items with no data
   * are skipped.
   */
  public synchronized void preDownloadCarePlanItemsPlaceholderImages(
      final List<Item> carePlanItems, boolean alsoPreDownloadLargeCoverPhoto) {
    if (carePlanItems == null || carePlanItems.isEmpty()) return;

    for (Item item : carePlanItems) {
      if (item.getData() == null || item.getData().isJsonNull()) {
        continue;
      }

      // Pre download small cover photo.
      String coverPhotoUrl = item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small);
      if (!Strings.isBlank(coverPhotoUrl)) {
        Glide.with(application)
            .load(coverPhotoUrl)
            .downloadOnly(new SimpleTarget<File>() {
              @Override public void onResourceReady(File resource,
                                                    GlideAnimation<? super File> glideAnimation) {
              }
            });
      }

      // Pre download large cover photo.
      if (alsoPreDownloadLargeCoverPhoto) {
        String largeCoverPhotoUrl = item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large);
        if (!Strings.isBlank(largeCoverPhotoUrl)) {
          Glide.with(application)
              .load(largeCoverPhotoUrl)
              .downloadOnly(new SimpleTarget<File>() {
                @Override public void onResourceReady(File resource,
                                                      GlideAnimation<? super File> glideAnimation) {
                }
              });
        }
      }

      // A malformed attachment, such as data that is not an object or has no attachment_type,
      // throws here. It is caught and logged, so the remaining items are still processed.
      try {
        if (Item.ContentType.from(item.getItemType()) == Item.ContentType.ATTACHMENT) {
          String attachmentType = item.getData().getAsJsonObject()
              .get("attachment_type")
              .getAsString();
          if (attachmentType.equalsIgnoreCase(Attachment.AttachmentType.PLAYLIST.toString()) ||
              attachmentType.equalsIgnoreCase(Attachment.AttachmentType.SLIDESHOW.toString())) {
            // Uses the stored data JSON when present; otherwise it serializes the JsonElement
            // again before parsing it as an AttachmentSeries.
            String json = item.getDataJson();
            if (Strings.isBlank(json)) {
              json = gson.toJson(item.getData());
            }
            AttachmentSeries attachment = gson.fromJson(json, AttachmentSeries.class);
            if (attachment != null && attachment.getList() != null &&
                !attachment.getList().isEmpty()) {
              // Only the small cover of each episode is pre-downloaded. Episodes without photos
              // are skipped.
              for (SeriesEpisode se : attachment.getList()) {
                if (se.getPhotos() != null && !Strings.isBlank(se.getPhotos().getSmall())) {
                  String episodeCoverPhoto = se.getPhotos().getSmall();
                  Glide.with(application)
                      .load(episodeCoverPhoto)
                      .downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource,
                                                    GlideAnimation<? super File> glideAnimation) {
                        }
                      });
                }
              }
            }
          }
        }
      } catch (Exception e) {
        Timber.w(e, "Error");
      }
    }
  }

  public synchronized void downloadCarePlanItems(final String carePlanId,
                                                 final int page,
                                                 final Observer<Void> observer) {
    String day = null;
    String sort = null;
    int asc = 1;

    // This one care plan id is fetched with day "0", sorted by rrule_parsed_date, descending. All
    // other ids use the server's default order, ascending.
    if (Strings.areEqual("3EDE0CBB-DBE8-AB3B-CFD1-03CC850A1019", carePlanId)) {
      day = "0";
      sort = "rrule_parsed_date";
      asc = 0;
    }

    getCarePlanItemsFromApi(carePlanId, page, day, sort, asc,
        new Observer<CarePlanItems>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            Timber.w(e, "Error");
            observer.onError(e);
          }

          @Override public void onNext(CarePlanItems carePlanItems) {
            // A null or error response stops paging at this page and is reported to the observer.
            if (carePlanItems == null || carePlanItems.hasError()) {
              observer.onError(new IllegalStateException("Failed to get care plan items page " + page));
              return;
            }

            // The next page number is read from the "page" query parameter of the next link, and
            // is 0 when there is none. For example, page 2 with a next link of page=3 continues.
            // No link gives 0, which ends paging. A link that does not point past the current page
            // also ends paging, so the loop cannot repeat a page.
            final int nextPage =
                carePlanItems.hasNext() ? Numbers.parseInt(Uris.extractQueryParam(carePlanItems.getNextLink(), "page")) : 0;
            final boolean isLastPage = nextPage <= page;
            saveCarePlanItems(carePlanId, carePlanItems.getItems(), new Observer<Void>() {
              @Override public void onCompleted() {
                // After each page is saved, its small cover images are pre-downloaded before the
                // next page is requested.
                preDownloadCarePlanItemsPlaceholderImages(carePlanItems.getItems());
                if (isLastPage) {
                  observer.onCompleted();
                } else {
                  // Fetches the next page through a recursive call from the save callback. The
                  // method lock is not held across pages, because each call returns before its
                  // callbacks run.
                  downloadCarePlanItems(carePlanId, nextPage, observer);
                }
              }

              @Override public void onError(Throwable e) {
                Timber.w(e, "Error");
                observer.onError(e);
              }

              @Override public void onNext(Void aVoid) {

              }
            });
          }
        });
  }

  public void getJournalCarePlansItemsFromDB(final String journalId, final String carePlanType,
                                             Observer<List<Item>> observer) {
    Observable.create(new Observable.OnSubscribe<List<Item>>() {
      @Override public void call(Subscriber<? super List<Item>> subscriber) {
        // Selects items whose care plan is of the given type and linked to the given journal. Both
        // values are bound as query arguments, in the same order as the placeholders.
        String query =
            "CARE_PLAN_ID IN (SELECT CarePlan._ID FROM CarePlan JOIN JournalCarePlan ON " +
                "CarePlan._ID = JournalCarePlan.CARE_PLAN_ID " +
                "WHERE CarePlan.TYPE = ? AND JournalCarePlan.JOURNAL_ID = ?)";
        List<Item> items =
            Select.from(Item.class).where(query, new String[]{ carePlanType, journalId }).list();
        subscriber.onNext(items);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  public void saveCarePlanItems(final String carePlanId, final List<Item> carePlanItems,
                                Observer<Void> observer) {
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override public void call(Subscriber<? super Void> subscriber) {
        // Skips items with no data or a blank data type. A null or empty list still sends
        // onNext(null) and onCompleted.
        if (!Lists.isEmpty(carePlanItems)) {
          for (Item item : carePlanItems) {
            if (item.getData() == null || item.getData().isJsonNull() || Strings.isBlank(
                item.getDataType())) {
              continue;
            }
            // carePlanId must be set before prepareItemToDatabase and save, so each item row links
            // to its plan.
            item.setCarePlanId(carePlanId);
            prepareItemToDatabase(item);
            SugarRecord.save(item);
            // The post type is saved as its own record, after its item.
            if (item.getPostType() != null) {
              item.getPostType().prepareToDatabase();
              SugarRecord.save(item.getPostType());
            }
          }
        }
        subscriber.onNext(null);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
  }
// </editor-fold>

    /**
     * Items with a blank data type are skipped. A null or empty list still emits a single null
     * value and completes, on the main thread.
     */
    public void saveCarePlanItemsEvenWithoutData(final String carePlanId, final List<Item> items,
                                                 Observer<Void> observer) {

        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                if (!Lists.isEmpty(items)) {
                    for (Item item : items) {
                        if (!Strings.isBlank(item.getDataType())) {
                            item.setCarePlanId(carePlanId);
                            // The item is prepared before saving so its stored form reflects the
                            // preparation, which may also store nearby persons and playlist
                            // episodes.
                            prepareItemToDatabase(item);
                            SugarRecord.save(item);
                            // The post type is saved after its item, and only when present.
                            if (item.getPostType() != null) {
                                item.getPostType().prepareToDatabase();
                                SugarRecord.save(item.getPostType());
                            }
                        }
                    }
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);

    }

    /**
     * Every category is saved as a new row with a fresh random id, so saving the same list twice
     * stores duplicates. Its items are then linked to that new id rather than to any id from the
     * input. A null or empty list saves nothing.
     */
    public void saveFaqCategory(List<FaqCategory> categories, String parent_id) {

        if (categories != null) {
            if (categories != null) {
                List<FaqItem> items = null;

                if (categories.size() > 0) {
                    for (int i = 0; i <= categories.size() - 1; i++) {
                        FaqCategory category = new FaqCategory();

                        category.setName(categories.get(i).getName());
                        category.setItems(categories.get(i).getItems());
                        category.setParentId(parent_id);
                        // The id must be set before saving, because saveFaqItem below uses it as
                        // the parent id of the items.
                        category.set_id(UUID.randomUUID().toString());

                        category.setIsDeleted(categories.get(i).getIsDeleted());
                        SugarRecord.save(category);

                        items = categories.get(i).getItems();
                        saveFaqItem(items, category.get_id());
                    }
                }
            }
        }
    }

    /**
     * Like categories, each item is stored as a new row with a fresh random id, so repeated saves
     * duplicate rows. A null or empty list saves nothing.
     */
    public void saveFaqItem(List<FaqItem> items, String parent_id) {

        if (items != null) {
            if (items != null) {
                if (items.size() > 0) {
                    for (int j = 0; j <= items.size() - 1; j++) {
                        FaqItem item = new FaqItem();

                        item.setName(items.get(j).getName());
                        item.setAnswer(items.get(j).getAnswer());
                        item.setQuestion(items.get(j).getQuestion());
                        item.set_id( UUID.randomUUID().toString());
                        item.setParentId(parent_id);
                        SugarRecord.save(item);
                    }
                }
            }
        }
    }

    public void prepareItemToDatabase(Item item) {
        if (item.getDataType().equalsIgnoreCase(Item.DataType.CONTENT.name())) {
            if (Item.ContentType.ATTACHMENT.name().equalsIgnoreCase(item.getItemType()) &&
                    item.getData().getAsJsonObject().has("attachment_type")) {
                AttachmentSeries attachmentSeries;
                try {
                    attachmentSeries = gson.fromJson(item.getData(), AttachmentSeries.class);
                } catch (JsonSyntaxException e) {
                    Timber.e(e, "Failed to deserialize the attachment series.");
                    item.prepareToDatabase();
                    return;
                }

                if (Attachment.AttachmentType.from(attachmentSeries.getAttachmentType()) ==
                        Attachment.AttachmentType.PLAYLIST) {
                    // Episodes are saved before the list is cleared. For example, a playlist of 5
                    // episodes is stored with count 5 and an empty list, so its JSON keeps only
                    // the count.
                    saveAttachmentSeriesEpisodes(attachmentSeries);
                    item.prepareToDatabase();
                    if (attachmentSeries.getList() != null) {
                        attachmentSeries.setCount(attachmentSeries.getList().size());
                        attachmentSeries.getList().clear();
                    }
                } else {
                    // Non-playlist series keep their list in the stored JSON; a null or empty list
                    // gives count 0.
                    attachmentSeries.setCount(!Lists.isEmpty(attachmentSeries.getList()) ? attachmentSeries.getList().size() : 0);
                    item.prepareToDatabase();
                }
                // This runs after item.prepareToDatabase(), so the series serialized here is the
                // data JSON left on the item.
                item.setDataJson(gson.toJson(attachmentSeries));
            } else if (Item.ContentType.PERSON.name().equalsIgnoreCase(item.getItemType())) {
                // A person item counts as nearby from its attached plan when it has one. The
                // database is consulted only when no plan is attached, and then only among plans
                // submitted by the session user, which must be non-null.
                boolean isNearbyPlan = false;
                if (item.getCarePlan() != null && CarePlan.CarePlanType.NEARBY.name().equalsIgnoreCase(item.getCarePlan().getType())) {
                    isNearbyPlan = true;
                } else if (item.getCarePlan() == null) {
                    CarePlan carePlan = Select.from(CarePlan.class)
                            .where("_ID = ? AND LOWER(TYPE) = LOWER(?) AND SUBMITTED_BY = ?",
                                    new String[]{item.getCarePlanId(), CarePlan.CarePlanType.NEARBY.name(), appSession.getUser().getId()})
                            .first();
                    if (carePlan != null && CarePlan.CarePlanType.NEARBY.name().equalsIgnoreCase(carePlan.getType())) {
                        isNearbyPlan = true;
                    }
                }

                if (isNearbyPlan) {
                    try {
                        NearbyPerson nearbyPerson = gson.fromJson(item.getData(), NearbyPerson.class);
                        nearbyPerson.setItemId(item.getId());
                        nearbyPerson.prepareToDatabase();
                        SugarRecord.save(nearbyPerson);
                        if (nearbyPerson.getUser() != null) {
                            nearbyPerson.getUser().prepareToDb();
                            SugarRecord.save(nearbyPerson.getUser());
                        }
                        // The event is posted from whichever thread called this method, which is
                        // the io scheduler when called from saveCarePlanItemsEvenWithoutData.
                        BusProvider.getInstance().post(new NearbyPersonSavedEvent(nearbyPerson));
                    } catch (Exception e) {
                        Timber.w(e, "Error in saving nearby person");
                    }
                }

                item.prepareToDatabase();
            } else {
                item.prepareToDatabase();
            }
        } else {
            item.prepareToDatabase();
        }
    }

    /**
     * Persists one journal care plan fetched from the server and marks it synced. The attached
     * care plan is written only when it is absent locally or strictly newer. The observer receives
     * only onCompleted, on the main thread.
     */
    public void saveJournalCarePlan(final JournalCarePlan journalCarePlan,
                                    Observer<Void> observer) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                boolean shouldSaveAttachedCarePlanToDb = true;

                JournalCarePlan journalCpFromDb = Select.from(JournalCarePlan.class)
                        .where(Condition.prop("_ID").eq(journalCarePlan.getId()))
                        .first();

                if (journalCpFromDb != null) {
                    // The locally stored action survives the incoming copy, so a save from the
                    // server never resets it.
                    journalCarePlan.setAction(journalCpFromDb.getAction());
                }

                journalCarePlan.setJournalCarePlanId(journalCarePlan.generateId());
                journalCarePlan.setIsSynced(true);
                SugarRecord.save(journalCarePlan);

                // Related users are stored from this payload except the session user, whose own
                // record is never overwritten here.
                if (journalCarePlan.getAcceptedUser() != null &&
                        !journalCarePlan.getAcceptedUser().getId().equals(appSession.getUser().getId())) {
                    journalCarePlan.getAcceptedUser().prepareToDb();
                    SugarRecord.save(journalCarePlan.getAcceptedUser());
                }

                if (journalCarePlan.getPrescriber() != null &&
                        !journalCarePlan.getPrescriber().getId().equals(appSession.getUser().getId())) {
                    journalCarePlan.getPrescriber().prepareToDb();
                    SugarRecord.save(journalCarePlan.getPrescriber());
                }

                if (journalCarePlan.getCareplan() != null) {
                    CarePlan carePlanFromDb = Select.from(CarePlan.class)
                            .where(Condition.prop("_ID").eq(journalCarePlan.getCarePlanId()))
                            .first();
                    if (carePlanFromDb != null) {
                        // updatedAt values are compared as strings, which orders correctly only
                        // while both sides use the same timestamp format. A blank incoming
                        // updatedAt keeps the stored plan when one exists.
                        if (!Strings.isBlank(journalCarePlan.getCareplan().getUpdatedAt()) &&
                                journalCarePlan.getCareplan().getUpdatedAt().compareTo(carePlanFromDb.getUpdatedAt()) > 0) {
                            shouldSaveAttachedCarePlanToDb = true;
                        } else {
                            shouldSaveAttachedCarePlanToDb = false;
                        }
                    }

                    if (shouldSaveAttachedCarePlanToDb) {
                        journalCarePlan.getCareplan().prepareToDatabase();
                        SugarRecord.save(journalCarePlan.getCareplan());

                        saveGenericPhotos(journalCarePlan.getCareplan());
                    }
                }

                subscriber.onCompleted();
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
    }

    /**
     * Same rules as saveJournalCarePlan, applied to each element in turn. One difference: when the
     * attached plan is not newer, its approval flag is still copied onto the stored plan. A null
     * list is not accepted.
     */
    public void saveJournalCarePlans(final List<JournalCarePlan> journalCarePlans,
                                     Observer<Void> observer) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                for (JournalCarePlan journalCarePlan : journalCarePlans) {
                    boolean shouldSaveAttachedCarePlanToDb = true;

                    JournalCarePlan journalCpFromDb = Select.from(JournalCarePlan.class)
                            .where(Condition.prop("_ID").eq(journalCarePlan.getId()))
                            .first();

                    if (journalCpFromDb != null) {
                        journalCarePlan.setAction(journalCpFromDb.getAction());
                    }

                    journalCarePlan.setJournalCarePlanId(journalCarePlan.generateId());
                    journalCarePlan.setIsSynced(true);
                    SugarRecord.save(journalCarePlan);

                    if (journalCarePlan.getAcceptedUser() != null &&
                            !journalCarePlan.getAcceptedUser().getId().equals(appSession.getUser().getId())) {
                        journalCarePlan.getAcceptedUser().prepareToDb();
                        SugarRecord.save(journalCarePlan.getAcceptedUser());
                    }

                    if (journalCarePlan.getPrescriber() != null &&
                            !journalCarePlan.getPrescriber().getId().equals(appSession.getUser().getId())) {
                        journalCarePlan.getPrescriber().prepareToDb();
                        SugarRecord.save(journalCarePlan.getPrescriber());
                    }

                    if (journalCarePlan.getCareplan() != null) {
                        CarePlan carePlanFromDb = Select.from(CarePlan.class)
                                .where(Condition.prop("_ID").eq(journalCarePlan.getCarePlanId()))
                                .first();
                        if (carePlanFromDb != null) {
                            if (!Strings.isBlank(journalCarePlan.getCareplan().getUpdatedAt()) &&
                                    journalCarePlan.getCareplan().getUpdatedAt().compareTo(carePlanFromDb.getUpdatedAt()) > 0) {
                                shouldSaveAttachedCarePlanToDb = true;
                            } else {
                                shouldSaveAttachedCarePlanToDb = false;
                            }
                        }

                        if (shouldSaveAttachedCarePlanToDb) {
                            journalCarePlan.getCareplan().prepareToDatabase();
                            SugarRecord.save(journalCarePlan.getCareplan());

                            saveGenericPhotos(journalCarePlan.getCareplan());
                        } else {
                            // carePlanFromDb is non-null here, because the flag only becomes false
                            // when a stored plan was found.
                            carePlanFromDb.setIsApproved(journalCarePlan.getCareplan().getIsApproved());
                            SugarRecord.save(carePlanFromDb);
                        }
                    }
                }

                subscriber.onCompleted();
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
    }

    public void startCarePlan(CarePlan carePlan, Journal journal, Date startDate) {
        startCarePlan(carePlan, journal, startDate, null);
    }

    /**
     * The start-date update and the schedule build run as two independent chains with no ordering
     * between them. Failures of the start-date update are only logged and never reach
     * startCarePlanObserver. Nearby plans complete without scheduling. An empty activity list
     * completes without saving anything or scheduling reminders.
     */
    public void startCarePlan(final CarePlan carePlan, final Journal journal, final Date startDate,
                              final Observer<Void> startCarePlanObserver) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // The start date is stored as an ISO date string, and every row for this journal
                // and plan pair is updated.
                SugarRecord.executeQuery("UPDATE JournalCarePlan SET DATE_STARTED = ? WHERE JOURNAL_ID = ? AND CARE_PLAN_ID = ?",
                        Dates.toISODate(startDate), journal.getId(), carePlan.getId());
                subscriber.onCompleted();
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Void>() {
                @Override
                public void onCompleted() {
                    Timber.d("carePlan started!");
                    BusProvider.getInstance().post(new JournalCarePlansUpdatedEvent(journal,
                            JournalCarePlansUpdatedEvent.UpdateType.START_CARE_PLAN));
                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Error");
                }

                @Override
                public void onNext(Void aVoid) {

                }
            });

        settingsHelper.getTimeSettings(new Observer<TimeSettings>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (startCarePlanObserver != null) {
                    startCarePlanObserver.onError(e);
                } else {
                    Timber.e(e, "Error");
                }
            }

            @Override
            public void onNext(TimeSettings timeSettings) {
                new ArrayList<>();
                Observer<List<ScheduledActivity>> observer = new Observer<List<ScheduledActivity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (startCarePlanObserver != null) {
                            startCarePlanObserver.onError(e);
                        } else {
                            Timber.e(e, "Error");
                        }
                    }

                    @Override
                    public void onNext(List<ScheduledActivity> carePlanActivities) {
                        if (carePlanActivities.size() == 0) {
                            if (startCarePlanObserver != null) {
                                startCarePlanObserver.onCompleted();
                            }
                        } else {
                            saveCarePlanActivities(carePlanActivities, new Observer<Void>() {
                                @Override
                                public void onCompleted() {
                                    notificationsHelper.scheduleRemindersForCarePlans(new Observer<List<Alarm>>() {
                                        @Override
                                        public void onCompleted() {
                                            Timber.d("NOTIFICATION ALARMS COMPLETED");
                                            // The scheduled event is always posted from the UI
                                            // thread, whichever thread the reminder callback
                                            // arrives on. This needs the presenter to still hold
                                            // an activity.
                                            windowOwnerPresenter.getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    BusProvider.getInstance()
                                                            .post(new CarePlanActivitiesScheduledEvent(carePlan.getId()));
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Timber.w(e, "Error");
                                        }

                                        @Override
                                        public void onNext(List<Alarm> alarms) {

                                        }
                                    });

                                    // Completion is signalled as soon as reminder scheduling has
                                    // been requested, without waiting for the alarms; reminder
                                    // errors are only logged.
                                    if (startCarePlanObserver != null) {
                                        startCarePlanObserver.onCompleted();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (startCarePlanObserver != null) {
                                        startCarePlanObserver.onError(e);
                                    } else {
                                        Timber.e(e, "Error");
                                    }
                                }

                                @Override
                                public void onNext(Void v) {

                                }
                            });
                        }
                    }
                };

                // Nearby care plans have no schedule to process
                if (!Strings.areEqual(carePlan.getType(), CarePlan.CarePlanType.NEARBY.toString())) {
                    // Without saved time settings, defaults from buildTimeSettings are used, so
                    // scheduling never runs with null settings.
                    if (timeSettings == null) {
                        processCarePlanSchedule(carePlan, journal, startDate,
                                settingsHelper.buildTimeSettings(), observer);
                    } else {
                        processCarePlanSchedule(carePlan, journal, startDate, timeSettings, observer);
                    }
                } else if (startCarePlanObserver != null) {
                    startCarePlanObserver.onCompleted();
                }
            }
        });
    }

    /**
     * A null journal care plan just completes. Unlike the save methods, this neither marks the
     * plan synced nor touches the attached care plan.
     */
    public void updateJournalCarePlan(final JournalCarePlan journalCarePlan,
                                      Observer<Void> observer) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                if (journalCarePlan == null) {
                    subscriber.onCompleted();
                } else {
                    journalCarePlan.setJournalCarePlanId(journalCarePlan.generateId());
                    SugarRecord.save(journalCarePlan);
                    subscriber.onCompleted();
                }
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
    }

    public void processAttachmentPreview(ScheduledActivity sa, Attachment attachment,
                                         Attachment.AttachmentDataListener listener) {

    }

    /**
     * The subject is subscribed before the request starts, so no response is missed. Unsubscribing
     * the returned subscription detaches only the observer; the network call keeps running.
     */
    public Subscription removeCarePlanPrescription(String journalCareplanId, String reason, Observer<RemoveCarePlanPrescriptionResponse> observer) {
        PublishSubject<RemoveCarePlanPrescriptionResponse> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        carePlanService.removeCarePlanPrescription(journalCareplanId, reason)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(request);
        return subscription;
    }

    /**
     * Every journal care plan row with this id is removed.
     */
    public void deleteJournalCarePlan(final String id, Observer<Void> observer) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                SugarRecord.deleteAll(JournalCarePlan.class, "_ID = ?", id);
                subscriber.onCompleted();
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
    }
    /**
     * When no activity has this id, the observer receives neither a value nor completion, so
     * callers cannot tell a miss from a pending query. Journal, care plan and item are looked up
     * separately and each may be null. Only the care plan, the item and a found prescriber are
     * passed through prepareFromDatabase or prepareFromDb.
     */
    public void getScheduledActivityById(final String id, Observer<ScheduledActivity> observer) {
        Observable.create(new Observable.OnSubscribe<ScheduledActivity>() {
            @Override
            public void call(Subscriber<? super ScheduledActivity> subscriber) {
                ScheduledActivity schedActivity = Select.from(ScheduledActivity.class)
                        .where(Condition.prop("_id").eq(id))
                        .first();

                if (schedActivity != null) {
                    Journal journal = Select.from(Journal.class)
                            .where(Condition.prop("_ID").eq(schedActivity.getJournalId()))
                            .first();
                    CarePlan carePlan = Select.from(CarePlan.class)
                            .where(Condition.prop("_ID").eq(schedActivity.getCarePlanId()))
                            .first();
                    Item item = Select.from(Item.class)
                            .where(Condition.prop("_id").eq(schedActivity.getItemId()))
                            .first();

                    if (carePlan != null) {
                        carePlan.prepareFromDatabase();
                    }
                    schedActivity.setCarePlan(carePlan);

                    if (item != null) {
                        item.prepareFromDatabase();

                        item.setBookmarked(isBookmarked(item));
                    }
                    schedActivity.setItem(item);
                    schedActivity.setJournal(journal);

                    // The prescriber is taken from the journal care plan rows for the same journal
                    // and plan; when several exist, the first matching user is used.
                    User prescriber = Select.from(User.class)
                            .where("_id IN (SELECT DISTINCT PRESCRIBED_BY FROM JournalCarePlan WHERE JOURNAL_ID = ? AND CARE_PLAN_ID = ? )",
                                    new String[]{schedActivity.getJournalId(), schedActivity.getCarePlanId()})
                            .first();
                    if (prescriber != null) {
                        prescriber.prepareFromDb();
                        schedActivity.setPrescriber(prescriber);
                    }

                    subscriber.onNext(schedActivity);
                    subscriber.onCompleted();
                }
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
    }

    /**
     * Page values are passed straight to the service with a fixed "updated_at" ordering.
     * Unsubscribing the returned subscription detaches only the observer.
     */
    public Subscription getBookmarkFromApi(int currentPage, int perPage, Observer<CarePlanItems> carePlanObserver) {
        PublishSubject<CarePlanItems> request = PublishSubject.create();
        Subscription subscription = request.subscribe(carePlanObserver);

        carePlanService.getCarePlanItemsApi(currentPage, perPage, "updated_at", 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(request);

        return subscription;
    }

    /**
     * No subscription is returned, so the caller cannot detach the observer before the response
     * arrives.
     */
    public void getCarePlanItemFromApi(String carePlanId, String itemId, Observer<Item> observer) {
        PublishSubject<Item> request = PublishSubject.create();
        request.subscribe(observer);

        carePlanService.getCarePlanItem(carePlanId, itemId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(request);
    }

    /**
     * The item must match both the plan id and the item id. When none matches, null is emitted
     * through onNext before completion.
     */
    public void getCarePlanItemFromDB(final String carePlanId, final String itemId,
                                      Observer<Item> observer) {
        Observable.create(new Observable.OnSubscribe<Item>() {
            @Override
            public void call(Subscriber<? super Item> subscriber) {
                Item item = Select.from(Item.class)
                        .where(Condition.prop("CARE_PLAN_ID").eq(carePlanId), Condition.prop("_id").eq(itemId))
                        .first();

                if (item != null) {
                    item.setBookmarked(isBookmarked(item));
                    item.prepareFromDatabase();
                }

                subscriber.onNext(item);
                subscriber.onCompleted();
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
    }

  public void getWorkJournalFromDB(String carePaneId, int page, int per, Observer<CarePlanItems> observer) {

    Observable.create(new Observable.OnSubscribe<CarePlanItems>() {
      @Override
      public void call(Subscriber<? super CarePlanItems> subscriber) {
        CarePlanItems carePlanItems = new CarePlanItems();
        // Page is 1-based, so page 3 with per 20 skips 40 rows; page 0 would give a negative
        // offset.
        int pos = (page - 1) * per;
        List<Item> items = SugarRecord.findWithQuery(Item.class,
            "SELECT * FROM CarePlanItems WHERE CARE_PLAN_ID = ? ORDER BY `updated_at` DESC LIMIT ? OFFSET ?", carePaneId, "" + per, "" + pos);
        // The total counts every item of the care plan, not just the rows on this page.
        int total = (int) SugarRecord.count(Item.class, "CARE_PLAN_ID = ?", new String[] { carePaneId });
        for (Item item : items) {
          item.prepareFromDatabase();
        }
        carePlanItems.setItems(items);
        carePlanItems.setTotal(total);

        subscriber.onNext(carePlanItems);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  public void getCarePlanItemFromDBDayZero(String carePaneId, Observer<Item> observer) {
    Observable.create(new Observable.OnSubscribe<Item>() {
      @Override
      public void call(Subscriber<? super Item> subscriber) {
        List<Item> carePlanItems = Select.from(Item.class)
            .where(Condition.prop("CARE_PLAN_ID").eq(carePaneId),
                Condition.prop("day").eq(0)).list();

        // At most one item is emitted, and the stream completes even when none matches.
        if (carePlanItems != null) {
          // Only the first day-zero item with an applet URL is emitted.
          for (Item carePlanItem : carePlanItems) {
            carePlanItem.prepareFromDatabase();
            AppletsItems app = gson.fromJson(carePlanItem.getData(), AppletsItems.class);
            if (app != null && app.getUrl() != null && !app.getUrl().isEmpty()) {
              subscriber.onNext(carePlanItem);
              break;
            }
          }
        }
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  public Subscription getCarePlanItemsFromApi(String carePlanId, int page, String day, String sort, int asc, Observer<CarePlanItems> observer) {
    PublishSubject<CarePlanItems> sub = PublishSubject.create();
    // The observer is attached before the request starts. The returned subscription only detaches
    // the observer from the subject; the request's own subscription is not returned.
    Subscription subscription = sub.subscribe(observer);
    // The page size is fixed at 25 for this call.
    carePlanService.getCarePlanItems(carePlanId, page, 25, day, sort, asc)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(sub);
    return subscription;
  }

  public Subscription getPersonalCarePlanItemsFromApi(int page, String sort, int asc, String[] type, Observer<CarePlanItems> observer) {
    PublishSubject<CarePlanItems> sub = PublishSubject.create();
    Subscription subscription = sub.subscribe(observer);
    carePlanService.getCarePlanItems(appSession.getUser().getCareplanId(), page, 25, sort, asc, type)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(sub);
    return subscription;
  }

  public Subscription getCarePlanItemsFromApi(String carePlanId, int page, int perPage, Direction direction, Observer<CarePlanItems> observer) {
    PublishSubject<CarePlanItems> sub = PublishSubject.create();
    Subscription subscription = sub.subscribe(observer);
    carePlanService.getCarePlanItems(carePlanId, page, perPage, direction)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(sub);
    return subscription;
  }

  public void markScheduledActivitiesForDelete(Item carePlanItem, Observer<Void> observer) {

    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override
      public void call(Subscriber<? super Void> subscriber) {
        SQLiteDatabase sqL = SugarContext.getSugarContext().getSugarDb().getDB();
        // Marking renames ITEM_ID to id + "_DELETE", so the rows drop out of lookups by the plain
        // id. They can later be removed or restored.
        sqL.execSQL("UPDATE ScheduledActivity SET ITEM_ID = ITEM_ID || '_DELETE' WHERE ITEM_ID = ? AND CARE_PLAN_ID = ?",
            new String[] { carePlanItem.getId(), carePlanItem.getCarePlanId() });
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  public void unmarkScheduledActivitiesForDelete(String carePlanItemId, Observer<Void> observer) {

    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override
      public void call(Subscriber<? super Void> subscriber) {
        SQLiteDatabase sqL = SugarContext.getSugarContext().getSugarDb().getDB();
        // This matches both the plain and the marked id, on ITEM_ID alone, and writes the id with
        // every "_DELETE" stripped.
        sqL.execSQL("UPDATE ScheduledActivity SET ITEM_ID = ? WHERE ITEM_ID = ? OR ITEM_ID = ?",
            new String[] { carePlanItemId.replace("_DELETE", ""), carePlanItemId, carePlanItemId + "_DELETE" });
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  public void deleteMarkedCarePlanItemScheduledActivities(Item carePlanItem, Observer<Void> observer) {
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override
      public void call(Subscriber<? super Void> subscriber) {
        // Only rows marked earlier are removed; unmarked rows for the same item stay.
        SugarRecord.deleteAll(ScheduledActivity.class, "ITEM_ID = ? AND CARE_PLAN_ID = ?", carePlanItem.getId() + "_DELETE",
            carePlanItem.getCarePlanId());
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  public void enableSharedPrefAction(final String key, Observer<Void> observer) {
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override
      public void call(Subscriber<? super Void> subscriber) {
        // apply() writes in the background, so completion does not mean the value is on disk yet.
        sharedPreferences.edit().putBoolean(key, true).apply();
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);

  }

  public void disableSharedPrefAction(final String key, Observer<Void> observer) {
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override
      public void call(Subscriber<? super Void> subscriber) {
        sharedPreferences.edit().putBoolean(key, false).apply();
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);

  }

  /**
   * Activities from every accepted journal of the plan are saved together, and only if at least
   * one was built.
   */
  private void scheduleCarePlanItem(Item carePlanItem, TimeSettings settings) {
    List<ScheduledActivity> schedList = new ArrayList<>();

    List<JournalCarePlan> journalCarePlans = Select.from(JournalCarePlan.class)
        .where(Condition.prop("CARE_PLAN_ID").eq(carePlanItem.getCarePlanId()),
            Condition.prop("IS_ACCEPTED").eq(1)).list();
    if (journalCarePlans != null && journalCarePlans.size() > 0) {
      for (JournalCarePlan journalCarePlan : journalCarePlans) {
        List<ScheduledActivity> scheduledActivities = scheduleJournalCarePlanItem(carePlanItem, journalCarePlan, settings);
        if (scheduledActivities != null) {
          schedList.addAll(scheduledActivities);
        }
      }
    }

    if (schedList != null && schedList.size() > 0) {
      saveNewScheduledActivities(carePlanItem, schedList);
    }
  }

  /**
   * Returns null when there is no journal or start date, when the plan is a nearby plan, or when
   * the item's day is filtered out. Otherwise it returns a list that may be empty.
   */
  public List<ScheduledActivity> scheduleJournalCarePlanItem(Item carePlanItem, JournalCarePlan journalCarePlan, TimeSettings settings) {
    List<ScheduledActivity> schedList = null;

    if (journalCarePlan == null || Strings.isBlank(journalCarePlan.getDateStarted())) {
      return null;
    }

    CarePlan carePlan = null;
    if (carePlanItem.getCarePlan() != null) {
      carePlan = carePlanItem.getCarePlan();
    } else {
      carePlan = Select.from(CarePlan.class).where(Condition.prop("_ID").eq(carePlanItem.getCarePlanId())).first();
    }

    if (Strings.areEqual(carePlan.getType(), CarePlan.CarePlanType.NEARBY.toString())) {
      return null;
    }

    // For this one care plan only items at day zero or below are scheduled. Day -1 items are never
    // scheduled for any plan.
    if ((carePlan.getId().equals("3EDE0CBB-DBE8-AB3B-CFD1-03CC850A1019") && carePlanItem.getDay() > 0) || carePlanItem.getDay() == -1) {
      return null;
    }

    schedList = new ArrayList<>();

    Date startDate = Dates.parseIsoDate(journalCarePlan.getDateStarted());

    Pattern dstart = Pattern.compile("DTSTART=([^;]+);", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
    Pattern until = Pattern.compile("UNTIL=([^;]+);", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);

    // This mutates the item. Recurring items default to the best-time slot, and all others default
    // to "now".
    if (carePlanItem.getTiming() == null || carePlanItem.getTiming().isEmpty()) {
      if (carePlanItem.getRecurrence() != null && !carePlanItem.getRecurrence().isEmpty()) {
        carePlanItem.setTiming(Arrays.asList(TimeSettings.Time.BEST_TIME_TO_ENGAGE.name()));
      } else {
        carePlanItem.setTiming(Arrays.asList("now"));
      }
    }

    String airDate = null;

    // Every activity of the item shares this air date. An unparsable value leaves it null.
    if (carePlanItem.getData() != null && carePlanItem.getData().isJsonObject() && carePlanItem.getData().getAsJsonObject().has("air_date")) {
      Date airDateValue = Dates.parseISODOTUtcDate(carePlanItem.getData().getAsJsonObject().get("air_date").getAsString());
      if (airDateValue != null) {
        airDate = Dates.ISO_DATETIME_DOT.format(airDateValue);
      }
    }

    // Each timing entry yields one activity, or one per occurrence when a recurrence rule is
    // expanded.
    for (String t : carePlanItem.getTiming()) {
      String baseTime = t;
      Date result = null;
      TimeItem timingItem = null;

      int reminderDiff = 0;

      // "BEFORE_X" shifts the reminder 10 minutes earlier and "AFTER_X" 30 minutes later; for
      // example, AFTER_ at 08:00 gives 08:30. t becomes the second "_"-separated part, while
      // baseTime keeps the full string.
      if (t.toUpperCase().startsWith("BEFORE_") || t.toUpperCase().startsWith("AFTER_")) {
        String[] reminderParts = t.split("_");
        t = reminderParts[1];
        if ("BEFORE".equals(reminderParts[0].toUpperCase())) { reminderDiff = -10; } else if ("AFTER".equals(reminderParts[0].toUpperCase())) { reminderDiff = 30; }
      }

      boolean addImmediately = false;

      // A named slot takes its time from the settings. The settings are built once on first need
      // and reused for the remaining timings.
      TimeSettings.Time bestTime = TimeSettings.Time.fromString(t);
      if (bestTime != null) {
        if (settings == null) {
          settings = settingsHelper.buildTimeSettings();
        }

        for (TimeItem item : settings.getItems()) {
          if (bestTime.name().equalsIgnoreCase(item.getKey())) {
            timingItem = item;
            break;
          }
        }

        // A missing slot or an unparsable slot value falls back to the current time.
        if (timingItem != null) {
          try {
            result = SettingsHelper.TIME_FORMAT.parse(timingItem.getValue());
          } catch (ParseException e) {
            Timber.w(e, "Error in parsing timing value: " + t + " for --> " + timingItem.getTitle());
            result = new Date();
          } catch (Exception e) {
            Timber.w(e, "Error in parsing timing value: " + t + " for --> " + timingItem.getTitle());
            result = new Date();
          }
        } else {
          result = new Date();
        }
      } else {
        try {
          // "now" anchors on the creation time, or on the update time for chat logs. Such entries
          // skip the day offset and the reminder shift.
          if ("now".equalsIgnoreCase(t)) {
            result = Dates.parseIsoDate(carePlanItem.getCreatedAt());

            if(carePlanItem.getItemType().equalsIgnoreCase("chat_log")){
              result = Dates.parseIsoDate(carePlanItem.getUpdatedAt());
            }

            addImmediately = true;
          } else {
            // For other strings, a non-recurring item uses its creation time, while a recurring
            // one parses the string as a time of day.
            if (Lists.isEmpty(carePlanItem.getRecurrence())) {
              result = Dates.parseIsoDate(carePlanItem.getCreatedAt());
            } else {
              result = SettingsHelper.TIME_FORMAT.parse(t);
            }
          }
        } catch (ParseException e) {
          Timber.w(e, "Error in parsing timing value: " + t);
          result = new Date();
        }
      }

      // A null date, null timing and -1 millis together mark an entry with no schedule.
      if (result == null) {
        ScheduledActivity schedActivity = new ScheduledActivity();
        schedActivity.setPosition(carePlanItem.getDay());
        schedActivity.setJournalId(journalCarePlan.getJournalId());
        schedActivity.setCarePlanId(journalCarePlan.getCarePlanId());
        schedActivity.setItemId(carePlanItem.getId());
        schedActivity.setItem(carePlanItem);
        schedActivity.setDateScheduled(null);
        schedActivity.setTiming(null);
        schedActivity.setTimingValue(null);
        schedActivity.setScheduledMillis(-1);
        schedActivity.setReminderTiming(null);
        schedActivity.setReminderMillis(-1);
        Timber.d("schedActivity --> reminderMillis: " + schedActivity.getReminderMillis() + " item: " + carePlanItem.getTitle());
        schedActivity.setAirDate(airDate);
        schedList.add(schedActivity);
      } else if (addImmediately) {
        String timingValue = SettingsHelper.TIME_FORMAT.format(result);

        ScheduledActivity schedActivity = new ScheduledActivity();
        schedActivity.setPosition(carePlanItem.getDay());
        schedActivity.setJournalId(journalCarePlan.getJournalId());
        schedActivity.setCarePlanId(carePlan.getId());
        schedActivity.setItemId(carePlanItem.getId());
        schedActivity.setItem(carePlanItem);
        schedActivity.setDateScheduled(Dates.toISODate(result));
        schedActivity.setTiming(baseTime);
        schedActivity.setTimingValue(timingValue);
        schedActivity.setScheduledMillis(result.getTime());
        schedActivity.setReminderTiming(timingValue);
        schedActivity.setReminderMillis(result.getTime());
        schedActivity.setAirDate(airDate);
        Timber.d("schedActivity --> reminderMillis: " + schedActivity.getReminderMillis() + " item: " + carePlanItem.getTitle());
        schedList.add(schedActivity);
      } else {

        Calendar resultCal = Calendar.getInstance();
        resultCal.setTime(result);

        resultCal.add(Calendar.MINUTE, reminderDiff);
        // Only the time of day of resultCal is used below, with seconds zeroed.
        resultCal.set(Calendar.SECOND, 0);

        String timingValue = SettingsHelper.TIME_FORMAT.format(resultCal.getTime());

        // Day is 1-based, so day 0 and day 1 both fall on the start date, and day 3 falls two days
        // later. Negative days are kept as-is.
        int dayOffset = carePlanItem.getDay();
        if (dayOffset > 0) {
          dayOffset = dayOffset - 1;
        }
        Timber.d("startDate --> " + startDate);
        Calendar schedCal = Calendar.getInstance();

        Item.ContentType contentTypes = Item.ContentType.from(carePlanItem.getItemType());

        // Reports anchor on their own creation date instead of the journal start date.
        if (contentTypes == Item.ContentType.ABUSE_REPORT
            || contentTypes == Item.ContentType.MISSING_REPORT) {
          schedCal.setTime(Dates.parseIsoDate(carePlanItem.getCreatedAt()));
        } else {
          schedCal.setTime(startDate);
        }

        schedCal.add(Calendar.DAY_OF_YEAR, dayOffset);

        // HOUR is the 12-hour field, so AM_PM must be copied too for the time of day to match.
        schedCal.set(Calendar.HOUR, resultCal.get(Calendar.HOUR));
        schedCal.set(Calendar.MINUTE, resultCal.get(Calendar.MINUTE));
        schedCal.set(Calendar.SECOND, resultCal.get(Calendar.SECOND));
        schedCal.set(Calendar.AM_PM, resultCal.get(Calendar.AM_PM));
        schedCal.set(Calendar.MILLISECOND, 0);

        // Drop blank recurrence rules in place.
        if (carePlanItem.getRecurrence() != null) {
          // The index advances only when nothing is removed, so consecutive blank entries are all
          // dropped. This edits the item's own list.
          for (int i = 0; i < carePlanItem.getRecurrence().size(); ) {
            if (Strings.isBlank(carePlanItem.getRecurrence().get(i))) {
              carePlanItem.getRecurrence().remove(i);
            } else {
              i++;
            }
          }
        }

        if (carePlanItem.getRecurrence() != null && !carePlanItem.getRecurrence().isEmpty()) {
          // Only the first remaining rule is used.
          String rrule = carePlanItem.getRecurrence().get(0);
          Timber.d("rrule: " + rrule);
          if (!Strings.isBlank(rrule)) {
            long dtsMillis = schedCal.getTimeInMillis();
            Matcher dstartMatcher = dstart.matcher(rrule);

            // The pattern needs a trailing ";", so a DTSTART at the very end of the rule is not
            // found. When it is found, the series starts on that date at the slot's time, and
            // DTSTART is stripped from the rule text.
            if (dstartMatcher.find()) {
              String rruleStart = dstartMatcher.group(1);
              Timber.d("DISTART = " + rruleStart);
              Calendar dtsCal = Calendar.getInstance();
              dtsCal.setTime(Dates.fromRRuleToDate(rruleStart));
              dtsCal.set(Calendar.HOUR_OF_DAY, resultCal.get(Calendar.HOUR_OF_DAY));
              dtsCal.set(Calendar.MINUTE, resultCal.get(Calendar.MINUTE));
              dtsCal.set(Calendar.SECOND, resultCal.get(Calendar.SECOND));
              dtsMillis = dtsCal.getTimeInMillis();

              rrule = dstartMatcher.replaceAll("");
              Matcher untilMatcher = until.matcher(rrule);

              // UNTIL is rewritten with the same time of day as the occurrences.
              if (untilMatcher.find()) {
                String rruleEnd = untilMatcher.group(1);
                Calendar utiCal = Calendar.getInstance();
                utiCal.setTime(Dates.fromRRuleToDate(rruleEnd));
                utiCal.set(Calendar.HOUR_OF_DAY, resultCal.get(Calendar.HOUR_OF_DAY));
                utiCal.set(Calendar.MINUTE, resultCal.get(Calendar.MINUTE));
                utiCal.set(Calendar.SECOND, resultCal.get(Calendar.SECOND));
                rrule = untilMatcher.replaceAll(String.format("UNTIL=%s;", Dates.fromDateToRRule(utiCal.getTime())));
              }
              rruleStart = Dates.fromDateToRRule(dtsCal.getTime());
              Timber.d("DISTART = " + rruleStart);
            } else {
              // Without DTSTART the series starts on the scheduled day, and BY parts pin the time.
              // For example, "FREQ=DAILY;COUNT=5" at 08:30 becomes
              // "FREQ=DAILY;COUNT=5;BYHOUR=8;BYMINUTE=30;BYSECOND=0". The checks are substring
              // matches, so any existing BY part of that name is kept.
              if (!rrule.contains("BYHOUR")) {
                rrule = rrule.concat(";BYHOUR=" + resultCal.get(Calendar.HOUR_OF_DAY));
              }
              if (!rrule.contains("BYMINUTE")) {
                rrule = rrule.concat(";BYMINUTE=" + resultCal.get(Calendar.MINUTE));
              }
              if (!rrule.contains("BYSECOND")) {
                rrule = rrule.concat(";BYSECOND=" + resultCal.get(Calendar.SECOND));
              }
            }

            try {
              RecurrenceSet rSet = new RecurrenceSet(rrule, null, null, null);
              RecurrenceProcessor processor = new RecurrenceProcessor();
              Time dtstart = new Time();
              dtstart.set(dtsMillis);
              Timber.d("dtStartTime --> " + dtstart);
              // Expansion starts at dtstart, and -1 leaves the range open at the end, so the
              // rule's COUNT or UNTIL bounds the result.
              long[] dates = processor.expand(dtstart, rSet, dtstart.toMillis(false), -1);

              // Position here is the 1-based occurrence number, not the item's day.
              int position = 1;
              for (long r : dates) {
                Date rrDate = new Date(r);
                ScheduledActivity schedActivity = new ScheduledActivity();
                schedActivity.setPosition(position);
                schedActivity.setJournalId(journalCarePlan.getJournalId());
                schedActivity.setCarePlanId(journalCarePlan.getCarePlanId());
                schedActivity.setItemId(carePlanItem.getId());
                schedActivity.setItem(carePlanItem);
                schedActivity.setDateScheduled(Dates.toISODate(rrDate));
                schedActivity.setTiming(baseTime);
                schedActivity.setTimingValue(timingValue);
                schedActivity.setScheduledMillis(rrDate.getTime());
                schedActivity.setReminderTiming(timingValue);
                schedActivity.setReminderMillis(rrDate.getTime());
                schedActivity.setAirDate(airDate);
                Timber.d("schedActivity --> reminderMillis: " + schedActivity.getReminderMillis() + " item: " + carePlanItem.getTitle());
                schedList.add(schedActivity);
                position++;
              }
            } catch (DateException | EventRecurrence.InvalidFormatException e) {
              // A bad rule adds nothing for this timing, but the other timings are still
              // processed.
              Timber.w(e, "Error in recurrence processing.");
            }
          }
        } else {
          // A non-recurring item gets a single entry on the offset day at the slot's time.
          ScheduledActivity schedActivity = new ScheduledActivity();
          schedActivity.setPosition(carePlanItem.getDay());
          schedActivity.setJournalId(journalCarePlan.getJournalId());
          schedActivity.setCarePlanId(journalCarePlan.getCarePlanId());
          schedActivity.setItemId(carePlanItem.getId());
          schedActivity.setItem(carePlanItem);
          schedActivity.setDateScheduled(Dates.toISODate(schedCal.getTime()));
          schedActivity.setTiming(baseTime);
          schedActivity.setTimingValue(timingValue);
          schedActivity.setScheduledMillis(schedCal.getTimeInMillis());
          schedActivity.setReminderTiming(timingValue);
          schedActivity.setReminderMillis(schedCal.getTimeInMillis());
          schedActivity.setAirDate(airDate);
          Timber.d("schedActivity --> reminderMillis: " + schedActivity.getReminderMillis() + " item: " + carePlanItem.getTitle());
          schedList.add(schedActivity);
        }
      }
    }

    return schedList;
  }

    /**
     * A null or empty list returns before anything is saved, so no reminders are scheduled and no
     * event is posted.
     */
    private void saveNewScheduledActivities(final Item carePlanItem, final List<ScheduledActivity> activities)
    {
        if (activities == null || activities.isEmpty())
            return;

        saveCarePlanActivities(activities, new Observer<Void>()
        {
            @Override
            public void onCompleted()
            {
                // The inserted event is posted only if at least one new activity falls on today's
                // date. It is posted only after reminders have been scheduled successfully.
                boolean isScheduledToday = false;

                for (ScheduledActivity activity : activities)
                {
                    if (Dates.isCurrentDate(new Date(activity.getScheduledMillis())))
                    {
                        isScheduledToday = true;
                        break;
                    }
                }

                // The flag is copied into a final local so the nested observer can read it.
                final boolean fireEvent = isScheduledToday;

                notificationsHelper.scheduleRemindersForCarePlans(new Observer<List<Alarm>>()
                {
                    @Override
                    public void onCompleted()
                    {
                        Timber.d("success: new careplan items scheduled");
                        if (fireEvent)
                        {
                            BusProvider.getInstance().post(new CarePlanItemInsertedEvent(carePlanItem.getId(), carePlanItem.getCarePlanId()));
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        Timber.w(e, "Failed to schedule reminders for new care plan items.");
                    }

                    @Override
                    public void onNext(List<Alarm> alarms)
                    {
                        // Do nothing. . .
                    }
                });
            }

            @Override
            public void onError(Throwable e)
            {
                Timber.w(e, "Error");
            }

            @Override
            public void onNext(Void aVoid)
            {
                // Do nothing. . .
            }
        });
    }

    public void rescheduleActionableScheduledActivities(final TimeSettings timeSettings,
                                                        final boolean excludePastScheduledActivities,
                                                        final Observer<List<ScheduledActivity>> observer)
    {
        Observable.create(new Observable.OnSubscribe<List<ScheduledActivity>>()
        {
            @Override
            public void call(Subscriber<? super List<ScheduledActivity>> subscriber)
            {
                boolean needsUpdate = false;
                List<ScheduledActivity> rescheduledActivities = new ArrayList<>();

                for (TimeItem timeItem : timeSettings.getItems())
                {
                    Calendar parsedTimingValue = Calendar.getInstance();

                    try
                    {
                        parsedTimingValue.setTime(SettingsHelper.TIME_FORMAT.parse(timeItem.getValue()));
                    }
                    catch (ParseException e)
                    {
                        // An unreadable time value skips only this time item, and the remaining
                        // items are still processed.
                        Timber.w(e, "Failed to parse time item value. Continuing to next. . .");
                        continue;
                    }

                    // The -10 and +30 minute offsets here must match the ones applied to each
                    // activity below. Otherwise the query and the rescheduling disagree about
                    // which time is current.
                    Calendar beforeTimingCalendar = Calendar.getInstance();
                    beforeTimingCalendar.setTimeInMillis(parsedTimingValue.getTimeInMillis());
                    beforeTimingCalendar.add(Calendar.MINUTE, -10);
                    beforeTimingCalendar.set(Calendar.SECOND, 0);

                    Calendar afterTimingCalendar = Calendar.getInstance();
                    afterTimingCalendar.setTimeInMillis(parsedTimingValue.getTimeInMillis());
                    afterTimingCalendar.add(Calendar.MINUTE, 30);
                    afterTimingCalendar.set(Calendar.SECOND, 0);

                    // Picks activities for this time item whose stored time no longer matches the
                    // current setting. Plain timings are compared with the setting itself,
                    // "before_" timings with the setting minus 10 minutes and "after_" timings
                    // with the setting plus 30 minutes. The CASE has no ELSE, so rows with any
                    // other timing give NULL and are left out. Activities marked DONE or SUBMIT
                    // are always excluded, and when excludePastScheduledActivities is set, so are
                    // those whose reminder falls on an earlier local day.
                    List<ScheduledActivity> scheduledActivities = Select.from(ScheduledActivity.class)
                                                                        .where("CASE WHEN TIMING = ? COLLATE NOCASE THEN TIMING_VALUE != ? "
                                                                                + "WHEN TIMING = ? COLLATE NOCASE THEN TIMING_VALUE != ? "
                                                                                + "WHEN TIMING = ? COLLATE NOCASE THEN TIMING_VALUE != ? END "
                                                                                + (excludePastScheduledActivities ?
                                                                                "AND date(reminder_millis/1000, 'unixepoch', 'localtime') >= date('now', 'localtime') " : "")
                                                                                + "AND (ACTION IS NULL OR (ACTION != ? COLLATE NOCASE AND ACTION != ? COLLATE NOCASE))",
                                                                                new String[]{timeItem.getKey(),
                                                                                SettingsHelper.TIME_FORMAT.format(parsedTimingValue.getTime()),
                                                                                "before_" + timeItem.getKey(),
                                                                                SettingsHelper.TIME_FORMAT.format(beforeTimingCalendar.getTime()),
                                                                                "after_" + timeItem.getKey(),
                                                                                SettingsHelper.TIME_FORMAT.format(afterTimingCalendar.getTime()),
                                                                                ScheduledActivity.ActivityAction.DONE.name(),
                                                                                ScheduledActivity.ActivityAction.SUBMIT.name()})
                                                                        .list();

                    // When no rows match, the loop continues before needsUpdate is set.
                    if (scheduledActivities == null || scheduledActivities.size() <= 0)
                        continue;

                    for (ScheduledActivity scheduledActivity : scheduledActivities)
                    {
                        // Keeps the activity's own day but replaces its time of day with the
                        // setting, using the 12-hour HOUR field together with AM_PM. For example,
                        // a setting of 8:00 PM on a "before_" activity gives 7:50 PM on that
                        // activity's date.
                        Calendar activityTiming = Calendar.getInstance();
                        activityTiming.setTimeInMillis(scheduledActivity.getScheduledMillis());
                        activityTiming.set(Calendar.HOUR, parsedTimingValue.get(Calendar.HOUR));
                        activityTiming.set(Calendar.MINUTE, parsedTimingValue.get(Calendar.MINUTE));
                        activityTiming.set(Calendar.SECOND, parsedTimingValue.get(Calendar.SECOND));
                        activityTiming.set(Calendar.AM_PM, parsedTimingValue.get(Calendar.AM_PM));
                        activityTiming.set(Calendar.MILLISECOND, 0);

                        if (scheduledActivity.getTiming().startsWith("before_"))
                        {
                            activityTiming.add(Calendar.MINUTE, -10);
                        }
                        else if (scheduledActivity.getTiming().startsWith("after_"))
                        {
                            activityTiming.add(Calendar.MINUTE, 30);
                        }

                        // An activity is moved in three cases. The first is when it was not
                        // snoozed with LATER and its reminder is not today. The second is when its
                        // reminder is earlier than the new time. The third is when the new time
                        // has not passed yet.
                        if ((ScheduledActivity.ActivityAction.from(scheduledActivity.getAction()) !=
                                ScheduledActivity.ActivityAction.LATER &&
                                !Dates.isCurrentDate(new Date(scheduledActivity.getReminderMillis()))) ||
                                scheduledActivity.getReminderMillis() < activityTiming.getTimeInMillis() ||
                                new Date().getTime() <= activityTiming.getTimeInMillis())
                        {
                            scheduledActivity.setDateScheduled(Dates.toISODate(activityTiming.getTime()));
                            scheduledActivity.setTimingValue(SettingsHelper.TIME_FORMAT.format(activityTiming.getTime()));
                            scheduledActivity.setScheduledMillis(activityTiming.getTimeInMillis());
                            scheduledActivity.setReminderTiming(scheduledActivity.getTimingValue());
                            scheduledActivity.setReminderMillis(activityTiming.getTimeInMillis());

                            if (!Strings.isBlank(scheduledActivity.getCarePlanId()))
                            {
                                scheduledActivity.setCarePlan(Select.from(CarePlan.class)
                                        .where(Condition.prop("_ID")
                                        .eq(scheduledActivity.getCarePlanId())).first());
                            }

                            // The item and care plan are loaded and prepared so the returned
                            // activities can be used without another database read.
                            scheduledActivity.setItem(Select.from(Item.class).where(Condition.prop("_id")
                                    .eq(scheduledActivity.getItemId())).first());
                            if (scheduledActivity.getItem() == null)
                            {
                                continue;
                            }
                            scheduledActivity.getItem().prepareFromDatabase();
                            scheduledActivity.getCarePlan().prepareFromDatabase();
                            rescheduledActivities.add(scheduledActivity);

                            SugarRecord.save(scheduledActivity);
                        }
                    }

                    // This is set once any time item matched rows, even if the condition above
                    // moved none of them. So the list emitted below can be empty.
                    needsUpdate = true;
                }

                if (needsUpdate)
                {
                    subscriber.onNext(rescheduledActivities);
                }

                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<List<ScheduledActivity>>()
                {
                    @Override
                    public void onCompleted()
                    {
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        Timber.e(e, "Failed to reschedule actionable scheduled activities.");
                    }

                    @Override
                    public void onNext(final List<ScheduledActivity> updatedActivities)
                    {
                        // Reminders are rebuilt for all care plans, not just the moved activities.
                        // The caller gets the updated list only when at least one alarm results,
                        // and this method never calls the caller's onCompleted.
                        notificationsHelper.scheduleRemindersForCarePlans(new Observer<List<Alarm>>()
                        {
                            @Override
                            public void onCompleted()
                            {
                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                observer.onError(e);
                            }

                            @Override
                            public void onNext(List<Alarm> alarms)
                            {
                                boolean needNotification = (alarms != null && alarms.size() > 0);

                                if (needNotification)
                                {
                                    observer.onNext(updatedActivities);
                                }
                            }
                        });
                    }
                });
    }

    private void saveBookmarkedRecipesAndDirectory()
    {
        Observable.create(new Observable.OnSubscribe<List<Item>>()
        {
            @Override
            public void call(Subscriber<? super List<Item>> subscriber)
            {
                // The user's journal-type care plan holds the bookmarked recipes and directory
                // entries. If there is none, the stream emits nothing and never completes.
                CarePlan userCarePlan = getCarePlanOfType(CarePlan.CarePlanType.JOURNAL.name().toLowerCase(),
                                                          appSession.getUser().getId());

                if (userCarePlan != null)
                {
                    List<Item> recipesAndDirectory = Select.from(Item.class).where(Condition.prop("CARE_PLAN_ID").eq(userCarePlan.getId())).list();

                    if (!Lists.isEmpty(recipesAndDirectory))
                    {
                        for (Item item : recipesAndDirectory)
                        {
                            item.prepareFromDatabase();
                        }
                    }

                    subscriber.onNext(recipesAndDirectory);
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Item>>()
                {
                    @Override
                    public void onCompleted()
                    {
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        Timber.e(e, "Failed to save bookmarked recipes and directory.");
                    }

                    @Override
                    public void onNext(List<Item> items)
                    {
                        saveRecipesAndDirectory(items);
                    }
                });
    }

    private void saveRecipesAndDirectory(final List<Item> items)
    {
        Observable.create(new Observable.OnSubscribe<Object>()
        {
            @Override
            public void call(Subscriber<? super Object> subscriber)
            {
                for (Item item : items)
                {
                    // Only recipe and directory items are copied into SavedRecipes, and items
                    // without data are skipped. Errors here are swallowed by the empty observer
                    // below.
                    if (item.getItemType().equals("recipe") || item.getItemType().equals("directory"))
                    {
                        if (item.getData() == null || item.getData().isJsonNull())
                            continue;

                        SavedRecipes savedRecipes = new SavedRecipes();
                        savedRecipes.copyItem(item);
                        savedRecipes.setIsSaved(true);
                        savedRecipes.prepareToDatabase();

                        SugarRecord.save(savedRecipes);
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>()
                {
                    @Override
                    public void onCompleted()
                    {
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                    }

                    @Override
                    public void onNext(Object o)
                    {
                    }
                });
    }

    /**
     * The local database is tried first. The API is used when that lookup fails or returns null.
     */
    public void launchCarePlanOnboarding(final String carePlanId, final Flow flow, final Journal journal)
    {
        getCarePlanFromDb(carePlanId, new Observer<CarePlan>()
        {
            @Override
            public void onCompleted()
            {
            }

            @Override
            public void onError(Throwable e)
            {
                Timber.e(e, "Failed to get default diet plan from db.");
                launchCarePlanOnboardingFromApi(carePlanId, flow, journal);
            }

            @Override
            public void onNext(CarePlan carePlan)
            {
                if (carePlan != null)
                {
                    launchCarePlanOnboarding(carePlan, journal, flow);
                }
                else
                {
                    launchCarePlanOnboardingFromApi(carePlanId, flow, journal);
                }
            }
        });
    }

    private void launchCarePlanOnboardingFromApi(final String carePlanId, final Flow flow, final Journal journal)
    {
        getCarePlan(carePlanId, new Observer<CarePlan>()
        {
            @Override
            public void onCompleted()
            {
            }

            @Override
            public void onError(Throwable e)
            {
                Timber.w("launchCarePLanOnboardingFromApi.new MainScreen()");
                // When the plan cannot be fetched, the user falls back to the main screen for the
                // same journal.
                flow.replaceTo(new MainScreen(journal));
            }

            @Override
            public void onNext(CarePlan carePlan)
            {
                if (carePlan != null)
                {
                    // Navigation happens before the plan is saved, so a save failure is only
                    // logged and does not affect the screen. A null plan from the API leaves the
                    // screen as it is.
                    launchCarePlanOnboarding(carePlan, journal, flow);
                    saveCarePlans(Arrays.asList(carePlan), new Observer<Void>()
                    {
                        @Override
                        public void onCompleted()
                        {
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            Timber.e(e, "Failed to save care plan to db.");
                        }

                        @Override
                        public void onNext(Void aVoid)
                        {
                        }
                    });
                }
            }
        });
    }

    private void launchCarePlanOnboarding(final CarePlan carePlan, final Journal journal, Flow flow)
    {
        flow.replaceTo(new CarePlanScreen(journal, carePlan, flow, true, true, false));
    }

    public void checkCarePlanItems(final String carePlanId, final Observer<Boolean> observer)
    {
        Observable.create(new Observable.OnSubscribe<Boolean>()
        {
            @Override
            public void call(Subscriber<? super Boolean> subscriber)
            {
                // Only locally stored items are counted, and no network request is made.
                boolean hasItems = Select.from(Item.class).where(Condition.prop("CARE_PLAN_ID").eq(carePlanId)).count() > 0;
                subscriber.onNext(hasItems);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The result is a sorted copy, and the given collection is not modified. The sort keys are
     * order, then time slot, then creation date (blank dates first, others compared as strings),
     * then item order. When either item is missing at that last step, the two activities count as
     * equal.
     */
    public List<ScheduledActivity> sortScheduledActivities(Collection<ScheduledActivity> scheduledActivities)
    {
        List<ScheduledActivity> sortedCardActivities = new ArrayList<>(scheduledActivities);

        Collections.sort(sortedCardActivities, new Comparator<ScheduledActivity>()
        {
            public int compare(ScheduledActivity activity1, ScheduledActivity activity2)
            {
                if (activity1.getOrder() == activity2.getOrder())
                {
                    if (activity1.getTimeSlot() == activity2.getTimeSlot())
                    {
                        if (Strings.areEqual(activity1.getDateCreated(), activity2.getDateCreated()))
                        {
                            if (activity1.getItem() != null && activity2.getItem() != null)
                            {
                                if (activity1.getItem().getOrder() == activity2.getItem().getOrder())
                                    return 0;
                                else if (activity1.getItem().getOrder() <= activity2.getItem().getOrder())
                                    return -1;
                                else
                                    return 1;
                            }
                            else
                            {
                                return 0;
                            }
                        }
                        else
                        {
                            if (Strings.isBlank(activity1.getDateCreated()) && !Strings.isBlank(activity2.getDateCreated()))
                            {
                                return -1;
                            }
                            else if (!Strings.isBlank(activity1.getDateCreated()) && Strings.isBlank(activity2.getDateCreated()))
                            {
                                return 1;
                            }
                            else
                            {
                                return activity1.getDateCreated().compareTo(activity2.getDateCreated());
                            }
                        }
                    }
                    else if (activity1.getTimeSlot() <= activity2.getTimeSlot())
                    {
                        return -1;
                    }
                    else
                    {
                        return 1;
                    }
                }
                else if (activity1.getOrder() <= activity2.getOrder())
                {
                    return -1;
                }
                else
                {
                    return 1;
                }
            }
        });

        return sortedCardActivities;
    }

    public Subscription getDatesWithCarePlanActivities(String carePlanId, int page, int perPage,
                                                       String dateFrom, String dateTo,
                                                       Observer<CarePlanActivitiesDates> observer)
    {
        // The observer subscribes to the subject before the request starts, so no emission is
        // missed. Unsubscribing the returned subscription only detaches the observer from the
        // subject.
        PublishSubject<CarePlanActivitiesDates> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        carePlanService.getCarePlanDateWithActivities(carePlanId, page, perPage, dateFrom, dateTo)
                       .subscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(request);
        return subscription;
    }

    public Subscription getRangedCarePlanActivities(String carePlanId, int page, String dateFrom, String dateTo,
                                                    String day, String sort, int asc,
                                                    Observer<CarePlanItems> observer)
    {
        // With this overload, results are requested in the UP direction.
        return getRangedCarePlanActivities(carePlanId, page, dateFrom, dateTo, day, sort, asc,
                Direction.UP, observer);
    }

    public Subscription getRangedCarePlanActivities(String carePlanId, int page, String dateFrom, String dateTo,
                                                    String day, String sort, int asc,
                                                    Direction direction, Observer<CarePlanItems> observer)
    {
        PublishSubject<CarePlanItems> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        // Every request uses a fixed page size of 25.
        carePlanService.getCarePlanItems(carePlanId, page, 25, dateFrom, dateTo, day, sort,
                                         asc, direction)
                       .subscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(request);
        return subscription;
    }

    /**
     * Fetches one page, saves its items, then follows the "page" parameter of the next link. The
     * observer gets onNext once per saved page and onCompleted only after the last page is saved.
     * A null or error response ends the chain with no callback at all. Being synchronized only
     * covers starting the request, because the callbacks run later on the main thread.
     */
    public synchronized void downloadCarePlanItems(String carePlanId, final int page, String dateFrom, String dateTo,
                                                   final Observer<List<Item>> observer)
    {
        // No day filter or sort field is sent, and asc is fixed at 1.
        getRangedCarePlanActivities(carePlanId, page, dateFrom, dateTo, null, null, 1,
                                    new Observer<CarePlanItems>()
                                    {
                                        @Override
                                        public void onCompleted()
                                        {
                                        }

                                        @Override
                                        public void onError(Throwable e)
                                        {
                                            Timber.w(e, "Error");
                                            observer.onError(e);
                                        }

                                        @Override
                                        public void onNext(final CarePlanItems carePlanItems)
                                        {
                                            if (carePlanItems == null || carePlanItems.hasError())
                                            {
                                                observer.onError(new IllegalStateException("Failed to get care plan items page " + page));
                                                return;
                                            }

                                            int nextPage = -1;

                                            if (!Strings.isBlank(carePlanItems.getNextLink()))
                                            {
                                                try
                                                {
                                                    Uri uri = Uri.parse(carePlanItems.getNextLink());

                                                    if (!Strings.isBlank(uri.getQueryParameter("page")))
                                                    {
                                                        nextPage = Integer.parseInt(uri.getQueryParameter("page"));
                                                    }
                                                }
                                                catch (Exception e)
                                                {
                                                    Timber.w(e, "Error processing next page link");
                                                }
                                            }

                                            // The page counts as last only when there is no next
                                            // link or its page value could not be read. A parse
                                            // failure is caught above and leaves nextPage at -1.
                                            final boolean isLast = nextPage == -1 ? true : false;

                                            saveCarePlanItems(carePlanId, carePlanItems.getItems(), new Observer<Void>()
                                            {
                                                @Override
                                                public void onCompleted()
                                                {
                                                    preDownloadCarePlanItemsPlaceholderImages(carePlanItems.getItems());

                                                    if (isLast)
                                                    {
                                                        observer.onCompleted();
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e)
                                                {
                                                    Timber.w(e, "Error");
                                                    observer.onError(e);
                                                }

                                                @Override
                                                public void onNext(Void aVoid)
                                                {
                                                    observer.onNext(carePlanItems.getItems());
                                                }
                                            });

                                            // Recursion happens only for a strictly higher page,
                                            // so a link back to the same or an earlier page cannot
                                            // loop. In that case isLast is false, so onCompleted
                                            // is never sent. The next page is requested while the
                                            // current one is still being saved.
                                            if (nextPage > page)
                                            {
                                                downloadCarePlanItems(carePlanId, nextPage, dateFrom, dateTo, observer);
                                            }
                                        }
                                    });
    }

    /*
     *  Begin ScheduledActivities
     */

    public long getCarePlanItemScheduledActivityCount(String carePlanItemId)
    {
        // Counts every stored activity of the item, whatever its date or action.
        return Select.from(ScheduledActivity.class).where(Condition.prop("ITEM_ID").eq(carePlanItemId)).count();
    }

    public void getCarePlanItemScheduledActivity(final String carePlanItemId, final Observer<ScheduledActivity> observer)
    {
        Observable.create(new Observable.OnSubscribe<ScheduledActivity>()
        {
            @Override
            public void call(Subscriber<? super ScheduledActivity> subscriber)
            {
                // When the item has no activity, null is passed on to the observer, because the
                // loader below ignores null.
                ScheduledActivity scheduledActivity = Select.from(ScheduledActivity.class)
                        .where(Condition.prop("ITEM_ID").eq(carePlanItemId))
                        .first();

                loadScheduledActivityRelationalObjects(scheduledActivity);
                subscriber.onNext(scheduledActivity);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getScheduledActivitiesByIds(final List<String> scheduledActivityIds, final Observer<List<ScheduledActivity>> observer)
    {
        Observable.create(new Observable.OnSubscribe<List<ScheduledActivity>>()
        {
            @Override
            public void call(Subscriber<? super List<ScheduledActivity>> subscriber)
            {
                // Quotes are doubled because the ids are placed inside SQL string literals
                List<String> escapedIds = new ArrayList<>();

                for (String id : scheduledActivityIds)
                {
                    escapedIds.add(id.replace("'", "''"));
                }

                // Orders rows in the order the ids were given. For example, ids [b, a] give "CASE
                // _ID WHEN 'b' THEN 0 WHEN 'a' THEN 1 END", so b comes first.
                String order = "CASE _ID";

                for (int i = 0; i < escapedIds.size(); i++)
                {
                    order += " WHEN '" + escapedIds.get(i) + "' THEN " + i;
                }

                order += " END";

                // The subquery keeps only activities whose item still exists in CarePlanItems.
                List<ScheduledActivity> activities = Select.from(ScheduledActivity.class)
                        .where("_id IN ('" + Joiner.on("', '").join(escapedIds) + "') AND ITEM_ID IN (SELECT _ID FROM CarePlanItems)")
                        .orderBy(order)
                        .list();

                for (ScheduledActivity activity : activities)
                {
                    loadScheduledActivityRelationalObjects(activity);
                    // Every returned activity is attached to the primary journal, whatever journal
                    // it came from.
                    activity.setJournal(appSession.getPrimaryJournal());
                }

                subscriber.onNext(activities);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Null is ignored. An item or care plan that is not found is stored as null on the activity.
     */
    public void loadScheduledActivityRelationalObjects(ScheduledActivity scheduledActivity)
    {
        if (scheduledActivity != null)
        {
            Item item = Select.from(Item.class).where(Condition.prop("_id").eq(scheduledActivity.getItemId())).first();
            CarePlan carePlan = Select.from(CarePlan.class).where(Condition.prop("_ID").eq(scheduledActivity.getCarePlanId())).first();

            if (item != null)
            {
                item.prepareFromDatabase();
                // The bookmark flag is recomputed on every load rather than read from the stored
                // item.
                item.setBookmarked(isBookmarked(item));
            }

            if (carePlan != null)
            {
                carePlan.prepareFromDatabase();
            }

            scheduledActivity.setItem(item);
            scheduledActivity.setCarePlan(carePlan);
        }
    }


  /**
   * A method that extracts the scheduled activity ids of scheduledActivities.
   *
   * @param scheduledActivities: The scheduled activities
   * @return: List of the scheduled activity ids.
   * Returns null if the input is empty.
   */
  public List<String> extractScheduledActivityIds(List<ScheduledActivity> scheduledActivities) {
    List<String> ids = null;
    if (!Lists.isEmpty(scheduledActivities)) {
      ids = new ArrayList<>();
      for (ScheduledActivity scheduledActivity: scheduledActivities) {
        ids.add(scheduledActivity.getId());
      }
    }

    return ids;
  }

  /**
   * The observer is attached to the subject before the request starts, so the response cannot be
   * missed. The returned subscription only detaches the observer; the network call and the local
   * save still run.
   */
  public Subscription postItemAnswer(
          String itemId,
          String choiceId,
          String answerText,
          Observer<ItemAnswerResponse> observer) {
    PublishSubject<ItemAnswerResponse> request = PublishSubject.create();
    Subscription subscription = request.subscribe(observer);

    ItemAnswer itemAnswer = new ItemAnswer(choiceId, answerText);

    // doOnNext runs on the main thread after observeOn, but saveItemAnswers moves the database
    // write onto the io scheduler.
    carePlanService.postItemAnswer(itemId, itemAnswer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(new Action1<ItemAnswerResponse>() {
              @Override
              public void call(ItemAnswerResponse itemAnswerResponse) {
                saveItemAnswers(Arrays.asList(itemAnswerResponse));
              }
            })
            .subscribe(request);

    return subscription;
  }

  public Subscription updateItemAnswer(
          String itemId,
          String answerId,
          ItemAnswer itemAnswer,
          Observer<ItemAnswerResponse> observer) {
    PublishSubject<ItemAnswerResponse> request = PublishSubject.create();
    Subscription subscription = request.subscribe(observer);

    carePlanService.updateItemAnswer(itemId, answerId, itemAnswer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(new Action1<ItemAnswerResponse>() {
              @Override
              public void call(ItemAnswerResponse itemAnswerResponse) {
                saveItemAnswers(Arrays.asList(itemAnswerResponse));
              }
            })
            .subscribe(request);

    return subscription;
  }

  /**
   * Fire-and-forget: the caller gets no result. Null entries and responses that carry an error are
   * skipped, and a failed save is only logged.
   */
  public void saveItemAnswers(final List<ItemAnswerResponse> itemAnswerResponses) {
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override
      public void call(Subscriber<? super Void> subscriber) {
        if (!Lists.isEmpty(itemAnswerResponses)) {
          for (ItemAnswerResponse itemAnswerResponse : itemAnswerResponses) {
            if (itemAnswerResponse != null && !itemAnswerResponse.hasError()) {
              SugarRecord.save(itemAnswerResponse);
            }
          }
        }
        subscriber.onCompleted();
      }
    })
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(new Observer<Void>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                Timber.e(e, "Failed to save the item answer");
              }

              @Override
              public void onNext(Void aVoid) {
              }
            });
  }

  public void getItemAnswers(
          final String itemId,
          final String userId,
          final String journalId,
          final String carePlanId,
          Observer<List<ItemAnswerResponse>> observer) {
    Observable.create(new Observable.OnSubscribe<List<ItemAnswerResponse>>() {
      @Override
      public void call(Subscriber<? super List<ItemAnswerResponse>> subscriber) {
        // Returns one row per answer_id, limited to this item and user. Journal and care plan are
        // not in the query, so answers from other runs of the plan are removed by the filter
        // below.
        List<ItemAnswerResponse> itemAnswers = Select.from(ItemAnswerResponse.class)
                .where(Condition.prop("item_id").eq(itemId),
                        Condition.prop("user_id").eq(userId))
                .orderBy("updated_at")
                .groupBy("answer_id")
                .list();

        itemAnswers = filterOutOldJournalCarePlanItemAnswers(
                itemAnswers, journalId, carePlanId);

        subscriber.onNext(itemAnswers);
        subscriber.onCompleted();
      }
    })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
  }

  public Subscription getItemAnswersFromApi(String itemId, Observer<List<ItemAnswerResponse>> observer) {
    PublishSubject<List<ItemAnswerResponse>> request = PublishSubject.create();
    Subscription subscription = request.subscribe(observer);

    carePlanService.getItemAnswers(itemId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(new Action1<List<ItemAnswerResponse>>() {
              @Override
              public void call(List<ItemAnswerResponse> itemAnswerResponses) {
                saveItemAnswers(itemAnswerResponses);
              }
            })
            .subscribe(request);

    return subscription;
  }

  /**
   * The journal care plan's updatedAt is the reference time, and restartCarePlan overwrites it
   * from the restart response. Only answers with a positive difference from it are kept, so one
   * stamped in the same second is dropped. With no matching journal care plan, the list is
   * returned unchanged.
   */
  private List<ItemAnswerResponse> filterOutOldJournalCarePlanItemAnswers(
          List<ItemAnswerResponse> itemAnswers,
          String journalId,
          String carePlanId) {
    JournalCarePlan journalCarePlan = Select.from(JournalCarePlan.class)
            .where(Condition.prop("CARE_PLAN_ID").eq(carePlanId),
                    Condition.prop("JOURNAL_ID").eq(journalId))
            .first();

    if (journalCarePlan != null) {
      Date dateStarted = Dates.parseIsoDate(journalCarePlan.getUpdatedAt());

      List<ItemAnswerResponse> toRet = new ArrayList<>();
      for (ItemAnswerResponse itemAnswer : itemAnswers) {
        Date dateAnswered = Dates.parseIsoDate(itemAnswer.getUpdatedAt());
        long secondsDiff = Dates.getDifferenceInSeconds(dateStarted, dateAnswered);
        if (secondsDiff > 0) {
          toRet.add(itemAnswer);
        }
      }

      itemAnswers = toRet;
    }

    return itemAnswers;
  }

  public void filterOutOldJournalCarePlanItemAnswers(
          final List<ItemAnswerResponse> itemAnswers,
          final String journalId,
          final String carePlanId,
          Observer<List<ItemAnswerResponse>> observer) {
    Observable.create(new Observable.OnSubscribe<List<ItemAnswerResponse>>() {
      @Override
      public void call(Subscriber<? super List<ItemAnswerResponse>> subscriber) {
        subscriber.onNext(filterOutOldJournalCarePlanItemAnswers(itemAnswers, journalId, carePlanId));
        subscriber.onCompleted();
      }
    })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
  }

  /**
   * The care plan is restarted in steps: the server call, then marking old items, downloading new
   * ones, saving the journal care plan and finally startCarePlan. The observer gets onError if the
   * server call fails or returns an error. Failures in the item cleanup steps are logged and do
   * not stop the chain.
   */
  public void restartCarePlan(
          final JournalCarePlan journalCarePlan,
          final Date restartDate,
          final Observer<Void> observer) {
    Timber.d("orig restart date : " + restartDate);
    String utcedRestartDate = Dates.toUTCDate(restartDate);
    Timber.d("utced restart date : " + utcedRestartDate);

    carePlanService.restartCarePlan(
            journalCarePlan.getId(),
            utcedRestartDate, // restart date expected in UTC
            new JsonObject())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<CarePlanRestartResponse>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                observer.onError(e);
              }

              @Override
              public void onNext(CarePlanRestartResponse response) {
                if (response == null || response.hasError()) {
                  String errMsg = (response == null) ? "Response is NULL." : response.getErrorMessage();
                  observer.onError(new Throwable(errMsg));
                } else {
                  // These values are set only in memory here and saved later, in
                  // processRestartedCarePlan.
                  journalCarePlan.setUpdatedAt(response.getUpdatedAt());
                  journalCarePlan.setDateStarted(response.getDateStarted());
                  journalCarePlan.setDateExpired(response.getDateExpired());

                  // The server's dateStarted is passed on, not the requested restartDate.
                  cleanupBeforeProcessingRestartedCarePlan(journalCarePlan, response.getDateStarted(), observer);
                }
              }
            });
  }

  public void cleanupBeforeProcessingRestartedCarePlan(
          final JournalCarePlan journalCarePlan,
          final String restartDate,
          final Observer<Void> observer) {
    markCarePlanItemsForRemoval(journalCarePlan.getCarePlanId(), new Observer<Void>() {
      @Override
      public void onCompleted() {
        downloadItemsForRestartedCarePlan(journalCarePlan, restartDate, observer);
      }

      @Override
      public void onError(Throwable e) {
        // Marking failure does not abort the restart; the download still runs.
        Timber.e(e, "Failed to mark old care plan items.");
        downloadItemsForRestartedCarePlan(journalCarePlan, restartDate, observer);
      }

      @Override
      public void onNext(Void aVoid) {
      }
    });
  }

  private void downloadItemsForRestartedCarePlan(
          final JournalCarePlan journalCarePlan,
          final String restartDate,
          final Observer<Void> observer) {
    downloadFirstFewCarePlanItems(journalCarePlan.getCarePlanId(), new Observer<Void>() {
      @Override
      public void onCompleted() {
        // Marked old items are deleted only after new items arrive. On failure they are unmarked
        // instead, so the plan is never left without items.
        deleteMarkedCarePlanItemsInBackground(journalCarePlan.getCarePlanId());
        processRestartedCarePlan(journalCarePlan, Dates.parseIsoDate(restartDate), observer);
      }

      @Override
      public void onError(Throwable e) {
        Timber.w(e, "Failed to download careplan items.");
        unmarkCarePlanItemsToBeDeleted(journalCarePlan.getCarePlanId());
        processRestartedCarePlan(journalCarePlan, Dates.parseIsoDate(restartDate), observer);
      }

      @Override
      public void onNext(Void aVoid) {
      }
    });
  }

  /**
   * Fills in the care plan from the database if it is missing; it can still be null when handed to
   * startCarePlan. If no Journal row matches, prepareFromDatabase throws, and that exception
   * reaches onError.
   */
  private void processRestartedCarePlan(
          final JournalCarePlan journalCarePlan,
          final Date restartDate,
          final Observer<Void> observer) {
    Observable.create(new Observable.OnSubscribe<Journal>() {
      @Override
      public void call(Subscriber<? super Journal> subscriber) {
        if (journalCarePlan.getCareplan() == null) {
          CarePlan carePlan = Select.from(CarePlan.class)
                  .where(Condition.prop("_ID").eq(journalCarePlan.getCarePlanId()))
                  .first();
          if (carePlan != null) {
            carePlan.prepareFromDatabase();
            journalCarePlan.setCareplan(carePlan);
          }
        }

        Journal journal = Select.from(Journal.class)
                .where(Condition.prop("_ID").eq(journalCarePlan.getJournalId()))
                .first();
        journal.prepareFromDatabase();

        SugarRecord.save(journalCarePlan);

        subscriber.onNext(journal);
        subscriber.onCompleted();
      }
    })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Journal>() {
              @Override
              public void onCompleted() {
                // no-op
              }

              @Override
              public void onError(Throwable e) {
                if (observer != null) {
                  observer.onError(e);
                } else {
                  Timber.e(e, "Failed to process restarted care plan.");
                }
              }

              @Override
              public void onNext(Journal journal) {
                startCarePlan(journalCarePlan.getCareplan(), journal, restartDate, observer);
              }
            });
  }

  /**
   * Looks up the journal care plan, asks the server to remove the prescription, then deletes the
   * local rows. Each failure, including a null lookup or a null or error response, ends in
   * observer.onError.
   */
  public void removeJournalCarePlan(
          final Journal journal,
          final CarePlan carePlan,
          final Observer<CarePlan> observer) {
    getJournalCarePlan(carePlan, journal, new Observer<JournalCarePlan>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        observer.onError(e);
      }

      @Override
      public void onNext(JournalCarePlan journalCarePlan) {
        if (journalCarePlan == null) {
          observer.onError(new IllegalArgumentException("Journal care plan not found"));
        } else {

          String reason = "Recipient removed the care plan.";

          removeCarePlanPrescription(journalCarePlan.getId(),
                  reason, new Observer<RemoveCarePlanPrescriptionResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                      observer.onError(e);
                    }

                    @Override
                    public void onNext(
                            RemoveCarePlanPrescriptionResponse removedCarePlanPrescription) {
                      if (removedCarePlanPrescription == null) {
                        observer.onError(new IllegalArgumentException(
                                "RemoveCarePlanPrescriptionResponse is null."));
                      } else if (removedCarePlanPrescription.hasError()) {
                        observer.onError(new Exception(
                                "Failed to remove care plan prescription. "
                                        + removedCarePlanPrescription.getErrorMessage()));
                      } else {
                        // Uses the ids from the server response, not the ones passed in.
                        processRemovedJournalCarePlan(
                                removedCarePlanPrescription.getJournalId(),
                                removedCarePlanPrescription.getCareplanId(),
                                observer);
                      }
                    }
                  });
        }
      }
    });
  }

  public void processRemovedJournalCarePlan(final String journalId,
                                            final String carePlanId,
                                            final Observer<CarePlan> observer) {
    Observable.create(new Observable.OnSubscribe<CarePlan>() {
      @Override
      public void call(Subscriber<? super CarePlan> subscriber) {
        // Deletes the link and its scheduled activities for this journal only; the CarePlan row
        // itself stays and is read back below.
        SugarRecord.deleteAll(JournalCarePlan.class,
                "JOURNAL_ID = ? AND CARE_PLAN_ID = ?",
                journalId,
                carePlanId);

        SugarRecord.deleteAll(ScheduledActivity.class,
                "JOURNAL_ID = ? AND CARE_PLAN_ID = ?",
                journalId,
                carePlanId);

        CarePlan removedCarePlan = Select.from(CarePlan.class)
                .where(Condition.prop("_ID").eq(carePlanId))
                .first();
        // removedCarePlan may be null and is still emitted.
        if (removedCarePlan != null) {
          removedCarePlan.prepareFromDatabase();
        }

        // Reminders are rebuilt after the rows are deleted, so alarms for the removed activities
        // are dropped. Failures there are only logged and do not fail the removal.
        notificationsHelper.scheduleRemindersForCarePlans(new Observer<List<Alarm>>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            Timber.e(e, "Failed to clear notifications for the removed journal "
                    + "careplan activities.");
          }

          @Override
          public void onNext(List<Alarm> alarms) {

          }
        });

        subscriber.onNext(removedCarePlan);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
  }

  /**
   * Same steps as processRemovedJournalCarePlan for each entry. Reminders are rebuilt once per
   * entry, and null care plans are added to the result as they are.
   */
  public void processRemovedJournalCarePlanList(final String journalId,
                                                final List<JournalCarePlan> journalCarePlanList,
                                                final Observer<List<CarePlan>> observer) {
    Observable.create(new Observable.OnSubscribe<List<CarePlan>>() {
      @Override
      public void call(Subscriber<? super List<CarePlan>> subscriber) {
        List<CarePlan> removerCarePlanList = new ArrayList<CarePlan>();

        for (JournalCarePlan journalCarePlen : journalCarePlanList) {
          SugarRecord.deleteAll(JournalCarePlan.class,
                  "JOURNAL_ID = ? AND CARE_PLAN_ID = ?",
                  journalId,
                  journalCarePlen.getCarePlanId());

          SugarRecord.deleteAll(ScheduledActivity.class,
                  "JOURNAL_ID = ? AND CARE_PLAN_ID = ?",
                  journalId,
                  journalCarePlen.getCarePlanId());

          CarePlan removedCarePlan = Select.from(CarePlan.class)
                  .where(Condition.prop("_ID").eq(journalCarePlen.getCarePlanId()))
                  .first();
          if (removedCarePlan != null) {
            removedCarePlan.prepareFromDatabase();
          }

          notificationsHelper.scheduleRemindersForCarePlans(new Observer<List<Alarm>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
              Timber.e(e, "Failed to clear notifications for the removed journal "
                      + "careplan activities.");
            }

            @Override
            public void onNext(List<Alarm> alarms) {

            }
          });

          removerCarePlanList.add(removedCarePlan);
        }

        subscriber.onNext(removerCarePlanList);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
  }

  public void getJournalCarePlanFromDB(Observer<List<JournalCarePlan>> observer) {
    Observable.create(new Observable.OnSubscribe<List<JournalCarePlan>>() {
      @Override
      public void call(Subscriber<? super List<JournalCarePlan>> subscriber) {
        List<JournalCarePlan> journalCarePlans = Select.from(JournalCarePlan.class)
                .list();

        subscriber.onNext(journalCarePlans);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
  }

  public void getEarlierDateWithScheduledActivity(
          final Date date,
          final String journalId,
          final String carePlanId,
          Observer<Date> observer) {
    Observable.create(new Observable.OnSubscribe<Date>() {
      @Override
      public void call(Subscriber<? super Date> subscriber) {
        // SQLite compares these dates as text, so dateMax must have the form that date() returns,
        // such as 2024-03-05. Otherwise the < tests order wrongly.
        String dateMax = Dates.toShortDate(date);

        // Latest date before dateMax that has content for the journal care plan, or a care plan date.
        String rawQuery = "SELECT max_earlier FROM (SELECT "
                + "CASE WHEN air_date IS NOT NULL THEN "
                + "date(air_date) ELSE "
                + "date(scheduled_millis/1000, 'unixepoch', 'localtime') END "
                + "AS max_earlier "
                + "FROM ScheduledActivity "
                + "WHERE max_earlier < ? AND "
                + "data_type = 'content' AND "
                + "journal_id = ? AND "
                + "care_plan_id = ? AND "
                + "("
                + "is_promo = 0 OR "
                + "datetime('now', 'localtime') < "
                + "datetime(scheduled_millis/1000, 'unixepoch', 'localtime')) AND "
                + "("
                + "item_id NOT IN (SELECT _id FROM CarePlanItems WHERE display_mode = ?) "
                + "OR datetime(scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime')"
                + ") "
                + "UNION "
                + "SELECT date AS max_earlier FROM CarePlanDate "
                + "WHERE care_plan_id = ? AND max_earlier < ?"
                + ") ORDER BY max_earlier DESC LIMIT 1";

        // The order must match the six placeholders: dateMax, journal, care plan and display mode
        // for the ScheduledActivity part, then care plan and dateMax for the CarePlanDate part.
        String[] values = {
                dateMax, // where max_earlier < dateMax
                journalId, // AND ScheduledActivity.JOURNAL_ID = journalId
                carePlanId, // AND ScheduledActivity.CARE_PLAN_ID = carePlanId
                Item.DisplayMode.DONT_SHOW_FUTURE.toString(),
                carePlanId,
                dateMax
        };

        Cursor cursor = SugarContext.getSugarContext().getSugarDb().getDB().rawQuery(rawQuery, values);
        // If no earlier date exists, or the value is blank, the observer gets onCompleted without
        // any onNext.
        if (cursor != null) {
          try {
            if (cursor.moveToFirst()) {
              String maxEarlierDate = Cursors.getStringFromCursor(cursor, "max_earlier");
              if (!Strings.isBlank(maxEarlierDate)) {
                Date dateWithContent = Dates.parseShortDate(maxEarlierDate);
                subscriber.onNext(dateWithContent);
              }
            }
          } finally {
            cursor.close();
          }
        }

        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
  }

  /**
   * Processes the list one entry at a time. Each entry is removed from the caller's list and
   * pulled, then the method calls itself again. The list must support remove and ends up empty.
   * Completion reaches the observer only from the final call, when the list is empty.
   */
  public void updateJournalCarePlans(final List<JournalCarePlan> journalCarePlans,
                                     final Observer<Void> observer) {
    Observable.create(new Observable.OnSubscribe<JournalCarePlan>() {
      @Override
      public void call(Subscriber<? super JournalCarePlan> subscriber) {
        if (!Lists.isEmpty(journalCarePlans)) {
          // No onCompleted here: this stream ends after one item, and the recursive call in onNext
          // carries the work on.
          subscriber.onNext(journalCarePlans.remove(0));
        } else {
          subscriber.onCompleted();
        }
      }
    })
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(new Observer<JournalCarePlan>() {
              @Override
              public void onCompleted() {
                Timber.d("updateJournalCarePlans completed");

                if (observer != null) {
                  observer.onCompleted();
                }
              }

              @Override
              public void onError(Throwable e) {
                if (observer != null) {
                  observer.onError(e);
                } else {
                  Timber.w(e, "Failed to update journal care plans.");
                }
              }

              @Override
              public void onNext(JournalCarePlan journalCarePlan) {
                pullJournalCarePlanUpdates(journalCarePlan);
                // Runs after pullJournalCarePlanUpdates returns, so entries are handled in list
                // order.
                updateJournalCarePlans(journalCarePlans, observer);
              }
            });
  }

    /**
     * Fetches the plan from the API and, only if it is newer than the journal's copy, saves it and
     * schedules items that have no activities yet. Everything stays on io and errors are only
     * logged.
     */
    private void pullJournalCarePlanUpdates(final JournalCarePlan journalCarePlan) {
        carePlanService.getCarePlan(journalCarePlan.getCarePlanId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .takeWhile(new Func1<CarePlan, Boolean>() {
                    @Override
                    public Boolean call(CarePlan carePlan) {
                        // takeWhile ends the stream at the first plan that is null or not strictly
                        // newer than the stored one, so onNext, and with it saving and scheduling,
                        // only runs for a newer remote plan.
                        return carePlan != null && carePlan.getUpdatedAt().compareTo(journalCarePlan.getCareplan().getUpdatedAt()) > 0;
                    }
                })
                .subscribe(new Observer<CarePlan>() {
                    @Override
                    public void onCompleted() {
                        //no-op
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Failed to pull journal careplan updates for careplan " + journalCarePlan.getCarePlanId());
                    }

                    @Override
                    public void onNext(CarePlan carePlan) {
                        saveCarePlan(carePlan);
                        getCarePlanItemsFromApi(carePlan.getId(), 1, "0", "rrule_parsed_date", 0, new Observer<CarePlanItems>() {
                            @Override
                            public void onCompleted() {
                                Timber.d("completed pulling journal careplan updates with id " + journalCarePlan.getId());
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.w(e, "Failed to pull journal care plan updates.");
                            }

                            @Override
                            public void onNext(CarePlanItems carePlanItems) {
                                if (carePlanItems != null) {
                                    // Passing a null observer means failures while scheduling are
                                    // only logged.
                                    scheduleNewJournalCarePlanItems(carePlanItems.getItems(), journalCarePlan, null);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Returns the latest scheduled_millis of the journal's activities for this plan, falling back
     * to the current time.
     */
    private long getLastJournalCarePlanActivityScheduleMillis(JournalCarePlan journalCarePlan) {
        SQLiteDatabase db = SugarContext.getSugarContext().getSugarDb().getDB();
        Cursor cursor = db.rawQuery("SELECT MAX(SCHEDULED_MILLIS) AS max_millis FROM ScheduledActivity " +
                "WHERE JOURNAL_ID = ? AND CARE_PLAN_ID = ?", new String[]{journalCarePlan.getJournalId(),
                journalCarePlan.getCarePlanId()});

        Timber.d("journalId --> " + journalCarePlan.getJournalId());
        Timber.d("carePlanId --> " + journalCarePlan.getCarePlanId());
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // MAX over zero matching rows still returns one row holding NULL, so moveToFirst
                // succeeds, and the current time is passed as the default for that column. The
                // return below is reached only when the cursor is null.
                return Cursors.getLongFromCursor(cursor, "max_millis", System.currentTimeMillis());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return System.currentTimeMillis();
    }

    /**
     * Schedules activities for the given items that have none yet, saves them and posts one
     * ActivitySchedulesUpdatedEvent per such item, then reschedules reminders. The observer may be
     * null, in which case errors are only logged.
     */
    public void scheduleNewJournalCarePlanItems(final List<Item> carePlanItems, final JournalCarePlan journalCarePlan,
                                                final Observer<Void> observer) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean itemsScheduled = false;
                TimeSettings timeSettings = settingsHelper.getTimeSettings();
                for (Item item : carePlanItems) {
                    // Only items for which the activity count is zero or below are scheduled,
                    // which makes this safe to call again with the same item list.
                    if (getCarePlanItemScheduledActivityCount(item.getId()) <= 0L) {
                        List<ScheduledActivity> schedActivities = scheduleJournalCarePlanItem(item, journalCarePlan, timeSettings);
                        // Deleting before saving replaces whatever activities the item had, so
                        // running this twice for the same item does not duplicate rows; the delete
                        // happens even when the new schedule is empty.
                        SugarRecord.deleteAll(ScheduledActivity.class, "ITEM_ID = ?", item.getId());
                        if (schedActivities != null && schedActivities.size() > 0) {
                            saveCarePlanActivities(schedActivities);
                            itemsScheduled = true;
                            BusProvider.getInstance().post(new ActivitySchedulesUpdatedEvent(schedActivities));
                        }
                    }
                }
                // Emits exactly one value: whether any item got new activities. Reminders are
                // rescheduled only when it is true.
                subscriber.onNext(itemsScheduled);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                        if (observer != null) {
                            observer.onCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (observer != null) {
                            observer.onError(e);
                        } else {
                            Timber.e(e, "Failed to schedule new journal careplan items.");
                        }
                    }

                    @Override
                    public void onNext(Boolean itemSchedulesSaved) {
                        if (itemSchedulesSaved != null && itemSchedulesSaved) {
                            notificationsHelper.scheduleRemindersForCarePlans(new Observer<List<Alarm>>() {
                                @Override
                                public void onCompleted() {
                                    Timber.d("success: new careplan items scheduled");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.w(e, "Failed to schedule reminders for new care plan items.");
                                }

                                @Override
                                public void onNext(List<Alarm> alarmList) {
                                }
                            });
                        }
                        if (observer != null) {
                            // The caller always receives onNext(null) before onCompleted, whether
                            // or not anything was scheduled.
                            observer.onNext(null);
                        }
                    }
                });
    }

    /*
    Schedule careplan items in background thread.
    */
    public void scheduleCarePlanItems(final List<Item> carePlanItems, final JournalCarePlan journalCarePlan,
                                      final Observer<Void> observer) {
        // Unlike scheduleNewJournalCarePlanItems, this reschedules every item given, replacing its
        // existing activities, and posts no ActivitySchedulesUpdatedEvent.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean itemsScheduled = false;
                TimeSettings timeSettings = settingsHelper.getTimeSettings();
                for (Item item : carePlanItems) {
                    List<ScheduledActivity> schedActivities = scheduleJournalCarePlanItem(item, journalCarePlan, timeSettings);
                    SugarRecord.deleteAll(ScheduledActivity.class, "ITEM_ID = ?", item.getId());
                    if (schedActivities != null && schedActivities.size() > 0) {
                        saveCarePlanActivities(schedActivities);
                        itemsScheduled = true;
                    }
                }
                subscriber.onNext(itemsScheduled);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                        if (observer != null) {
                            observer.onCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (observer != null) {
                            observer.onError(e);
                        } else {
                            Timber.e(e, "Failed to schedule new journal careplan items.");
                        }
                    }

                    @Override
                    public void onNext(Boolean itemSchedulesSaved) {
                        if (itemSchedulesSaved != null && itemSchedulesSaved) {
                            notificationsHelper.scheduleRemindersForCarePlans(new Observer<List<Alarm>>() {
                                @Override
                                public void onCompleted() {
                                    Timber.d("success: new careplan items scheduled");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.w(e, "Failed to schedule reminders for new care plan items.");
                                }

                                @Override
                                public void onNext(List<Alarm> alarmList) {
                                }
                            });
                        }
                        if (observer != null) {
                            observer.onNext(null);
                        }
                    }
                });
    }

    public void getCarePlanShareUrl(final CarePlan carePlan, final Observer<ShortenedUrl> onShorteningComplete) {
        // A blank share URL yields onNext(null) then onCompleted, synchronously on the calling
        // thread.
        if (Strings.isBlank(carePlan.getShareUrl())) {
            onShorteningComplete.onNext(null);
            onShorteningComplete.onCompleted();
        } else if (carePlan.getShareUrl().contains("bit.ly")) {
            onShorteningComplete.onNext(new ShortenedUrl(carePlan.getShareUrl()));
            onShorteningComplete.onCompleted();
        } else {
            shareService.getShortenedUrl(carePlan.getShareUrl())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Action1<ShortenedUrl>() {
                        @Override
                        public void call(ShortenedUrl shortenedUrl) {
                            updateCarePlanShortUrl(shortenedUrl, carePlan.getId());
                        }
                    })
                    .onErrorReturn(new Func1<Throwable, ShortenedUrl>() {
                        @Override
                        public ShortenedUrl call(Throwable throwable) {
                            return new ShortenedUrl(carePlan.getShareUrl());
                        }
                    })
                    .subscribe(onShorteningComplete);
        }
    }

    private void updateCarePlanShortUrl(final ShortenedUrl shortenedUrl, final String carePlanId) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                SugarRecord.executeQuery("UPDATE CarePlan SET share_url = ? WHERE _ID = ?",
                        shortenedUrl != null ? shortenedUrl.getUrl() : null, carePlanId);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        //no-op
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.w(throwable, "Failed to update careplan share url");
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        //no-op
                    }
                });
    }

    public CarePlan getCarePlanOfType(String type, String developerId) {
        List<Condition> conditions = new ArrayList<>();
        conditions.add(Condition.prop("type").eq(type));
        // The submitter filter applies only for a non-blank developer id; otherwise the first plan
        // of the type is returned.
        if (!Strings.isBlank(developerId)) {
            conditions.add(Condition.prop("submitted_by").eq(developerId));
        }

        CarePlan carePlan = Select.from(CarePlan.class)
                .where(conditions.toArray(new Condition[conditions.size()]))
                .first();

        // prepareFromDatabase runs only on a found plan; null is returned when nothing matches.
        if (carePlan != null) {
            carePlan.prepareFromDatabase();
        }

        return carePlan;
    }

    public void getCarePlanOfType(final String type, Observer<CarePlan> onCarePlanRetrieved) {
        Observable.create(new Observable.OnSubscribe<CarePlan>() {
            @Override
            public void call(Subscriber<? super CarePlan> subscriber) {
                // The signed-in user's id is used as the submitter filter.
                CarePlan carePlan = getCarePlanOfType(type, appSession.getUser().getId());
                subscriber.onNext(carePlan);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onCarePlanRetrieved);
    }

    public Subscription getItemResults(String itemId, Observer<List<PollChoiceResult>> onPollResultRetrieved) {
        PublishSubject<List<PollChoiceResult>> subject = PublishSubject.create();
        // The observer is attached to the subject before the request starts because a
        // PublishSubject does not replay earlier emissions. Unsubscribing the returned
        // Subscription detaches only that observer; the service call keeps emitting into the
        // subject.
        Subscription subscription = subject.subscribe(onPollResultRetrieved);

        carePlanService.getPollResults(itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subject);

        return subscription;
    }

    public boolean isJournalEnrolledToCarePlan(String journalId, String carePlanId) {
        // A journal counts as enrolled only when a matching row has a date_started that is neither
        // NULL nor empty.
        String query = "JOURNAL_ID = ? AND CARE_PLAN_ID = ? AND date_started IS NOT NULL AND date_started != ''";
        long count = Select.from(JournalCarePlan.class)
                .where(query, new String[]{journalId, carePlanId})
                .count();
        return count > 0;
    }

    public void isJournalEnrolledToCarePlan(final String journalId, final String carePlanId, Observer<Boolean> observer) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                JournalCarePlan journalCarePlan = Select.from(JournalCarePlan.class)
                        .where(Condition.prop("JOURNAL_ID").eq(journalId),
                                Condition.prop("CARE_PLAN_ID").eq(carePlanId))
                        .first();

                // This overload checks only the first matching row, whereas the synchronous
                // overload counts any matching row.
                subscriber.onNext(journalCarePlan != null && !Strings.isBlank(journalCarePlan.getDateStarted()));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getItemAnswer(final String itemId, final String userId, Observer<ItemAnswerResponse> observer) {
        Observable.create(new Observable.OnSubscribe<ItemAnswerResponse>() {
            @Override
            public void call(Subscriber<? super ItemAnswerResponse> subscriber) {
                ItemAnswerResponse answerResponse = Select.from(ItemAnswerResponse.class)
                        .where(Condition.prop("item_id").eq(itemId),
                                Condition.prop("user_id").eq(userId))
                        .orderBy("updated_at DESC")
                        .first();
                subscriber.onNext(answerResponse);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public Date getCarePlanStartMinDate() {
        Calendar calendar = GregorianCalendar.getInstance();
        // Clears the time of day in the default time zone, giving today's midnight as the earliest
        // allowed start.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public Date getCarePlanStartMaxDate() {
        Calendar calendar = GregorianCalendar.getInstance();
        // The year is added before the time is cleared, giving midnight on the same calendar day
        // three years ahead; from February 29 Calendar.add lands on February 28.
        calendar.add(Calendar.YEAR, 3);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    //marks all careplan items of a careplan to be deleted
    public void markCarePlanItemsForRemoval(final String carePlanId, Observer<Void> observer) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Marked rows are later removed by deleteMarkedCarePlanItems or reset by
                // unmarkCarePlanItemsToBeDeleted. The observer receives only onCompleted, on the
                // main thread.
                SugarRecord.executeQuery("UPDATE CarePlanItems SET state = ? WHERE CARE_PLAN_ID = ?",
                        ObjectState.TO_BE_REMOVED.toString(), carePlanId);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //delete items + activities that are marked tobedeleted
    //this method must be called in background thread
    public void deleteMarkedCarePlanItems(String carePlanId) {
        List<String> toBeDeletedItemIds = new ArrayList<>();

        SQLiteDatabase db = SugarContext.getSugarContext().getSugarDb().getDB();
        // Ids are read before any row is deleted, because the activity delete, notification
        // cancelling and events below all need them.
        Cursor cursor = db.rawQuery("SELECT _id FROM CarePlanItems " +
                "WHERE state = ? AND CARE_PLAN_ID = ?", new String[]{ObjectState.TO_BE_REMOVED.toString(), carePlanId});

        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String id = Cursors.getStringFromCursor(cursor, "_id", null);
                    // Blank ids are dropped so they never reach the IN list or the posted events.
                    if (!Strings.isBlank(id)) {
                        toBeDeletedItemIds.add(id);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // When nothing is marked, no rows are deleted and no events are posted.
        if (!Lists.isEmpty(toBeDeletedItemIds)) {
            SugarRecord.deleteAll(Item.class, "state = ?", ObjectState.TO_BE_REMOVED.toString());
            SugarRecord.deleteAll(ScheduledActivity.class, "ITEM_ID IN (" +
                    placeholders(toBeDeletedItemIds.size()) + ")",
                    toBeDeletedItemIds.toArray(new String[toBeDeletedItemIds.size()]));

            for (String itemId : toBeDeletedItemIds) {
                // Each removed item has its notifications cancelled and one
                // CarePlanItemDeletedEvent posted with both ids.
                notificationsHelper.cancelCarePlanItemNotifications(itemId);
                BusProvider.getInstance().post(new CarePlanItemDeletedEvent(itemId, carePlanId));
            }
        }
    }

    private void deleteMarkedCarePlanItemsInBackground(final String carePlanId) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                deleteMarkedCarePlanItems(carePlanId);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        //no-op
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Failed to delete marked careplan items.");
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        //no-op
                    }
                });
    }

    public void deleteItemScheduledActivities(final Item item, Observer<Void> observer) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Only activities matching both the item's id and its care plan id are removed.
                SugarRecord.deleteAll(ScheduledActivity.class, "ITEM_ID = ? AND CARE_PLAN_ID = ?", item.getId(), item.getCarePlanId());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void unmarkCarePlanItemsToBeDeleted(final String carePlanId) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Clears the mark on every item of the plan, not only those currently marked.
                SugarRecord.executeQuery("UPDATE CarePlanItems SET state = NULL WHERE CARE_PLAN_ID = ? ", carePlanId);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        //no-op
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Failed to unmark care plan items to be deleted: " + carePlanId);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        //no-op
                    }
                });
    }

    public boolean hasActivitiesOnDate(String carePlanId, String dateString) {
        SQLiteDatabase db = SugarContext.getSugarContext().getSugarDb().getDB();
        // air_date takes precedence when present. Otherwise scheduled_millis is divided by 1000 to
        // get seconds and read as a local calendar day, e.g. 90061000 ms becomes 90061 s, one day,
        // one hour, one minute and one second past the epoch before the local shift. dateString
        // must use SQLite's date() format, YYYY-MM-DD.
        String query = "SELECT COUNT(_ID) AS count FROM ScheduledActivity " +
                "WHERE CASE " +
                "       WHEN air_date IS NOT NULL THEN date(air_date) = ? " +
                "       ELSE date(scheduled_millis/1000, 'unixepoch', 'localtime') = ? " +
                "      END " +
                "AND CARE_PLAN_ID = ?";
        // Argument order follows the placeholders: the date twice, once per CASE branch, then the
        // plan id.
        Cursor cursor = db.rawQuery(query, new String[] {dateString, dateString, carePlanId});
        long count = 0;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // The count stays 0 when the cursor is null or empty.
                count = Cursors.getLongFromCursor(cursor, "count");
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count > 0;
    }

    public Subscription getEpisodes(final String itemId, Observer<List<SeriesEpisode>> observer) {
        return Observable.create(new Observable.OnSubscribe<List<SeriesEpisode>>() {
            @Override
            public void call(Subscriber<? super List<SeriesEpisode>> subscriber) {
                List<SeriesEpisode> episodes = Select.from(SeriesEpisode.class)
                        .where(Condition.prop("item_id").eq(itemId))
                        .list();

                // Each episode is prepared on the io thread before the list is delivered to the
                // main thread.
                for (SeriesEpisode episode : episodes) {
                    episode.prepareFromDatabase();
                }

                subscriber.onNext(episodes);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void cleanUpCarePlanUpdate(CarePlan careplan) {
        List<String> carePlanItemIds = new ArrayList<>();
        for (Item item : careplan.getItems()) {
            // Only items with a day above zero are collected, and the delete also filters on DAY >
            // 0, so items with day zero or below are never removed here.
            if (item.getDay() > 0) {
                carePlanItemIds.add(item.getId());
            }
        }

        // SQLite rejects an empty NOT IN list, so an empty id list is swapped for one blank value
        // and the placeholder list always has at least one entry.
        List<String> notInIds = carePlanItemIds.isEmpty() ? Collections.singletonList("") : carePlanItemIds;
        List<String> deleteArgs = new ArrayList<>();
        deleteArgs.add(careplan.getId());
        deleteArgs.addAll(notInIds);
        SugarRecord.deleteAll(Item.class, "CARE_PLAN_ID = ? AND DAY > 0 AND _id NOT IN (" +
                placeholders(notInIds.size()) + ")", deleteArgs.toArray(new String[deleteArgs.size()]));

        // This must run after the item delete above, because it removes activities whose item no
        // longer exists in CarePlanItems for this plan; reversing the two would leave the removed
        // items' activities behind.
        SugarRecord.deleteAll(ScheduledActivity.class, "CARE_PLAN_ID = ? " +
                "AND ITEM_ID NOT IN (SELECT _ID FROM CarePlanItems WHERE CARE_PLAN_ID = ?)", careplan.getId(), careplan.getId());

        for (String carePlanItemId : carePlanItemIds) {
            BusProvider.getInstance().post(new CarePlanItemDeletedEvent(carePlanItemId, careplan.getId()));
        }
    }

    /**
     * Builds a comma-separated list of bind markers, e.g. 3 gives "?, ?, ?" and 0 gives an empty
     * string.
     */
    private static String placeholders(int count) {
        return Joiner.on(", ").join(Collections.nCopies(count, "?"));
    }

  /**
   * Database work runs on the io scheduler, and the observer is called back on the main thread.
   */
  public void saveCarePlanItemDates(final List<CarePlanActivityDate> activitiesDates, final String carePlanId,
                                    final Observer<Void> observer) {
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override
      public void call(Subscriber<? super Void> subscriber) {
        if (!Lists.isEmpty(activitiesDates)) {
          for (CarePlanActivityDate activityDate : activitiesDates) {
            // Blank or unparsable dates are skipped without failing the batch.
            if (Strings.isBlank(activityDate.getDate())) continue;

            Date parsedActivityDate = Dates.parseISODOTUtcDate(activityDate.getDate());
            if (parsedActivityDate == null) continue;

            String formattedDate = Dates.toShortDate(parsedActivityDate);
            // Today's and future dates are always rewritten. A past date is written only when
            // hasActivitiesOnDate reports none for it.
            if (Dates.isFuture(parsedActivityDate, true) ||
                Dates.isCurrentDate(parsedActivityDate) ||
                !hasActivitiesOnDate(carePlanId, formattedDate)) {
              CarePlanDate carePlanDateFromDb = Select.from(CarePlanDate.class).where(
                  Condition.prop("date").eq(formattedDate),
                  Condition.prop("care_plan_id").eq(carePlanId)).first();

              CarePlanDate carePlanDate = new CarePlanDate();
              carePlanDate.setCarePlanId(carePlanId);
              carePlanDate.setDate(formattedDate);
              carePlanDate.setState(null);

              // Keeps the last fetch time from the old row. The old row is deleted before saving,
              // so each date and care plan keeps a single row, and its state is reset to null.
              if (carePlanDateFromDb != null) {
                carePlanDate.setLastDateTimeActivitiesFetch(carePlanDateFromDb.getLastDateTimeActivitiesFetch());
                SugarRecord.deleteAll(CarePlanDate.class, "_id = ?", carePlanDateFromDb.getId());
              }

              SugarRecord.save(carePlanDate);
            }
          }
        }

        // The observer receives only onCompleted, never onNext, even for an empty or null list.
        subscriber.onCompleted();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * Fire and forget. Failures are only logged, and nothing reaches the caller.
   */
  public void deleteCarePlanDate(final String date, final String carePlanId) {
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override
      public void call(Subscriber<? super Void> subscriber) {
        SugarRecord.deleteAll(CarePlanDate.class, "date = ? AND care_plan_id = ?", date, carePlanId);
        subscriber.onCompleted();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new Observer<Void>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            Timber.w(e, String.format("Failed to delete date %s for care plan %s.", date, carePlanId));
          }

          @Override
          public void onNext(Void aVoid) {
          }
        });
  }

  /**
   * Removes every stored date for the care plan, with failures only logged.
   */
  public void deleteAllCarePlanDate(final String carePlanId) {
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override
      public void call(Subscriber<? super Void> subscriber) {
        SugarRecord.deleteAll(CarePlanDate.class, "care_plan_id = ?", carePlanId);
        subscriber.onCompleted();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new Observer<Void>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            Timber.w(e, "Failed to delete all care plan dates.");
          }

          @Override
          public void onNext(Void aVoid) {
          }
        });
  }

  public void getCarePlanJournalActivities(final String journalId, final OrderBy orderBy, final int page, final int perPage,
                                           Observer<List<ScheduledActivity>> observer) {
    Observable.create(new Observable.OnSubscribe<List<ScheduledActivity>>() {
      @Override
      public void call(Subscriber<? super List<ScheduledActivity>> subscriber) {
        // Pages are 1-based. Page 3 with perPage 20 skips 40 rows; page 0 would give a negative
        // offset.
        int offset = (page - 1) * perPage;
        List<ScheduledActivity> activities = Select.from(ScheduledActivity.class)
            .where("journal_id = ? AND datetime(scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime') AND DATA_TYPE != ? AND DATA_TYPE != ? AND CARE_PLAN_ID NOT IN (SELECT _ID FROM CarePlan WHERE type = ?)",
                new String[]{journalId, Item.DataType.REAL_AGE_TEST.toString(), Item.DataType.PERSON.name().toLowerCase(),
                    CarePlan.CarePlanType.JOURNAL.name().toLowerCase()})
            .orderBy(String.format(Locale.US, "%s %s LIMIT %d OFFSET %d", "SCHEDULED_MILLIS", orderBy.name(), perPage, offset)).list();

        if (!Lists.isEmpty(activities)) {
          for (ScheduledActivity activity : activities) {
            loadScheduledActivityRelationalObjects(activity);
            if (activity.getItem() != null)
              activity.getItem().setBookmarked(isBookmarked(activity.getItem()));
          }
        }

        // Emits the list even when it is empty.
        subscriber.onNext(activities);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
  }

  /**
   * Same as the paged query above, but limited to the signed-in user's care plan from appSession.
   */
  public void getPersonalCarePlanJournalActivities(final String journalId, final OrderBy orderBy, final int page, final int perPage,
                                                   Observer<List<ScheduledActivity>> observer) {
    Observable.create(new Observable.OnSubscribe<List<ScheduledActivity>>() {
      @Override
      public void call(Subscriber<? super List<ScheduledActivity>> subscriber) {
        int offset = (page - 1) * perPage;
        List<ScheduledActivity> activities = Select.from(ScheduledActivity.class)
            .where("journal_id = ? AND CARE_PLAN_ID = ? AND datetime(scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime') AND DATA_TYPE != ? AND DATA_TYPE != ? ",
                new String[]{journalId, appSession.getUser().getCareplanId(), Item.DataType.REAL_AGE_TEST.toString(), Item.DataType.PERSON.name().toLowerCase()})
            .orderBy(String.format(Locale.US, "%s %s LIMIT %d OFFSET %d", "SCHEDULED_MILLIS", orderBy.name(), perPage, offset)).list();

        if (!Lists.isEmpty(activities)) {
          for (ScheduledActivity activity : activities) {
            loadScheduledActivityRelationalObjects(activity);
            if (activity.getItem() != null)
              activity.getItem().setBookmarked(isBookmarked(activity.getItem()));
          }
        }

        subscriber.onNext(activities);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
  }

  public Subscription getCarePlanJournalActivities(final String journalId, final Direction direction,
                                                   final OrderBy orderBy, final boolean withExcess, final String fromItemId,
                                                   final int perPage, final boolean firstLoad,
                                                   Observer<ActivitiesFeed> observer) {

    // Builds a page around the item fromItemId. total counts rows with the same time and care plan
    // filters, but without the journal filter.
    return Observable.create(new Observable.OnSubscribe<ActivitiesFeed>() {
      @Override
      public void call(Subscriber<? super ActivitiesFeed> subscriber) {
        // Sets the comparison for the rank count. For DESC, rows with a larger scheduled_millis
        // come first; otherwise rows with a smaller one do. Ties on scheduled_millis are ranked by
        // id in the second subquery.
        String rowNumDirection;
        if (orderBy == OrderBy.DESC)
          rowNumDirection = ">";
        else
          rowNumDirection = "<";

        Dates.toShortDate(new Date());


        // Stays 0 when fromItemId is not among the visible rows, so paging then runs from the
        // start of the list.
        long offset = 0;
        int perPageToFetch = perPage;

        // Finds the position of the item with fromItemId among the visible journal activities
        String rowNumQuery = "SELECT row_num FROM (SELECT (SELECT COUNT(_ID) FROM ScheduledActivity AS tbl2 " +
            "WHERE tbl2.scheduled_millis " + rowNumDirection + " tbl1.scheduled_millis AND tbl2.data_type != 'real_age_test' AND tbl2.data_type != 'person' " +
            "AND CARE_PLAN_ID NOT IN (SELECT _ID FROM CarePlan WHERE type = 'journal') AND datetime(tbl2.scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime')) + " +
            "(SELECT COUNT(_ID) FROM ScheduledActivity AS tbl3 WHERE tbl3.scheduled_millis = tbl1.scheduled_millis AND datetime(tbl3.scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime') AND " +
            "tbl3.id < tbl1.id AND tbl3.data_type != 'real_age_test' AND tbl3.data_type != 'person' AND CARE_PLAN_ID NOT IN (SELECT _ID FROM CarePlan WHERE type = 'journal')) AS row_num, " +
            "tbl1.item_id FROM scheduledActivity tbl1 WHERE tbl1.data_type != 'real_age_test' AND tbl1.data_type != 'person' AND CARE_PLAN_ID NOT IN (SELECT _ID FROM CarePlan WHERE type = 'journal') " +
            "AND datetime(tbl1.scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime') ORDER BY row_num ASC) WHERE item_id = ?";

        // The item id is bound as an argument; only the ">" or "<" direction is concatenated into
        // the SQL.
        Cursor cursor = SugarContext.getSugarContext().getSugarDb().getDB().rawQuery(rowNumQuery, new String[]{fromItemId});

        if (cursor != null) {
          try {
            if (cursor.moveToFirst()) {
              offset = Cursors.getLongFromCursor(cursor, "row_num");

            }
          } finally {
            // Closed in finally so the cursor is released even if reading row_num throws.
            cursor.close();
          }
        }

        // row_num is the anchor's 0-based position. Going DOWN starts one page before it, and
        // going UP starts just after it. With row_num 30 and perPage 20, DOWN gives 10 and UP
        // gives 31. DOWN from an anchor near the top reads only the rows above it.
        if (direction == Direction.DOWN)
          offset = (offset - perPage);
        else
          offset += 1;
        if (offset < 0) {
          perPageToFetch += (int) offset;
          offset = 0;
        }

        // Rounds the page size up to a whole number of pages past the anchor, so one fetch reaches
        // the anchor item. With perPage 20 and offset 45, integer division gives (45 / 20 + 1) *
        // 20 = 60 rows.
        if (offset > perPage) {
          perPageToFetch = (int) ((offset) / perPage + 1) * perPage;
        }

        // Runs after perPageToFetch is computed, so a first load reads from the top but still
        // fetches enough rows to include the anchor item.
        if (firstLoad)
          offset = 0;

        List<ScheduledActivity> activities = getCarePlanJournalActivities(journalId, orderBy, offset, perPageToFetch);

        long total = Select.from(ScheduledActivity.class)
            .where("data_type != ? AND care_plan_id NOT IN (SELECT _ID FROM CarePlan WHERE type = ?) AND datetime(scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime')",
                new String[]{Item.DataType.REAL_AGE_TEST.name().toLowerCase(), CarePlan.CarePlanType.JOURNAL.name().toLowerCase()})
            .count();

        for (int i = 0; i < activities.size(); i++) {
          if (activities.get(i).getItem() != null) {
            // Positions are 1-based and continue from the offset. With offset 40, the first row
            // gets position 41.
            activities.get(i).getItem().setPosition(i + offset + 1);
            activities.get(i).getItem().setBookmarked(isBookmarked(activities.get(i).getItem()));
          }
        }

        ActivitiesFeed activitiesFeed = new ActivitiesFeed();
        activitiesFeed.setActivities(activities);
        activitiesFeed.setTotal(total);

        subscriber.onNext(activitiesFeed);

        subscriber.onCompleted();

      }
    }).subscribeOn(
        Schedulers.io()).
        observeOn(

            AndroidSchedulers.

                mainThread()

        ).

        subscribe(observer

        );

  }

  /**
   * Loads relations only. Callers set bookmark flags and positions themselves.
   */
  private List<ScheduledActivity> getCarePlanJournalActivities(final String journalId, final OrderBy orderBy, final long offset, final int perPage) {
    List<ScheduledActivity> activities = Select.from(ScheduledActivity.class)
        .where("journal_id = ? AND datetime(scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime') AND DATA_TYPE != ? AND DATA_TYPE != ? AND CARE_PLAN_ID NOT IN (SELECT _ID FROM CarePlan WHERE type = ?)",
            new String[]{journalId, Item.DataType.REAL_AGE_TEST.toString(), Item.DataType.PERSON.name().toLowerCase(),
                CarePlan.CarePlanType.JOURNAL.name().toLowerCase()})
        .orderBy(String.format(Locale.US, "%s %s LIMIT %d OFFSET %d", "SCHEDULED_MILLIS", orderBy.name(), perPage, offset)).list();

    if (!Lists.isEmpty(activities)) {
      for (ScheduledActivity activity : activities) {
        loadScheduledActivityRelationalObjects(activity);
      }
    }

    return activities;
  }

  public void setUnsave(final Item item, Observer<Item> observer) {
    Observable.create(new Observable.OnSubscribe<Item>() {
      @Override
      public void call(Subscriber<? super Item> subscriber) {

        // With no parent, or a parent equal to the item itself, the item takes the id of a saved
        // row whose parent_id is the item's id. The first delete below then uses that id.
        if (item.getParentId() == null || item.getParentId().equals(item.getId())) {
          Timber.w("parent is null");
          SavedRecipes savedRecipes = Select.from(SavedRecipes.class).where(Condition.prop("parent_id").eq(item.getId())).first();
          if (savedRecipes != null)
            item.setId(savedRecipes.getId());
        }


        SugarRecord.deleteAll(SavedRecipes.class, "_id = ? OR parent_id = ? AND is_saved = ?", item.getId(), item.getId(), "1");
        SugarRecord.deleteAll(SavedRecipes.class, "_id = ? OR parent_id = ? AND is_saved = ?", item.getParentId(), item.getParentId(), "1");
        subscriber.onNext(item);
        subscriber.onCompleted();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  public void setIsSave(final Item item, Observer<Item> observer) {
    Observable.create(new Observable.OnSubscribe<Item>() {
      @Override
      public void call(Subscriber<? super Item> subscriber) {
        // Each call saves a new row from the item. Nothing here checks for an existing saved copy.
        SavedRecipes savedRecipes = new SavedRecipes();
        savedRecipes.copyItem(item);
        savedRecipes.setIsSaved(true);

        savedRecipes.prepareToDatabase();
        SugarRecord.save(savedRecipes);
        subscriber.onNext(item);
        subscriber.onCompleted();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * Runs queries on the calling thread. The helpers above call it only inside io work.
   */
  public boolean isBookmarked(Item item) {
    boolean isBookMarked = false;

    if (item != null) {
      // Blank ids become "" so the argument arrays never hold null.
      String itemId = "", parentId = "";

      if (!Strings.isBlank(item.getId())) itemId = item.getId();
      if (!Strings.isBlank(item.getParentId())) parentId = item.getParentId();


      // An item counts as bookmarked when its own id or its parent id matches either ITEM_ID or
      // BOOKMARK_ID.
      if (SugarRecord.count(Bookmark.class, "ITEM_ID = ? OR ITEM_ID = ?", new String[]{itemId, parentId}) > 0 ||
          SugarRecord.count(Bookmark.class, "BOOKMARK_ID = ? OR BOOKMARK_ID = ?", new String[]{itemId, parentId}) > 0) {
        isBookMarked = true;
      }
    }

    return isBookMarked;
  }

  public void updateItemLikeStatusInDb(final PostActivity postActivity, Observer<Void> observer) {
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override
      public void call(Subscriber<? super Void> subscriber) {
        // Only the first item with this activity id is updated. When none matches, nothing is
        // saved and the observer still completes.
        Item carePlanItem = Select.from(Item.class).where(Condition.prop("activity_id").eq(postActivity.getId())).first();
        if (carePlanItem != null) {
          carePlanItem.setIsLiked(postActivity.getIsLiked());
          carePlanItem.setLikeCount(postActivity.getLikes().getTotal());
          SugarRecord.save(carePlanItem);
        }
        subscriber.onCompleted();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * Each known section picks its own label for the confirmation text, and any other section gets
   * the default label.
   */
  public String getDefaultCarePlanOnboardingConfirmationMessage(CarePlan carePlan, Context context) {
    String confirmationMessage;
    if (Strings.areEqual(carePlan.getSection(), CarePlan.CarePlanSection.GROUP.toString()))
      confirmationMessage = application.getString(R.string.care_plan_confirmation_message,
          application.getString(R.string.group_section));
    else if (Strings.areEqual(carePlan.getSection(), CarePlan.CarePlanSection.MODULE.toString()))
      confirmationMessage = application.getString(R.string.care_plan_confirmation_message,
          application.getString(R.string.module_section));
    else if (Strings.areEqual(carePlan.getSection(), CarePlan.CarePlanSection.HYBRID.toString()))
      confirmationMessage = application.getString(R.string.care_plan_confirmation_message,
          application.getString(R.string.applets_section));
    else
      confirmationMessage = application.getString(R.string.care_plan_confirmation_message,
          application.getString(R.string.default_section));

    return confirmationMessage;
  }

  /**
   * Type is compared in lower case, matching how types are stored in the other queries here.
   */
  private CarePlan getCarePlanBy(final String title, final CarePlan.CarePlanType type) {
    CarePlan carePlan = Select.from(CarePlan.class)
        .where(Condition.prop("TITLE").eq(title), Condition.prop("TYPE").eq(type.name().toLowerCase()))
        .first();
    return carePlan;
  }

  public Subscription getCarePlanBy(final String title, final CarePlan.CarePlanType type, Observer<CarePlan> observer) {
    return Observable.create(new Observable.OnSubscribe<CarePlan>() {
      @Override
      public void call(Subscriber<? super CarePlan> subscriber) {
        CarePlan carePlan = getCarePlanBy(title, type);
        subscriber.onNext(carePlan);
        subscriber.onCompleted();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
  }

  public void updateItemCommentsCount(final String carePlanId, final String carePlanItemId) {
    getCarePlanItemFromApi(carePlanId, carePlanItemId, new Observer<Item>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        Timber.w(e, "Failed to get care plan item from the API.");
      }

      @Override
      public void onNext(Item item) {
        // The update event is posted only after the save observer completes. A failed save is
        // logged and posts nothing.
        saveCarePlanItem(item, new Observer<Void>() {
          @Override
          public void onCompleted() {
            BusProvider.getInstance().post(new CarePlanItemUpdatedEvent(carePlanItemId, carePlanId));
          }

          @Override
          public void onError(Throwable e) {
            Timber.e(e, "Failed to save the fetched care plan item to the db.");
          }

          @Override
          public void onNext(Void aVoid) {
          }
        });
      }
    });
  }

  public Subscription updateCarePlanSubscribersCount(final String carePlanId, final Observer<CarePlanSubscriptions> observer) {
    // The subject is subscribed before the service call starts, so a response cannot arrive before
    // the observer is attached.
    PublishSubject<ListResponse> request = PublishSubject.create();
    Subscription subscription = request.subscribe(new Observer<ListResponse>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        if (observer != null) {
          observer.onError(e);
        }
      }

      @Override
      public void onNext(ListResponse listResponse) {
        // An empty or failed response never reaches the observer, neither onNext nor onError. Only
        // a thrown error is forwarded.
        if (listResponse != null && !listResponse.hasError()) {
          CarePlanSubscriptions careplanSubs = Select.from(CarePlanSubscriptions.class)
              .where(Condition.prop("care_plan_id").eq(carePlanId)).first();

          if (careplanSubs == null) {
            careplanSubs = new CarePlanSubscriptions();
            careplanSubs.setCarePlanId(carePlanId);
            careplanSubs.setSubscribersCount(listResponse.getTotal());
            SugarRecord.save(careplanSubs);
          } else if (careplanSubs != null && careplanSubs.getSubscribersCount() != listResponse.getTotal()) {
            careplanSubs.setSubscribersCount(listResponse.getTotal());
            SugarRecord.save(careplanSubs);
          }

          // Called on the io scheduler, not the main thread.
          if (observer != null) {
            observer.onNext(careplanSubs);
            observer.onCompleted();
          }
        }
      }
    });
    carePlanService.getSubscribers(carePlanId)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(request);
    // Unsubscribing detaches the observer from the subject only. The service request keeps
    // running.
    return subscription;
  }

  public Subscription postItem(String carePlanId, Item item, Observer<Item> observer) {
    PublishSubject<Item> request = PublishSubject.create();
    // The observer is called on the io scheduler. Callers must switch threads before touching
    // views.
    Subscription subscription = request.subscribe(observer);
    carePlanService.postItem(carePlanId, item)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(request);
    return subscription;
  }

	public Subscription getCareplanAdmin(List<PermittedCareplansData> permittedCareplansDatas, Observer<List<CarePlan>> observer) {

		// The observer is attached to the subject before the io work starts, so no emission is
		// missed. The returned subscription detaches only the observer; it does not stop the
		// database work.
		final PublishSubject<List<CarePlan>> request = PublishSubject.create();
		Subscription subscription = request.subscribe(observer);

		Observable.create(new Observable.OnSubscribe<List<CarePlan>>() {
					@Override public void call(Subscriber<? super List<CarePlan>> subscriber) {

						// Build list of care plans, excluding nearby care plans
						List<CarePlan> carePlans = new ArrayList<CarePlan>();
						// TYPE is stored as the lowercase enum name, so the comparison value is
						// lowercased too.
						List<CarePlan> carePlansFromDb = Select.from(CarePlan.class)
								.where(Condition.prop("TYPE")
										.notEq(CarePlan.CarePlanType.NEARBY.name().toLowerCase()))
								.list();

						// Keep only the care plans that are permitted
						for (PermittedCareplansData permittedCareplansData : permittedCareplansDatas) {
							for (CarePlan carePlanDb : carePlansFromDb) {

								// Runs once per permitted entry for every stored plan, not once
								// per plan.
								carePlanDb.prepareFromDatabase();
								if (permittedCareplansData
										.getId()
										.equals(carePlanDb.getId())) {
									carePlans
											.add(carePlanDb);
								}
							}
						}

						subscriber.onNext(carePlans);
						subscriber.onCompleted();
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(request);

		return subscription;
	}

	/**
	 * Emits a fixed list of pseudo plans in this order: world, recruitment agencies, regional
	 * offices, links (only if any plan of type "links" is stored), then FAQ.
	 */
	public Subscription getOtherCarePlans(final String userId, Observer<List<CarePlan>> observer) {

		return Observable.create(new Observable.OnSubscribe<List<CarePlan>>() {
					@Override public void call(Subscriber<? super List<CarePlan>> subscriber) {

						List<CarePlan> otherCarePlans = new ArrayList<>();

						CarePlan carePlanPseudoWorld = createPseudoCarePlan("world_directory",
								CarePlan.CarePlanType.SYSTEM.name()
										.toLowerCase(),
								application
										.getResources()
										.getString(com.pellenex.android.ofwwatch.R.string.world_directory),
								AssetsUtil.getDrawableResourcePath("ic_world_directory"));
						otherCarePlans.add(carePlanPseudoWorld);

						CarePlan carePlanPseudoRecruitmentAgency = createPseudoCarePlan(
								"recruiting_agencies_directory",
								CarePlan.CarePlanType.SYSTEM.name()
										.toLowerCase(),
								application
										.getResources()
										.getString(com.pellenex.android.ofwwatch.R.string.recruitment_agencies),
								AssetsUtil.getDrawableResourcePath("ic_recruitment_agencies"));
						otherCarePlans.add(carePlanPseudoRecruitmentAgency);

						CarePlan carePlanPseudoRegionalOffice = createPseudoCarePlan(
								"regional_offices_directory",
								CarePlan.CarePlanType.SYSTEM.name()
										.toLowerCase(),
								application
										.getResources()
										.getString(com.pellenex.android.ofwwatch.R.string.regional_offices),
								AssetsUtil.getDrawableResourcePath("ic_regional_offices"));
						otherCarePlans.add(carePlanPseudoRegionalOffice);

						if (Select.from(CarePlan.class)
								.where(Condition.prop("type")
										.eq("links"))
								.count() > 0) {
							CarePlan carePlanPseudoResources = createPseudoCarePlan("useful_links",
									CarePlan.CarePlanType.SYSTEM.name()
											.toLowerCase(),
									application
											.getResources()
											.getString(com.pellenex.android.ofwwatch.R.string.resources_links),
									AssetsUtil.getDrawableResourcePath("ic_quick_links"));
							otherCarePlans.add(carePlanPseudoResources);
						}

						// This id must match the FAQ id used in searchFaq.
						CarePlan carePlanPseudoFaq = createPseudoCarePlan("CD2C6895-3DD8-BA00-832D-DA771CEE6402",
								CarePlan.CarePlanType.SYSTEM.name()
										.toLowerCase(),
								application
										.getResources()
										.getString(com.pellenex.android.ofwwatch.R.string.resources_faq),
								AssetsUtil.getDrawableResourcePath("ic_faqs"));
						otherCarePlans.add(carePlanPseudoFaq);

						subscriber.onNext(otherCarePlans);
						subscriber.onCompleted();
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer);
	}

	/**
	 * Builds an unsaved placeholder plan. The icon path is used for all four sizes. A blank icon
	 * leaves the icons unset.
	 */
	public CarePlan createPseudoCarePlan(String id, String type, String title, String icon) {

		CarePlan psuedoCarePlan = new CarePlan();
		psuedoCarePlan.setId(id);
		psuedoCarePlan.setType(type);
		psuedoCarePlan.setTitle(title);
		psuedoCarePlan.setDevelopedBy("1");

		if (!Strings.isBlank(icon)) {
			CarePlanPhoto pseudoCarePlanIcons = new CarePlanPhoto();
			pseudoCarePlanIcons.setOriginal(icon);
			pseudoCarePlanIcons.setLarge(icon);
			pseudoCarePlanIcons.setMedium(icon);
			pseudoCarePlanIcons.setSmall(icon);
			psuedoCarePlan.setIcons(Arrays.asList(new CarePlanPhoto[] { pseudoCarePlanIcons }));
		}

		return psuedoCarePlan;
	}

	public Subscription searchFaq(Observer<CarePlanItems> observer) {
		final PublishSubject<CarePlanItems> request = PublishSubject.create();
		Subscription subscription = request.subscribe(observer);

		final String faqCarePlanId = "CD2C6895-3DD8-BA00-832D-DA771CEE6402";
		// Errors are turned into an onNext carrying the error body parsed as CarePlanItems, so the
		// observer sees failures as normal items rather than onError. The cast assumes every error
		// is a RetrofitError.
		carePlanService.getCarePlanItems(faqCarePlanId).onErrorReturn(new Func1<Throwable, CarePlanItems>() {
			@Override public CarePlanItems call(Throwable throwable) {
				RetrofitError error = (RetrofitError) throwable;
				CarePlanItems errorResponse = (CarePlanItems) error.getBodyAs(CarePlanItems.class);
				return errorResponse;
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(request);

		return subscription;
	}

	public Subscription getCareplanItemsAPI(String careplanId, Observer<CarePlanItems> observer) {
		final PublishSubject<CarePlanItems> request = PublishSubject.create();
		Subscription subscription = request.subscribe(observer);

		// Same error handling as searchFaq.
		carePlanService.getCarePlanItems(careplanId).onErrorReturn(new Func1<Throwable, CarePlanItems>() {
			@Override public CarePlanItems call(Throwable throwable) {
				RetrofitError error = (RetrofitError) throwable;
				CarePlanItems errorResponse = (CarePlanItems) error.getBodyAs(CarePlanItems.class);
				return errorResponse;
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(request);

		return subscription;
	}

	public Subscription getCarePlanActivitiesWithTotalCount(final String journalId, final String carePlanId,
			final Direction direction, final OrderBy orderBy, final boolean loadTwoTimesMoreIfDown, final String lastItemLoaded, final int limit,
			Observer<ModScheduledActivity> observer) {

		return Observable.create(new Observable.OnSubscribe<ModScheduledActivity>() {
					@Override public void call(Subscriber<? super ModScheduledActivity> subscriber) {

						List<ScheduledActivity> scheduledActivities = null;
						long offset = 0;
						Long lastItemLoadedScheduledMillis = null;

						if (!Strings.isBlank(lastItemLoaded)) {
							// Row position of the last loaded item, used as the paging offset
							String directionSymbol = (orderBy == OrderBy.DESC) ? ">" : "<";
							String query = "SELECT row_num FROM "
									+ "(SELECT (SELECT COUNT(_ID) FROM ScheduledActivity AS tbl2 "
									+ "WHERE tbl2.care_plan_id = ? AND tbl2.scheduled_millis "
									+ directionSymbol
									+ " tbl1.scheduled_millis "
									+ "AND tbl2.data_type != 'real_age_test' AND tbl2.data_type != 'person' "
									+ "AND datetime(tbl2.scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime')) + "
									+ "(SELECT COUNT(_ID) FROM ScheduledActivity AS tbl3 WHERE "
									+ "tbl3.care_plan_id = ? AND tbl3.scheduled_millis = tbl1.scheduled_millis "
									+ "AND datetime(tbl3.scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime') "
									+ "AND tbl3.id < tbl1.id AND tbl3.data_type != 'real_age_test' AND tbl3.data_type != 'person') AS row_num, "
									+ "tbl1.item_id FROM scheduledActivity tbl1 WHERE tbl1.care_plan_id = ? AND tbl1.data_type != 'real_age_test' "
									+ "AND tbl1.data_type != 'person' AND datetime(tbl1.scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime') "
									+ "ORDER BY row_num ASC) WHERE item_id = ?";

							// Finds the zero-based position of the last loaded item in the same
							// ordering as the page query. It counts the rows strictly before it by
							// scheduled_millis, plus rows with the same millis and a smaller id.
							// Rows of type real_age_test or person and future-dated rows are not
							// counted. The four placeholders are bound in order: care plan id
							// three times, then the item id.
							Cursor c = SugarContext.getSugarContext().getSugarDb().getDB().rawQuery(query, new String[]{ carePlanId, carePlanId, carePlanId, lastItemLoaded});
							try {
								if (c != null && c.moveToFirst()) {
									offset = Cursors.getLongFromCursor(c, "row_num");
								}
							} finally {
								if (c != null) {
									c.close();
								}
							}

							ScheduledActivity lastItem = Select.from(ScheduledActivity.class).where(Condition.prop(
									"ITEM_ID")
									.eq(lastItemLoaded)).first();
							// lastItemLoaded must match an ITEM_ID of a stored ScheduledActivity,
							// because the result of first() is dereferenced directly.
							lastItemLoadedScheduledMillis = lastItem.getScheduledMillis();

							// Turns the row position into the page offset. For example, with
							// row_num 30 and limit 10, UP gives 20. DOWN gives 31, starting just
							// after the last item, or 28 with loadTwoTimesMoreIfDown.
							if (direction == Direction.UP) {
								offset -= limit;
							} else {
								if (loadTwoTimesMoreIfDown) {
									offset -= 2;
								} else {
									offset += 1;
								}
							}
						}

						// A row qualifies if its item is not DONT_SHOW_FUTURE, or if it is
						// scheduled at or before the current local time. DONT_SHOW_FUTURE items
						// therefore appear only once their time has passed.
						String whereStatement = "JOURNAL_ID = ? AND CARE_PLAN_ID = ? " +
												"AND (ITEM_ID IN (SELECT _ID FROM CarePlanItems " +
												"WHERE display_mode != ? AND CARE_PLAN_ID = ?) " +
												"OR datetime(scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime'))";

						// When scrolling UP, rows are also bounded by the last item's scheduled
						// time. This keeps the page on the near side of that item even when the
						// offset falls below zero.
						if (lastItemLoadedScheduledMillis != null) {
							if (direction == Direction.UP) {
								String symbol = orderBy == OrderBy.DESC ? " >= " : " <= ";
								whereStatement = whereStatement + " AND SCHEDULED_MILLIS" + symbol + lastItemLoadedScheduledMillis;
							}
						}

						scheduledActivities = Select.from(ScheduledActivity.class)
								.where(whereStatement, new String[]{ journalId, carePlanId, Item.DisplayMode.DONT_SHOW_FUTURE.name(), carePlanId})
								.orderBy(String.format("%s %s LIMIT %s OFFSET %s", "SCHEDULED_MILLIS", orderBy.name(), limit, offset))
								.list();

						// The total uses the same filter, including the UP bound, but without
						// LIMIT and OFFSET.
						long totalCount = Select.from(ScheduledActivity.class)
								.where(whereStatement, new String[]{ journalId, carePlanId, Item.DisplayMode.DONT_SHOW_FUTURE.name(), carePlanId })
								.count();

						// The clamp runs only after the query, so it affects only the positions
						// assigned below. A negative OFFSET reaches SQLite unchanged. For example,
						// row_num 3 and limit 10 give an offset of -7, and positions then start at
						// 1.
						if (offset < 0) {
							offset = 0;
						}

						for (int i = 0 ; i < scheduledActivities.size(); i++) {
							loadScheduledActivityRelationalObjects(scheduledActivities.get(i));
							if (scheduledActivities.get(i).getItem() != null) {
								// Positions are one-based. With offset 20, the first row on the
								// page becomes position 21.
								scheduledActivities.get(i).getItem().setPosition(offset + i + 1);
								scheduledActivities.get(i).getItem().setBookmarked(isBookmarked(scheduledActivities.get(i).getItem()));
							}
						}

						ModScheduledActivity modScheduledActivity = new ModScheduledActivity(scheduledActivities, totalCount);
						subscriber.onNext(modScheduledActivity);
						subscriber.onCompleted();
					}
		})
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(observer);
	}

	public Subscription getCarePlanActivities(final String journalId, final String carePlanId,
			final Direction direction, final OrderBy orderBy, final boolean loadTwoTimesMoreIfDown, final String lastItemLoaded, final int limit,
			Observer<List<ScheduledActivity>> observer) {

		return Observable.create(new Observable.OnSubscribe<List<ScheduledActivity>>() {
					@Override public void call(Subscriber<? super List<ScheduledActivity>> subscriber) {

						List<ScheduledActivity> scheduledActivities = null;
						long offset = 0;
						Long lastItemLoadedScheduledMillis = null;

						if (!Strings.isBlank(lastItemLoaded)) {
							// Row position of the last loaded item, used as the paging offset
							String directionSymbol = (orderBy == OrderBy.DESC) ? ">" : "<";
							String query = "SELECT row_num FROM "
									+ "(SELECT (SELECT COUNT(_ID) FROM ScheduledActivity AS tbl2 "
									+ "WHERE tbl2.care_plan_id = ? AND tbl2.scheduled_millis "
									+ directionSymbol
									+ " tbl1.scheduled_millis "
									+ "AND tbl2.data_type != 'real_age_test' AND tbl2.data_type != 'person' "
									+ "AND datetime(tbl2.scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime')) + "
									+ "(SELECT COUNT(_ID) FROM ScheduledActivity AS tbl3 WHERE "
									+ "tbl3.care_plan_id = ? AND tbl3.scheduled_millis = tbl1.scheduled_millis "
									+ "AND datetime(tbl3.scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime') "
									+ "AND tbl3.id < tbl1.id AND tbl3.data_type != 'real_age_test' AND tbl3.data_type != 'person') AS row_num, "
									+ "tbl1.item_id FROM scheduledActivity tbl1 WHERE tbl1.care_plan_id = ? AND tbl1.data_type != 'real_age_test' "
									+ "AND tbl1.data_type != 'person' AND datetime(tbl1.scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime') "
									+ "ORDER BY row_num ASC) WHERE item_id = ?";

							Cursor c = SugarContext.getSugarContext().getSugarDb().getDB().rawQuery(query, new String[]{ carePlanId, carePlanId, carePlanId, lastItemLoaded});
							try {
								if (c != null && c.moveToFirst()) {
									offset = Cursors.getLongFromCursor(c, "row_num");
								}
							} finally {
								if (c != null) {
									c.close();
								}
							}

							ScheduledActivity lastItem = Select.from(ScheduledActivity.class).where(Condition.prop(
									"ITEM_ID")
									.eq(lastItemLoaded)).first();
							lastItemLoadedScheduledMillis = lastItem.getScheduledMillis();

							if (direction == Direction.UP) {
								offset -= limit;
							} else {
								if (loadTwoTimesMoreIfDown) {
									offset -= 2;
								} else {
									offset += 1;
								}
							}
						}

						String whereStatement = "JOURNAL_ID = ? AND CARE_PLAN_ID = ? " +
									"AND (ITEM_ID IN (SELECT _ID FROM CarePlanItems " +
									"WHERE display_mode != ? AND CARE_PLAN_ID = ?) " +
									"OR datetime(scheduled_millis/1000, 'unixepoch', 'localtime') <= datetime('now', 'localtime'))";

						if (lastItemLoadedScheduledMillis != null) {
							if (direction == Direction.UP) {
								String symbol = orderBy == OrderBy.DESC ? " >= " : " <= ";
								whereStatement = whereStatement + " AND SCHEDULED_MILLIS" + symbol + lastItemLoadedScheduledMillis;
							}
						}

						// Same paging rules as getCarePlanActivitiesWithTotalCount, without the
						// total count.
						scheduledActivities = Select.from(ScheduledActivity.class)
								.where(whereStatement, new String[]{ journalId, carePlanId, Item.DisplayMode.DONT_SHOW_FUTURE.name(), carePlanId})
								.orderBy(String.format("%s %s LIMIT %s OFFSET %s", "SCHEDULED_MILLIS", orderBy.name(), limit, offset))
								.list();

						if (offset < 0) {
							offset = 0;
						}

						for (int i = 0 ; i < scheduledActivities.size(); i++) {
							loadScheduledActivityRelationalObjects(scheduledActivities.get(i));
							if (scheduledActivities.get(i).getItem() != null) {
								scheduledActivities.get(i).getItem().setPosition(offset + i + 1);
								scheduledActivities.get(i).getItem().setBookmarked(isBookmarked(scheduledActivities.get(i).getItem()));
							}
						}

						subscriber.onNext(scheduledActivities);
						subscriber.onCompleted();
					}
		})
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(observer);
	}

	/**
	 * Returns null when the URL is blank or unparsable, when page is 1 or less, or when start_date
	 * is missing. In those cases no request is made, so callers must allow a null subscription.
	 */
	public Subscription loadOtherCarePlanPostsByNextPageUrl(String carePlanId, String nextPageUrl, Direction direction, Observer<CarePlanItems> observer) {

		Subscription subscription = null;

		if (!Strings.isBlank(nextPageUrl)) {
			Uri uri = Uris.tryParse(nextPageUrl);
			if (uri != null) {
				int page = Numbers.parseInt(uri.getQueryParameter("page"));
				String startDate = uri.getQueryParameter("start_date");
				int asc = Numbers.parseInt(uri.getQueryParameter("asc"));

				if (page > 1 && !Strings.isBlank(startDate)) {
					subscription = getRangedCarePlanActivities(carePlanId, page, startDate, null, "0", "rrule_parsed_date",
							asc, direction, observer);
				}
			}
		}

		return  subscription;
	}

	public void loadOtherCarePlanPostsByLastItemSchedule(final String carePlanId, final Direction direction, final Observer<CarePlanItems> observer) {
		final OrderBy order;
		final int sort;

		// DOWN reads the earliest scheduled post ascending with sort 0. UP reads the latest post
		// descending with sort 1.
		if (direction == Direction.DOWN) {
			order = OrderBy.ASC;
			sort = 0;
		} else {
			order = OrderBy.DESC;
			sort = 1;
		}

		getLastPostItemSchedule(carePlanId, order, new Observer<String>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				Timber.e(e, "Failed to get the latest item date.");
				if (observer != null) {
					observer.onError(e);
				}
			}

			@Override
			public void onNext(String lastItemSchedule) {
				// A blank schedule is reported to the caller as an error instead of loading page
				// 1.
				if (Strings.isBlank(lastItemSchedule)) {
					if (observer != null) {
						observer.onError(new Throwable("last item schedule is null!"));
					}
				} else {
					getRangedCarePlanActivities(carePlanId, 1, lastItemSchedule, null, "0", "rrule_parsed_date",
							sort, direction, observer);
				}
			}
		});
	}

	/**
	 * Emits at most one value: the DTSTART of the first recurrence rule of the day-0 item that is
	 * first in the given order. If no item, recurrence or DTSTART match exists, it only completes.
	 */
	private void getLastPostItemSchedule(final String carePlanId, final OrderBy order, Observer<String> observer) {

		Observable.create(new Observable.OnSubscribe<String>() {
					@Override public void call(Subscriber<? super String> subscriber) {

						List<Item> lastItemScheduled = SugarRecord.findWithQuery(Item.class,
								"SELECT i.* FROM CarePlanItems i JOIN ScheduledActivity s ON i._ID = s.item_id WHERE i.care_plan_id = ? AND s.care_plan_id = ? AND day = 0 ORDER BY s.scheduled_millis " +
								 order.name() + " LIMIT 1", carePlanId, carePlanId);

						if (!Lists.isEmpty(lastItemScheduled)) {
							lastItemScheduled.get(0).prepareFromDatabase();
							List<String> recurrence = lastItemScheduled.get(0).getRecurrence();
							if (!Lists.isEmpty(recurrence)) {
								// The pattern needs a ';' after the DTSTART value, so a DTSTART at
								// the very end of a rule is not matched.
								Pattern dtStart = Pattern.compile("DTSTART=([^;]+);", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
								Matcher rruleMatcher = dtStart.matcher(recurrence.get(0));
								if (rruleMatcher.find()) {
									String recurrenceStr = rruleMatcher.group(1).replace("DTSTART=", "");
									String parsedRecurrence = Dates.toShortUTCDate(Dates.fromRRuleToDate(recurrenceStr));
									subscriber.onNext(parsedRecurrence);
								}
							}
						}

						subscriber.onCompleted();
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer);
	}

	public void saveFetchedCarePlanPosts(final CarePlan carePlan, final List<Item> posts, final Journal journal,
			final Observer<Void> observer) {

		// Items are saved first; scheduling runs only in onCompleted, so it works on rows already
		// stored. A failed save skips scheduling. The error goes to the observer, or is only
		// logged when the observer is null.
		saveCarePlanItems(carePlan.getId(), posts ,new Observer<Void>() {
			@Override public void onCompleted() {
				// Call schedules here
				scheduleSavedCarePlanItems(carePlan, posts, journal, observer);
			}

			@Override public void onError(Throwable e) {
				if (observer != null) {
					observer.onError(e);
				} else {
					Timber.e(e, "Failed to save the fetched care plan items for the booklet.");
				}
			}

			@Override public void onNext(Void aVoid) {

			}
		});
	}

	private void scheduleSavedCarePlanItems(CarePlan carePlan, final List<Item> items, Journal journal, final Observer<Void> observer) {
		getJournalCarePlan(carePlan, journal, new Observer<JournalCarePlan>() {

			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable throwable) {
				// A null observer is allowed. In that case the failure is only logged.
				if (observer != null) {
					observer.onError(throwable);
				} else {
					Timber.e(throwable, "Failed to schedule saved care plan items for the booklet.");
				}
			}

			@Override
			public void onNext(final JournalCarePlan journalCarePlan) {
				// Scheduling runs once for each journal care plan that is emitted. Completion
				// alone schedules nothing.
				scheduleNewJournalCarePlanItems(items, journalCarePlan, observer);
			}
		});
	}

	/**
	 * Returns the index of the first activity whose item is on day 0. Returns -1 for a null or
	 * empty list, or when no such item exists. An activity with a null item throws here.
	 */
	public static int findFirstItemPostIndex(List<ScheduledActivity> scheduledActivities) {
		if (Lists.isEmpty(scheduledActivities)) {
			return -1;
		}
		for (int i = 0; i < scheduledActivities.size(); i++) {
			Item item = scheduledActivities.get(i).getItem();
			if (item.getDay() == 0) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The query runs on the io scheduler, and the result is delivered on the main thread.
	 */
	public Subscription getLatestCarePlanUpdatedAtDate(final CarePlan.CarePlanSection section, final CarePlan.CarePlanType type,
													   Observer<String> observer) {
		return Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> subscriber) {
				String updatedString = null;
				// MAX over updated_at compares the stored strings as text, and empty strings are
				// filtered out so they never count as the latest value. Section and type names are
				// lowercased to match how they are stored in the table.
				Cursor cursor = SugarContext.getSugarContext().getSugarDb().getDB().rawQuery("SELECT MAX(updated_at) as " +
								"latest_updated_at FROM CarePlan WHERE section = ? AND type = ? AND " +
								"updated_at IS NOT NULL AND updated_at != ''",
						new String[]{section.name().toLowerCase(), type.name().toLowerCase()});
				if (cursor != null) {
					try {
						// MAX always yields one row. When nothing matches, that row holds NULL, so
						// the emitted value is null rather than no emission.
						if (cursor.moveToFirst()) {
							updatedString = Cursors.getStringFromCursor(cursor, "latest_updated_at", null);
						}
					} finally {
						cursor.close();
					}
				}
				subscriber.onNext(updatedString);
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer);
	}

	public void saveFaqsToDatabase(final List<Item> carePlanItems, Observer<List<Item>> observer) {
		PublishSubject<List<Item>> request = PublishSubject.create();
		request.subscribe(observer);
		Observable.create(new Observable.OnSubscribe<List<Item>>() {
			@Override
			public void call(Subscriber<? super List<Item>> subscriber) {
				// Old FAQ rows are deleted first, so a repeated save replaces them instead of
				// adding duplicates.
				clearFaqsInDatabase();
				Gson gson = new Gson();
				// An exception stops the loop part way through. Items before it stay saved, and
				// the whole list is still emitted.
				try {
					if (carePlanItems != null) {
						for (int x = 0; x < carePlanItems.size(); x++) {
							// The data is serialized into dataJson before prepareToDatabase runs,
							// and createdAt holds epoch milliseconds as a string.
							carePlanItems.get(x).setDataJson(gson.toJson(carePlanItems.get(x).getData()));
							carePlanItems.get(x).prepareToDatabase();
							carePlanItems.get(x).setCreatedAt(String.valueOf(System.currentTimeMillis()));
							SugarRecord.save(carePlanItems.get(x));
						}
					}
				} catch (Exception e) {
					Timber.d(e, "Error in saving faqs to database");
				}
				subscriber.onNext(carePlanItems);
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
	}


	public void getFaqsFromDatabase(Observer<List<Item>> observer) {
		PublishSubject<List<Item>> request = PublishSubject.create();
		request.subscribe(observer);
		Observable.create(new Observable.OnSubscribe<List<Item>>() {
			@Override
			public void call(Subscriber<? super List<Item>> subscriber) {

				// This id must match the one used in clearFaqsInDatabase, or saves and reads would
				// touch different rows.
				List<Item> carePlanItems = Select.from(Item.class).where("CARE_PLAN_ID = ?", new String[]{"CD2C6895-3DD8-BA00-832D-DA771CEE6402"}).list();
				if (carePlanItems != null) {
					for (int x = 0; x < carePlanItems.size(); x++) {
						carePlanItems.get(x).prepareFromDatabase();
					}

				}

				subscriber.onNext(carePlanItems);
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

	}

	private void clearFaqsInDatabase() {
		SugarRecord.deleteAll(Item.class, "CARE_PLAN_ID = ?", "CD2C6895-3DD8-BA00-832D-DA771CEE6402");
	}

	public void getPermittedCareplanFromApi(final Observer<PermittedCareplans> observer) {
		PublishSubject<PermittedCareplans> request = PublishSubject.create();
		request.subscribe(observer);
		carePlanService.getCarePlanPermitted().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(request);
	}

	public void getPermittedCareplanFromApi(int page, int perPage, final Observer<PermittedCareplans> observer) {
		PublishSubject<PermittedCareplans> request = PublishSubject.create();
		request.subscribe(observer);
		carePlanService.getCarePlanPermitted(page, perPage).subscribeOn(Schedulers.io()).observeOn(
				AndroidSchedulers.mainThread()).subscribe(request);
	}


	public Subscription getPermittedCareplanFromDB(final Observer<PermittedCareplans> observer) {
		PublishSubject<PermittedCareplans> request = PublishSubject.create();
		Subscription subscription = request.subscribe(observer);
		Observable.create(new Observable.OnSubscribe<PermittedCareplans>() {
			@Override
			public void call(Subscriber<? super PermittedCareplans> subscriber) {
				PermittedCareplans permittedCareplans = new PermittedCareplans();
				List<PermittedCareplansData> permittedCareplansDataList = Select.from(PermittedCareplansData.class).list();
				List<PermittedCareplansData> items = new ArrayList<PermittedCareplansData>();
				// Each row is copied into a new instance, so the emitted objects are not the ones
				// the query returned. An empty table gives an empty item list.
				for (PermittedCareplansData permittedCareplansData : permittedCareplansDataList) {
					PermittedCareplansData item = new PermittedCareplansData();
					item.copyItems(permittedCareplansData);
					items.add(item);
				}

				permittedCareplans.setItems(items);
				subscriber.onNext(permittedCareplans);
				subscriber.onCompleted();
			}

		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(request);
		return subscription;

	}

	public Subscription getMyGroupCareplans(String journalId, int page, int perPage, String section, Observer<GetJournalCarePlans> observer) {
		PublishSubject<GetJournalCarePlans> request = PublishSubject.create();
		Subscription subscription = request.subscribe(observer);
		carePlanService.getMyGroupCareplans(journalId, page, perPage, section).subscribeOn(Schedulers.io())
				.observeOn(
						AndroidSchedulers.mainThread()).subscribe(request);
		return subscription;
	}

	public void getActivitiesFromFileCache(final String carePlanId, final String type, Observer<ModScheduledActivity>
			observer) {
		Observable.create(new Observable.OnSubscribe<ModScheduledActivity>() {
			@Override
			public void call(Subscriber<? super ModScheduledActivity> subscriber) {

				try {
					String res = "";
					File fileDir = application.getFilesDir();
					if (!fileDir.exists() && !fileDir.mkdir()) {
						Timber.i("Can't create app file directory");
						return;
					}
					// The cache file name is built from lowercased parts. For example, carePlanId
					// "AB12" and type "Daily" give "ab12_daily_activity.json".
					File activityResponse = new File(fileDir, carePlanId.toLowerCase() + "_" + type.toLowerCase() + "_activity.json");
					// When there is no cache file, the observer gets only onCompleted and no
					// onNext.
					if (activityResponse.exists()) {
						res = Files.toString(activityResponse, Charset.forName("UTF-8"));
						// The file holds encrypted text, which must be decrypted before it can be
						// parsed as JSON.
						res = new Encryption().decrypt("YOUR_ENCRYPTION_KEY", res);
						ModScheduledActivity modScheduledActivity = gson.fromJson(res, ModScheduledActivity.class);
						subscriber.onNext(modScheduledActivity);
					}
				} catch (Exception e) {
					Timber.e(e, "Error in Fetching ModScheduledActivity from CarePlanPropScreen");
					subscriber.onError(e);
				}
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer);
	}


	public Subscription getChatLogCarePlanItemFromApi(String careplanId, Observer<CarePlanItems> observer) {
		PublishSubject<CarePlanItems> request = PublishSubject.create();
		Subscription subscription = request.subscribe(observer);

		carePlanService.getChatLogCarePlanItem(careplanId, "chat_log", "content", 0, "updated_at", 0).subscribeOn(Schedulers.io())
				.observeOn(
						AndroidSchedulers.mainThread()).subscribe(request);
		return subscription;
	}


	public void openSupport(CoreLayout parentView, boolean showDialog) {
		final Intent intent = new Intent(parentView.getContext(), ChatActivity.class);
		// Session values are attached as JSON only when present, so ChatActivity may start without
		// either extra.
		if (appSession.getGarneVanInfo() != null) {
			intent.putExtra("rocket_chat_info", gson.toJson(appSession.getGarneVanInfo
					()));
		}
		if (appSession.getUser() != null) {
			intent.putExtra("ofwwatch_user", gson.toJson(appSession.getUser()));
		}
		intent.putExtra("KEY_SHOW_DIALOG", showDialog);
		parentView.getContext().startActivity(intent);
	}

}
