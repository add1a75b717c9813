/*
 * Defines the Programs screen for Flow and Mortar navigation. The screen picks its layout and
 * slide animations, names its Mortar scope, and supplies a Dagger module holding its action-bar
 * configuration. The singleton Presenter receives that configuration along with a named Flow, the
 * ActionBarPresenter and a CarePlanHelper. When its AppletsView loads, the presenter points the
 * configuration at the view's toolbar and installs it on the ActionBarPresenter unless an equal
 * one is already set.
 */
package com.pellenex.android.ofwwatch.ui.applets;

import android.os.Bundle;
import android.os.Parcel;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.model.GetOrSearchCarePlans;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.Lists;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;

import timber.log.Timber;

/**
 * Four animator resources give the slide-in and slide-out motions used for this screen's
 * transitions.
 */
@Transition({R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right})
@Layout(R.layout.view_applets)
public class AppletsScreen extends TransitionScreen {
    public static final TransitionScreen.ScreenCreator CREATOR = new TransitionScreen.ScreenCreator<AppletsScreen>() {

        @Override
        protected AppletsScreen doCreateFromParcel(Parcel source) {
            // Nothing is read from the parcel, so a restored screen is rebuilt with its default
            // configuration.
            return new AppletsScreen();
        }

        @Override
        public AppletsScreen[] newArray(int size) {
            return new AppletsScreen[size];
        }
    };

    // Each screen instance owns one Config. getDaggerModule passes it into the module, so the
    // presenter receives this same object, including the toolbar later set on it in onLoad.
    private final ActionBarPresenter.Config actionBarConfig =
            new ActionBarPresenter.Config(true, false, "Programs", null);

    @Override
    public String getMortarScopeName() {
        // Uses the class name, so every AppletsScreen instance maps to the same scope name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        return new Module(actionBarConfig);
    }

    @Singleton
    public static class Presenter extends ViewPresenter<AppletsView> {
        private final Flow flow;
        private final ActionBarPresenter.Config actionBarConfig;
        private final ActionBarPresenter actionBarPresenter;
        private final CarePlanHelper carePlanHelper;

        @Inject
        Presenter(@Named("ResourcesScreenFlow") Flow flow,
                  ActionBarPresenter.Config actionBarConfig,
                  ActionBarPresenter actionBarPresenter,
                  CarePlanHelper carePlanHelper) {
            this.flow = flow;
            this.actionBarConfig = actionBarConfig;
            this.actionBarPresenter = actionBarPresenter;
            this.carePlanHelper = carePlanHelper;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // Without a view there is no toolbar to point the config at, so the action bar is left
            // unchanged.
            if (getView() != null) {
                // The toolbar is set before the comparison, so the check looks at the config as it
                // will be installed for this view.
                actionBarConfig.setToolbar(getView().getToolbar());
                // Skipping setConfig when an equal config is already current avoids applying it
                // again on every load.
                if (!actionBarConfig.equals(actionBarPresenter.getConfig()))
                    actionBarPresenter.setConfig(actionBarConfig);
            }
        }

        @Override
        public void dropView(AppletsView view) {
            super.dropView(view);
        }

        private void handleFetchedCarePlans(GetOrSearchCarePlans fetchedGroups) {
            if (fetchedGroups != null && !Lists.isEmpty(fetchedGroups.getCarePlans())) {
                carePlanHelper.saveCarePlans(fetchedGroups.getCarePlans(), new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Failed to save fetched care plans.");
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                });
            }
        }

    }


    // addsTo makes this graph an extension of MainScreen's. This module provides only the Config,
    // so the presenter's Flow, ActionBarPresenter and CarePlanHelper must come from that parent
    // graph.
    @dagger.Module(
            addsTo = MainScreen.Module.class,
            injects = {
                    AppletsView.class,
            },
            library = true
    )
    public static class Module {
        private final ActionBarPresenter.Config actionBarConfig;

        public Module(ActionBarPresenter.Config actionBarConfig) {
            this.actionBarConfig = actionBarConfig;
        }

        @Provides
        ActionBarPresenter.Config providesActionBarConfig() {
            // Returns the one instance held by the module every time, so all users in this
            // screen's graph share the same Config.
            return actionBarConfig;
        }
    }

}
