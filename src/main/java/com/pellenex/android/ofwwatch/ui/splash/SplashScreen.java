/*
 * Defines a Flow screen that carries a branding id through parceling and into its Dagger module,
 * where it becomes the String injected into the screen's singleton presenter. On load the
 * presenter hides the toolbar, and viewLandingScreen moves to LandingScreen with the same branding
 * id.
 */
package com.pellenex.android.ofwwatch.ui.splash;

import android.os.Bundle;
import android.os.Parcel;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CorePresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.ui.landing.LandingScreen;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

/**
 * Introductory screen, which leads to the landing screen.
 */
@Layout(R.layout.view_splash)
@Transition({
        R.animator.slide_in_bot,
        R.animator.slide_out_top,
        R.animator.slide_in_top,
        R.animator.slide_out_bot
})
public class SplashScreen extends TransitionScreen {

    public static ScreenCreator<SplashScreen> CREATOR = new ScreenCreator<SplashScreen>() {
        @Override
        protected SplashScreen doCreateFromParcel(Parcel in) {
            // A null parcel yields a screen with a null branding id rather than failing.
            return in != null
                    ? new SplashScreen(in.readString())
                    : new SplashScreen(null);
        }

        @Override
        public SplashScreen[] newArray(int size) {
            return new SplashScreen[size];
        }
    };
    private final String brandingId;

    public SplashScreen(String brandingId) {
        this.brandingId = brandingId;
    }

    @Override
    public String getMortarScopeName() {
        // Using the class name means every SplashScreen shares one scope name, whatever its
        // branding id.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        return new Module(brandingId);
    }

    @Override
    protected void doWriteToParcel(Parcel dest, int flags) {
        // The branding id is written first because doCreateFromParcel reads it as the first
        // string.
        dest.writeString(brandingId);
        super.doWriteToParcel(dest, flags);
    }

    // The module extends the graph of CorePresenter.Module and is marked library, so its String
    // binding may go unused without failing validation.
    @dagger.Module(
            addsTo = CorePresenter.Module.class,
            injects = SplashView.class,
            library = true
    )
    public static class Module {
        private final String brandingId;

        public Module(String brandingId) {
            this.brandingId = brandingId;
        }

        @Provides
        String providesBrandingId() {
            return brandingId;
        }

    }

    @Singleton
    public static class Presenter extends ViewPresenter<SplashView> {

        private final Flow flow;
        private final String brandingId;
        private final ActionBarPresenter actionBarPresenter;

        @Inject
        public Presenter(Flow flow,
                         ActionBarPresenter actionBarPresenter,
                         String brandingId) {
            this.flow = flow;
            this.actionBarPresenter = actionBarPresenter;
            this.brandingId = brandingId;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Applied after the superclass onLoad, so each load of the view switches to the
            // no-toolbar configuration.
            actionBarPresenter.setConfig(ActionBarPresenter.Config.noToolbar());
        }

        public void viewLandingScreen() {
            // Passes the branding id on, with an empty second argument.
            flow.replaceTo(new LandingScreen(brandingId, ""));
        }
    }
}
