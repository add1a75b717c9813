/*
 * Defines the time setup screen: its layout, the action bar config it shows, a Dagger module that
 * hands that config to the graph, and the presenter that drives the form. The screen builds one
 * config object. It passes that same instance through getActionBarConfig() and, via Module, to the
 * Presenter under the name timeSetupActionBarConfig. So when the presenter enables or disables the
 * Next action, it changes the object the action bar reads. The presenter loads the times from the
 * wizard presenter into the view, then recomputes Next after each time the view reports.
 */
package com.pellenex.android.ofwwatch.ui.settings.timesettings;

import android.app.Application;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CorePresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.ui.settings.TimeSettings;
import com.pellenex.android.ofwwatch.util.Strings;

import dagger.Provides;

import flow.Layout;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.functions.Action0;

@Layout(R.layout.view_time_setup)
public class TimeSetupScreen extends TransitionScreen {

    /**
     * Presenter.updateMenu() sets this Next action's enabled state on load and after each edit.
     */
    private final ActionBarPresenter.Config actionBarConfig = new ActionBarPresenter.Config(true, false, "Setup Notification Times", new ActionBarPresenter.MenuAction("Next", new Action0() {
        @Override public void call() {

        }
    }));

    @Override public int hashCode() {
        // Hashing the scope name, which is the class name, gives every TimeSetupScreen instance
        // the same hash code.
        return getMortarScopeName().hashCode();
    }

    @Override public String getMortarScopeName() {
        return getClass().getName();
    }

    @Override public Object getDaggerModule() {
        // Each call creates a new Module, but each one wraps this screen's single actionBarConfig.
        return new Module(actionBarConfig);
    }

    @Override public ActionBarPresenter.Config getActionBarConfig() {
        return actionBarConfig;
    }

    @dagger.Module(
             addsTo = CorePresenter.Module.class,
             injects = TimeSetupView.class,
             library = true
             )
    public static class Module {
        private final ActionBarPresenter.Config actionBarConfig;

        public Module(ActionBarPresenter.Config actionBarConfig) {
            this.actionBarConfig = actionBarConfig;
        }

        @Provides
        @Named("timeSetupActionBarConfig")
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }

    }

    @Singleton
    public static class Presenter extends ViewPresenter<TimeSetupView> {
        private final ActionBarPresenter actionBar;
        private final ActionBarPresenter.Config actionBarConfig;
        private final Application application;
        private TrackingHelper trackingHelper;

        @Inject TimeSettingsWizardScreen.Presenter wizardPresenter;

        TimeSettings timeSettings;

        @Inject
        public Presenter(ActionBarPresenter actionBar, @Named("timeSetupActionBarConfig") ActionBarPresenter.Config actionBarConfig, TrackingHelper trackingHelper, Application application) {
            this.actionBar = actionBar;
            this.actionBarConfig = actionBarConfig;
            this.trackingHelper = trackingHelper;
            this.application = application;
        }

        @Override
        public void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Tracking and form setup run only while a view is attached. initForm() must run
            // before updateMenu(), because initForm() is what sets timeSettings.
            if(getView() != null) {
                trackingHelper.trackState("TimeSetup_Screen");
                initForm();
                updateMenu();
            }
        }

        /**
         * The times are the wizard's once it is loaded; otherwise the form starts blank.
         */
        public void initForm() {
            if(getView() != null) {
                timeSettings = wizardPresenter.isLoaded() ? wizardPresenter.getTimeSettings() : new TimeSettings();
                getView().populateForm(timeSettings);
            }
        }

        public void updateMenu() {
            // Next is enabled only when both times are non-blank. For example, a set wake up time
            // with a blank best engage time leaves it disabled.
            if(Strings.isBlank(timeSettings.getBestEngageTime()) || Strings.isBlank(timeSettings.getWakeUpTime())) {
                actionBarConfig.getAction().setEnabled(false);
            } else {
                actionBarConfig.getAction().setEnabled(true);
            }
            // After the enabled flag changes, this call makes the action bar refresh its menu.
            actionBar.updateMenu();
        }

        /**
         * updateMenu() then enables Next once both times are set, and redraws the menu.
         */
        public void setBestEngageTime(String bestEngageTime) {
            // timeSettings is null until initForm() has run with a view attached, so this must not
            // be called before the view loads.
            this.timeSettings.setBestEngageTime(bestEngageTime);
            buildSettings();
            updateMenu();
        }

        public void setWakeUpTime(String wakeUpTime) {
            this.timeSettings.setWakeUpTime(wakeUpTime);
            buildSettings();
            updateMenu();
        }

        private void buildSettings() {

        }
    }
}
