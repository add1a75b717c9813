/*
 * Defines the directory landing screen: its layout and slide animators, a Dagger module that
 * exposes the screen's own action bar config, and a singleton presenter. When the view loads, the
 * presenter fills that config with the view's toolbar and a search action, hands it to the shared
 * ActionBarPresenter and records a tracking state. It hands over the same config again whenever
 * the view regains focus. Category taps arrive as slug strings and become DirectoryCategoryScreen
 * pushes on the named Flow.
 */
package com.pellenex.android.ofwwatch.ui.directory;

import android.app.Application;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryScreen;
import com.pellenex.android.ofwwatch.ui.directory.search.DirectorySearchScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.functions.Action0;

@Layout(R.layout.view_main_directory)
@Transition({
        R.animator.slide_in_right,
        R.animator.slide_out_left,
        R.animator.slide_in_left,
        R.animator.slide_out_right
})
public class DirectoryMainScreen extends TransitionScreen {
    // One Config per screen instance, titled "Directories". The module returns this exact object,
    // so the presenter mutates and re-sends the object the screen holds.
    private final ActionBarPresenter.Config actionBarConfig =
            new ActionBarPresenter.Config(true, true, "Directories", null);

    @Override
    public String getMortarScopeName() {
        // Using the class name gives every DirectoryMainScreen the same Mortar scope name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // A new Module is made on each call, but each one wraps the same actionBarConfig field.
        return new Module(actionBarConfig);
    }

    @Singleton
    public static class Presenter extends ViewPresenter<DirectoryMainView> {
        private final AppSession appSession;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final TrackingHelper trackingHelper;
        private final Application application;
        private final Flow flow;

        @Inject
        Presenter(
                @Named("ResourcesScreenFlow") Flow flow,
                AppSession appSession,
                ActionBarPresenter actionBarPresenter,
                ActionBarPresenter.Config actionBarConfig,
                TrackingHelper trackingHelper,
                Application application) {
            this.flow = flow;
            this.appSession = appSession;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.trackingHelper = trackingHelper;
            this.application = application;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // onLoad is reached through the view's takeView call, so getView() returns the
            // attached view and its toolbar.
            actionBarConfig.setToolbar(getView().getToolbar());
            // The action has an empty title and only the search icon. Tapping it pushes a
            // DirectorySearchScreen onto the same flow with the origin label "Main_Screen".
            actionBarConfig.setRightMenuAction(new ActionBarPresenter.MenuAction("", R.drawable.ic_search,
                    new Action0() {
                        @Override
                        public void call() {
                            flow.goTo(new DirectorySearchScreen(flow, true, "Main_Screen"));
                        }
                    }
            ));
            // Each load replaces whatever config the shared ActionBarPresenter held before.
            actionBarPresenter.setConfig(actionBarConfig);

            trackingHelper.trackState("Directories_Screen");
        }

        /**
         * Reapplies this screen's config after another screen changed the shared action bar,
         * without setting the toolbar or menu action again.
         */
        public void onViewFocused() {
            this.actionBarPresenter.setConfig(actionBarConfig);
        }

        /**
         * Takes a directory type slug from DirectoryMainView and navigates to it. Callers use the
         * method name as it stands, capital letter included.
         */
        public void DirectoryCategory(String directory) {
            flow.goTo(new DirectoryCategoryScreen(flow, true, directory));
        }

    }


    // addsTo makes this graph extend MainScreen's module graph, so the presenter's remaining
    // dependencies can come from that parent. injects lets DirectoryMainView's fields be filled.
    @dagger.Module(
            addsTo = MainScreen.Module.class,
            injects = DirectoryMainView.class,
            library = true
    )
    public static class Module {
        /**
         * Holds the screen's Config, so the presenter and the screen share one object.
         */
        private final ActionBarPresenter.Config actionBarConfig;

        public Module(ActionBarPresenter.Config actionBarConfig) {
            this.actionBarConfig = actionBarConfig;
        }

        @Provides
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }
    }
}
