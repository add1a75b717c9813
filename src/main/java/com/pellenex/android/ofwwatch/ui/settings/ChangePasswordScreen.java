/*
 * Defines the change-password screen: its transition, layout, action bar settings, the Dagger
 * module for its scope, and the Presenter that drives ChangePasswordView. The screen builds one
 * Config and hands it to Module, which serves it under the changePasswordActionBarConfig name to
 * Presenter, whose onLoad attaches the view's toolbar to it. Saving runs a chain of callbacks: an
 * access token is requested for the session user's email and old password, the stored token and
 * user are loaded into AppSession on an IO thread, then the change request is sent. Presenter also
 * sends forgot-password requests from a dialog it builds.
 */
package com.pellenex.android.ofwwatch.ui.settings;

import android.app.Application;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.AuthHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.AccessToken;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.ForgotPasswordResponse;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.Networks;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.query.Condition;
import com.orm.query.Select;

import dagger.Provides;

import flow.Backstack;
import flow.Flow;
import flow.Layout;

import java.net.SocketTimeoutException;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Transition({R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right})
@Layout(R.layout.view_change_password)
public class ChangePasswordScreen extends TransitionScreen {
    // Built once per screen instance and shared: the same object is returned to the action bar and
    // passed into Module.
    private final ActionBarPresenter.Config actionBarConfig;

    public ChangePasswordScreen() {
        actionBarConfig = new ActionBarPresenter.Config(
                true,
                true,
                "Change Password",
                null);
    }

    /** A unique name for our top-level scope */
    @Override
    public String getMortarScopeName() {
        // Uses the class name, so every instance of this screen maps to the same scope name.
        return getClass().getName();
    }

    /** Our module provides dependencies */
    @Override
    public Object getDaggerModule() {
        // A fresh Module on each call, but it wraps this screen's single Config, so the provider
        // always returns that same object.
        return new Module(actionBarConfig);
    }

    @Override
    public ActionBarPresenter.Config getActionBarConfig() {
        return actionBarConfig;
    }

    // @Singleton gives one Presenter per object graph that holds this screen's bindings.
    @Singleton
    public static class Presenter extends ViewPresenter<ChangePasswordView> {
        private final ActionBarPresenter actionBar;
        private final ActionBarPresenter.Config actionBarConfig;
        private final Flow flow;
        private final UserHelper userHelper;
        private final AuthHelper authHelper;
        private final AppSession appSession;
        private final TrackingHelper trackingHelper;
        private final Application application;

        private boolean isValid;

        @Inject
        Presenter(@Named("changePasswordActionBarConfig") ActionBarPresenter.Config actionBarConfig,
                  ActionBarPresenter actionBar,
                  UserHelper userHelper,
                  Flow flow,
                  AuthHelper authHelper,
                  AppSession appSession,
                  TrackingHelper trackingHelper,
                  Application application) {
            this.actionBar = actionBar;
            this.actionBarConfig = actionBarConfig;
            this.userHelper = userHelper;
            this.flow = flow;
            this.authHelper = authHelper;
            this.appSession = appSession;
            this.trackingHelper = trackingHelper;
            this.application = application;
        }

        /**
         * Runs when a view is attached; the toolbar is set on the Config before setConfig so the
         * action bar receives the current view's toolbar.
         */
        @Override protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBar.setConfig(actionBarConfig);
            trackingHelper.trackState("ChangePassword_Screen");
        }

        /**
         * Entry point for saving: the view's own check gates everything, then the old password is
         * verified through login before any change is requested. The session must hold a user,
         * since its email is read directly; if the view's check fails, nothing happens here.
         */
        public void saveNewPassword(){
            if(getView().isPasswordOkay()){
                getView().showProgressDialog();
                login(appSession.getUser().getUserEmail(), getView().getOldPassword());
            }
        }

        /**
         * Both passwords are read from the view at call time, after the login and session steps
         * have finished, so whatever the fields hold then is sent.
         */
        private void changePassword() {
            String oldPassword = getView().getOldPassword();
            String newPassword = getView().getNewPassword();

            userHelper.changePassword(oldPassword, newPassword, new Observer<BaseResponse>() {
                @Override
                public void onCompleted() {
                    // Tracking runs before any view work, so it is recorded even if the view has
                    // detached.
                    trackingHelper.trackState("Change_Password");
                    if (getView() != null) {
                        getView().showToast(application.getResources().getString(R.string.Password_Changed_Successfully));
                        getView().hideProgressDialog();
                        getView().clearEditText();
                    }
                    // This runs even when no view is attached, so with false the screen is always
                    // popped with flow.goBack after a successful change.
                    exitScreen(false);
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        if (e instanceof RetrofitError) {
                            RetrofitError retrofitError = (RetrofitError) e;
                            // A 401 reply is read as a wrong old password; any other Retrofit
                            // failure, including one with no response, shows the error's own
                            // message.
                            if(retrofitError.getResponse() != null && retrofitError.getResponse().getStatus() == 401) {
                                getView().showDialog(application.getResources().getString(R.string.Error), application.getResources().getString(R.string.old_password_entered_incorrect));
                            } else {
                                getView().showDialog(application.getResources().getString(R.string.Error), retrofitError.getMessage());
                            }
                        } else {
                            getView().showDialog(application.getResources().getString(R.string.Error), e.getMessage());
                        }

                        getView().hideProgressDialog();
                    }
                }

                @Override
                public void onNext(BaseResponse success) {

                }
            });
        }

        /**
         * Requests an access token with the given credentials; on success the session is checked
         * before the password is changed.
         */
        public void login(final String username, final String password) {
            // Only onNext moves the chain forward; onCompleted does nothing.
            authHelper.getAccessToken(username, password, new Observer<AccessToken>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        // Failures of the token request show the exception message as it stands.
                        getView().showDialog(application.getResources().getString(R.string.Error), e.getMessage());
                        getView().hideProgressDialog();
                    }
                }

                @Override
                public void onNext(AccessToken accessToken) {
                    // A token whose value is null shows the old-password-incorrect message. The
                    // view's password check is repeated before continuing, because the fields may
                    // have changed while the request ran.
                    if (accessToken.getAccessToken() != null) {
                        if (getView() != null && getView().isPasswordOkay()) {
                            checkSession();
                        }
                    } else {
                        if (getView() != null) {
                            getView().showDialog(application.getResources().getString(R.string.Error), application.getResources().getString(R.string.old_password_entered_incorrect));
                            getView().hideProgressDialog();
                        }
                    }
                }
            });
        }

        /**
         * Loads the access token saved in the local DB (and the user, if missing) into the session,
         * then changes the password.
         */
        private void checkSession() {
            // Database reads run on the IO scheduler and the observer runs on the main thread, so
            // changePassword touches the view on the UI thread.
            Observable
                    .create(new Observable.OnSubscribe<Void>() {
                        @Override
                        public void call(Subscriber<? super Void> subscriber) {
                            // Takes the first stored token with a non-null value, which the query
                            // does not tie to the token login just returned, and makes it the
                            // session's token.
                            AccessToken accessToken = Select.from(AccessToken.class).where("access_token IS NOT NULL").first();
                            appSession.setAccessToken(accessToken);
                            if (appSession.getUser() == null) {
                                // The user is looked up only when the session lacks one, by
                                // matching _id to the token's user id; no match leaves the
                                // session's user unchanged.
                                User user = Select.from(User.class).where(Condition.prop("_id").eq(accessToken.getUserId())).first();
                                if (user != null) {
                                    appSession.setUser(user);
                                }
                            }
                            subscriber.onCompleted();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Void>() {
                        @Override
                        public void onCompleted() {
                            changePassword();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure is only logged: changePassword is not called and the view
                            // is not updated.
                            Timber.w(e, "Failed to check session");
                        }

                        @Override
                        public void onNext(Void aVoid) {

                        }
                    });
        }

        /**
         * With a view attached, a missing connection stops before any request is sent, and
         * otherwise a progress dialog appears; with no view, the request is sent without either
         * step.
         */
        public void submitForgot(final String email) {

            if (getView() != null) {
                if (!Networks.hasActiveConnection(getView().getContext())) {
                    getView().showDialog(R.string.no_internet_connection_dialog_title_1, R.string.no_internet_connection_dialog_message_1);
                    return;
                }

                getView().showProgressDialog(R.string.submitting_request);
            }

            authHelper.forgotPassword(email, new Observer<ForgotPasswordResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        getView().hideProgressDialog();
                        // A timeout cause shows the connection dialog, and the code then still
                        // goes on to show one of the error dialogs below.
                        if (e.getCause() instanceof SocketTimeoutException) {
                            getView().showDialog(R.string.no_internet_connection_dialog_title_1, R.string.no_internet_connection_dialog_message_1);
                        }
                        RetrofitError error = e instanceof RetrofitError ? (RetrofitError) e : null;
                        // Both 401 and 404 mean the address was not found; anything else,
                        // including non-Retrofit errors, shows the exception message.
                        if (error != null && error.getResponse() != null
                                && (error.getResponse().getStatus() == 401 || error.getResponse().getStatus() == 404)) {
                            getView().showErrorDialog(R.string.forgot_cant_find_email);
                        } else {
                            getView().showErrorDialog(e.getMessage());
                        }
                    }
                }

                @Override
                public void onNext(ForgotPasswordResponse forgotPasswordResponse) {
                    // Only a result string of exactly "success" counts; a null response or any
                    // other result shows the generic error.
                    if (forgotPasswordResponse != null && "success".equals(forgotPasswordResponse.getResult())) {
                        if (getView() != null) {
                            getView().hideProgressDialog();
                            // The requested email is put into the we_sent_email template, and the
                            // result is parsed as HTML so any markup in the template renders.
                            String sentEmail = String.format(getView().getResources().getString(R.string.we_sent_email), email);
                            final CharSequence boldSentEmail = Html.fromHtml(sentEmail);
                            getView().showConfirmDialog(application.getResources().getString(R.string.email_sent),
                                    boldSentEmail,
                                    application.getResources().getString(R.string.Ok),
                                    null,
                                    new MaterialDialog.ButtonCallback() {
                                        // The OK callback only performs the default positive
                                        // handling; no navigation follows.
                                        @Override
                                        public void onPositive(MaterialDialog dialog) {
                                            super.onPositive(dialog);
                                        }
                                    });
                        }
                    } else {
                        if (getView() != null) {
                            getView().hideProgressDialog();
                            getView().showErrorDialog(R.string.generic_error_message);
                        }
                    }
                }
            });
        }

        /**
         * With skipSelector false, or only one screen on the stack, this is a plain goBack.
         * Otherwise the stack is rebuilt. With [Main, Settings, ChangePassword], one pop leaves
         * Settings on top. With [Main, ChangePassword, ChangePassword], the second pop also runs
         * and flow.backward lands on Main.
         */
        public void exitScreen(boolean skipSelector) {
            Backstack backstack = flow.getBackstack();
            if (skipSelector && backstack.size() > 1) {
                // Go straight back to the screen preceding this one in the flow.
                Backstack.Builder builder = backstack.buildUpon();
                builder.pop(); // Remove this screen.
                if (builder.build().current().getScreen() instanceof ChangePasswordScreen) builder.pop(); // Remove a preceding change password screen too.
                flow.backward(builder.build());
            } else {
                flow.goBack();
            }
        }

        /**
         * Reuses the existing-account dialog layout for forgot password. The header and note get
         * forgot-password text, the reset text and help button are hidden, and the email field is
         * prefilled from the session user, which must be present.
         */
        public void showExistingDialogBox() {
            MaterialDialog dialog = new MaterialDialog.Builder(getView().getContext())
                    .customView(R.layout.view_existing_acount, true)
                    .build();
            TextView forgotHeader = ButterKnife.findById(dialog.getCustomView(), R.id.txt_header);
            TextView forgotNote = ButterKnife.findById(dialog.getCustomView(), R.id.txt_note);
            TextView forgotReset = ButterKnife.findById(dialog.getCustomView(), R.id.txt_reset);
            final EditText existingEditText = ButterKnife.findById(dialog.getCustomView(), R.id.existing_email_edittext);
            Button existingButton = ButterKnife.findById(dialog.getCustomView(), R.id.request_button);
            Button closeButton = ButterKnife.findById(dialog.getCustomView(), R.id.close_button);
            Button needHelpButton = ButterKnife.findById(dialog.getCustomView(), R.id.need_help);
            existingEditText.setText(appSession.getUser().getUserEmail());

            forgotHeader.setText(R.string.forgot_password);
            forgotNote.setText(R.string.forgot_instructions);
            forgotReset.setVisibility(View.GONE);
            needHelpButton.setVisibility(View.GONE);

            dialog.show();
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            existingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed text is validated and the same trimmed text is sent; an invalid
                    // address keeps the dialog open with an inline error.
                    if (!Strings.isEmailValid(existingEditText.getText().toString().trim())) {
                        existingEditText.setError(application.getResources().getString(R.string.Please_insert_valid_email));
                    } else {
                        submitForgot(existingEditText.getText().toString().trim());
                        dialog.dismiss();
                    }
                }
            });
        }

    }

    // library = true lets the provider go unused without graph errors; addsTo means these bindings
    // extend the graph built with MainScreen.Module, from which Presenter's other dependencies
    // must come.
    @dagger.Module(
            library = true,
            injects = ChangePasswordView.class,
            addsTo = MainScreen.Module.class
    )
    public static class Module {
        private final ActionBarPresenter.Config actionBarConfig;

        public Module(ActionBarPresenter.Config actionBarConfig) {
            this.actionBarConfig = actionBarConfig;
        }

        @Provides
        @Named("changePasswordActionBarConfig")
        public ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }
    }
}
