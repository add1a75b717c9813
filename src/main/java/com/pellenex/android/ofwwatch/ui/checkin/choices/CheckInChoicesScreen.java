/*
 * Runs the check-in screen, whose Presenter fills CheckInChoicesView with place clusters and posts
 * home or work check-ins. On load the presenter registers on the Otto bus and shows the cached
 * nearby-places response. getCurrentLocationDelayed arms a one-shot flag, and the next
 * CurrentLocation event then either searches nearby places through loadClusters and
 * loadGooglePlaces or checks in at the pending category. Queries run on RxJava io threads and
 * results come back on the main thread as ClusteredUserCheckins. These either replace or extend
 * the view's list, depending on isLoadMore or currentPage.
 */
package com.pellenex.android.ofwwatch.ui.checkin.choices;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.helpers.GeoFenceHelper;
import com.pellenex.android.ofwwatch.data.helpers.GoogleHelper;
import com.pellenex.android.ofwwatch.data.helpers.PlaceHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.ObserverAdapter;
import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.data.model.UserPlaces;
import com.pellenex.android.ofwwatch.data.model.bus.CurrentLocation;
import com.pellenex.android.ofwwatch.data.model.bus.GetLocation;
import com.pellenex.android.ofwwatch.data.model.bus.LocationUnavailable;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.checkins.ClusteredUserCheckins;
import com.pellenex.android.ofwwatch.data.model.geoLatLng.LatLng;
import com.pellenex.android.ofwwatch.data.model.geoLatLng.Location;
import com.pellenex.android.ofwwatch.data.model.geofence.Fence;
import com.pellenex.android.ofwwatch.data.model.geofence.GeoFenceResponse;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.NearbyCheckIns;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.NearbySearchResults;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.SearchNearbyLocation;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.ofwnearby.FindOthersView;
import com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyWorkScreen;
import com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbyCommentsScreen;
import com.pellenex.android.ofwwatch.util.AssetsUtil;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Backstack;
import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * All four transition slots use the same animator resource, unlike the slide set this screen gives
 * OFWNearbyWorkScreen.
 */
@Transition({
  R.animator.empty, R.animator.empty,
  R.animator.empty, R.animator.empty
})
@Layout(R.layout.view_check_in_choices_screen)
public class CheckInChoicesScreen extends TransitionScreen {
    // Rebuilds the screen from a parcel without reading any data, because the screen holds no
    // state other than its action bar Config, which a fresh instance creates again.
    public static final ScreenCreator CREATOR = new ScreenCreator<CheckInChoicesScreen>() {
        @Override
        protected CheckInChoicesScreen doCreateFromParcel(Parcel source) {
            return new CheckInChoicesScreen();
        }

        @Override
        public CheckInChoicesScreen[] newArray(int size) {
            return new CheckInChoicesScreen[size];
        }
    };
    // Created once per screen instance and handed to the Module, so the presenter and the action
    // bar work on this same object. Later changes such as setRightMenuAction and setToolbar are
    // seen through it.
    private final ActionBarPresenter.Config actionBarConfig =
            new ActionBarPresenter.Config(true, false, "Check In", null);

    @Override
    public String getMortarScopeName() {
        // The class name is the same for every instance, so all CheckInChoicesScreen instances
        // share one Mortar scope name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // Each call makes a new Module around this instance's Config, which the scope's graph uses
        // to supply ActionBarPresenter.Config.
        return new Module(actionBarConfig);
    }

    @Singleton
    public static class Presenter extends ViewPresenter<CheckInChoicesView> {
        private final ContentPresenter.Presenter contentPresetner;
        private final PlaceHelper placeHelper;
        private final GoogleHelper googleHelper;
        private final WindowOwnerPresenter windowOwnerPresenter;
        private final CheckinHelper checkinHelper;
        private final UserHelper userHelper;
        private final Flow flow;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final Application application;
        private final AppSession appSession;
        private final GeoFenceHelper geoFenceHelper;
        private final SharedPreferences syncserviceSharedPrefs;
        private final TrackingHelper trackingHelper;
        /**
         * Passed as the category to loadGooglePlaces, and used as the default and the cleared
         * value of the REP_GROUP_KEY preference.
         */
        private final String BLANK = "";
        /**
         * Page size for geofence requests. Page numbers start at 1, since loadPlaces asks for page
         * 1.
         */
        private final int perPage = 25;
        /**
         * Last geofence page number reported by the server. buildClusters treats 1 as a first load
         * that replaces the list.
         */
        private int currentPage;
        private Subscription loadClusterSubs;
        private Subscription loadPlacesSubs;
        /**
         * Set from geofence responses, or from whether a nearby search returned a page token.
         * isLastPage returns its negation.
         */
        private boolean hasNextPage;
        /**
         * Set only from a non-zero fix. loadGooglePlaces refuses to search while both strings are
         * null or both read "0.0".
         */
        private String currentlng;
        private String currentlat;
        /**
         * "lat,lng" text from the latest CurrentLocation. It is cleared when a nearby search
         * completes, so each new search needs a fresh location event.
         */
        private String currentlatlng;
        /**
         * Pending check-in category chosen from a disabled home or work cluster. While it is set,
         * the next armed location event checks in instead of searching.
         */
        private String category;
        private CarePlanHelper carePlanHelper;
        /**
         * One-shot flag. getCurrentLocationDelayed arms it and proceedToCheckIn clears it after
         * acting, so later location events are ignored until it is armed again.
         */
        private Boolean isProceedToCheckIn;

        private List<SearchNearbyLocation> searchNearbyLocation;
        /**
         * True while the current nearby search is a next-page request. It decides whether results
         * are appended and whether the saved page token is kept.
         */
        private Boolean isLoadMore = false;
        /**
         * A value of 0.0 in both coordinates means no fix, and checkIn refuses to post in that
         * case.
         */
        private Double currentLatitude = 0.0;
        private Double currentLongitude = 0.0;
        /**
         * Google page token for the next nearby page; a fresh search resets it to empty.
         */
        private String nextPageToken = "";
        /**
         * Results gathered across pages for the live search, kept apart from
         * nearbyCacheSearchResultsList so that showing the cache never mixes into paging.
         */
        private List<NearbySearchResults> nearbySearchResultsList;
        private List<NearbySearchResults> nearbyCacheSearchResultsList = new ArrayList<>();
        /**
         * One parser shared by all the JSON fragments carried in each nearby result.
         */
        private Gson gson = new Gson();
        /**
         * True when the saved backstack text equals the entry read in onLoad wrapped in brackets.
         * It suppresses openAssocDialog.
         */
        private Boolean isGoBack = false;
        /**
         * Injected preferences that hold the per-user group representative id and the
         * don't-show-again flag.
         */
        private SharedPreferences sharedPreferences;

        @Inject
        public Presenter(Flow flow,
                         ActionBarPresenter actionBarPresenter,
                         ActionBarPresenter.Config actionBarConfig,
                         Application application,
                         AppSession appSession,
                         UserHelper userHelper,
                         GeoFenceHelper geoFenceHelper,
                         CheckinHelper checkinHelper,
                         WindowOwnerPresenter windowOwnerPresenter,
                         GoogleHelper googleHelper,
                         PlaceHelper placeHelper,
                         ContentPresenter.Presenter contentPresetner,
                         TrackingHelper trackingHelper,
                         SharedPreferences sharedPreferences,
                         CarePlanHelper carePlanHelper) {
            this.flow = flow;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.application = application;
            this.appSession = appSession;
            this.userHelper = userHelper;
            this.checkinHelper = checkinHelper;
            this.windowOwnerPresenter = windowOwnerPresenter;
            this.geoFenceHelper = geoFenceHelper;
            this.syncserviceSharedPrefs = application.getSharedPreferences("com.pellenex.android.ofwwatch.shared_pref", Context.MODE_PRIVATE);
            this.googleHelper = googleHelper;
            this.placeHelper = placeHelper;
            this.contentPresetner = contentPresetner;
            this.trackingHelper = trackingHelper;
            this.sharedPreferences = sharedPreferences;
            this.carePlanHelper = carePlanHelper;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            // Everything below depends on the attached view or its context, so nothing runs when
            // no view is present.
            super.onLoad(savedInstanceState);
            if (getView() != null) {

                trackingHelper.trackState("Check_in_Screen");

                // Reads the backstack text that onExitScope stored, or an empty string when
                // nothing was saved.
                SharedPreferences preferences = getView().getContext().getSharedPreferences("MyPrefsNearbyFile", Context.MODE_PRIVATE);
                String backstack = preferences.getString("backstack", "");

                // First entry returned by the backstack's reverse iterator. Its toString, wrapped
                // in brackets, is compared with the saved text below.
                Backstack.Entry topOfBackstack = flow.getBackstack().reverseIterator().next();

                // Example: if the entry's text is X and the saved value is "[X]", isGoBack becomes
                // true and openAssocDialog does nothing. Any other saved text leaves isGoBack
                // false.
                if (backstack.equalsIgnoreCase("[" + topOfBackstack.toString() + "]")) {
                    isGoBack = true;
                }


                // Pairs with the unregister in dropView. Without registration,
                // onSetCurrentLocation never receives CurrentLocation events.
                BusProvider.getInstance().register(this);
                // The close menu action finishes the hosting activity instead of going back within
                // Flow.
                actionBarConfig.setRightMenuAction(
                        new ActionBarPresenter.MenuAction("", R.drawable.ic_navigation_close,
                                new Action0() {
                                    @Override
                                    public void call() {
                                        contentPresetner.getActivity().finish();
                                    }
                                }));

                // Fresh lists on every load, so a recreated view never shows results held for an
                // earlier view.
                nearbySearchResultsList = new ArrayList<>();
                searchNearbyLocation = new ArrayList<>();

                actionBarConfig.setToolbar(getView().getToolbar());
                actionBarPresenter.setConfig(actionBarConfig);
                // Starts disarmed, so a location event that arrives before
                // getCurrentLocationDelayed is stored but neither searches nor checks in.
                isProceedToCheckIn = false;

                // Shows the cached nearby response first, before any location is known.
                loadCacheGooglePlaces();
            }
        }

        /**
         * After one second on the calling thread's Looper, arms the proceed flag and asks for
         * location. The answer comes back as a CurrentLocation bus event, which
         * onSetCurrentLocation passes on to proceedToCheckIn.
         */
        public void getCurrentLocationDelayed() {
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setProceed(true);
                    getCurrentLocation();
                }
            }, 1000);
        }

        @Override
        public void dropView(CheckInChoicesView view) {
            // Cancels in-flight cluster and place loads so their callbacks do not act on a view
            // that is being dropped.
            if (loadClusterSubs != null && !loadClusterSubs.isUnsubscribed()) {
                loadClusterSubs.unsubscribe();
            }
            if (loadPlacesSubs != null && !loadPlacesSubs.isUnsubscribed()) {
                loadPlacesSubs.unsubscribe();
            }
            // Otto's unregister throws when this object is not registered, as happens when onLoad
            // ran without a view. The error is logged so dropView still completes.
            try {
                BusProvider.getInstance().unregister(this);
            } catch (Exception e) {
                Timber.w(e, "Error");
            }
            super.dropView(view);
        }

        @Override
        protected void onExitScope() {
            SharedPreferences preferences = application.getApplicationContext().getSharedPreferences("MyPrefsNearbyFile", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            // commit writes synchronously, so the text is stored before the next onLoad reads it.
            editor.putString("backstack", flow.getBackstack().toString());
            editor.commit();

            super.onExitScope();
        }

        public void onViewFocused() {
            // Applies this screen's Config to the shared ActionBarPresenter again each time the
            // view regains focus.
            actionBarPresenter.setConfig(actionBarConfig);
        }

        /**
         * Makes sure the session user has home and work places, then starts a nearby search from
         * currentlatlng.
         */
        public void loadClusters() {

            getView().setEmptyVisibility(false);
            // Fast path: when home and work are already on the session user, no database work is
            // needed, and a missing location fails at once.
            if (appSession.getUser().getPlaces() != null &&
                    appSession.getUser().getPlaces().getWork() != null &&
                    appSession.getUser().getPlaces().getHome() != null) {
                if (currentlatlng != null) {
                    loadGooglePlaces(currentlatlng, BLANK);
                } else {
                    handleFailure();
                }
            } else {
                // Otherwise fills the places from the local SugarORM tables on an io thread, then
                // searches on the main thread.
                loadClusterSubs = Observable
                        .create(new Observable.OnSubscribe<Void>() {
                            @Override
                            public void call(Subscriber<? super Void> subscriber) {
                                {
                                    // Reloads the stored user by _id and copies its places onto
                                    // the session user, which can leave them null.
                                    User currentUser = Select
                                            .from(User.class)
                                            .where(Condition.prop(
                                                    "_id").eq(appSession
                                                    .getUser()
                                                    .getId()))
                                            .first();
                                    if (currentUser != null) {
                                        currentUser.prepareFromDb();
                                        appSession.getUser().setPlaces(currentUser.getPlaces());
                                    }

                                    UserPlaces userPlaces = appSession.getUser().getPlaces();
                                    // An empty UserPlaces ensures the home and work lookups below
                                    // have an object to call setters on.
                                    if (userPlaces == null) {
                                        appSession.getUser().setPlaces(new UserPlaces());
                                    }
                                    if (appSession.getUser().getPlaces().getHome() == null) {
                                        // Falls back to the user's first Place row whose
                                        // categories column holds HOME's name in lower case,
                                        // "home".
                                        Place homeCheckin = Select
                                                .from(Place.class)
                                                .where(Condition.prop("categories")
                                                                .eq(Place.Categories.HOME.name().toLowerCase()),
                                                        Condition.prop("user_id")
                                                                .eq(appSession.getUser().getId())).first();
                                        if (homeCheckin != null) {
                                            UserDataLatLng home = new UserDataLatLng();
                                            home.setCategory(homeCheckin.getCategories());
                                            home.setLat(homeCheckin.getLatitude());
                                            home.setLng(homeCheckin.getLongitude());
                                            appSession.getUser().getPlaces().setHome(home);
                                        }
                                    }
                                    if (appSession.getUser().getPlaces().getWork() == null) {
                                        // Same fallback for work, matching the lower-case "work"
                                        // category.
                                        Place workCheckin = Select
                                                .from(Place.class)
                                                .where(Condition.prop("categories")
                                                                .eq(Place.Categories.WORK.name().toLowerCase()),
                                                        Condition.prop("user_id")
                                                                .eq(appSession.getUser().getId())).first();
                                        if (workCheckin != null) {
                                            UserDataLatLng work = new UserDataLatLng();
                                            work.setCategory(workCheckin.getCategories());
                                            work.setLat(workCheckin.getLatitude());
                                            work.setLng(workCheckin.getLongitude());
                                            appSession.getUser().getPlaces().setWork(work);
                                        }
                                    }
                                }

                                // Only completion is signalled. The places are written onto the
                                // session user rather than emitted.
                                subscriber.onCompleted();
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ObserverAdapter<Void>() {
                            @Override
                            public void onCompleted() {
                                // Without a location nothing is searched here, unlike the fast
                                // path, which reports failure.
                                if (currentlatlng != null) {
                                    loadGooglePlaces(currentlatlng, BLANK);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e, "Failed to get user places from db.");
                                // On a database error, searches around the saved work coordinates
                                // if both home and work are known. For example, work lat 14.5 and
                                // lng 121.0 gives "14.5,121.0".
                                if (appSession.getUser().getPlaces() != null &&
                                        appSession.getUser().getPlaces().getWork() != null &&
                                        appSession.getUser().getPlaces().getHome() != null
                                        ) {
                                    loadGooglePlaces(appSession.getUser().getPlaces().getWork().getLat() + "," +
                                            appSession.getUser().getPlaces().getWork().getLng(), BLANK);
                                } else {
                                    handleFailure();
                                }
                            }
                        });
            }
        }

        /**
         * Requests page 1 of the country's geofences, perPage at a time. A non-empty page records
         * the paging state and is built into clusters; an empty or null page reports failure.
         */
        private void loadPlaces() {
            loadPlacesSubs = geoFenceHelper
                    .getGeoFenceServiceByCountry(appSession.getUser().getCountry(),
                            1,
                            perPage,
                            new Observer<GeoFenceResponse>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.e(e, "Failed to get geo fences from the db.");
                                    handleFailure();
                                }

                                @Override
                                public void onNext(GeoFenceResponse geoFenceResponse) {
                                    if (geoFenceResponse != null && !Lists.isEmpty(geoFenceResponse.getFences())) {
                                        currentPage = geoFenceResponse.getPage();
                                        hasNextPage = geoFenceResponse.hasNext();
                                        buildClusters(geoFenceResponse.getFences());
                                    } else {
                                        hasNextPage = false;
                                        handleFailure();
                                    }
                                }
                            });
        }

        /**
         * Marks the next loadGooglePlaces call as a next-page request. It does not start a request
         * itself.
         */
        public void loadmore(boolean b) {
            this.isLoadMore = b;


        }

        public void loadGooglePlaces(String latlng, String category) {
            // Requires a usable fix: both coordinates unset, or both stored as "0.0", report
            // failure instead of searching.
            if (currentlng == null && currentlat == null) {
                handleFailure();
            } else if (currentlng.trim().equals("0.0") && currentlat.trim().equals("0.0")) {
                handleFailure();
            } else {
                // A fresh search drops the old token so the first page is fetched; a load-more
                // keeps it.
                if (!isLoadMore) {
                    nextPageToken = "";
                }
                String llt = "";
                // A null or empty latlng falls back to the latest location string.
                if (latlng == null || latlng.isEmpty()) {
                    llt = currentlatlng;
                } else {
                    llt = latlng;
                }
                loadPlacesSubs = geoFenceHelper
                        .getNearbyLocation(llt,
                                nextPageToken,
                                category,
                                new Observer<SearchNearbyLocation>() {
                                    @Override
                                    public void onCompleted() {
                                        if (getView() != null) {
                                            getView().hideProgressDialog();
                                            getView().StopRefresh();
                                        }
                                        // Forces the next search to wait for a new
                                        // CurrentLocation.
                                        currentlatlng = null;
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        handleFailure();
                                        Timber.e("Error", e);
                                    }

                                    @Override
                                    public void onNext(SearchNearbyLocation nearbySearchResults) {
                                        // A missing page token means no further page can be
                                        // requested.
                                        if (nearbySearchResults.getPagetoken() == null) {
                                            hasNextPage = false;
                                        } else {
                                            hasNextPage = true;
                                        }

                                        // A status equal to GoogleHelper.statusZero shows the
                                        // empty view and stops paging; any other status hides the
                                        // empty view.
                                        if (nearbySearchResults.getStatus().equals(GoogleHelper.statusZero)) {
                                            getView().setEmptyVisibility(true);
                                            hasNextPage = false;
                                        } else {
                                            getView().setEmptyVisibility(false);
                                        }

                                        // Load-more appends this page to the gathered results and
                                        // rebuilds clusters from the whole list.
                                        if (isLoadMore) {
                                            nextPageToken = nearbySearchResults.getPagetoken();

                                            searchNearbyLocation.add(nearbySearchResults);

                                            nearbySearchResultsList.addAll(nearbySearchResults.getResults());
                                            buildNearbyPlaceClusters(nearbySearchResultsList);

                                            // buildNearbyPlaceClusters reads isLoadMore when its
                                            // result is delivered on the main thread, not when the
                                            // rebuild is scheduled.
                                            isLoadMore = false;
                                        } else {
                                            // Only first pages are written to the file cache, so
                                            // loadCacheGooglePlaces later shows the first page of
                                            // the latest fresh search.
                                            checkinHelper.saveToCacheCheckinList(nearbySearchResults);
                                            nextPageToken = nearbySearchResults.getPagetoken();
                                            // Replaces instead of appending, so a new search drops
                                            // results from an earlier location.
                                            searchNearbyLocation.clear();
                                            nearbySearchResultsList.clear();

                                            searchNearbyLocation.add(nearbySearchResults);
                                            nearbySearchResultsList.addAll(nearbySearchResults.getResults());
                                            buildNearbyPlaceClusters(nearbySearchResultsList);
                                        }

                                    }
                                });
            }
        }

        /**
         * Reads the cached SearchNearbyLocation and renders it through the same cluster builder.
         * While isLoadMore is false, the result replaces the view's list.
         */
        public void loadCacheGooglePlaces() {

            checkinHelper
                    .getCheckinListFromFileCache(new Observer<SearchNearbyLocation>() {
                        @Override
                        public void onCompleted() {
                            if (getView() != null) {
                                getView().hideProgressDialog();
                                getView().StopRefresh();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors from the cache read are only logged, and the screen stays
                            // unchanged until a live search runs.
                            Timber.e("Error", e);
                        }

                        @Override
                        public void onNext(SearchNearbyLocation nearbySearchResults) {
                            if (nearbySearchResults != null) {
                                // A separate list from the live results, so showing the cache
                                // never feeds into paging.
                                nearbyCacheSearchResultsList.clear();

                                nearbyCacheSearchResultsList.addAll(nearbySearchResults.getResults());
                                buildNearbyPlaceClusters(nearbyCacheSearchResultsList);
                            }
                        }
                    });
        }

        /**
         * Single failure path for first loads. It shows the get_internet_gps_failed message and
         * the empty view, and resets every loading indicator.
         */
        private void handleFailure() {
            if (getView() != null) {
                getView().showErrorDialog(R.string.get_internet_gps_failed);
                getView().setEmptyVisibility(true);
                getView().StopRefresh();
                getView().showLoading(false);
                getView().hideProgressDialog();
            }
        }

        /**
         * Failure path for page loads: it hands null to the view's addToList in place of new
         * clusters.
         */
        private void handleLoadNextFailure() {

            if (getView() != null) {
                getView().addToList(null);
            }
        }

        /**
         * Fixed cluster for check-ins near the user, with no category and the user's avatar.
         */
        private ClusteredUserCheckins buildNearMeCluster() {
            ClusteredUserCheckins nearMeCluster = new ClusteredUserCheckins(
                    "check_ins_nearby",
                    application.getString(R.string.checkins_nearby_cluster_name),
                    null
            );
            nearMeCluster.setAvatar(appSession.getUser().getAvatar());
            return nearMeCluster;
        }

        /**
         * Home entry. The id "check_ins_nearby_home" is what viewCheckIns matches to offer setting
         * a home location. When home is known, the cluster also carries "lat,lng" and the
         * FindOthersView.NAME_HOME name.
         */
        private ClusteredUserCheckins buildNearHomeCluster() {
            ClusteredUserCheckins nearHomeCluster = new ClusteredUserCheckins(
                    "check_ins_nearby_home",
                    application.getString(R.string.checkins_set_home_cluster_name),
                    Place.Categories.HOME.name().toLowerCase()
            );
            if (appSession.getUser().getPlaces() == null || appSession.getUser().getPlaces().getHome() == null) {
                nearHomeCluster.setDisabled(true);
                nearHomeCluster.setAvatar(appSession.getUser().getAvatar());
                nearHomeCluster.setDescription(application.getString(R.string.home_not_setup_prompt));
            } else {
                nearHomeCluster.setDisabled(true);
                nearHomeCluster.setDescription(application.getString(R.string.home_not_setup_prompt));

                nearHomeCluster.setAvatar(appSession.getUser().getAvatar());
                nearHomeCluster.setLatlng(appSession.getUser().getPlaces().getHome().getLat().toString() + "," +
                        appSession.getUser().getPlaces().getHome().getLng().toString());
                nearHomeCluster.setName(FindOthersView.NAME_HOME);
                nearHomeCluster.setIcon("");
            }
            return nearHomeCluster;
        }

        private ClusteredUserCheckins buildNearWorkCluster() {
            // Work entry. Its id keeps an upper-case WORK suffix and must stay exactly as
            // viewCheckIns compares it.
            ClusteredUserCheckins nearWorkClsuter = new ClusteredUserCheckins(
                    "check_ins_nearby_WORK",
                    application.getString(R.string.checkins_set_work_cluster_name),
                    Place.Categories.WORK.name().toLowerCase()
            );

            if (appSession.getUser().getPlaces() == null || appSession.getUser().getPlaces().getWork() == null) {
                nearWorkClsuter.setDisabled(true);
                nearWorkClsuter.setAvatar(appSession.getUser().getAvatar());
                nearWorkClsuter.setDescription(application.getString(R.string.work_not_setup_prompt));
            } else {
                nearWorkClsuter.setDisabled(true);
                nearWorkClsuter.setDescription(application.getString(R.string.work_not_setup_prompt));

                nearWorkClsuter.setAvatar(appSession.getUser().getAvatar());
                nearWorkClsuter.setLatlng(appSession.getUser().getPlaces().getWork().getLat().toString() + "," +
                        appSession.getUser().getPlaces().getWork().getLng().toString());
                nearWorkClsuter.setName(FindOthersView.NAME_WORK);
                nearWorkClsuter.setIcon("");
            }

            return nearWorkClsuter;
        }

        /**
         * Current-location entry; viewCheckIns answers its id with a toast only.
         */
        private ClusteredUserCheckins buildNearCurrentCluster() {
            ClusteredUserCheckins nearWorkClsuter = new ClusteredUserCheckins(
                    "check_ins_nearby_current",
                    application.getString(R.string.checkins_set_current_cluster_name),
                    Place.Categories.CURRENT.name().toLowerCase()
            );
            nearWorkClsuter.setDisabled(true);
            nearWorkClsuter.setAvatar(appSession.getUser().getAvatar());
            nearWorkClsuter.setDescription("Under Construction");

            return nearWorkClsuter;
        }

        /**
         * Replaces the list and switches the view from its loading state to the list.
         */
        private void populateView(List<ClusteredUserCheckins> clusters) {
            if (getView() != null) {
                getView().populateList(clusters);

                getView().showLoading(false);
                getView().showListView(true);
            }
        }

        /**
         * Appends a page of clusters to the list already shown.
         */
        private void addClusters(List<ClusteredUserCheckins> clusters) {
            if (getView() != null) {
                getView().addToList(clusters);
            }
        }

        /**
         * Converts nearby results into clusters off the main thread. Each result's geometry JSON
         * is parsed into a Location, whose location is parsed into a LatLng; customData is parsed
         * into NearbyCheckIns for the check-in count. An exception for any one result sends the
         * whole batch to onError.
         */
        private void buildNearbyPlaceClusters(final List<NearbySearchResults> nearbySearchResultsList) {
            Observable
                    .create(new Observable.OnSubscribe<List<ClusteredUserCheckins>>() {
                        @Override
                        public void call(Subscriber<? super List<ClusteredUserCheckins>> subscriber) {
                            List<ClusteredUserCheckins> clusters = new ArrayList<ClusteredUserCheckins>();

                            for (NearbySearchResults nearbySearchResults : nearbySearchResultsList) {

                                // The result's id and name become the cluster's id and name, with
                                // the category "google_places".
                                ClusteredUserCheckins cluster =
                                        new ClusteredUserCheckins(
                                                nearbySearchResults.get_id(),
                                                nearbySearchResults.getName(),
                                                Place.Categories.GOOGLE_PLACES.name().toLowerCase()
                                        );

                                cluster.setAvatar(nearbySearchResults.getIcon());
                                cluster.copyItem(nearbySearchResults);

                                Location location = gson.fromJson(nearbySearchResults.getGeometry(), Location.class);
                                LatLng latLng = gson.fromJson(location.getLocation(), LatLng.class);

                                NearbyCheckIns nearbyCheckIns = gson.fromJson(nearbySearchResults.getCustomData(), NearbyCheckIns.class);
                                cluster.setCheckinCount(nearbyCheckIns.getCheckins());

                                // Example: latitude 14.5 and longitude 121.0 give the latlng
                                // "14.5,121.0", which viewCheckIns later passes to the comments
                                // screen.
                                cluster.setLatlng(latLng.getLatitude() + "," + latLng.getLongitude());
                                clusters.add(cluster);
                            }


                            subscriber.onNext(clusters);
                            subscriber.onCompleted();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<ClusteredUserCheckins>>() {
                        @Override
                        public void onCompleted() {
                            // Don't care.
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Failed to build check in clusters.");
                            // Chooses between first-load and next-page failure handling.
                            if (!isLoadMore) {
                                //first load
                                handleFailure();
                            } else {
                                handleLoadNextFailure();
                            }
                        }

                        @Override
                        public void onNext(List<ClusteredUserCheckins> clusters) {
                            // A value of false replaces the list with these clusters; true appends
                            // them.
                            if (!isLoadMore) {
                                //first load
                                populateView(clusters);
                            } else {
                                addClusters(clusters);
                            }
                        }
                    });
        }

        /**
         * Turns geofences into clusters with the "geo_places" category and the ic_places drawable
         * path as avatar on an io thread, then shows them on the main thread.
         */
        private void buildClusters(final List<Fence> geoFences) {
            Observable
                    .create(new Observable.OnSubscribe<List<ClusteredUserCheckins>>() {
                        @Override
                        public void call(Subscriber<? super List<ClusteredUserCheckins>> subscriber) {
                            List<ClusteredUserCheckins> clusters = new ArrayList<ClusteredUserCheckins>();
                            for (Fence geoFence : geoFences) {
                                ClusteredUserCheckins cluster =
                                        new ClusteredUserCheckins(
                                                geoFence.getId(),
                                                geoFence.getName(),
                                                Place.Categories.GEO_PLACES.name().toLowerCase()
                                        );
                                cluster.setAvatar(AssetsUtil.getDrawableResourcePath(R.drawable.ic_places));
                                clusters.add(cluster);
                            }

                            subscriber.onNext(clusters);
                            subscriber.onCompleted();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<ClusteredUserCheckins>>() {
                        @Override
                        public void onCompleted() {
                            // Don't care.
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Failed to build check in clusters.");
                            // A currentPage of 1 means a first load and uses handleFailure; other
                            // pages use handleLoadNextFailure.
                            if (currentPage == 1) {
                                //first load
                                handleFailure();
                            } else {
                                handleLoadNextFailure();
                            }
                        }

                        @Override
                        public void onNext(List<ClusteredUserCheckins> clusters) {
                            // Page 1 replaces the list; any other page number appends to it.
                            if (currentPage == 1) {
                                //first load
                                populateView(clusters);
                            } else {
                                addClusters(clusters);
                            }
                        }
                    });
        }

        /**
         * Inverse of hasNextPage. It is true before any response arrives, because hasNextPage
         * starts false.
         */
        public boolean isLastPage() {
            return !hasNextPage;
        }

        /**
         * Fetches the geofence page after currentPage with the same page size. An empty or failed
         * page goes to handleLoadNextFailure.
         */
        public void loadNext() {
            //load next page
            geoFenceHelper
                    .getGeoFenceServiceByCountry(appSession.getUser().getCountry(),
                            currentPage + 1,
                            perPage,
                            new Observer<GeoFenceResponse>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.w(e, "Failed to get next page.");
                                    handleLoadNextFailure();
                                }

                                @Override
                                public void onNext(GeoFenceResponse geoFenceResponse) {
                                    if (geoFenceResponse != null && !Lists.isEmpty(geoFenceResponse.getFences())) {
                                        buildClusters(geoFenceResponse.getFences());
                                    } else {
                                        handleLoadNextFailure();
                                    }
                                }
                            });
        }

        /**
         * Posts a GetLocation request on the Otto bus. This presenter listens for the
         * CurrentLocation and LocationUnavailable events.
         */
        public void getCurrentLocation() {
            BusProvider.getInstance().post(new GetLocation());
        }

        /**
         * Routes a tapped cluster. Disabled home and work entries record the category and ask the
         * user to set that location; enabled entries open a screen. A null cluster is ignored.
         */
        public void viewCheckIns(ClusteredUserCheckins cluster) {
            if (cluster != null) {
                if (cluster.isDisabled()) {
                    if (getView() != null) {
                        if (cluster.getClusterId().equals("check_ins_nearby_WORK")) {
                            // The stored category makes the next armed location event post a WORK
                            // check-in through proceedToCheckIn.
                            setCategory(Place.Categories.WORK.toString());
                            getView().showDialogSetWorkLocation();
                        } else if (cluster.getClusterId().equals("check_ins_nearby_home")) {
                            setCategory(Place.Categories.HOME.toString());
                            getView().showDialogSetHomeLocation();
                        } else if (cluster.getClusterId().equals("check_ins_nearby_current")) {
                            getView().showToast("No implementations yet");
                        }
                    }
                } else {
                    // Clusters named FindOthersView.NAME_WORK or NAME_HOME open
                    // OFWNearbyWorkScreen with slide transitions. Every other cluster, including
                    // Google and geofence places, opens the comments screen with its coordinates.
                    if (cluster.getName().equals(FindOthersView.NAME_WORK)) {
                        OFWNearbyWorkScreen ofwNearbyWorkScreen = new OFWNearbyWorkScreen("",
                                cluster.getClusterId(),
                                cluster.getClusterName(), cluster.getCategory());
                        ofwNearbyWorkScreen.setTransitions(new int[]{R.animator.slide_in_right, R.animator.slide_out_left,
                                R.animator.slide_in_left, R.animator.slide_out_right});
                        flow.goTo(ofwNearbyWorkScreen);
                    } else if (cluster.getName().equals(FindOthersView.NAME_HOME)) {
                        OFWNearbyWorkScreen ofwNearbyWorkScreen = new OFWNearbyWorkScreen("",
                                cluster.getClusterId(),
                                cluster.getClusterName(), cluster.getCategory());
                        ofwNearbyWorkScreen.setTransitions(new int[]{R.animator.slide_in_right, R.animator.slide_out_left,
                                R.animator.slide_in_left, R.animator.slide_out_right});
                        flow.goTo(ofwNearbyWorkScreen);
                    } else {
                        //checkin
                        flow.goTo(new OfwNearbyCommentsScreen(cluster.getClusterId(),
                                cluster.getClusterName(),
                                cluster.getCategory(),
                                cluster.getLatlng(), cluster));
                    }
                }
            }
        }

        @Subscribe
        public void onSetCurrentLocation(CurrentLocation currentLocation) {
            String latlng =
                    currentLocation.getLatitude() + "," + currentLocation.getLongitude();
            currentLatitude = currentLocation.getLatitude();
            currentLongitude = currentLocation.getLongitude();
            // currentlatlng is set even for a 0,0 fix; only the branch below guards on non-zero
            // values.
            currentlatlng = latlng;

            // Example: 0.0/0.0 stops here, while 0.0/121.0 passes, because only one coordinate has
            // to be non-zero.
            if (currentLocation.getLatitude() != 0 || currentLocation.getLongitude() != 0) {
                currentlat = String.valueOf(currentLocation.getLatitude());
                currentlng = String.valueOf(currentLocation.getLongitude());

                proceedToCheckIn();
            }
        }

        public void setProceed(Boolean proceedstatus) {
            isProceedToCheckIn = proceedstatus;

        }

        /**
         * Acts once per arming. With no category it loads clusters; with WORK or HOME it checks in
         * there; any other category does nothing.
         */
        public void proceedToCheckIn() {
            if (isProceedToCheckIn) {
                if (category == null || category.isEmpty())
                    loadClusters();
                else {
                    //checkin work
                    if (category.equals(Place.Categories.WORK.toString())) {
                        checkIn(Place.Categories.WORK.toString());
                    }
                    //checkin home
                    else if (category.equals(Place.Categories.HOME.toString())) {
                        checkIn(Place.Categories.HOME.toString());
                    }
                }
                // Cleared even when no branch ran, so a second location event cannot repeat the
                // search or the check-in.
                setProceed(false);
            }
        }

        public void setCategory(String categoryClicked) {

            category = categoryClicked;
        }

        public String getCategory() {
            return category;
        }

        /**
         * Posts a check-in of the given category at the last fix. On success it writes the
         * returned coordinates into the session user's home or work entry, saves the user and
         * reloads the clusters.
         */
        public void checkIn(final String type) {
            getView().showProgressDialog("Loading...");

            // 0.0/0.0 means no location fix yet
            if (currentLongitude != 0 || currentLatitude != 0) {
                Place place = new Place();
                place.setLatitude(currentLatitude);
                place.setLongitude(currentLongitude);
                place.setCategories(type);

                placeHelper
                        .postCheckIn(place, new Observer<Place>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (getView() != null) {
                                    getView().hideProgressDialog();
                                    getView().showDialog("Error", getView().getResources().getString(R.string.generic_error_message));
                                }
                            }

                            @Override
                            public void onNext(Place placeResponse) {
                                if (getView() != null) {
                                    getView().hideProgressDialog();
                                }

                                User user = appSession.getUser();

                                // The type must equal WORK's or HOME's toString, as setCategory
                                // stores it. Any other type still posts a check-in but changes no
                                // saved place.
                                if (type.equals(Place.Categories.WORK.toString())) {
                                    UserPlaces userPlaces = user.getPlaces();
                                    UserDataLatLng userDataLatLng = userPlaces.getWork();
                                    // Creates the entry when the user had no work place yet; an
                                    // existing entry is updated in place.
                                    if (userDataLatLng == null) {
                                        userDataLatLng = new UserDataLatLng();
                                    }

                                    userDataLatLng.setLat(placeResponse.getLatitude());
                                    userDataLatLng.setLng(placeResponse.getLongitude());
                                    userPlaces.setWork(userDataLatLng);
                                    user.setPlaces(userPlaces);
                                } else if (type.equals(Place.Categories.HOME.toString())) {

                                    UserPlaces userPlaces = user.getPlaces();
                                    UserDataLatLng userDataLatLng = userPlaces.getHome();
                                    // Same as the work branch: creates the home entry if it is
                                    // missing, otherwise updates it.
                                    if (userDataLatLng == null) {
                                        userDataLatLng = new UserDataLatLng();
                                    }

                                    userDataLatLng.setLat(placeResponse.getLatitude());
                                    userDataLatLng.setLng(placeResponse.getLongitude());
                                    userPlaces.setHome(userDataLatLng);
                                    user.setPlaces(userPlaces);
                                }

                                // Persists the updated places so the database copy that
                                // loadClusters reads matches the session user.
                                userHelper.saveUserChangesToDb(user, true);

                                if (getView() != null) {
                                    getView().showSnackBar(true);
                                    // The reload takes the fast path in loadClusters once both
                                    // home and work are set.
                                    loadClusters();
                                }
                            }
                        });
            } else {
                // With no fix, a toast asks for a location and the progress dialog opened above is
                // closed.
                Toast.makeText(application, R.string.provide_location, Toast.LENGTH_SHORT).show();
                getView().hideProgressDialog();
            }
        }

        /**
         * Returns the attached view as a ViewGroup, or null when no view is attached.
         */
        public ViewGroup getViews() {
            return this.getView();
        }

        @Subscribe
        public void onErrorCurrentLocation(LocationUnavailable locationUnavailable) {
            if (getView() != null) {
            }
        }

        /**
         * Shows the care plan dialog only when isGoBack is false, the user has not set
         * don't-show-again, and no group representative is stored. The care plans are read on an
         * io thread.
         */
        public void openAssocDialog() {
            // Preference keys are prefixed with the user id, so each user has separate flags on
            // the device.
            if(!isGoBack && !sharedPreferences.getBoolean(appSession.getUser().getId() + "DONT_SHOW_AGAIN_KEY", false)) {
                if(Strings.isBlank(getGroupCheckinRep())) {
                    Observable.create(new Observable.OnSubscribe<List<CarePlan>>() {
                        @Override
                        public void call(Subscriber<? super List<CarePlan>> subscriber) {

                            // Selects approved group-section care plans of type public or group
                            // that the primary journal has accepted and started, newest
                            // JournalCarePlan update first.
                            String rawQuery = "SELECT Careplan.* from Careplan LEFT JOIN JournalCarePlan ON Careplan._id = JournalCarePlan.care_plan_id where Careplan" +
                                    "._id IN " +
                                    "(SELECT JournalCarePlan.care_plan_id FROM JournalCarePlan WHERE " + "journal_id = ? " +
                                    "AND date_started IS NOT NULL AND date_started != '' AND is_accepted =" + " 1) AND type IN (?,?) AND " +
                                    "section = ? AND is_approved = 1 AND JournalCarePlan.updated_at is not null Order by JournalCarePlan.updated_at DESC";


                            // The bind arguments fill the four ? marks in order: the journal id,
                            // "public", "group", then the section "group".
                            List<CarePlan> myScheduledStuff = SugarRecord.findWithQuery(CarePlan.class,
                                    rawQuery,
                                    appSession.getPrimaryJournal().getId(),
                                    CarePlan.CarePlanType.PUBLIC.name().toLowerCase(),
                                    CarePlan.CarePlanType.GROUP.name().toLowerCase(),
                                    CarePlan.CarePlanSection.GROUP.name().toLowerCase()
                            );


                            if (!Lists.isEmpty(myScheduledStuff)) {
                                for (CarePlan carePlan : myScheduledStuff) {
                                    // Each plan is prepared from its stored columns and marked
                                    // installed before it reaches the dialog.
                                    carePlan.prepareFromDatabase();
                                    carePlan.setInstalled(true);
                                }
                            }

                            subscriber.onNext(myScheduledStuff);
                            subscriber.onCompleted();
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<List<CarePlan>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.e(e, "Failed to get assocs from db.");
                                }

                                @Override
                                public void onNext(List<CarePlan> c) {
                                    // An empty result shows nothing, and a dropped view skips the
                                    // dialog.
                                    if (!c.isEmpty() && getView() != null) {
                                        getView().showAssocDialog(c);
                                    }

                                }
                            });
                }
            }

        }

        /**
         * Returns the stored representative care plan id for this user, or BLANK when none is
         * stored.
         */
        public String getGroupCheckinRep() {
            return sharedPreferences.getString(appSession.getUser().getId() + "REP_GROUP_KEY", BLANK);
        }

        /**
         * A plan stores its id as the representative. Null clears the id and sets the
         * don't-show-again flag, so openAssocDialog stops offering the dialog for this user.
         */
        public void setGroupCheckinRep(CarePlan carePlan) {

            if(carePlan != null) {
                sharedPreferences.edit().putString(appSession.getUser().getId() + "REP_GROUP_KEY",
                  carePlan.getId()).commit();
            } else {
                sharedPreferences.edit().putString(appSession.getUser().getId() + "REP_GROUP_KEY", BLANK
                )
                  .commit();
                sharedPreferences.edit().putBoolean(appSession.getUser().getId() + "DONT_SHOW_AGAIN_KEY", true)
                  .commit();
            }

        }

    }


    // addsTo MainScreen.Module makes this graph extend the main one. library allows the Config
    // provider to go unused by the injected view.
    @dagger.Module(addsTo = MainScreen.Module.class,
            injects = CheckInChoicesView.class,
            library = true)
    public static class Module {
        private final ActionBarPresenter.Config actionBarConfig;

        public Module(ActionBarPresenter.Config actionBarConfig) { this.actionBarConfig = actionBarConfig; }

        @Provides
        ActionBarPresenter.Config providesActionBarConfig() {
            // Returns the same Config the screen built, so every injection in the scope shares one
            // instance.
            return actionBarConfig;
        }
    }
}
