/*
 * A Flow/Mortar screen for notification settings, with its Dagger module and a singleton
 * presenter. The screen holds one ActionBarPresenter.Config, which its module hands to the
 * presenter. The presenter pushes that config to the action bar and loads the locally stored
 * on/off flag and the best time to engage into NotificationSettingsView. It saves changes to local
 * settings and, through UserHelper, to the user's server profile. A successful server update
 * writes the returned time into AppSession's user and stores it locally again.
 */
package com.pellenex.android.ofwwatch.ui.settings.notification;

import android.app.Application;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.SettingsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.NotificationProfile;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserUpdate;
import com.pellenex.android.ofwwatch.preferencehelper.AppNotificationSettings;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.settings.TimeSettings;
import com.pellenex.android.ofwwatch.util.Networks;

import dagger.Provides;

import flow.Layout;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;

import timber.log.Timber;

@Layout(R.layout.view_notification_settings)
@Transition({
        R.animator.slide_in_right,
        R.animator.slide_out_left,
        R.animator.slide_in_left,
        R.animator.slide_out_right})
public class NotificationSettingsScreen extends TransitionScreen {

    // There is one Config per screen instance, and the module passes this same object to the
    // presenter, which later attaches the view's toolbar to it.
    private final ActionBarPresenter.Config actionBarConfig
            = new ActionBarPresenter.Config(true, true, "Notification Settings", null);

    @Override
    public String getMortarScopeName() {
        // The scope name is the class name, so every instance of this screen maps to the same
        // Mortar scope name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // A new module wraps this screen's config; because it adds to MainScreen's module, the
        // presenter's other dependencies are resolved from the graph it extends.
        return new Module(actionBarConfig);
    }

    @dagger.Module(
            addsTo = MainScreen.Module.class,
            injects = NotificationSettingsView.class,
            library = true
    )
    public static class Module {

        private final ActionBarPresenter.Config actionBarConfig;

        public Module(ActionBarPresenter.Config actionBarConfig) {
            this.actionBarConfig = actionBarConfig;
        }

        @Provides
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }
    }

    @Singleton
    public static class Presenter extends ViewPresenter<NotificationSettingsView> {

        private final ActionBarPresenter.Config actionBarConfig;
        private final ActionBarPresenter actionBarPresenter;
        private final SettingsHelper settingsHelper;
        private final TrackingHelper trackingHelper;
        private final Application application;
        private final UserHelper userHelper;
        private final AppSession appSession;

        /**
         * This caches the best time to engage and is null until getTime's first result or a
         * setPrefTime call; showTimePicker uses it as the picker's preset value.
         */
        private String time;

        @Inject
        Presenter(final ActionBarPresenter.Config actionBarConfig, final ActionBarPresenter actionBarPresenter, final SettingsHelper settingsHelper, TrackingHelper trackingHelper, Application application,
                  UserHelper userHelper, AppSession appSession) {
            this.actionBarConfig = actionBarConfig;
            this.actionBarPresenter = actionBarPresenter;
            this.settingsHelper = settingsHelper;
            this.trackingHelper = trackingHelper;
            this.application = application;
            this.userHelper = userHelper;
            this.appSession = appSession;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // The view must already be bound here; NotificationSettingsView calls takeView only
            // after ButterKnife has filled its fields.
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBarPresenter.setConfig(actionBarConfig);
            initSettings();
            trackingHelper.trackState("Notification_Settings_Screen");
        }

        public void initSettings() {

            // The local on/off flag is read only while a view is attached, but the time is fetched
            // regardless.
            if (getView() != null) {
                final AppNotificationSettings settings = new AppNotificationSettings(getView().getContext());
                getView().setNotificationCheck(settings.isEnabled());
            }

            getTime();
        }

        private void getTime() {
            // Completion and errors are ignored, so on failure the time text and the cached time
            // keep their previous values.
            settingsHelper.getTimeSettings(new Observer<TimeSettings>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(TimeSettings timeSettings) {
                    getView().setTimeToEngage(timeSettings.getBestEngageTime());
                    time = timeSettings.getBestEngageTime();
                }
            });
        }

        public String getPrefTime() {
            return time;
        }

        public void setNotificationEnabled(final boolean enabled) {

            if (enabled) {
                trackingHelper.trackNotificationOptIn();
            } else {
                trackingHelper.trackNotificationOptOut();
                // Both calls start asynchronous work, and the local enabled flag below is written
                // without waiting for either to finish.
                setPrefTime(" ");
                saveChangesToApi(" ");
            }

            final AppNotificationSettings settings = new AppNotificationSettings(getView().getContext());
            settings.setEnabled(enabled);
        }

        public void setPrefTime(String time) {
            // The second argument is passed to buildTimeSettings as given, and the time is then
            // set explicitly on the result.
            final TimeSettings timeSettings = settingsHelper.buildTimeSettings(time, "7:00 AM");
            timeSettings.setBestEngageTime(time);

            // The cache changes before the save finishes, so getPrefTime returns the new value
            // even if the save fails; a failure is only logged.
            this.time = time;

            settingsHelper.saveTimeSettings(timeSettings, new Observer<Void>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(final Throwable e) {
                    Timber.w(e, "Failed to save timeSettings.");
                }

                @Override
                public void onNext(final Void aVoid) {

                }
            });
        }

        public void viewFocused() {
            // The view calls this when it regains focus, so the action bar shows this screen's
            // config again.
            actionBarPresenter.setConfig(actionBarConfig);
        }

        public void saveChangesToApi(String time) {
            final UserUpdate newUser = new UserUpdate();

            // Use the user info in app session so that it uses the latest setting the user have changed previously
            newUser.copyValues(appSession.getUser());
            // For example, switching off sends the session user's current values with the best
            // time replaced by a single space.
            newUser.setBestTimeToEngage(time);

            updateUser(newUser);
        }

        // Updates the user with the new best time to engage
        private void updateUser(final UserUpdate newUser) {
            // A view must be attached when this runs, because getView() is used here without a
            // null check.
            getView().showProgressDialog(R.string.saving);

            // Without a connection nothing is sent: the progress dialog is hidden and a
            // no-internet dialog is shown.
            if (Networks.hasActiveConnection(getView().getContext())) {
                userHelper.updateUserProfile(newUser, false, new Observer<User>() {
                    @Override
                    public void onCompleted() {
                        // Callbacks can arrive after the view is dropped, which is why each one
                        // checks for a view first.
                        if (getView() != null) {
                            getView().hideProgressDialog();
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        Timber.e(e, "Failed to save best time to engage.");
                        if (getView() != null) {
                            getView().hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(final User user) {
                        // The result is applied only while a view is attached: the session user
                        // and its notification profile, created if absent, get the server's time,
                        // and setPrefTime stores it locally, which starts another local save.
                        if (getView() != null) {
                            appSession.getUser().setBestTimeToEngage(user.getBestTimeToEngage());

                            if (appSession.getUser().getNotificationProfile() == null) {
                                appSession.getUser().setNotificationProfile(new NotificationProfile());
                            }

                            appSession.getUser().getNotificationProfile().setBestTimeToEngage(user.getBestTimeToEngage());

                            final String toast = getView().getString(R.string.Changes_successfully_saved);
                            getView().showToast(toast);

                            setPrefTime(user.getBestTimeToEngage());
                        }
                    }
                });
            } else {
                if (getView() != null) {
                    getView().hideProgressDialog();
                    getView().showDialog(R.string.no_internet_connection_dialog_title_1, R.string.no_internet_connection_dialog_message_1);
                }
            }
        }
    }
}
