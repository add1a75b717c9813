package com.pellenex.android.ofwwatch.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.orm.SugarRecord;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.service.JournalCarePlanSyncService;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;

import apistub.PlacesRoutes;
import apistub.Store;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * Check in from the "+" menu: the places near the device come from the API, a place opens its
 * comments page, and a check-in with a message reaches the API; a blank message is refused. A group
 * checked in at the place opens its page from there, and Get started joins it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CheckInTest {
    private PlacesTestSupport app;

    @After public void tearDown() {
        if (app != null) app.stop();
    }

    @Test public void checksInAtANearbyPlaceWithAMessage() {
        app = new PlacesTestSupport();
        ContentActivity checkIn = app.rizalParkComments();
        PlacesTestSupport.waitFor(() -> checkIn.findViewById(R.id.btn_post_in) != null);

        PlacesTestSupport.click(PlacesTestSupport.tappable(checkIn.findViewById(R.id.btn_post_in)));
        assertNotNull(((EditText) checkIn.findViewById(R.id.edit_comment)).getError());

        PlacesTestSupport.tappable((EditText) checkIn.findViewById(R.id.edit_comment)).setText("Picnic with friends");
        PlacesTestSupport.click(checkIn.findViewById(R.id.btn_post_in));
        PlacesTestSupport.waitFor(() -> app.store.collection(PlacesRoutes.CHECKINS).size() == 1);
        JsonObject posted = app.store.collection(PlacesRoutes.CHECKINS).get(0);
        assertEquals("gp-rizal-park", Store.str(posted, "place_id"));
        assertEquals("Picnic with friends", Store.str(posted, "content"));
        assertEquals(Store.str(app.user, "id"), Store.str(posted, "user_id"));
    }

    /**
     * A group checked in at the place, not joined yet: its page opens from the place and Get started joins it. Lea
     * signs up, so the server has made her own journal plan, newer than the group's: the plans' download still
     * brings the group's plan (a journal plan is not in the plan list).
     */
    @Test public void joinsAGroupCheckedInAtThePlace() {
        app = new PlacesTestSupport(true, s -> {
            s.otherCheckedIn("Mario", "Ilocano", PlacesTestSupport.LAT, PlacesTestSupport.LNG);
            JsonObject atPark = s.store.collection(PlacesRoutes.CHECKINS).get(0);
            atPark.addProperty("place_id", "gp-rizal-park");
            atPark.addProperty("rep_group_id", "cp-seafarers-group");
        }, true);
        // The plans' download that the sign-in asked for runs, as the system would run it.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (JournalCarePlanSyncService.OPERATION_DOWNLOAD_NEW_CAREPLANS.equals(next.getStringExtra(JournalCarePlanSyncService.EXTRA_OPERATION))) {
                Robolectric.buildService(JournalCarePlanSyncService.class, next).create().startCommand(0, 1);
            }
        }
        PlacesTestSupport.waitFor(() -> SugarRecord.count(CarePlan.class, "_ID = ?", new String[]{"cp-seafarers-group"}) == 1);
        ContentActivity checkIn = app.rizalParkComments();
        PlacesTestSupport.waitFor(() -> checkIn.findViewById(R.id.fAssocContainer).getVisibility() == View.VISIBLE);
        PlacesTestSupport.click(checkIn.findViewById(R.id.layoutFassoc));
        PlacesTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ContentActivity group = app.content(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(PlacesTestSupport.screenOf(group) instanceof CarePlanScreen);

        PlacesTestSupport.waitFor(() -> group.findViewById(R.id.btn_get_started) != null);
        PlacesTestSupport.click(group.findViewById(R.id.btn_get_started));
        PlacesTestSupport.waitFor(() -> app.store.collection("journal_careplans").stream().anyMatch(j ->
                "cp-seafarers-group".equals(Store.str(j, "careplan_id")) && app.journal.getId().equals(Store.str(j, "journal_id"))));
    }
}
