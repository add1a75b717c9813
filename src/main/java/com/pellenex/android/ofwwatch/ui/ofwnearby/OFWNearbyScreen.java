/*
 * A Flow and Mortar screen that lists nearby check-ins, or the subscribers of a care plan, and
 * opens a chosen user's booklet. OFWNearbyScreen holds the launch arguments, writes five of them
 * to a Parcel, and passes them all to Module, whose @Provides methods feed the Presenter's @Named
 * constructor parameters. On each view load the Presenter restores a saved filter if the back
 * stack matches the one saved at scope exit and shows cached results. It then finds a location (an
 * explicit latlng, a GPS fix from the event bus, or the user's saved work or home place) and loads
 * results 25 per page through CheckinHelper. Responses reach displayList or displayCacheList,
 * which filter the list on an io thread and update the view on the main thread.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.model.ObserverAdapter;
import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.data.model.bus.CurrentLocation;
import com.pellenex.android.ofwwatch.data.model.bus.GetLocation;
import com.pellenex.android.ofwwatch.data.model.bus.LocationUnavailable;
import com.pellenex.android.ofwwatch.data.model.checkins.CheckinsResponse;
import com.pellenex.android.ofwwatch.data.model.user.country.Country;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Networks;
import com.pellenex.android.ofwwatch.util.Strings;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Layout(R.layout.view_ofw_nearby)
@Transition({
        R.animator.slide_in_bot,
        R.animator.slide_out_left,
        R.animator.slide_in_left,
        R.animator.slide_out_right
})
public class OFWNearbyScreen extends TransitionScreen {
    // Rebuilds a screen from the five strings doWriteToParcel writes, using the five-argument
    // constructor whose parameters follow that same order; placeId and userId come back null and
    // the toolbar is shown.
    public static ScreenCreator<OFWNearbyScreen> CREATOR = new ScreenCreator<OFWNearbyScreen>() {
        @Override
        protected OFWNearbyScreen doCreateFromParcel(Parcel in) {
            // The length must equal the written array's length, or Parcel.readStringArray fails.
            String[] data = new String[5];
            in.readStringArray(data);
            return new OFWNearbyScreen(data[0], data[1], data[2], data[3], data[4]);
        }

        @Override
        public OFWNearbyScreen[] newArray(int size) {
            return new OFWNearbyScreen[size];
        }
    };

    private final ActionBarPresenter.Config actionBarConfig;
    private final String category;
    private final String placeId;
    private final String placeName;
    private final String filter;
    private final String userId;
    private final String latlng;
    private final String categoryNearby;

    // The parameter order here (placeName second, filter last) differs from the other constructors
    // and matches the Parcel layout. placeId and userId are null and showToolbar is true.
    public OFWNearbyScreen(String category, String placeName, String categoryNearby, String latlng, String filter) {
        this(category, null, placeName, filter, null, latlng, categoryNearby, true);
    }

    // Has no latlng or userId, so the presenter has to take its location from GPS or from the
    // user's saved places.
    public OFWNearbyScreen(String category, String placeId, String placeName, String filter, String categoryNearby, boolean showToolbar) {
        this(category, placeId, placeName, filter, null, null, categoryNearby, showToolbar);
    }

    // Every other constructor delegates here; the Config keeps showToolbar and placeName.
    public OFWNearbyScreen(String category, String placeId, String placeName, String filter, String userId, String latlng, String categoryNearby, boolean showToolbar) {
        this.actionBarConfig = new ActionBarPresenter.Config(showToolbar, true, placeName, null);

        this.category = category;
        this.placeId = placeId;
        this.placeName = placeName;
        this.filter = filter;
        this.userId = userId;
        this.latlng = latlng;
        this.categoryNearby = categoryNearby;
    }

    // The six-String form: it supplies latlng, leaves userId null and always shows the toolbar.
    public OFWNearbyScreen(String category, String placeId, String placeName, String filter, String latlng, String categoryNearby) {
        this(category, placeId, placeName, filter, null, latlng, categoryNearby, true);
    }

    @Override
    public String getMortarScopeName() {
        // Gives one Mortar scope per categoryNearby; for example, categoryNearby "latest" gives
        // the class name followed by "latest". Two screens with the same categoryNearby map to the
        // same scope name, and a null value appends "null".
        return getClass().getName() + categoryNearby;
    }

    @Override
    public Object getDaggerModule() {
        // Builds a new module on each call from the screen's fields, so the graph sees the values
        // the screen was created with.
        return new OFWNearbyScreen.Module(actionBarConfig, category, placeId, placeName, filter, userId, latlng, categoryNearby);
    }

    @Override
    protected void doWriteToParcel(Parcel dest, int flags) {
        // Index order must match the five-argument constructor's parameters; placeId, userId and
        // showToolbar are not written.
        String[] placeData = new String[5];
        placeData[0] = category;
        placeData[1] = placeName;
        placeData[2] = categoryNearby;
        placeData[3] = latlng;
        placeData[4] = filter;
        dest.writeStringArray(placeData);

        super.doWriteToParcel(dest, flags);
    }

    // addsTo lets these bindings see everything in MainScreen's graph, and library = true allows
    // some of them to go unused.
    @dagger.Module(addsTo = MainScreen.Module.class, injects = {OFWNearbyView.class}, library = true)
    public static class Module {
        private final ActionBarPresenter.Config actionBarConfig;
        private final String category;
        private final String placeId;
        private final String placeName;
        private final String filter;
        private final String userId;
        private final String latlng;
        private final String categoryNearby;

        public Module(ActionBarPresenter.Config actionBarConfig, String category, String placeId, String placeName, String filter, String userId, String latlng, String categoryNearby) {
            this.actionBarConfig = actionBarConfig;
            this.category = category;
            this.placeId = placeId;
            this.placeName = placeName;
            this.filter = filter;
            this.userId = userId;
            this.latlng = latlng;
            this.categoryNearby = categoryNearby;
        }

        @Provides
        ActionBarPresenter.Config provideActionBarConfig() {
            return actionBarConfig;
        }

        @Provides
        @Named("category")
        String provideCategory() {
            return category;
        }

        @Provides
        @Named("latlng")
        String provideLatLng() {
            return latlng;
        }

        @Provides
        @Named("placeId")
        String providePlaceId() {
            return placeId;
        }

        @Provides
        @Named("placeName")
        String providePlaceName() {
            return placeName;
        }

        @Provides
        @Named("filter")
        String provideFilter() {
            return filter;
        }

        @Provides
        @Named("userId")
        String provideUserId() {
            return userId;
        }

        @Provides
        @Named("categoryNearby")
        String provideOfwNearbyCategory() {
            return categoryNearby;
        }
    }

    // One presenter per screen scope, so fields such as filter, currentPage, latitude and the list
    // buffers keep their values while views are dropped and loaded again.
    @Singleton
    public static class Presenter extends ViewPresenter<OFWNearbyView> {

        public static String DB_PATH;
        private final ItemsHelper itemsHelper;
        private final Application application;
        private final CheckinHelper checkinHelper;
        /**
         * A separate preferences file that receives the latest GPS fix as latest_latitude and
         * latest_longitude.
         */
        private final SharedPreferences syncserviceSharedPrefs;
        private final SharedPreferences sharedPreferences;
        /**
         * Page size passed to every getCheckins3 call.
         */
        private final int perPage = 25;

        /**
         * Passed by reference to the booklet screen and cleared on refresh or when a response is
         * null.
         */
        public List<UserDataLatLng> allUsersList = new ArrayList<>();
        private final ActionBarPresenter actionBarPresenter;
        private ActionBarPresenter.Config actionBarConfig;
        private final ContentPresenter.Presenter contentPresetner;
        private final Flow flow;
        /**
         * Latest GPS fix as numbers; requests use the latitude and longitude strings that
         * checkLocation sets.
         */
        private Double lat;
        private Double lng;
        private String latitude;
        private String longitude;
        private boolean requestingLocation;
        private String category;
        private String placeId;
        private String placeName;
        private String latlng;
        private String filter;
        private String userId;
        private Subscription getListSubscription;
        /**
         * One-shot gate: proceedToFindOthers runs only once it is set and clears it after one
         * attempt.
         */
        private boolean isProceedToFindOthers;
        private int currentPage;
        private boolean hasNextPage;
        private Gson gson = new Gson();
        /**
         * isGetFromCache is true when a saved filter was restored and is handed to getCheckins3 as
         * its cache flag. isGetFromCacheCurrent skips the GPS request in onLoad.
         */
        private Boolean isGetFromCache = false;
        private Boolean isGetFromCacheCurrent = false;
        private List<Country> countryCities;
        private final AppSession appSession;
        private String categoryNearby;
        /**
         * Set to false when the state was restored; callers read it through getShowDialog.
         */
        private Boolean isShowDialog = true;
        /**
         * Set only just before onLoad requests a GPS fix, so only the first fix after that starts
         * a load.
         */
        private boolean isProceedToFindOthersByCurrentLocation;
        /**
         * data is refilled for each page from a network response; dataCache holds the cache-only
         * result.
         */
        private List<UserDataLatLng> data = new ArrayList<>();
        private List<UserDataLatLng> dataCache = new ArrayList<>();

        /**
         * Written by checkLocation. It keeps its previous value when the user has no saved places.
         */
        private Boolean hasLocation = false;
        /**
         * While true, each check-in's checked-in time is replaced by its updated time. It is reset
         * after every response.
         */
        private boolean isCountryAPI = false;
        private final CarePlanHelper carePlanHelper;
        private List<String> occupationsList = new ArrayList<>();
        private List<String> dialectList = new ArrayList<>();
        private List<String> regionList = new ArrayList<>();
        private List<String> countryList = new ArrayList<>();
        private List<String> cityList = new ArrayList<>();
        private List<String> suggestions = new ArrayList<>();
        private Boolean isListDone = false;

        @Inject
        public Presenter(Flow flow, ActionBarPresenter actionBarPresenter,
                         ActionBarPresenter.Config actionBarConfig, ContentPresenter.Presenter contentPresetner, ItemsHelper itemsHelper,
                         @Named("category") String category, @Named("placeId") String placeId, @Named("placeName") String placeName,
                         @Named("filter") String filter, @Named("userId") String userId, @Named("latlng") String latlng,
                         Application application, SharedPreferences sharedPreferences, CheckinHelper checkinHelper,
                         AppSession appSessionn, AppSession appSession, @Named("categoryNearby") String categoryNearby, CarePlanHelper carePlanHelper) {
            super();

            this.flow = flow;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.contentPresetner = contentPresetner;
            this.itemsHelper = itemsHelper;
            this.category = category;
            this.placeId = placeId;
            this.placeName = placeName;
            this.filter = filter;
            this.userId = userId;
            this.application = application;
            this.sharedPreferences = sharedPreferences;
            this.checkinHelper = checkinHelper;
            // Opened from the Application context, so it does not depend on the view's lifetime.
            syncserviceSharedPrefs = application.getSharedPreferences("com.pellenex.android.ofwwatch.shared_pref", Context.MODE_PRIVATE);
            this.latlng = latlng;
            // The second injected session is the one kept.
            this.appSession = appSession;
            this.categoryNearby = categoryNearby;
            this.carePlanHelper = carePlanHelper;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            if (getView() != null) {

                // Preferences that onExitScope fills with the filter (keyed by categoryNearby) and
                // the back stack's string form.
                SharedPreferences prefs = getView().getContext().getSharedPreferences("MyPrefsNearbyFile", Context.MODE_PRIVATE);
                // If nothing is saved for this categoryNearby, querySort defaults to the injected
                // filter.
                String querySort = prefs.getString(categoryNearby, filter);
                String ofwNearbyFlow = prefs.getString("backstack", "");
                // State is restored only when the current back stack's string form equals,
                // ignoring case, the one saved at the last scope exit.
                if (flow.getBackstack().toString().equalsIgnoreCase(ofwNearbyFlow)) {
                    // With a null injected filter nothing is restored, so cache flags stay false
                    // and only the dialog is suppressed.
                    if (filter != null) {
                        filter = querySort;
                        isGetFromCache = true;
                        isGetFromCacheCurrent = true;
                    }
                    isShowDialog = false;
                }

                // Runs after any restore, so the breadcrumb and normalized filter reflect the
                // restored value.
                initFilterFields();

                if (!Strings.areEqual(category, "check_ins_nearby_careplan")) {
                    if (getView() != null) {
                        getView().showDropShadow(true);
                        getView().hideToolbar();
                        // Non-care-plan screens replace the injected Config with one whose
                        // showToolbar is false, so the check below hides the toolbar.
                        actionBarConfig = new ActionBarPresenter.Config(false, true, placeName, null);
                    }
                } else {
                    if (getView() != null) {
                        getView().showDropShadow(false);
                        getView().emptyView.setText(R.string.no_subscribers_msg);
                        getView().showSearch(false);
                    }
                }


                // For care-plan screens this follows the showToolbar flag given to the screen's
                // constructor.
                if (!actionBarConfig.showToolbar) {
                    getView().hideToolbar();
                }

                // The toolbar has to be set on the Config before setConfig so the action bar
                // presenter can use it.
                actionBarConfig.setToolbar(getView().getToolbar());
                actionBarPresenter.setConfig(actionBarConfig);

                // Registered before getCurrentLocation posts its request, so the CurrentLocation
                // or LocationUnavailable reply reaches this presenter.
                BusProvider.getInstance().register(this);

                // Clears both one-shot gates, which a previous view load may have left set.
                isProceedToFindOthers = false;
                isProceedToFindOthersByCurrentLocation = false;
                // On a fresh load, shows cached results at once while the live request is
                // prepared.
                if (!isGetFromCache) {
                    loadCheckinsFromCache();
                }
                initNearbyList();

                // A restored load reuses its cached state and does not ask for a new GPS fix.
                if (!isGetFromCacheCurrent) {

                    isProceedToFindOthersByCurrentLocation = true;
                    getCurrentLocation();
                }
            }
        }

        @Override
        protected void onExitScope() {
            // Saves the filter under categoryNearby and the back-stack string that onLoad compares
            // against next time.
            SharedPreferences.Editor editor = application.getApplicationContext()
                    .getSharedPreferences("MyPrefsNearbyFile", Context.MODE_PRIVATE).edit();
            editor.putString(categoryNearby, filter);
            editor.putString("backstack", flow.getBackstack().toString());
            // commit writes synchronously, so the values are stored before the scope is torn down.
            editor.commit();
            super.onExitScope();

        }

        @Override
        public void dropView(OFWNearbyView view) {
            // Otto's unregister throws IllegalArgumentException if this object is not registered,
            // so a failure is only logged and the view is still dropped.
            try {
                BusProvider.getInstance().unregister(this);
            } catch (Exception e) {
                Timber.w(e, "Error");
            }
            super.dropView(view);
            if (getListSubscription != null && !getListSubscription.isUnsubscribed()) {
                getListSubscription.unsubscribe();
            }
        }

        @Subscribe
        public void onLocationFetched(CurrentLocation event) {
            // Ignores fixes that arrive while no view is attached. Otherwise it keeps the fix in
            // memory and writes it as strings to the shared preferences file.
            if (event != null && getView() != null) {
                requestingLocation = false;
                if (event != null) {
                    lat = event.getLatitude();
                    lng = event.getLongitude();
                    syncserviceSharedPrefs.edit()
                            .putString("latest_latitude", String.valueOf(event.getLatitude()))
                            .putString("latest_longitude", String.valueOf(event.getLongitude()))
                            .apply();
                }
            }

            if (event != null && getView() != null) {
                // An explicit latlng from the screen takes priority; the fix is used only when
                // none was given, for example "14.5,121.0".
                if (latlng == null) {
                    latlng = (event.getLatitude() + "," + event.getLongitude());
                }
                // Does nothing unless onLoad set the current-location gate, so later fixes do not
                // reload the list.
                proceedToFindOthersByCurrentlocation();
            }
        }

        @Subscribe
        public void onLocationUnavailable(LocationUnavailable event) {
            // Without GPS it falls back to latlng or saved places and shows the GPS and internet
            // error only when neither gives a location.
            if (getView() != null && event != null) {
                checkLocation();
                if (hasLocation) {
                    loadCheckins(1);
                } else {
                    getView().showErrorDialog(R.string.get_internet_gps_failed);
                }
            }
        }

        private void initFilterFields() {
            String textFilterText = "";
            String textFilterType = "";
            // Splits "type:text" into parts. "job_type:nurse" gives type "job_type" and text
            // "nurse", and "job_type:" gives type "job_type" and empty text. ":nurse" falls to the
            // final branch, so both parts are empty and setFilter stores ":". A filter without a
            // colon or shorter than 2 characters leaves filter and breadcrumb unchanged.
            if (filter != null && filter.contains(":") && filter.length() > 1) {

                int filter_index = filter.indexOf(":");
                int filter_last_index = filter.length() - 1;
                if (filter_index > 0 && filter_index < filter_last_index) {
                    textFilterType = filter.split(":")[0].trim();
                    textFilterText = filter.split(":")[1].trim();
                } else if (filter_index == filter_last_index && filter_index != 0) {
                    textFilterType = filter.split(":")[0].trim();
                    textFilterText = "";
                } else if (filter_index == 0 && filter_index == filter_last_index) {
                    textFilterType = "";
                    textFilterText = filter.split(":")[1].trim();
                } else {
                    textFilterType = "";
                    textFilterText = "";
                }
                // Underscores become spaces here, and setFilter converts them back, so "job_type"
                // round-trips to "job_type".
                textFilterType = textFilterType.replaceAll("_", " ");
                setFilter(textFilterType, textFilterText);
                getView().setTxtFilterBread(textFilterText);
            }
        }

        private void checkLocation() {
            // Takes the explicit latlng only when a comma is present and neither first nor last.
            // For example "14.5,121.0" gives latitude "14.5" and longitude "121.0"; "14.5," goes
            // to the fallback.
            if (latlng != null && latlng.contains(",") && (latlng.indexOf(",") != 0 && latlng.indexOf(",") != (latlng.length() - 1))) {

                latitude = latlng.split(",")[0];
                longitude = latlng.split(",")[1];
                hasLocation = true;
            } else {
                // Fallback: the work place is used whenever it is non-null, and home is considered
                // only when work is null.
                if (appSession.getUser().getPlaces() != null) {
                    if (appSession.getUser().getPlaces().getWork() != null) {
                        if (!Strings.isBlank(appSession.getUser().getPlaces().getWork().toString())) {
                            if (!Strings.isBlank(appSession.getUser().getPlaces().getWork().getLat().toString())) {
                                latitude = appSession.getUser().getPlaces().getWork().getLat().toString();
                            }

                            if (!Strings.isBlank(appSession.getUser().getPlaces().getWork().getLng().toString())) {
                                longitude = appSession.getUser().getPlaces().getWork().getLng().toString();
                            }
                        }
                    } else if (appSession.getUser().getPlaces().getHome() != null) {
                        if (!Strings.isBlank(appSession.getUser().getPlaces().getHome().toString())) {
                            if (!Strings.isBlank(appSession.getUser().getPlaces().getHome().getLat().toString())) {
                                latitude = appSession.getUser().getPlaces().getHome().getLat().toString();
                            }

                            if (!Strings.isBlank(appSession.getUser().getPlaces().getHome().getLng().toString())) {
                                longitude = appSession.getUser().getPlaces().getHome().getLng().toString();
                            }
                        }
                    }

                    // latitude and longitude are fields, so values from an earlier call still
                    // count here if no place sets them now.
                    if (!Strings.isBlank(latitude) && !Strings.isBlank(longitude)) {
                        hasLocation = true;
                    } else {
                        hasLocation = false;
                    }
                }
            }
        }

        /**
         * Loads one page and routes the response through the shared observer: care-plan
         * subscribers by placeId, check-ins sorted by categoryNearby for nearby or Google-places
         * categories, and otherwise check-ins sorted by "latest".
         */
        private void loadCheckins(final int page) {
            Observer<CheckinsResponse> observer = new ObserverAdapter<CheckinsResponse>() {
                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Failed to get the list of checkins.");
                    handleError();
                }

                @Override
                public void onNext(final CheckinsResponse checkinsResponse) {
                    if (checkinsResponse != null) {

                        // The page number comes from the response, not from the argument, and
                        // displayList and loadNext use it.
                        hasNextPage = checkinsResponse.hasNext();
                        currentPage = checkinsResponse.getPage();

                        // Only the first page is saved, under categoryNearby, which is what
                        // loadCheckinsFromCache later reads.
                        if (currentPage == 1) {
                            checkinHelper.saveToCacheNearbyList(checkinsResponse, categoryNearby);
                        }
                        // data holds only the current page; later pages are appended in the view,
                        // not in this list.
                        data.clear();
                        // Entries dated at or after this time are marked new. With no stored value
                        // the default 0 makes every entry after the epoch new.
                        long lastClickedTime = sharedPreferences.getLong("KEY_NEARBY_LAST_CLICKED", 0);

                        for (UserDataLatLng usr : checkinsResponse.getData()) {
                            User user = new User();
                            usr.setUser(user);
                            usr.UserToUserDataLatLng(usr, category);
                            if (isCountryAPI) {
                                usr.setCheckedIn(usr.getUpdatedAt());
                            }

                            long diffDate = Dates.parseIsoDate(usr.getCheckedIn()).getTime();

                            if (diffDate >= lastClickedTime) {
                                usr.setIsNew(true);
                            } else {
                                usr.setIsNew(false);
                            }

                            // Care-plan entries are tagged with the care-plan category and never
                            // shown as new.
                            if (Strings.areEqual(category, "check_ins_nearby_careplan")) {
                                usr.setCategory("check_ins_nearby_careplan");
                                usr.setIsNew(false);
                            }

                            data.add(usr);
                        }

                        isCountryAPI = false;
                        displayList(data);
                    } else {
                        // A null response ends paging and empties the view's list.
                        hasNextPage = false;
                        if (getView() != null) {
                            getView().populateList(null, true);
                            allUsersList.clear();
                        }
                    }
                }
            };

            if (Strings.areEqual(category, "check_ins_nearby_careplan")) {
                checkinHelper.getCareplanSubscribers(placeId, filter, page, observer);
            } else {
                if (category.equalsIgnoreCase(Place.Categories.NEARBY.toString()) || category.equalsIgnoreCase(Place.Categories.GOOGLE_PLACES.name())) {

                    checkinHelper.getCheckins3(latitude, longitude, "latest_only", filter, 0, page, perPage, categoryNearby, 0, isGetFromCache, observer);
                } else {
                    checkinHelper.getCheckins3(latitude, longitude, "latest_only", filter, 0, page, perPage, "latest", 0, isGetFromCache, observer);
                }
            }
        }

        private void loadCheckinsFromCache() {
            Observer<CheckinsResponse> observer = new ObserverAdapter<CheckinsResponse>() {
                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Failed to get the list of checkins.");
                }

                @Override
                public void onNext(final CheckinsResponse checkinsResponse) {
                    if (checkinsResponse != null) {
                        dataCache.clear();
                        for (UserDataLatLng usr : checkinsResponse.getData()) {
                            User user = new User();
                            usr.setUser(user);
                            usr.UserToUserDataLatLng(usr, category);
                            dataCache.add(usr);
                        }

                        displayCacheList(dataCache);
                    }
                }
            };

            if (!Strings.areEqual(category, "check_ins_nearby_careplan")) {
                int tmpPagenull = 0;
                // Always reads page 1 with the cache flag set, using whatever latitude and
                // longitude already hold; on the first load these are still null.
                checkinHelper.getCheckins3(latitude, longitude, "latest_only", filter, 0, 1, perPage, categoryNearby, tmpPagenull, true, observer);
            }
        }

        /**
         * Removes entries without a user, then duplicates by equals and hashCode, keeping first
         * occurrences in order, on an io thread. The list passed in (data) is changed in place
         * before the result is delivered on the main thread.
         */
        private void displayList(final List<UserDataLatLng> checkins) {
            Observable.create(new Observable.OnSubscribe<List<UserDataLatLng>>() {
                @Override
                public void call(Subscriber<? super List<UserDataLatLng>> observer) {
                    if (!Lists.isEmpty(checkins)) {
                        for (Iterator<UserDataLatLng> iter = checkins.iterator(); iter.hasNext(); ) {
                            UserDataLatLng usr = iter.next();

                            if (usr.getUser() == null) {
                                iter.remove();
                            }
                        }
                        // Drop duplicates while keeping the order.
                        LinkedHashSet<UserDataLatLng> hashSet = new LinkedHashSet<>();
                        hashSet.addAll(checkins);
                        checkins.clear();
                        checkins.addAll(hashSet);
                        hashSet.clear();
                    }
                    observer.onNext(checkins);
                    observer.onCompleted();

                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ObserverAdapter<List<UserDataLatLng>>() {

                        @Override
                        public void onNext(List<UserDataLatLng> userLatLngList) {
                            if (getView() != null) {

                                // Reads currentPage at delivery time: page 1 replaces the view's
                                // list, and later pages are appended.
                                if (currentPage == 1) {
                                    getView().populateList(userLatLngList, true);
                                } else {
                                    getView().addToList(userLatLngList);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Failed to display the list of checkins.");
                            if (getView() != null) {
                                handleError();
                            }
                        }

                    });
        }

        /**
         * Like displayList but without removing duplicates, and it always replaces the view's
         * list; errors are only logged.
         */
        private void displayCacheList(final List<UserDataLatLng> checkins) {
            Observable.create(new Observable.OnSubscribe<List<UserDataLatLng>>() {
                @Override
                public void call(Subscriber<? super List<UserDataLatLng>> observer) {
                    if (!Lists.isEmpty(checkins)) {
                        for (Iterator<UserDataLatLng> iter = checkins.iterator(); iter.hasNext(); ) {
                            UserDataLatLng usr = iter.next();

                            if (usr.getUser() == null) {
                                iter.remove();
                            }
                        }
                    }
                    observer.onNext(checkins);
                    observer.onCompleted();

                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ObserverAdapter<List<UserDataLatLng>>() {

                        @Override
                        public void onNext(List<UserDataLatLng> userLatLngList) {
                            if (getView() != null) {
                                getView().populateList(userLatLngList, true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Failed to display the list of checkins.");
                        }

                    });
        }

        /**
         * Shows a connectivity error when there is no active network and a generic error
         * otherwise, then stops every loading indicator.
         */
        private void handleError() {
            if (getView() != null) {
                if (!Networks.hasActiveConnection(getView().getContext())) {
                    getView().showErrorDialog(R.string.get_summary_failed);
                } else {
                    getView().showDialog("Error", getView().getResources().getString(R.string.generic_error_message));
                }

                getView().showRefreshing(false);
                getView().showProgress(false);
                getView().showListView(true);
            }
        }

        /**
         * Resets the list and shows the progress view before any request, then starts the
         * location-dependent load.
         */
        public void initNearbyList() {
            data.clear();
            if (getView() != null) {
                getView().populateList(data, false);
                getView().showProgress(true);
                getView().showListView(false);
            }
            // A Handler built here is tied to the calling thread's Looper, so the delayed runnable
            // runs on that thread.
            Handler handler = new Handler();
            // Care-plan lists need no location, so they load page 1 at once.
            if (Strings.areEqual(category, "check_ins_nearby_careplan")) {
                loadCheckins(1);
            } else {
                // A restored state proceeds right away; otherwise the load waits 300 ms and runs
                // only if the view is still attached.
                if (isGetFromCache) {
                    if (getView() != null) {
                        setProceed(true);
                        proceedToFindOthers();
                    }
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() != null) {
                                setProceed(true);
                                proceedToFindOthers();
                            }
                        }
                    }, 300);
                }
            }
        }

        public Boolean getShowDialog() {
            return isShowDialog;
        }

        public void setProceed(Boolean isProceed) {
            this.isProceedToFindOthers = isProceed;
        }

        /**
         * checkLocation runs first so latitude, longitude and hasLocation are current; the gate is
         * cleared whatever the outcome.
         */
        public void proceedToFindOthers() {


            if (isProceedToFindOthers) {
                checkLocation();
                if (hasLocation) {
                    loadCheckins(1);
                } else {
                    getView().showErrorDialog(R.string.get_internet_gps_failed);
                }
                setProceed(false);
            }
        }

        /**
         * Same flow as proceedToFindOthers, but gated by the current-location flag that onLoad
         * sets before asking for a fix.
         */
        public void proceedToFindOthersByCurrentlocation() {

            if (isProceedToFindOthersByCurrentLocation) {
                checkLocation();
                if (hasLocation) {
                    loadCheckins(1);
                } else {
                    getView().showErrorDialog(R.string.get_internet_gps_failed);
                }
                isProceedToFindOthersByCurrentLocation = false;
            }
        }

        public String getCategoryNearby() {
            return categoryNearby;
        }

        public void setCategoryNearby(String categorySort) {
            this.categoryNearby = categorySort;
        }

        /**
         * False until a response reports a next page, and true again after a null response.
         */
        public boolean isLastPage() {
            return !hasNextPage;
        }

        public void loadNext() {
            // Asks for the page after the last one received; after page 2 it requests page 3.
            loadCheckins(currentPage + 1);
        }

        /**
         * Turns off cache reads so the next request goes to the network, then reloads from page 1
         * through the delayed path.
         */
        public void refreshList() {
            if (getView() != null) {
                getView().showEmptyTextView(false);
            }
            isGetFromCache = false;
            allUsersList.clear();
            isProceedToFindOthers = true;
            initNearbyList();
        }

        public void viewUserProfile(final UserDataLatLng user) {
            if (getView() != null) {
                // Rechecks the view and user inside the runnable, since the view may be dropped
                // during the 300 ms delay.
                getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null && user != null) {
                            // Passes the paging state and the shared allUsersList so the booklet
                            // screen can continue where this list stopped.
                            flow.goTo(new OFWNearbyBookletScreen(placeName, allUsersList, user.getUserId(),
                                    flow, currentPage, category, categoryNearby, hasNextPage, placeName, placeId, filter, latlng));
                        }
                    }
                }, 300L);
            }
        }

        public void viewFacebookProfile(User user) {
            // Opens the profile and disables notifications only when the user has a non-blank
            // Facebook id.
            if (!Strings.isBlank(user.getFbId())) {
                AppUtil.openFacebookProfile(application, user.getFbId());
                checkinHelper.disableNotify(user.getId());
            }
        }

        public void setFilter(String filterType, String filterText) {
            // Normalizes to "type:text", for example ("Job Type", " nurse ") becomes
            // "job_type:nurse". The lowercasing uses the default locale.
            filterType = filterType.toLowerCase().replaceAll(" ", "_");
            this.filter = filterType.trim() + ":" + filterText.trim();

        }

        public void getCurrentLocation() {
            // The reply comes back through the bus as CurrentLocation or LocationUnavailable,
            // handled by the @Subscribe methods above.
            BusProvider.getInstance().post(new GetLocation());
        }

    }
}
