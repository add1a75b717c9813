/*
 * Defines the screen that lists care plans of the PAGE section as "mini websites". Each screen
 * instance builds its own action bar config and hands it to a Dagger module, which gives it to the
 * presenter under a named key. When the view loads, the presenter sets the config's toolbar, reads
 * care plans for the primary journal from the database and passes them to the view. Tapping an
 * item makes the presenter push a booklet screen for that single care plan onto the resources
 * Flow.
 */
package com.pellenex.android.ofwwatch.ui.miniwebsites;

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

/**
 * Presents the list of mini websites
 *
 */
@Transition({R.animator.slide_in_right, R.animator.slide_out_left,
        R.animator.slide_in_left, R.animator.slide_out_right})
@Layout(R.layout.view_mini_websites)
public class MiniWebsitesScreen extends TransitionScreen {

    // Holds the title "Mini Websites"; the same object reaches the presenter through the module
    // and is later given the view's toolbar.
    private final ActionBarPresenter.Config actionBarConfig = new ActionBarPresenter.Config(true,
            true, "Mini Websites", null);


    @Override
    public String getMortarScopeName() {
        // Every instance returns the same class name, so all instances map to one scope name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        return new MiniWebsitesScreen.Module(actionBarConfig);
    }


    @SuppressWarnings({"CanBeFinal", "UnusedDeclaration"})
    public static final TransitionScreen.ScreenCreator CREATOR = new TransitionScreen.ScreenCreator<MiniWebsitesScreen>() {
        @Override
        protected MiniWebsitesScreen doCreateFromParcel(Parcel source) {
            // Ignores the parcel; the screen keeps no state except the config, which the field
            // initializer creates again.
            return new MiniWebsitesScreen();
        }

        @Override
        public MiniWebsitesScreen[] newArray(int size) {
            return new MiniWebsitesScreen[size];
        }
    };

    // @Singleton scopes the presenter to this screen's graph, so the view and any later lookup get
    // one shared instance.
    @Singleton
    public static class Presenter extends ViewPresenter<MiniWebsitesView> {

        private final Flow flow;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final AppSession appSession;
        private final CarePlanHelper carePlanHelper;

        @Inject
        public Presenter(@Named("ResourcesScreenFlow") Flow flow,
                         ActionBarPresenter actionBarPresenter,
                         @Named("miniWebsitesActionBarConfig") ActionBarPresenter.Config actionBarConfig,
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

            // onLoad may run with no view attached; in that case nothing loads until a view is
            // taken.
            if (getView() != null) {
                // Must come before onViewFocused, so the config already carries the toolbar when
                // it is pushed to the action bar presenter.
                actionBarConfig.setToolbar(getView().getToolbar());
                loadMiniWebsites();
                onViewFocused();
            }
        }

        private void loadMiniWebsites() {

            // Queries PAGE care plans for the primary journal's id; results arrive in onNext and
            // failures in onError.
            carePlanHelper.getPublicCarePlansFromDb(CarePlan.CarePlanSection.PAGE,
                    appSession.getPrimaryJournal().getId(),
                    new Observer<List<CarePlan>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Failed to get care plans of section 'PAGE' from the db.");
                            // The view may have been dropped by the time the query fails, so it is
                            // checked again here and in onNext.
                            if (getView() != null) {
                                getView().showLoading(false);
                            }
                        }

                        @Override
                        public void onNext(final List<CarePlan> carePlans) {
                            if (getView() != null) {
                                getView().populateList(carePlans);
                            }
                        }
                    });

        }


        public void onViewFocused() {
            // Only replaces the action bar config when it differs, so refocusing an unchanged
            // screen does not reset the action bar.
            if (!actionBarConfig.equals(actionBarPresenter.getConfig())) {
                actionBarPresenter.setConfig(actionBarConfig);
            }
        }

        public void openMiniWebsite(CarePlan carePlan) {

            // A null care plan is ignored and no navigation happens.
            if (carePlan != null) {

                ArrayList<String> carePlanIds = new ArrayList<String>();
                carePlanIds.add(carePlan.getId());

                // Opens the booklet for a one-item id list, for example ["42"] when the tapped
                // plan's id is "42", titled with that plan's title.
                flow.goTo(new PageModeBookletScreen(carePlanIds, null, carePlan.getTitle(), true, flow));
            }
        }

    }

    // addsTo extends the MainScreen graph, so bindings such as AppSession and CarePlanHelper come
    // from the parent graph.
    @dagger.Module(
            addsTo = MainScreen.Module.class,
            library = true,
            injects = {
                    MiniWebsitesView.class
            }
    )
    public static class Module {

        // Kept so that provideActionBarConfig returns this exact instance, shared with the screen
        // that created the module.
        private final ActionBarPresenter.Config actionBarConfig;

        public Module(ActionBarPresenter.Config actionBarConfig) {
            this.actionBarConfig = actionBarConfig;
        }

        @Provides
        @Named("miniWebsitesActionBarConfig")
        ActionBarPresenter.Config provideActionBarConfig() {
            return actionBarConfig;
        }
    }
}
