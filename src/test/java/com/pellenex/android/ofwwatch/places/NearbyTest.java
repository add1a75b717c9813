/*
 * Checks the OFWs nearby flows against a seeded API store. The flows are reached from the "+" menu
 * and from the dashboard tile, which starts a new ContentActivity. The tests seed other users'
 * check-ins and sometimes the user's own status, dialect and work place, then wait for the list,
 * counts and messages that the app builds from the API. Cards on the Work summary lead on to an
 * occupation picker and to a dialect-filtered list.
 */
package com.pellenex.android.ofwwatch.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.ofwnearby.FindOthersMainScreen;
import com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyAdapter;
import com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyScreen;
import com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyWorkScreen;
import com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyWorkView;
import com.pellenex.android.ofwwatch.ui.ofwnearby.ofwnearbycategory.OfwNearbyCategoryScreen;
import com.robinhood.ticker.TickerView;

import apistub.PlacesRoutes;
import apistub.Store;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** OFWs nearby, from the "+" menu: the check-ins near the device come from the API, far ones stay away. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    /**
     * Harness for the current test; null until the test creates it.
     */
    private PlacesTestSupport app;

    @After public void tearDown() {
        // Skipped when no harness was built.
        if (app != null) app.stop();
    }

    @Test public void listsCheckinsNearTheDevice() {
        app = new PlacesTestSupport();
        // Mario checks in near the device and Farah far from it; only the near check-in should be
        // listed.
        JsonObject near = app.otherCheckedIn("Mario", "Ilocano", 14.5840, 120.9800);
        app.otherCheckedIn("Farah", "Tagalog", 24.6833, 46.6236);

        ContentActivity nearby = app.fromPlusMenu(R.id.ripple_find_nearby);
        // The "+" menu's nearby entry opens FindOthersMainScreen.
        assertTrue(PlacesTestSupport.screenOf(nearby) instanceof FindOthersMainScreen);
        PlacesTestSupport.waitFor(() -> nearby.findViewById(R.id.list_view) != null
                && ((RecyclerView) nearby.findViewById(R.id.list_view)).getAdapter().getItemCount() == 1);
        OFWNearbyAdapter latest = (OFWNearbyAdapter) ((RecyclerView) nearby.findViewById(R.id.list_view)).getAdapter();
        // The single row is Mario's, matched by the id of his seeded check-in.
        assertEquals(Store.str(near, "id"), latest.getItem(0).getUserId());
    }

    /**
     * True only when the latest dialog is a MaterialDialog whose content reads get_summary_failed;
     * any other dialog, or none, gives false.
     */
    private static boolean summaryFailed(ContentActivity nearby) {
        return ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView() != null
                && nearby.getString(R.string.get_summary_failed).equals(
                        ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    /**
     * A new account, with no saved places and no status yet: the dashboard's "OFWs nearby" tile
     * opens the Work summary, which tells that no one works nearby yet.
     */
    @Config(qualifiers = "w360dp-h640dp")
    @Test public void aNewAccountOpensTheWorkSummary() {
        // Mario is the only other check-in, and the account is given no status or places.
        app = new PlacesTestSupport(true, s -> s.otherCheckedIn("Mario", "Ilocano", 14.5840, 120.9800), true);
        // The ticker shows 1 once the dashboard has counted Mario.
        PlacesTestSupport.waitFor(() -> app.activity.findViewById(R.id.ofw_nearby_count) != null
                && "1".equals(((TickerView) app.activity.findViewById(R.id.ofw_nearby_count)).getText()));
        app.click(R.id.ripple_ofw_nearby);
        PlacesTestSupport.waitFor(() -> shadowOf(app.activity).peekNextStartedActivity() != null);
        // The tile starts a new activity, and content(...) gives the ContentActivity for that
        // started Intent.
        ContentActivity nearby = app.content(shadowOf(app.activity).getNextStartedActivity());
        PlacesTestSupport.click(nearby.findViewById(R.id.category_work));
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.screenOf(nearby) instanceof OFWNearbyWorkScreen
                && nearby.findViewById(R.id.no_one_nearby_message_view).isShown()
                && "No one nearby yet.".equals(((TextView) nearby.findViewById(R.id.no_one_nearby_message_view)).getText().toString()));
        // The empty message must not come with a failed-summary dialog, so "no one" is the API's
        // answer and not an error.
        assertFalse(summaryFailed(nearby));
        assertTrue(nearby.findViewById(R.id.no_one_nearby_message_view).isShown());
    }

    /**
     * The dashboard's "OFWs nearby" tile: the place's categories, the work check-in summary from
     * the API (two nearby, one of the user's dialect), the occupation the profile lacks picked there,
     * then the list filtered by that dialect, whose "All" lists both again.
     */
    @Config(qualifiers = "w360dp-h640dp")
    @Test public void workSummaryFromTheDashboardFiltersByDialect() {
        // A one-slot array lets the seeding lambda hand Mario's record back to the test.
        JsonObject[] mario = new JsonObject[1];
        app = new PlacesTestSupport(true, s -> {
            // The user is an Ilocano OFW with a work place at the harness's LAT and LNG.
            s.user.addProperty("status", "OFW");
            s.user.addProperty("dialect", "Ilocano");
            JsonObject work = new JsonObject();
            work.addProperty("latitude", PlacesTestSupport.LAT);
            work.addProperty("longitude", PlacesTestSupport.LNG);
            JsonObject places = new JsonObject();
            places.add("work", work);
            s.user.add("places", places);
            JsonObject own = work.deepCopy();
            own.addProperty("id", Store.newId());
            own.addProperty("user_id", Store.str(s.user, "id"));
            own.addProperty("category", "work");
            own.addProperty("checked_in", Store.now());
            // The user's own work check-in sits at the same spot as the work place.
            s.store.collection(PlacesRoutes.CHECKINS).add(own);
            mario[0] = s.otherCheckedIn("Mario", "Ilocano", 14.5840, 120.9800);
            // Farah checks in close to Mario but speaks a different dialect, so dialect separates
            // the two.
            s.otherCheckedIn("Farah", "Tagalog", 14.5850, 120.9810);
        });
        PlacesTestSupport.waitFor(() -> app.activity.findViewById(R.id.ofw_nearby_count) != null
                && "2".equals(((TickerView) app.activity.findViewById(R.id.ofw_nearby_count)).getText()));
        app.click(R.id.ripple_ofw_nearby);
        PlacesTestSupport.waitFor(() -> shadowOf(app.activity).peekNextStartedActivity() != null);
        ContentActivity nearby = app.content(shadowOf(app.activity).getNextStartedActivity());
        assertTrue(PlacesTestSupport.screenOf(nearby) instanceof OfwNearbyCategoryScreen);

        PlacesTestSupport.click(nearby.findViewById(R.id.category_work));
        // The dialect count is 1: of the two nearby, only Mario shares the user's Ilocano.
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.screenOf(nearby) instanceof OFWNearbyWorkScreen
                && "1".equals(((OFWNearbyWorkView) ((ViewGroup) nearby.findViewById(R.id.content_view)).getChildAt(0))
                        .getCount(OFWNearbyWorkView.typeDialect)));
        // The occupation card offers its choices; the one picked is saved and the summary counts it.
        PlacesTestSupport.click(PlacesTestSupport.tappable(nearby.findViewById(R.id.occupation_count_view)));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView occupations = (ListView) picker.findViewById(R.id.lv);
        // The picker's first choice is expected to be Caregiver.
        assertEquals("Caregiver", occupations.getAdapter().getItem(0));
        occupations.setItemChecked(0, true);
        // The pick is confirmed with the positive button.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the pick, the occupation count reads 0.
        PlacesTestSupport.waitFor(() -> "0".equals(((OFWNearbyWorkView) ((ViewGroup) nearby.findViewById(R.id.content_view))
                .getChildAt(0)).getCount(OFWNearbyWorkView.typeOccupation)));
        // The pick reached the API: the store's record of the user now holds the occupation.
        assertEquals("Caregiver", Store.str(app.store.user(Store.str(app.user, "id")), "occupation"));
        PlacesTestSupport.click(PlacesTestSupport.tappable(nearby.findViewById(R.id.dialect_count_view)));
        // The dialect card opens OFWNearbyScreen, which lists one user.
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.screenOf(nearby) instanceof OFWNearbyScreen
                && nearby.findViewById(R.id.list_view) != null
                && ((RecyclerView) nearby.findViewById(R.id.list_view)).getAdapter().getItemCount() == 1);
        OFWNearbyAdapter ilocanos = (OFWNearbyAdapter) ((RecyclerView) nearby.findViewById(R.id.list_view)).getAdapter();
        // The filtered row is Mario's.
        assertEquals(Store.str(mario[0], "id"), ilocanos.getItem(0).getUserId());
        // "All" drops the filter: both OFWs near the work place are listed.
        PlacesTestSupport.click(PlacesTestSupport.tappable(nearby.findViewById(R.id.ripple_all)));
        // The same adapter object grows to 2, so "All" refills the shown list instead of replacing
        // its adapter.
        PlacesTestSupport.waitFor(() -> ilocanos.getItemCount() == 2);
    }
}
