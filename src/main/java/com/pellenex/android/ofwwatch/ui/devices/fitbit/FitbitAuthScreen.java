/*
 * Runs the Fitbit OAuth authorization flow inside a WebView and then leaves the screen. The screen
 * object carries the Journal and a toolbar config into a Dagger module, and the presenter receives
 * both through @Named bindings. On load the presenter clears the WebView's stored state, loads the
 * authorize page and checks each page start for a redirect URL holding an authorization code. When
 * a code appears, the presenter requests an access token from FitbitHelper using that code and the
 * journal. On success it keeps the token, goes back, and half a second later opens
 * ConnectedAppsScreen; on failure it only goes back.
 */
package com.pellenex.android.ofwwatch.ui.devices.fitbit;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.FitbitHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.fitbit.FitbitResponse;
import com.pellenex.android.ofwwatch.ui.devices.deviceconnect.ConnectedAppsScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;

import dagger.Provides;

import flow.Backstack;
import flow.Flow;
import flow.Layout;

import java.net.CookieManager;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;
import rx.Subscription;

@Layout(R.layout.fitbit_webview)
@Transition({
        R.animator.slide_in_right,
        R.animator.slide_out_left,
        R.animator.slide_in_left,
        R.animator.slide_out_right})
public class FitbitAuthScreen extends TransitionScreen {
    private Journal journal;
    private ActionBarPresenter.Config actionBarConfig;

    public FitbitAuthScreen(Journal journal) {
        this.journal = journal;

        // The config is built once per screen object and shared through the module. The presenter
        // therefore mutates this same instance when it sets the toolbar, and getActionBarConfig
        // returns it.
        actionBarConfig = new ActionBarPresenter.Config(true, true, "Fitbit", null);
    }

    @Override
    public String getMortarScopeName() {
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        return new Module(journal, actionBarConfig);
    }

    @Override
    public ActionBarPresenter.Config getActionBarConfig() {
        return actionBarConfig != null ? actionBarConfig : super.getActionBarConfig();
    }


    @Singleton
    public static class Presenter extends ViewPresenter<FitbitAuthView> {
        private final Flow flow;
        private final ActionBarPresenter actionBar;
        private final ActionBarPresenter.Config actionBarConfig;
        private final FitbitHelper fitbitHelper;
        private final TrackingHelper trackingHelper;
        private final Journal journal;
        private final Application application;

        private final String clientId = "YOUR_FITBIT_CLIENT_ID";
        private final String callbackUri = "https%3A%2F%2Flocalhost%2Fsharemedapp%3F";
        private final String responseType = "code";
        private final String scope = "activity heartrate nutrition sleep social weight";

        private Subscription request;

        /**
         * accessCode holds the code cut from the redirect URL and is read by getAccessToken;
         * accessToken holds what saveAccessToken stores.
         */
        private String accessToken;
        private String accessCode;

        CookieManager cookieManager;

        @Inject
        public Presenter(final Flow flow, @Named("fitbitActionBarConfig") ActionBarPresenter.Config actionBarConfig,
                         ActionBarPresenter actionBar, FitbitHelper fitbitHelper, @Named("journal") Journal journal,
                         TrackingHelper trackingHelper, Application application) {
            this.flow = flow;
            this.actionBar = actionBar;
            this.fitbitHelper = fitbitHelper;
            this.journal = journal;
            this.actionBarConfig = actionBarConfig;
            this.trackingHelper = trackingHelper;
            this.application = application;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // The action bar is switched to no toolbar first. After the WebView is set up, the
            // shared Fitbit config gets this view's toolbar and is applied, so the Fitbit config
            // is the final state.
            actionBar.setConfig(ActionBarPresenter.Config.noToolbar());
            generateAuthorization();
            trackingHelper.trackState("FitbitAuth_Screen");

            actionBarConfig.setToolbar(getView().getToolbar());
            actionBar.setConfig(actionBarConfig);
        }

        public void generateAuthorization() {

            // Caching is turned off and the cache and history are cleared before the page is
            // loaded, so the authorize page is not served from an earlier visit.
            getView().webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            getView().webView.getSettings().setAppCacheEnabled(false);
            getView().webView.getSettings().setJavaScriptEnabled(true);
            getView().webView.clearCache(true);
            getView().webView.clearHistory();
            getView().webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {

                    // The OAuth redirect carries the authorization code after this marker
                    String authCode = "&code=";

                    // Example: for a URL ending in "?x=1&code=abc&state=s", i points at "&code=".
                    // The text after the marker is "abc&state=s", and the split below keeps "abc".
                    // A URL without the marker leaves i at -1, and nothing further happens.
                    int i = url.indexOf(authCode);

                    // When the marker is present, only the part of the URL before it is logged,
                    // which keeps the code out of the log.
                    Log.e("TAG", "oauth response from server: " + (i > -1 ? url.substring(0, i) : url));

                    if (i > -1) {

                        Log.d("TAG", "user accepted, url is : " + url.substring(0, i));

                        int attempts = 1;
                        Log.d("TAG", "user accepted, url is : " + attempts);

                        // Takes the text after the marker up to the next parameter or fragment,
                        // so later parameters stay out of accessCode.
                        accessCode = url.substring(i + authCode.length(), url.length());
                        accessCode = accessCode.split("[&#]", 2)[0];

                        Log.d("TAG", "user accepted, code received");

                        view.clearCache(true);
                        getAccessToken();

                        // removeAllCookie clears every WebView cookie, so the next visit to the
                        // authorize page starts without a session.
                        android.webkit.CookieManager.getInstance().removeAllCookie();
                    }
                }
            });

            // Values are appended as stored with no encoding step, so callbackUri must already be
            // stored encoded; "&callback" is sent as a bare parameter.
            getView().webView.loadUrl("https://www.fitbit.com/oauth2/authorize?" + "response_type=" + responseType + "&client_id=" + clientId
                            + "&redirect_uri=" + callbackUri + "&callback" + "&scope=" + scope);
        }

        /**
         * Sends the code captured in onPageStarted, so this must run after accessCode is set. The
         * new subscription replaces any earlier one in request.
         */
        public void getAccessToken() {

            request = fitbitHelper.getAccessToken(accessCode, journal, new Observer<FitbitResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // On failure the screen is left with no token saved and no follow-up screen
                    // opened.
                    Log.e("TAG", "Access Token request failed", e);
                    exitScreen(false);
                }

                @Override
                public void onNext(final FitbitResponse fitbitResponse) {

                    Log.d("TAG", "Access Token received");

                    saveAccessToken(fitbitResponse);

                    exitScreen(false);

                    // new Handler() binds to the calling thread's Looper, so the delayed goTo runs
                    // on that thread. This requires onNext to be delivered on a thread that has a
                    // Looper.
                    Handler handler = new Handler();

                    Runnable r = new Runnable() {
                        public void run() {
                            flow.goTo(new ConnectedAppsScreen(journal));
                        }
                    };

                    handler.postDelayed(r, 500);
                }
            });
        }

        public void saveAccessToken(FitbitResponse fitbitResponse) {
            accessToken = fitbitResponse.getAccessToken();
        }

        /**
         * When skipSelector is true and the backstack has more than one entry, this pops the top
         * entry, pops the next one too if it is a FitbitAuthScreen, and then moves backward.
         * Otherwise it does a single goBack. Example: a stack [A, FitbitAuthScreen, B] pops B,
         * finds FitbitAuthScreen and pops it, landing on A.
         */
        public void exitScreen(boolean skipSelector) {
            Backstack backstack = flow.getBackstack();
            if (skipSelector && backstack.size() > 1) {
                Backstack.Builder builder = backstack.buildUpon();
                builder.pop();
                if (builder.build().current().getScreen() instanceof FitbitAuthScreen) builder.pop();
                flow.backward(builder.build());
            } else {
                flow.goBack();
            }
        }
    }

    // addsTo ties this module to a parent graph built from MainScreen.Module. That parent graph
    // has to supply the bindings the presenter needs beyond the two @Named values, such as Flow
    // and FitbitHelper.
    @dagger.Module(injects = FitbitAuthView.class, addsTo = MainScreen.Module.class, library = true)
    public static class Module {
        private final Journal journal;
        private final ActionBarPresenter.Config actionBarConfig;

        public Module(Journal journal, ActionBarPresenter.Config actionBarConfig) {
            this.journal = journal;
            this.actionBarConfig = actionBarConfig;
        }

        @Provides
        @Named("journal")
        Journal providesJournal() {
            return journal;
        }

        @Provides
        @Named("fitbitActionBarConfig")
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }
    }
}
