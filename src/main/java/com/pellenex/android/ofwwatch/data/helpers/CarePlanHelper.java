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

import javax.inject.Inject;

import rx.Observer;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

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

  // sorting for list.
  public static final Ordering CARE_PLAN_ACTIVITY_SORT =
      Ordering.natural().onResultOf(new Function<ScheduledActivity, Comparable>()
      {
        @Nullable
        @Override
        public Comparable apply(ScheduledActivity input)
        {
          Timber.d("input.getDateScheduled() :" + input.getDateScheduled());
          return input.getDateScheduled();
        }
      });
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

}
