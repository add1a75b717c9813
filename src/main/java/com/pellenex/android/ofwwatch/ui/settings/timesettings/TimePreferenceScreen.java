/*
 * Defines the time-preferences screen. The screen object carries a first-setup flag and an action
 * bar config and hands both to a Dagger module, which feeds them to a singleton Presenter. The
 * Presenter drives a TimePreferenceView: on load it tracks the screen, wires the Save action to
 * save, and fills the form either from the wizard during first setup or from settings loaded
 * through SettingsHelper. Saving stores the TimeSettings and then leaves through the Flow
 * backstack. timeSettings is shared by initForm, updateMenu and save, and only initForm assigns
 * it.
 */
package com.pellenex.android.ofwwatch.ui.settings.timesettings;

import android.app.Application;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.SettingsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.post.PostSelectorScreen;
import com.pellenex.android.ofwwatch.ui.settings.TimeSettings;
import com.pellenex.android.ofwwatch.util.Strings;

import dagger.Provides;

import flow.Backstack;
import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;
import rx.functions.Action0;

@Layout(R.layout.view_time_preference)
@Transition({R.animator.slide_in_right, R.animator.slide_out_left,
        R.animator.slide_in_left, R.animator.slide_out_right})
public class TimePreferenceScreen extends TransitionScreen {

    private final ActionBarPresenter.Config actionBarConfig;
    private final boolean firstSetup;

    public TimePreferenceScreen(boolean firstSetup) {
        this.firstSetup = firstSetup;
        // The Save action starts with an empty callback; on load the Presenter replaces it with
        // one that calls save.
        actionBarConfig = new ActionBarPresenter.Config(true,
                true, "Time Preferences",
                new ActionBarPresenter.MenuAction("Save", new Action0() {
                    @Override public void call() {
                    }
                }));
    }

    @Override public String getMortarScopeName() {
        // Uses the class name as the scope name, so every instance of this screen gets the same
        // Mortar scope name whatever its firstSetup value.
        return getClass().getName();
    }

    @Override public Object getDaggerModule() {
        // Each call creates a new Module, which carries this instance's config and flag into the
        // graph under the Named keys the Presenter requests.
        return new Module(actionBarConfig, firstSetup);
    }

    @Override public ActionBarPresenter.Config getActionBarConfig() {
        return actionBarConfig;
    }

    @dagger.Module(
            addsTo = MainScreen.Module.class,
            injects = {
                    TimePreferenceView.class
            },
            library = true
    )
    public static class Module {
        private final ActionBarPresenter.Config actionBarConfig;
        private final boolean firstSetup;

        public Module(ActionBarPresenter.Config actionBarConfig, boolean firstSetup) {
            this.actionBarConfig = actionBarConfig;
            this.firstSetup = firstSetup;
        }

        @Provides
        @Named("timePreferenceActionBarConfig")
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }

        @Provides
        @Named("timePreferenceFirstSetup")
        boolean providesFirstSetup() {
            return firstSetup;
        }

    }

    @Singleton
    public static class Presenter extends ViewPresenter<TimePreferenceView> {

        private final Flow flow;
        private final ActionBarPresenter actionBar;
        private TimeSettings timeSettings;
        private final SettingsHelper settingsHelper;
        private final Application application;
        private final ActionBarPresenter.Config actionBarConfig;
        private final boolean firstSetup;
        /**
         * Filled by field injection after construction; every use below first checks it for null
         * and checks isLoaded.
         */
        @Inject
        TimeSettingsWizardScreen.Presenter wizardPresenter;
        private TrackingHelper trackingHelper;

        @Inject
        public Presenter(
                ActionBarPresenter actionBar, Flow flow,
                @Named("timePreferenceActionBarConfig") ActionBarPresenter.Config actionBarConfig,
                @Named("timePreferenceFirstSetup") boolean firstSetup,
                SettingsHelper settingsHelper,
                Application application,
                TrackingHelper trackingHelper) {
            this.actionBar = actionBar;
            this.actionBarConfig = actionBarConfig;
            this.firstSetup = firstSetup;
            this.settingsHelper = settingsHelper;
            this.flow = flow;
            this.application = application;
            this.trackingHelper = trackingHelper;
        }

        @Override public void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // Each step below uses the view or its toolbar, so nothing runs while no view is
            // attached.
            if (getView() != null) {

                trackingHelper.trackState("TimePreference_Screen");

                // Replaces the screen's empty Save callback with one that calls this presenter's
                // save.
                actionBarConfig.getAction().setAction(new Action0() {
                    @Override
                    public void call() {
                        save();
                    }
                });

                actionBarConfig.setToolbar(getView().getToolbar());
                actionBar.setConfig(actionBarConfig);

                initForm();
            }
        }

        public void initForm() {
            if (getView() != null) {

                // During first setup the form takes the wizard's TimeSettings when the wizard
                // presenter is loaded; otherwise it takes a fresh set built by SettingsHelper.
                if (firstSetup) {

                    if (wizardPresenter != null && wizardPresenter.isLoaded()) {
                        timeSettings = wizardPresenter.getTimeSettings();
                    } else {
                        timeSettings = settingsHelper.buildTimeSettings();
                    }

                    getView().init(timeSettings);

                } else {
                    // Outside first setup the stored settings load asynchronously. The view is
                    // initialised in onNext, or with a freshly built set when the result is null
                    // or an error arrives. onCompleted does nothing because onNext has already
                    // initialised the view.
                    settingsHelper.getTimeSettings(new Observer<TimeSettings>() {
                        @Override public void onCompleted() {

                        }

                        @Override public void onError(Throwable e) {
                            timeSettings = settingsHelper.buildTimeSettings();
                            getView().init(timeSettings);
                        }

                        @Override public void onNext(TimeSettings settings) {
                            if (settings == null) {
                                timeSettings = settingsHelper.buildTimeSettings();
                            } else {
                                timeSettings = settings;
                            }

                            getView().init(timeSettings);
                        }
                    });

                }
            }
        }

        public void updateMenu() {
            // Save is enabled only when both the best-engage time and the wake-up time are
            // non-blank; a filled wake-up time with a blank engage time leaves it disabled.
            // timeSettings must already have been set by initForm.
            if (!Strings.isBlank(timeSettings.getBestEngageTime()) && !Strings
                    .isBlank(timeSettings.getWakeUpTime())) {
                actionBarConfig.getAction().setEnabled(true);
            } else {
                actionBarConfig.getAction().setEnabled(false);
            }

            actionBar.updateMenu();

        }

        private void save() {

            // The screen is left only when the save completes; onError and onNext do nothing, so
            // after a failed save the user stays here.
            settingsHelper.saveTimeSettings(timeSettings, new Observer<Void>() {
                @Override public void onCompleted() {

                    // During first setup the wizard screen is exited first, and then this screen
                    // backs out without skipping the selector.
                    if (firstSetup && wizardPresenter != null && wizardPresenter.isLoaded()) {
                        wizardPresenter.exitScreen();
                    }

                    exitScreen(false);

                }

                @Override public void onError(Throwable e) {

                }

                @Override public void onNext(Void aVoid) {

                }
            });

        }

        /**
         * When skipSelector is set and the stack has more than one entry, this pops the current
         * screen, also pops the new top if it is a PostSelectorScreen, and moves backward to what
         * remains. For example, Main, PostSelector, TimePreference becomes Main. In every other
         * case it is a plain goBack.
         */
        public void exitScreen(boolean skipSelector) {
            Backstack backstack = flow.getBackstack();

            if (skipSelector && backstack.size() > 1) {
                Backstack.Builder builder = backstack.buildUpon();

                builder.pop();

                if (builder.build().current().getScreen() instanceof PostSelectorScreen) {

                    builder.pop();
                }
                flow.backward(builder.build());

            } else {

                flow.goBack();

            }

        }

        public void reconfigureActionBar() {
            // Called from TimePreferenceView.onViewFocussed after initForm, and puts this screen's
            // config back on the action bar.
            actionBar.setConfig(actionBarConfig);
        }
    }
}
