/*
 * Runs an OAuth authorization-code login in an embedded WebView and exchanges the code for a
 * token. The screen carries a Journal and a toolbar Config into its Dagger module, which supplies
 * both to the singleton Presenter under @Named keys. When JawboneAuthView hands itself over, the
 * presenter resets the action bar, clears the WebView's cache and history, loads the authorization
 * URL, and watches each page start for a "&code=" parameter. On a match it stores the code, asks
 * JawboneHelper for a token, clears cookies and goes back. When the token arrives, it opens
 * ConnectedAppsScreen for the same journal.
 */
package com.pellenex.android.ofwwatch.ui.devices.jawbone;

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
import com.pellenex.android.ofwwatch.data.helpers.JawboneHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.jawbone.JawboneResponse;
import com.pellenex.android.ofwwatch.ui.devices.deviceconnect.ConnectedAppsScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.net.CookieManager;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;
import rx.Subscription;

@Transition(value = {R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right})
@Layout(R.layout.jawbone_webview)
public class JawboneAuthScreen extends TransitionScreen
{

    private ActionBarPresenter.Config actionBarConfig;
    private Journal journal;

    public JawboneAuthScreen(Journal journal)
    {
        this.journal = journal;
        // A new Config is built for each screen. The presenter later calls setToolbar on this same
        // object, so it is changed after it is built.
        this.actionBarConfig = new ActionBarPresenter.Config(true,
                true,
                "Jawbone",
                null);
    }

    @Override public String getMortarScopeName()
    {
        // Every instance gives the same name, so the scope is keyed by the screen type and not by
        // the journal it carries.
        return getClass().getName();
    }

    @Override public Object getDaggerModule()
    {
        // A new Module is built on each call from this screen's journal and config. These are the
        // values the presenter receives through its @Named parameters.
        return new Module(journal, actionBarConfig);
    }


    @Singleton public static class Presenter extends ViewPresenter<JawboneAuthView>
    {

        private final Flow flow;
        private final ActionBarPresenter actionBar;
        private final JawboneHelper jawboneHelper;
        private final Journal journal;
        private final ActionBarPresenter.Config actionBarConfig;
        private final Application application;
        private final TrackingHelper trackingHelper;
        CookieManager cookieManager;
        private String clientId = "YOUR_JAWBONE_CLIENT_ID";
        private String scope =
                "basic_read extended_read location_read friends_read mood_read move_write sleep_read sleep_write meal_read meal_write weight_read weight_write generic_event_read generic_event_write heartrate_read";
        private String grantType = "code";
        /**
         * The redirect URI is stored already percent-encoded, because String.format inserts each
         * value unchanged.
         */
        private String redirectUri = "https%3A%2F%2Flocalhost%2Fsharemedapp%3F";
        private String accessCode;
        private String accessToken;
        /**
         * Holds the Subscription returned by the most recent token request.
         */
        private Subscription request;

        @Inject
        public Presenter(Flow flow,
                         @Named("jawboneActionBarConfig") ActionBarPresenter.Config actionBarConfig,
                         ActionBarPresenter actionBar, JawboneHelper jawboneHelper,
                         @Named("journal") Journal pJournal, Application application,
                         TrackingHelper trackingHelper
        )
        {
            this.flow = flow;
            this.actionBar = actionBar;
            this.jawboneHelper = jawboneHelper;
            this.journal = pJournal;
            this.actionBarConfig = actionBarConfig;
            this.application = application;
            this.trackingHelper = trackingHelper;
        }

        @Override protected void onLoad(Bundle savedInstanceState)
        {
            super.onLoad(savedInstanceState);
            // The toolbar config is cleared first. The screen's own config is applied only after
            // the view's toolbar has been attached to it.
            actionBar.setConfig(ActionBarPresenter.Config.noToolbar());
            generateAuthorization();

            trackingHelper.trackState("JawboneAuth_Screen");

            actionBarConfig.setToolbar(getView().getToolbar());
            actionBar.setConfig(actionBarConfig);
        }

        public void generateAuthorization()
        {
            // With caching off and the cache and history cleared, each visit loads the login page
            // fresh instead of from a stored copy.
            getView().webViewJawbone.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            getView().webViewJawbone.getSettings().setAppCacheEnabled(false);
            getView().webViewJawbone.getSettings().setJavaScriptEnabled(true);
            getView().webViewJawbone.clearCache(true);
            getView().webViewJawbone.clearHistory();

            getView().webViewJawbone.setWebViewClient(new WebViewClient()
            {
                public void onPageStarted(WebView view, String url, Bitmap favicon)
                {
                    String AuthorizationCode = "&code=";
                    Log.e("TAG", "oauth response from server: " + url.split("\\?")[0]);

                    // The match needs the "&" in front. For ".../cb?state=s&code=abc", the index
                    // points at '&', the substring starts six characters later, and accessCode
                    // becomes "abc" plus anything after it up to the end of the URL.
                    int codeStartIndex = url.indexOf(AuthorizationCode);

                    // The redirect carries the authorization code; take it and close the login page
                    if (codeStartIndex > -1)
                    {
                        Log.d("TAG", "user accepted");
                        accessCode = url.substring(AuthorizationCode.length() + codeStartIndex,
                                url.length());

                        Log.d("TAG", "user accepted, code received");

                        view.clearCache(true);

                        // The token request needs only presenter fields (accessCode, journal,
                        // flow), so it can start before the screen is left.
                        getAccessToken();

                        // This is the WebView cookie store (android.webkit), not the java.net
                        // field. It removes the session the login left behind.
                        android.webkit.CookieManager.getInstance().removeAllCookie();

                        flow.goBack();
                    }
                }
            });


            // Parameter order: response_type, client_id, scope, redirect_uri.
            String oauthOffWatch = String.format(
                    "https://jawbone.com/auth/oauth2/auth?response_type=%s&client_id=%s&scope=%s&redirect_uri=%s",
                    grantType,
                    clientId,
                    scope,
                    redirectUri);

            getView().webViewJawbone.loadUrl(oauthOffWatch);
        }

        public void getAccessToken()
        {
            // accessCode is read from the field that onPageStarted has just set.
            request = jawboneHelper.getAccessToken(accessCode, journal, new Observer<JawboneResponse>()
            {
                @Override public void onCompleted()
                {
                }

                @Override public void onError(Throwable e)
                {

                }

                // On success the token is stored, then ConnectedAppsScreen opens for the same
                // journal. The redirect handler has already gone back from this screen.
                @Override public void onNext(JawboneResponse jawboneResponse)
                {
                    saveAccessToken(jawboneResponse);

                    // new Handler() binds to the Looper of the thread running onNext. Android
                    // throws if that thread has no Looper.
                    Handler handler = new Handler();
                    // ConnectedAppsScreen opens 500 ms later.
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            flow.goTo(new ConnectedAppsScreen(journal));
                        }
                    }, 500);

                }
            });
        }

        public void saveAccessToken(JawboneResponse jawboneResponse)
        {
            // Keeps the token on the presenter, so it lives as long as the singleton presenter
            // does.
            accessToken = jawboneResponse.getAccessToken();
        }

    }


    // The module is added on top of a graph built from MainScreen.Module. With library = true,
    // either provider may go unused.
    @dagger.Module(addsTo = MainScreen.Module.class, injects = {
            JawboneAuthView.class
    }, library = true)
    public static class Module
    {
        private final Journal journal;
        private final ActionBarPresenter.Config actionBarConfig;

        public Module(Journal journal, ActionBarPresenter.Config actionBarConfig)
        {
            this.journal = journal;
            this.actionBarConfig = actionBarConfig;
        }

        @Provides @Named("journal") Journal providesJournal()
        {
            return journal;
        }

        @Provides @Named("jawboneActionBarConfig") ActionBarPresenter.Config providesActionBarConfig()
        {
            return actionBarConfig;
        }
    }


}
