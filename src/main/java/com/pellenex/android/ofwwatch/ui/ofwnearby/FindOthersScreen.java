/*
 * Defines the Find Others screen, which lists fixed Work, Home and Current-location entries
 * followed by care plan groups, nearby search results or geofences. The screen hands its action
 * bar Config to a Dagger module, and the singleton Presenter drives the view. onLoad registers on
 * the event bus, fills in missing home and work places from the local database, then fetches care
 * plans. Each result list is built on an IO thread and delivered on the main thread. Location
 * arrives as a CurrentLocation bus event, which can complete a pending home or work check-in.
 * dropView cancels both tracked requests and unregisters from the bus.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.pellenex.android.ofwwatch.data.helpers.GeoFenceHelper;
import com.pellenex.android.ofwwatch.data.helpers.GoogleHelper;
import com.pellenex.android.ofwwatch.data.helpers.PlaceHelper;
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
import com.pellenex.android.ofwwatch.data.model.nearbysearch.NearbySearchResults;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.SearchNearbyLocation;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.ofwnearby.ofwnearbycategory.OfwNearbyCategoryScreen;
import com.pellenex.android.ofwwatch.util.AssetsUtil;
import com.pellenex.android.ofwwatch.util.Lists;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.squareup.otto.Subscribe;

import dagger.Provides;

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

@Layout(R.layout.view_find_others)
@Transition({R.animator.slide_in_bot, R.animator.slide_out_top,
	          R.animator.slide_in_top,R.animator.slide_out_bot})
public class FindOthersScreen extends TransitionScreen
{
  // One Config per screen instance. The module hands this same object to the Presenter, which
  // later sets its toolbar and right menu action on it.
  private final ActionBarPresenter.Config actionBarConfig =
      new ActionBarPresenter.Config(
	      true,
	      false,
	      "Find Others",
	      null);

  // Restoring from a parcel reads nothing and builds a fresh screen; the Config is recreated by
  // the field initializer.
  public static final TransitionScreen.ScreenCreator CREATOR = new ScreenCreator<FindOthersScreen>() {
    @Override protected FindOthersScreen doCreateFromParcel(Parcel in)
    {
      return new FindOthersScreen();
    }

    @Override public FindOthersScreen[] newArray(int size)
    {
      return new FindOthersScreen[size];
    }
  };

  // Using the class name gives every FindOthersScreen instance the same Mortar scope name.
  @Override public String getMortarScopeName()
  {
    return this.getClass().getName();
  }

  @Override public Object getDaggerModule()
  {
    // A new module is created on each call, but it wraps this screen's own Config, so the
    // Presenter receives that exact object.
    return new Module(actionBarConfig);
  }

  // Builds on the graph of MainScreen.Module; this module adds only the Config binding.
  @dagger.Module(addsTo = MainScreen.Module.class,
      injects = FindOthersView.class,
      library = true)
  public static class Module
  {
    private final ActionBarPresenter.Config actionBarConfig;

    public Module(ActionBarPresenter.Config actionBarConfig)
    {
      this.actionBarConfig = actionBarConfig;
    }

    @Provides ActionBarPresenter.Config provideActionBarConfig()
    {
      return actionBarConfig;
    }
  }

  // One Presenter per scope, so paging fields and the pending category persist across view
  // reloads, while onLoad recreates the result lists.
  @Singleton
  public static class Presenter extends ViewPresenter<FindOthersView>
  {
    /**
     * Page size for the geofence requests made in loadPlaces and loadNext.
     */
    private final int perPage = 25;
    private final Flow flow;
    private final ActionBarPresenter actionBarPresenter;
    private final ActionBarPresenter.Config actionBarConfig;
    private final Application application;
    private final AppSession appSession;
    private final UserHelper userHelper;
    private final WindowOwnerPresenter windowOwnerPresenter;
    private final GeoFenceHelper geoFenceHelper;
    private final SharedPreferences syncserviceSharedPrefs;
    private final GoogleHelper googleHelper;
    private final PlaceHelper placeHelper;
    private final ContentPresenter.Presenter contentPresetner;
    private final CarePlanHelper carePlanHelper;
    /**
     * Kept so dropView can cancel them. loadPlacesSubs is overwritten by each loadPlaces or
     * loadGooglePlaces call, so it always holds the latest request.
     */
    private Subscription loadClusterSubs;
    private Subscription loadPlacesSubs;
    /**
     * Set when a disabled Home or Work entry is tapped. proceedToCheckIn reads it to pick the
     * check-in, and a successful check-in resets it to empty.
     */
    private String category;
    /**
     * Gate that lets one CurrentLocation event run proceedToCheckIn, after which it closes until
     * setProceed(true) opens it again.
     */
    private Boolean isProceedToCheckIn;
    /**
     * When true, the next nearby search response appends to the kept results instead of replacing
     * them. It is set through loadmore.
     */
    private Boolean isLoadMore = false;
    /**
     * Last location joined as "lat,lng". While it is non-null the Current entry is enabled;
     * loadGooglePlaces clears it when a search completes.
     */
    private String currentlatlng;
    /**
     * Raw coordinates used by checkIn. If both are zero, there is no location yet.
     */
    private Double currentLatitude = 0.0, currentLongitude = 0.0;
    /**
     * Page number from the last geofence response. Page 1 makes buildClusters replace the list and
     * include the three fixed entries.
     */
    private int currentPage;
    private boolean hasNextPage;

    /**
     * Nearby search responses and their flattened results. Both are cleared on a fresh search and
     * appended to on load more.
     */
    private List<SearchNearbyLocation> searchNearbyLocation;
    private List<NearbySearchResults> nearbySearchResultsList;

    /**
     * String forms of the coordinates, set only for a nonzero location. loadGooglePlaces treats
     * null or "0.0" as unavailable.
     */
    private String currentlat;
    private String currentlng;
    /**
     * Page token from the last nearby response; empty for the first page.
     */
    private String nextPageToken = "";

    /**
     * Parses a nearby result's geometry JSON, first into Location and then its location member
     * into LatLng.
     */
    private Gson gson = new Gson();

    @Inject public Presenter(Flow flow,
                             ActionBarPresenter actionBarPresenter,
                             ActionBarPresenter.Config actionBarConfig,
                             Application application,
                             AppSession appSession,
                             UserHelper userHelper,
                             GeoFenceHelper geoFenceHelper,
                             WindowOwnerPresenter windowOwnerPresenter,
                             GoogleHelper googleHelper,
                             PlaceHelper placeHelper,
                             ContentPresenter.Presenter contentPresetner,
                             CarePlanHelper carePlanHelper)
    {
      this.flow = flow;
      this.actionBarPresenter = actionBarPresenter;
      this.actionBarConfig = actionBarConfig;
      this.application = application;
      this.appSession = appSession;
      this.userHelper = userHelper;
      this.windowOwnerPresenter = windowOwnerPresenter;
      this.geoFenceHelper = geoFenceHelper;
      // Mode 0 is Context.MODE_PRIVATE.
      this.syncserviceSharedPrefs = application.getSharedPreferences("com.pellenex.android.ofwwatch.shared_pref",
          0);
      this.googleHelper = googleHelper;
      this.placeHelper = placeHelper;
      this.contentPresetner = contentPresetner;
      this.carePlanHelper = carePlanHelper;
    }

    @Override
    protected void onLoad(Bundle savedInstanceState)
    {
      super.onLoad(savedInstanceState);
      // Returns before bus registration when there is no view; dropView tolerates the later
      // unregister failing.
      if (getView() == null)
      {
        return;
      }

      // Registering must come before getCurrentLocation below, so the reply to its GetLocation
      // post reaches onSetCurrentLocation.
      BusProvider.getInstance().register(this);
      //handle buttons
      actionBarConfig.setRightMenuAction(
          new ActionBarPresenter.MenuAction("", R.drawable.ic_navigation_close, new Action0()
          {
            @Override
            public void call()
            {
              contentPresetner.getActivity().finish();
            }
          }));

      // Recreated on each load, discarding results that belonged to an earlier view.
      nearbySearchResultsList = new ArrayList<>();
      searchNearbyLocation = new ArrayList<>();

      // The Config is given the new view's toolbar before being applied, because each loaded view
      // brings its own toolbar.
      actionBarConfig.setToolbar(getView().getToolbar());
      actionBarPresenter.setConfig(actionBarConfig);

      // Opening the gate before getCurrentLocation lets the first location reply run
      // proceedToCheckIn once. With no pending category, that reloads the list, now with the
      // Current entry enabled.
      isProceedToCheckIn = false;
      loadClusters();
      setProceed(true);
      getCurrentLocation();
    }

    public void onViewFocused()
    {
      // Reapplies this screen's Config to the shared ActionBarPresenter when the view regains
      // focus.
      actionBarPresenter.setConfig(actionBarConfig);
    }

    @Override
    public void dropView(FindOthersView view)
    {
      // Cancels pending loads so their callbacks do not act on a dropped view.
      if (loadClusterSubs != null && !loadClusterSubs.isUnsubscribed())
      {
        loadClusterSubs.unsubscribe();
      }

      if (loadPlacesSubs != null && !loadPlacesSubs.isUnsubscribed())
      {
        loadPlacesSubs.unsubscribe();
      }

      try
      {
        // Otto throws when unregistering an object that is not registered, as happens when onLoad
        // returned early; the failure is only logged.
        BusProvider.getInstance().unregister(this);

      }
      catch (Exception e)
      {
        Timber.w(e, "Error");
      }

      super.dropView(view);
    }

    public void loadClusters()
    {
      // When home and work are both already in the session, the database lookup is skipped and
      // care plans load directly.
      if (appSession.getUser().getPlaces() != null &&
          appSession.getUser().getPlaces().getWork() != null &&
          appSession.getUser().getPlaces().getHome() != null )
      {
        if( currentlatlng !=null){
          getMyCarePlansFromDb();
        }else{
          getMyCarePlansFromDb();
        }

      }
      else
      {
        // Otherwise the missing places are filled from the local database on an IO thread. Care
        // plans are then fetched on the main thread, whether or not that step succeeded.
        loadClusterSubs = Observable
            .create(new Observable.OnSubscribe<Void>()
            {
              @Override
              public void call(Subscriber<? super Void> subscriber)
              {
                // If a stored user record exists, its places replace whatever places the session
                // user held.
                User currentUser = Select.from(User.class)
                    .where(Condition.prop("_id").eq(appSession.getUser().getId()))
                    .first();
                if (currentUser != null)
                {
                  currentUser.prepareFromDb();
                  appSession.getUser().setPlaces(currentUser.getPlaces());
                }

                // Ensures a non-null UserPlaces, so the home and work checks below never
                // dereference null.
                if (appSession.getUser().getPlaces() == null)
                {
                  appSession.getUser().setPlaces(new UserPlaces());
                }

                if (appSession.getUser().getPlaces().getHome() == null)
                {
                  // Falls back to this user's first stored check-in with category "home"; its
                  // coordinates become the session's home.
                  Place homeCheckin = Select.from(Place.class)
                      .where(
                          Condition.prop("categories")
                              .eq(Place.Categories.HOME.name().toLowerCase()),
                          Condition.prop("user_id").eq(
                              appSession.getUser()
                                  .getId()))
                      .first();
                  if (homeCheckin != null)
                  {
                    UserDataLatLng home = new UserDataLatLng();
                    home.setCategory(homeCheckin.getCategories());
                    home.setLat(homeCheckin.getLatitude());
                    home.setLng(homeCheckin.getLongitude());
                    appSession.getUser().getPlaces().setHome(home);
                  }
                }

                if (appSession.getUser().getPlaces().getWork() == null)
                {
                  // The same fallback for work, using the first stored check-in with category
                  // "work".
                  Place workCheckin = Select.from(Place.class)
                      .where(
                          Condition.prop("categories")
                              .eq(Place.Categories.WORK.name().toLowerCase()),
                          Condition.prop("user_id").eq(
                              appSession.getUser()
                                  .getId()))
                      .first();
                  if (workCheckin != null)
                  {
                    UserDataLatLng work = new UserDataLatLng();
                    work.setCategory(workCheckin.getCategories());
                    work.setLat(workCheckin.getLatitude());
                    work.setLng(workCheckin.getLongitude());
                    appSession.getUser().getPlaces().setWork(work);
                  }
                }

                // No value is emitted; the observer reacts only to completion or error.
                subscriber.onCompleted();
              }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ObserverAdapter<Void>()
            {
              @Override
              public void onCompleted()
              {
                getMyCarePlansFromDb();
              }

              @Override
              public void onError(Throwable e)
              {
                Timber.e(e, "Failed to get user places from db.");
                // Care plans still load after a failure, and the Home or Work entry is shown
                // disabled wherever its place remains null.
                getMyCarePlansFromDb();
              }
            });
      }
    }

    private void loadPlaces()
    {
      // Requests page 1 of geofences for the user's country. A null or empty response ends paging
      // and shows the error fallback.
      loadPlacesSubs = geoFenceHelper.getGeoFenceServiceByCountry(
          appSession.getUser().getCountry(), 1, perPage,
          new Observer<GeoFenceResponse>()
          {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
              Timber.e(e, "Failed to get geo fences from the db.");
              handleFailure();
            }

            @Override
            public void onNext(GeoFenceResponse geoFenceResponse)
            {
              if (geoFenceResponse == null || Lists.isEmpty(geoFenceResponse.getFences()))
              {
                hasNextPage = false;
                handleFailure();
                return;
              }

              // The page the server reports decides whether buildClusters replaces the list or
              // appends to it.
              currentPage = geoFenceResponse.getPage();
              hasNextPage = geoFenceResponse.hasNext();
              buildClusters(geoFenceResponse.getFences());
            }


          });
    }

    public void loadmore(boolean isMore)
    {
      // Affects only the next loadGooglePlaces response, which resets it to false after appending.
      isLoadMore = isMore;
    }

    public void loadGooglePlaces(final String latlng, String place)
    {
      // A location is required. With none, or with both coordinates at "0.0", only the fixed
      // entries are shown, along with an error dialog.
      if( (currentlng == null && currentlat == null) ){
        handleFailure();
      }
      else if( currentlng.trim().equals("0.0") && currentlat.trim().equals("0.0") ){
        handleFailure();
      }
      else {
        //showloading
        if (!isLoadMore)
        {
          nextPageToken = "";
          getView().showProgressDialog(getView().getString(R.string.loading));
        }

        //use the given location, or the current one when none is given
        String currenLatLng = currentlat + "," + currentlng;
        if( latlng !=null ){
          if( !latlng.isEmpty() ){
            currenLatLng = latlng;
          }
        }

        loadPlacesSubs = geoFenceHelper.getNearbyLocation(currenLatLng, nextPageToken, place,
            new Observer<SearchNearbyLocation>() {
              @Override public void onCompleted()
              {
                if(getView() != null){
                  getView().hideProgressDialog();
                  getView().StopRefresh();
                }
                // Lists built after this point show Current as disabled until the next
                // CurrentLocation event arrives.
                currentlatlng = null;
              }

              @Override public void onError(Throwable e) {
                if(getView() != null) {
                  getView().hideProgressDialog();
                  getView().StopRefresh();
                }
                handleFailure();
                Timber.e("Error", e);
              }

              @Override
              public void onNext(SearchNearbyLocation nearbySearchResults) {

                //next token
                if( nearbySearchResults.getPagetoken() == null){
                  hasNextPage = false;
                }else{
                  hasNextPage = true;
                }

                //status_zero
                if( nearbySearchResults.getStatus().equals(GoogleHelper.statusZero) ){
                  getView().setEmptyVisibility(true);
                  hasNextPage = false;
                }else{
                  getView().setEmptyVisibility(false);
                }


                // Load more adds this page to the kept results and rebuilds the list from all of
                // them; a fresh search clears both lists first.
                if( isLoadMore ){
                  nextPageToken = nearbySearchResults.getPagetoken();
                  searchNearbyLocation.add(nearbySearchResults);

                  nearbySearchResultsList.addAll(nearbySearchResults.getResults());
                  buildNearbyPlaceClusters(nearbySearchResultsList);

                  isLoadMore = false;
                }else {
                  nextPageToken = nearbySearchResults.getPagetoken();
                  searchNearbyLocation.clear();
                  nearbySearchResultsList.clear();

                  searchNearbyLocation.add(nearbySearchResults);
                  nearbySearchResultsList.addAll(nearbySearchResults.getResults());

                  buildNearbyPlaceClusters(nearbySearchResultsList);

                }
              }
            }
        );
      }
    }

    /**
     * Shows the connection or GPS error and clears every loading indicator. It then shows only the
     * three fixed entries, so Home, Work and Current stay usable.
     */
    private void handleFailure()
    {
      if ((getView() != null))
      {
        getView().showErrorDialog(R.string.get_internet_gps_failed);
        getView().setEmptyVisibility(false);
        getView().StopRefresh();
        getView().showLoading(false);
        getView().hideProgressDialog();

      }
      final List<ClusteredUserCheckins> clusters = new ArrayList<>();
      clusters.add(buildNearWorkCluster());
      clusters.add(buildNearHomeCluster());
      clusters.add(buildNearCurrentCluster());
      populateView(clusters);
    }

    private void handleButtons(){
      final List<ClusteredUserCheckins> clusters = new ArrayList<>();
      clusters.add(buildNearWorkCluster());
      clusters.add(buildNearHomeCluster());
      clusters.add(buildNearCurrentCluster());
      populateView(clusters);
    }

    /**
     * Tells the view about a failed next page by passing null to addToList.
     */
    private void handleLoadNextFailure()
    {
      if ((getView() != null))
      {
        getView().addToList(null);
      }
    }

    private ClusteredUserCheckins buildNearMeCluster()
    {
      final ClusteredUserCheckins nearMeCluster =
          new ClusteredUserCheckins("check_ins_nearby",
              application.getString(R.string.checkins_nearby_cluster_name),
              null);

      nearMeCluster.setAvatar(appSession.getUser().getAvatar());

      return nearMeCluster;
    }

    /**
     * Enabled with the saved home coordinates as "lat,lng" when home is known. Otherwise it is
     * disabled with a setup prompt, and tapping it starts the set-home flow in viewCheckIns.
     */
    private ClusteredUserCheckins buildNearHomeCluster()
    {
      final ClusteredUserCheckins nearHomeCluster =
          new ClusteredUserCheckins("check_ins_nearby_home",
              application.getString(R.string.checkins_nearby_home_cluster_name),
              Place.Categories.HOME.name().toLowerCase());

      if (appSession.getUser().getPlaces() != null &&
          appSession.getUser().getPlaces().getHome() != null)
      {
        nearHomeCluster.setDisabled(false);
        nearHomeCluster.setDescription(null);
        nearHomeCluster.setAvatar(appSession.getUser().getAvatar());
        nearHomeCluster.setLatlng(appSession.getUser().getPlaces().getHome().getLat().toString() + "," +
                                  appSession.getUser().getPlaces().getHome().getLng().toString());
        nearHomeCluster.setName(FindOthersView.NAME_HOME);
        nearHomeCluster.setIcon("");
      }
      else
      {
        nearHomeCluster.setDisabled(true);
        nearHomeCluster.setAvatar(appSession.getUser().getAvatar());
        nearHomeCluster.setDescription(application.getString(R.string.home_not_setup_prompt));
      }

      return nearHomeCluster;
    }

    /**
     * Same as the home entry, for work. The id "check_ins_nearby_WORK", with uppercase WORK, must
     * match the literal that viewCheckIns compares against.
     */
    private ClusteredUserCheckins buildNearWorkCluster()
    {
      final ClusteredUserCheckins nearWorkClsuter =
          new ClusteredUserCheckins("check_ins_nearby_WORK",
              application.getString(R.string.checkins_nearby_work_cluster_name),
              Place.Categories.WORK.name().toLowerCase());

      if (appSession.getUser().getPlaces() != null &&
          appSession.getUser().getPlaces().getWork() != null)
      {
        nearWorkClsuter.setDisabled(false);
        nearWorkClsuter.setDescription(null);
        nearWorkClsuter.setAvatar(appSession.getUser().getAvatar());
        nearWorkClsuter.setLatlng(appSession.getUser().getPlaces().getWork().getLat().toString() + "," +
              appSession.getUser().getPlaces().getWork().getLng().toString());
        nearWorkClsuter.setName(FindOthersView.NAME_WORK);
        nearWorkClsuter.setIcon("");

      }
      else
      {
        nearWorkClsuter.setDisabled(true);
        nearWorkClsuter.setAvatar(appSession.getUser().getAvatar());
        nearWorkClsuter.setDescription(application.getString(R.string.work_not_setup_prompt));
      }

      return nearWorkClsuter;
    }

    /**
     * Enabled only while currentlatlng is set, and it carries that value as the entry's location.
     */
    private ClusteredUserCheckins buildNearCurrentCluster()
    {
      final ClusteredUserCheckins nearWorkClsuter =
          new ClusteredUserCheckins("check_ins_nearby_current",
              application.getString(R.string.checkins_nearby_current_cluster_name),
              Place.Categories.CURRENT.name().toLowerCase());

      if (currentlatlng != null)
      {
        nearWorkClsuter.setDisabled(false);
        nearWorkClsuter.setDescription(null);
        nearWorkClsuter.setAvatar(appSession.getUser().getAvatar());
        nearWorkClsuter.setLatlng(currentlatlng);
        nearWorkClsuter.setName(FindOthersView.NAME_CURRENT);
        nearWorkClsuter.setIcon("");

      }
      else
      {
        nearWorkClsuter.setDisabled(true);
        nearWorkClsuter.setAvatar(appSession.getUser().getAvatar());
        nearWorkClsuter.setDescription("Could not get Current Location");
      }

      return nearWorkClsuter;
    }

    private void populateView(List<ClusteredUserCheckins> clusters)
    {
      // Replaces the view's whole list; it does nothing while no view is attached.
      if ((getView() != null))
      {
        getView().populateList(clusters);
      }
    }


    private void addClusters(List<ClusteredUserCheckins> clusters)
    {
      // Appends below the existing list; it does nothing while no view is attached.
      if ((getView() != null))
      {
        getView().addToList(clusters);
      }
    }
    /**
     * On an IO thread, builds the three fixed entries plus one entry per nearby result, carrying
     * that result's icon and coordinates, then delivers the list on the main thread.
     */
    private void buildNearbyPlaceClusters(final List<NearbySearchResults> nearbySearchResultsList)
    {
      Observable
          .create(
          new Observable.OnSubscribe<List<ClusteredUserCheckins>>()
          {
            @Override
            public void call(Subscriber<? super List<ClusteredUserCheckins>> subscriber)
            {
              List<ClusteredUserCheckins> clusters = new ArrayList<>();

              clusters.add(buildNearWorkCluster());
              clusters.add(buildNearHomeCluster());
              clusters.add(buildNearCurrentCluster());

              for ( NearbySearchResults nearbySearchResults: nearbySearchResultsList)
              {
                ClusteredUserCheckins cluster =
                    new ClusteredUserCheckins(nearbySearchResults.get_id(),
                                              nearbySearchResults.getName(),
                                              Place.Categories.GOOGLE_PLACES.name().toLowerCase());
                cluster.setAvatar(nearbySearchResults.getIcon());
                cluster.copyItem(nearbySearchResults);

                //Read the place's coordinates from its geometry
                Location location_ = gson.fromJson(nearbySearchResults.getGeometry(), Location.class);
                LatLng latLng_ = gson.fromJson(location_.getLocation(), LatLng.class);
                cluster.setLatlng(latLng_.getLatitude() +","+latLng_.getLongitude());

                clusters.add(cluster);
              }

              subscriber.onNext(clusters);
              subscriber.onCompleted();
            }
          })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<List<ClusteredUserCheckins>>()
          {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
              Timber.e(e, "Failed to build check in clusters.");

              // A failed fresh build shows the fallback list; a failed load more only reports the
              // failed page.
              if (!isLoadMore)
                handleFailure();
              else
                handleLoadNextFailure();
            }

            @Override
            public void onNext(List<ClusteredUserCheckins> clusters)
            {
              if (!isLoadMore)
                populateView(clusters);
              else
                addClusters(clusters);
            }
          });
    }

    /**
     * Follows the same pattern, but each care plan becomes an entry with category "others" and its
     * icon as avatar. viewCheckIns opens such entries with the care plan category.
     */
    private void buildGroups(final List<CarePlan> carePlans){
      Observable
          .create(
              new Observable.OnSubscribe<List<ClusteredUserCheckins>>()
              {
                @Override
                public void call(Subscriber<? super List<ClusteredUserCheckins>> subscriber)
                {
                  List<ClusteredUserCheckins> clusters = new ArrayList<>();

                  clusters.add(buildNearWorkCluster());
                  clusters.add(buildNearHomeCluster());
                  clusters.add(buildNearCurrentCluster());

                  for ( CarePlan carePlan: carePlans)
                  {
                    ClusteredUserCheckins cluster =
                        new ClusteredUserCheckins(carePlan.getId(),
                            carePlan.getTitle(),
                            Place.Categories.OTHERS.name().toLowerCase(),carePlan.getIcon());
                    cluster.setAvatar(carePlan.getIcon());
                    clusters.add(cluster);
                  }

                  subscriber.onNext(clusters);
                  subscriber.onCompleted();
                }
              })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<List<ClusteredUserCheckins>>()
          {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
              Timber.e(e, "Failed to build check in clusters.");

              if (!isLoadMore)
                handleFailure();
              else
                handleLoadNextFailure();
            }

            @Override
            public void onNext(List<ClusteredUserCheckins> clusters)
            {
              if (!isLoadMore)
                populateView(clusters);
              else
                addClusters(clusters);
            }
          });
    }

    private void buildClusters(final List<Fence> geoFences)
    {
      Observable
          .create(
          new Observable.OnSubscribe<List<ClusteredUserCheckins>>()
          {
            @Override
            public void call(Subscriber<? super List<ClusteredUserCheckins>> subscriber)
            {
              List<ClusteredUserCheckins> clusters = new ArrayList<>();

              // Only the first page includes the fixed entries, because later pages are appended
              // below them.
              if (currentPage == 1)
              {
                clusters.add(buildNearWorkCluster());
                clusters.add(buildNearHomeCluster());
                clusters.add(buildNearCurrentCluster());
              }

              for (Fence geoFence : geoFences)
              {
                ClusteredUserCheckins cluster =
                    new ClusteredUserCheckins(geoFence.getId(),
                                              geoFence.getName(),
                                              Place.Categories.GEO_PLACES.name().toLowerCase());

                // Every geofence entry uses the same bundled places icon.
                cluster.setAvatar(AssetsUtil.getDrawableResourcePath(R.drawable.ic_places));

                clusters.add(cluster);
              }

              subscriber.onNext(clusters);
              subscriber.onCompleted();
            }
          })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<List<ClusteredUserCheckins>>()
          {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
              Timber.e(e, "Failed to build check in clusters.");

              // On page 1 a failure shows the fallback list; on later pages it reports the failed
              // page.
              if (currentPage == 1)
                handleFailure();
              else
                handleLoadNextFailure();
            }

            @Override
            public void onNext(List<ClusteredUserCheckins> clusters)
            {
              if (currentPage == 1)
                populateView(clusters);
              else
                addClusters(clusters);
            }
          });
    }

    /**
     * True once a response had no next page, an empty fence list, or a zero-results status.
     */
    public boolean isLastPage()
    {
      return !hasNextPage;
    }

    /**
     * Requests currentPage + 1; for example, after page 2 it asks for page 3 with 25 fences per
     * page.
     */
    public void loadNext()
    {
      geoFenceHelper.getGeoFenceServiceByCountry(
          appSession.getUser().getCountry(), (currentPage + 1), perPage,
          new Observer<GeoFenceResponse>()
          {
            @Override
            public void onCompleted()
            {
            }

            @Override
            public void onError(Throwable e)
            {
              Timber.w(e, "Failed to get next page.");

              handleLoadNextFailure();
            }

            @Override
            public void onNext(GeoFenceResponse geoFenceResponse)
            {
              if (geoFenceResponse == null || Lists.isEmpty(geoFenceResponse.getFences()))
              {
                hasNextPage = false;
                handleLoadNextFailure();
                return;
              }

              currentPage = geoFenceResponse.getPage();
              hasNextPage = geoFenceResponse.hasNext();
              buildClusters(geoFenceResponse.getFences());
            }
          });
    }

    public void setCategory(String categoryClicked){
      category = categoryClicked;
    }

    public void getCurrentLocation()
    {
      // Posts a location request on the bus; replies arrive at onSetCurrentLocation and
      // onErrorCurrentLocation.
      BusProvider.getInstance().post(new GetLocation());
    }

    public void viewCheckIns(ClusteredUserCheckins cluster)
    {

      if (cluster != null)
      {

        // Tapping a disabled fixed entry offers setup. Work or Home records the pending category
        // and opens the set-location dialog; Current asks for the location again.
        if (cluster.isDisabled())
        {
          if (getView() != null)
          {
              if (cluster.getClusterId().equals("check_ins_nearby_WORK"))
              {
                setCategory(Place.Categories.WORK.toString());
                getView().showDialogSetWorkLocation();
              }
              else if (cluster.getClusterId().equals("check_ins_nearby_home"))
              {
                setCategory(Place.Categories.HOME.toString());
                getView().showDialogSetHomeLocation();
              }
              else if (cluster.getClusterId().equals("check_ins_nearby_current"))
              {
                BusProvider.getInstance().post(new GetLocation());
              }
          }

        }
        else
        {
          // Enabled fixed entries open the category screen. Current passes its stored "lat,lng",
          // while Home and Work pass an empty string.
          if (cluster.getClusterId().equals("check_ins_nearby_home"))
          {
            flow.goTo(new OfwNearbyCategoryScreen(cluster.getClusterId(),
                cluster.getClusterName(),
                Place.Categories.HOME.toString().toLowerCase(),""));
          }
          else if (cluster.getClusterId().equals("check_ins_nearby_WORK"))
          {
            flow.goTo(new OfwNearbyCategoryScreen(cluster.getClusterId(),
                cluster.getClusterName(),
                Place.Categories.WORK.toString().toLowerCase(),""));
          }
          else if (cluster.getClusterId().equals("check_ins_nearby_current"))
          {
            flow.goTo(new OfwNearbyCategoryScreen(cluster.getClusterId(),
                cluster.getClusterName(),
                Place.Categories.PLACES.toString().toLowerCase(),cluster.getLatlng()));
          }
          else
          {
              // Care plan entries open the summary screen with a fixed care plan category; places
              // and geofences pass their own category and location.
              if( cluster.getCategory().equals(Place.Categories.OTHERS.name().toLowerCase() ) ){
                flow.goTo(new CheckinSummaryScreen(cluster.getClusterId(),
                        cluster.getClusterName(),
                    "check_ins_nearby_careplan",cluster.getLatlng() ));
              }else{
                flow.goTo(new CheckinSummaryScreen(cluster.getClusterId(),
                        cluster.getClusterName(),
                        cluster.getCategory(),cluster.getLatlng()));
              }
          }
        }
      }
    }



    @Subscribe
    public void onSetCurrentLocation(CurrentLocation currentLocation)
    {
      // The location is stored even when both coordinates are 0.0, which enables the Current
      // entry. Only a nonzero location sets currentlat and currentlng and may continue a pending
      // check-in.
      String latlng = currentLocation.getLatitude() + "," + currentLocation.getLongitude();
      currentLatitude = currentLocation.getLatitude();
      currentLongitude = currentLocation.getLongitude();
      currentlatlng = latlng;

      // Passes when either coordinate is nonzero: (0.0, 0.0) stops here, while (0.0, 121.0)
      // proceeds.
      if( ( currentLocation.getLatitude() != 0.0 ) || ( currentLocation.getLongitude() != 0.0 ) )         {
        currentlat = String.valueOf(currentLocation.getLatitude());
        currentlng = String.valueOf(currentLocation.getLongitude());

        proceedToCheckIn();
      }
    }

    public void setProceed(Boolean proceed){
      isProceedToCheckIn = proceed;
    }

    public void proceedToCheckIn(){
      // Acts once per opening of the gate. A pending Work or Home category posts that check-in,
      // and a null or empty category reloads the list. Any other category does nothing, but the
      // gate still closes.
      if( isProceedToCheckIn ){
        if(category != null && !category.isEmpty()){
          if(category.equals(Place.Categories.WORK.toString())){
            checkIn(Place.Categories.WORK.toString());
          } else if(category.equals(Place.Categories.HOME.toString())) {
            checkIn(Place.Categories.HOME.toString());
          }
        }else{
          loadClusters();
        }

        setProceed(false);
      }
    }

    public String getCategory(){
      return category;
    }

    /**
     * A position where both coordinates are zero counts as no location, so nothing is
     * posted.
     */
    public void checkIn(final String type){
      // Requires an attached view. A location of exactly (0, 0) counts as none and only shows a
      // toast.
      getView().showProgressDialog("Loading...");
      if (currentLongitude == 0d && currentLatitude == 0d)
      {
        Toast.makeText(application, R.string.provide_location, Toast.LENGTH_SHORT).show();
        getView().hideProgressDialog();
      }
      else
      {
        Place place = new Place();
        place.setLatitude(currentLatitude);
        place.setLongitude(currentLongitude);
        place.setCategories(type);
        placeHelper.postCheckIn(place, new Observer<Place>()
        {
          @Override
          public void onCompleted()
          {
          }

          @Override
          public void onError(Throwable e)
          {
            if (getView() != null)
            {
              getView().hideProgressDialog();
              getView().showDialog("Error",
                  getView().getResources().getString(R.string.generic_error_message));
            }
          }

          @Override
          public void onNext(Place placeResponse)
          {
            if (getView() != null)
            {
              getView().hideProgressDialog();
            }
            // On success, the returned coordinates become the session user's work or home,
            // creating that entry if it is missing.
            User user = appSession.getUser();

            if (type.equals(Place.Categories.WORK.toString()))
            {
              UserPlaces userPlaces = user.getPlaces();
              UserDataLatLng userDataLatLng = userPlaces.getWork();
              if (userDataLatLng == null)
              {
                userDataLatLng = new UserDataLatLng();
              }
              userDataLatLng.setLat(placeResponse.getLatitude());
              userDataLatLng.setLng(placeResponse.getLongitude());
              userPlaces.setWork(userDataLatLng);
              user.setPlaces(userPlaces);
            }
            else if (type.equals(Place.Categories.HOME.toString()))
            {
              UserPlaces userPlaces = user.getPlaces();
              UserDataLatLng userDataLatLng = userPlaces.getHome();
              if (userDataLatLng == null)
              {
                userDataLatLng = new UserDataLatLng();
              }
              userDataLatLng.setLat(placeResponse.getLatitude());
              userDataLatLng.setLng(placeResponse.getLongitude());
              userPlaces.setHome(userDataLatLng);
              user.setPlaces(userPlaces);
            }


            userHelper.saveUserChangesToDb(user, true);
            if (getView() != null)
            {
              getView().showSnackBar(true);
            }
            // Reloading rebuilds the list so the newly set Home or Work entry shows as enabled.
            loadClusters();
            // Clearing the category means the next location event with the gate open just reloads
            // the list.
            category = "";
          }
        });
      }

    }


    public ViewGroup getViews(){
      return getView();
    }

    @Subscribe
    public void onErrorCurrentLocation(LocationUnavailable locationUnavailable){
      if ((getView() != null)){
      }
    }

    private void getMyCarePlansFromDb()
    {
      // Falls back to an empty journal id when the primary journal has none.
      String getId = "";
      if( appSession.getPrimaryJournal().getId() != null ){
        getId = appSession.getPrimaryJournal().getId();
      }

      carePlanHelper
          .getMyCarePlansCountryFromDb(getId,
              new Observer<List<CarePlan>>()
              {
                @Override
                public void onCompleted()
                {

                }

                @Override
                public void onError(Throwable e)
                {
                  // A failed lookup still shows the three fixed entries.
                  handleFailure();
                  Timber.w(e, "Error");
                }

                @Override
                public void onNext(List<CarePlan> carePlans)
                {
                  // Care plans become list entries only while a view is attached.
                  if ((getView() != null))
                  {
                    buildGroups(carePlans);
                  }
                }
              });
    }
  }
}
