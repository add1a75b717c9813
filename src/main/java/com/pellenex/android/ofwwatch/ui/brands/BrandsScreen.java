/*
 * Describes the Brands screen for Flow and Mortar and holds its presenter. The screen builds a
 * toolbar Config titled "Brands". It passes that Config, together with the Flow, into a Dagger
 * module added to MainScreen's graph. The presenter receives the same Config plus helpers, and
 * when its view loads it asks BrandHelper for brands and pushes each list to the view. Tapping a
 * brand navigates to a BrandScreen, and refocusing the view reapplies the toolbar config.
 */
package com.pellenex.android.ofwwatch.ui.brands;

import android.app.Application;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.BrandHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.pellenex.android.ofwwatch.ui.brands.branditems.BrandScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;

@Layout(R.layout.view_brands)
@Transition({
        R.animator.slide_in_right, R.animator.slide_out_left,
        R.animator.slide_in_left, R.animator.slide_out_right
})
public class BrandsScreen extends TransitionScreen {

    private final Flow flow;
    private final ActionBarPresenter.Config actionBarConfig;

    public BrandsScreen(Flow flow) {
        this.flow = flow;
        // The Config is created once per screen object. The module and the presenter share this
        // one instance, which onLoad later mutates with setToolbar.
        this.actionBarConfig = new ActionBarPresenter.Config(true, true, "Brands", null);
    }

    @Override
    public String getMortarScopeName() {
        // The scope is named after the class, so every BrandsScreen instance maps to the same
        // Mortar scope name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        return new Module(flow, actionBarConfig);
    }

    @dagger.Module(addsTo = MainScreen.Module.class, injects = BrandsView.class, library = true)
    public static class Module {
        private final Flow flow;
        private final ActionBarPresenter.Config actionBarConfig;

        public Module(Flow flow, ActionBarPresenter.Config actionBarConfig) {
            this.flow = flow;
            this.actionBarConfig = actionBarConfig;
        }

        @Provides
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }
    }

    // @Singleton makes the graph keep one presenter, which each BrandsView takes on inflation and
    // drops on detach.
    @Singleton
    public static class Presenter extends ViewPresenter<BrandsView> {

        private final Flow flow;
        private final BrandHelper brandHelper;
        private final TrackingHelper trackingHelper;
        private final Application application;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;

        @Inject
        Presenter(Flow flow, ActionBarPresenter.Config actionBarConfig,
                  BrandHelper brandHelper, ActionBarPresenter actionBarPresenter,
                  TrackingHelper trackingHelper, Application application) {
            this.flow = flow;
            this.actionBarConfig = actionBarConfig;
            this.brandHelper = brandHelper;
            this.actionBarPresenter = actionBarPresenter;
            this.trackingHelper = trackingHelper;
            this.application = application;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // The toolbar is attached to the shared Config before the Config is handed to
            // ActionBarPresenter. This relies on getView() returning the loaded view during
            // onLoad.
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBarPresenter.setConfig(actionBarConfig);

            getBrandsFromDb();

            trackingHelper.trackState("Brands_Screen");
        }

        private void getBrandsFromDb() {
            brandHelper.getBrands(new Observer<List<Brand>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(List<Brand> brands) {
                    // Each emitted list replaces everything the adapter shows.
                    getView().setBrands(brands);
                }
            });
        }

        public void goToBrand(Brand brand) {
            // The new BrandScreen receives the tapped brand and the same Flow, so it can navigate
            // onward.
            flow.goTo(new BrandScreen(brand, flow));
        }

        public void onViewFocused() {
            // Reapplies this screen's Config whenever the view regains focus, so the action bar
            // shows this screen's settings again.
            actionBarPresenter.setConfig(actionBarConfig);
        }
    }
}
