/*
 * Defines the connected-devices screen and its presenter. Each DeviceScreen instance puts its
 * journal and action bar config into its own Module, which exposes them under the names
 * devicesActionBarConfig and deviceJournal. The screen's scope then builds one Presenter from
 * those values plus the shared helpers. When a view loads, the presenter fetches that journal's
 * devices from the database helper, hands them to the view's adapter and switches between the list
 * and an empty-state label. Disconnecting walks the stored device list and then deletes the named
 * device from the database.
 */
package com.pellenex.android.ofwwatch.ui.devices.devices;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.DeviceHelper;
import com.pellenex.android.ofwwatch.data.helpers.FitbitHelper;
import com.pellenex.android.ofwwatch.data.helpers.JawboneHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Devices;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;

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
import rx.functions.Action0;

@Layout(R.layout.view_devices)
@Transition({ R.animator.slide_in_right, R.animator.slide_out_left,
              R.animator.slide_in_left, R.animator.slide_out_right })
public class DeviceScreen extends TransitionScreen {


  // This field is null when the no-argument constructor is used.
  private final Journal journal;
  final List<String> devices = new ArrayList<>();

  private final ActionBarPresenter.Config actionBarConfig;

  private final String TITLE = "Connected Apps";


  public DeviceScreen() {
    super();
    // With no journal, Module passes null on unchanged as the deviceJournal binding.
    this.journal = null;
    // This menu action has a title but no icon, and its callback does nothing.
    this.actionBarConfig = new ActionBarPresenter.Config(true, true, TITLE,
                                                         new ActionBarPresenter.MenuAction("Post",
                                                                                           new Action0() {
                                                                                             @Override
                                                                                             public void call() {
                                                                                             }
                                                                                           }));

  }

  public DeviceScreen(Journal journal) {
    super();
    // Same title and menu label as the no-argument constructor, plus the ic_create_white icon.
    this.actionBarConfig = new ActionBarPresenter.Config(true, true, TITLE,
                                                         new ActionBarPresenter.MenuAction("Post",
                                                                                           R.drawable.ic_create_white,
                                                                                           new Action0() {
                                                                                             @Override
                                                                                             public void call() {
                                                                                             }
                                                                                           }));
    this.journal = journal;
  }


  @Override public Object getDaggerModule() {
    // A new Module is built on each call, wrapping this instance's own config and journal.
    return new Module(actionBarConfig, journal);
  }

  @Override public String getMortarScopeName() {
    // The scope name depends only on the class, so two DeviceScreens with different journals
    // report the same name.
    return getClass().getName();
  }

  @Override
  public ActionBarPresenter.Config getActionBarConfig() {
    // Both constructors assign actionBarConfig, so the superclass fallback is reached only for a
    // null config.
    return actionBarConfig != null ? actionBarConfig : super.getActionBarConfig();
  }

  // addsTo places this module on top of the graph built from MainScreen.Module. That parent graph
  // must supply the unqualified Presenter dependencies such as Flow, the helpers and Application.
  @dagger.Module(
      injects = DeviceView.class,
      addsTo = MainScreen.Module.class,
      library = true
  )
  public static class Module {

    private final ActionBarPresenter.Config actionBarConfig;
    private final Journal journal;

    public Module(ActionBarPresenter.Config actionBarConfig, Journal journal) {
      this.actionBarConfig = actionBarConfig;
      this.journal = journal;
    }

    @Provides
    @Named("devicesActionBarConfig")
    ActionBarPresenter.Config providesActionBarConfig() {
      return actionBarConfig;
    }


    @Provides
    @Named("deviceJournal")
    Journal providesJournal() {
      return journal;
    }
  }

  // One instance per graph, so deviceList is kept across views taken by the same presenter.
  @Singleton
  public static class Presenter extends ViewPresenter<DeviceView> {

    private final ActionBarPresenter actionBar;
    private final ActionBarPresenter.Config actionBarConfig;
    private final Flow flow;
    private final Journal journal;
    private final Application application;
    private DeviceHelper deviceHelper;
    private FitbitHelper fitbitHelper;
    private JawboneHelper jawboneHelper;
    /**
     * Starts empty and is replaced by each list that onNext delivers. disconnect iterates
     * whichever list arrived last.
     */
    private List<Devices> deviceList = new ArrayList<>();
    private final TrackingHelper trackingHelper;

    @Inject
    public Presenter(final ActionBarPresenter actionBar,
                     @Named("devicesActionBarConfig") ActionBarPresenter.Config actionBarConfig,
                     Flow flow,
                     @Named("deviceJournal") Journal journal,
                     DeviceHelper deviceHelper,
                     FitbitHelper fitbitHelper,
                     JawboneHelper jawboneHelper,
                     Application application,
                     TrackingHelper trackingHelper) {
      this.actionBar = actionBar;
      this.actionBarConfig = actionBarConfig;
      this.flow = flow;
      this.journal = journal;
      this.deviceHelper = deviceHelper;
      this.fitbitHelper = fitbitHelper;
      this.jawboneHelper = jawboneHelper;
      this.application = application;
      this.trackingHelper = trackingHelper;
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      // The guard skips loading and tracking when no view is attached.
      if (getView() != null) {
        setDeviceList();
        trackingHelper.trackState("Device_Screen");
      }
    }

    public void setDeviceList() {
      // The lookup is keyed by journal.getId(). Results arrive through the observer, and only
      // onNext acts on them.
      deviceHelper.getDevicesFromDB(journal.getId(), new Observer<List<Devices>>() {
        @Override public void onCompleted() {
        }

        @Override public void onError(Throwable e) {

        }

        @Override public void onNext(List<Devices> devices) {


          // The adapter is updated before the visibility switch, so the list already holds current
          // rows when it becomes visible.
          getView().deviceAdapter.setDevices(devices);
          deviceList = devices;

          // Example: a two-device result shows the list, hides the label and logs 2. An empty
          // result hides the list and shows the no-device label. INVISIBLE keeps each hidden
          // view's layout space.
          if (!deviceList.isEmpty()) {
            getView().myDevices.setVisibility(View.VISIBLE);
            getView().textViewDeviceList.setVisibility(View.INVISIBLE);
            Log.d("TAG", " DEVICE COUNT TOTAL: " + deviceList.size());
          }
          else {
            getView().myDevices.setVisibility(View.INVISIBLE);
            getView().textViewDeviceList.setVisibility(View.VISIBLE);
            Log.d("TAG", " DEVICE COUNT TOTAL: " + deviceList.size());
          }
        }
      });
    }

    /**
     * Each entry in deviceList is checked by type. A "JAWBONE" entry has jawboneHelper.disconnect
     * called with its access token, a "FITBIT" entry gets no remote call, and any other type is
     * only logged. deviceName is used only in the final database delete.
     */
    public void disconnect(String deviceName) {

      for (Devices temp : deviceList) {
        // equals is called on getDeviceType's result, so an entry with a null type throws
        // NullPointerException here.
        if (temp.getDeviceType().equals("FITBIT")) {
          // Fitbit needs no remote disconnect here; it is only removed from the database below
        }
        else if (temp.getDeviceType().equals("JAWBONE")) {
          jawboneHelper.disconnect(temp.getAccessToken());
        }
        else {
          Log.d("TAG", "No Access Token Found");
        }


      }
      // deviceList is not changed here. The caller re-runs setDeviceList to fetch the list again
      // after the delete.
      deviceHelper.deleteDeviecFromDb(deviceName, journal);

    }


  }
}
