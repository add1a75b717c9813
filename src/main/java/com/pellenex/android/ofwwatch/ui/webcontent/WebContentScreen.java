/*
 * Describes one web page screen and wires it to its presenter. A screen object stores the title
 * config, the address or HTML, and three options, and getDaggerModule copies them into a Module
 * whose named providers feed the Presenter's constructor. Once its view exists, the Presenter
 * applies the action bar, adds an info button that opens the care plan screen when a care plan id
 * is set, and asks the view to load the content. Later it reacts to page titles and to the view
 * becoming visible again through updateTitle and restoreActionBar.
 */
package com.pellenex.android.ofwwatch.ui.webcontent;

import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CorePresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPropScreen;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.functions.Action0;

@Layout(R.layout.view_web_content)
@Transition({
    R.animator.slide_in_right,
    R.animator.slide_out_left,
    R.animator.slide_in_left,
    R.animator.slide_out_right })
public class WebContentScreen extends TransitionScreen {

    private final ActionBarPresenter.Config actionBarConfig;
    private final String                    url;
    private final boolean                   fullScreen;
    private final boolean                   enableHistory;
    private final String carePlanId;

    public WebContentScreen(String actionBarTitle,
                            String url) {
        // The defaults are not full screen, no web history, and no care plan, which means no info
        // button and page titles may replace the bar title.
        this(actionBarTitle, url, false, false, null);
    }

    public WebContentScreen(String actionBarTitle,
                            String url,
                            boolean fullScreen) {
        this(actionBarTitle, url, fullScreen, false, null);
    }

    public WebContentScreen(String actionBarTitle,
                            String url,
                            boolean fullScreen, boolean enableHistory, String carePlanId) {
        // The title is the third Config argument; the other three arguments are the same for every
        // web screen.
        this.actionBarConfig = new ActionBarPresenter.Config(true, true, actionBarTitle, null);
        this.url = url;
        this.fullScreen = fullScreen;
        this.enableHistory = enableHistory;
        this.carePlanId = carePlanId;
    }

    @Override
    public String getMortarScopeName() {
        // The name depends only on the class, so every WebContentScreen yields the same scope name
        // whatever url it carries.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // Each call builds a new Module from the screen's final fields, so every module carries
        // the same values and the same Config instance.
        return new Module(actionBarConfig, url, fullScreen, enableHistory, carePlanId);
    }

    // addsTo attaches these bindings to the graph of CorePresenter.Module, which must supply Flow
    // and ActionBarPresenter because this module provides neither.
    @dagger.Module(addsTo = CorePresenter.Module.class, injects = WebContentView.class, library = true)
    public static class Module {
        private final ActionBarPresenter.Config actionBarConfig;
        private final String                    url;
        private final boolean                   fullScreen;
        private final boolean                   enableHistory;
        private final String carePlanId;

        public Module(ActionBarPresenter.Config actionBarConfig,
                      String url, boolean fullScreen, boolean enableHistory, String carePlanId) {
            this.actionBarConfig = actionBarConfig;
            this.url = url;
            this.fullScreen = fullScreen;
            this.enableHistory = enableHistory;
            this.carePlanId = carePlanId;
        }

        @Provides
        @Named("webContentActionBarConfig")
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }

        @Provides
        @Named("url")
        String providesUrl() {
            return url;
        }

        @Provides
        @Named("carePlanId")
        String providesCareplanId() {return carePlanId;}


        @Provides
        @Named("fullScreen")
        boolean providesFullScreen() {
            return fullScreen;
        }

        @Provides
        @Named("enableHistory")
        boolean providesEnableHistory() {
            return enableHistory;
        }
    }

    @Singleton
    public static class Presenter extends ViewPresenter<WebContentView> {
        private final ActionBarPresenter         actionBar;
        private final ActionBarPresenter.Config  actionBarConfig;
        private final String                     url;
        private final boolean                    fullScreen;
        private final boolean                    enableHistory;
        private final Flow                       flow;
        private final String carePlanId;

        @Inject
        public Presenter(Flow flow,
                         ActionBarPresenter actionBar,
                         @Named("webContentActionBarConfig") ActionBarPresenter.Config actionBarConfig,
                         @Named("url") String url, @Named("fullScreen") boolean fullScreen, @Named("enableHistory") boolean enableHistory, @Named("carePlanId") String carePlanId) {
            this.actionBar = actionBar;
            this.actionBarConfig = actionBarConfig;
            this.url = url;
            this.fullScreen = fullScreen;
            this.enableHistory = enableHistory;
            this.flow = flow;
            this.carePlanId = carePlanId;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Skips all setup when no view is attached at load time.
            if (getView() != null) {
                // The toolbar and any menu action go into the Config before setConfig so the bar
                // applies them; because the module holds a single Config, these changes persist
                // across later loads.
                actionBarConfig.setToolbar(getView().getToolbar());
                // An empty id counts as no care plan, so the info button appears only for a
                // non-empty id.
                if(carePlanId != null && !carePlanId.isEmpty()){
                    actionBarConfig.setRightMenuAction(new ActionBarPresenter.MenuAction(null, R.drawable.ic_info_white, new Action0() {
                        @Override
                        public void call() {
                            // The pushed screen reuses this screen's four slide animators, so both
                            // directions animate alike.
                            CarePlanPropScreen carePlanPropScreen = new CarePlanPropScreen(carePlanId, false);
                            carePlanPropScreen.setTransitions(new int[]{
                                    R.animator.slide_in_right,
                                    R.animator.slide_out_left,
                                    R.animator.slide_in_left,
                                    R.animator.slide_out_right });
                            flow.goTo(carePlanPropScreen);
                        }
                    }));
                }
                actionBar.setConfig(actionBarConfig);
                getView().setFullScreen(fullScreen);
                // Loading comes last, so the bar and layout are set before any page callback can
                // update the title.
                loadWebView(url);
            }
        }

        public void loadWebView(String url) {
            if (getView() != null) {
                TrackingHelper.trackWebBrowserRedirectAction(url);
                getView().setWebViewContent(url);
            }
        }

        public void updateTitle(String title) {
            // A page title changes the bar only for screens without a care plan and only while a
            // WebContentScreen is on top of the backstack, so a late title cannot overwrite the
            // bar of a different screen pushed above it.
            if((carePlanId == null || carePlanId.isEmpty()) &&  flow.getBackstack().current().getScreen() instanceof WebContentScreen)
            actionBar.updateTitle(title);
        }

        public void restoreActionBar() {
            // Reapplies the shared Config, for example after another screen replaced the bar and
            // this view becomes visible again.
            actionBar.setConfig(actionBarConfig);
        }

        public boolean historyEnabled() {
            return enableHistory;
        }

        public boolean isFullScreen() {
            return fullScreen;
        }
    }
}
