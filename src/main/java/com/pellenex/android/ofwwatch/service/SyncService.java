/*
 * Handles push-driven sync work in a started Android service. onStartCommand reads a "type" extra
 * and a JSON "data" extra from each start intent and routes them to a handler. Each handler
 * fetches the changed record through an injected helper, stores it, and then posts a bus event or
 * shows a notification. Care plan item pushes run the longest chain: fetch and save the item,
 * compare it with its stored copy, rebuild its scheduled activities per accepted journal,
 * reschedule reminders, then raise banners for activities due within thirty seconds. Work done
 * directly here runs on RxJava io threads and is observed on the main thread wherever the bus, the
 * handler or notifications are touched. Injected fields, the duplicate-push markers and the paging
 * counters persist between starts while the service instance lives.
 */
package com.pellenex.android.ofwwatch.service;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.SparseBooleanArray;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.helpers.PlaceHelper;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.SettingsHelper;
import com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.AccessToken;
import com.pellenex.android.ofwwatch.data.model.Alarm;
import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.data.model.bookmark.Bookmark;
import com.pellenex.android.ofwwatch.data.model.bookmark.BookmarkResponse;
import com.pellenex.android.ofwwatch.data.model.bus.ActivitySchedulesUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanItemDeletedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanItemInsertedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanItemRescheduledEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanItemUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.GenericFocusEvent;
import com.pellenex.android.ofwwatch.data.model.bus.MyFeedFocusEvent;
import com.pellenex.android.ofwwatch.data.model.bus.NewActivityCommentEvent;
import com.pellenex.android.ofwwatch.data.model.bus.NewActivityLikeEvent;
import com.pellenex.android.ofwwatch.data.model.bus.UpdateAllActivitiesFromPush;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanItems;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.chatlog.ChatLog;
import com.pellenex.android.ofwwatch.data.model.checkins.CheckinsResponse;
import com.pellenex.android.ofwwatch.data.model.post.ActivitiesResponse;
import com.pellenex.android.ofwwatch.data.model.post.ActivityCommentsResponse;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.preferencehelper.AppNotificationSettings;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.chat.ChatActivity;
import com.pellenex.android.ofwwatch.ui.settings.TimeSettings;
import com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import mortar.Mortar;

import org.apache.commons.lang3.math.NumberUtils;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Implements the Google API client callbacks so the location client built in onStartCommand
 * reports back here. Only onConnected does any work, and it only logs the last known location.
 */
public class SyncService extends Service implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * These values are matched against the "type" extra in onStartCommand's switch.
     * ACTIVITY_UPDATE and JOURNAL_ACTIVITY_UPDATE share one handler, and a type with no case in
     * that switch is ignored.
     */
    public static final String ACTIVITY_LIKED = "activity_liked";
    public static final String ACTIVITY_COMMENT = "activity_comment";
    public static final String ACTIVITY_UPDATE = "activity_update";

    /**
     * CAREPLAN_ITEM_STORE and CAREPLAN_ITEM_UPDATE both go to saveCarePlanItem, which itself
     * decides between insert and update by looking for a stored copy.
     */
    public static final String CAREPLAN_ITEM_STORE = "careplan_item_store";
    public static final String CAREPLAN_ITEM_UPDATE = "careplan_item_update";
    public static final String CAREPLAN_ITEM_DELETE = "careplan_item_delete";

    public static final String CAREPLAN_UPDATE = "careplan_update";
    public static final String JOURNAL_ACTIVITY_UPDATE = "journal_activity_update";
    public static final String TIME_PREFERENCE_UPDATE = "time_preference_update";

    public static final String USER_WORK_LOCATION_UPDATE = "user_work_location_update";

    public static final String MESSAGE_US_UPDATE = "chat_message_update";

    public static final String GROUP_INVITE = "group_invite";
    public static final String GROUP_ACCEPTED_INVITE = "group_accepted_invite";

    public static final String SYNC_UP_USER_PROFILE = "sync_up_user_profile";

    public static final String BOOKMARK_UPDATE = "bookmark_update";

    public static final String WORK_JOURNAL_UPDATE = "work_journal_update";

    /**
     * Base of the page opened from a passport expiration banner. showBanner appends the session
     * user's country code directly after the trailing "country=", so the value must keep ending
     * with that query parameter.
     */
    public static final String PASSPORT_URL = "https://app-api.example/#/passport-renewal?country=";

    private static final String GROUP_KEY_MESSAGES = "group_key_messages";

    /**
     * Window used by showBanners: an activity scheduled less than this many milliseconds from now,
     * or already past, gets a banner. For example, an activity 20000 ms ahead passes (20000 <
     * 30000), while one 45000 ms ahead does not.
     */
    private static final long PUSH_NOTIFICATION_BANNER_ALLOWANCE_MILLIS = 30000L;

    /**
     * Key of the flag set to true through the injected SharedPreferences 300 ms after a pushed
     * care plan item has been handled in saveNewCarePlanItemToDb.
     */
    private static String KEY_SHOULD_REFRESH = "key_should_refresh";

    //keys
    private static final String KEY_ALARM_ID = "alarm_id";
    /**
     * Map keys for the values showBanners hands from its io-thread producer to its main-thread
     * observer, which casts each entry back to ScheduledActivity, Alarm and Integer.
     */
    private static final String KEY_ALARM = "alarm";
    private static final String KEY_SCHED_ACTIVITY = "sched_activity";
    /**
     * Public keys stored in the "com.pellenex.android.ofwwatch.shared_pref" file.
     */
    public static final String KEY_LAST_PROFILE_UPDATE_RETRY_MILLIS = "last_profile_update_retry_millis";
    public static final String KEY_PROFILE_UPDATE_FROM_ONBOARDING_FAILED = "profile_update_from_onboarding_failed";


    /**
     * Assigned by SyncService$$InjectAdapter.injectMembers. Every handler below reads these
     * fields, so they must be set before any start command is handled.
     */
    @Inject
    ActivitiesHelper activitiesHelper;

    @Inject
    CarePlanHelper carePlanHelper;

    @Inject
    SettingsHelper settingsHelper;

    @Inject
    NotificationsHelper notificationsHelper;

    @Inject
    PlaceHelper placeHelper;

    @Inject
    RecipeHelper recipeHelper;

    @Inject
    UserHelper userHelper;

    @Inject
    AppSession appSession;

    @Inject
    Application application;

    @Inject
    CheckinHelper checkinHelper;

    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    BookmarkHelper bookmarkHelper;

    @Inject
    SharedPrefHelper sharedPrefHelper;

    /**
     * Built once, on the first onStartCommand, and then reused. It is null until then, which is
     * why onStart and onDestroy check it first.
     */
    private GoogleApiClient googleApiClient;

    private final NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();

    private Gson gson = new Gson();

    /**
     * Item id and date_pushed of the last care plan push accepted by saveCarePlanItem; a push
     * repeating both values is dropped. They are held only in memory, so a new service instance
     * accepts the same push again.
     */
    private String previousItemIdPushed;
    private String previousItemPushDate;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the service, the main thread for a platform-created service. The delayed bus posts and the
     * preference write run there.
     */
    private Handler handler = new Handler();

    /**
     * hasLocation, latitude and longitude are set by checkLocation and read by
     * showUserCheckinNotificationBanner. Their values survive between calls, so a coordinate not
     * overwritten in a later call keeps its earlier value.
     */
    private Boolean hasLocation;

    private String longitude;

    private String latitude;

    /**
     * Accumulates personal care plan items across API pages in SyncPersonalCarePlanItemsFromApi.
     * It is cleared only when a refresh starts.
     */
    private List<Item> itemLists = new ArrayList<>();

    /**
     * Passed unchanged as the type filter argument of getPersonalCarePlanItemsFromApi.
     */
    private String[] typeArray = {""};

    /**
     * Next bookmark page to request. syncBookmarks advances it while the server reports more pages
     * and resets it to 1 on the last one.
     */
    private int page = 1;

    /**
     * Next personal care plan item page. It starts as the int default 0 but is set to 1 whenever a
     * refresh starts, and WORK_JOURNAL_UPDATE always requests a refresh.
     */
    private int apiPage;

    /**
     * Returning null means clients cannot bind. The service is only started, with an intent
     * carrying the type and data extras.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The default Service.onStartCommand calls onStart, so this runs at the end of each
     * onStartCommand, after the client has been built. Calling connect() on a client that is
     * already connected or connecting does nothing.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        if (googleApiClient != null) {
            googleApiClient.connect();
        }

        super.onStart(intent, startId);
    }

    /**
     * Injection comes first so the injected fields are set before the service registers on the bus
     * and before any start command reaches the handlers.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        Mortar.inject(getApplication(), this);

        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering is guarded so that an exception from the bus is only logged and the
        // location client below is still disconnected.
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            Timber.w(e, "Failed to unregister from the event bus.");
        }

        if (this.googleApiClient != null) {
            this.googleApiClient.disconnect();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Built only on the first start. Connecting is left to onStart, which the super call at
        // the end of this method reaches.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        // Runs asynchronously, so the handler chosen below may start before the session's token
        // and user have been restored from the database.
        checkSession();

        try {
            // A start without a "data" extra, including a null intent, skips dispatch and goes
            // straight to the return.
            if (intent != null && intent.getExtras() != null && intent.getExtras().get("data") != null) {
                // The extra is converted with toString and parsed as JSON. Errors from parsing or
                // from reading fields out of the result are caught below.
                JsonObject data = new Gson().fromJson(intent.getExtras().get("data").toString(), JsonObject.class);

                // A missing "type" extra makes toString throw, which is caught below. A field
                // missing from data, such as "id", makes get return null, so the getAs call after
                // it throws and is caught the same way.
                switch (intent.getExtras().get("type").toString()) {

                    case ACTIVITY_UPDATE:
                    case JOURNAL_ACTIVITY_UPDATE:

                        syncActivity(data.get("id").getAsString());

                        break;

                    case ACTIVITY_COMMENT:

                        syncActivityComment(data.get("id").getAsString());

                        break;

                    case ACTIVITY_LIKED:

                        syncActivityLiked(data.get("id").getAsString());

                        break;

                    case CAREPLAN_UPDATE:

                        syncCarePlan(data.get("careplan_id").getAsString());

                        break;

                    case CAREPLAN_ITEM_STORE:

                        saveCarePlanItem(data);

                        break;

                    case CAREPLAN_ITEM_UPDATE:

                        saveCarePlanItem(data);

                        break;

                    case CAREPLAN_ITEM_DELETE:

                        deleteCarePlanItem(data);

                        break;

                    // exclude_past must be present in the payload as a boolean. It is passed
                    // straight through as the flag for rescheduling.
                    case TIME_PREFERENCE_UPDATE:

                        rescheduleActionableNotificationItems(data.get("exclude_past").getAsBoolean());

                        break;

                    case USER_WORK_LOCATION_UPDATE:

                        processUserCheckinUpdate(data);

                        break;

                    // A chat push does two things: parseChatLog may show a message banner, and
                    // saveCarePlanItem then runs on the same data but acts only if the data also
                    // carries careplan_id and item_id.
                    case MESSAGE_US_UPDATE:

                        parseChatLog(data);
                        saveCarePlanItem(data);

                        break;

                    case SYNC_UP_USER_PROFILE:

                        syncUpUserProfile();

                        break;

                    case BOOKMARK_UPDATE:
                        syncBookmarks();

                        break;

                    case WORK_JOURNAL_UPDATE:
                        // Always a refresh, so the accumulated item list is cleared and paging
                        // restarts at page 1.
                        SyncPersonalCarePlanItemsFromApi(true);

                        break;

                    default:
                        // do nothing.
                }
            }
        } catch (Exception e) {
            // Exceptions thrown while parsing or dispatching are logged here instead of leaving
            // onStartCommand. Errors raised later inside the asynchronous callbacks never reach
            // this catch.
            Timber.e(e, "Error syncing. . .");
        }

        // Returns the platform default, which also calls onStart and so connects the location
        // client.
        return super.onStartCommand(intent, flags, startId);
    }

    private void checkSession() {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Takes the first stored token whose access_token column is set. If none exists,
                // null becomes the session token; if the session also lacks a user, getUserId then
                // throws and the observer only logs it.
                AccessToken accessToken = Select.from(AccessToken.class)
                        .where("access_token IS NOT NULL")
                        .first();

                appSession.setAccessToken(accessToken);

                // Only a missing user is filled, so a user already in the session is never
                // replaced here. A token whose user row is absent leaves the session user null.
                if (appSession.getUser() == null) {
                    User user = Select.from(User.class)
                            .where(Condition.prop("_id").eq(accessToken.getUserId()))
                            .first();

                    if (user != null) {
                        appSession.setUser(user);
                    }
                }

                // No value is emitted; completion alone ends the stream.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Failed checking session.");
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                });
    }

    private void syncActivity(String activityId) {
        activitiesHelper.getActivityById(activityId, new Observer<PostActivity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(PostActivity postActivity) {

                // Saves the single activity and posts UpdateAllActivitiesFromPush carrying it. A
                // null result does nothing, and fetch errors are dropped without logging.
                if (postActivity != null) {

                    List<PostActivity> activities = new ArrayList<>();
                    activities.add(postActivity);

                    activitiesHelper.saveActivities(activities, true, null, null);
                    BusProvider.getInstance().post(new UpdateAllActivitiesFromPush(postActivity));

                    // A banner appears only for a post whose author id differs from the session
                    // user's id, and only when app notifications are enabled.
                    if (!Strings.areEqual(postActivity.getUserId(), appSession.getUser().getId())) {
                        AppNotificationSettings notifSettings = new AppNotificationSettings(getApplicationContext());
                        if (notifSettings.isEnabled())
                            showActivityNotificationBanner(postActivity);
                    }
                }
            }
        });
    }

    private void syncActivityComment(final String activityId) {
        activitiesHelper.getActivityById(activityId, new Observer<PostActivity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final PostActivity postActivity) {

                List<PostActivity> postActivities = new ArrayList<PostActivity>();

                if (postActivity != null) {

                    postActivities.add(postActivity);

                    // Saves the refreshed activity before its comments are requested.
                    activitiesHelper.saveActivities(postActivities, false, null);

                    // Comments are fetched by the returned activity's id but saved under the
                    // pushed activityId; the two match when the API returns the requested
                    // activity.
                    activitiesHelper.getActivityCommentsFromApi(postActivity.getId(), new Observer<ActivityCommentsResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ActivityCommentsResponse activityCommentsResponse) {

                            // Comments are stored and the event posted only for a response without
                            // an error flag. The event carries both the activity and its full
                            // comment list.
                            if (activityCommentsResponse != null && !activityCommentsResponse.hasError()) {
                                activitiesHelper.saveActivityCommentsToDB(activityId, activityCommentsResponse.getComments());
                                BusProvider.getInstance().post(new NewActivityCommentEvent(postActivity, activityCommentsResponse.getComments()));
                            }
                        }
                    });
                }
            }
        });
    }

    private void syncActivityLiked(String activityId) {
        activitiesHelper.getActivityById(activityId, new Observer<PostActivity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PostActivity postActivity) {

                List<PostActivity> postActivities = new ArrayList<PostActivity>();

                if (postActivity != null) {
                    postActivities.add(postActivity);

                    // Stores the refetched activity and posts NewActivityLikeEvent. Unlike new
                    // posts, likes never raise a notification.
                    activitiesHelper.saveActivities(postActivities, false, null);

                    BusProvider.getInstance().post(new NewActivityLikeEvent(postActivity));
                }
            }
        });
    }

    private void syncJournal(String itemId) {
        activitiesHelper.getActivitiesFromApi(itemId, 1, new Observer<ActivitiesResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ActivitiesResponse activitiesResponse) {

                if (activitiesResponse.getActivities() != null && !activitiesResponse.getActivities().isEmpty()) {
                    saveActivities(activitiesResponse.getActivities());
                }
            }
        });
    }

    private void saveActivities(List<PostActivity> activities) {
        activitiesHelper.saveActivitiesToDb(activities, new Observer<List<PostActivity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<PostActivity> activities) {
                // do nothing.
            }
        });
    }

    private void syncCarePlan(String carePlanId) {

        carePlanHelper.getCarePlan(carePlanId, new Observer<CarePlan>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "Failed to sync the updated care plan.");
            }

            @Override
            public void onNext(final CarePlan carePlan) {
                Timber.d("push care plan synced down!");

                // Only a plan without an error flag is processed. Each later step starts from the
                // previous one's onCompleted: save the plan, then its items, then
                // processUpdatedCarePlanItems. A failure at any step stops the rest and is only
                // logged.
                if (carePlan != null && !carePlan.hasError()) {
                    carePlanHelper.saveCarePlan(carePlan, new Observer<Void>() {
                        @Override
                        public void onCompleted() {
                            saveUpdatedCarePlanItems(carePlan);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.w(e, "Failed to sync the updated care plan.");
                        }

                        @Override
                        public void onNext(Void aVoid) {
                            // do nothing.
                        }
                    });
                }
            }
        });
    }

    private void saveUpdatedCarePlanItems(final CarePlan carePlan) {

        // Saves the plan's items under the plan's id. Scheduling follows only after this save
        // reports completion.
        carePlanHelper.saveCarePlanItems(carePlan.getId(), carePlan.getItems(), new Observer<Void>() {
            @Override
            public void onCompleted() {
                processUpdatedCarePlanItems(carePlan);
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "Failed to save care plan items.");
            }

            @Override
            public void onNext(Void aVoid) {
                // do nothing.
            }
        });
    }

    private void processUpdatedCarePlanItems(final CarePlan carePlan) {
        Observable.create(new Observable.OnSubscribe<JournalCarePlan>() {
            @Override
            public void call(Subscriber<? super JournalCarePlan> subscriber) {
                // The journal for this care plan is read before cleanUpCarePlanUpdate runs. Only
                // the first matching journal is used, even if several exist.
                JournalCarePlan journalCarePlan = Select.from(JournalCarePlan.class)
                        .where(Condition.prop("CARE_PLAN_ID").eq(carePlan.getId()))
                        .first();

                carePlanHelper.cleanUpCarePlanUpdate(carePlan);

                subscriber.onNext(journalCarePlan);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<JournalCarePlan>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Failed to process the updated care plan items.");
                    }

                    @Override
                    public void onNext(JournalCarePlan journalCarePlan) {
                        // With no journal row for the plan, nothing is scheduled. Both the
                        // subscription and the observation stay on io threads, so scheduling runs
                        // off the main thread.
                        if (journalCarePlan != null) {
                            carePlanHelper.scheduleNewJournalCarePlanItems(carePlan.getItems(), journalCarePlan, null);
                        }
                    }
                });
    }

    private void saveCarePlanItem(JsonObject data) {
        // A push is accepted when both ids are present, careplan_id is not blank, and either
        // item_id or date_pushed differs from the last accepted push. For example, item 7 at date
        // A is accepted; item 7 at date A again is dropped; item 7 at date B, or item 8 at date A,
        // is accepted. date_pushed is read without a has check, so a payload that lacks it throws.
        if (data != null && data.has("careplan_id") && data.has("item_id") &&
                !Strings.isBlank(data.get("careplan_id").getAsString()) &&
                (!Strings.areEqual(previousItemIdPushed, data.get("item_id").getAsString()) ||
                !Strings.areEqual(previousItemPushDate, data.get("date_pushed").getAsString()))) {

            String carePlanId = data.get("careplan_id").getAsString();
            final String carePlanItemId = data.get("item_id").getAsString();


            // The markers are updated before the fetch, so even a failed fetch blocks an identical
            // repeat of the push.
            previousItemIdPushed = carePlanItemId;
            previousItemPushDate = data.get("date_pushed").getAsString();

            carePlanHelper.getCarePlanItemFromApi(carePlanId, carePlanItemId, new Observer<Item>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Error");
                }

                @Override
                public void onNext(Item item) {

                    if (item != null) {

                        List<Item> items = new ArrayList<Item>();
                        items.add(item);

                        // Placeholder images are requested for the item before it is saved. The
                        // true flag is passed through unchanged.
                        carePlanHelper.preDownloadCarePlanItemsPlaceholderImages(items, true);

                        saveNewCarePlanItemToDb(item);
                    }
                }
            });
        }
    }

    private void saveNewCarePlanItemToDb(final Item carePlanItem) {
        Observable.create(new Observable.OnSubscribe<SparseBooleanArray>() {
            @Override
            public void call(Subscriber<? super SparseBooleanArray> subscriber) {
                // Loads the stored copy, matched on both item id and care plan id, before the
                // pushed item overwrites it, because the comparison below needs the old values.
                Item oldCarePlanItem = Select.from(Item.class)
                        .where(Condition.prop("_id").eq(carePlanItem.getId()),
                                Condition.prop("CARE_PLAN_ID").eq(carePlanItem.getCarePlanId()))
                        .first();

                if (oldCarePlanItem != null) {
                    // The stored copy is prepared before its day, timing and recurrence are read.
                    oldCarePlanItem.prepareFromDatabase();
                }

                // Rescheduling is needed for a new item, or when day, timing or recurrence
                // changed. For example, an old item with day 3 and a pushed one with day 3 and
                // equal lists gives false, while changing the day to 4 gives true. Changes to any
                // other field leave it false.
                boolean needsReschedule = oldCarePlanItem == null ||
                        oldCarePlanItem.getDay() != carePlanItem.getDay() ||
                        !Lists.areEqual(oldCarePlanItem.getTiming(), carePlanItem.getTiming()) ||
                        !Lists.areEqual(oldCarePlanItem.getRecurrence(), carePlanItem.getRecurrence());

                // Key 0 carries needsReschedule and key 1 whether the item is new; the observer
                // reads them back with args.get(0) and args.get(1).
                SparseBooleanArray booleanArray = new SparseBooleanArray();
                booleanArray.put(0, needsReschedule);
                booleanArray.put(1, oldCarePlanItem == null);

                subscriber.onNext(booleanArray);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseBooleanArray>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext at once, without waiting for the item save
                        // started there to report back. The focus event and the refresh flag come
                        // 300 ms later on the handler's thread, and commit writes the preference
                        // synchronously.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BusProvider.getInstance().post(new GenericFocusEvent(true, false, true));
                                sharedPreferences.edit().putBoolean(KEY_SHOULD_REFRESH, true).commit();
                            }
                        }, 300);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Failed to save the pushed care plan item to the db.");
                    }

                    @Override
                    public void onNext(final SparseBooleanArray args) {

                        // The item row is written first, and what follows depends on the two
                        // flags.
                        carePlanHelper.saveCarePlanItem(carePlanItem, new Observer<Void>() {

                            @Override
                            public void onCompleted() {

                                Timber.d("care plan item saved!");

                                // When rescheduling is needed, time settings are fetched and the
                                // item is rescheduled, and saveScheduledActivities posts the
                                // inserted or rescheduled event. Otherwise an inserted or updated
                                // event is posted here directly.
                                if (args != null && args.get(0)) {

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

                                            if (timeSettings == null) {
                                                // A null result falls back to settings built by
                                                // buildTimeSettings, so scheduleCarePlanItem always
                                                // receives time settings.
                                                timeSettings = settingsHelper.buildTimeSettings();
                                            }

                                            scheduleCarePlanItem(carePlanItem, timeSettings, args.get(1));
                                        }
                                    });
                                } else if (args.get(1)) {
                                    BusProvider.getInstance().post(new CarePlanItemInsertedEvent(carePlanItem.getId(), carePlanItem.getCarePlanId()));
                                } else {
                                    BusProvider.getInstance().post(new CarePlanItemUpdatedEvent(carePlanItem.getId(), carePlanItem.getCarePlanId()));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e, "Failed to save the new care plan item.");
                            }

                            @Override
                            public void onNext(Void aVoid) {
                                // do nothing.
                            }
                        });
                    }
                });
    }

    private void scheduleCarePlanItem(final Item item, final TimeSettings timeSettings, final boolean isNewCarePlan) {
        Observable.create(new Observable.OnSubscribe<List<ScheduledActivity>>() {
            @Override
            public void call(Subscriber<? super List<ScheduledActivity>> subscriber) {
                List<ScheduledActivity> scheduledActivities = new ArrayList<>();

                // Only journals with IS_ACCEPTED = 1 for this item's care plan get scheduled
                // activities. Each contributes its own list, so an item in a plan accepted by two
                // journals yields two sets.
                List<JournalCarePlan> journalCarePlans = Select.from(JournalCarePlan.class)
                        .where(Condition.prop("CARE_PLAN_ID").eq(item.getCarePlanId()),
                                Condition.prop("IS_ACCEPTED").eq(1))
                        .list();

                if (journalCarePlans != null && journalCarePlans.size() > 0) {
                    for (JournalCarePlan journalCarePlan : journalCarePlans) {
                        List<ScheduledActivity> activitiesByJournal = carePlanHelper.scheduleJournalCarePlanItem(item, journalCarePlan, timeSettings);
                        if (activitiesByJournal != null)
                            scheduledActivities.addAll(activitiesByJournal);
                    }
                }

                subscriber.onNext(scheduledActivities);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<List<ScheduledActivity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Error");
                    }

                    @Override
                    public void onNext(final List<ScheduledActivity> scheduledActivities) {

                        // An empty result ends the chain with no event, and the item's existing
                        // scheduled activities are neither marked nor replaced.
                        if (scheduledActivities != null && !scheduledActivities.isEmpty()) {

                            // Existing scheduled activities are marked before the new ones are
                            // saved. The marked rows are deleted later in saveScheduledActivities,
                            // only after reminders are rescheduled, and
                            // unmarkScheduledActivitiesForDelete is called if a step there fails.
                            carePlanHelper.markScheduledActivitiesForDelete(item, new Observer<Void>() {
                                @Override
                                public void onCompleted() {
                                    // The save starts first, and the feed event is queued 500 ms
                                    // later. The event fires only when the item's care plan id
                                    // matches the session user's care plan id, ignoring case.
                                    saveScheduledActivities(item, scheduledActivities, isNewCarePlan);

                                    if (!Strings.isBlank(appSession.getUser().getCareplanId())) {
                                        if (item.getCarePlanId().equalsIgnoreCase(appSession.getUser().getCareplanId())) {
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    BusProvider.getInstance().post(new MyFeedFocusEvent(true, true, true, false, true));
                                                }
                                            }, 500);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.w(e, "Failed to delete the care plan item\\'s scheduled activities.");
                                }

                                @Override
                                public void onNext(Void aVoid) {
                                    // do nothing.
                                }
                            });
                        }
                    }
                });
    }

    private void saveScheduledActivities(final Item carePlanItem,
                                         final List<ScheduledActivity> activities,
                                         final boolean isNewCarePlanItem) {
        if (activities != null && !activities.isEmpty()) {
            carePlanHelper.saveCarePlanActivities(activities, new Observer<Void>() {
                @Override
                public void onCompleted() {
                    boolean isScheduledToday = false;

                    // Decides the event type: a new item counts as inserted only if at least one
                    // of its activities falls on the current local calendar day. For example, a
                    // new item whose first occurrence is tomorrow posts
                    // CarePlanItemRescheduledEvent.
                    for (ScheduledActivity activity : activities) {
                        if (DateUtils.isToday(activity.getScheduledMillis())) {
                            isScheduledToday = true;
                            break;
                        }
                    }

                    final boolean fireEvent = isScheduledToday;

                    // Reminders are rescheduled for all care plans, not only this item's. Banners
                    // are raised from onNext with the resulting alarms, and onCompleted then
                    // deletes the marked activities and posts the event.
                    notificationsHelper.scheduleRemindersForCarePlans(new Observer<List<Alarm>>() {
                        @Override
                        public void onCompleted() {
                            carePlanHelper.deleteMarkedCarePlanItemScheduledActivities(carePlanItem, new Observer<Void>() {
                                @Override
                                public void onCompleted() {
                                    if (isNewCarePlanItem && fireEvent) {
                                        BusProvider.getInstance().post(new CarePlanItemInsertedEvent(carePlanItem.getId(),
                                                carePlanItem.getCarePlanId()));
                                    } else {
                                        BusProvider.getInstance().post(new CarePlanItemRescheduledEvent(carePlanItem.getId(),
                                                carePlanItem.getCarePlanId()));
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.e(e, "Failed to delete the marked care plan item scheduled activities.");
                                    // A failed delete calls the counterpart of the earlier
                                    // marking, so the marked rows are no longer flagged for
                                    // deletion.
                                    unmarkScheduledActivitiesToDelete(carePlanItem.getId());
                                }

                                @Override
                                public void onNext(Void aVoid) {
                                    // do nothing.
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.w(e, "Error");
                            // A failed reminder reschedule unmarks the item's scheduled
                            // activities, the same recovery as the other two failure paths.
                            unmarkScheduledActivitiesToDelete(carePlanItem.getId());
                        }

                        @Override
                        public void onNext(final List<Alarm> alarms) {

                            // Filters which activities may raise banners: chat_log activities
                            // never do, and only the first passport_expiration and the first
                            // contract_expiration in list order are kept. For example, [passport
                            // A, passport B, contract C, chat_log D, other E] becomes [A, C, E].
                            Boolean firstContract = true;
                            Boolean firstPassport = true;

                            List<ScheduledActivity> showActivitiesList = new ArrayList<>();
                            for (ScheduledActivity activity : activities) {
                                if (activity.getItemType().equalsIgnoreCase("passport_expiration")) {
                                    if (firstPassport) {
                                        showActivitiesList.add(activity);
                                    }
                                } else if (activity.getItemType().equalsIgnoreCase("contract_expiration")) {
                                    if (firstContract) {
                                        showActivitiesList.add(activity);
                                    }

                                } else if (!activity.getItemType().equalsIgnoreCase("chat_log")) {
                                    showActivitiesList.add(activity);
                                }

                                // The flags are cleared after the first match of each type, so the
                                // checks above pass only once per type.
                                if (activity.getItemType().equalsIgnoreCase("passport_expiration")) {
                                    firstPassport = false;
                                }

                                if (activity.getItemType().equalsIgnoreCase("contract_expiration")) {
                                    firstContract = false;
                                }

                            }
                            // The filtered list still goes through showBanners' time window, so
                            // most kept activities raise no banner.
                            showBanners(showActivitiesList, alarms);
                        }
                    });
                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Error");
                    // A failed save of the new activities also unmarks the old ones before
                    // anything else runs.
                    unmarkScheduledActivitiesToDelete(carePlanItem.getId());
                }

                @Override
                public void onNext(Void aVoid) {
                    // do nothing.
                }
            });
        }
    }

    private void unmarkScheduledActivitiesToDelete(String carePlanItemId) {
        carePlanHelper.unmarkScheduledActivitiesForDelete(carePlanItemId, new Observer<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "Failed to unmark scheduled activities to be deleted.");
            }

            @Override
            public void onNext(Void aVoid) {
                // do nothing.
            }
        });
    }

    private void showBanners(final List<ScheduledActivity> activities, final List<Alarm> alarms) {
        Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
            @Override
            public void call(Subscriber<? super Map<String, Object>> subscriber) {

                long currMillis = new Date().getTime();

                for (ScheduledActivity activity : activities) {

                    // The difference is measured from the current clock for each activity. Past
                    // times give negative values and pass, so only activities with a non-positive
                    // scheduled time or one 30000 ms or more ahead are skipped.
                    long schedMillisDiff = activity.getScheduledMillis() - System.currentTimeMillis();

                    if (activity.getScheduledMillis() > 0 &&
                            schedMillisDiff < PUSH_NOTIFICATION_BANNER_ALLOWANCE_MILLIS) {
                        // show banner notification if push item is scheduled 'now'

                        Timber.d("can show banner");

                        Map<String, Object> bannerObjects = new HashMap<>();

                        // The care plan and item are loaded onto the activity here, on the io
                        // thread, because showBanner reads the item on the main thread. A missing
                        // row makes the prepare call throw, and the observer's onError logs it.
                        activity.setCarePlan(Select.from(CarePlan.class)
                                .where(Condition.prop("_ID").eq(activity.getCarePlanId()))
                                .first());

                        activity.setItem(Select.from(Item.class)
                                .where(Condition.prop("_id").eq(activity.getItemId()))
                                .first());

                        activity.getItem().prepareFromDatabase();
                        activity.getCarePlan().prepareFromDatabase();

                        // The first alarm whose timing string equals the activity's reminder
                        // timing supplies the notification id through getAlarmId.
                        for (Alarm alarm : alarms) {

                            Timber.d("alarm timing --> " + alarm.getTiming());
                            Timber.d("activity timing --> " + activity.getReminderTiming());

                            if (Strings.areEqual(alarm.getTiming(), activity.getReminderTiming())) {

                                Integer alarmId = getAlarmId(activity, alarm);

                                bannerObjects.put(KEY_SCHED_ACTIVITY, activity);
                                bannerObjects.put(KEY_ALARM_ID, alarmId);
                                bannerObjects.put(KEY_ALARM, alarm);
                                break;
                            }
                        }

                        if (bannerObjects == null || bannerObjects.isEmpty()) {
                            // no matching alarm, build one from the reminder timing
                            Alarm alarm = new Alarm(activity.getReminderTiming());
                            // With no match, a new Alarm is built from the reminder timing,
                            // stamped with the current ISO date and given the hash of the item id
                            // as its id, which also becomes the notification id.
                            alarm.setDateCreated(Dates.toISODate(new Date()));
                            alarm.setId(activity.getItemId().hashCode());
                            bannerObjects.put(KEY_SCHED_ACTIVITY, activity);
                            bannerObjects.put(KEY_ALARM_ID, alarm.getId());
                            bannerObjects.put(KEY_ALARM, alarm);
                        }

                        // One map is emitted per qualifying activity, so one call can raise
                        // several banners.
                        subscriber.onNext(bannerObjects);
                    }
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Failed to show banner(s) for updated/new care plan items.");
                    }

                    @Override
                    public void onNext(Map<String, Object> stringObjectMap) {
                        if (stringObjectMap != null) {
                            // The observer casts each entry back to the type the producer stored
                            // under its key.
                            showBanner((ScheduledActivity) stringObjectMap.get(KEY_SCHED_ACTIVITY),
                                    (Alarm) stringObjectMap.get(KEY_ALARM),
                                    (Integer) stringObjectMap.get(KEY_ALARM_ID));
                        }
                    }
                });
    }

    private Integer getAlarmId(ScheduledActivity schedActivity, Alarm alarm) {
        Integer alarmId = null;

        // Reloads the care plan and item onto the activity. A blank id skips its lookup, while an
        // id with no matching row makes prepareFromDatabase throw.
        if (!Strings.isBlank(schedActivity.getCarePlanId())) {
            CarePlan carePlan = Select.from(CarePlan.class)
                    .where(Condition.prop("_ID").eq(schedActivity.getCarePlanId()))
                    .first();

            carePlan.prepareFromDatabase();
            schedActivity.setCarePlan(carePlan);
        }

        if (!Strings.isBlank(schedActivity.getItemId())) {
            Item item = Select.from(Item.class)
                    .where(Condition.prop("_id").eq(schedActivity.getItemId()))
                    .first();

            item.prepareFromDatabase();
            schedActivity.setItem(item);
        }

        // Only CONTENT items use a database number as the id: the integer ID column of the
        // ScheduledActivity row whose _ID matches the activity id. The alarm's id is used when no
        // row or no cursor comes back, and other data types fall through to the hash below.
        if (Item.DataType.from(schedActivity.getDataType()) == Item.DataType.CONTENT) {

            String query = "SELECT ID FROM ScheduledActivity WHERE _ID = ?";

            Cursor cursor = SugarContext.getSugarContext()
                    .getSugarDb()
                    .getDB().rawQuery(query, new String[]{schedActivity.getId()});

            if (cursor != null) {

                if (cursor.moveToFirst()) {
                    alarmId = cursor.getInt(0);
                } else {
                    alarmId = alarm.getId();
                }

                cursor.close();
            } else {
                alarmId = alarm.getId();
            }
        }

        if (alarmId == null) {
            // Fallback for non-CONTENT activities: the hash of the activity's string id. It can be
            // negative but is the same for the same id, so repeated banners for one activity
            // replace each other.
            alarmId = schedActivity.getId().hashCode();
        }

        return alarmId;
    }

    private void showBanner(ScheduledActivity schedActivity, Alarm alarm, Integer alarmId) {

        // Banners need a loaded item whose showAlert is non-zero and the app's notification
        // setting turned on; otherwise nothing is shown.
        if (schedActivity.getItem() != null && schedActivity.getItem().getShowAlert() != 0) {

            AppNotificationSettings notifSettings = new AppNotificationSettings(getApplicationContext());
            if (notifSettings.isEnabled()) {

                try {

                    Timber.d("showing banner");

                    // The title falls back to the application name when the item has no activity
                    // name. The item title becomes the body and is rendered as HTML below.
                    String title = "";
                    if (!Strings.isBlank(schedActivity.getItem().getActivityName())) {
                        title = schedActivity.getItem().getActivityName();
                    } else {
                        title = getString(R.string.application_name);
                    }

                    String content = schedActivity.getItem().getTitle();

                    // Intent used by passport banners. It opens WebContentActivity, and without a
                    // session country it carries no URL extra.
                    Intent webActivityIntent = new Intent(getApplicationContext(), WebContentActivity.class);
                    // When the user's country is set, it is lowercased and trimmed before it is
                    // appended. For example, " PH " gives "...country=ph".
                    if (appSession.getUser() != null && appSession.getUser().getCountry() != null) {
                        webActivityIntent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_URL", PASSPORT_URL + appSession.getUser().getCountry().toLowerCase().trim());
                    }
                    webActivityIntent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_HISTORY_ENABLED", true);
                    webActivityIntent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_CLOSE", true);
                    webActivityIntent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_HOME", false);
                    webActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                    // Intent used by every other banner type: ContentActivity with operation 2001,
                    // the reminder timing and millis, the alarm id, and the scheduled activity's
                    // journal, id, item id and data type.
                    Intent contentIntent = new Intent(getApplicationContext(), ContentActivity.class);
                    contentIntent.putExtra("com.pellenex.android.ofwwatch.extra.REMINDER_TIMING", schedActivity.getReminderTiming());
                    contentIntent.putExtra("com.pellenex.android.ofwwatch.extra.REMINDER_MILLIS", schedActivity.getReminderMillis());
                    contentIntent.putExtra("com.pellenex.android.ofwwatch.extra.ALARM_ID", alarmId);
                    contentIntent.putExtra("com.pellenex.android.ofwwatch.extra.JOURNAL_ID", schedActivity.getJournalId());
                    contentIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 2001);
                    contentIntent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_ACTIVITY_ID", schedActivity.getId());
                    contentIntent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_ITEM_ID", schedActivity.getItemId());
                    contentIntent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_DATA_TYPE", schedActivity.getDataType());
                    contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    // Three branches by item type. The two expiration types are also gated by the
                    // user's per-type alert setting from userHelper, while other types always
                    // notify.
                    if (schedActivity.getItemType().equalsIgnoreCase("passport_expiration")) {
                        // Request code alarmId with FLAG_UPDATE_CURRENT gives distinct activities
                        // distinct pending intents, while a repeat for the same id refreshes the
                        // extras.
                        PendingIntent pendingIntent = PendingIntent
                                .getActivity(getApplication(), alarmId, webActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                                .setAutoCancel(true)
                                .setSmallIcon(R.drawable.ic_notification)
                                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.app_notification_color))
                                .setSound(alarmSound)
                                .setContentTitle(title)
                                .setContentText(Html.fromHtml(content))
                                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                .setContentIntent(pendingIntent);

                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                        if (userHelper.getAlertExpiration("alert_passport_expiration")) {
                            // Posting with the same id as an earlier banner replaces that banner
                            // instead of stacking a new one.
                            if (alarmId != null) {
                                notificationManager.notify(alarmId, builder.build());
                            } else {
                                notificationManager.notify(alarm.getId(), builder.build());
                            }
                        }
                    } else if (schedActivity.getItemType().equalsIgnoreCase("contract_expiration")) {


                        // Contract banners carry an empty Intent with request code 0 and no flags.
                        PendingIntent pendingIntent = PendingIntent
                                .getActivity(getApplication(), 0, new Intent(), 0);

                        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                                .setAutoCancel(true)
                                .setSmallIcon(R.drawable.ic_notification)
                                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.app_notification_color))
                                .setSound(alarmSound)
                                .setContentTitle(title)
                                .setContentText(Html.fromHtml(content))
                                .setContentIntent(pendingIntent)
                                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                        if (userHelper.getAlertExpiration("alert_contract_expiration")) {
                            if (alarmId != null) {
                                notificationManager.notify(alarmId, builder.build());
                            } else {
                                notificationManager.notify(alarm.getId(), builder.build());
                            }
                        }
                    } else {

                        PendingIntent pendingIntent = PendingIntent
                                .getActivity(getApplication(), alarmId, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                                .setAutoCancel(true)
                                .setSmallIcon(R.drawable.ic_notification)
                                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.app_notification_color))
                                .setSound(alarmSound)
                                .setContentTitle(title)
                                .setContentText(Html.fromHtml(content))
                                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                .setContentIntent(pendingIntent);

                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // alarm.getId() is used only when no id was computed for the activity.
                        if (alarmId != null) {
                            notificationManager.notify(alarmId, builder.build());
                        } else {
                            notificationManager.notify(alarm.getId(), builder.build());
                        }
                    }

                } catch (Exception e) {
                    // Any failure while building or posting the banner is logged, and no banner is
                    // shown.
                    Timber.w(e, "Failed to show banner!");
                }
            }
        }
    }

    private void deleteCarePlanItem(final JsonObject data) {

        if (data != null) {

            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {

                    // A missing careplan_id or item_id makes get return null and getAsString throw
                    // inside the stream, which reaches onError.
                    String carePlanId = data.get("careplan_id").getAsString();
                    String carePlanItemId = data.get("item_id").getAsString();

                    if (!Strings.isBlank(carePlanId) && !Strings.isBlank(carePlanItemId)) {
                        // count the scheduled activities of this care plan item
                        long numberOfScheduledCarePlanItems = Select.from(ScheduledActivity.class)
                                .where(Condition.prop("CARE_PLAN_ID").eq(carePlanId),
                                        Condition.prop("item_id").eq(carePlanItemId))
                                .count();

                        // Pending notifications for the item are cancelled first. Then its
                        // scheduled activities, the item row and its bookmark are removed, in that
                        // order.
                        notificationsHelper.cancelCarePlanItemNotifications(carePlanItemId);

                        SugarRecord.deleteAll(ScheduledActivity.class, "CARE_PLAN_ID = ? AND item_id = ?", carePlanId, carePlanItemId);
                        SugarRecord.deleteAll(Item.class, "CARE_PLAN_ID = ? AND _id = ?", carePlanId, carePlanItemId);
                        bookmarkHelper.deleteBookmark(carePlanItemId);

                        // Emits true only when the item had scheduled activities, because only
                        // then do reminders need rebuilding. Blank ids emit nothing and the stream
                        // just completes.
                        subscriber.onNext(numberOfScheduledCarePlanItems > 0);
                    }

                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Failed to delete the care plan item.");
                        }

                        @Override
                        public void onNext(Boolean rescheduleCarePlan) {
                            // Reminders for all care plans are rebuilt, and
                            // CarePlanItemDeletedEvent is posted once that completes. An item with
                            // no scheduled activities is removed without any event.
                            if (rescheduleCarePlan != null && rescheduleCarePlan) {
                                notificationsHelper.scheduleRemindersForCarePlans(new Observer<List<Alarm>>() {
                                    @Override
                                    public void onCompleted() {
                                        BusProvider.getInstance().post(new CarePlanItemDeletedEvent(data.get("item_id").getAsString(),
                                                data.get("careplan_id").getAsString()));
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Timber.w(e, "Failed to rechedule care plan after deleting care plan item.");
                                    }

                                    @Override
                                    public void onNext(List<Alarm> alarms) {

                                    }
                                });
                            }
                        }
                    });
        }
    }

    private void rescheduleActionableNotificationItems(final boolean excludePastScheduledActivities) {

        settingsHelper.getTimeSettings(new Observer<TimeSettings>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "Failed to get time settings.");
            }

            @Override
            public void onNext(TimeSettings timeSettings) {
                // The fetched settings are passed as given, null included. The exclude-past flag
                // comes straight from the push's exclude_past field.
                carePlanHelper.rescheduleActionableScheduledActivities(timeSettings,
                        excludePastScheduledActivities, new Observer<List<ScheduledActivity>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e, "Failed to reschedule actionable activities.");
                            }

                            @Override
                            public void onNext(List<ScheduledActivity> scheduledActivities) {

                                // The bus event is posted only when at least one activity comes
                                // back.
                                if (scheduledActivities != null && scheduledActivities.size() > 0) {
                                    BusProvider.getInstance().post(new ActivitySchedulesUpdatedEvent(scheduledActivities));
                                }
                            }
                        });
            }
        });
    }

    private void retryUpdateProfileOperation() {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                boolean retryProfileUpdate = false;

                SharedPreferences sharedPrefs = getSharedPreferences("com.pellenex.android.ofwwatch.shared_pref", Context.MODE_PRIVATE);
                long lastProfileUpdateRetryMillis = sharedPrefs.getLong(KEY_LAST_PROFILE_UPDATE_RETRY_MILLIS, 0);

                long timeDiff = System.currentTimeMillis() - lastProfileUpdateRetryMillis;
                sharedPrefs.edit().putLong(KEY_LAST_PROFILE_UPDATE_RETRY_MILLIS, System.currentTimeMillis());

                if (sharedPrefs.getBoolean(KEY_PROFILE_UPDATE_FROM_ONBOARDING_FAILED, false) &&
                        timeDiff > (3 * 60 * 1000)) { // 3 mins frequency

                    retryProfileUpdate = true;
                }

                subscriber.onNext(retryProfileUpdate);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Failed to check 'update profile from onboarding' status.");
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean != null && aBoolean) {

                            Timber.d("retry update profile");

                            userHelper.updateUserProfile(appSession.getUser(), new Observer<User>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.w(e, "Failed to retry updating user profile.");
                                }

                                @Override
                                public void onNext(User user) {
                                    if (user != null && !user.hasError()) {

                                        SharedPreferences sharedPrefs = getSharedPreferences("com.pellenex.android.ofwwatch.shared_pref", Context.MODE_PRIVATE);
                                        sharedPrefs.edit().putBoolean(KEY_PROFILE_UPDATE_FROM_ONBOARDING_FAILED, false).apply();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    private void processUserCheckinUpdate(JsonObject data) {

        AppNotificationSettings notifSettings = new AppNotificationSettings(getApplicationContext());
        // Nothing is fetched when notifications are off or the push lacks checked_in_id. The
        // fetched place is passed to the banner as it is.
        if (notifSettings.isEnabled() && data != null && data.has("checked_in_id")) {
            final String id = data.get("checked_in_id").getAsString();

            Timber.d("checkin id: " + id);

            checkinHelper.getCheckin(id,
                    new Observer<Place>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Error in getting checkin details for id: " + id);
                        }

                        @Override
                        public void onNext(Place place) {
                            showUserCheckinNotificationBanner(place);
                        }
                    });
        }
    }

    private void syncUpUserProfile() {
        Timber.d("syncUpUserProfile");

        userHelper.getMeFromDb(new Observer<User>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "Failed to sync up user profile.");
            }

            @Override
            public void onNext(final User userInDb) {

                // Only a local user not marked as synced triggers a server round trip.
                if (userInDb != null && !userInDb.isCurrentUserSynced()) {

                    Timber.d("syncUpUserProfile.getMe");
                    userHelper.getMe(new Observer<User>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.w(e, "Failed to get current user profile from the server.");
                        }

                        @Override
                        public void onNext(User user) {
                            if (user != null && !user.hasError()) {
                                // The local profile is sent only when its updatedAt compares
                                // greater than the server's, so a newer server copy is never
                                // overwritten; equal values do nothing.
                                if (userInDb.getUpdatedAt().compareTo(user.getUpdatedAt()) > 0) {
                                    syncUpUserProfile(userInDb);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    private void syncUpUserProfile(User user) {

        if (user != null) {

            // After a successful update, the session user is replaced with the copy the server
            // returns. The true argument is passed through unchanged.
            userHelper.updateUserProfile(user, true, new Observer<User>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Failed to sync up user profile.");
                }

                @Override
                public void onNext(User user) {
                    if (user != null && !user.hasError()) {
                        appSession.setUser(user);
                    }
                }
            });
        }
    }

    private void checkLocation() {
        SharedPreferences sharedPrefs = getSharedPreferences("com.pellenex.android.ofwwatch.shared_pref", Context.MODE_PRIVATE);
        // Saved latest coordinates win when both are numeric; otherwise the user's saved places
        // are used instead.
        String latestLatitude = sharedPrefs.getString("latest_latitude", "");
        String latestLongitude = sharedPrefs.getString("latest_longitude", "");
        if (NumberUtils.isNumber(latestLatitude) && NumberUtils.isNumber(latestLongitude)) {
            latitude = latestLatitude;
            longitude = latestLongitude;
        } else {
            if (appSession.getUser().getPlaces() != null) {
                // The work place is preferred over home, and each coordinate is copied only when
                // its string form is not blank.
                if (!Strings.isBlank(appSession.getUser().getPlaces().getWork().toString())) {
                    if (!Strings.isBlank(appSession.getUser().getPlaces().getWork().getLat().toString()))
                        latitude = appSession.getUser().getPlaces().getWork().getLat().toString();
                    if (!Strings.isBlank(appSession.getUser().getPlaces().getWork().getLng().toString()))
                        longitude = appSession.getUser().getPlaces().getWork().getLng().toString();
                } else if (!Strings.isBlank(appSession.getUser().getPlaces().getHome().toString())) {
                    if (!Strings.isBlank(appSession.getUser().getPlaces().getHome().getLat().toString()))
                        latitude = appSession.getUser().getPlaces().getHome().getLat().toString();
                    if (!Strings.isBlank(appSession.getUser().getPlaces().getHome().getLng().toString()))
                        longitude = appSession.getUser().getPlaces().getHome().getLng().toString();
                }
            } else {
                hasLocation = false;
            }
        }

        // hasLocation is decided from the final fields, which may still hold values from an
        // earlier call.
        if (!Strings.isBlank(latitude) && !Strings.isBlank(longitude)) {
            hasLocation = true;
        } else {
            hasLocation = false;
        }
    }

    private void showUserCheckinNotificationBanner(final Place place) {
        checkLocation();

        // Proceeds when either a place came with the push or coordinates are known. latitude and
        // longitude are passed as they stand.
        if (place != null || hasLocation) {
            checkinHelper.getNearbyList(latitude, longitude,
                    "latest_only", "latest", 0, new Observer<CheckinsResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(CheckinsResponse checkinsResponse) {
                            if (checkinsResponse != null) {

                                // The nearby list is filtered twice by checkinHelper, and its size
                                // picks the target: one user opens that user's location with
                                // operation 1511, two or more open a work-nearby cluster with
                                // operation 1509, and zero posts nothing.
                                List<UserDataLatLng> userDataLatLngs = checkinHelper.filterNotifications(
                                        checkinHelper.filterUserCheckinsData(checkinsResponse));

                                int count = userDataLatLngs.size();

                                Intent intent = new Intent(getApplicationContext(), ContentActivity.class);

                                if (count == 1) {
                                    intent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 1511);
                                    intent.putExtra("extra_category", Place.Categories.NEARBY.toString());
                                    intent.putExtra("extra_category_nearby", "latest");
                                    intent.putExtra("extra_latlng", userDataLatLngs.get(0).getLat() + "," +
                                            userDataLatLngs.get(0).getLng());
                                    // The single user's record travels as JSON, together with its
                                    // lat,lng pair and user id.
                                    intent.putExtra("extra_nearby_userdatalatlang", new Gson().toJson(userDataLatLngs.get(0), UserDataLatLng.class));
                                    intent.putExtra("extra_place_name", "Find Others");
                                    intent.putExtra("extra_checkin_user_id", userDataLatLngs.get(0).getUserId());
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                } else if (count >= 2) {
                                    intent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 1509);
                                    intent.putExtra("extra_filter_type", UserDataLatLng.Filter.NONE.toString());
                                    intent.putExtra("extra_filter_value", "");
                                    intent.putExtra("extra_checkin_category", Place.Categories.WORK.toString());
                                    intent.putExtra("extra_checkin_summary_id", "check_ins_nearby_WORK");
                                    intent.putExtra("extra_checkin_summary_name", application.getString(R.string.checkins_nearby_work_cluster_name));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }

                                // Fixed notification id 20000, so each new check-in banner
                                // replaces the previous one. The same value serves as the pending
                                // intent's request code.
                                int alarmId = 20000;
                                String title = "";
                                title = "Near My Location";

                                // The body text comes from checkinHelper, built from the filtered
                                // users and the pushed place.
                                String content = checkinHelper.getCheckinUserText(userDataLatLngs, place);

                                PendingIntent pendingIntent = PendingIntent
                                        .getActivity(getApplication(), alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);


                                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                                        .setAutoCancel(true)
                                        .setSmallIcon(R.drawable.ic_notification)
                                        .setColor(ContextCompat.getColor(getApplicationContext(), R.color.app_notification_color))
                                        .setSound(alarmSound)
                                        .setContentTitle(title)
                                        .setContentText(content)
                                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                        .setContentIntent(pendingIntent);

                                // The builder is created even for an empty list, but only a count
                                // above zero posts the notification.
                                if (count > 0) {

                                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                    notificationManager.notify(alarmId, builder.build());
                                }
                            }
                        }
                    });
        }
    }

    private void showActivityNotificationBanner(PostActivity postActivity) {
        if (postActivity != null) {
            Intent intent = new Intent(getApplicationContext(), ContentActivity.class);
            intent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6016);
            intent.putExtra("extra_activity_id", postActivity.getId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The notification id and the request code both come from the activity id's hash, so a
            // repeat push for one activity updates its banner while different activities stack.
            int alarmId = postActivity.getId().hashCode();

            // The title uses the post author's display name, so postActivity.getUser() must be
            // set.
            String title = postActivity.getUser().getDisplayName() + " posts on your journal.";

            String content = postActivity.getContent();

            PendingIntent pendingIntent = PendingIntent
                    .getActivity(getApplication(), alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setColor(ContextCompat.getColor(getApplicationContext(), R.color.app_notification_color))
                    .setSound(alarmSound)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(alarmId, builder.build());
        }
    }

    private void syncBookmarks() {
        // Fetches 25 bookmarks per page, ordered by updated_at, starting at the page field.
        bookmarkHelper.getBookmarksFromApiResponse(page, 25, "updated_at", 0, new Observer<BookmarkResponse>() {
            @Override
            public void onCompleted() {
                Timber.d("Syncing bookmarks complete");
            }

            @Override
            public void onError(Throwable e) {
                Timber.d("Error while syncing bookmarks", e);
            }

            @Override
            public void onNext(BookmarkResponse bookmarks) {
                // When more pages exist, the next request is issued before this page's bookmarks
                // are saved. The last page resets page to 1 so the next BOOKMARK_UPDATE starts
                // over. For example, three pages request pages 1, 2 and 3 and leave page at 1.
                if (bookmarks.hasNext()) {
                    page++;
                    syncBookmarks();
                } else {
                    page = 1;
                }

                // Observable.from with no scheduler iterates on the calling thread, so each
                // bookmark is saved in turn before this callback returns.
                Observable.from(bookmarks.getBookmarks()).subscribe(new Observer<Bookmark>() {
                    @Override
                    public void onCompleted() {
                        Timber.d("Saving bookmark complete");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.d("Error on saving bookmark to database", e);
                    }

                    @Override
                    public void onNext(Bookmark bookmark) {
                        bookmarkHelper.saveBookmark(bookmark);
                    }
                });
            }
        });
    }

    public void SyncPersonalCarePlanItemsFromApi(Boolean isRefresh) {
        // A refresh empties the accumulated list and restarts at page 1; a continuation keeps
        // both.
        if (isRefresh) {
            itemLists.clear();
            apiPage = 1;
        }

        // Requests one page ordered by updated_at, using the current apiPage and the fixed type
        // filter.
        carePlanHelper.getPersonalCarePlanItemsFromApi(apiPage, "updated_at", 0, typeArray, new Observer<CarePlanItems>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.d(e, "Error get Personal Careplan from API");
            }

            @Override
            public void onNext(CarePlanItems carePlanItems) {
                if (carePlanItems != null && carePlanItems.getItems() != null) {
                    // A page that reports a next page requests apiPage + 1 and adds its items; a
                    // page without one adds its items and saves the accumulated list. For example,
                    // with two pages, page 1's callback requests page 2, and page 2's callback
                    // saves itemLists.
                    if (carePlanItems.hasNext()) {
                        apiPage++;
                        SyncPersonalCarePlanItemsFromApi(false);
                        itemLists.addAll(carePlanItems.getItems());
                    } else {
                        itemLists.addAll(carePlanItems.getItems());
                        saveItemsToDb(itemLists);
                    }
                }
            }
        });
    }

    public void saveItemsToDb(List<Item> carePlanItems) {
        // Hands the whole list to saveCarePlanItemsWithNoDataAndSchedule. Results and errors are
        // ignored.
        carePlanHelper.saveCarePlanItemsWithNoDataAndSchedule(carePlanItems, new Observer<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Void aVoid) {
                // do nothing.
            }
        });
    }

    private void parseChatLog(JsonObject data) {

        ChatLog chatlog = new ChatLog();

        // A banner is shown only when message, username and updated_at are all present; otherwise
        // the push shows nothing.
        if (data.has("message") && data.has("username") && data.has("updated_at")) {
            chatlog.setText(data.get("message").getAsString());
            chatlog.setUserName(data.get("username").getAsString());
            chatlog.setTimestamp(data.get("updated_at").getAsString());
            showMessageUsNotificationBanner(chatlog);
        }
    }

    private void showMessageUsNotificationBanner(ChatLog chatLog) {

        if (chatLog != null) {
            Gson gson = new Gson();
            if (appSession.getAccessToken() != null) {
                String authToken = appSession.getAccessToken().getAccessToken();
            }

            // The chat screen receives the session's chat info and user as JSON extras, each only
            // when set, and is flagged as opened from a notification.
            Intent intent = new Intent(application, ChatActivity.class);
            if (appSession.getGarneVanInfo() != null)
                intent.putExtra("rocket_chat_info", gson.toJson(appSession.getGarneVanInfo()));
            if (appSession.getUser() != null)
                intent.putExtra("ofwwatch_user", gson.toJson(appSession.getUser()));
            intent.putExtra("from_notification", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Fixed id 30000, so a newer chat banner replaces the previous one. The banner uses
            // high priority.
            int alarmId = 30000;

            PendingIntent pendingIntent = PendingIntent
                    .getActivity(getApplication(), alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setColor(ContextCompat.getColor(getApplicationContext(), R.color.app_notification_color))
                    .setSound(alarmSound)
                    .setContentTitle(chatLog.getUserName())
                    .setContentText(chatLog.getText())
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The stored is_message_us value is turned into a string and parsed. Only a value
            // whose text is "true", in any case, suppresses the banner.
            Boolean askQuestionClicked = Boolean.parseBoolean(sharedPrefHelper.getSaveSharedPref("is_message_us", SharedPrefHelper.Datatype.BOOLEAN).toString());
            if (!askQuestionClicked) {
                notificationManager.notify(alarmId, builder.build());
            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The last-location call needs location permission, so it is made only when fine or coarse
        // access is granted. The location it finds is only logged.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (mLastLocation != null) {
                Timber.d("location --------------->" + mLastLocation.getLongitude() + " " + mLastLocation.getLatitude());
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
