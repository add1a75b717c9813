/*
 * Declares the local-info form screen: its layout and slide transitions, a Dagger module that
 * exposes the screen to LocalInfoView, and a singleton presenter that the view drives. On load the
 * presenter fills the view from the session user. It then serves cascading choices: regions from
 * the parsed asset, the provinces of a picked region, the cities of a picked province, and
 * dialects from a string array. Each setter writes one field into the inherited userUpdate and
 * raises changed, which onLoad clears after the first fill.
 */
package com.pellenex.android.ofwwatch.ui.more.profile;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.user.country.DetailedPHRegion;
import com.pellenex.android.ofwwatch.data.model.user.country.Province;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.AssetsUtil;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Where in the Philippines the user comes from (LocalInfoView): region, province and city from the
 * asset refregion_detailed.json, and the dialect. Edits are sent when the user leaves the form.
 */
@Layout(R.layout.view_local_info)
@Transition({R.animator.slide_in_right, R.animator.slide_out_left,
        R.animator.slide_in_left, R.animator.slide_out_right})
public class LocalInfoScreen extends TransitionScreen {

    // These are passed on to UserFormPresenter; both are null for a screen rebuilt from a parcel.
    final Flow flow;
    final Object originalScreen;

    public LocalInfoScreen(Flow flow, Object originalScreen) {
        this.flow = flow;
        this.originalScreen = originalScreen;
    }

    // Scope names come from the class, so every instance of this screen maps to the same Mortar
    // scope name.
    @Override public String getMortarScopeName() {
        return getClass().getName();
    }

    // A new module wraps this instance, and that is how the injected presenter gets this screen's
    // flow and originalScreen.
    @Override public Object getDaggerModule() {
        return new Module(this);
    }

    public static final ScreenCreator<LocalInfoScreen> CREATOR = new ScreenCreator<LocalInfoScreen>() {
        @Override protected LocalInfoScreen doCreateFromParcel(Parcel parcel) {
            // Nothing is read from the parcel, so a restored screen hands null flow and null
            // originalScreen to its presenter.
            return new LocalInfoScreen(null, null);
        }

        @Override public LocalInfoScreen[] newArray(int size) {
            return new LocalInfoScreen[size];
        }
    };

    @dagger.Module(addsTo = MainScreen.Module.class, injects = LocalInfoView.class, library = true)
    public static class Module {
        private final LocalInfoScreen screen;

        public Module(LocalInfoScreen screen) {
            this.screen = screen;
        }

        @Provides LocalInfoScreen providesScreen() {
            return screen;
        }
    }

    // Dagger keeps one presenter for each object graph that holds this binding.
    @Singleton
    public static class Presenter extends UserFormPresenter<LocalInfoView> {
        /**
         * Parsed region tree. It is kept after the first read so that later lookups reuse it.
         */
        private List<DetailedPHRegion> regions;

        @Inject
        public Presenter(LocalInfoScreen screen, Flow flow, AppSession appSession, UserHelper userHelper,
                         ActionBarPresenter actionBarPresenter, Application application) {
            // The screen's own flow and originalScreen come first; the injected flow is passed as
            // a separate argument.
            super(screen.flow, screen.originalScreen, flow, appSession, userHelper, actionBarPresenter,
                    application, R.string.user_local_info);
        }

        @Override protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // With no view attached there is nothing to fill, and changed keeps whatever value it
            // had.
            if (getView() == null) return;

            getView().populateView(appSession.getUser());
            // The flag is cleared after populateView, so anything set while the form was being
            // filled does not count as a user edit.
            changed = false;
        }

        private List<DetailedPHRegion> getRegions() {
            if (regions == null) {
                // The asset is parsed synchronously on the calling thread, on the first call only.
                regions = new Gson().fromJson(
                        AssetsUtil.getAssetAsJsonString("refregion_detailed.json", application),
                        new TypeToken<List<DetailedPHRegion>>() {}.getType());
            }
            return regions;
        }

        /**
         * Region descriptions are compared ignoring case. The first match wins, and null means
         * that no region has that name.
         */
        private DetailedPHRegion findRegion(String name) {
            for (DetailedPHRegion region : getRegions()) {
                if (region.getRegDesc().equalsIgnoreCase(name)) return region;
            }
            return null;
        }

        public void loadRegions() {
            List<String> names = new ArrayList<>();
            for (DetailedPHRegion region : getRegions()) {
                // Names keep the order they have in the asset, and the selector shows them in that
                // order.
                names.add(region.getRegDesc());
            }
            if (getView() != null) getView().populateRegionsSelector(names);
        }

        /**
         * An unknown region (such as the prompt text) gives an empty list.
         */
        public void loadProvinces(String regionName) {
            List<String> names = new ArrayList<>();
            DetailedPHRegion region = findRegion(regionName);
            if (region != null) {
                for (Province province : region.getProvinces()) {
                    names.add(province.getName());
                }
            }
            if (getView() != null) getView().populateProvincesSelector(names);
        }

        public void loadCities(String provinceName) {
            List<String> names = new ArrayList<>();
            // Every region is scanned. A province name that appears under two regions gives the
            // cities of both, with repeats kept: "North" with [A, B] in one region and [B] in
            // another gives [A, B, B].
            for (DetailedPHRegion region : getRegions()) {
                for (Province province : region.getProvinces()) {
                    if (province.getName().equalsIgnoreCase(provinceName)) {
                        names.addAll(province.getCities());
                    }
                }
            }
            if (getView() != null) getView().populateCitiesSelector(names);
        }

        public void loadDialects() {
            if (getView() != null) {
                // Dialects come from a string-array resource, not from the asset.
                getView().populateDialectsSelector(
                        Arrays.asList(application.getResources().getStringArray(R.array.dialects)));
            }
        }

        public void setRegion(String region) {
            // This only stores the value and marks the form changed. The province and city chosen
            // earlier stay as they were.
            userUpdate.setRegion(region);
            changed = true;
        }

        public void setProvince(String province) {
            userUpdate.setProvince(province);
            changed = true;
        }

        public void setCity(String city) {
            userUpdate.setCity(city);
            changed = true;
        }

        public void setDialect(String dialect) {
            userUpdate.setDialect(dialect);
            changed = true;
        }
    }
}
