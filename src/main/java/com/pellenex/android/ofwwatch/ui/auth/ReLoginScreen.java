/*
 * Defines a re-login screen for a user already held in the session, together with the presenter
 * that drives its ReLoginView. A password login runs getAccessToken and then refreshAccessToken,
 * which saves the new token and calls getCurrentUser. That step stores the user and then either
 * opens LandingScreen for a different brand or processes the primary journal and opens MainScreen.
 * A Facebook login starts in loginWithFacebook and returns through onActivityResult into the
 * CallbackManager created in onLoad. In onSuccess it exchanges the Facebook token and then joins
 * the same refresh chain. The presenter also handles forgot-password requests, and when its view
 * is dropped it cancels its subscription and logs out of Facebook.
 */
package com.pellenex.android.ofwwatch.ui.auth;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CorePresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.AuthHelper;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.pellenex.android.ofwwatch.data.model.ForgotPasswordResponse;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.ui.landing.LandingScreen;
import com.pellenex.android.ofwwatch.ui.landing.LandingView;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.Networks;
import com.pellenex.android.ofwwatch.util.Strings;

import flow.Flow;
import flow.Layout;

import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.MortarScope;
import mortar.ViewPresenter;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

import retrofit.RetrofitError;

import rx.Observer;
import rx.Subscription;

import timber.log.Timber;

@Layout(R.layout.view_relogin)
@Transition({
      R.animator.slide_in_bot, R.animator.slide_out_top,
      R.animator.slide_in_top, R.animator.slide_out_bot})

public class ReLoginScreen extends TransitionScreen {
  // Returns the fully qualified class name, so all ReLoginScreen instances share one scope name.
  @Override public String getMortarScopeName() {
    return getClass().getName();
  }

  // A new, empty module is returned on each call; it only adds ReLoginView as an injection target
  // on top of the CorePresenter.Module graph.
  @Override public Object getDaggerModule() {
    return new Module();
  }

  @dagger.Module(injects = ReLoginView.class, addsTo = CorePresenter.Module.class, library = true)
  public static class Module {
  }

  // Singleton within its graph, so one presenter, with its CallbackManager and subscription,
  // serves each view that takes it.
  @Singleton
  public static class Presenter extends ViewPresenter<ReLoginView>
      implements FacebookCallback<LoginResult>, ActivityResultPresenter.ActivityResultListener {
    //=================================================================================
    //                             Fields
    //=================================================================================
    private AtomicBoolean transitioning = new AtomicBoolean();
    /**
     * Created in onLoad and null until a view has loaded, which is why onActivityResult checks it
     * before use.
     */
    private CallbackManager callbackManager;

    /**
     * Facebook read permissions requested on every loginWithFacebook call.
     */
    private List<String> permissionNeeds = Arrays.asList("public_profile", "email", "user_birthday");
    private final Flow flow;
    private final ActionBarPresenter actionBar;
    private final AuthHelper authHelper;
    private final UserHelper userHelper;
    private final JournalHelper journalHelper;
    private final TrackingHelper trackingHelper;
    private final AppSession appSession;
    private final Application application;
    private final ActivityResultRegistrar activityResultRegistrar;

    private final WindowOwnerPresenter windowOwnerPresenter;

    /**
     * Cancelled in dropView whenever it is non-null.
     */
    private Subscription request;

    //=================================================================================
    //                             Constructor
    //=================================================================================
    @Inject public Presenter(Flow flow, ActionBarPresenter actionBar, AuthHelper authHelper,
        UserHelper userHelper, JournalHelper journalHelper, TrackingHelper trackingHelper,
        AppSession appSession, Application application,
        WindowOwnerPresenter windowOwnerPresenter, ActivityResultRegistrar activityResultRegistrar) {
      this.flow = flow;
      this.actionBar = actionBar;
      this.authHelper = authHelper;
      this.userHelper = userHelper;
      this.journalHelper = journalHelper;
      this.trackingHelper = trackingHelper;
      this.appSession = appSession;
      this.application = application;
      this.activityResultRegistrar = activityResultRegistrar;
      this.windowOwnerPresenter = windowOwnerPresenter;
    }

    //=================================================================================
    //                  Common Presenter methods and Override Methods
    //=================================================================================
    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      // Everything below needs the view, so nothing is set up when onLoad runs without one.
      if (getView() != null) {
        /** Configure actionbar */
        actionBar.setConfig(ActionBarPresenter.Config.noToolbar());

        // A new CallbackManager is made on each load and this presenter is registered on the
        // shared LoginManager, so Facebook results reach onSuccess, onCancel or onError once
        // onActivityResult forwards them.
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, this);

        getView().initScreenMode();
        // The form is filled from the user already held in the session, not from the network.
        getView().populateUser(appSession.getUser());

        handleLoginViews();
        // The screen state is tracked once for each load that has a view.
        trackingHelper.trackState("Re_login_Screen");
      }
    }

    @Override protected void onEnterScope(MortarScope scope) {
      super.onEnterScope(scope);
      // Registering against the scope lets onActivityResult receive the Activity result that
      // carries the Facebook login outcome.
      activityResultRegistrar.register(scope, this);
    }

    @Override public void dropView(ReLoginView view) {
      // Stops any pending subscription so it no longer delivers results for the view that is
      // leaving.
      if (request != null) request.unsubscribe();

      // The Facebook logout is wrapped so an exception from it is only logged and super.dropView
      // still runs.
      try {
        LoginManager.getInstance().logOut();
      } catch (Exception e) {
        Timber.w(e, "Failed log out LoginManager Facebook.");
      }


      super.dropView(view);
    }

    private void handleLoginViews() {
      // Reads the stored user from the local database and tells the view whether that user has a
      // Facebook id; errors and completion are ignored, so on failure the view is left unchanged.
      userHelper.getMeFromDb(new Observer<User>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {

        }

        @Override public void onNext(User user) {
          getView().isHasFbId(user.getFbId() != null);
        }
      });
    }

    //=================================================================================
    //                             Object methods
    //=================================================================================
    public void loginWithFacebook() {
      // The current Facebook token is cleared first, so the SDK starts a fresh login instead of
      // reusing a token it already holds.
      AccessToken.setCurrentAccessToken(null);
      LoginManager.getInstance()
          .logInWithReadPermissions(windowOwnerPresenter.getActivity(), permissionNeeds);
    }

    public void login(String username, String password) {
      // The progress dialog stays up through the token refresh and is hidden on any failure or
      // once the current user arrives.
      showProgress(R.string.login_progress);
      authHelper.getAccessToken(username, password,
          new Observer<com.pellenex.android.ofwwatch.data.model.AccessToken>() {
        @Override public void onCompleted() {
          // noop
        }

        @Override public void onError(Throwable e) {
          hideProgress();
          handleResponseError(e);
        }

        @Override public void onNext(
            com.pellenex.android.ofwwatch.data.model.AccessToken accessToken) {
          // When validateResponse returns false it has already shown an error, so only the
          // progress dialog is left to hide.
          if (validateResponse(accessToken)) {
            refreshAccessToken(accessToken);
          } else {
            hideProgress();
          }
        }
      });
    }

    /**
     * Exchanges the refresh token from the first response for a new access token, and saves that
     * token before getCurrentUser runs.
     */
    private void refreshAccessToken(
        com.pellenex.android.ofwwatch.data.model.AccessToken accessToken) {
      authHelper.refreshToken(accessToken.getRefreshToken(),
          new Observer<com.pellenex.android.ofwwatch.data.model.AccessToken>() {
        @Override public void onCompleted() {
          // noop
        }

        @Override public void onError(Throwable e) {
          hideProgress();
          handleResponseError(e);
        }

        @Override public void onNext(
            com.pellenex.android.ofwwatch.data.model.AccessToken accessToken) {
          if (validateResponse(accessToken)) {
            authHelper.saveAccessToken(accessToken);
            getCurrentUser();
          } else {
            hideProgress();
          }
        }
      });
    }

    private void showProgress(int resId) {
      if (getView() != null) {
        getView().showProgressDialog(resId);
      }
    }

    private void hideProgress() {
      if (getView() != null) {
        getView().hideProgressDialog();
      }
    }

    /**
     * A null response shows the generic unknown error, and a response flagged with an error shows
     * the server's message. Only a response with no error returns true; for example, a token
     * response whose hasError is true returns false after its message is shown.
     */
    private boolean validateResponse(BaseResponse baseResponse) {
      boolean isValid = false;

      if (baseResponse == null) {
        showError(R.string.unknown_error);
      } else if (baseResponse.hasError()) {
        showError(baseResponse.getErrorMessage());
      } else {
        isValid = true;
      }
      return isValid;
    }

    private void getCurrentUser() {
      // Replaces the login progress text with a loading message while the user is fetched.
      showProgress(R.string.loading);
      userHelper.getMe(new Observer<User>() {
        @Override public void onCompleted() {
          // noop
        }

        @Override public void onError(Throwable e) {
          hideProgress();
          handleResponseError(e);
        }

        @Override public void onNext(User user) {
          // The progress dialog is hidden first, so it is gone whichever branch follows.
          hideProgress();
          if (validateResponse(user)) {
            appSession.setUser(user);
            // ReLoginView's screen history is cleared before the next screen replaces this one.
            ReLoginView.clearScreenHistory();

            // The brand branch runs only for a non-blank branding id when there is no active brand
            // or its id differs. For example, branding id "b7" with no active brand opens
            // LandingScreen, while an active brand with id "b7" goes to processPrimaryJournal, as
            // does a blank branding id.
            if (!Strings.isBlank(user.getBrandingId()) && (appSession.getActiveBrand() == null
                || !appSession.getActiveBrand().getId().equals(user.getBrandingId()))) {
              // The incoming brand is built from the user's branding and prescription ids with
              // type Doctor, and is stored in the session before LandingScreen opens.
              Brand brand =
                  new Brand(user.getBrandingId(), user.getPrescriptionId(), Brand.Type.Doctor,
                      false);
              appSession.setIncomingBrand(brand);
              flow.replaceTo(new LandingScreen(user.getBrandingId(), StringUtils.EMPTY));
            } else {
              processPrimaryJournal();
            }
          }
        }
      });
    }

    private void processPrimaryJournal() {
      // Errors are only logged, so a failed journal request leaves the user on this screen with no
      // message; each emitted journal triggers showMainScreen.
      journalHelper.processPrimaryJournal(new Observer<Journal>() {
        @Override public void onCompleted() {
          // noop
        }

        @Override public void onError(Throwable e) {
          Timber.w(e, "Error");
        }

        @Override public void onNext(Journal journal) {
          showMainScreen();
        }
      });
    }

    public void showMainScreen() {
      LandingView.clearScreenHistory();
      // MainScreen receives the session's primary journal, not the Journal emitted in
      // processPrimaryJournal.
      flow.replaceTo(new MainScreen(appSession.getPrimaryJournal()));
    }

    private void handleResponseError(Throwable e) {
      Timber.w(e, "Error");
      // Any failure in this block, such as a non-Retrofit throwable, an unreadable body or a null
      // parsed response, falls back to the unknown error message.
      try {
        RetrofitError error = (RetrofitError) e;
        BaseResponse errorResponse = (BaseResponse) error.getBodyAs(BaseResponse.class);
        showError(errorResponse.getErrorMessage());
      } catch (Exception ex) {
        Timber.w(ex, "Error");
        showError(R.string.unknown_error);
      }
    }

    private void showError(String error) {
      if (getView() != null) {
        getView().showErrorDialog(error);
      }
    }

    private void showError(int resId) {
      if (getView() != null) {
        getView().showErrorDialog(resId);
      }
    }

    /**
     * Login as Different Account
     */
    public void loginAsDiffentAccount() {
      // The confirmation text is loaded from resources and passed with the view to processLogout,
      // which handles the rest.
      authHelper.processLogout(getView(),
          application.getResources().getString(R.string.sure_login_different_account));
    }

    /**
     * Show Forgot Password screen with the given email filled in
     */

    public void showForgotPassword(String email) {
      // Prefills the email field before switching the view into its forgot-password mode.
      getView().forgotEmailInputView.setText(email);
      getView().switchScreenMode(ReLoginView.ScreenMode.ForgotPassword);
    }

    public void submitForgot(String email) {
      // The connectivity check runs only when a view is attached; without a view the request is
      // still sent.
      if (getView() != null && !Networks.hasActiveConnection(getView().getContext())) {
        getView().showDialog(R.string.no_internet_connection_dialog_title_1,
            R.string.no_internet_connection_dialog_message_1);
        return;
      }

      authHelper.forgotPassword(email, new Observer<ForgotPasswordResponse>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {
          // Only errors whose cause is a SocketTimeoutException show the no-connection dialog; any
          // other failure shows nothing.
          if (e.getCause() instanceof SocketTimeoutException) {
            if (getView() != null) {
              getView().showDialog(R.string.no_internet_connection_dialog_title_1,
                  R.string.no_internet_connection_dialog_message_1);
            }
          }
        }

        @Override public void onNext(ForgotPasswordResponse forgotPasswordResponse) {
          // Success requires a non-null response whose result equals "success" exactly; anything
          // else, including null, shows the generic error dialog.
          if (forgotPasswordResponse != null && "success".equals(
              forgotPasswordResponse.getResult())) {

            if (getView() != null) {
              getView().showConfirmDialog(
                  application.getResources().getString(R.string.email_sent), application.getResources()
                      .getString(R.string.receive_email_containing),
                  application.getResources().getString(R.string.continue_button), null,
                  new MaterialDialog.ButtonCallback() {
                    @Override public void onPositive(MaterialDialog dialog) {
                      super.onPositive(dialog);
                      // Pressing continue calls the view's onBackPressed after the default button
                      // handling.
                      getView().onBackPressed();
                    }
                  });
            }
          } else {
            if (getView() != null) {
              getView().showErrorDialog(R.string.generic_error_message);
            }
          }
        }
      });
    }

    public void exitScreen() {
      // Goes back one step in the Flow history.
      flow.goBack();
    }

    //=================================================================================
    //                             Facebook Callback( Login Webservice ) methods
    //=================================================================================

    /**
     * The attributes requested for the ME query:
     * id, name, email, gender, birthday
     */

    @Override public void onSuccess(LoginResult loginResults) {
      Timber.d("Facebook access token received");
      // The Graph request runs asynchronously and its callback only logs the response; the token
      // exchange below starts without waiting for it.
      GraphRequest request =
          GraphRequest.newMeRequest(loginResults.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override public void onCompleted(JSONObject object, GraphResponse response) {
              Timber.d("Facebook user: " + response.toString());
            }
          });
      Bundle parameters = new Bundle();
      parameters.putString("fields", "id,name,email,gender,birthday");
      request.setParameters(parameters);
      request.executeAsync();

      showProgress(R.string.login_progress);
      // The Facebook token string is exchanged for this app's own access token, which then goes
      // through the same refresh chain as a password login.
      authHelper.getAccessTokenExternal(AuthHelper.ExternalProvider.FACEBOOK,
          loginResults.getAccessToken().getToken(),
          new Observer<com.pellenex.android.ofwwatch.data.model.AccessToken>() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
              hideProgress();
              handleResponseError(e);
            }

            @Override public void onNext(
                com.pellenex.android.ofwwatch.data.model.AccessToken accessToken) {
              // Progress is hidden before validation and refreshAccessToken shows none, so no
              // dialog is visible until getCurrentUser shows its loading message.
              hideProgress();
              if (validResponse(accessToken)) {
                refreshAccessToken(accessToken);
              }
            }
          });
    }

    @Override public void onCancel() {
      Timber.w("Facebook login cancelled");
      if (getView() != null) {
        // Shown with no title, only the cancellation message.
        getView().showDialog(null, getView().getString(R.string.facebook_login_cancelled_message));
      }
    }

    @Override public void onError(FacebookException error) {
      Timber.e(error, "Facebook login failed error");
      if (getView() != null) {
        getView().showErrorDialog(R.string.facebook_login_failure_message);
      }
    }

    /**
     * Validation for the Facebook path. A null response shows the no-internet message when the
     * view reports no connection, and otherwise the unknown error. An error message containing
     * "email already exists" only hides progress, with no dialog. A message containing "status",
     * "code" and "401", or an error type of INVALID_CLIENT, shows the invalid-credentials message;
     * for example, "status code 401" maps there. Any other error message is shown capitalized.
     */
    private boolean validResponse(BaseResponse baseResponse) {
      boolean isValid = false;

      if (baseResponse == null) {
        if (getView() != null && !Networks.hasActiveConnection(getView().getContext())) {
          showError(R.string.no_internet_connection_dialog_message_1);
        } else {
          showError(R.string.unknown_error);
        }
      } else if (baseResponse.hasError()) {
        if (baseResponse.getError().getMessage().contains("email already exists")) {
          hideProgress();
        } else if ((baseResponse.getErrorMessage().contains("status") && baseResponse.getErrorMessage()
            .contains("code") && baseResponse.getErrorMessage().contains("401")) || Strings.areEqual(
            baseResponse.getError().getType(), "INVALID_CLIENT")) {
          showError(R.string.invalid_login_credentials);
        } else {
          showError(StringUtils.capitalize(baseResponse.getErrorMessage()));
        }
      } else {
        isValid = true;
      }
      return isValid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // callbackManager is null until onLoad has run with a view, so results that arrive earlier
      // are dropped; after that, every result is handed to the Facebook manager.
      if (callbackManager != null) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
      }
    }
  }

  //=================================================================================
  //                              Persistence
  //=================================================================================
  public static final Parcelable.Creator<ReLoginScreen> CREATOR =
      new ScreenCreator<ReLoginScreen>() {
        // Nothing is read from the parcel; the screen carries no state, so restoring always yields
        // a new ReLoginScreen.
        @Override protected ReLoginScreen doCreateFromParcel(Parcel in) {
          return new ReLoginScreen();
        }

        @Override
        public ReLoginScreen[] newArray(int size) {
          return new ReLoginScreen[size];
        }
      };
}
