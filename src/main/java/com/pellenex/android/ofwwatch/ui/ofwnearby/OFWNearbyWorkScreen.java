/*
 * Defines a Flow screen that shows a map and nearby check-in counts for the user's home, work, or
 * a chosen place. It also defines the Dagger module and the presenter for that screen. The screen
 * stores its navigation arguments, derives a "Work" or "Home" title, writes four of the arguments
 * to a parcel, and passes all of them to the Module. The Module exposes them as Named strings that
 * the Presenter receives. In onLoad, the Presenter picks toolbar mode according to whether a
 * latlng was supplied, and sets latlngGlobal from that latlng or from the user's saved home or
 * work coordinates. onMapReady then sends one of four summary requests, chosen by category; each
 * response goes to the map and summary display or to handleFailure. The filter and save methods
 * either open an OFWNearbyScreen, offer a list to pick from, or update the profile and rerun
 * onMapReady.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.app.Application;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Parcel;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.ObserverAdapter;
import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.data.model.UserUpdate;
import com.pellenex.android.ofwwatch.data.model.checkins.CheckinSummary;
import com.pellenex.android.ofwwatch.data.model.checkins.HomeCheckinSummary;
import com.pellenex.android.ofwwatch.data.model.checkins.PlaceCheckinSummary;
import com.pellenex.android.ofwwatch.data.model.checkins.WorkCheckinSummary;
import com.pellenex.android.ofwwatch.data.model.user.OverseasRelativeInfo;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.AssetsUtil;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;

import timber.log.Timber;

@Layout(R.layout.view_ofw_nearby_work)
@Transition({
                // Entry animation is slide_in_bot. The screens this presenter opens use the same
                // set, except that slide_in_right comes first.
                R.animator.slide_in_bot,
                R.animator.slide_out_left,
                R.animator.slide_in_left,
                R.animator.slide_out_right
        })
public class OFWNearbyWorkScreen extends TransitionScreen {

    // Navigation arguments copied into the Module. Only latlng can be null by construction.
    private final String placeId;
    private final String placeName;
    private final String category;
    private final String latlng;
    private final String categoryNearby;

    private final ActionBarPresenter.Config actionBarConfig;

    // Used by CREATOR and by callers without coordinates. latlng is left null, which the presenter
    // reads as dashboard mode. category must not be null, because equals is called on it.
    public OFWNearbyWorkScreen(String categoryNearby,  String placeId, String placeName, String category) {

        // Only "work" gives the title "Work"; any other category, such as "geo_places", gets
        // "Home".
        if (category.equals(Place.Categories.WORK.name().toLowerCase())) {
            screenName = "Work";
        } else  {
            screenName = "Home";
        }

        // screenName must be assigned before this line, because the Config captures it as the
        // action bar title.
        this.actionBarConfig = new ActionBarPresenter.Config(true, true, screenName, null);
        this.placeId = placeId;
        this.placeName = placeName;
        this.category = category;
        this.latlng = null;
        this.categoryNearby = categoryNearby;
    }

    // Same as the four-argument form, but keeps latlng. A non-null latlng makes the presenter hide
    // the toolbar and use that coordinate.
    public OFWNearbyWorkScreen(String categoryNearby,  String placeId, String placeName, String category, String latlng) {

        if (category.equals(Place.Categories.WORK.name().toLowerCase())) {
            screenName = "Work";
        } else  {
            screenName = "Home";
        }

        this.actionBarConfig = new ActionBarPresenter.Config(true, true, screenName, null);
        this.placeId = placeId;
        this.placeName = placeName;
        this.category = category;
        this.latlng = latlng;
        this.categoryNearby = categoryNearby;
    }

    @Override
    public String getMortarScopeName() {
        // The place id makes the scope name per place, so each place gets its own scope and its
        // own singleton Presenter. A null placeId formats as "null", so all such screens share one
        // scope name.
        return String.format("%s_%s", getClass().getName(), placeId);
    }

    @Override
    public Object getDaggerModule() {
        // Argument order follows the Module constructor (config, category, placeName, placeId,
        // latlng, categoryNearby), not the order of the fields.
        return new Module(actionBarConfig, category, placeName, placeId, latlng, categoryNearby);
    }

    // Positions in the parcelled string array; they must follow the element order written in
    // doWriteToParcel.
    private static final int STATE_CATEGORY_NEARBY_INDEX = 0;
    private static final int STATE_PLACE_ID_INDEX = 1;
    private static final int STATE_PLACE_NAME_INDEX = 2;
    private static final int STATE_CATEGORY_INDEX = 3;

    private String screenName;

    @Override
    protected void doWriteToParcel(Parcel parcel, int flags) {
        // latlng and screenName are not written. screenName is rebuilt from category, and a
        // restored screen always has latlng null, so it reopens in dashboard mode. The superclass
        // data follows the array in the parcel.
        parcel.writeStringArray(new String[]{categoryNearby, placeId, placeName, category});
        super.doWriteToParcel(parcel, flags);
    }

    public static final ScreenCreator CREATOR = new ScreenCreator<OFWNearbyWorkScreen>() {
        @Override
        protected OFWNearbyWorkScreen doCreateFromParcel(Parcel parcel) {
            // The length must be 4, the same as the written array, because Parcel.readStringArray
            // fails when the lengths differ.
            String[] savedState = new String[4];
            parcel.readStringArray(savedState);
            return new OFWNearbyWorkScreen(savedState[STATE_CATEGORY_NEARBY_INDEX], savedState[STATE_PLACE_ID_INDEX], savedState[STATE_PLACE_NAME_INDEX], savedState[STATE_CATEGORY_INDEX]);
        }

        public OFWNearbyWorkScreen[] newArray(int size) {
            return new OFWNearbyWorkScreen[size];
        }
    };

    // addsTo MainScreen.Module makes this graph extend the main one, so the presenter can also
    // receive Flow, AppSession and the helpers.
    @dagger.Module(
            addsTo = MainScreen.Module.class,
            injects = OFWNearbyWorkView.class,
            library = true
    )
    public static class Module {
        /**
         * Each value is fixed at construction, so every provider returns the same object for the
         * life of the scope.
         */
        private final ActionBarPresenter.Config actionBarConfig;
        private final String category;
        private final String placeName;
        private final String placeId;
        private final String latlng;
        private final String categoryNearby;

        public Module(ActionBarPresenter.Config actionBarConfig, String category, String placeName, String placeId, String latlng, String categoryNearby) {
            this.actionBarConfig = actionBarConfig;
            this.category = category;
            this.placeName = placeName;
            this.placeId = placeId;
            this.latlng = latlng;
            this.categoryNearby = categoryNearby;
        }

        @Provides
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }

        @Provides
        @Named("category")
        String provideCategory() {
            return category;
        }

        @Provides
        @Named("placeName")
        String providePlaceName() {
            return placeName;
        }

        @Provides
        @Named("placeId")
        String providePlaceId() {
            return placeId;
        }

        @Provides
        @Named("latlng")
        String provideLatLng() {
            return latlng;
        }

        @Provides
        @Named("categorynearby")
        String provideCategoryNearby() {
            return categoryNearby;
        }
    }

    // Singleton within this screen's scope graph, which is named per place id.
    @Singleton
    public static class Presenter extends ViewPresenter<OFWNearbyWorkView> {

        private final ContentPresenter.Presenter windowOwnerPresenter;
        private final Flow flow;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final String placeId;
        private final String placeName;
        private final String category;
        private final AppSession appSession;
        private final Application application;
        private final CheckinHelper checkinHelper;
        private final UserHelper userHelper;
        private final String latlng;
        /**
         * Set to true only in onLoad when latlng is null. It gates the config restore in
         * onViewFocused.
         */
        private Boolean isFromDashboard = false;

        /**
         * A "lat,lng" string. It stays null when latlng is null and the user has no saved
         * coordinates for home or work, or when the category is neither.
         */
        private String latlngGlobal;

        /**
         * Filled only by the google_places branch of onMapReady. They keep their values between
         * calls.
         */
        private String latText;
        private String lngText;

        private final String categoryNearby;

        @Inject
        public Presenter(
                ContentPresenter.Presenter windowOwnerPresenter,
                Flow flow,
                ActionBarPresenter actionBarPresenter,
                ActionBarPresenter.Config actionBarConfig,
                @Named("placeId") String placeId,
                @Named("placeName") String placeName,
                @Named("category") String category,
                @Named("latlng") String latlng,
                Application application,
                AppSession appSession,
                CheckinHelper checkinHelper,
                UserHelper userHelper,
                ActionBarPresenter actionBarPresenter1,
                @Named("categorynearby") String categoryNearby
        ) {
            this.windowOwnerPresenter = windowOwnerPresenter;
            this.flow = flow;
            this.actionBarConfig = actionBarConfig;
            this.placeId = placeId;
            this.placeName = placeName;
            this.category = category;
            this.application = application;
            this.appSession = appSession;
            this.checkinHelper = checkinHelper;
            this.userHelper = userHelper;
            this.latlng = latlng;
            this.actionBarPresenter = actionBarPresenter1;
            this.categoryNearby = categoryNearby;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // Nothing is configured while no view is attached; the early work is skipped entirely
            // in that case.
            if (getView() != null) {

                // Dashboard mode: the view's toolbar is attached to the config, and the config is
                // pushed to the action bar.
                if (latlng == null) {
                    isFromDashboard = true;
                    actionBarConfig.setToolbar(getView().getToolbar());
                    actionBarPresenter.setConfig(actionBarConfig);
                    getView().setVisiblePaddinglayout(true);
                } else {
                    getView().hideToolbar();
                    getView().setVisiblePaddinglayout(false);
                }

                // Runs after isFromDashboard is set, so the config check applies on the first load
                // in dashboard mode.
                onViewFocused();

                // Example: category "work" with saved lat 14.5 and lng 121.0 gives latlngGlobal
                // "14.5,121.0". A category other than home or work leaves latlngGlobal as it was.
                if (latlng == null) {
                    if (category.equals(Place.Categories.WORK.name().toLowerCase())) {
                        if (appSession.getUser().getPlaces().getWork() != null && appSession.getUser().getPlaces().getWork().getLat() != null && appSession.getUser().getPlaces().getWork().getLng() != null) {
                            String lat = appSession.getUser().getPlaces().getWork().getLat().toString();
                            String lng = appSession.getUser().getPlaces().getWork().getLng().toString();
                            latlngGlobal = lat + "," + lng;
                        }
                    } else if (category.equals(Place.Categories.HOME.name().toLowerCase())) {
                        if (appSession.getUser().getPlaces().getHome() != null && appSession.getUser().getPlaces().getHome().getLat() != null && appSession.getUser().getPlaces().getHome().getLng() != null) {
                            String lat = appSession.getUser().getPlaces().getHome().getLat().toString();
                            String lng = appSession.getUser().getPlaces().getHome().getLng().toString();
                            latlngGlobal = lat + "," + lng;
                        }
                    }
                } else {
                    latlngGlobal = latlng;
                }

                // The avatar is set only when the session user has one; otherwise the view keeps
                // its current image.
                if (appSession.getUser().getAvatar() != null) {
                    getView().setAvatarImage(appSession.getUser().getAvatar());
                }
            }
        }

        public FragmentManager getFragmentManager() {
            // Both activity helpers go through the window owner's current activity.
            return windowOwnerPresenter.getActivity().getFragmentManager();
        }

        public boolean isActivityDestroyed() {
            return AppUtil.isActivityDestroyed(windowOwnerPresenter.getActivity());
        }

        /**
         * Reapplies this screen's action bar config when another screen has changed it.
         * Config.equals avoids a redundant set, and nothing happens outside dashboard mode.
         */
        public void onViewFocused() {

            if (isFromDashboard) {
                if (!actionBarConfig.equals(actionBarPresenter.getConfig())) {
                    actionBarPresenter.setConfig(actionBarConfig);
                }

            }
        }

        /**
         * Branches on the lowercase category. A category that matches none of the four sends no
         * request and changes nothing. Each request ends in a display call or in handleFailure.
         */
        public void onMapReady() {

            if (Strings.areEqual(category, Place.Categories.GEO_PLACES.name().toLowerCase())) {

                // Place summaries are looked up by placeId alone. The map position comes from the
                // response's path.
                checkinHelper.getCheckinSummary(placeId, new ObserverAdapter<PlaceCheckinSummary>() {
                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Failed to get place summary from the api.");
                        handleFailure();
                    }

                    @Override
                    public void onNext(PlaceCheckinSummary placeCheckinSummary) {

                        if (placeCheckinSummary != null) {
                            displayPlaceSummary(placeCheckinSummary);
                        } else {
                            handleFailure();
                        }
                    }
                });

            } else if (Strings.areEqual(category, Place.Categories.GOOGLE_PLACES.name().toLowerCase())) {

                if (latlngGlobal!=null) {
                    // Expects exactly "lat,lng". For example, "14.5,121.0" gives latText "14.5"
                    // and lngText "121.0". Without latlngGlobal, the user's work coordinates are
                    // used even when the category is not work.
                    latText = latlngGlobal.split(",")[0];
                    lngText = latlngGlobal.split(",")[1];
                } else if(appSession.getUser().getPlaces().getWork() != null) {
                    if(appSession.getUser().getPlaces().getWork().getLat() != null && appSession.getUser().getPlaces().getWork().getLng() != null) {
                        latText = appSession.getUser().getPlaces().getWork().getLat().toString();
                        lngText = appSession.getUser().getPlaces().getWork().getLng().toString();
                    }
                }

                // With no coordinates at all, no request is sent, and the error dialog and empty
                // details are shown instead.
                if (latText == null || lngText == null) {
                    handleFailure();
                    return;
                }

                checkinHelper.getCheckinSummaryGooglePlace(latText, lngText, placeId, new ObserverAdapter<PlaceCheckinSummary>() {
                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Failed to get place summary from the api.");
                        handleFailure();
                    }

                    @Override
                    public void onNext(PlaceCheckinSummary placeCheckinSummary) {

                        // Coordinates are parsed again from latlngGlobal as Doubles for the map.
                        // The work-place fallback applies only when latlngGlobal is null.
                        if (latlngGlobal!=null) {
                            Double lat = Double.parseDouble(latlngGlobal.split(",")[0]);
                            Double lng = Double.parseDouble(latlngGlobal.split(",")[1]);
                            if (placeCheckinSummary != null) {
                                displayPlaceSummary(lat,lng,placeCheckinSummary);
                            } else {
                                handleFailure();
                            }
                        } else if (appSession.getUser().getPlaces().getWork() != null) {
                            Double lat = null;
                            Double lng = null;
                            if(appSession.getUser().getPlaces().getWork().getLat() != null && appSession.getUser().getPlaces().getWork().getLng() != null) {
                                lat = appSession.getUser().getPlaces().getWork().getLat();
                                lng = appSession.getUser().getPlaces().getWork().getLng();
                            }
                            if (placeCheckinSummary != null && lat != null && lng != null) {
                                displayPlaceSummary(lat,lng,placeCheckinSummary);
                            } else {
                                handleFailure();
                            }
                        }
                    }
                });

            } else if(Strings.areEqual(category, Place.Categories.HOME.name().toLowerCase())) {

                // An empty string is sent when the user has no country; otherwise the country is
                // lowercased.
                String country = "";
                if(appSession.getUser().getCountry() != null) {
                    country = appSession.getUser().getCountry().toLowerCase();
                }

                checkinHelper.getHomeCheckinSummary(5, country, categoryNearby,new ObserverAdapter<HomeCheckinSummary>() {
                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Failed to get Home summary from the api.");
                        handleFailure();
                    }

                    @Override
                    public void onNext(HomeCheckinSummary homeCheckinSummary) {

                        if (homeCheckinSummary != null) {
                            // The home location in the response positions the map, and its summary
                            // fills the counts.
                            displayMajorCategoriesSummary(homeCheckinSummary.getHome(),homeCheckinSummary.getSummary());
                        } else {
                            handleFailure();
                        }
                    }
                });
            } else if(Strings.areEqual(category, Place.Categories.WORK.name().toLowerCase())) {

                String country  = "";
                if (appSession.getUser().getCountry() != null) {
                    country = appSession.getUser().getCountry().toLowerCase();
                }

                checkinHelper.getWorkCheckinSummary(5, country, categoryNearby,new ObserverAdapter<WorkCheckinSummary>() {
                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Failed to get Work summary from the api.");
                        handleFailure();
                    }

                    @Override
                    public void onNext(WorkCheckinSummary workCheckinSummary) {

                        if (workCheckinSummary != null) {
                            displayMajorCategoriesSummary(workCheckinSummary.getWork(), workCheckinSummary.getSummary());
                        } else {
                            handleFailure();
                        }
                    }
                });
            }
        }

        /**
         * No effect once the view is detached, so late responses after leaving the screen do not
         * touch the UI.
         */
        private void handleFailure() {
            if (getView() != null) {
                getView().showErrorDialog(R.string.get_summary_failed);
                getView().showEmptyDetails();
            }
        }

        /**
         * The map is set only when both coordinates are present. The summary is displayed either
         * way.
         */
        private void displayPlaceSummary(Double lat,Double lng,PlaceCheckinSummary placeCheckinSummary) {

            if (lat!=null && lng!=null) {
                if (getView() != null) {
                    getView().setMap(
                            lat,
                            lng,
                            placeCheckinSummary.getName());
                }
            }

            displaySummary(placeCheckinSummary.getSummary());
        }

        /**
         * A null or empty path skips the map; the first path point is used as the marker position.
         */
        private void displayPlaceSummary(PlaceCheckinSummary placeCheckinSummary) {

            if (!Lists.isEmpty(placeCheckinSummary.getPath())) {
                if (getView() != null) {
                    getView().setMap(
                            placeCheckinSummary.getPath().get(0).getLatitude(),
                            placeCheckinSummary.getPath().get(0).getLongitude(),
                            placeCheckinSummary.getName());
                }
            }

            displaySummary(placeCheckinSummary.getSummary());
        }

        /**
         * The map label is the category with underscores replaced by spaces; for the home and work
         * callers it is just "home" or "work".
         */
        private void displayMajorCategoriesSummary(UserDataLatLng userDataLatLng,CheckinSummary summary) {

            if (userDataLatLng != null) {
                if (getView() != null) {
                    getView().setMap(
                            userDataLatLng.getLat(),
                            userDataLatLng.getLng(),
                            category.replace("_", " "));
                }
            }

            displaySummary(summary);
        }

        /**
         * The label depends on categoryNearby: "home" gives "Live Nearby", "work" gives "Work
         * Nearby", and anything else gives "Checked-In Nearby". categoryNearby must not be null. A
         * null summary shows nothing and does not trigger handleFailure.
         */
        private void displaySummary(CheckinSummary summary) {

            String totalLabelText = "";

            if (categoryNearby.equals("home")) {
                totalLabelText = "Live Nearby";
            } else if(categoryNearby.equals("work")) {
                totalLabelText = "Work Nearby";
            } else {
                totalLabelText = "Checked-In Nearby";
            }

            if (getView() != null && summary != null) {

                String noOneNearbyMsg = "";

                if (Strings.areEqual(category, Place.Categories.GEO_PLACES.toString())) {
                    noOneNearbyMsg = getView().getString(R.string.no_one_nearby_place_msg);
                } else {
                    noOneNearbyMsg = getView().getString(R.string.no_one_nearby_basic_category_msg);
                }

                getView().showSummary(
                        summary,
                        appSession.getUser(),
                        totalLabelText,
                        noOneNearbyMsg,
                        placeName);
            }
        }

        /**
         * Opens the nearby list with the same title mapping as displaySummary, with no filter and
         * the coordinate resolved in onLoad.
         */
        public void viewNearbyFilteredCheckins() {

            String titleString = "";
            if (categoryNearby.equals("home")) {
                titleString = "Live Nearby";
            } else if(categoryNearby.equals("work")) {
                titleString = "Work Nearby";
            } else {
                titleString = "Checked-In Nearby";
            }

            OFWNearbyScreen ofwNearbyScreen =  new OFWNearbyScreen(
                    category,
                    placeId,
                    titleString,
                    null,
                    latlngGlobal,
                    categoryNearby);

            ofwNearbyScreen.setTransitions(new int [] {
                    R.animator.slide_in_right,
                    R.animator.slide_out_left,
                    R.animator.slide_in_left,
                    R.animator.slide_out_right
            });

            flow.goTo(ofwNearbyScreen);
        }

        /**
         * Passes "checkins" where the filtered version passes a filter, and uses the place name as
         * the title.
         */
        public void viewAllCheckins() {

            OFWNearbyScreen ofwNearbyScreen = new OFWNearbyScreen(
                    category,
                    placeId,
                    placeName,
                    "checkins",
                    latlngGlobal,
                    categoryNearby);

            ofwNearbyScreen.setTransitions(new int [] {
                    R.animator.slide_in_right,
                    R.animator.slide_out_left,
                    R.animator.slide_in_left,
                    R.animator.slide_out_right
            });

            flow.goTo(ofwNearbyScreen);
        }

        /**
         * Has three outcomes. A count of "0" shows a toast. If the user has a dialect, the list is
         * opened filtered by it. Otherwise a picker is filled with the "name" field of each entry
         * in dialects.json. The region, country and occupation methods below follow the same
         * pattern.
         */
        public void viewDialectFilteredCheckins() {

            if (getView().getCount(OFWNearbyWorkView.typeDialect).equals("0")) {
                getView().showToast("No " + appSession.getUser().getDialect() + " Nearby");
            } else if (!Strings.isBlank(appSession.getUser().getDialect())) {
                viewFilteredCheckins("dialect", appSession.getUser().getDialect());
            } else {
                List<String> dialects = AssetsUtil.getAssetAsList("dialects.json", "name", application);
                if (getView() != null) {
                    getView().showDialectSelection(dialects, appSession.getUser().getDialect());
                }
            }
        }

        public void viewRegionFilteredCheckins() {

            if (getView().getCount(OFWNearbyWorkView.typeRegion).equals("0")) {
                getView().showToast("No " + appSession.getUser().getRegion() + " Nearby");
            } else if (!Strings.isBlank(appSession.getUser().getRegion())) {
                viewFilteredCheckins("region", appSession.getUser().getRegion());
            } else {
                List<String> regions = AssetsUtil.getAssetAsList("refregion_detailed.json", "regDesc", application);
                if (getView() != null) {
                    getView().showRegionSelection(regions, appSession.getUser().getRegion());
                }
            }
        }

        public void viewCountryFilteredCheckins() {

            if (getView().getCount(OFWNearbyWorkView.typeCountry).equals("0")) {
                getView().showToast("No " + appSession.getUser().getOfwRelativeCountry() + " Nearby");
            } else if (!Strings.isBlank(appSession.getUser().getOfwRelativeCountry())) {
                // The filter key is "ofw_relative_country", and the value is read from the user's
                // relative-country field.
                viewFilteredCheckins("ofw_relative_country", appSession.getUser().getOfwRelativeCountry());
            } else {
                List<String> country = AssetsUtil.getAssetAsList("countries.json", "name", application);
                if (getView() != null) {
                    getView().showCountrySelection(country, appSession.getUser().getOfwRelativeCountry());
                }
            }
        }

        public void viewOccupationFilteredCheckins() {

            if (getView().getCount(OFWNearbyWorkView.typeOccupation).equals("0")) {
                getView().showToast("No " + appSession.getUser().getOccupation() + " Nearby");
            } else if (!Strings.isBlank(appSession.getUser().getOccupation())) {
                viewFilteredCheckins("occupation", appSession.getUser().getOccupation());
            } else {
                List<String> occupations = AssetsUtil.getAssetAsList("occupations.json", "name", application);
                if (getView() != null) {
                    getView().showOccupationSelection(occupations, appSession.getUser().getOccupation());
                }
            }
        }

        /**
         * The title keeps the original case, while the filter value is lowercased. For example,
         * ("region", "NCR") gives the title "NCR" and a filter built from "ncr". A blank value
         * gives an empty filter value.
         */
        private void viewFilteredCheckins(String filterType, String filterValue) {

            String screenTitle = filterValue;

            String filterValueLowerCase = "";

            if (!Strings.isBlank(filterValue)) {
                filterValueLowerCase = filterValue.toLowerCase();
            }

            // Only google_places and places screens pass latlngGlobal. The other categories use
            // the overload that takes categoryNearby and a true flag instead.
            if (Strings.areEqual(category, Place.Categories.GOOGLE_PLACES.name().toLowerCase()) || Strings.areEqual(category, Place.Categories.PLACES.name().toLowerCase())) {

                OFWNearbyScreen ofwNearbyScreen = new OFWNearbyScreen(
                        category,
                        placeId,
                        screenTitle,
                        Strings.buildFilter(filterType, filterValueLowerCase),
                        latlngGlobal,
                        categoryNearby);

                ofwNearbyScreen.setTransitions(new int [] {
                        R.animator.slide_in_right,
                        R.animator.slide_out_left,
                        R.animator.slide_in_left,
                        R.animator.slide_out_right
                });

                flow.goTo(ofwNearbyScreen);


            } else {

                OFWNearbyScreen ofwNearbyScreen =  new OFWNearbyScreen(
                        category,
                        placeId,
                        screenTitle,
                        Strings.buildFilter(filterType, filterValueLowerCase),
                        categoryNearby,
                        true);

                ofwNearbyScreen.setTransitions(new int [] {
                        R.animator.slide_in_right,
                        R.animator.slide_out_left,
                        R.animator.slide_in_left,
                        R.animator.slide_out_right
                });

                flow.goTo(ofwNearbyScreen);

            }
        }

        /**
         * If the value has not changed, only the progress dialog is hidden and no request is sent.
         * Otherwise the whole session user is copied into an update, one field is changed, and the
         * update is sent.
         */
        public void saveProfileDialect(String dialect) {

            if (Strings.areEqual(dialect, appSession.getUser().getDialect())) {
                if (getView() != null) {
                    getView().hideProgressDialog();
                }
            } else {
                UserUpdate userUpdate = new UserUpdate();
                userUpdate.copyValues(appSession.getUser());
                userUpdate.setDialect(dialect);

                userHelper.updateUserProfile(userUpdate, true, new Observer<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Failed to update profile");

                        if (getView() != null) {
                            getView().hideProgressDialog();
                            getView().showErrorDialog(R.string.update_profile_dialect_failed);
                        }
                    }

                    @Override
                    public void onNext(User user) {
                        // The returned user is stored before onMapReady, so the refreshed request
                        // and later filter checks read the new value.
                        appSession.setUser(user);

                        if (getView() != null) {
                            getView().hideProgressDialog();
                            getView().showToast(getView().getString(R.string.update_profile_dialect_success));
                            getView().showLoading();
                            // showLoading comes before the refetch so the counts are shown as
                            // loading until the new summary arrives.
                            onMapReady();
                        }
                    }
                });
            }
        }

        /**
         * Same flow as saveProfileDialect, for the region field.
         */
        public void saveProfileRegion(String region) {

            if (Strings.areEqual(region, appSession.getUser().getRegion())) {
                if (getView() != null) {
                    getView().hideProgressDialog();
                }
            } else {
                UserUpdate userUpdate = new UserUpdate();
                userUpdate.copyValues(appSession.getUser());
                userUpdate.setRegion(region);

                userHelper.updateUserProfile(userUpdate, true, new Observer<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Failed to update profile");

                        if (getView() != null) {
                            getView().hideProgressDialog();
                            getView().showErrorDialog(R.string.update_profile_region_failed);
                        }
                    }

                    @Override
                    public void onNext(User user) {
                        appSession.setUser(user);

                        if (getView() != null) {
                            getView().hideProgressDialog();
                            getView().showToast(getView().getString(R.string.update_profile_region_success));
                            getView().showLoading();
                            onMapReady();
                        }
                    }
                });
            }
        }

        /**
         * Same flow as saveProfileDialect. It also writes the country into the overseas relative
         * info.
         */
        public void saveProfileOfwRelativeCountry(String country) {

            if (Strings.areEqual(country, appSession.getUser().getOfwRelativeCountry())) {
                if (getView() != null) {
                    getView().hideProgressDialog();
                }
            } else {
                UserUpdate userUpdate = new UserUpdate();
                userUpdate.copyValues(appSession.getUser());
                if (appSession.getUser().getOverseasRelativeInfo() != null) {
                    userUpdate.setOverseasRelativeInfo(appSession.getUser().getOverseasRelativeInfo());
                } else {
                    // A fresh info object is created when the user has none, so setCountry below
                    // always has a target.
                    OverseasRelativeInfo overseasRelativeInfo = new OverseasRelativeInfo();
                    userUpdate.setOverseasRelativeInfo(overseasRelativeInfo);
                }

                userUpdate.setOfwRelativeCountry(country);

                // Keeps the nested country and the top-level relative country equal in the update
                // that is sent.
                userUpdate.getOverseasRelativeInfo().setCountry(country);

                userHelper.updateUserProfile(userUpdate, true, new Observer<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Failed to update profile");

                        if (getView() != null) {
                            getView().hideProgressDialog();
                            getView().showErrorDialog(R.string.update_profile_country_failed);
                        }
                    }

                    @Override
                    public void onNext(User user) {
                        appSession.setUser(user);

                        if (getView() != null) {
                            getView().hideProgressDialog();
                            getView().showToast(getView().getString(R.string.update_profile_country_success));
                            getView().showLoading();
                            onMapReady();
                        }
                    }
                });
            }
        }

        /**
         * Same flow as saveProfileDialect, for the occupation field.
         */
        public void saveProfileOccupation(String occupation) {

            if (Strings.areEqual(occupation, appSession.getUser().getOccupation())) {
                if (getView() != null) {
                    getView().hideProgressDialog();
                }
            } else {
                UserUpdate userUpdate = new UserUpdate();
                userUpdate.copyValues(appSession.getUser());
                userUpdate.setOccupation(occupation);

                userHelper.updateUserProfile(userUpdate, true, new Observer<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Failed to update profile");

                        if (getView() != null) {
                            getView().hideProgressDialog();
                            getView().showErrorDialog(R.string.update_profile_occupation_failed);
                        }
                    }

                    @Override
                    public void onNext(User user) {
                        appSession.setUser(user);

                        if (getView() != null) {
                            getView().hideProgressDialog();
                            getView().showToast(getView().getString(R.string.update_profile_occupation_success));
                            getView().showLoading();
                            onMapReady();
                        }
                    }
                });
            }
        }
    }
}
