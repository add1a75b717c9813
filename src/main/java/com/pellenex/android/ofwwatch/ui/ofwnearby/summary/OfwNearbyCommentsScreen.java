/*
 * Backs a screen that shows one nearby place's check-in comments, lets the user check in or post
 * there, and links to its map, user profiles and groups. OfwNearbyCommentsScreen holds the place
 * id, name, category, a "lat,lng" string and the NearbySearchResults. It writes them to a Parcel
 * as a string list, with the results stored as JSON, and hands them to its Module, which provides
 * them to the Presenter. When the view loads, the Presenter sets up the action bar and asks for
 * the current check-in to choose which view child to show. When that call completes it loads the
 * first page of comments, and in parallel it fetches group check-ins. Paging state (currentpage,
 * hasNextPage) and grouping state (latestUserId, latestDate, data) persist across getComment
 * calls, and removeCheckIn reduces the accumulated list before it reaches the view.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby.summary;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.text.format.DateUtils;
import android.view.Window;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.AssociationHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.helpers.PlaceHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.data.model.association.Group;
import com.pellenex.android.ofwwatch.data.model.association.GroupCheckinResponse;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.checkins.CheckinsResponse;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.GooglePlaceData;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.GooglePlaceNearbySearch;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.NearbySearchResults;
import com.pellenex.android.ofwwatch.ui.association.AssociationScreen;
import com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPropScreen;
import com.pellenex.android.ofwwatch.ui.directory.directorymaps.DirectoryMapsActivity;
import com.pellenex.android.ofwwatch.ui.directory.directorymaps.UserProfileActivity;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.ofwnearby.FindOthersMainScreen;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;
import com.vdurmont.emoji.EmojiParser;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;

import timber.log.Timber;

        /**
         * Every field is set once in the constructor, and the same values are parceled and passed
         * to the Module, so the field set, the PARCEL_ indexes, doCreateFromParcel and
         * doWriteToParcel must change together.
         */
        @Transition({ R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right })
        @Layout(R.layout.view_ofw_nearby_comments)
        public class OfwNearbyCommentsScreen extends TransitionScreen {

            // Rebuilds the screen from the string list written by doWriteToParcel, reading each
            // value by its PARCEL_ index.
            public static TransitionScreen.ScreenCreator<OfwNearbyCommentsScreen> CREATOR =
                    new TransitionScreen.ScreenCreator<OfwNearbyCommentsScreen>() {
                        @Override
                        protected OfwNearbyCommentsScreen doCreateFromParcel(Parcel in) {
                            List<String> list = new ArrayList<>();
                            in.readStringList(list);
                            Gson gson = new Gson();
                            // The results come back from JSON with a fresh Gson. A null results
                            // object is written by Gson as the text "null", and fromJson turns
                            // that text back into null.
                            NearbySearchResults nearbySearchResults = gson.fromJson(list.get(PARCEL_NEARBY_SEARCH_RESULTS), NearbySearchResults.class);
                            return new OfwNearbyCommentsScreen(list.get(PARCEL_PLACE_ID),
                                    list.get(PARCEL_PLACE_NAME), list.get(PARCEL_CATEGORY), list.get(PARCEL_LAT_LNG),nearbySearchResults);
                        }

                        @Override
                        public OfwNearbyCommentsScreen[] newArray(int size) {
                            return new OfwNearbyCommentsScreen[size];
                        }
                    };

            private final String latlng;
            private final String category;
            private final String placeName;
            private final String placeId;
            private final NearbySearchResults nearbySearchResults;
            // Not parceled; the constructor rebuilds it from placeName on every path, including
            // parcel restore.
            private final ActionBarPresenter.Config actionBarConfig;

            // Slot of each value in the parceled string list. doWriteToParcel inserts with
            // list.add(index, value), which appends only while the index equals the current size,
            // so values have to be added in ascending slot order 0 to 4.
            private static final int PARCEL_PLACE_ID = 0;
            private static final int PARCEL_PLACE_NAME = 1;
            private static final int PARCEL_CATEGORY = 2;
            private static final int PARCEL_LAT_LNG = 3;
            private static final int PARCEL_NEARBY_SEARCH_RESULTS = 4;

            public OfwNearbyCommentsScreen(String placeId, String placeName, String category,
                                           String latlng,NearbySearchResults nearbySearchResults) {
                this.latlng = latlng;
                this.category = category;
                this.placeName = placeName;
                this.placeId=placeId;
                this.nearbySearchResults=nearbySearchResults;
                // Uses placeName as the bar's text; the presenter later attaches the view's
                // toolbar to this same object.
                actionBarConfig =
                        new ActionBarPresenter.Config(true, true,
                                placeName, null);
            }

            @Override
            public String getMortarScopeName() {
                // Every instance of this screen returns the same scope name, the class name.
                return getClass().getName();
            }

            @Override
            public Object getDaggerModule() {
                // A new Module is built on each call. Its constructor order (config, latlng,
                // results, category, placeName, placeId) differs from the screen's constructor
                // order, so positional arguments are easy to swap.
                return new Module(actionBarConfig, latlng,nearbySearchResults,category,
                        placeName,placeId);
            }

            // Presenter needs Flow, AppSession and the helpers, which this module does not
            // provide, so they have to come from the graph this one is added to through
            // MainScreen.Module.
            @dagger.Module(
                    addsTo = MainScreen.Module.class,
                    injects = OfwNearbyCommentsView.class,
                    library = true
            )
            public static class Module {
                private final ActionBarPresenter.Config actionBarConfig;
                private final String latlng;

                private final NearbySearchResults nearbySearchResults;
                private final String category;
                private final String placeName;
                private final String placeId;


                public Module(ActionBarPresenter.Config actionBarConfig, String latlng,
                              NearbySearchResults nearbySearchResults, String category,
                              String placeName,String placeId) {
                    this.actionBarConfig = actionBarConfig;
                    this.latlng = latlng;
                    this.nearbySearchResults = nearbySearchResults;
                    this.category = category;
                    this.placeName = placeName;
                    this.placeId = placeId;
                }

                /**
                 * Each provider returns its stored field unchanged, null included, because the
                 * module only holds values the screen passed in.
                 */
                @Provides
                ActionBarPresenter.Config providesActionBarConfig() {
                    return actionBarConfig;
                }

                @Provides
                NearbySearchResults providesNearbySearchResults() {
                    return nearbySearchResults;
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
                String providesLatLng() {
                    return latlng;
                }
            }

            // Writes the five values as one string list and then the base class's data; CREATOR
            // reads the list in the same slot order.
            @Override
            protected void doWriteToParcel(Parcel parcel, int i) {
                Gson gson = new Gson();
                List<String> list = new ArrayList<>();
                list.add(PARCEL_PLACE_ID, placeId);
                list.add(PARCEL_PLACE_NAME, placeName);
                list.add(PARCEL_CATEGORY, category);
                list.add(PARCEL_LAT_LNG, latlng);
                list.add(PARCEL_NEARBY_SEARCH_RESULTS, gson.toJson(nearbySearchResults));
                parcel.writeStringList(list);
                super.doWriteToParcel(parcel, i);
            }

            // One Presenter per object graph that creates it; the same instance outlives view
            // attach and drop inside that graph.
            @Singleton
            public static class Presenter extends ViewPresenter<OfwNearbyCommentsView> {

                private final Flow flow;
                private final AppSession appSession;
                private final ActionBarPresenter.Config actionBarConfig;
                private final ActionBarPresenter actionBarPresenter;
                private final Application application;
                private final SharedPreferences sharedPreferences;
                private final CheckinHelper checkinHelper;
                private final NearbySearchResults nearbySearchResults;
                private final PlaceHelper placeHelper;
                private final String placeName;
                private final String category;
                private final String latlng;
                private final String placeId;
                private final TrackingHelper trackingHelper;
                private final CarePlanHelper carePlanHelper;
                private final AssociationHelper associationHelper;
                private final ContentPresenter.Presenter windowOwnerPresenter;

                /**
                 * Hold the get_id() and the calendar-day part of the previous comment item,
                 * carried across items and pages for grouping. Callers reset latestUserId to ""
                 * before a fresh first-page load, so the first item always shows its avatar.
                 */
                private String latestUserId = "";
                private String latestDate = "";
                private String dateFormatted = "";
                private Double lat;
                private Double lng;
                /**
                 * All items loaded so far across pages; only a successful page-1 load clears it.
                 */
                private List<UserDataLatLng> data = new ArrayList<>();
                /**
                 * Paging state: currentpage is the last page applied, and hasNextPage comes from
                 * the last response; it is false before any load and after an error or a null
                 * response.
                 */
                private boolean hasNextPage;
                private int currentpage;


                @Inject
                public Presenter(Flow flow,
                                 AppSession appSession,
                                 ActionBarPresenter.Config actionBarConfig,
                                 ActionBarPresenter actionBarPresenter,
                                 Application application,
                                 SharedPreferences sharedPreferences,
                                 CheckinHelper checkinHelper,
                                 NearbySearchResults nearbySearchResults,
                                 PlaceHelper placeHelper,
                                 @Named("placeId") String placeId,
                                 @Named("placeName") String placeName,
                                 @Named("category") String category,
                                 @Named("latlng") String latlng,
                                 TrackingHelper trackingHelper,
                                 ContentPresenter.Presenter windowOwnerPresenter,
                                 CarePlanHelper carePlanHelper,
                                 AssociationHelper associationHelper) {

                    this.flow = flow;
                    this.appSession = appSession;
                    this.actionBarConfig = actionBarConfig;
                    this.actionBarPresenter = actionBarPresenter;
                    this.application = application;
                    this.sharedPreferences = sharedPreferences;
                    this.checkinHelper = checkinHelper;
                    this.nearbySearchResults = nearbySearchResults;
                    this.placeHelper = placeHelper;
                    this.placeId = placeId;
                    this.placeName = placeName;
                    this.category = category;
                    this.latlng = latlng;
                    this.trackingHelper = trackingHelper;
                    this.windowOwnerPresenter = windowOwnerPresenter;
                    this.carePlanHelper = carePlanHelper;
                    this.associationHelper = associationHelper;

                }

                /**
                 * The toolbar must be set on the config before setConfig applies it.
                 * getCurrentCheckIn loads the comments only when it completes, while loadAssocs
                 * runs independently.
                 */
                @Override
                protected void onLoad(Bundle savedInstanceState) {
                    super.onLoad(savedInstanceState);
                    if (getView() == null) return;
                    trackingHelper.trackState("Check_in_Details_Screen");
                    actionBarConfig.setToolbar(getView().getToolbar());
                    actionBarPresenter.setConfig(actionBarConfig);
                    getCurrentCheckIn();
                    loadAssocs();
                }

                /**
                 * Exceptions from unregistering are swallowed so that super.dropView always runs
                 * and the view is released.
                 */
                @Override
                public void dropView(OfwNearbyCommentsView view) {
                    try {
                        BusProvider.getInstance().unregister(this);
                    } catch (Exception e) {
                        //Ignore
                    }
                    super.dropView(view);
                }

                /**
                 * A non-blank message has its emoji converted to their text aliases before
                 * posting. Nothing is sent when latlng is null. latlng is split on commas, so
                 * "14.5,121.0" gives lat "14.5" and lng "121.0" as strings.
                 */
                public void checkIn(String message, final Boolean isCheckIn, final String carePlanId) {
                    if (!Strings.isBlank(message)) {
                        message = EmojiParser.parseToAliases(message);
                    }
                    if (latlng != null) {
                        String lat = latlng.split(",")[0];
                        String lng = latlng.split(",")[1];
                        GooglePlaceNearbySearch googlePlaceNearbySearch = new GooglePlaceNearbySearch(nearbySearchResults);

                        placeHelper.postCheckInGooglePlaces(lat, lng, message, carePlanId,
                                googlePlaceNearbySearch, new Observer<GooglePlaceData>() {
                                    @Override
                                    public void onCompleted() {
                                        // Only a real check-in switches the view to child 1. The
                                        // progress dialog shown next stays up until getComment
                                        // hides it on success or error.
                                        if (isCheckIn && getView() != null) {
                                            getView().showDisplayChild(1);
                                        }

                                        if (getView() != null) {
                                            getView().showProgressDialog("Loading...");
                                        }
                                        // Resetting the grouping key makes the reloaded first page
                                        // start a new group with its avatar shown.
                                        latestUserId = "";
                                        getComment(false);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (getView() != null) {
                                            getView().hideProgressDialog();
                                            getView().showErrorDialog(R.string.get_summary_failed);
                                        }
                                    }

                                    @Override
                                    public void onNext(GooglePlaceData googlePlaceData) {
                                        if (getView() == null) return;
                                        getView().hideProgressDialog();

                                        // Group check-ins are refreshed only when the post was
                                        // tied to a care plan.
                                        if (!Strings.isBlank(carePlanId)) {
                                            loadAssocs();
                                        }
                                    }
                                });
                    }
                }

                /**
                 * Requests page 1 for a refresh, or currentpage + 1 when loading more; with
                 * currentpage 2 a load-more asks for page 3.
                 */
                public void getComment(final Boolean isLoadMore) {
                    int page=1;
                    if (isLoadMore){
                        page=currentpage +1;
                    }
                    placeHelper.getComment(nearbySearchResults.get_id(), page, new Observer<CheckinsResponse>() {
                        @Override
                        public void onCompleted() {
                            if (!isLoadMore && getView() != null) {
                                // A refresh scrolls to the top only after the whole stream
                                // completes, which is after onNext has populated the list.
                                getView().smoothScrollToTop();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Clearing hasNextPage makes isLastPage() true, so the view stops
                            // requesting more pages after a failure.
                            hasNextPage=false;
                            if (getView() != null) {
                                getView().hideProgressDialog();
                                getView().showErrorDialog(R.string.get_summary_failed);
                            }
                        }

                        @Override
                        public void onNext(CheckinsResponse checkinsResponse) {
                            if (checkinsResponse != null) {
                                hasNextPage=checkinsResponse.hasNext();
                                // A load-more takes the page number from the response; a refresh
                                // sets page 1 and drops earlier items before the new ones are
                                // added.
                                if (isLoadMore){
                                    currentpage=checkinsResponse.getPage();
                                } else{
                                    currentpage=1;
                                    data.clear();
                                }
                                if (getView() != null) {
                                    getView().hideProgressDialog();
                                }
                                // Each item gets a fresh User and is converted with the
                                // lower-cased GOOGLE_PLACES category name before the grouping
                                // checks.
                                for (UserDataLatLng userDataLatLng : checkinsResponse.getData()) {
                                    User users = new User();
                                    userDataLatLng.setUser(users);
                                    userDataLatLng.UserToUserDataLatLng(
                                            userDataLatLng, Place.Categories.GOOGLE_PLACES.name().toLowerCase());

                                    // For an ISO timestamp the text before 'T' is the calendar
                                    // day. Without a 'T', dateFormatted and latestDate keep the
                                    // previous item's values.
                                    int timeIndex = userDataLatLng.getCheckedIn().indexOf("T");
                                    if (timeIndex != -1) {
                                        dateFormatted = userDataLatLng.getCheckedIn().substring(0, timeIndex);
                                    }
                                    // Avatar and line are hidden only when this item has the same
                                    // get_id() as the previous item and falls on the same day; any
                                    // other case shows both. getLineShown() then drives the
                                    // clustering in removeCheckIn.
                                    if (latestUserId.equals(userDataLatLng.get_id())) {
                                        if (dateFormatted.equals(latestDate)) {
                                            userDataLatLng.setAvatarShown(false);
                                            userDataLatLng.setLineShown(false);
                                        } else {
                                            userDataLatLng.setAvatarShown(true);
                                            userDataLatLng.setLineShown(true);
                                        }
                                    } else {
                                        userDataLatLng.setAvatarShown(true);
                                        userDataLatLng.setLineShown(true);
                                    }
                                    latestUserId = userDataLatLng.get_id();
                                    if (timeIndex != -1) {
                                        latestDate = userDataLatLng.getCheckedIn().substring(0, timeIndex);
                                    }

                                    data.add(userDataLatLng);
                                }
                                // The view gets removeCheckIn applied to the whole accumulated
                                // list, not just the new page.
                                if (getView() != null) getView().populateList(removeCheckIn(data));
                            } else {
                                // A null response ends paging and passes null to the view rather
                                // than an empty list.
                                hasNextPage=false;
                                if (getView() != null) {
                                    getView().populateList(null);
                                }
                            }
                        }
                    });
                }

                /**
                 * Shows the progress bar, then decides which view child to show from the user's
                 * current check-in. Comments load only once this call completes, not when it
                 * fails.
                 */
                public void getCurrentCheckIn() {
                    if (getView() != null) {
                        getView().showProgressBar(true);
                    }
                    placeHelper.getCurrentCheckIn(new Observer<UserDataLatLng>() {
                        @Override
                        public void onCompleted() {
                            // Starting the comment load with an empty grouping key makes its first
                            // item begin a new group.
                            latestUserId = "";
                            if (getView() != null) getView().showProgressBar(false);
                            getComment(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                getView().showProgressBar(false);
                                getView().showErrorDialog(R.string.get_summary_failed);
                            }
                        }

                        @Override
                        public void onNext(UserDataLatLng currentUser) {
                            // A null user leaves the displayed child unchanged. Child 1 is chosen
                            // only when the current check-in is at this same place and its
                            // updatedAt falls on today by DateUtils.isToday; otherwise child 0 is
                            // shown.
                            if (currentUser != null) {
                                if (nearbySearchResults.get_id().equals(
                                        currentUser.getUserLocationCheckIn().getNearbySearchResults().get_id())) {
                                    long currentTimeMilliSeconds = Dates.parseIsoDate(
                                            currentUser.getUserLocationCheckIn().getUpdatedAt()).getTime();
                                    if (DateUtils.isToday(currentTimeMilliSeconds)) {
                                        getView().showDisplayChild(1);
                                    } else {
                                        getView().showDisplayChild(0);
                                    }
                                } else {
                                    getView().showDisplayChild(0);
                                }
                            }
                        }
                    });
                }

                /**
                 * Uses getUserId() when it is not blank and falls back to the nested user's id; a
                 * null user does nothing.
                 */
                public void openUserProfileScreen(UserDataLatLng user) {
                    if (user != null) {
                        String userId;
                        if (!Strings.isBlank(user.getUserId())) {
                            userId = user.getUserId();
                        } else {
                            userId = user.getUser().getId();
                        }

                        Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                        intent.putExtra("User's Profile", placeName);
                        intent.putExtra("", userId);
                        getActivity().startActivity(intent);
                    }
                }

                /**
                 * Acts only when the user has a non-blank Facebook id: it opens that profile and
                 * then calls disableNotify for the user's id.
                 */
                public void viewFacebookProfile(User user) {
                    if (!Strings.isBlank(user.getFbId())) {
                        AppUtil.openFacebookProfile(application, user.getFbId());
                        checkinHelper.disableNotify(user.getId());
                    }
                }

                /**
                 * True before the first successful load and after any error or null response, as
                 * well as when the server reports no next page.
                 */
                public boolean isLastPage(){
                    return !hasNextPage;
                }

                /**
                 * Goes to FindOthersMainScreen
                 */
                public void goToFindOthers() {
                    // Opens FindOthersMainScreen for this place with Filter.NONE, using the same
                    // four slide animators as this screen's @Transition.
                    FindOthersMainScreen subScreen =
                            new FindOthersMainScreen(latlng, category,
                                    placeName, UserDataLatLng.Filter.NONE.toString(), "");
                    subScreen.setTransitions(new int[]{R.animator.slide_in_right, R.animator.slide_out_left,
                            R.animator.slide_in_left, R.animator.slide_out_right});
                    flow.goTo(subScreen);
                }

                /**
                 * The window, fragment manager and destroyed check all go through the activity
                 * held by the window-owner presenter, not through this view's context.
                 */
                public Window getWindow() {
                    return windowOwnerPresenter.getActivity().getWindow();
                }

                public FragmentManager getFragmentManager() {
                    return windowOwnerPresenter.getActivity().getFragmentManager();
                }

                public boolean isActivityDestroyed() {
                    return AppUtil.isActivityDestroyed(windowOwnerPresenter.getActivity());
                }

                /**
                 * Does nothing unless both latlng and placeName are set. "14.5,121.0" is parsed to
                 * lat 14.5 and lng 121.0 before the map is centred and labelled.
                 */
                public void onMapReady() {
                    if (latlng != null) {
                        if (placeName != null) {
                            lat=Double.parseDouble(latlng.split(",")[0]);
                            lng=Double.parseDouble(latlng.split(",")[1]);
                            getView().setMap(lat, lng, placeName);
                        }
                    }
                }

                public void openDirectoryMapScreen() {
                    Intent intent = new Intent(getActivity(), DirectoryMapsActivity.class);
                    intent.putExtra("Maps", placeName);
                    intent.putExtra("search", "profile");
                    // The latlng extra is added only when the session user has places and a work
                    // place set; the other extras are always added.
                    if (appSession.getUser().getPlaces() != null &&
                            appSession.getUser().getPlaces().getWork() != null) {
                        intent.putExtra("", latlng);
                    }
                    getActivity().startActivity(intent);
                }

                /**
                 * Unwraps the ContextWrapper chain from the view's context until it reaches an
                 * Activity, and returns null if the chain ends without one. It requires an
                 * attached view.
                 */
                private Activity getActivity() {
                    Context context = getView().getContext();
                    while (context instanceof ContextWrapper) {
                        if (context instanceof Activity) {
                            return (Activity) context;
                        }
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                    return null;
                }

                /**
                 * Re-applies this screen's action bar config when the view regains focus, since
                 * another screen may have set a different config in the meantime.
                 */
                public void onViewFocused() {
                    actionBarPresenter.setConfig(actionBarConfig);
                }

                /**
                 * Splits the list into runs, where each item after the first whose getLineShown()
                 * is true starts a new run. For lineShown [T,F,F,T,F] the runs are items [0,1,2]
                 * and [3,4]. Each run keeps its first item plus any later item whose message
                 * content is not blank, so [check-in, "hi", blank, "ok"] becomes [check-in, "hi",
                 * "ok"]. Empty input gives an empty list, and every item must have a non-null
                 * getUserMessage().
                 */
                private List<UserDataLatLng> removeCheckIn(List<UserDataLatLng> users) {
                    List<UserDataLatLng> usersNew = new ArrayList<>();
                    List<List<UserDataLatLng>> clusteredList = new ArrayList<>();
                    List<UserDataLatLng> currentCluster = new ArrayList<>();
                    boolean stop = false;

                    for (int x = 0; x < users.size(); x++) {
                        UserDataLatLng user = users.get(x);

                        if (stop) {
                            clusteredList.add(new ArrayList<>(currentCluster));
                            currentCluster.clear();
                            // The new run starts with the current item, and stop stays true only
                            // if the next item also begins a run, so a lone line-shown item forms
                            // a run of one.
                            stop = x + 1 < users.size() && users.get(x + 1).getLineShown();
                            currentCluster.add(user);
                        } else {
                            currentCluster.add(user);
                            if (x + 1 < users.size() && users.get(x + 1).getLineShown()) {
                                stop = true;
                            }
                        }
                    }

                    // Adds the final run, which the loop never closes on its own.
                    if (!currentCluster.isEmpty()) {
                        clusteredList.add(new ArrayList<>(currentCluster));
                    }

                    for (List<UserDataLatLng> cluster : clusteredList) {
                        boolean checkInFirst = false;
                        if (Strings.isBlank(cluster.get(0).getUserMessage().getContent())) {
                            checkInFirst = true;
                        }

                        // Both branches keep the first item and every later item with content,
                        // because a first item that has content passes the content check anyway.
                        if (checkInFirst) {
                            usersNew.add(cluster.get(0));
                            for (int i = 1; i < cluster.size(); i++) {
                                if (!Strings.isBlank(cluster.get(i).getUserMessage().getContent())) {
                                    usersNew.add(cluster.get(i));
                                }
                            }
                        } else {
                            for (int i = 0; i < cluster.size(); i++) {
                                if (!Strings.isBlank(cluster.get(i).getUserMessage().getContent())) {
                                    usersNew.add(cluster.get(i));
                                }
                            }
                        }
                    }
                    return usersNew;
                }

                /**
                 * Fetches page 1, size 25, of group check-ins for this place; failures are only
                 * logged, and the view is left as it is.
                 */
                private void loadAssocs() {
                    associationHelper.getGroupCheckins(placeId, 1, 25, new Observer<GroupCheckinResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Failed to fetch assocs");
                        }

                        @Override
                        public void onNext(GroupCheckinResponse groupCheckinResponse) {
                            // The view is given the groups to hide before handleAssocs loads any
                            // non-empty list.
                            if (getView() != null) {
                                getView().hideAssocs(groupCheckinResponse.getGroups());
                            }
                            handleAssocs(groupCheckinResponse.getGroups());
                        }
                    });
                }

                /**
                 * Does nothing without a view, and loads nothing into the view for an empty list.
                 */
                private void handleAssocs(List<Group> groups) {
                    if (getView() == null) return;
                    if (!groups.isEmpty()) {
                        getView().loadAssocs(groups);
                    }
                }

                /**
                 * If the primary journal is already enrolled in the care plan, opens its screen in
                 * this Flow; otherwise starts the care plan's get-started flow through the
                 * Application context. A null plan does nothing.
                 */
                public void openCarePlan(CarePlan carePlan) {
                    if (carePlan == null) return;

                    boolean enrolledToCarePlan = carePlanHelper.isJournalEnrolledToCarePlan(
                            appSession.getPrimaryJournal().getId(), carePlan.getId());

                    if (enrolledToCarePlan) {
                        flow.goTo(new CarePlanPropScreen(carePlan.getId(), false));
                    } else {
                        carePlanHelper.launchCarePlanGetStarted(carePlan.getId(), application);
                    }
                }

                public void goToAssociationScreen() {
                    flow.goTo(new AssociationScreen(placeId));
                }

                public String getGroupCheckinRep() {
                    // The preference key is the session user's id followed by "REP_GROUP_KEY"; ""
                    // is returned when it has never been stored.
                    return sharedPreferences.getString(appSession.getUser().getId() + "REP_GROUP_KEY", "");
                }

                /**
                 * Forwards a screen name to TrackingHelper, the same call onLoad makes for this
                 * screen.
                 */
                public void trackState(String category) {
                    trackingHelper.trackState(category);
                }
            }
        }
