/*
 * Defines the About page as a parcelable navigation screen that carries one flag: whether it sits
 * inside the tabbed main screen. It turns that flag, plus a fixed action bar config, into a Dagger
 * module for its own scope. AboutScreen.Presenter receives both values through that module. When
 * its view loads, the presenter attaches the view's toolbar to the config, applies the config,
 * records a tracking state and tells the view to adjust for the tab bar.
 */
package com.pellenex.android.ofwwatch.ui.about;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;

import dagger.Provides;

import flow.Layout;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

@Layout(R.layout.view_about)
@Transition({R.animator.slide_in_right, R.animator.slide_out_left,R.animator.slide_in_left, R.animator.slide_out_right})
public class AboutScreen extends TransitionScreen {
    // There is one config object per screen instance. The Module hands out this same instance, and
    // the Presenter later mutates it by attaching the view's toolbar.
    private final ActionBarPresenter.Config actionBarConfig = new ActionBarPresenter.Config(true,true  ,
        "About the App", null);

    private final boolean nestedInTab;

    public AboutScreen() {
        // With no argument, the screen assumes it is shown inside a tab.
        this(true);
    }

    public AboutScreen(boolean nestedInTab) {
        this.nestedInTab = nestedInTab;
    }

    @Override
    public String getMortarScopeName() {
        // The name ignores nestedInTab, so instances built with true and with false resolve to the
        // same scope name.
        return getClass().getName();  // ensure only one scope for this screen
    }

    @Override
    public Object getDaggerModule() {
        return new Module(actionBarConfig,nestedInTab );
    }

    @Override
    protected void doWriteToParcel(Parcel parcel, int flags) {
        // The flag is written as 1 or 0 before the superclass data. CREATOR reads this int back
        // first, so the two orders must stay in step.
        parcel.writeInt(nestedInTab ? 1 : 0);
        super.doWriteToParcel(parcel, flags);
    }

    public static final TransitionScreen.ScreenCreator CREATOR = new TransitionScreen.ScreenCreator<AboutScreen>() {
        @Override protected AboutScreen doCreateFromParcel(Parcel in) {
            // Any stored value other than 1 restores as false.
            return new AboutScreen(in.readInt() == 1);

        }

        @Override public AboutScreen[] newArray(int size) {
            return new AboutScreen[size];
        }
    };

    // addsTo places this module on top of MainScreen.Module's graph. The Presenter's other
    // constructor dependencies, which are not provided here, are resolved through that parent
    // graph.
    @dagger.Module(
        injects = AboutView.class,
        addsTo = MainScreen.Module.class,
        library = true
    )

    public static class Module {
        private final ActionBarPresenter.Config actionBarConfig;
        private final boolean nestedInTab;

        public Module(ActionBarPresenter.Config actionBarConfig, boolean nestedInTab) {
            this.actionBarConfig = actionBarConfig;
            this.nestedInTab = nestedInTab;

        }

        @Provides ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }

        @Provides @Named("nestedInTab") boolean providesNestedInTab() {
            return nestedInTab;
        }

    }

    // @Singleton gives one Presenter per graph built for this screen's scope, shared by every
    // AboutView injected from that graph.
    @Singleton
    public static class Presenter extends ViewPresenter<AboutView> {
        private final AppSession appSession;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final boolean nestedInTab;

        private final TrackingHelper trackingHelper;

        private final Application application;

        @Inject
        Presenter(AppSession appSession, ActionBarPresenter actionBarPresenter,
                  ActionBarPresenter.Config actionBarConfig, @Named("nestedInTab") boolean nestedInTab,
                  TrackingHelper trackingHelper, Application application) {
            this.appSession = appSession;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.nestedInTab = nestedInTab;
            this.trackingHelper = trackingHelper;
            this.application = application;
        }

        @Override protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // The toolbar is attached before setConfig, so the action bar presenter receives a
            // config that already holds the current view's toolbar.
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBarPresenter.setConfig(actionBarConfig);
            trackingHelper.trackState("About_the_app_Screen");

            getView().setAsNestedInTab(nestedInTab);

        }

        public User getUser() {
            return appSession.getUser();
        }

        /**
         * Called from AboutView.onViewFocussed. It reapplies the stored config without touching
         * the toolbar, tracking or padding.
         */
        public void onViewFocused() {
            this.actionBarPresenter.setConfig(actionBarConfig);
        }
    }

}
