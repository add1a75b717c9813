/*
 * Defines a screen that shows the Fitbit user's full name for a given access token. The screen
 * stores the token and hands it to a Dagger module, which exposes it as a String to the presenter.
 * When the view loads, the presenter records a tracking state and asks FitbitHelper for the user
 * info. It keeps each response it receives and pushes the full name to the view if one is
 * attached.
 */
package com.pellenex.android.ofwwatch.ui.devices.fitbit;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CorePresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.FitbitHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.FitbitUserResponse;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;
import rx.Subscription;

@Layout(R.layout.view_fitbit_api)
@Transition({
        R.animator.slide_in_bot,
        R.animator.slide_out_bot,
        R.animator.slide_in_bot,
        R.animator.slide_out_bot})
public class FitbitApiScreen extends TransitionScreen {

  private String accessToken;

  public FitbitApiScreen(String accessToken) {
    this.accessToken = accessToken;
  }

  // The class name is returned, so every instance of this screen uses the same Mortar scope name.
  @Override public String getMortarScopeName() {
    return getClass().getName();
  }

  @Override public Object getDaggerModule() {
    return new Module(accessToken);
  }

  @Singleton
  public static class Presenter extends ViewPresenter<FitbitApiView> {

    private FitbitUserResponse fitbitUserResponse;
    private Subscription request;
    private final Flow flow;
    private final FitbitHelper fitbitHelper;
    private final Application application;
    private final String accessToken;
    private TrackingHelper trackingHelper;

    @Inject
    public Presenter(Flow flow, String accessToken, FitbitHelper fitbitHelper, TrackingHelper trackingHelper,
                     Application application) {
      this.flow = flow;
      this.accessToken = accessToken;
      this.fitbitHelper = fitbitHelper;
      this.trackingHelper = trackingHelper;
      this.application = application;
    }

    /**
     * The request starts on every load, so a reattached view triggers a fresh request whose
     * subscription replaces the one stored in request.
     */
    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      loadUserInfo();
      trackingHelper.trackState("FitbitApi_Screen");
    }

    public void loadUserInfo() {

      request = fitbitHelper.getUserInfo(accessToken, new Observer<FitbitUserResponse>() {
        @Override public void onCompleted() {
        }

        @Override public void onError(Throwable e) {
        }

        // Each emitted response replaces the stored one and refreshes the shown name.
        @Override public void onNext(FitbitUserResponse fitbitUserResponse) {
          Log.d("TAG", "Access Token: " + fitbitUserResponse.getFitbitUser().getFullName());
          setValues(fitbitUserResponse);
        }
      });
    }

    /**
     * The response is stored even when no view is attached, so getFullName can still read it
     * later.
     */
    public void setValues(FitbitUserResponse fitbitUserResponse) {
      this.fitbitUserResponse = fitbitUserResponse;
      if (getView() != null) getView().setFullName(getFullName());
    }

    /**
     * Reads from the last stored response, so it depends on setValues having run first.
     */
    public String getFullName() {
      return fitbitUserResponse.getFitbitUser().getFullName();
    }
  }

  // addsTo ties this module to a graph built on CorePresenter.Module. Bindings it does not supply,
  // such as Flow and the helpers, have to come from that parent graph.
  @dagger.Module(injects = FitbitApiView.class,
      addsTo = CorePresenter.Module.class,
      library = true
  )
  public static class Module {

    private final String accessToken;

    public Module(String accessToken) {
      this.accessToken = accessToken;
    }

    @Provides String provideAccessToken() {
      return accessToken;
    }
  }
}
