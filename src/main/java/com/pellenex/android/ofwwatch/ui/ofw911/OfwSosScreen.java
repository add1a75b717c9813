/*
 * Defines the SOS screen: its layout, its slide transitions, its Mortar scope and the Dagger
 * module that hands the presenter an action bar config created with the screen. On load the
 * presenter registers on the event bus, sets the toolbar with a close action, tracks the screen,
 * posts a GetLocation request and shows the user's phone number. The first non-zero
 * CurrentLocation event is stored. send combines it with the last coordinates saved in
 * SharedPreferences into an SOS payload, shows progress, and then shows a success dialog or an
 * error toast. dropView unregisters the presenter from the bus.
 */
package com.pellenex.android.ofwwatch.ui.ofw911;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.SosHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.bus.CurrentLocation;
import com.pellenex.android.ofwwatch.data.model.bus.GetLocation;
import com.pellenex.android.ofwwatch.data.model.sos.SOS;
import com.pellenex.android.ofwwatch.data.model.sos.SosPayload;
import com.pellenex.android.ofwwatch.data.model.sos.SosResponse;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.Strings;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Layout;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;
import rx.functions.Action0;

import timber.log.Timber;

@Layout(R.layout.view_ofw_sos)
@Transition({
        R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right})
public class OfwSosScreen extends TransitionScreen {

  private final ActionBarPresenter.Config actionBarConfig;

  public OfwSosScreen() {
    // Built once per screen instance and handed to Module, so the presenter receives this same
    // object and fills in its toolbar and menu actions in onLoad.
    actionBarConfig = new ActionBarPresenter.Config(true, false, "SOS", null);
  }

  @Override
  public String getMortarScopeName() {
    // The class name is the scope name, so every OfwSosScreen instance maps to the same Mortar
    // scope.
    return getClass().getName();
  }

  @Override
  public Object getDaggerModule() {
    return new Module(actionBarConfig);
  }

  @Singleton
  public static class Presenter extends ViewPresenter<OfwSosView> {

    private final AppSession               appSession;
    private final ActionBarPresenter actionBarPresenter;
    private final ActionBarPresenter.Config actionBarConfig;
    private final TrackingHelper      trackingHelper;
    private final SharedPreferences   sharedPreferences;
    private final SosHelper           sosHelper;
    private final ContentPresenter.Presenter contentPresenter;


    /**
     * Latches on the first usable fix, after which later CurrentLocation events are ignored. The
     * flag is not reset here, even across views of this singleton presenter.
     */
    private boolean isCurrentLocationReceived = false;

    /**
     * Stays empty until a fix arrives, so an SOS sent earlier carries an empty current location.
     */
    private String currentCoordinates         = "";

    @Inject Presenter(AppSession appSession, ActionBarPresenter actionBarPresenter, ActionBarPresenter.Config actionBarConfig,
                      TrackingHelper trackingHelper, SharedPreferences sharedPreferences, SosHelper sosHelper, ContentPresenter.Presenter contentPresenter) {

      this.appSession         = appSession;
      this.actionBarPresenter = actionBarPresenter;
      this.actionBarConfig    = actionBarConfig;
      this.trackingHelper     = trackingHelper;
      this.sharedPreferences  = sharedPreferences;
      this.sosHelper          = sosHelper;
      this.contentPresenter   = contentPresenter;
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);

      // Registering comes before getCurrentLocation posts GetLocation, so a CurrentLocation
      // answered during that post can already reach onLocationReceived.
      BusProvider.getInstance().register(this);

      actionBarConfig.setToolbar(getView().getToolbar());
      actionBarConfig.setLeftMenuAction(null);
      // The close action hides any progress dialog while a view is attached and then finishes the
      // hosting activity.
      actionBarConfig.setRightMenuAction(new ActionBarPresenter.MenuAction("", R.drawable.ic_navigation_close, new Action0() {
        @Override
        public void call() {
          if(getView() != null)
            getView().hideProgressDialog();

          OfwSosScreen.Presenter.this.contentPresenter.getActivity().finish();
        }
      }));

      actionBarPresenter.setConfig(actionBarConfig);

      trackingHelper.trackState("SOS_Screen");

      getCurrentLocation();

      if(getView() != null)
        getView().setContactNumber(appSession.getUser().getPhone());

    }

    @Override
    public void dropView(OfwSosView view) {
      super.dropView(view);

      // Otto's unregister throws when this object is not registered, for example when dropView
      // runs without a preceding onLoad; the error is logged and otherwise ignored.
      try{
        BusProvider.getInstance().unregister(this);
      }
      catch(Exception e){
        Timber.w(e, "Error");
      }
    }

    @Subscribe public void onLocationReceived(CurrentLocation currentLocation) {

      if (!isCurrentLocationReceived) {
        // A fix at exactly 0,0 counts as no fix. Latitude 14.5 with longitude 0 is accepted and
        // stored as both values joined by a comma.
        if (currentLocation.getLatitude() != 0 || currentLocation.getLongitude() != 0) {
          currentCoordinates = currentLocation.getLatitude() + "," + currentLocation.getLongitude();
          isCurrentLocationReceived = true;
        }
      }
    }

    private void getCurrentLocation() {

      BusProvider.getInstance().post(new GetLocation());
    }

    public void send(final String message, final String contact, final boolean ofwRequetedToBeCalled) {

      String latestLat = sharedPreferences.getString("latest_latitude", "");
      String latestLng = sharedPreferences.getString("latest_longitude", "");

      String lastKnownLocation = "";
      // Both saved values must be non-blank: "14.5" and "121.0" give "14.5,121.0", while a blank
      // longitude leaves the last known location empty.
      if (!Strings.isBlank(latestLat) && !Strings.isBlank(latestLng)) {
        lastKnownLocation = latestLat + "," + latestLng;
      }

      String currentCoordinates = this.currentCoordinates;

      // getView() is used without a null check, so send must be called while a view is attached.
      getView().showProgressDialog(getView().getString(R.string.loading));
      sosHelper.sendSos(new SosPayload(new SOS(lastKnownLocation, currentCoordinates, message, contact, ofwRequetedToBeCalled)),
                        new Observer<SosResponse>() {
                          @Override public void onCompleted() {
                            // The view may have been dropped before the response arrives, hence
                            // the null checks in both completion paths.
                            if (getView() != null) {
                              getView().hideProgressDialog();
                              getView().showSuccessDialog();
                            }
                          }

                          @Override public void onError(Throwable e) {
                            if (getView() != null) {
                              getView().hideProgressDialog();
                              getView().showToast(getView().getString(R.string.generic_error_message));
                            }
                            Timber.i("Error on sending distress signal", e);
                          }

                          @Override public void onNext(SosResponse sosResponse) {
                            Timber.i("Sos response received", sosResponse);
                          }
                        });
    }

    public void closeScreen() {
      contentPresenter.getActivity().finish();
    }
  }

  @dagger.Module(addsTo = MainScreen.Module.class, injects = OfwSosView.class, library = true)
  public static class Module {

    private final ActionBarPresenter.Config actionBarConfig;

    public Module(ActionBarPresenter.Config config) {

      this.actionBarConfig = config;
    }

    @Provides
    ActionBarPresenter.Config providesActionBarConfig() {
      return actionBarConfig;
    }
  }
}
