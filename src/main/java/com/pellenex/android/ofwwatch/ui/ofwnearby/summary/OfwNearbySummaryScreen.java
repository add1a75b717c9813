/*
 * Defines a navigation screen that shows one place's details as tabbed sub-screens. The screen
 * captures its arguments, and getDaggerModule wraps them in a Module whose @Provides methods
 * publish them, the strings under @Named keys. The Presenter receives those values through
 * constructor injection. When the view loads, the presenter installs the action bar config,
 * chooses which sub-screens and tab titles to show based on fromScreen, and restores the last
 * viewed tab from shared preferences. trackState then logs each tab change and saves its index,
 * and onMapReady parses latlng into coordinates for the view's map.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby.summary;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.nearbysearch.NearbySearchResults;
import com.pellenex.android.ofwwatch.ui.directory.directorymaps.DirectoryMapsActivity;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.ofwnearby.CheckinSummaryScreen;
import com.pellenex.android.ofwwatch.util.AppUtil;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

@Layout(R.layout.view_ofw_nearby_summary)
@Transition({R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right})
public class OfwNearbySummaryScreen extends TransitionScreen {
    private final ActionBarPresenter.Config actionBarConfig;
    private final NearbySearchResults nearbySearchResults;
    private final String category;
    private final String placeName;
    private final String placeId;
    private final String latlng;
    private final String fromScreen;

    // Leaves latlng and nearbySearchResults null, so onMapReady does nothing for screens built
    // this way and any comments tab receives null results.
    public OfwNearbySummaryScreen(String placeId, String placeName, String category, String fromScreen) {
        // The action bar title is the place name.
        actionBarConfig = new ActionBarPresenter.Config(true, true, placeName, null);
        this.placeId = placeId;
        this.placeName = placeName;
        this.category = category;
        this.nearbySearchResults = null;
        this.latlng = null;
        this.fromScreen = fromScreen;
    }

    public OfwNearbySummaryScreen(String placeId, String placeName, String category, String latlng, String fromScreen, NearbySearchResults nearbySearchResults) {
        this.category = category;
        this.placeName = placeName;
        this.placeId = placeId;
        this.latlng = latlng;
        actionBarConfig = new ActionBarPresenter.Config(true, true, placeName, null);
        this.fromScreen = fromScreen;
        this.nearbySearchResults = nearbySearchResults;
    }

    // Uses the class name, so the scope name does not depend on which place is shown.
    @Override public String getMortarScopeName() {
        return getClass().getName();
    }

    @Override public Object getDaggerModule() {
        // Passes the captured arguments to a new Module on each call; the order follows Module's
        // own constructor, which differs from the screen's constructors.
        return new Module(actionBarConfig, nearbySearchResults, category, placeName, placeId, latlng, fromScreen);
    }

    // addsTo makes this module extend MainScreen's graph, which must supply the presenter's other
    // dependencies such as Flow and AppSession. library = true allows provisions that nothing
    // injects.
    @dagger.Module(injects = OfwNearbySummaryView.class,
            addsTo = MainScreen.Module.class, library = true)
    public static class Module {
        private final ActionBarPresenter.Config actionBarConfig;
        private final String category;
        private final String placeName;
        private final String placeId;
        private final String latlng;
        private final NearbySearchResults nearbySearchResults;
        private final String fromScreen;

        public Module(ActionBarPresenter.Config actionBarConfig, NearbySearchResults nearbySearchResults, String category,
                String placeName, String placeId,
                String latlng, String fromScreen) {
            this.actionBarConfig = actionBarConfig;
            this.nearbySearchResults = nearbySearchResults;
            this.category = category;
            this.placeName = placeName;
            this.placeId = placeId;
            this.latlng = latlng;
            this.fromScreen = fromScreen;
        }

        @Provides ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }

        @Provides NearbySearchResults nearbySearchResults() {
            return nearbySearchResults;
        }

        @Provides @Named("fromScreen") String provideFromScreen() {
            return fromScreen;
        }

        @Provides @Named("category") String provideCategory() {
            return category;
        }

        @Provides @Named("placeName") String providePlaceName() {
            return placeName;
        }

        @Provides @Named("placeId") String providePlaceId() {
            return placeId;
        }

        @Provides @Named("latlng") String provideLatLng() {
            return latlng;
        }

    }

    // @Singleton gives one presenter per screen graph, shared by the views injected from it.
    @Singleton
    public static class Presenter extends ViewPresenter<OfwNearbySummaryView> {
        /**
         * Preferences file and key that hold the index of the last tab viewed; the same key serves
         * every tab layout.
         */
        private static final String SHARED_PREF = "com.pellenex.android.ofwwatch_resources";
        private static final String PREF_KEY_LAST_VIEWED_TAB = "last_viewed_tab";
        private final AppSession appSession;
        private final Flow flow;
        private final Application application;
        private final ContentPresenter.Presenter windowOwnerPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final ActionBarPresenter actionBarPresenter;
        private final TrackingHelper trackingHelper;
        private final NearbySearchResults nearbySearchResults;
        private final String category;
        private final String placeId;
        private final String placeName;
        private final String latlng;
        /**
         * Set in onLoad only when a view is attached. trackState writes through it, so trackState
         * must run after such a load.
         */
        private SharedPreferences sharedPrefs;
        private final static String FAQ_URL = "http://www.app-help.example/faq/faq.html";
        private final String fromScreen;
        /**
         * Coordinates parsed from latlng in onMapReady; null until then.
         */
        private Double lat;
        private Double lng;

        @Inject
        Presenter(AppSession appSession, Flow flow, ActionBarPresenter.Config actionBarConfig,
                ActionBarPresenter actionBarPresenter, Application application,
                TrackingHelper trackingHelper, NearbySearchResults nearbySearchResults,
                @Named("placeId") String placeId, @Named("placeName") String placeName,
                @Named("category") String category, @Named("latlng") String latlng,
                @Named("fromScreen") String fromScreen, ContentPresenter.Presenter windowOwnerPresenter) {
            this.appSession = appSession;
            this.flow = flow;
            this.actionBarConfig = actionBarConfig;
            this.actionBarPresenter = actionBarPresenter;
            this.application = application;
            this.trackingHelper = trackingHelper;
            this.nearbySearchResults = nearbySearchResults;
            this.placeId = placeId;
            this.placeName = placeName;
            this.category = category;
            this.latlng = latlng;
            this.fromScreen = fromScreen;
            this.windowOwnerPresenter = windowOwnerPresenter;
        }

        @Override protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // With no view attached, nothing is set up, sharedPrefs included.
            if (getView() != null) {
                // The toolbar is attached to the config before the config is handed to the action
                // bar presenter.
                actionBarConfig.setToolbar(getView().getToolbar());
                actionBarPresenter.setConfig(actionBarConfig);
                onViewFocused();
                // fromScreen must not be null, since equals is called on it. "Nearby" shows only
                // the check-in summary and "Checkins" shows only the comments. Any other value
                // shows both, comments first, and each case uses its own title array.
                if (fromScreen.equals("Nearby")) {
                    getView().addScreens(new CheckinSummaryScreen(placeId, placeName, category, latlng));
                    getView().setTitles(getView().getResources().getStringArray(R.array.nearby_summary2));
                } else if (fromScreen.equals("Checkins")) {
                    getView().addScreens(new OfwNearbyCommentsScreen(placeId, placeName, category, latlng, nearbySearchResults));
                    getView().setTitles(getView().getResources().getStringArray(R.array.nearby_summary3));
                } else {
                    getView().addScreens(
                            new OfwNearbyCommentsScreen(placeId, placeName, category, latlng, nearbySearchResults),
                            new CheckinSummaryScreen(placeId, placeName, category, latlng));
                    getView().setTitles(getView().getResources().getStringArray(R.array.nearby_summary));
                }

                // Mode 0 is Context.MODE_PRIVATE.
                sharedPrefs = getView().getContext().getSharedPreferences(SHARED_PREF, 0);
                if (sharedPrefs != null) {
                    // Defaults to tab 0. Because the key is shared, the saved index may come from
                    // a layout with a different tab count; false skips the smooth scroll.
                    int lastViewedTab = sharedPrefs.getInt(PREF_KEY_LAST_VIEWED_TAB, 0);
                    getView().resourcesViewPager.setCurrentItem(lastViewedTab, false);
                }
            }
        }

        public void onViewFocused() {
            actionBarPresenter.setConfig(actionBarConfig);
        }

        public void trackState(int position) {

            // Position 0 logs "Check_ins" and 1 logs "Ofws_Nearby"; other positions log nothing
            // but are still saved.
            switch (position) {
                case 0:
                    trackingHelper.trackState("Check_ins");
                    break;
                case 1:
                    trackingHelper.trackState("Ofws_Nearby");
                    break;
                default:
                    break;
            }
            // apply() writes in the background; the next onLoad reads the saved index back.
            sharedPrefs.edit().putInt(PREF_KEY_LAST_VIEWED_TAB, position).apply();
        }

        public Window getWindow() {
            // Reaches the window through the window owner's activity, not through the view's
            // context as getActivity does.
            return windowOwnerPresenter.getActivity().getWindow();
        }

        public void openDirectoryMapScreen() {
            Intent intent = new Intent(getActivity(), DirectoryMapsActivity.class);
            intent.putExtra("Maps", placeName);
            intent.putExtra("search", "profile");
            // The extra carrying latlng is added only when the session user has places with a work
            // entry.
            if (appSession.getUser().getPlaces() != null
                    && appSession.getUser().getPlaces().getWork() != null) {
                intent.putExtra("", latlng);
            }
            getActivity().startActivity(intent);

        }

        private Activity getActivity() {
            Context context = getView().getContext();
            // Unwraps context wrappers until an Activity appears. Activity is itself a
            // ContextWrapper, so the check sits inside the loop, and null is returned when the
            // chain ends at a non-wrapper context.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity)context;
                }
                context = ((ContextWrapper)context).getBaseContext();
            }
            return null;
        }

        public FragmentManager getFragmentManager() {
            return windowOwnerPresenter.getActivity().getFragmentManager();
        }

        public boolean isActivityDestroyed() {
            return AppUtil.isActivityDestroyed(windowOwnerPresenter.getActivity());
        }

        public void onMapReady() {
            // latlng is expected as "lat,lng". For "14.5,121.0", lat becomes 14.5 and lng becomes
            // 121.0, while text without a comma or with non-numeric parts throws during parsing.
            if(latlng!=null && placeName!=null) {
                lat = Double.parseDouble(latlng.split(",")[0]);
                lng = Double.parseDouble(latlng.split(",")[1]);
                getView().setMap(lat,lng,placeName);
            }
        }
    }
}
