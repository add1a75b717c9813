/*
 * Provides a check-in screen. The screen object holds either a geofence or a nearby search result
 * together with a category type, and gives them to a Dagger module that exposes them to a
 * singleton presenter. On load the presenter sets the toolbar's right action, then places the map
 * from the fence, a saved work place, the search result, or a location request on the event bus.
 * It posts check-ins through PlaceHelper, and on success it updates the session user's home or
 * work coordinates and saves the user. It then leaves either by going back or by pushing a summary
 * screen. The presenter registers with the bus in onLoad and unregisters in dropView.
 */
package com.pellenex.android.ofwwatch.ui.checkin;

import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.pellenex.android.ofwwatch.data.helpers.PlaceHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.data.model.UserPlaces;
import com.pellenex.android.ofwwatch.data.model.bus.CurrentLocation;
import com.pellenex.android.ofwwatch.data.model.bus.GetLocation;
import com.pellenex.android.ofwwatch.data.model.bus.LocationUnavailable;
import com.pellenex.android.ofwwatch.data.model.geoLatLng.LatLng;
import com.pellenex.android.ofwwatch.data.model.geoLatLng.Location;
import com.pellenex.android.ofwwatch.data.model.geofence.Fence;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.GooglePlaceData;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.GooglePlaceNearbySearch;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.NearbySearchResults;
import com.pellenex.android.ofwwatch.ui.activities.ActivitiesScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.ofwnearby.CheckinSummaryScreen;
import com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyWorkScreen;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Strings;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Backstack;
import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import org.apache.commons.lang3.StringUtils;

import rx.Observer;
import rx.functions.Action0;

import timber.log.Timber;

@Layout(R.layout.view_check_in)
@Transition({
        R.animator.empty,
        R.animator.empty,
        R.animator.empty,
        R.animator.empty
        })
public class CheckInScreen extends TransitionScreen {

    // Exactly one of fence and nearbySearchResults is set, and latlng is set only alongside a
    // search result. These values are copied into the Module by getDaggerModule.
    private final Fence fence;
    private final ActionBarPresenter.Config actionBarConfig;
    private final String type;
    private final Flow flow;
    private final boolean proceedToOthersNearby;
    private final NearbySearchResults nearbySearchResults;
    private final String latlng;

    // Keeps the old behavior: after a check-in it goes back and does not proceed to the nearby
    // summary.
    public CheckInScreen(Fence fence, String type, Flow flow) {
        this(fence, type, flow, false);
    }

    public CheckInScreen(Fence fence, String type, Flow flow, boolean proceedToOthersNearby) {
        this.fence = fence;
        this.type = type;
        this.flow = flow;
        this.proceedToOthersNearby = proceedToOthersNearby;
        this.nearbySearchResults = null;
        this.latlng = null;
        // The fence name is used as the title when there is one. Otherwise the type is capitalized
        // and suffixed, so "work" becomes "Work Location".
        String title;
        if (fence != null)
            title = fence.getName();
        else {
            title = StringUtils.capitalize(type) + " Location";
        }
        this.actionBarConfig = new ActionBarPresenter.Config(true, true, title, null);
    }

    // nearbySearchResults must not be null because its name is read for the title. A null fence
    // sends the presenter down its search-result branches.
    public CheckInScreen(NearbySearchResults nearbySearchResults, String latlng, String type, Flow flow, boolean proceedToOthersNearby) {
        this.fence = null;
        this.type = type;
        this.flow = flow;
        this.proceedToOthersNearby = proceedToOthersNearby;
        this.nearbySearchResults = nearbySearchResults;
        this.latlng = latlng;
        this.actionBarConfig = new ActionBarPresenter.Config(true, true, nearbySearchResults.getName(), null);
    }


    @Override
    public String getMortarScopeName() {
        // Every CheckInScreen returns the same scope name, whatever fence, type or search result
        // it was built with.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // The argument order differs from the constructor fields: actionBarConfig comes after
        // flow, then the flag, the search result and latlng.
        return new CheckInScreen.Module(fence, type, flow, actionBarConfig, proceedToOthersNearby, nearbySearchResults, latlng);
    }


    @Singleton
    public static class Presenter extends ViewPresenter<CheckInView> {

        private final ActionBarPresenter actionBarPresenter;
        private final ContentPresenter.Presenter windowOwnerPresenter;
        private final UserHelper userHelper;
        private final PlaceHelper placeHelper;
        private final Fence fence;
        private final String type;
        private final ActionBarPresenter.Config actionBarConfig;
        private final Flow flow;
        private final boolean proceedToOthersNearby;
        private final AppSession appSession;
        private final WindowOwnerPresenter windowOwnerPresenterMain;
        private final NearbySearchResults nearbySearchResults;
        private final String latlng;

        /**
         * Set by checkMapReady. Location events update the map only while this is true.
         */
        private Boolean isMapReady = false;
        private Place.Categories categories;
        /**
         * Set by goToCurrent and passed to setMap with the next location event. It is then reset,
         * so only that one event carries it.
         */
        private Boolean isBulletButton = false;
        private double latitude;
        private double longitude;
        private String googlePlaceId;
        private Gson gson = new Gson();
        /**
         * Counts the check-in responses still awaited. onLoad sets it to 2 when home and work are
         * posted together, and each successful response decrements it.
         */
        private int pendingCheckIns;

        @Inject
        Presenter(
                ActionBarPresenter actionBarPresenter,
                ActionBarPresenter.Config actionBarConfig,
                ContentPresenter.Presenter windowOwnerPresenter,
                PlaceHelper placeHelper,
                UserHelper userHelper,
                @Named("CheckInFlow") Flow flow,
                Fence fence,
                @Named("proceedToOthersNearby") boolean proceedToOthersNearby,
                @Named("Types") String type,
                @Named("Latlng") String latlng,
                AppSession appSession,
                WindowOwnerPresenter windowOwnerPresenterMain,
                NearbySearchResults nearbySearchResults) {
            this.actionBarConfig = actionBarConfig;
            this.actionBarPresenter = actionBarPresenter;
            this.windowOwnerPresenter = windowOwnerPresenter;
            this.placeHelper = placeHelper;
            this.userHelper = userHelper;
            this.fence = fence;
            this.type = type;
            this.flow = flow;
            this.proceedToOthersNearby = proceedToOthersNearby;
            this.appSession = appSession;
            this.windowOwnerPresenterMain = windowOwnerPresenterMain;
            this.nearbySearchResults = nearbySearchResults;
            this.latlng = latlng;

        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // The view is attached during onLoad, so its toolbar can be handed to the shared
            // action-bar config before the config is applied.
            this.actionBarConfig.setToolbar(getView().getToolbar());
            String title;
            // The emergency type labels the action "Send"; every other type labels it "Save".
            if (type.equals(Place.Categories.EMERGENCY.toString())) {
                title = "Send";
            } else {
                title = "Save";
            }
            this.actionBarConfig.setRightMenuAction(new ActionBarPresenter.MenuAction(title,  0, new Action0() {
                @Override
                public void call() {
                    // A search result takes priority and uses the no-argument checkIn. Otherwise
                    // the type decides, and a null type becomes an empty type.
                    if (nearbySearchResults != null) {
                        checkIn();
                    } else if (type != null) {
                        if (getView().isChecked()) {
                            // The counter is set before either call, because each successful
                            // response decrements it, and exit should only happen after both
                            // responses arrive.
                            pendingCheckIns = 2;
                            checkIn(Place.Categories.HOME.toString());
                            checkIn(Place.Categories.WORK.toString());
                        } else {
                            checkIn(type);
                        }
                    } else {
                        // With an empty type, isMarkerCenter is false and the type is not
                        // emergency, so checkIn(String) builds the place from the fence.
                        checkIn("");
                    }
                }
            }));
            actionBarPresenter.setConfig(actionBarConfig);
            // Registering after the config is set lets location events reach onSetCurrentLocation.
            // dropView undoes this.
            BusProvider.getInstance().register(this);
        }

        @Override
        public void dropView(CheckInView view) {
            super.dropView(view);
            // Otto throws IllegalArgumentException when unregistering an object that is not
            // registered. That exception is logged as a warning instead of propagating.
            try {
                BusProvider.getInstance().unregister(this);
            } catch (IllegalArgumentException e) {
                Timber.w(e, "Failed to unregister screen from event bus.");
            }
        }

        public FragmentManager getFragmentManager() {
            // The content presenter's activity is preferred. The main window presenter's activity
            // is used only when the content presenter has none.
            return windowOwnerPresenter.getActivity() == null ?
                    windowOwnerPresenterMain.getActivity().getFragmentManager() :
                    windowOwnerPresenter.getActivity().getFragmentManager();
        }


        public void setCategories(Place.Categories categories) {
            this.categories = categories;
        }

        public void checkMapReady(Boolean isMapReady) {
            this.isMapReady = isMapReady;
        }

        @Subscribe
        public void onSetCurrentLocation(final CurrentLocation currentLocation) {
            if (currentLocation != null) {
                if (currentLocation.isHasError()) {
                    exit(true,  false);
                }
                this.latitude = currentLocation.getLatitude();
                this.longitude = currentLocation.getLongitude();
                // The map moves only when it is ready and a view is attached, but the coordinates
                // are stored either way.
                if (isMapReady && getView() != null) {
                    getView().setMap(currentLocation.getLatitude(), currentLocation.getLongitude(), "", isBulletButton, false);
                }
            }
            // The flag is reset after every event, including a null one.
            isBulletButton = false;
        }

        @Subscribe
        public void onErrorCurrentLocation(LocationUnavailable locationUnavailable) {
            // A failed location request also clears the flag, so a later, unrelated location event
            // is not treated as a user-requested recentre.
            isBulletButton = false;
        }

        /**
         * Home and work types always go through initPlace. Other types use the fence's first path
         * point when there is a fence, which requires a non-empty path list.
         */
        public void onMapReady() {
            if (isMarkerCenter()) {
                initPlace();
            } else {
                if (fence == null) {
                    initPlace();
                } else {
                    getView().setMap(fence.getPaths().get(0).getLatitude(),
                            fence.getPaths().get(0).getLongitude(), "", false, false);
                }

            }
        }

        public Place.Categories getCategories() {
            return this.categories;
        }

        public String getType() {
            return this.type;
        }

        /**
         * The search result's geometry is JSON parsed twice, first into a Location and then its
         * location into a LatLng whose coordinates are strings. Without a search result, the saved
         * work place is used only for the work type, and every other case posts GetLocation and
         * waits for onSetCurrentLocation.
         */
        private void initPlace() {
            if (nearbySearchResults != null) {
                Location location = gson.fromJson(nearbySearchResults.getGeometry(), Location.class);
                LatLng latLng = gson.fromJson(location.getLocation(), LatLng.class);
                // Double.parseDouble throws NumberFormatException if the coordinate string is not
                // numeric.
                Double lat = Double.parseDouble(latLng.getLatitude());
                Double lng = Double.parseDouble(latLng.getLongitude());
                getView().setMap(lat, lng, "", false, false);
            } else {
                if (appSession.getUser().getPlaces() != null && appSession.getUser().getPlaces().getWork() != null) {
                    UserPlaces userPlaces = appSession.getUser().getPlaces();
                    if (type.equals(Place.Categories.WORK.toString()) && userPlaces.getWork() != null) {
                        UserDataLatLng userDataLatLng = userPlaces.getWork();
                        getView().setMap(userDataLatLng.getLat(), userDataLatLng.getLng(), "", false, false);
                    } else {
                        BusProvider.getInstance().post(new GetLocation());
                    }
                } else {
                    BusProvider.getInstance().post(new GetLocation());
                }
            }
        }


        /**
         * The home and work comparison ignores case, while the other type checks in this class use
         * case-sensitive equals.
         */
        public boolean isMarkerCenter() {
            return (type != null &&
                    (type.equalsIgnoreCase(Place.Categories.HOME.toString()) || type.equalsIgnoreCase(Place.Categories.WORK.toString())));
        }

        /**
         * Acts only when there is a search result. It stores the trimmed result id in
         * googlePlaceId, which exit later uses to push the check-in summary.
         */
        public void checkIn() {
            if (nearbySearchResults != null) {
                googlePlaceId = nearbySearchResults.get_id().trim();
                Location location = gson.fromJson(nearbySearchResults.getGeometry(), Location.class);
                LatLng latLng = gson.fromJson(location.getLocation(), LatLng.class);
                GooglePlaceNearbySearch googlePlaceNearbySearch = new GooglePlaceNearbySearch(nearbySearchResults);
                placeHelper.postCheckInGooglePlaces(latLng.getLatitude(), latLng.getLongitude(), "","",googlePlaceNearbySearch,  new Observer<GooglePlaceData>() {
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
                    public void onNext(GooglePlaceData googlePlaceData) {
                        if (getView() != null) {
                            getView().hideProgressDialog();
                            // This toast uses the screen's type field, since this overload takes
                            // no type argument.
                            showCheckedInToast(type);
                        }
                        // Leaves the screen even when no view is attached.
                        exit(true);
                    }
                });
            }

        }

        /**
         * The parameter hides the field. isMarkerCenter still reads the field, so when home and
         * work are posted together the coordinates come from the screen's own type. Home and work
         * use the map center; emergency adds the message and the emergency flag; every other type
         * uses the fence, whose id is set as both id and placeId.
         */
        public void checkIn(final String type) {
            getView().showProgressDialog("Loading...");
            String message = getView().getMessage();

            Place place = new Place();
            if (isMarkerCenter()) {
                place.setLongitude(getView().getLatLng().longitude);
                place.setLatitude(getView().getLatLng().latitude);
                place.setCategories(type);
            } else {
                if (type.equals(Place.Categories.EMERGENCY.toString())) {
                    place.setLongitude(getView().getLatLng().longitude);
                    place.setLatitude(getView().getLatLng().latitude);
                    place.setContent(message);
                    place.setCategories(type);
                    place.setEmergency(1);
                } else {
                    place.setLongitude(fence.getPaths().get(0).getLongitude());
                    place.setLatitude(fence.getPaths().get(0).getLatitude());
                    place.setContent(message);
                    place.setId(fence.getId());
                    place.setCategories(type);
                    place.setPlaceId(fence.getId());
                }
            }

            // PlaceHelper reports the result through this observer's callbacks.
            placeHelper.postCheckIn(place, new Observer<Place>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Setting the counter to zero means a later success still exits. For example,
                    // if home fails and then work succeeds, the counter goes from 0 to -1 and the
                    // screen exits. The error path itself does not exit.
                    pendingCheckIns = 0;
                    if (getView() != null) {
                        getView().hideProgressDialog();
                        getView().showDialog("Error", getView().getResources().getString(R.string.generic_error_message));
                    }
                }

                @Override
                public void onNext(final Place placeResponse) {
                    if (getView() != null) {
                        getView().hideProgressDialog();
                    }
                    User user = appSession.getUser();
                    // A user without saved places gets a new places object. The home or work
                    // entry is created if absent and overwritten with the response coordinates.
                    if (type.equals(Place.Categories.HOME.toString())) {
                        UserPlaces userPlaces = user.getPlaces() != null ? user.getPlaces() : new UserPlaces();
                        UserDataLatLng userDataLatLng = userPlaces.getHome();
                        if (userDataLatLng == null) {
                            userDataLatLng = new UserDataLatLng();
                        }
                        userDataLatLng.setLat(placeResponse.getLatitude());
                        userDataLatLng.setLng(placeResponse.getLongitude());
                        userPlaces.setHome(userDataLatLng);
                        user.setPlaces(userPlaces);
                    } else if (type.equals(Place.Categories.WORK.toString())) {
                        UserPlaces userPlaces = user.getPlaces() != null ? user.getPlaces() : new UserPlaces();
                        UserDataLatLng userDataLatLng = userPlaces.getWork();
                        if (userDataLatLng == null) {
                            userDataLatLng = new UserDataLatLng();
                        }
                        userDataLatLng.setLat(placeResponse.getLatitude());
                        userDataLatLng.setLng(placeResponse.getLongitude());
                        userPlaces.setWork(userDataLatLng);
                        user.setPlaces(userPlaces);
                    }

                    // The user is saved after every successful check-in, including types that did
                    // not change home or work.
                    userHelper.saveUserChangesToDb(user, true);

                    if (getView() != null) {
                        showCheckedInToast(type);
                    }

                    // With a count of 2, the first response leaves 1 and the second leaves 0 and
                    // exits. A single check-in starts at 0 and drops to -1, so it exits at once.
                    if (--pendingCheckIns <= 0) {
                        exit(true);
                    }
                }
            });
        }

        /**
         * An emergency is reported, any other type is checked in. The view must be present.
         */
        private void showCheckedInToast(String type) {
            if (type.equals(Place.Categories.EMERGENCY.toString())) {
                Toast.makeText(getView().getContext(),
                        "Reported Successfully", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getView().getContext(),
                        "Checked In Successfully", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Whether to go to the summary is taken from the screen's proceedToOthersNearby flag.
         */
        private void exit(boolean skipSelector) {
            exit(skipSelector, proceedToOthersNearby);
        }

        /**
         * Without the summary, skipSelector pops this screen and also an ActivitiesScreen below it
         * when the backstack holds more than one entry; for example, [Main, Activities, CheckIn]
         * becomes [Main]. The content presenter's activity is then finished. With the summary,
         * this screen is popped and a follow-up screen is pushed.
         */
        private void exit(boolean skipSelector, boolean proceedToCheckinSummary) {
            Backstack backstack = flow.getBackstack();
            String placeName = null;
            String placeId = null;
            if (!proceedToCheckinSummary) {
                if (skipSelector && backstack.size() > 1) {
                    Backstack.Builder builder = backstack.buildUpon();
                    builder.pop();
                    if (builder.build().current().getScreen() instanceof ActivitiesScreen) {
                        builder.pop();
                    }
                    flow.backward(builder.build());
                } else {
                    flow.goBack();
                }
                // The activity is finished after the Flow navigation has been issued, and only
                // when the content presenter has one.
                if (windowOwnerPresenter != null) {
                    if (windowOwnerPresenter.getActivity() != null) {
                        windowOwnerPresenter.getActivity().finish();
                    }
                }
            } else {
                Backstack.Builder builder = backstack.buildUpon();
                builder.pop();

                // Branches are checked in order: home, work, fence, Google place, then any other
                // type, whose underscores are replaced with spaces before the word is capitalized.
                // The home and work branches need the content presenter's activity in order to
                // read the cluster name strings.
                if (Strings.areEqual(type, Place.Categories.HOME.toString())) {
                    placeName = windowOwnerPresenter.getActivity().getString(R.string.checkins_nearby_home_cluster_name);
                } else if (Strings.areEqual(type, Place.Categories.WORK.toString())) {
                    placeName = windowOwnerPresenter.getActivity().getString(R.string.checkins_nearby_work_cluster_name);
                } else if (fence != null) {
                    placeName = fence.getName();
                    placeId = fence.getId();
                } else if (nearbySearchResults != null && googlePlaceId != null
                        && Strings.areEqual(type, Place.Categories.GOOGLE_PLACES.toString())) {
                    placeName = nearbySearchResults.getName();
                    placeId = googlePlaceId;
                    // Only this branch pushes the summary. It uses the id stored by the
                    // no-argument checkIn, so googlePlaceId must have been set before.
                    builder.push(new CheckinSummaryScreen(placeId, placeName, type, latlng));
                } else if (type != null) {
                    placeName = Strings.capitalizeWord(type.replace("_", " "));
                }
                // Every type except GOOGLE_PLACES pushes the same work-nearby screen, home
                // included. For GOOGLE_PLACES without a stored id, nothing is pushed and Flow
                // moves forward to the screen below.
                if (!Strings.areEqual(type, Place.Categories.GOOGLE_PLACES.toString())) {
                    builder.push(new OFWNearbyWorkScreen("work", placeId, placeName, type));
                }
                flow.forward(builder.build());
            }
        }

        public boolean isActivityDestroyed() {
            return AppUtil.isActivityDestroyed(this.windowOwnerPresenter.getActivity());
        }

        public boolean isRanBefore() {
            // Activity-level preferences are per activity, and the flag defaults to false.
            SharedPreferences phonePref = windowOwnerPresenter.getActivity().getPreferences(Context.MODE_PRIVATE);
            return phonePref.getBoolean("RanBefore", false);
        }

        /**
         * Writes the same "RanBefore" key that isRanBefore reads. apply() saves in the background,
         * and a read from the same preferences object sees the new value at once.
         */
        public void setRanBefore(boolean isRan) {
            SharedPreferences phonePref = windowOwnerPresenter.getActivity().getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor phoneEditor = phonePref.edit();
            phoneEditor.putBoolean("RanBefore", isRan);
            phoneEditor.apply();
        }

        /**
         * The flag has to be set before posting, so the reply handled in onSetCurrentLocation
         * passes it to setMap.
         */
        public void goToCurrent() {
            isBulletButton = true;
            BusProvider.getInstance().post(new GetLocation());
        }

    }

    // Bindings this module does not provide, such as ActionBarPresenter, the helpers and
    // AppSession, are looked up in the MainScreen module graph that this one adds to.
    @dagger.Module(
            injects = CheckInView.class,
            addsTo = MainScreen.Module.class,
            library = true
    )
    public static class Module {

        private final Fence fence;
        private final ActionBarPresenter.Config actionBarCOnfig;
        private final String type;
        private final Flow flow;
        private final boolean proceedToOthersNearby;
        private final NearbySearchResults nearbySearchResults;
        private final String latlng;


        public Module(Fence fence, String type, Flow flow, ActionBarPresenter.Config actionBarConfig, boolean proceedToOthersNearby, NearbySearchResults nearbySearchResults, String latlng) {
            this.fence = fence;
            this.actionBarCOnfig = actionBarConfig;
            this.type = type;
            this.flow = flow;
            this.proceedToOthersNearby = proceedToOthersNearby;
            this.nearbySearchResults = nearbySearchResults;
            this.latlng = latlng;

        }

        /**
         * The providers return the captured values unchanged. The fence is null for search-result
         * screens, and nearbySearchResults and latlng are null for fence screens.
         */
        @Provides
        Fence providesFence() {
            return fence;
        }

        @Provides
        NearbySearchResults providesNearbySearchResults() {
            return nearbySearchResults;
        }

        @Provides @Named("Types")
        String providesType() {
            return type;
        }

        @Provides @Named("Latlng")
        String providesLatlng() {
            return latlng;
        }

        @Provides
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarCOnfig;
        }

        @Provides @Named("CheckInFlow")
        Flow providesFlow() {
            return flow;
        }

        /**
         * The primitive value is boxed when Dagger binds it under the "proceedToOthersNearby"
         * name.
         */
        @Provides @Named("proceedToOthersNearby")
        boolean providesProceedToOthersNearby() {
            return proceedToOthersNearby;
        }


    }
}
