/*
 * Exercises the Resources tab after a full sign-in through the test harness. Each of the six tiles
 * must open its expected screen, and the group and module lists fill from the API. A module's "Get
 * started" joins the plan only when tapped, and the joined plan's activities then appear on the
 * dashboard. Two tests use reflection on app state with no accessor: one reads the section a list
 * screen was given, the other reads the dashboard presenter's static map of shown activities. The
 * last test turns the shadow network off while paging, then checks that a refresh reaches the API
 * again.
 */
package com.pellenex.android.ofwwatch.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;
import com.pellenex.android.ofwwatch.ui.dashboard.ActivityItemScreen;
import com.pellenex.android.ofwwatch.ui.dashboard.DashboardScreen;
import com.pellenex.android.ofwwatch.ui.directory.DirectoryMainScreen;
import com.pellenex.android.ofwwatch.ui.main.ResourcesTabView;
import com.pellenex.android.ofwwatch.ui.misc.ScreenPagerAdapter;
import com.pellenex.android.ofwwatch.ui.mystuff.MyStuffScreen;
import com.pellenex.android.ofwwatch.ui.resources.PublicSectionCarePlansScreen;
import com.pellenex.android.ofwwatch.ui.resources.PublicSectionCarePlansView;
import com.pellenex.android.ofwwatch.ui.resources.ResourcesScreen;
import com.pellenex.android.ofwwatch.ui.resources._faq._FaqScreen;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Resources tab: each tile opens where the code sends it; the public modules and groups come from the API, and a
 * module's "get started" joins the plan when the user asks, which starts it on the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * Set per test; tearDown stops its server.
     */
    private PlacesTestSupport app;

    @After public void tearDown() {
        // Stops the API server; null when the harness constructor failed.
        if (app != null) app.stop();
    }

    /**
     * The Resources tab has its own Flow, so its current screen comes from the tab's backstack,
     * not the activity's.
     */
    private static Object screen(ResourcesTabView tab) {
        return tab.getFlow().getBackstack().current().getScreen();
    }

    /**
     * Reads the private carePlanSection field by reflection. It throws NoSuchFieldException if the
     * field is renamed, and a ClassCastException if the screen is of another type.
     */
    private static CarePlan.CarePlanSection section(Object screen) throws Exception {
        Field f = PublicSectionCarePlansScreen.class.getDeclaredField("carePlanSection");
        f.setAccessible(true);
        return (CarePlan.CarePlanSection) f.get(screen);
    }

    @Test public void eachTileOpensItsScreen() throws Exception {
        app = new PlacesTestSupport();
        ResourcesTabView tab = app.resourcesTab();
        // Indexed by tile position. For example, tile 3 must open PublicSectionCarePlansScreen
        // with section MODULE.
        Class<?>[] expected = {MyStuffScreen.class, DirectoryMainScreen.class, PublicSectionCarePlansScreen.class,
                PublicSectionCarePlansScreen.class, PublicSectionCarePlansScreen.class, _FaqScreen.class};
        // Null where the tile's screen has no section to check.
        CarePlan.CarePlanSection[] sections = {null, null, CarePlan.CarePlanSection.GROUP,
                CarePlan.CarePlanSection.MODULE, CarePlan.CarePlanSection.HYBRID, null};
        for (int i = 0; i < expected.length; i++) {
            final int tile = i;
            app.tile(tile);
            // Waits for the tab's screen to change before reading its section.
            PlacesTestSupport.waitFor(() -> expected[tile].isInstance(screen(tab)));
            if (sections[i] != null) {
                assertEquals(sections[i], section(screen(tab)));
            }
            // Going back is needed because tile() waits for the tile list, which is only on
            // ResourcesScreen.
            tab.getFlow().goBack();
            PlacesTestSupport.waitFor(() -> screen(tab) instanceof ResourcesScreen);
        }
    }

    /** Groups on the first visit: the API's public list gives the public group plans too. */
    @Test public void groupsListThePublicGroupPlans() {
        app = new PlacesTestSupport();
        ResourcesTabView tab = app.resourcesTab();
        // Tile 2 is groups, the first of the three public-section tiles.
        app.tile(2);
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.shownIn(tab) instanceof PublicSectionCarePlansView
                && ((RecyclerView) PlacesTestSupport.shownIn(tab).findViewById(R.id.list_view)).findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder first = ((RecyclerView) PlacesTestSupport.shownIn(tab).findViewById(R.id.list_view)).findViewHolderForAdapterPosition(0);
        // The first row must be the public group plan the API returns.
        assertEquals("Seafarers Group", ((TextView) first.itemView.findViewById(R.id.title_view)).getText().toString());
    }

    /** The dashboard's pages that show the item. */
    private List<ActivityItemScreen> cards(String title) {
        List<ActivityItemScreen> cards = new ArrayList<>();
        ViewPager pager = (ViewPager) app.activity.findViewById(R.id.careplan_viewpager);
        // Returns an empty list while the dashboard pager or its adapter is missing, so callers
        // can poll from before the dashboard is built.
        if (pager == null || pager.getAdapter() == null) return cards;
        for (Object screen : ((ScreenPagerAdapter<?>) pager.getAdapter()).getScreens()) {
            // Screens whose scheduled activity has no item are skipped rather than compared by
            // title.
            if (screen instanceof ActivityItemScreen && ((ActivityItemScreen) screen).getscheduledActivity().getItem() != null
                    && title.equals(((ActivityItemScreen) screen).getscheduledActivity().getItem().getTitle())) {
                cards.add((ActivityItemScreen) screen);
            }
        }
        return cards;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, ?> shownActivities() {
        try {
            // currentCardActivities is static and shared across presenters, hence get(null) with
            // no instance.
            Field f = DashboardScreen.Presenter.class.getDeclaredField("currentCardActivities");
            f.setAccessible(true);
            return (Map<String, ?>) f.get(null);
        } catch (ReflectiveOperationException e) {
            // Turns reflection failures into an assertion error, so a renamed field fails the test
            // with its cause.
            throw new AssertionError(e);
        }
    }

    /**
     * An activity the dashboard shows but whose id its shared (static) card list no longer holds, as
     * when another dashboard presenter rebuilds that list, is inserted again by the next load with
     * another position number: it keeps one card.
     */
    @Config(qualifiers = "w360dp-h640dp")
    @Test public void aScheduledActivityShownAgainKeepsOneCard() {
        // Joins the first module through the same get-started flow as the test below, then moves
        // to the dashboard.
        app = new PlacesTestSupport();
        ResourcesTabView tab = app.resourcesTab();
        app.tile(3);
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.shownIn(tab) instanceof PublicSectionCarePlansView
                && ((RecyclerView) PlacesTestSupport.shownIn(tab).findViewById(R.id.list_view)).findViewHolderForAdapterPosition(0) != null);
        PlacesTestSupport.click(((RecyclerView) PlacesTestSupport.shownIn(tab).findViewById(R.id.list_view))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ripple));
        PlacesTestSupport.waitFor(() -> shadowOf(app.activity).peekNextStartedActivity() != null);
        ContentActivity content = app.content(shadowOf(app.activity).getNextStartedActivity());
        PlacesTestSupport.waitFor(() -> content.findViewById(R.id.btn_get_started).isShown());
        PlacesTestSupport.click(content.findViewById(R.id.btn_get_started));
        // The join is done once the dialog shows "Done."; its positive button then closes the
        // page.
        PlacesTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView() != null
                && "Done.".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
        PlacesTestSupport.click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        PlacesTestSupport.waitFor(content::isFinishing);
        app.click(R.id.dashboard_layout);
        // "Log your weight" (bedtime) comes after the morning's water on the day the plan starts.
        PlacesTestSupport.waitFor(() -> cards("Log your weight").size() == 1 && shownActivities().size() > 1);
        // The id of the one weight card, used as the key removed from the shared map.
        String weight = cards("Log your weight").get(0).getscheduledActivity().getId();

        // Removes the id from the shared map while its card stays in the pager, the state another
        // presenter's rebuild leaves. The presenter is looked up from the pager's context.
        PlacesTestSupport.get(app.activity.findViewById(R.id.careplan_viewpager).getContext(), DashboardScreen.Presenter.class)
                .removeCurrentScheduled(weight);
        // Leaving the dashboard and coming back triggers the next load, which inserts the activity
        // again.
        app.click(R.id.resources_layout);
        app.click(R.id.dashboard_layout);
        // Waits until the load has put the id back; only then is the single-card count meaningful.
        PlacesTestSupport.waitFor(() -> shownActivities().containsKey(weight));
        assertEquals(1, cards("Log your weight").size());
    }

    @Config(qualifiers = "w360dp-h640dp")
    @Test public void publicModulesFromTheApiOpenGetStarted() {
        app = new PlacesTestSupport();
        ResourcesTabView tab = app.resourcesTab();
        app.tile(3);
        // Exactly two modules are expected from the API's public list.
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.shownIn(tab) instanceof PublicSectionCarePlansView
                && ((RecyclerView) PlacesTestSupport.shownIn(tab).findViewById(R.id.list_view)).getAdapter().getItemCount() == 2);
        assertTrue(app.store.requestLog.contains("GET /brand/careplans"));
        RecyclerView list = (RecyclerView) PlacesTestSupport.shownIn(tab).findViewById(R.id.list_view);
        PlacesTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("Healthy Habits Abroad", ((TextView) first.itemView.findViewById(R.id.title_view)).getText().toString());

        // The tap goes to the row's ripple layout, and the click helper passes it on to the
        // ripple's child.
        PlacesTestSupport.click(PlacesTestSupport.tappable(first.itemView.findViewById(R.id.ripple)));
        PlacesTestSupport.waitFor(() -> shadowOf(app.activity).peekNextStartedActivity() != null);
        Intent getStarted = shadowOf(app.activity).getNextStartedActivity();
        // The intent must carry the get-started operation value and the tapped plan's id.
        assertEquals(1510, getStarted.getIntExtra(ContentActivity.EXTRA_OPERATION, -1));
        assertEquals("cp-healthy-habits", getStarted.getStringExtra("extra_care_plan_id"));
        ContentActivity content = app.content(getStarted);
        assertTrue(PlacesTestSupport.screenOf(content) instanceof CarePlanScreen);

        // Opening the page joins nothing; "Get started" joins the plan, and its "Done." closes the page.
        PlacesTestSupport.waitFor(() -> content.findViewById(R.id.btn_get_started).isShown());
        // Showing the plan page alone must not send the join request.
        assertFalse(app.store.requestLog.contains("POST /careplan/prescribe"));
        PlacesTestSupport.click(content.findViewById(R.id.btn_get_started));
        PlacesTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView() != null
                && "Done.".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
        assertTrue(app.store.requestLog.contains("POST /careplan/prescribe"));
        PlacesTestSupport.click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        PlacesTestSupport.waitFor(content::isFinishing);

        // Started, the plan's day shows on the dashboard.
        app.click(R.id.dashboard_layout);
        // findViewsWithText appends to this list, so it becomes non-empty as soon as any poll
        // finds the card.
        ArrayList<View> card = new ArrayList<>();
        PlacesTestSupport.waitFor(() -> {
            app.activity.findViewById(R.id.careplan_viewpager).findViewsWithText(card, "Drink a glass of water when you wake up",
                    View.FIND_VIEWS_WITH_TEXT);
            return !card.isEmpty();
        });
    }

    /** Paging on offline past the last page ends that load, so a pull-to-refresh back online asks the API again. */
    @Test public void aRefreshAfterPagingOfflinePastTheEndAsksTheApi() {
        app = new PlacesTestSupport();
        ResourcesTabView tab = app.resourcesTab();
        app.tile(3);
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.shownIn(tab) instanceof PublicSectionCarePlansView
                && ((RecyclerView) PlacesTestSupport.shownIn(tab).findViewById(R.id.list_view)).getAdapter().getItemCount() == 2);
        PublicSectionCarePlansView modules = (PublicSectionCarePlansView) PlacesTestSupport.shownIn(tab);
        // Offline is simulated through the shadow ConnectivityManager, not by stopping the server.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saves the current network info so it can be restored after the offline page request.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app see the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        PlacesTestSupport.click(modules.findViewById(R.id.load_more));
        // Restored right after the tap, so the refresh below runs online.
        shadowOf(cm).setActiveNetworkInfo(online);

        // A pull while that page is still being read is dropped, so the user pulls again.
        int asked = Collections.frequency(app.store.requestLog, "GET /brand/careplans");
        // Each poll pulls again, because a pull made while the earlier page is still being read is
        // dropped.
        PlacesTestSupport.waitFor(() -> {
            modules.onRefresh();
            return Collections.frequency(app.store.requestLog, "GET /brand/careplans") > asked;
        });
    }
}
