/*
 * Defines a Flow/Mortar screen for the nearby categories of one place. The screen stores a place
 * id, name, category and lat/lng string and passes them to its Dagger module, which exposes them
 * as named strings plus a toolbar Config. The scoped Presenter applies that Config on load and on
 * focus. When a nearby category is chosen, it moves to OFWNearbyWorkScreen for work or home places
 * and to CheckinSummaryScreen for any other category. The four strings go into a Parcel as one
 * array in a fixed order, so the screen can be rebuilt from it.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby.ofwnearbycategory;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.ofwnearby.CheckinSummaryScreen;
import com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyWorkScreen;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

@Layout(R.layout.view_ofw_nearby_category)
@Transition({
        R.animator.slide_in_right,
        R.animator.slide_out_left,
        R.animator.slide_in_left,
        R.animator.slide_out_right
})
public class OfwNearbyCategoryScreen extends TransitionScreen {

    private final String latlng;
    private final String category;
    private final String placeName;
    private final String placeId;
    private final ActionBarPresenter.Config actionBarConfig;

    // Parameter order placeId, placeName, category, latlng is the order used by the parcel array
    // and by CREATOR; the toolbar Config is derived here from placeName and is never parcelled.
    public OfwNearbyCategoryScreen(String placeId, String placeName, String category, String latlng) {
        this.latlng = latlng;
        this.category = category;
        this.placeName = placeName;
        this.placeId = placeId;
        this.actionBarConfig = new ActionBarPresenter.Config(true, true, placeName, null);
    }

    @Override
    public String getMortarScopeName() {
        // The scope name is the class name alone, so two instances of this screen for different
        // places get the same name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // Module takes its arguments in a different order from this constructor (config, latlng,
        // category, placeName, placeId), and all the strings share one type, so the compiler
        // cannot catch a swap.
        return new OfwNearbyCategoryScreen.Module(actionBarConfig, latlng, category, placeName, placeId);
    }

    // Flow, AppSession, ActionBarPresenter, TrackingHelper and Application are not provided here,
    // so the Presenter gets them from the graph named by addsTo.
    @dagger.Module(
            injects = OfwNearbyCategoryView.class,
            addsTo = MainScreen.Module.class,
            library = true
    )
    public static class Module {
        private final ActionBarPresenter.Config actionBarConfig;
        private final String latlng;
        private final String category;
        private final String placeName;
        private final String placeId;

        public Module(ActionBarPresenter.Config actionBarConfig,
                      String latlng,
                      String category,
                      String placeName,
                      String placeId) {
            this.actionBarConfig = actionBarConfig;
            this.latlng = latlng;
            this.category = category;
            this.placeName = placeName;
            this.placeId = placeId;
        }

        @Provides @Named("category")
        String provideCategory() {
            return category;
        }

        @Provides @Named("placeName")
        String providePlaceName() {
            return placeName;
        }

        @Provides @Named("placeId")
        String providePlaceId() {
            return placeId;
        }

        @Provides @Named("latlng")
        String providesLatLng() {
            return latlng;
        }

        @Provides
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }
    }

    // Singleton within the screen's graph, so the view and any other injection point share one
    // presenter and its state.
    @Singleton
    public static class Presenter extends ViewPresenter<OfwNearbyCategoryView> {

        private final Flow flow;
        private final AppSession appSession;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final TrackingHelper trackingHelper;
        private final Application application;
        private final String latlng;
        private final String placeId;
        private final String placeName;
        private final String category;

        @Inject
        Presenter(Flow flow,
                  AppSession appSession,
                  ActionBarPresenter actionBarPresenter,
                  ActionBarPresenter.Config actionBarConfig,
                  TrackingHelper trackingHelper,
                  Application application,
                  @Named("placeId") String placeId,
                  @Named("placeName") String placeName,
                  @Named("category") String category,
                  @Named("latlng") String latlng) {
            this.flow = flow;
            this.appSession = appSession;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.trackingHelper = trackingHelper;
            this.application = application;
            this.latlng = latlng;
            this.category = category;
            this.placeName = placeName;
            this.placeId = placeId;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // The toolbar is read from the current view on each load because a new view may be
            // attached; it is set on the Config before setConfig, so the presenter receives a
            // Config that already has the toolbar.
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBarPresenter.setConfig(actionBarConfig);
        }

        public void onViewFocused() {
            // Re-applies the same Config object, including the toolbar stored at load, without
            // reading the view again.
            actionBarPresenter.setConfig(actionBarConfig);
        }


        /**
         * Picks the next screen from this screen's own category, and passes on the nearby category
         * the user chose.
         */
        public void DirectoryCategory(String categoryNearby) {
            // category must be non-null because equals is called on it; it must exactly match the
            // lowercased enum names, e.g. "work" or "home" takes this branch while "Work" does
            // not.
            if (category.equals(Place.Categories.WORK.name().toLowerCase()) ||
                    category.equals(Place.Categories.HOME.name().toLowerCase())) {

                // The work screen takes the chosen nearby category first and receives no latlng.
                OFWNearbyWorkScreen ofwNearbyWorkScreen = new OFWNearbyWorkScreen(categoryNearby, placeId, placeName, category);
                ofwNearbyWorkScreen.setTransitions(new int[]{
                        R.animator.slide_in_right,
                        R.animator.slide_out_left,
                        R.animator.slide_in_left,
                        R.animator.slide_out_right});

                flow.goTo(ofwNearbyWorkScreen);

            } else {

                // categoryNearby must be non-null; "google_place" is renamed to "place" before
                // navigation and any other value passes through unchanged.
                if (categoryNearby.equals("google_place")) {
                    categoryNearby = "place";
                }

                // Only this branch passes latlng, together with the possibly renamed nearby
                // category.
                flow.goTo(new CheckinSummaryScreen(placeId, placeName, category, latlng, categoryNearby));
            }

        }
    }

    // Rebuilds a screen from a Parcel written by doWriteToParcel below.
    public static ScreenCreator<OfwNearbyCategoryScreen> CREATOR = new ScreenCreator<OfwNearbyCategoryScreen>() {

        @Override
        protected OfwNearbyCategoryScreen doCreateFromParcel(Parcel source) {
            // The array is preallocated with length four to match the four strings written by
            // doWriteToParcel.
            final String[] sources = new String[4];
            source.readStringArray(sources);
            // Indices follow the write order placeId, placeName, category, latlng; the constructor
            // then rebuilds the toolbar Config from placeName.
            return new OfwNearbyCategoryScreen(sources[0], sources[1], sources[2], sources[3]);
        }

        @Override
        public OfwNearbyCategoryScreen[] newArray(int size) {
            return new OfwNearbyCategoryScreen[size];
        }
    };

    @Override
    protected void doWriteToParcel(Parcel parcel, int i) {
        // This order must stay in step with the indices read in doCreateFromParcel.
        final String[] sources = {placeId, placeName, category, latlng};
        parcel.writeStringArray(sources);
        // The string array is written before the superclass's own data, so a reader must consume
        // the array first.
        super.doWriteToParcel(parcel, i);
    }
}
