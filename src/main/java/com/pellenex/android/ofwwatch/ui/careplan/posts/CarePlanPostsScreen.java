/*
 * Shows one care plan's scheduled activities in a list, and handles paging, refresh and deletion
 * for them. The screen carries the care plan id, the isPosts flag and optional preloaded
 * activities into its Dagger module, which hands them to the Presenter. On load, the presenter
 * either shows the preloaded activities or reads the care plan from the database and then its
 * first 25 activities. Paging queries the database first and falls back to a server fetch, which
 * is saved and then read back. The isPosts flag decides what the presenter's filters keep: items
 * with day 0 when it is set, and items with day 1 or more otherwise.
 */
package com.pellenex.android.ofwwatch.ui.careplan.posts;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;

import com.google.common.io.Files;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.ChartsHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.Direction;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanItemDeletedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanItemUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.GenericFocusEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanItems;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ModScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.charts.OrderBy;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.allfeeds.CarePlanActivitiesAdapterDataProvider;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen;
import com.pellenex.android.ofwwatch.ui.careplan.pagemode.PageModeBookletScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.Encryption;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Screen for the list of all journal care plan posts.
 */
@Transition({
        // All four transition slots use the empty animator, unlike the slide animations the
        // presenter sets on the screens it opens.
        R.animator.empty,
        R.animator.empty,
        R.animator.empty,
        R.animator.empty
})
@Layout(R.layout.view_careplan_posts)
public class CarePlanPostsScreen extends TransitionScreen {

    // Rebuilds the screen from the parcel using only the care plan id. A restored screen therefore
    // starts with isPosts false and no preloaded activities.
    public static final ScreenCreator CREATOR = new ScreenCreator<CarePlanPostsScreen>() {
        @Override
        protected CarePlanPostsScreen doCreateFromParcel(Parcel source) {
            return new CarePlanPostsScreen(source.readString());
        }

        @Override
        public CarePlanPostsScreen[] newArray(int size) {
            return new CarePlanPostsScreen[size];
        }
    };

    private final String carePlanId;
    // Stays false unless one of the longer constructors sets it, and is not written to the parcel.
    private boolean isPosts = false;
    // Stays null when the one- or two-argument constructor is used, which makes the presenter load
    // from the database instead.
    private ModScheduledActivity modScheduledActivity;

    public CarePlanPostsScreen(String carePlanId) {
        this.carePlanId = carePlanId;
    }

    public CarePlanPostsScreen(String carePlanId, boolean isPosts) {
        this.carePlanId = carePlanId;
        this.isPosts = isPosts;
    }

    public CarePlanPostsScreen(String carePlanId, boolean isPosts, ModScheduledActivity scheduledActivity) {
        this.carePlanId = carePlanId;
        this.isPosts = isPosts;
        this.modScheduledActivity = scheduledActivity;
    }

    @Override
    public String getMortarScopeName() {
        // Joins the class name, the care plan id and the current time in milliseconds. The name
        // changes with the clock, so calls at different milliseconds return different names even
        // for the same care plan.
        return getClass().getName() + carePlanId + System.currentTimeMillis();
    }

    // Created once per screen with an empty title. The module hands this same instance to the
    // presenter, which then sets its toolbar, right menu action and title.
    private final ActionBarPresenter.Config actionBarConfig
            = new ActionBarPresenter.Config(false, true, "", null);

    @Override
    public Object getDaggerModule() {
        // Passes the screen's current values, so the presenter sees whatever the constructor set,
        // or the defaults after a restore from a parcel.
        return new Module(actionBarConfig, carePlanId, isPosts, modScheduledActivity);
    }

    @Override
    protected void doWriteToParcel(Parcel parcel, int flags) {
        // Only the care plan id is written, matching the single readString in CREATOR.
        parcel.writeString(this.carePlanId);
        super.doWriteToParcel(parcel, flags);
    }

    /**
     * Provides the screen's action bar config, care plan id, posts flag and preloaded activities.
     */
    @dagger.Module(
            injects = CarePlanPostsView.class,
            addsTo = MainScreen.Module.class,
            library = true
    )
    public static class Module {
        private final ActionBarPresenter.Config actionBarConfig;
        private final String carePlanId;
        private boolean isPosts;
        private ModScheduledActivity modScheduledActivity;

        /**
         * The module stores references as given; the config and activities objects are shared with
         * the screen, not copied.
         */
        public Module(ActionBarPresenter.Config actionBarConfig, String carePlanId, boolean isPosts,
                      ModScheduledActivity scheduledActivity) {
            this.actionBarConfig = actionBarConfig;
            this.carePlanId = carePlanId;
            this.isPosts = isPosts;
            this.modScheduledActivity = scheduledActivity;
        }

        @Provides
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }

        @Provides
        @Named("carePlanId")
        String providesCarePlanId() {
            return carePlanId;
        }

        /**
         * Bound under the plain Boolean key with no qualifier, which is the key the presenter's
         * boolean parameter resolves to.
         */
        @Provides
        boolean providesIsPosts() {
            return isPosts;
        }

        @Provides
        ModScheduledActivity providesModScheduledActivity() {
            // May return null. Presenter.onLoad treats a null value and an empty activity list the
            // same way and loads from the database.
            return modScheduledActivity;
        }
    }


    // One instance per graph that holds this binding. It drives the list view through the initial
    // load, paging in both directions, bus-driven updates and post deletion. The isLoadingOthers
    // flag keeps a second paging request from starting while one is running.
    @Singleton
    public static class Presenter extends ViewPresenter<CarePlanPostsView> {

        private final Flow flow;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final Application application;
        private final AppSession appSession;
        private final Gson gson;
        private final CarePlanHelper carePlanHelper;
        private final ItemsHelper itemsHelper;
        private final TrackingHelper trackingHelper;
        private final ChartsHelper chartsHelper;
        private final ActivityFeedHelper feedHelper;
        private final String carePlanId;
        /**
         * Set while a page up or down is in progress. loadOtherCarePlanPosts ignores calls until
         * loadingOthersDone clears it.
         */
        private boolean isLoadingOthers;
        /**
         * Next-page link from the last non-empty DOWN server fetch. When it is not blank, the next
         * DOWN server fetch follows this link instead of fetching by last item schedule.
         */
        private String earlierQueryNextUrl;
        /**
         * Next-page link from the last non-empty UP server fetch, used in the same way for UP
         * fetches.
         */
        private String laterQueryNextUrl;
        /**
         * Null until loadCarePlan's database read returns a plan. On the preloaded path it stays
         * null unless a refresh or reload runs loadCarePlan.
         */
        private CarePlan carePlan;
        private CarePlanActivitiesAdapterDataProvider dataProvider;
        private Subscription loadCarePlanSub;
        /**
         * These two fields are kept so dropView can cancel the initial loads. Paging and re-query
         * subscriptions are not stored.
         */
        private Subscription loadCarePlanPostsSub;

        private boolean isPosts;
        /**
         * Starts as the injected preloaded activities. After loadCarePlanPosts it holds the
         * filtered copy of the first page, and it is passed on to booklet screens.
         */
        private ModScheduledActivity modScheduledActivity;
        /**
         * Total activity count taken from the most recent query's max count. hasMore compares the
         * loaded rows against it.
         */
        private long totalPost = 0;

        @Inject
        public Presenter(Flow flow, ActionBarPresenter actionBarPresenter,
                         ActionBarPresenter.Config actionBarConfig, Application application,
                         AppSession appSession, Gson gson, CarePlanHelper carePlanHelper,
                         ItemsHelper itemsHelper, TrackingHelper trackingHelper,
                         ChartsHelper chartsHelper, ActivityFeedHelper feedHelper,
                         @Named("carePlanId") String carePlanId, boolean isPosts,
                         ModScheduledActivity scheduledActivity,
                         SharedPreferences sharedPreferences) {
            this.flow = flow;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.application = application;
            this.appSession = appSession;
            this.gson = gson;
            this.carePlanHelper = carePlanHelper;
            this.itemsHelper = itemsHelper;
            this.trackingHelper = trackingHelper;
            this.chartsHelper = chartsHelper;
            this.feedHelper = feedHelper;
            this.carePlanId = carePlanId;
            // Each presenter owns a new data provider, and the view reads it through
            // getAdapterDataProvider.
            this.dataProvider = new CarePlanActivitiesAdapterDataProvider();
            this.isPosts = isPosts;
            this.modScheduledActivity = scheduledActivity;
            this.sharedPreferences = sharedPreferences;
        }

        /**
         * When this preference is true, the next onLoad forces a reload, and the key is removed
         * once it has been used.
         */
        private final static String KEY_SHOULD_REFRESH = "key_should_refresh";
        private SharedPreferences sharedPreferences;
        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // The toolbar comes from the attached view, so the config has to be completed here
            // rather than in the constructor before setConfig applies it.
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBarConfig.setRightMenuAction(new ActionBarPresenter.MenuAction(null,R.drawable.ic_info_white, new Action0() {

                @Override
                public void call() {
                    openCarePlanInfo();
                }
            }));
            actionBarPresenter.setConfig(actionBarConfig);
            // Non-empty preloaded activities are shown unfiltered, totalPost takes their max
            // count, and no database load runs. A null or empty preload falls back to
            // loadCarePlan.
            if (modScheduledActivity != null && modScheduledActivity.getScheduledActivities() != null) {
                if (!modScheduledActivity.getScheduledActivities().isEmpty()) {
                    getView().populateList(isPosts, modScheduledActivity.getScheduledActivities());
                    totalPost = modScheduledActivity.getMaxCount();
                }else {
                    loadCarePlan();
                }
            } else {
                loadCarePlan();
            }

            getView().hideToolbar();
            // Registration pairs with the unregister in dropView, so the bus handlers below only
            // run between load and drop.
            BusProvider.getInstance().register(this);

            // A pending refresh flag forces a full reload, even right after preloaded activities
            // were shown. commit writes the removal synchronously, so the flag is used only once.
            if (sharedPreferences.getBoolean(KEY_SHOULD_REFRESH, false)) {
                loadCarePlan();
                getView().showRefreshing(true);
                sharedPreferences.edit().remove(KEY_SHOULD_REFRESH).commit();
            }
        }

        @Override
        public void dropView(CarePlanPostsView view) {
            // Otto throws when unregistering an object that is not registered. The failure is only
            // logged so that the rest of the teardown still runs.
            try {
                BusProvider.getInstance().unregister(this);
            } catch (Exception e) {
                Timber.w(e, "Failed to unregister presenter from event bus.");
            }

            // Cancelling the pending initial loads stops their callbacks from reaching this
            // presenter after its view is dropped.
            if (loadCarePlanSub != null && (!loadCarePlanSub.isUnsubscribed())) {
                loadCarePlanSub.unsubscribe();
            }

            if (loadCarePlanPostsSub != null && (!loadCarePlanPostsSub.isUnsubscribed())){
                loadCarePlanPostsSub.unsubscribe();
            }

            super.dropView(view);
        }

        /**
         * Reads the care plan from the database without forcing a server fetch, and chains to
         * loadCarePlanPosts once the plan is found.
         */
        public void loadCarePlan() {

            loadCarePlanSub = carePlanHelper.getCarePlanFromDb(carePlanId, false, new Observer<CarePlan>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    handleError(e);
                }

                @Override
                public void onNext(CarePlan carePlan) {
                    // A found plan sets its title both in the shared config and on the live action
                    // bar, because the config was already applied in onLoad. A null plan is
                    // handled as an error, which gives the view a null list.
                    if (carePlan != null) {
                        Presenter.this.carePlan = carePlan;
                        actionBarConfig.setTitle(carePlan.getTitle());
                        actionBarPresenter.updateTitle(carePlan.getTitle());
                        loadCarePlanPosts();
                    } else {
                        handleError(new Throwable("carePlan not found in db!"));
                    }
                }
            });
        }

        private void loadCarePlanPosts() {
            // First page: the primary journal, no anchor item, direction DOWN, newest first, 25
            // activities.
            loadCarePlanPostsSub = carePlanHelper.getCarePlanActivitiesWithTotalCount(appSession.getPrimaryJournal().getId(), carePlanId, Direction.DOWN, OrderBy.DESC, false, null, 25, new Observer<ModScheduledActivity>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // carePlan is always set here, because this method only runs after
                    // loadCarePlan stored it. A failed database read still starts an UP server
                    // fetch by last item schedule, whose results go through the normal paging
                    // path.
                    carePlanHelper.loadOtherCarePlanPostsByLastItemSchedule(carePlan.getId(), Direction.UP, buildFetchItemsObserver(Direction.UP));
                    handleError(e);
                }

                @Override
                public void onNext(ModScheduledActivity modScheduledActivities) {

                    if (getView() != null) {
                        // The view receives the full page unfiltered; only the stored copy is
                        // filtered by isPosts. totalPost keeps the query's max count, not the
                        // filtered size.
                        getView().populateList(isPosts, modScheduledActivities.getScheduledActivities());
                        modScheduledActivity = filter(isPosts, modScheduledActivities);
                        totalPost = modScheduledActivities.getMaxCount();
                    }
                }
            });
        }

        private void saveToCache(final ModScheduledActivity activity, final String type) {
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    try {
                        File fileDir = application.getFilesDir();
                        if (!fileDir.exists() && !fileDir.mkdir()) {
                            Timber.i("Can't create app file directory");
                        }else {
                            File activityResponse = new File(fileDir, carePlanId.toLowerCase() + "_" + type.toLowerCase() + "_activity.json");
                            String res = gson.toJson(activity);
                            res = (new Encryption()).encrypt("YOUR_ENCRYPTION_KEY", res);
                            Files.write(res, activityResponse, Charset.forName("UTF-8"));
                        }
                    }catch (Exception e) {
                        Timber.e(e,"Error in saving activity response from CarePlanPropScreen");
                    }
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }

        /**
         * Keeps items with day 0 when isPost is true, and items with day 1 or more otherwise, so
         * an item with a negative day is dropped either way. For days 0, 2, 0, -1 it keeps two
         * items for posts and one otherwise. The max count is copied unchanged.
         */
        public ModScheduledActivity filter(boolean isPost, ModScheduledActivity modScheduledActivity) {
            List<ScheduledActivity> activities = new ArrayList<>();
            for (ScheduledActivity scheduledActivity : modScheduledActivity.getScheduledActivities()) {
                if (!isPost) {
                    if (scheduledActivity.getItem().getDay() >= 1) {
                        activities.add(scheduledActivity);
                    }
                }else {
                    if (scheduledActivity.getItem().getDay() == 0) {
                        activities.add(scheduledActivity);
                    }
                }
            }

            return new ModScheduledActivity(activities, modScheduledActivity.getMaxCount());
        }

        /**
         * Logs the failure and gives the view a null list. Nothing reaches the view when none is
         * attached.
         */
        private void handleError(Throwable exception) {
            Timber.e(exception, "Failed to load care plan and its posts.");
            if (getView() != null) {
                getView().populateList(isPosts, null);
            }
        }

        /**
         * Opens the booklet for this plan alone. The title comes from the loaded care plan, or
         * from the preloaded activities when the plan was not loaded.
         */
        public void openCarePlanInfo() {
            // The booklet receives a one-element id list, so it shows only this plan.
            ArrayList<String> carePlanIds = new ArrayList<>();
            carePlanIds.add(carePlanId);

            String title;
            if (carePlan != null) {
                title = carePlan.getTitle();
            } else if (modScheduledActivity != null && !Lists.isEmpty(modScheduledActivity.getScheduledActivities())) {
                title = modScheduledActivity.getScheduledActivities().get(0).getCarePlan().getTitle();
            } else {
                return;
            }

            TransitionScreen screen = new PageModeBookletScreen(carePlanIds, null, title,
                    false);

            // Slide animations for the four transition slots of the booklet screen.
            screen.setTransitions(new int[]{
                    R.animator.slide_in_right,
                    R.animator.slide_out_left,
                    R.animator.slide_in_left,
                    R.animator.slide_out_right
            });

            flow.goTo(screen);
        }

        public CarePlanActivitiesAdapterDataProvider getAdapterDataProvider() {
            return dataProvider;
        }

        public Gson getGson() {
            return gson;
        }

        /**
         * Compares the loaded row count with totalPost minus the loaded rows that the filter keeps
         * for the current isPosts. With totalPost 40 and 25 rows of which 5 pass the filter, 25 <
         * 35, so more rows are reported.
         */
        public boolean hasMore() {
           return dataProvider.getItemCount() < (totalPost - filter(isPosts, dataProvider.getItems()).size());
        }

        public void loadPrevious() {
            loadOtherCarePlanPosts(Direction.UP);
        }

        public void loadNext() {
            loadOtherCarePlanPosts(Direction.DOWN);
        }

        /**
         * Pages through the database 25 items at a time. UP anchors on the id of the first row and
         * DOWN on the id of the last row; there is no anchor when the list is empty. Calls made
         * while a page is loading are dropped.
         */
        private void loadOtherCarePlanPosts(final Direction direction) {

            if (!isLoadingOthers) {
                isLoadingOthers = true;
                String fromItemId = null;
                if (dataProvider.getItemCount() > 0) {
                    if (direction == Direction.UP) {
                        fromItemId = dataProvider.getItemId(0);
                    } else {
                        fromItemId = dataProvider.getItemId(dataProvider.getItemCount() - 1);
                    }
                }

                // This query is not stored in a subscription field, so dropView does not cancel
                // it.
                carePlanHelper.getCarePlanActivitiesWithTotalCount(appSession.getPrimaryJournal().getId(), carePlanId, direction, OrderBy.DESC, false, fromItemId, 25, new Observer<ModScheduledActivity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Failed to load other care plan items from the db.");
                        loadingOthersDone();
                    }

                    @Override
                    public void onNext(ModScheduledActivity modScheduledActivity) {
                        handleQueriedOtherActivities(modScheduledActivity.getScheduledActivities(), direction);
                        // totalPost is updated from each page's max count after its rows are
                        // handled.
                        totalPost = modScheduledActivity.getMaxCount();
                    }
                });
            }
        }

        /**
         * Returns the item id of the first day-0 row, scanning from the top for UP and from the
         * bottom for DOWN, or null when no row has day 0. The result anchors the database re-query
         * after a server fetch.
         */
        private String getLastItemPostId(Direction direction) {
            ScheduledActivity activity;
            String lastItemPostId = null;
            if (direction == Direction.UP) {
                for (int i = 0; i < dataProvider.getItemCount(); i++) {
                    activity = dataProvider.getItem(i);
                    if (activity.getItem().getDay() == 0) {
                        lastItemPostId = activity.getItemId();
                        break;
                    }
                }
            }
            else {
                for (int i = dataProvider.getItemCount() - 1; i >= 0; i--) {
                    activity = dataProvider.getItem(i);
                    if (activity.getItem().getDay() == 0) {
                        lastItemPostId = activity.getItemId();
                        break;
                    }
                }
            }
            return lastItemPostId;
        }

        /**
         * An empty result, or an insert the view rejects, falls through to a server fetch. A
         * non-empty result with no view attached ends paging without a fetch.
         */
        private void handleQueriedOtherActivities(List<ScheduledActivity> activities, final Direction direction) {
            boolean shouldFetchFromServer = false;
            if (!Lists.isEmpty(activities)) {
                if (getView() != null) {
                    int indexToInsertTo;
                    if (direction == Direction.UP) {
                        // UP rows are inserted at the provider's first post index, and DOWN rows
                        // are appended at the end.
                        indexToInsertTo = dataProvider.getFirstItemPostIndex();
                    }
                    else {
                        indexToInsertTo = dataProvider.getItemCount();
                    }

                    if (!getView().addItems(indexToInsertTo, activities)) {
                        shouldFetchFromServer = true;
                    } else {
                        shouldFetchFromServer = false;
                    }
                }
            } else {
                shouldFetchFromServer = true;
            }

            // Each direction follows its own stored next-page link when there is one, and
            // otherwise fetches by last item schedule. Both paths use carePlan, which loadCarePlan
            // sets.
            if (shouldFetchFromServer) {
                if (direction == Direction.UP) {
                    if (!Strings.isBlank(laterQueryNextUrl)) {
                        carePlanHelper.loadOtherCarePlanPostsByNextPageUrl(carePlan.getId(), laterQueryNextUrl,
                                direction, buildFetchItemsObserver(direction));
                    } else {
                        carePlanHelper.loadOtherCarePlanPostsByLastItemSchedule(carePlan.getId(),
                                direction, buildFetchItemsObserver(direction));
                    }
                } else {
                    if (!Strings.isBlank(earlierQueryNextUrl)) {
                        carePlanHelper.loadOtherCarePlanPostsByNextPageUrl(carePlan.getId(), earlierQueryNextUrl,
                                direction, buildFetchItemsObserver(direction));
                    } else {
                        carePlanHelper.loadOtherCarePlanPostsByLastItemSchedule(carePlan.getId(),
                                direction, buildFetchItemsObserver(direction));
                    }
                }
            } else {
                loadingOthersDone();
            }
        }

        /**
         * Observer shared by all server fetches. Failures end paging, and results go to
         * handleFetchedCarePlanItems with the same direction.
         */
        private Observer<CarePlanItems> buildFetchItemsObserver(final Direction direction) {
            return new Observer<CarePlanItems>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Failed to get care plan items from api.");
                    loadingOthersDone();
                }

                @Override
                public void onNext(CarePlanItems carePlanItems) {
                    handleFetchedCarePlanItems(carePlanItems, direction);
                }
            };
        }

        /**
         * The only place that clears isLoadingOthers. It also hides the view's loading progress
         * when a view is attached.
         */
        private void loadingOthersDone() {
            isLoadingOthers = false;
            if (getView() != null) {
                getView().hideLoadingProgress();
            }
        }

        /**
         * A non-empty result records the next-page link for its direction and is saved against the
         * primary journal. Once saved, it is read back from the database in that direction. A null
         * or empty result ends paging.
         */
        private void handleFetchedCarePlanItems(CarePlanItems carePlanItems, final Direction direction) {
            if (carePlanItems != null && ! Lists.isEmpty(carePlanItems.getItems())) {
                if (direction == Direction.UP) {
                    laterQueryNextUrl = carePlanItems.getNextLink();
                }
                else {
                    earlierQueryNextUrl = carePlanItems.getNextLink();
                }
                // Server items go through the database first, so the list only ever shows rows
                // read back from local storage.
                carePlanHelper.saveFetchedCarePlanPosts(carePlan, carePlanItems.getItems(),
                        appSession.getPrimaryJournal(), new Observer<Void>() {
                            @Override
                            public void onCompleted() {
                                if (getView() != null) {
                                    if (direction == Direction.UP) {
                                        loadRecentlyDownloadedLaterItems();
                                    }
                                    else {
                                        loadRecentlyDownloadedEarlierActivities();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e, "Failed to scheduled new journal care plan items.");
                                loadingOthersDone();
                            }

                            @Override
                            public void onNext(Void aVoid) {

                            }
                        });
            }
            else {
                loadingOthersDone();
            }
        }

        /**
         * With no rows there is no anchor, so paging ends. Otherwise this re-queries UP from the
         * top-most day-0 row to pick up the rows just saved.
         */
        private void loadRecentlyDownloadedLaterItems() {
            if (dataProvider.getItemCount() == 0) {
                loadingOthersDone();
            }
            else {
                final String lastItemPostId = getLastItemPostId(Direction.UP);
                carePlanHelper.getCarePlanActivitiesWithTotalCount(appSession.getPrimaryJournal().getId(), carePlan.getId(),
                        Direction.UP, OrderBy.DESC, false, lastItemPostId, 25,
                        new Observer<ModScheduledActivity>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e, "Failed to load recent downloaded later items.");
                                loadingOthersDone();
                            }

                            @Override
                            public void onNext(ModScheduledActivity modScheduledActivity) {

                                if (!Lists.isEmpty(modScheduledActivity.getScheduledActivities())) {
                                    if (getView() != null) {
                                        int firstItemPostIndexInList = dataProvider.getFirstItemPostIndex();
                                        // Check if the items saved in the db based on the originally fetched
                                        // items have reached the original items because they might be gone
                                        // from the list already.
                                        if (dataProvider.getIndexOf(lastItemPostId) == firstItemPostIndexInList) {
                                            // This means that the last item that was in the list is to be used as
                                            // an anchor for adding the downloaded later items from server.
                                            getView()
                                                    .addItems(firstItemPostIndexInList,
                                                            modScheduledActivity.getScheduledActivities());
                                        }
                                        else {
                                            // The last item that was originally sent for queries to the api
                                            // has already been removed from the list, so we need to just insert
                                            // all the recently downloaded later items.
                                            if (dataProvider.addItems(modScheduledActivity.getScheduledActivities())){
                                                dataProvider.sortItems(false);
                                                // have to do this because of reordering of positions
                                                getView().notifyDataSetChanged();
                                                // Only this merge path refreshes totalPost; the
                                                // anchored insert above keeps the previous value.
                                                totalPost = modScheduledActivity.getMaxCount();
                                            }
                                        }
                                    }
                                }
                                // Runs for empty and non-empty results alike and ends this page.
                                loadingOthersDone();
                            }
                        });
            }
        }

        /**
         * Counterpart of loadRecentlyDownloadedLaterItems for DOWN. It anchors on the bottom-most
         * day-0 row and appends when that row is still the last one.
         */
        private void loadRecentlyDownloadedEarlierActivities() {
            if (dataProvider.getItemCount() == 0) {
                loadingOthersDone();
            }
            else {
                final String lastItemPostId = getLastItemPostId(Direction.DOWN);
                carePlanHelper.getCarePlanActivitiesWithTotalCount(appSession.getPrimaryJournal().getId(), carePlan.getId(),
                        Direction.DOWN, OrderBy.DESC, false, lastItemPostId, 25,
                        new Observer<ModScheduledActivity>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e, "Failed to load recent downloaded earlier activities.");
                                loadingOthersDone();
                            }

                            @Override
                            public void onNext(ModScheduledActivity modScheduledActivity) {

                                if (!Lists.isEmpty(modScheduledActivity.getScheduledActivities())) {
                                    if (getView() != null) {
                                        // Check if the items saved in the db based on the originally fetched
                                        // items have reached the original items because they might be gone
                                        // from the list already.
                                        if (dataProvider.getIndexOf(lastItemPostId) == (dataProvider.getItemCount() - 1)) {
                                            // This means that the last item that was in the list is to be used as
                                            // an anchor for adding the downloaded earlier items from server.
                                            getView()
                                                    .addItems(modScheduledActivity.getScheduledActivities());
                                        }
                                        else {
                                            // The last item that was originally sent for queries to the api
                                            // has already been removed from the list, so we need to just insert
                                            // all the recently downloaded earlier items.
                                            if (dataProvider.addItems(modScheduledActivity.getScheduledActivities())) {
                                                // have to do this because of reordering of positions
                                                dataProvider.sortItems(false);
                                                getView().notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                                // Ends this page whether or not any rows came back.
                                loadingOthersDone();
                            }
                        });
            }
        }

        /**
         * Ignores null activities and activities with blank ids. The booklet title is read from
         * the tapped activity's care plan.
         */
        public void viewActivity(ScheduledActivity activity) {
            // The booklet receives the current modScheduledActivity, which is the filtered first
            // page once loadCarePlanPosts has run, and it opens at the tapped activity's id.
            if (activity != null && !Strings.isBlank(activity.getId())) {
                CarePlanBookletScreen screen = new CarePlanBookletScreen(appSession.getPrimaryJournal(), carePlan,
                        null, activity.getId(), activity.getCarePlan().getTitle(), flow, true,
                        false, ContentActivity.class.getName() + "_" + activity.getId(), true, false, modScheduledActivity);

                screen.setTransitions(new int[]{
                        R.animator.slide_in_right,
                        R.animator.slide_out_left,
                        R.animator.slide_in_left,
                        R.animator.slide_out_right
                });

                flow.goTo(screen);
            }
        }

        @Subscribe
        public void onCarePLanItemUpdatedEvent(final CarePlanItemUpdatedEvent event) {
            // Events that lack a care plan id or an item id are ignored. Otherwise the item is
            // read again from the database, and the row holding it is refreshed at the position
            // the provider reports.
            if (event != null && !Strings.isBlank(event.getCarePlanId())
                    && !Strings.isBlank(event.getCarePlanItemId())) {
                carePlanHelper.getCarePlanItemFromDB(event.getCarePlanId(), event.getCarePlanItemId(), new Observer<Item>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Failed to get item from db.");
                    }

                    @Override
                    public void onNext(Item item) {
                        int updatedPosition = dataProvider.updateActivityItem(item);
                        if (getView() != null) {
                            getView().notifyItemChanged(updatedPosition);
                        }
                    }
                });
            }
        }

        @Subscribe
        public void onCarePlanItemRemoved(CarePlanItemDeletedEvent event) {
            // Looks the row up by item id now, but removes it in a runnable posted to the view, so
            // the removal and notifyItemRemoved run from the view's message queue. The view and
            // the item are checked again when the runnable runs.
            if (event != null && dataProvider != null && !Strings.isBlank(event.getCarePlanItemId())) {
                final ScheduledActivity item = dataProvider.getItemByItemId(event.getCarePlanItemId());
                if (getView() != null && item != null) {

                    getView().post(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() != null && item != null) {
                                int position = dataProvider.removeItem(item);
                                getView().adapter.notifyItemRemoved(position);
                                getView().hideLoadingProgress();
                            }
                        }
                    });
                }
            }
        }

        /**
         * Applies the same day rule as the ModScheduledActivity overload and returns a new list.
         * hasMore uses it on the provider's items.
         */
        public List<ScheduledActivity> filter(boolean isPost, List<ScheduledActivity> scheduledActivities) {
            List<ScheduledActivity> activities = new ArrayList<>();
            for (ScheduledActivity scheduledActivity : scheduledActivities) {
                if (!isPost) {
                    if (scheduledActivity.getItem().getDay() >= 1) {
                        activities.add(scheduledActivity);
                    }
                }else {
                    if (scheduledActivity.getItem().getDay() == 0) {
                        activities.add(scheduledActivity);
                    }
                }
            }
            return activities;
        }

        @Subscribe
        public void onGenericFocusEvent (GenericFocusEvent genericFocusEvent) {
            // Ignored when no view is attached. The refresh indicator follows the event, and a
            // reload request restarts the whole loadCarePlan chain.
            if (getView() != null) {
                getView().showRefreshing(genericFocusEvent.isRefresh());
                if (genericFocusEvent.isReloadData()) {
                    loadCarePlan();
                }
            }
        }


        /**
         * Deletion runs in order: server delete, then local item delete, then deletion of the
         * item's scheduled activities, and finally a CarePlanItemDeletedEvent that
         * onCarePlanItemRemoved uses to drop the row. A server failure shows a no-connection toast
         * and stops the chain.
         */
        public void deletePost(final ScheduledActivity activity) {
            if (activity != null) {
                // The server call uses the current user's care plan id, while deleteItem uses the
                // activity's own care plan id.
                itemsHelper.deleteItemFromApi(appSession.getUser().getCareplanId(), activity.getItem(), new Observer<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        // The local delete starts from onCompleted, so it runs only after the
                        // server call has finished without an error.
                        deleteItem(activity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.d(e, "Error occurred while deleting post");
                        if (getView() != null) {
                            getView().showToast(getView()
                                    .getString(R.string.no_internet_connection_dialog_message_1));
                        }

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {

                    }
                });
            }
        }

        private void deleteItem(final ScheduledActivity activity) {
            itemsHelper.deleteItem(activity.getCarePlanId(), activity.getItem(), new Observer<Void>() {
                @Override
                public void onCompleted() {
                    // With no view attached, the chain stops here, and neither the
                    // scheduled-activity delete nor the bus event runs.
                    if (getView() != null) {
                        deleteItemScheduled(activity);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Timber.d(e, "Error occurred while deleting post");
                    getView().showToast(getView().
                            getString(R.string.generic_error_message));
                }

                @Override
                public void onNext(Void aVoid) {

                }
            });
        }

        private void deleteItemScheduled(final ScheduledActivity activity) {
            // The scheduled activities are removed by the item they belong to, not by this
            // activity's id.
            carePlanHelper.deleteItemScheduledActivities(activity.getItem(), new Observer<Void>() {
                @Override
                public void onCompleted() {
                    // The event reaches every registered subscriber for this type, including this
                    // presenter, which removes the matching row.
                    BusProvider.getInstance().post(new CarePlanItemDeletedEvent(activity.getItemId(), activity.getCarePlanId()));
                }

                @Override
                public void onError(Throwable e) {
                    Timber.d(e, "Error occurred while deleting post");
                    getView().showToast(getView().
                            getString(R.string.generic_error_message));
                }

                @Override
                public void onNext(Void aVoid) {
                }
            });

        }

        /**
         * Reads the session user at call time, so a change of session user shows up on the next
         * call.
         */
        public User getCurrentUser() {
            return appSession.getUser();
        }
    }
}
