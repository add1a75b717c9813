package com.pellenex.android.ofwwatch.ui.more.profile;

import android.app.Application;
import android.os.Bundle;
import android.widget.Toast;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserUpdate;

import flow.Flow;

import mortar.ViewPresenter;

import rx.Observer;
import timber.log.Timber;

/**
 * The presenter of a form of the user's profile (profile, local, seaman and overseas info): the
 * edits gather in a UserUpdate made from the session user, and leaving the form sends them if
 * there are any. A subclass fills the form in onLoad and sets changed after each edit.
 */
public abstract class UserFormPresenter<V extends CoreLayout> extends ViewPresenter<V> {
    final Flow flow;
    final AppSession appSession;
    final UserHelper userHelper;
    final ActionBarPresenter actionBarPresenter;
    final Application application;
    final ActionBarPresenter.Config actionBarConfig;
    private final Object originalScreen;
    UserUpdate userUpdate;
    boolean changed;

    /**
     * screenFlow and originalScreen are the screen's own; screenFlow, when given, is used in place
     * of the injected flow.
     */
    UserFormPresenter(Flow screenFlow, Object originalScreen, Flow flow, AppSession appSession,
                      UserHelper userHelper, ActionBarPresenter actionBarPresenter,
                      Application application, int titleResId) {
        this.flow = screenFlow != null ? screenFlow : flow;
        this.originalScreen = originalScreen;
        this.appSession = appSession;
        this.userHelper = userHelper;
        this.actionBarPresenter = actionBarPresenter;
        this.application = application;
        this.actionBarConfig = new ActionBarPresenter.Config(true, true,
                application.getString(titleResId), null);
    }

    /** A new UserUpdate from the session user, and the form's toolbar. */
    @Override protected void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        if (getView() == null) return;

        userUpdate = new UserUpdate();
        userUpdate.copyValues(appSession.getUser());

        actionBarConfig.setToolbar(getView().getToolbar());
        actionBarPresenter.setConfig(actionBarConfig);
    }

    public void onViewFocused() {
        actionBarPresenter.setConfig(actionBarConfig);
    }

    public Object getScreenObject() {
        return originalScreen;
    }

    public UserUpdate getUserUpdate() {
        return userUpdate;
    }

    /** Sends the edits with UserHelper.updateUserProfile. */
    void sendUserUpdate(Observer<User> observer) {
        userHelper.updateUserProfile(userUpdate, observer);
    }

    /**
     * Leaving the form sends the edits; the form closes once the server has them, and stays
     * open with an error when it refuses them.
     */
    public void onBackPressed() {
        if (!changed || getView() == null) {
            flow.goBack();
            return;
        }
        getView().showProgressDialog(R.string.saving);
        sendUserUpdate(new Observer<User>() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
                Timber.w(e, "Failed to save the form of %s.", UserFormPresenter.this.getClass().getName());
                if (getView() != null) {
                    getView().hideProgressDialog();
                    getView().showErrorDialog(R.string.update_user_failed_dialog_message);
                }
            }

            @Override public void onNext(User user) {
                keepSavedUser(user);
                changed = false;
                if (getView() != null) getView().hideProgressDialog();
                Toast.makeText(application, R.string.Changes_successfully_saved, Toast.LENGTH_SHORT).show();
                flow.goBack();
            }
        });
    }

    /**
     * The server's user becomes the session user (keeping the local id) and is written to the
     * Users row.
     */
    private void keepSavedUser(User user) {
        String userId = appSession.getUser().getId();
        appSession.setUser(user);
        appSession.getUser().setId(userId);
        userHelper.saveUserChangesToDb(appSession.getUser(), true);
    }
}
