/*
 * Defines a screen that shows a check-in summary for a geo place, a home, a work place, a nearby
 * place or a care plan, together with its Dagger module and presenter. The screen holds placeId,
 * placeName, category, an optional latlng and categoryNearby, and writes them as a five-string
 * parcel so it can be rebuilt. It passes the same values to its Module, and the presenter receives
 * them through @Named injection. In onLoad the presenter sets up the action bar and works out
 * latlngGlobal; onMapReady then chooses a CheckinHelper request by category and fills the view's
 * map and summary. Filter actions push an OFWNearbyScreen through Flow, and profile saves store
 * the returned user in AppSession and call onMapReady again.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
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
import com.pellenex.android.ofwwatch.ui.directory.directorymaps.DirectoryMapsActivity;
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

@Layout(R.layout.view_checkin_summary)
@Transition({
        R.animator.slide_in_right,
        R.animator.slide_out_left,
        R.animator.slide_in_left,
        R.animator.slide_out_right
})
public class CheckinSummaryScreen extends TransitionScreen {
    // These are slot positions in the parcelled String array, and doWriteToParcel and
    // doCreateFromParcel must both use them so that no value ends up in another field's slot.
    private static final int STATE_PLACE_ID_INDEX = 0;
    private static final int STATE_PLACE_NAME_INDEX = 1;
    private static final int STATE_CATEGORY_INDEX = 2;
    private static final int STATE_CATEGORY_NEARBY_INDEX = 3;
    private static final int STATE_LATLNG_INDEX = 4;

    private final ActionBarPresenter.Config actionBarConfig;
    private final String placeId;
    private final String placeName;
    private final String category;
    private final String latlng;
    private final String categoryNearby;

    public CheckinSummaryScreen(String placeId, String placeName, String category, String categoryNearby) {
        // Each screen builds its own Config with placeName as the title argument, and the
        // presenter later attaches a toolbar to this same object.
        this.actionBarConfig = new ActionBarPresenter.Config(true, true, placeName, null);
        this.placeId = placeId;
        this.placeName = placeName;
        this.category = category;
        // A null latlng is what sends the presenter down the dashboard path in onLoad, where
        // coordinates come from the user's saved home or work place instead.
        this.latlng = null;
        this.categoryNearby = categoryNearby;
    }

    public CheckinSummaryScreen(String placeId, String placeName, String category, String latlng, String categoryNearby) {
        this.actionBarConfig = new ActionBarPresenter.Config(true, true, placeName, null);
        this.placeId = placeId;
        this.placeName = placeName;
        this.category = category;
        this.latlng = latlng;
        this.categoryNearby = categoryNearby;
    }

    @Override
    public String getMortarScopeName() {
        // Because placeId is part of the scope name, summary screens for different places get
        // separate Mortar scopes and therefore separate presenters. For placeId "abc" the name is
        // the class name followed by "_abc", and a null placeId gives "_null".
        return String.format("%s_%s", getClass().getName(), placeId);
    }

    @Override
    public Object getDaggerModule() {
        // Each call builds a fresh Module. The argument order must follow the Module constructor
        // (config, category, placeName, placeId, latlng, categoryNearby), which differs from the
        // screen constructor's order; a swap between String arguments would still compile.
        return new Module(actionBarConfig, category, placeName, placeId, latlng,categoryNearby);
    }

    @Override
    protected void doWriteToParcel(Parcel parcel, int flags) {
        // Five fields travel in the parcel, latlng among them, so a screen rebuilt by CREATOR
        // keeps its coordinates and takes the same path in onLoad.
        String[] fields = new String[5];
        fields[STATE_CATEGORY_INDEX] = category;
        fields[STATE_PLACE_ID_INDEX] = placeId;
        fields[STATE_PLACE_NAME_INDEX] = placeName;
        fields[STATE_CATEGORY_NEARBY_INDEX] = categoryNearby;
        fields[STATE_LATLNG_INDEX] = latlng;


        parcel.writeStringArray(fields);
        // The array goes into the parcel before TransitionScreen's own state, and since a Parcel
        // is read in sequence, the read side has to take the array first.
        super.doWriteToParcel(parcel, flags);
    }

    public static final ScreenCreator CREATOR = new ScreenCreator<CheckinSummaryScreen>() {
        @Override
        protected CheckinSummaryScreen doCreateFromParcel(Parcel in) {
            // readStringArray fills a preallocated array, so this length must equal the written
            // length of 5.
            String[] fields = new String[5];
            in.readStringArray(fields);
            // The five-argument constructor stores whatever latlng was parcelled, null included,
            // so the restored screen still follows the same onLoad branch.
            return new CheckinSummaryScreen(fields[STATE_PLACE_ID_INDEX], fields[STATE_PLACE_NAME_INDEX], fields[STATE_CATEGORY_INDEX], fields[STATE_LATLNG_INDEX], fields[STATE_CATEGORY_NEARBY_INDEX]);
        }

        @Override
        public CheckinSummaryScreen[] newArray(int size) {
            return new CheckinSummaryScreen[size];
        }
    };

    // library = true lets some bindings go unconsumed, and addsTo places this module's bindings on
    // top of MainScreen's graph, which supplies the presenter's other dependencies such as Flow
    // and AppSession.
    @dagger.Module(
            library = true,
            addsTo = MainScreen.Module.class,
            injects = CheckinSummaryView.class
    )
    public static class Module {
        /**
         * These values are fixed for each screen instance, and every provide method returns the
         * stored reference unchanged, nulls included.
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

        @Provides @Named("category")
        String provideCategory() {
            return this.category;
        }

        @Provides @Named("placeName")
        String providePlaceName() {
            return this.placeName;
        }
        @Provides @Named("placeId")
        String providePlaceId() {
            return this.placeId;
        }

        /**
         * This is null for screens opened through the four-argument constructor, and Dagger 1
         * passes that null on to the presenter's latlng parameter.
         */
        @Provides @Named("latlng")
        String provideLatLng() {
            return this.latlng;
        }
        @Provides @Named("categorynearby")
        String provideCategoryNearby() {
            return this.categoryNearby;
        }
    }

    // @Singleton gives one Presenter per graph built from this screen's module, so the view's
    // presenter outlives a single view instance within that scope.
    @Singleton
    public static class Presenter extends ViewPresenter<CheckinSummaryView> {
        private final ContentPresenter.Presenter windowOwnerPresenter;
        private final Flow flow;
        private final ActionBarPresenter actionBarPresenter;
        private final String placeName;
        private final String placeId;
        private final ActionBarPresenter.Config actionBarConfig;
        private final String category;
        private final Application application;
        private final AppSession appSession;
        private final CheckinHelper checkinHelper;
        private final UserHelper userHelper;
        private final String latlng;
        private final String categoryNearby;
        /**
         * onLoad sets this to true when latlng is null, and onViewFocused reads it.
         */
        private Boolean isFromDashboard = false;
        /**
         * Holds the coordinates as "lat,lng" text, taken either from latlng or from the user's
         * work or home place in onLoad. It stays null when neither gives both values, and it is
         * split in onMapReady and passed on to OFWNearbyScreen.
         */
        private String latlngGlobal;
        /**
         * onMapReady fills these from latlngGlobal right before the nearby-place request; if
         * latlngGlobal is null they keep their earlier values, which are null on the first call.
         */
        private String  latText,lngText;




        /**
         * Every named String comes from this screen's Module, and latlng may be null, which marks
         * a screen opened without coordinates.
         */
        @Inject
        public Presenter(final ContentPresenter.Presenter windowOwnerPresenter, final Flow flow, ActionBarPresenter actionBarPresenter, ActionBarPresenter.Config actionBarConfig, @Named("placeId") String placeId, @Named("placeName") String placeName, @Named("category") String category, @Named("latlng") String latlng, Application application, AppSession appSession, CheckinHelper checkinHelper, UserHelper userHelper, ActionBarPresenter actionBarPresenter1, @Named("categorynearby") String categoryNearby) {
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


            // With no view attached, nothing in onLoad runs, so the action bar is not configured
            // and latlngGlobal keeps its previous value.
            if (getView() != null) {

                // A null latlng marks the dashboard entry: the toolbar stays and the padding
                // layout is shown. With latlng present the toolbar is hidden and the padding
                // layout is turned off.
                if(latlng == null){

                    isFromDashboard = true;
                    // This view's toolbar is set on the Config before the Config is handed to the
                    // action bar presenter.
                    actionBarConfig.setToolbar(getView().getToolbar());
                    actionBarPresenter.setConfig(actionBarConfig);
                    getView().setVisiblePaddinglayout(true);

                }else{

                    actionBarConfig.setToolbar(getView().getToolbar());
                    actionBarPresenter.setConfig(actionBarConfig);
                    getView().hideToolbar();
                    getView().setVisiblePaddinglayout(false);

                }

                // This runs after the branch above, so isFromDashboard already holds its final
                // value for this load.
                onViewFocused();
                if(latlng == null){

                    // The category is compared with the lowercased enum name, so WORK matches
                    // "work". category has to be non-null here because equals is called on it.
                    if (category.equals(Place.Categories.WORK.name().toLowerCase())) {
                        if (appSession.getUser().getPlaces().getWork() != null) {
                            if (appSession.getUser().getPlaces().getWork().getLat() != null) {
                                if (appSession.getUser().getPlaces().getWork().getLng() != null) {
                                    String lat = appSession.getUser().getPlaces().getWork().getLat().toString();
                                    String lng = appSession.getUser().getPlaces().getWork().getLng().toString();
                                    // For example, lat 14.5 and lng 121.0 give "14.5,121.0". If
                                    // the place, its lat or its lng is null, latlngGlobal is left
                                    // unchanged.
                                    this.latlngGlobal = lat + "," + lng;
                                }
                            }
                        }
                    } else if (category.equals(Place.Categories.HOME.name().toLowerCase())) {
                        if (appSession.getUser().getPlaces().getHome() != null) {
                            if (appSession.getUser().getPlaces().getHome().getLat() != null) {
                                if (appSession.getUser().getPlaces().getHome().getLng() != null) {
                                    String lat = appSession.getUser().getPlaces().getHome().getLat().toString();
                                    String lng = appSession.getUser().getPlaces().getHome().getLng().toString();
                                    this.latlngGlobal = lat + "," + lng;
                                }
                            }
                        }
                    }
                }else{

                    // Coordinates passed in through the screen are used as given; the later
                    // splitting and parsing in onMapReady expects them in "lat,lng" form.
                    this.latlngGlobal = latlng;

                }
            }
        }

        public FragmentManager getFragmentManager() {
            // The FragmentManager is taken from the window owner's activity, not from the view's
            // context as getActivity() does.
            return windowOwnerPresenter.getActivity().getFragmentManager();
        }

        public boolean isActivityDestroyed() {
            return AppUtil.isActivityDestroyed(windowOwnerPresenter.getActivity());
        }

        /**
         * Reapplies this screen's Config to the action bar presenter. Whatever isFromDashboard
         * holds, each call ends with setConfig on the same Config.
         */
        public void onViewFocused() {
            if(isFromDashboard){
                if(!actionBarConfig.equals(actionBarPresenter.getConfig())){
                    actionBarPresenter.setConfig(actionBarConfig);
                }
            }

            actionBarPresenter.setConfig(actionBarConfig);
        }

        /**
         * Starts the request that matches category: geo places by placeId, home and work by a
         * first argument of 5 plus country and categoryNearby, places and Google places by the
         * latlngGlobal coordinates, and care plans by placeId and user id. Each observer either
         * draws the result or calls handleFailure. The display methods check getView() again
         * because results come back asynchronously.
         */
        public void onMapReady() {
            if (Strings.areEqual(category, Place.Categories.GEO_PLACES.name().toLowerCase())) {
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
            } else if (Strings.areEqual(category, Place.Categories.HOME.name().toLowerCase())) {

                // The country is sent as "" when the user has none, and lowercased otherwise, so
                // "Japan" is sent as "japan".
                String country = "";
                if (appSession.getUser().getCountry() != null) {
                    country = appSession.getUser().getCountry().toLowerCase();
                }
                checkinHelper.getHomeCheckinSummary(5, country, categoryNearby, new ObserverAdapter<HomeCheckinSummary>() {
                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Failed to get Home summary from the api.");
                        handleFailure();
                    }

                    @Override
                    public void onNext(HomeCheckinSummary homeCheckinSummary) {
                        if (homeCheckinSummary != null) {
                            displayMajorCategoriesSummary(homeCheckinSummary.getHome(), homeCheckinSummary.getSummary());
                        } else {
                            handleFailure();
                        }
                    }
                });
            } else if (Strings.areEqual(category, Place.Categories.WORK.name().toLowerCase())) {
                String country = "";
                if (appSession.getUser().getCountry() != null) {
                    country = appSession.getUser().getCountry().toLowerCase();
                }
                checkinHelper.getWorkCheckinSummary(5, country, categoryNearby, new ObserverAdapter<WorkCheckinSummary>() {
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
            } else if (Strings.areEqual(category, Place.Categories.PLACES.name().toLowerCase()) || Strings.areEqual(category, Place.Categories.GOOGLE_PLACES.name().toLowerCase())) {
                String country = "";
                if (appSession.getUser().getCountry() != null) {
                    country = appSession.getUser().getCountry().toLowerCase();
                }

                // With latlngGlobal "14.5,121.0", latText becomes "14.5" and lngText "121.0". The
                // [1] index needs a comma in the text, or the split throws.
                if(latlngGlobal != null){

                    latText = latlngGlobal.split(",")[0];
                    lngText = latlngGlobal.split(",")[1];
                }


                checkinHelper.getNearbySummaryPlace(latText, lngText, categoryNearby, country, new ObserverAdapter<CheckinSummary>() {
                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Failed to get Work summary from the api.");
                        handleFailure();
                    }

                    @Override
                    public void onNext(CheckinSummary checkinSummary) {
                        // Wraps the nearby response so the shared displayPlaceSummary path can
                        // draw it; if the response is null, the wrapper has neither a name nor a
                        // summary set.
                        PlaceCheckinSummary placeCheckinSummary = new PlaceCheckinSummary();

                        if (checkinSummary != null) {
                            placeCheckinSummary.setSummary(checkinSummary);
                            placeCheckinSummary.setName(placeName);
                        }


                        if (latlngGlobal != null) {
                            // Double.parseDouble needs both halves to be numeric text, so
                            // latlngGlobal has to hold "lat,lng" with no other content.
                            Double lat = Double.parseDouble(latlngGlobal.split(",")[0]);
                            Double lng = Double.parseDouble(latlngGlobal.split(",")[1]);
                            if (placeCheckinSummary != null) {
                                displayPlaceSummary(lat, lng, placeCheckinSummary);
                            } else {
                                handleFailure();
                            }
                        } else {
                            // Without latlngGlobal the map falls back to the user's work
                            // coordinates. If the user has no work place, the error is shown.
                            if (appSession.getUser().getPlaces().getWork() != null) {
                                Double lat = null;
                                Double lng = null;
                                if (appSession.getUser().getPlaces().getWork().getLat() != null) {
                                    if (appSession.getUser().getPlaces().getWork().getLng() != null) {
                                        lat = appSession.getUser().getPlaces().getWork().getLat();
                                        lng = appSession.getUser().getPlaces().getWork().getLng();
                                    }
                                }

                                if (placeCheckinSummary != null && lat != null && lng != null) {
                                    displayPlaceSummary(lat, lng, placeCheckinSummary);
                                } else {
                                    handleFailure();
                                }
                            } else {
                                handleFailure();
                            }
                        }
                    }
                });

            }


            // Care plans are matched by a string literal, not a Place.Categories name, and this
            // check is a separate if rather than part of the else-if chain above.
            if(Strings.areEqual(category, "check_ins_nearby_careplan")){

                // For care plans, categoryNearby carries the cover photo.
                final String coverPhoto = categoryNearby;

                // appSession.getUser() must be non-null here, because its id is read directly for
                // the request.
                checkinHelper.getCheckinCareplanSummary(placeId, appSession.getUser().getId(),new ObserverAdapter<PlaceCheckinSummary>() {
                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Failed to get place summary from the api.");
                        handleFailure();
                    }

                    @Override
                    public void onNext(PlaceCheckinSummary placeCheckinSummary) {
                        // In the care-plan case categoryNearby is passed along as coverPhoto,
                        // which controls whether an image is shown.
                        if (placeCheckinSummary != null) {
                            displayPlaceSummary(placeCheckinSummary,coverPhoto);
                        } else {
                            handleFailure();
                        }
                    }
                });
            }



        }

        /**
         * Shows the error dialog and the empty details together, and does nothing if the view has
         * already gone.
         */
        private void handleFailure() {
            if (getView() != null) {
                getView().showErrorDialog(R.string.get_summary_failed);
                getView().showEmptyDetails();
            }
        }

        /**
         * The map is drawn only when both coordinates are present, but the summary is shown either
         * way, subject to displaySummary's own null check.
         */
        private void displayPlaceSummary(Double lat, Double lng, PlaceCheckinSummary placeCheckinSummary) {
            if (lat != null && lng != null) {
                if (getView() != null) {
                    getView().setMap(lat, lng, placeCheckinSummary.getName());
                }
            }
            displaySummary(placeCheckinSummary.getSummary());
        }

        private void displayPlaceSummary(PlaceCheckinSummary placeCheckinSummary) {
            // The map centres on the first point of the place's path; an empty path skips the map
            // but the summary is still shown.
            if (!Lists.isEmpty(placeCheckinSummary.getPath())) {
                if (getView() != null) {
                    getView().setMap(placeCheckinSummary.getPath().get(0).getLatitude(), placeCheckinSummary.getPath().get(0).getLongitude(), placeCheckinSummary.getName());
                }
            }
            displaySummary(placeCheckinSummary.getSummary());
        }
        private void displayPlaceSummary(PlaceCheckinSummary placeCheckinSummary,String coverPhoto) {

            if (!Strings.isBlank(coverPhoto)) {
                if (getView() != null) {
                    // The same cover photo value is passed as both arguments of setImage, and a
                    // blank value skips the image entirely.
                    getView().setImage(coverPhoto,coverPhoto);
                }
            }
            displaySummary(placeCheckinSummary.getSummary());
        }

        private void displayMajorCategoriesSummary(UserDataLatLng userDataLatLng, CheckinSummary summary) {
            if (userDataLatLng != null) {
                if (getView() != null) {
                    // The marker title is the category with underscores replaced by spaces.
                    getView().setMap(userDataLatLng.getLat(), userDataLatLng.getLng(),category.replace("_"," "));
                }
            }
            displaySummary(summary);
        }

        private void displaySummary(CheckinSummary checkinSummary) {
            String totalLabelText;
            // The label depends on categoryNearby: "home" gives "Live Nearby", "work" gives "Work
            // Nearby", and anything else "Members". viewNearbyFilteredCheckins repeats this
            // mapping, so the two must change together.
            if (categoryNearby.equals("home")) {
                totalLabelText = "Live Nearby";
            } else if (categoryNearby.equals("work")) {
                totalLabelText = "Work Nearby";
            } else {
                totalLabelText = "Members";
            }

            if (getView() != null && checkinSummary != null) {
                String noMembersNearbyMessage;
                // The geo-places message is chosen when category equals GEO_PLACES.toString();
                // every other category gets the basic-category message.
                if (Strings.areEqual(category, Place.Categories.GEO_PLACES.toString())) {
                    noMembersNearbyMessage = getView().getString(R.string.no_one_nearby_place_msg);
                } else {
                    noMembersNearbyMessage = getView().getString(R.string.no_one_nearby_basic_category_msg);
                }
                getView().showSummary(checkinSummary, appSession.getUser(), totalLabelText, noMembersNearbyMessage, placeName);
            }
        }

        public void viewNearbyFilteredCheckins() {

            String totalLabelText;

            if (categoryNearby.equals("home")) {
                totalLabelText = "Live Nearby";
            } else if (categoryNearby.equals("work")) {
                totalLabelText = "Work Nearby";
            } else {
                totalLabelText= "Members";
            }

            // The nearby label worked out above becomes the screen title, and the fourth argument
            // is null here, whereas viewAllCheckins passes "checkins".
            OFWNearbyScreen ofwNearbyScreen = new OFWNearbyScreen(category, placeId, totalLabelText, null, this.latlngGlobal,categoryNearby);
            ofwNearbyScreen.setTransitions(new int[]{R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right});
            flow.goTo(ofwNearbyScreen);
        }

        public void viewAllCheckins() {
            // The place name is the title here, and "checkins" goes in the fourth slot, where the
            // filtered variants put a built filter.
            OFWNearbyScreen ofwNearbyScreen = new OFWNearbyScreen(category, placeId, placeName, "checkins", this.latlngGlobal,categoryNearby);
            ofwNearbyScreen.setTransitions(new int[]{R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right});
            flow.goTo(ofwNearbyScreen);
        }

        public void viewDialectFilteredCheckins() {
            // If the view shows a count of "0" for this filter, a toast appears instead of
            // navigation. getView() is not checked here, so a view must be attached when this is
            // called.
            if( getView().getCount(CheckinSummaryView.typeDialect).equals("0")){

                getView().showToast("No " +appSession.getUser().getDialect() + " Nearby");
            }else{
                // A dialect on the profile goes straight to the filtered list; without one, the
                // view offers a picker built from the "name" field of dialects.json.
                if (!Strings.isBlank(appSession.getUser().getDialect())) {
                    viewFilteredCheckins("dialect", appSession.getUser().getDialect());
                } else {
                    List<String> dialects = AssetsUtil.getAssetAsList("dialects.json", "name", application);
                    if (getView() != null) {
                        getView().showDialectSelection(dialects, appSession.getUser().getDialect());
                    }
                }
            }
        }

        public void viewRegionFilteredCheckins() {


            // This follows the same flow as the dialect filter, using the profile region and the
            // "regDesc" field of refregion_detailed.json for the picker.
            if( getView().getCount(CheckinSummaryView.typeRegion).equals("0")){
                getView().showToast("No " +appSession.getUser().getRegion() + " Nearby");
            }else{
                if (!Strings.isBlank(appSession.getUser().getRegion())) {
                    viewFilteredCheckins("region", appSession.getUser().getRegion());
                } else {
                    List<String> regions = AssetsUtil.getAssetAsList("refregion_detailed.json", "regDesc", application);
                    if (getView() != null) {
                        getView().showRegionSelection(regions, appSession.getUser().getRegion());
                    }
                }
            }
        }



        public void viewOccupationFilteredCheckins() {
            // This follows the same flow as the dialect filter, using the profile occupation and
            // occupations.json for the picker.
            if( getView().getCount(CheckinSummaryView.typeOccupation).equals("0")){

                getView().showToast("No " +appSession.getUser().getOccupation() + " Nearby");
            }else{
                if (!Strings.isBlank(appSession.getUser().getOccupation())) {
                    viewFilteredCheckins("occupation", appSession.getUser().getOccupation());
                } else {
                    List<String> occupations = AssetsUtil.getAssetAsList("occupations.json", "name", application);
                    if (getView() != null) {
                        getView().showOccupationSelection(occupations, appSession.getUser().getOccupation());
                    }
                }
            }
        }

        public void viewCountryFilteredCheckins() {

            // The count is read with OFWNearbyWorkView.typeCountry, while the other three filters
            // pass CheckinSummaryView constants.
            if( getView().getCount(OFWNearbyWorkView.typeCountry).equals("0")){

                getView().showToast("No " +appSession.getUser().getOfwRelativeCountry() + " Nearby");
            }else{
                if (!Strings.isBlank(appSession.getUser().getOfwRelativeCountry())) {
                    // The filter type here is "ofw_relative_country", and the value is the user's
                    // ofwRelativeCountry field.
                    viewFilteredCheckins("ofw_relative_country", appSession.getUser().getOfwRelativeCountry());
                } else {
                    List<String> regions = AssetsUtil.getAssetAsList("countries.json", "name", application);
                    if (getView() != null) {
                        getView().showCountrySelection(regions, appSession.getUser().getOfwRelativeCountry());
                    }
                }
            }

        }

        /**
         * screenTitle keeps the original casing for display, while the filter value is lowercased,
         * and a blank value becomes "". For example, "Ilocano" gives the title "Ilocano" and
         * Strings.buildFilter("dialect", "ilocano").
         */
        private void viewFilteredCheckins(String filterType, String filterValue) {
            String screenTitle = filterValue;
            if (!Strings.isBlank(filterValue)) {
                filterValue = filterValue.toLowerCase();
            } else {
                filterValue = "";
            }


            // Places and Google places pass latlngGlobal so the nearby list uses the same
            // coordinates; other categories use the OFWNearbyScreen constructor that ends in
            // false.
            if (Strings.areEqual(category, Place.Categories.GOOGLE_PLACES.name().toLowerCase()) || Strings.areEqual(category, Place.Categories.PLACES.name().toLowerCase())) {
                OFWNearbyScreen ofwNearbyScreen = new OFWNearbyScreen(category, placeId, screenTitle, Strings.buildFilter(filterType, filterValue), this.latlngGlobal,categoryNearby);
                ofwNearbyScreen.setTransitions(new int[]{R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right});
                flow.goTo(ofwNearbyScreen);
            } else {
                OFWNearbyScreen ofwNearbyScreen = new OFWNearbyScreen(category, placeId, screenTitle, Strings.buildFilter(filterType, filterValue), categoryNearby,false);
                ofwNearbyScreen.setTransitions(new int[]{R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right});
                flow.goTo(ofwNearbyScreen);
            }
        }


        public void saveProfileDialect(String dialect) {
            // When the chosen value equals the current one, no request is sent and only the
            // progress dialog is hidden.
            if (Strings.areEqual(dialect, appSession.getUser().getDialect())) {
                if (getView() != null) {
                    getView().hideProgressDialog();
                }
                return;
            }

            // The whole current user is copied, so the update sent differs from the stored profile
            // only in the dialect.
            final UserUpdate userUpdate = new UserUpdate();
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

                    // The returned user is stored before onMapReady so the reload and later filter
                    // taps read the updated profile.
                    appSession.setUser(user);
                    if (getView() != null) {
                        getView().hideProgressDialog();
                        getView().showToast(getView().getString(R.string.update_profile_dialect_success));
                        getView().showLoading();
                        onMapReady();
                    }

                }
            });
        }

        /**
         * Same flow as saveProfileDialect, except that only the region changes and the region
         * messages are shown.
         */
        public void saveProfileRegion(String region) {
            if (Strings.areEqual(region, appSession.getUser().getRegion())) {
                if (getView() != null) {
                    getView().hideProgressDialog();
                }
                return;
            }
            final UserUpdate userUpdate = new UserUpdate();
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

        /**
         * Same flow as saveProfileDialect, except that only the occupation changes and the
         * occupation messages are shown.
         */
        public void saveProfileOccupation(String occupation) {
            if (Strings.areEqual(occupation, appSession.getUser().getOccupation())) {
                if (getView() != null) {
                    getView().hideProgressDialog();
                }
                return;
            }
            final UserUpdate userUpdate = new UserUpdate();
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

        public void saveProfileOfwRelativeCountry(String country) {
            if (Strings.areEqual(country, appSession.getUser().getOfwRelativeCountry())) {
                if (getView() != null) {
                    getView().hideProgressDialog();
                }
                return;
            }
            final UserUpdate userUpdate = new UserUpdate();
            userUpdate.copyValues(appSession.getUser());
            // Reuses the user's OverseasRelativeInfo when there is one, or a new one otherwise,
            // and then sets the chosen country both in that object and in the flat
            // ofwRelativeCountry field.
            OverseasRelativeInfo overseasRelativeInfo;
            if (appSession.getUser().getOverseasRelativeInfo() != null) {
                overseasRelativeInfo = appSession.getUser().getOverseasRelativeInfo();
                userUpdate.setOverseasRelativeInfo(overseasRelativeInfo);
            } else {
                overseasRelativeInfo = new OverseasRelativeInfo();
                userUpdate.setOverseasRelativeInfo(overseasRelativeInfo);
            }

            userUpdate.getOverseasRelativeInfo().setCountry(country);
            userUpdate.setOfwRelativeCountry(country);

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

                    // As with the other saves, the new user goes into AppSession first, so the
                    // next country filter tap finds the saved value.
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

        public void openDirectoryMapScreen() {
            // getActivity() walks the view's context, so the view must be attached; the placeName
            // and "profile" extras are always added.
            Intent intent = new Intent(getActivity(), DirectoryMapsActivity.class);
            intent.putExtra("Maps", placeName);
            intent.putExtra("search", "profile");

            // This extra is added only when the user has both places and a work place, and its
            // value is the screen's latlng, which may be null.
            if (appSession.getUser().getPlaces() != null) {
                if (appSession.getUser().getPlaces().getWork() != null){
                    intent.putExtra("", latlng);
                }
            }
            getActivity().startActivity(intent);

        }

        /**
         * Unwraps ContextWrapper layers until it finds an Activity, and returns null if the chain
         * ends without one; getView() must be non-null when this is called.
         */
        private Activity getActivity() {

            Context context = getView().getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity)context;
                }
                context = ((ContextWrapper)context).getBaseContext();
            }
            return null;
        }

        public String getCategory(){
            return category;
        }

    }

}
