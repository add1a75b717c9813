/*
 * Defines the Jawbone API screen. The screen carries an access token and hands it to the graph
 * through its module, and the presenter uses that token to fetch user info and show the user's
 * name. On load the presenter records a tracking state and starts the request. Each response is
 * stored and, if a view is attached, pushed to it as a full name. Completion and error callbacks
 * do nothing.
 */
package com.pellenex.android.ofwwatch.ui.devices.jawbone;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CorePresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.JawboneHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.jawbone.JawboneResponse;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;
import rx.Subscription;

@Layout(R.layout.view_jawbone_api)
@Transition({R.animator.slide_in_bot, R.animator.slide_out_bot, R.animator.slide_in_bot, R.animator.slide_out_bot})
public class JawboneApiScreen extends TransitionScreen {

  private String accessToken;

  public JawboneApiScreen(String accessToken) {
    this.accessToken = accessToken;
  }

  @Override public String getMortarScopeName() {
    // Every instance returns the same scope name, the class name, whatever token it holds.
    return getClass().getName();
  }

  @Override public Object getDaggerModule() {
    // Creates a new module on each call, holding this screen's token, so the presenter built in
    // this scope receives it.
    return new Module(accessToken);
  }

  @dagger.Module(
      injects = JawboneApiView.class,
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

  @Singleton
  public static class Presenter extends ViewPresenter<JawboneApiView> {

    private final Flow flow;
    private final String accessToken;
    private final JawboneHelper jawboneHelper;
    private final TrackingHelper trackingHelper;
    private final Application application;
    private Subscription request;
    private JawboneResponse jawboneResponse;

    @Inject public Presenter(
          Flow flow,
          String accessToken,
          JawboneHelper jawboneHelper,
          TrackingHelper trackingHelper,
          Application application
    ) {
      this.flow = flow;
      this.accessToken = accessToken;
      this.jawboneHelper = jawboneHelper;
      this.trackingHelper = trackingHelper;
      this.application = application;
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      trackingHelper.trackState("JawboneApi_Screen");
      loadUserInfo();
    }

    public void loadUserInfo() {
      // The returned Subscription is kept in request, and each call replaces the previous
      // reference.
      request = jawboneHelper.getUserInfo(accessToken, new Observer<JawboneResponse>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {

        }

        @Override public void onNext(JawboneResponse jawboneResponse) {
          Log.d("TAG", "Access Token: " + jawboneResponse.getData().getFirst());
          setValues(jawboneResponse);
        }
      });
    }

    public void setValues(JawboneResponse jawboneResponse) {
      this.jawboneResponse = jawboneResponse;
      // If no view is attached yet, the response is still stored but the name is not pushed.
      if (getView() != null) getView().setFullName(getFullName());
    }

    public String getFullName() {
      // Requires setValues to have run first, because jawboneResponse is null until then. The two
      // parts are joined with nothing between them: first Ann and last Lee give AnnLee.
      return jawboneResponse.getData().getFirst() + jawboneResponse.getData().getLast();
    }
  }

}
