package com.pellenex.android.ofwwatch.places;


import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapFragment;
import com.google.gson.JsonObject;
import com.orm.SugarContext;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.ContentView;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.model.checkins.ClusteredUserCheckins;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.ofwnearby.CheckinSummaryScreen;
import com.pellenex.android.ofwwatch.ui.ofwnearby.CheckinSummaryView;
import com.pellenex.android.ofwwatch.ui.ofwnearby.ClusteredCheckInsAdapter;
import com.pellenex.android.ofwwatch.ui.ofwnearby.FindOthersScreen;

import java.util.function.Predicate;

import apistub.PlacesRoutes;
import apistub.Store;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Find others (FindOthersScreen, which no committed code opens: it is shown here in the "+" menu's
 * nearby page): the user's groups beside home, work and here; a group opens the check-in summary
 * of its members, asked of the API.
 */
@RunWith(RobolectricTestRunner.class)
public class FindOthersTest {
    private PlacesTestSupport app;

    @After public void tearDown() {
        if (app != null) app.stop();
    }

    @Test public void groupOpensTheSummaryOfItsMembers() {
        app = new PlacesTestSupport(true, s -> {
            // A country group the user has joined; Mario checked in as one of its members.
            JsonObject group = new JsonObject();
            group.addProperty("id", "cp-ofw-saudi");
            group.addProperty("title", "OFWs in Saudi Arabia");
            group.addProperty("type", "country");
            group.addProperty("section", "group");
            group.addProperty("updated_at", Store.now());
            s.store.collection("careplans").add(group);
            JsonObject joined = new JsonObject();
            joined.addProperty("id", Store.newId());
            joined.addProperty("careplan_id", "cp-ofw-saudi");
            joined.addProperty("journal_id", Store.str(s.user, "journal_id"));
            joined.addProperty("is_accepted", 1);
            joined.addProperty("date_started", Store.now());
            s.store.collection("journal_careplans").add(joined);
            s.otherCheckedIn("Mario", "Ilocano", 14.5840, 120.9800);
            s.store.collection(PlacesRoutes.CHECKINS).get(0).addProperty("rep_group_id", "cp-ofw-saudi");
        });
        ContentActivity nearby = app.fromPlusMenu(R.id.ripple_find_nearby);
        ((ContentView) nearby.findViewById(R.id.content_view)).getFlow().goTo(new FindOthersScreen());
        PlacesTestSupport.click(clusterRow(nearby, c -> "OFWs in Saudi Arabia".equals(c.getClusterName())));

        // The group's summary is asked of the API (the screen then reads a category the caller left null).
        String summary = "GET /careplan/cp-ofw-saudi/subscribers/" + Store.str(app.user, "id") + "/summary";
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.screenOf(nearby) instanceof CheckinSummaryScreen
                && app.store.requestLog.contains(summary));
    }

    /** The summary of the check-ins near here, left for Find others and come back to: one map, shown in it. */
    @Test public void summaryShowsItsMapAgainAfterBack() {
        app = new PlacesTestSupport();
        ContentActivity nearby = app.fromPlusMenu(R.id.ripple_find_nearby);
        ContentView content = (ContentView) nearby.findViewById(R.id.content_view);
        content.getFlow().goTo(new CheckinSummaryScreen("gp-rizal-park", "Rizal Park", "places",
                PlacesTestSupport.LAT + "," + PlacesTestSupport.LNG, "place"));
        PlacesTestSupport.waitFor(() -> content.getChildAt(0) instanceof CheckinSummaryView
                && ((ViewGroup) content.getChildAt(0).findViewById(R.id.map_checkin_summary)).getChildCount() == 1);
        content.getFlow().goTo(new FindOthersScreen());
        PlacesTestSupport.waitFor(() -> nearby.findViewById(R.id.clusters_listview) != null);
        content.getFlow().goBack();
        PlacesTestSupport.waitFor(() -> content.getChildAt(0) instanceof CheckinSummaryView
                && ((ViewGroup) content.getChildAt(0).findViewById(R.id.map_checkin_summary)).getChildCount() == 1
                && nearby.getFragmentManager().getFragments().stream().filter(f -> f instanceof MapFragment).count() == 1);
    }

    /**
     * "Yes, I am at home" on the disabled home entry checks in here; the user goes back before the
     * reply comes: the reply is still taken in, and the user is stored again on the device, with no screen to
     * show it on. (Whether that row keeps home depends on the app's cluster reload, which races the save.)
     */
    @Test public void homeCheckInAnsweredAfterLeavingStillStoresTheUser() {
        app = new PlacesTestSupport();
        ContentActivity nearby = app.fromPlusMenu(R.id.ripple_find_nearby);
        ContentView content = (ContentView) nearby.findViewById(R.id.content_view);
        content.getFlow().goTo(new FindOthersScreen());
        View homeRow = clusterRow(nearby, c -> "check_ins_nearby_home".equals(c.getClusterId()));
        View findOthers = content.getChildAt(0);
        String userId = app.get(AppSession.class).getUser().getId();
        long stored = storedUserRow(userId);
        PlacesTestSupport.click(homeRow);
        AlertDialog atHome = (AlertDialog) ShadowDialog.getLatestDialog();
        // The stand-in logs each request before it answers: holding its log holds the check-in's reply.
        synchronized (app.store.requestLog) {
            atHome.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            content.getFlow().goBack();
            PlacesTestSupport.waitFor(() -> !findOthers.isAttachedToWindow());
        }
        PlacesTestSupport.waitFor(() -> storedUserRow(userId) > stored);
    }

    /** Find others' row of the group that matches, once it is listed, scrolled into view. */
    private static View clusterRow(ContentActivity nearby, Predicate<ClusteredUserCheckins> matches) {
        int[] found = {-1};
        PlacesTestSupport.waitFor(() -> {
            RecyclerView list = (RecyclerView) nearby.findViewById(R.id.clusters_listview);
            ClusteredCheckInsAdapter a = list == null ? null : (ClusteredCheckInsAdapter) list.getAdapter();
            for (int i = 0; a != null && i < a.getItemCount(); i++) {
                if (matches.test(a.getItem(i))) found[0] = i;
            }
            return found[0] >= 0;
        });
        RecyclerView list = (RecyclerView) nearby.findViewById(R.id.clusters_listview);
        list.scrollToPosition(found[0]);
        PlacesTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(found[0]) != null);
        return list.findViewHolderForAdapterPosition(found[0]).itemView;
    }

    /** The number of the user's row on the device, which each new save of the user raises; 0 while there is none. */
    private static long storedUserRow(String userId) {
        try (Cursor row = SugarContext.getSugarContext().getSugarDb().getDB()
                .rawQuery("SELECT ID FROM USERS WHERE _ID = ?", new String[] {userId})) {
            return row.moveToFirst() ? row.getLong(0) : 0;
        }
    }
}
