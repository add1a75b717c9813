/*
 * Defines the about screen as a transitioning, layout-backed screen that owns its action bar
 * config and passes it to a child Dagger module from getDaggerModule. That module adds onto the
 * main screen's module, so the singleton presenter can combine the session, action bar presenter
 * and tracking helper from that graph with the screen's own config. When its view loads, the
 * presenter puts the view's toolbar on the config, applies it and records a tracking state.
 */
package com.pellenex.android.ofwwatch.ui.about;

import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;

import dagger.Provides;

import flow.Layout;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

@Transition(value = {
    R.animator.slide_in_right,
    R.animator.slide_out_left,
    R.animator.slide_in_left,
    R.animator.slide_out_right })
@Layout(R.layout.view_about_myrna_padilla)
public class AboutMyrnaPadillaScreen extends TransitionScreen
{
    private final ActionBarPresenter.Config actionBarConfig;

    public AboutMyrnaPadillaScreen()
    {
        // Built once per screen instance, so every module made from this screen shares the same
        // config object.
        this.actionBarConfig = new ActionBarPresenter.Config(true, true, "About Alex Rivera", null);
    }

    @Override public String getMortarScopeName()
    {
        // Uses the class name, so every instance of this screen yields the same scope name.
        return getClass().getName();
    }

    @Override public Object getDaggerModule()
    {
        // A new module is made on each call, but each one wraps the screen's single config.
        return new Module(actionBarConfig);
    }

    @Singleton public static class Presenter extends ViewPresenter<AboutMyrnaPadillaView>
    {
        private final AppSession appSession;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final TrackingHelper trackingHelper;

        @Inject Presenter(AppSession appSession,
                          ActionBarPresenter actionBarPresenter,
                          ActionBarPresenter.Config actionBarConfig,
                          TrackingHelper trackingHelper)
        {
            this.appSession = appSession;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.trackingHelper = trackingHelper;
        }

        @Override protected void onLoad(Bundle savedInstanceState)
        {
            super.onLoad(savedInstanceState);
            // The toolbar goes onto the config before setConfig, so the action bar presenter
            // receives a config that already carries this view's toolbar.
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBarPresenter.setConfig(actionBarConfig);

            trackingHelper.trackState("About_Alex_Rivera_Screen");
        }
    }

    // Adds to the main screen's module graph and injects the about view. library = true keeps
    // unused provisions from being reported.
    @dagger.Module(
        addsTo = MainScreen.Module.class,
        injects = AboutMyrnaPadillaView.class,
        library = true
    ) public static class Module
    {
        private final ActionBarPresenter.Config actionBarConfig;

        public Module(ActionBarPresenter.Config actionBarConfig)
        {
            this.actionBarConfig = actionBarConfig;
        }

        @Provides ActionBarPresenter.Config providesActionBarConfig()
        {
            return actionBarConfig;
        }
    }
}
