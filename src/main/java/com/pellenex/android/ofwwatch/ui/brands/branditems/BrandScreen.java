/*
 * Serves one brand's page as a navigable, parcelable screen key. It holds the brand and an
 * action-bar config whose title is the doctor's display name. It writes the brand into a Parcel as
 * Gson JSON and rebuilds it through CREATOR. It also hands the brand and config to a Dagger
 * module, from which the Presenter gets them injected. The Presenter gives the config the
 * BrandView's toolbar, applies it, shows the brand when there is one and records a tracking state.
 * On request it moves Flow to the doctor's info screen.
 */
package com.pellenex.android.ofwwatch.ui.brands.branditems;

import android.os.Bundle;
import android.os.Parcel;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorInfoScreen;
import com.pellenex.android.ofwwatch.core.CorePresenter;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

/**
 * A brand's page: its logo, its doctor's name and description, and the way to the doctor's full
 * profile.
 */
@Layout(R.layout.view_brand)
@Transition({R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left,
        R.animator.slide_out_right})
public class BrandScreen extends TransitionScreen {

    private final Brand brand;
    private final ActionBarPresenter.Config actionBarConfig;

    public BrandScreen(Brand brand, Flow flow) {
        this.brand = brand;
        // The title falls back to an empty string when the brand or its doctor is null, so a
        // screen rebuilt from a null brand still gets a usable config.
        String title = brand != null && brand.getDoctor() != null ? brand.getDoctor().getDisplayName() : "";
        // The config is built once here and shared by reference through the module, so the toolbar
        // the Presenter sets on it later lives in this same object.
        this.actionBarConfig = new ActionBarPresenter.Config(true, true, title, null);
    }

    // The brand goes as Gson JSON ahead of the superclass data, and is read back first.
    @Override protected void doWriteToParcel(Parcel parcel, int flags) {
        parcel.writeString(new Gson().toJson(brand));
        super.doWriteToParcel(parcel, flags);
    }

    public static final ScreenCreator<BrandScreen> CREATOR = new ScreenCreator<BrandScreen>() {
        @Override protected BrandScreen doCreateFromParcel(Parcel source) {
            // Reads the single string that doDriveToParcel wrote first. Gson returns null for a
            // null JSON string, and the constructor tolerates a null brand. The Flow argument is
            // null here, and the constructor never stores its flow.
            return new BrandScreen(new Gson().fromJson(source.readString(), Brand.class), null);
        }

        @Override public BrandScreen[] newArray(int size) {
            return new BrandScreen[size];
        }
    };

    @Override public String getMortarScopeName() {
        // The brand id keeps scope names apart per brand. An id of 42 gives
        // "com.pellenex.android.ofwwatch.ui.brands.branditems.BrandScreen_42", and a null brand
        // gives the class name with a bare trailing underscore.
        return getClass().getName() + "_" + (brand == null ? "" : brand.getId());
    }

    @Override public Object getDaggerModule() {
        // Returns a fresh module on each call, carrying this screen's brand and its one config
        // object.
        return new Module(brand, actionBarConfig);
    }

    // Extends the core graph and declares BrandView as an injection target. With library = true,
    // Dagger 1 does not report bindings here that nothing in the graph consumes.
    @dagger.Module(addsTo = CorePresenter.Module.class, injects = BrandView.class, library = true)
    public static class Module {
        private final Brand brand;
        private final ActionBarPresenter.Config actionBarConfig;

        public Module(Brand brand, ActionBarPresenter.Config actionBarConfig) {
            this.brand = brand;
            this.actionBarConfig = actionBarConfig;
        }

        @Provides @Named("brand") Brand providesBrand() {
            return brand;
        }

        @Provides ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }
    }

    // Dagger keeps one Presenter per object graph built with this module. BrandView gets that
    // instance, and takeView and dropView track which view is attached.
    @Singleton
    public static class Presenter extends ViewPresenter<BrandView> {

        private final Brand brand;
        private final Flow flow;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final TrackingHelper trackingHelper;

        @Inject
        Presenter(@Named("brand") Brand brand, Flow flow, ActionBarPresenter actionBarPresenter,
                  ActionBarPresenter.Config actionBarConfig, TrackingHelper trackingHelper) {
            this.brand = brand;
            this.flow = flow;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.trackingHelper = trackingHelper;
        }

        @Override protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // When no view is attached, the method returns before the toolbar is set or the state
            // is tracked.
            if (getView() == null) return;
            // The toolbar must be set before setConfig, so that the config applied already carries
            // this view's toolbar.
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBarPresenter.setConfig(actionBarConfig);
            if (brand != null) {
                getView().showBrand(brand);
            }
            // Tracking runs after the brand is shown, and only when a view was present.
            trackingHelper.trackState("Brand_Screen");
        }

        public void onViewFocused() {
            // Applies the stored config again when the view reports focus, so the action bar goes
            // back to this screen's title and toolbar.
            actionBarPresenter.setConfig(actionBarConfig);
        }

        public void openDoctorInfo() {
            // Without a brand or a doctor the tap does nothing; no screen is pushed.
            if (brand != null && brand.getDoctor() != null) {
                flow.goTo(new DoctorInfoScreen(brand.getDoctor()));
            }
        }
    }
}
