/*
 * Defines a Flow screen showing a two-tab "Latest"/"Nearest" list of people around a place, plus
 * its Dagger module and presenter. The screen's five strings are written to a Parcel, turned into
 * a Module whose provider methods expose them, and injected into Presenter. On load the presenter
 * registers on the event bus, reads the last stored coordinates and saved tab from shared
 * preferences, then either uses those coordinates at once or asks for the current location after
 * one second and waits for a bus reply. proceedToFindOthers then resolves a latitude and
 * longitude, falling back to the user's work or home place, and either fills the tabs or shows an
 * error. On scope exit the backstack and selected tab are saved.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.data.model.bus.CurrentLocation;
import com.pellenex.android.ofwwatch.data.model.bus.GetLocation;
import com.pellenex.android.ofwwatch.data.model.bus.LocationUnavailable;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.Strings;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.functions.Action0;

import timber.log.Timber;

@Layout(R.layout.view_find_others_main)
@Transition({
    R.animator.slide_in_bot, R.animator.slide_out_left, R.animator.slide_in_left,
    R.animator.slide_out_right
})
public class FindOthersMainScreen extends TransitionScreen {
  private final ActionBarPresenter.Config actionBarConfig;
  private final String latlng;
  private final String category;
  private final String placeName;
  private final String filterType;
  private final String filterValue;

  public FindOthersMainScreen(String latlng, String category, String placeName, String filterType, String filterValue) {
    // Built once per screen and handed to the module; the title is placeName and no menu action is
    // set.
    this.actionBarConfig = new ActionBarPresenter.Config(true, true, placeName, null);
    this.latlng = latlng;
    this.category = category;
    this.placeName = placeName;
    this.filterType = filterType;
    this.filterValue = filterValue;
  }

  @Override public String getMortarScopeName() {
    // The scope name varies with latlng, so two screens with the same class but different
    // coordinates get separate Mortar scopes, while equal coordinates share one.
    return getClass().getName() + latlng;
  }

  @Override public Object getDaggerModule() {
    // A fresh Module is made on each call from the same final fields, so every module for this
    // screen holds equal values.
    return new Module(actionBarConfig, latlng, category, placeName, filterType, filterValue);
  }

  @dagger.Module(
      addsTo = MainScreen.Module.class,
      injects = FindOthersMainView.class,
      library = true
  )
  public static class Module {
    private final ActionBarPresenter.Config actionBarConfig;
    private final String latlng;
    private final String category;
    private final String placeName;
    private final String filterType;
    private final String filterValue;

    public Module(ActionBarPresenter.Config actionBarConfig, String latlng, String category, String placeName, String filterType, String filterValue) {
      this.actionBarConfig = actionBarConfig;
      this.latlng = latlng;
      this.category = category;
      this.placeName = placeName;
      this.filterType = filterType;
      this.filterValue = filterValue;
    }

    @Provides @Named("placeName") String providePlaceName() {
      return placeName;
    }

    @Provides @Named("latlng") String provideLatLng() {
      return latlng;
    }

    @Provides @Named("category") String provideCategory() {
      return category;
    }

    @Provides @Named("filterType") String providefilterType() {
      return filterType;
    }

    @Provides @Named("filterValue") String providefilterValue() {
      return filterValue;
    }

    @Provides ActionBarPresenter.Config providesActionBarConfig() {
      return actionBarConfig;
    }
  }

  @Override protected void doWriteToParcel(Parcel parcel, int i) {
    // Array order is latlng, category, placeName, filterType, filterValue, which is also the
    // constructor's parameter order; doCreateFromParcel relies on it by index, so both sides must
    // change together.
    parcel.writeStringArray(new String[] { this.latlng, this.category, this.placeName, this.filterType, this.filterValue});
    super.doWriteToParcel(parcel, i);
  }

  public static TransitionScreen.ScreenCreator<FindOthersMainScreen> CREATOR =
      new TransitionScreen.ScreenCreator<FindOthersMainScreen>() {
        protected FindOthersMainScreen doCreateFromParcel(Parcel in) {
          // readStringArray needs an array whose length equals the written one and throws
          // otherwise, so this size must track the five entries written above.
          String[] data = new String[5];
          in.readStringArray(data);
          return new FindOthersMainScreen(
              data[0],
              data[1],
              data[2],
              data[3],
              data[4]
          );
        }

        public FindOthersMainScreen[] newArray(int size) {
          return new FindOthersMainScreen[size];
        }
      };

  @Singleton
  public static class Presenter extends ViewPresenter<FindOthersMainView> {
    private final Flow flow;
    private final ActionBarPresenter actionBarePresenter;
    private final ContentPresenter.Presenter contentPresetner;
    private ActionBarPresenter.Config actionBarConfig;
    /**
     * Bound to the looper of the thread that builds the presenter; used only for the one-second
     * delayed posts.
     */
    final Handler handler = new Handler();
    private final AppSession appSession;
    private final SharedPreferences syncserviceSharedPrefs;
    private final TrackingHelper trackingHelper;
    private SharedPreferences prefs;
    private final String category;
    private final String placeName;
    /**
     * Set only by checkLocation; decides between filling tabs and showing the error.
     */
    private Boolean hasLocation = false;
    private String latitude;
    private String longitude;
    /**
     * One-shot gate: setProceed(true) arms it, and proceedToFindOthers consumes it.
     */
    private boolean isProceedToFindOthers;
    private String filterType;
    private String filterValue;
    private ActionBarPresenter.MenuAction myStuffAction;
    /**
     * Static, so the selected tab is shared by every Presenter instance and setCurrentTab can
     * change it from outside.
     */
    private static FindOthersTab currentTab = FindOthersTab.Latest;
    private Boolean isPopulateTabsDone = false;
    private String latlng;
    private final Application application;

    @Inject public Presenter(Application application, Flow flow, ActionBarPresenter actionBarePresenter,
                             ActionBarPresenter.Config actionBarConfig, AppSession appSession, ContentPresenter.Presenter contentPresetner,
                             SharedPreferences syncserviceSharedPrefs, TrackingHelper trackingHelper,
                             @Named("category") String category, @Named("placeName") String placeName,
                             @Named("filterType") String filterType, @Named("filterValue") String filterValue,
                             @Named("latlng") String latlng) {
      this.application = application;
      this.flow = flow;
      this.actionBarePresenter = actionBarePresenter;
      this.actionBarConfig = actionBarConfig;
      this.appSession = appSession;
      this.syncserviceSharedPrefs = syncserviceSharedPrefs;
      this.category = category;
      this.placeName = placeName;
      this.contentPresetner = contentPresetner;
      this.filterType = filterType;
      this.filterValue = filterValue;
      this.trackingHelper = trackingHelper;
      this.latlng = latlng;
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      // Nothing is registered or initialised without a view, since init and the list setup read
      // from getView().
      if (getView() == null) {
        return;
      }

      // Registered before location handling starts so the CurrentLocation or LocationUnavailable
      // reply to a GetLocation post is received.
      BusProvider.getInstance().register(this);
      init();
      updateToolbar();
      // Cleared here and armed again inside initNearbyList, just before it starts either path.
      isProceedToFindOthers = false;
      initNearbyList();
    }

    @Override protected void onExitScope() {
      // Writes to the same "MyPrefsNearbyFile" that init reads; only find_others_tabs is read back
      // within this class.
      SharedPreferences.Editor editor = application.getApplicationContext().getSharedPreferences("MyPrefsNearbyFile",
          Context.MODE_PRIVATE).edit();
      editor.putString("find_others_backstack", flow.getBackstack().toString());
      editor.putString("find_others_tabs", currentTab.toString());
      editor.commit();
      super.onExitScope();
    }

    @Override public void dropView(FindOthersMainView view) {
      try {
        // Otto throws if this object was never registered, for example when onLoad returned early
        // for a null view; that exception is logged and ignored.
        BusProvider.getInstance().unregister(this);
      } catch (Exception e) {
        Timber.w(e, "Error");
      }

      super.dropView(view);
    }

    /**
     * A failed lookup still proceeds: checkLocation then falls back to the user's stored work or
     * home place.
     */
    @Subscribe public void onLocationUnavailable(LocationUnavailable event) {
      if (getView() == null) {
        return;
      }
      proceedToFindOthers();
    }

    @Subscribe
    public void onLocationFetched(CurrentLocation currentLocation) {
      if (currentLocation == null) {
        return;
      }

      if (getView() == null) {
        return;
      }

      // Only take the fetched location when no usable stored one exists
      if (latlng == null || latlng.trim().length() < 3) {
        // Example: latitude 14.5 and longitude 121.0 give "14.5,121.0", the format checkLocation
        // splits on the comma.
        this.latlng = currentLocation.getLatitude() + "," + currentLocation.getLongitude();
      }

      // Does nothing unless the gate was armed, so an event that arrives unrequested never fills
      // the tabs.
      proceedToFindOthers();
    }

    public void init() {
      String prefLat = "";
      String prefLng = "";
      SharedPreferences prefsSyncService = getView().getContext().getSharedPreferences(
          "com.pellenex.android.ofwwatch.shared_pref", Context.MODE_PRIVATE);
      this.prefs = getView().getContext().getSharedPreferences("MyPrefsNearbyFile", Context.MODE_PRIVATE);
      String prefTabs = prefs.getString("find_others_tabs", "");

      // Both keys are required; with either missing, both parts stay "" and latlng becomes ",",
      // whose length of 1 is below initNearbyList's threshold of 3, so a fresh location is
      // requested.
      if (prefsSyncService.contains("latest_latitude") && prefsSyncService.contains("latest_longitude")) {
        prefLat = prefsSyncService.getString("latest_latitude", "");
        prefLng = prefsSyncService.getString("latest_longitude", "");
      }

      // Always replaces the injected latlng, whatever value the screen carried.
      this.latlng = prefLat + "," + prefLng;

      // Any stored value other than "Nearest" (ignoring case), including "" on first run, selects
      // Latest.
      if (prefTabs.equalsIgnoreCase(FindOthersTab.Nearest.toString())) {
        this.currentTab = FindOthersTab.Nearest;
      } else {
        this.currentTab = FindOthersTab.Latest;
      }
    }

    public void initNearbyList() {
      getView().showProgress(true);
      // A length below 3 cannot hold "a,b", the shortest usable pair.
      if (this.latlng == null || this.latlng.trim().length() < 3) {
        // After 1000 ms the view is checked again, since it may have been dropped; the answer then
        // arrives through onLocationFetched or onLocationUnavailable.
        handler.postDelayed(new Runnable() {
          @Override public void run() {
            if (getView() != null) {
              setProceed(true);
              getCurrentLocation();
            }
          }
        }, 1000);

      } else {
        // Stored coordinates are used at once, without waiting for a location event.
        setProceed(true);
        proceedToFindOthers();
      }
    }

    private void populateTabs() {
      if (getView() == null) {
        return;
      }
      // Pages are added as latest then nearest, the titles use the same order, and selectTab uses
      // currentTab.ordinal() (Latest 0, Nearest 1), so enum order must match page order.
      getView().addScreen(new OFWNearbyScreen(category, placeName, "latest", latlng,
          Strings.buildFilter(filterType, filterValue)));
      getView().addScreen(new OFWNearbyScreen(category, placeName, "nearest", latlng,
          Strings.buildFilter(filterType, filterValue)));

      getView().setTitles(new String[] { "Latest", "Nearest" });
      getView().showTab(true);
      getView().showProgress(false);

      // The toolbar is updated again one second later.
      updateToolbarDelayed();

      // Set before selectTab, so trackState from here on updates currentTab, while tab callbacks
      // before this point leave the restored tab untouched.
      isPopulateTabsDone = true;

      getView().selectTab(currentTab.ordinal());
    }

    private void updateToolbarDelayed() {
      handler.postDelayed(new Runnable() {
        @Override public void run() {
          updateToolbar();
        }
      }, 1000);
    }

    private void updateToolbar() {

      if (getView() == null) {
        return;
      }

      // Close button when the backstack's text contains "EmptyScreen", or when the first entry
      // yielded by reverseIterator is a FindOthersMainScreen.
      if (flow.getBackstack().toString().contains("EmptyScreen") || flow.getBackstack().reverseIterator()
          .next().getScreen().toString().contains("FindOthersMainScreen")) {
        showCloseButton();
      } else if (category != null && !category.equalsIgnoreCase(Place.Categories.GOOGLE_PLACES.name()) && flow.getBackstack().size() <= 1) {
        showCloseButton();
      } else {
        this.actionBarConfig = new ActionBarPresenter.Config(true, true, placeName, null);
      }

      // Each branch leaves a new or rebuilt config in actionBarConfig, which gets the view's
      // toolbar and is then pushed to the action bar presenter.
      this.actionBarConfig.setToolbar(getView().getToolbar());
      actionBarePresenter.setConfig(actionBarConfig);

    }

    private void proceedToFindOthers() {
      // Runs at most once per arming, and the flag is cleared at the end, so a later location
      // event cannot fill the tabs a second time.
      if (this.isProceedToFindOthers) {
        checkLocation();

        if (this.hasLocation) {
          populateTabs();
        } else {
          getView().showErrorDialog(R.string.get_internet_gps_failed);
          getView().noLocation();
          getView().showProgress(false);
        }

        this.isProceedToFindOthers = false;
      }
    }

    private void checkLocation() {
      // The first comma must exist and be neither the first nor the last character: "14.5,121.0"
      // passes, while "," and "14.5," go to the fallback.
      if (this.latlng != null && latlng.contains(",") &&
          (this.latlng.indexOf(",") != 0 && this.latlng.indexOf(",") != latlng.length() - 1)) {
        this.latitude = latlng.split(",")[0];
        this.longitude = latlng.split(",")[1];
        this.hasLocation = true;
      } else {
        // Work place is preferred; home is consulted only when work is null, and each coordinate
        // is copied only when non-blank, so earlier latitude or longitude values can remain. When
        // getPlaces() is null, hasLocation keeps its previous value.
        if (appSession.getUser().getPlaces() != null) {
          if (appSession.getUser().getPlaces().getWork() != null) {
            if (!Strings.isBlank(appSession.getUser().getPlaces().getWork().toString())) {
              if (!Strings.isBlank(appSession.getUser().getPlaces().getWork().getLat().toString())) {
                this.latitude = appSession.getUser().getPlaces().getWork().getLat().toString();
              }
              if (!Strings.isBlank(appSession.getUser().getPlaces().getWork().getLng().toString())) {
                this.longitude = appSession.getUser().getPlaces().getWork().getLng().toString();
              }
            }
          } else if (appSession.getUser().getPlaces().getHome() != null) {
            if (!Strings.isBlank(appSession.getUser().getPlaces().getHome().toString())) {
              if (!Strings.isBlank(appSession.getUser().getPlaces().getHome().getLat().toString())) {
                this.latitude = appSession.getUser().getPlaces().getHome().getLat().toString();
              }
              if (!Strings.isBlank(appSession.getUser().getPlaces().getHome().getLng().toString())) {
                this.longitude = appSession.getUser().getPlaces().getHome().getLng().toString();
              }
            }
          }
          // Both coordinates must be non-blank for a location to count.
          if (!Strings.isBlank(latitude) && !Strings.isBlank(longitude)) {
            this.hasLocation = true;
          } else {
            this.hasLocation = false;
          }
        }
      }
    }

    public void getCurrentLocation() {
      // The reply comes back on the bus as CurrentLocation or LocationUnavailable, handled by the
      // subscribers above.
      BusProvider.getInstance().post(new GetLocation());
    }

    public void setProceed(Boolean isProceedToFindOthers) {
      this.isProceedToFindOthers = isProceedToFindOthers;
    }

    public void onViewFocused() {
      // Re-applies whichever config was last built, including one set by showCloseButton, which
      // does not push it itself.
      actionBarePresenter.setConfig(actionBarConfig);
    }

    public void trackState(int tabPosition) {
      // Position 0 tracks the Latest screen and sets the right menu action; position 1 tracks
      // Nearest; any other position only rebuilds the close-button config.
      switch (tabPosition) {
        case 0:
          trackingHelper.trackState("Nearby_Latest_Screen");
          actionBarConfig.setRightMenuAction(myStuffAction);
          if (isPopulateTabsDone) {
            // currentTab changes only after populateTabs has finished, so selection events fired
            // while pages are being added do not overwrite the restored tab.
            this.currentTab = FindOthersTab.Latest;
          }
          break;
        case 1:
          trackingHelper.trackState("Nearby_Nearest_Screen");
          if (isPopulateTabsDone) {
            this.currentTab = FindOthersTab.Nearest;
          }
          break;
      }
      showCloseButton();
    }

    public enum FindOthersTab {
      Latest,
      Nearest
    }

    public static void setCurrentTab(FindOthersTab currentTab) {
      // Static, so the value applies to every Presenter and is what the next populateTabs selects.
      Presenter.currentTab = currentTab;
    }

    private void showCloseButton() {
      // Replaces actionBarConfig with a config holding an empty-label close icon that finishes the
      // hosting activity; it only builds the config, and updateToolbar or onViewFocused applies
      // it.
      this.actionBarConfig = new ActionBarPresenter.Config(true, false, placeName,
          new ActionBarPresenter.MenuAction("", R.drawable.ic_navigation_close, new Action0() {
            @Override
            public void call() {
              contentPresetner.getActivity().finish();
            }
          }));
    }
  }
}
