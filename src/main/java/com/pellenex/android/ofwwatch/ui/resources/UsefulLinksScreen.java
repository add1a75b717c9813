/*
 * Defines the Useful Links screen. The screen object carries an action-bar Config and hands it to
 * the Dagger graph through its Module, and the singleton Presenter receives it under the name
 * usefulLinksActionBarConfig. When a view loads, the presenter attaches the view's toolbar to that
 * Config, applies it to the shared action bar, and asks CarePlanHelper for care plans of type
 * LINKS, feeding the results to the view. Tapping a link moves the ResourcesScreenFlow to a
 * PageModeBookletScreen for that plan.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import android.os.Bundle;
import android.os.Parcel;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.careplan.pagemode.PageModeBookletScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;

import timber.log.Timber;

@Layout(R.layout.view_useful_links)
@Transition({ R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right })
public class UsefulLinksScreen extends TransitionScreen {
    // Restoring from a Parcel reads nothing, because the screen's only state is a Config that the
    // constructor rebuilds.
    public static TransitionScreen.ScreenCreator CREATOR = new TransitionScreen.ScreenCreator<UsefulLinksScreen>() {
        @Override
        protected UsefulLinksScreen doCreateFromParcel(Parcel parcel) {
            return new UsefulLinksScreen();
        }

        @Override
        public UsefulLinksScreen[] newArray(int i) {
            return new UsefulLinksScreen[i];
        }
    };
    private final ActionBarPresenter.Config actionBarConfig;

    public UsefulLinksScreen() {
        // Each screen instance creates its own Config, and the module and presenter receive this
        // same object, so setToolbar in the presenter changes it for all three.
        actionBarConfig = new ActionBarPresenter.Config(true, true, "Useful Links", null);
    }

    @Override
    public String getMortarScopeName() {
        // The class name gives every instance of this screen the same Mortar scope name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        return new Module(actionBarConfig);
    }

    // addsTo MainScreen.Module makes this module extend that graph, so Flow, ActionBarPresenter,
    // AppSession and CarePlanHelper must be supplied by the graph it extends.
    @dagger.Module(addsTo = MainScreen.Module.class, library = true, injects = UsefulLinksView.class)
    public static class Module {
        private final ActionBarPresenter.Config actionbarConfig;

        public Module(ActionBarPresenter.Config actionbarConfig) {
            this.actionbarConfig = actionbarConfig;
        }

        @Provides
        @Named("usefulLinksActionBarConfig")
        ActionBarPresenter.Config providesActionbarConfig() {
            // Returns the screen's own Config reference rather than building a new one.
            return actionbarConfig;
        }
    }

    @Singleton
    public static class Presenter extends ViewPresenter<UsefulLinksView> {
        private final Flow flow;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final AppSession appSession;
        private final CarePlanHelper carePlanHelper;

        @Inject
        public Presenter(@Named("ResourcesScreenFlow") Flow flow,
                         ActionBarPresenter actionBarPresenter,
                         @Named("usefulLinksActionBarConfig") ActionBarPresenter.Config actionBarConfig,
                         AppSession appSession,
                         CarePlanHelper carePlanHelper) {
            this.flow = flow;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.appSession = appSession;
            this.carePlanHelper = carePlanHelper;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // onLoad can run with no view attached; only with a view is there a toolbar to bind
            // and a list to fill.
            if (getView() != null) {
                // The toolbar is set before onViewFocused, so the Config pushed to
                // ActionBarPresenter already carries it.
                actionBarConfig.setToolbar(getView().getToolbar());
                onViewFocused();
                loadLinks();
            }
        }

        private void loadLinks() {
            // Results arrive through this Observer, and each callback checks getView() again
            // because the view may be dropped before the database query returns.
            carePlanHelper.getCarePlansFromDb(CarePlan.CarePlanType.LINKS, new Observer<List<CarePlan>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Failed to get links from db.");
                    if (getView() != null) {
                        // Hiding the spinner here also runs showLoading's empty check, so a failed
                        // load with no items shows the empty message.
                        getView().showLoading(false);
                    }
                }

                @Override
                public void onNext(List<CarePlan> carePlen) {
                    if (getView() != null) {
                        // populateList replaces the adapter's list and hides the loading
                        // indicator.
                        getView().populateList(carePlen);
                    }
                }
            });
        }

        public void onViewFocused() {
            // update the actionbar
            if (!actionBarConfig.equals(actionBarPresenter.getConfig())) {
                actionBarPresenter.setConfig(actionBarConfig);
            }
        }

        /**
         * linkCarePlan is null when the adapter cannot find the tapped id, and then nothing
         * happens.
         */
        public void openLink(CarePlan linkCarePlan) {
            // open link
            if(linkCarePlan != null) {
                // The booklet screen takes a list of ids, so the single link's id is wrapped in a
                // one-element list.
                ArrayList<String> carePlanId = new ArrayList<>();
                carePlanId.add(linkCarePlan.getId());

                // Navigation uses the ResourcesScreenFlow, and that same Flow is also passed into
                // the booklet screen.
                flow.goTo(new PageModeBookletScreen(carePlanId, null, linkCarePlan.getTitle(), true, flow));
            }
        }

    }
}
