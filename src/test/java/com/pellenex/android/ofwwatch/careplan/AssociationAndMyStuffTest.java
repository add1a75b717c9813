/*
 * Tests two lists that open a plan's page: the groups checked in at one place, and the plans the
 * user has joined. checkIn writes a user and a check-in record straight into the store's
 * "checkins" collection. Each test opens a screen through goTo, waits until the list's adapter has
 * the expected count, reads or clicks a row, then reads the intent the app started. The care
 * plan's id and an operation number in that intent show which page opens.
 */
package com.pellenex.android.ofwwatch.careplan;

import static com.pellenex.android.ofwwatch.careplan.CarePlanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.association.AssociationScreen;
import com.pellenex.android.ofwwatch.ui.mystuff.MyStuffScreen;


import apistub.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The groups checked in at a place (AssociationScreen), most check-ins first, and the user's own
 * plans (MyStuffScreen); opening one starts its page in ContentActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AssociationAndMyStuffTest {
    /**
     * A new CarePlanTestSupport per test: it starts the server, makes and signs in Lita and waits
     * for the main view before the test body runs.
     */
    private CarePlanTestSupport s;

    @Before public void setUp() {
        s = new CarePlanTestSupport();
    }

    @After public void tearDown() {
        s.stop();
    }

    /**
     * Each call makes a new user whose email is the lowercased first name at example.com, so names
     * within one test must differ; latitude, longitude and time are fixed, only the place and
     * group vary.
     */
    private void checkIn(String firstName, String placeId, String groupId) {
        JsonObject u = s.store.createUser(firstName.toLowerCase() + "@example.com", "pw123456", firstName, "Reyes");
        JsonObject c = new JsonObject();
        c.addProperty("id", Store.newId());
        c.addProperty("user_id", Store.str(u, "id"));
        c.addProperty("place_id", placeId);
        c.addProperty("rep_group_id", groupId);
        c.addProperty("latitude", 14.58);
        c.addProperty("longitude", 120.98);
        c.addProperty("checked_in", Store.now());
        s.store.collection("checkins").add(c);
    }

    /** Row i of the list as its adapter binds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int i) {
        // Builds and binds a fresh holder for position i instead of reading a laid-out child, so
        // any row can be read whatever the list has drawn; the view is not attached to the list.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /**
     * Takes one intent from Robolectric's record of started activities, removing it, or null when
     * none was started.
     */
    private static Intent startedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test public void groupsAtAPlaceAreRankedAndOpenTheirGetStarted() {
        // Worked case: at place-pier, seafarers has two check-ins (Bea, Cid) and money matters one
        // (Ana); Dan's is at place-mall and is not counted, so the list holds 2 groups with
        // seafarers first.
        checkIn("Ana", "place-pier", "cp-money-matters");
        checkIn("Bea", "place-pier", "cp-seafarers-group");
        checkIn("Cid", "place-pier", "cp-seafarers-group");
        checkIn("Dan", "place-mall", "cp-money-matters");
        s.goTo(new AssociationScreen("place-pier"));
        RecyclerView list = (RecyclerView) s.activity.findViewById(R.id.assoc_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        View first = row(list, 0);
        assertEquals("Seafarers Group", ((TextView) first.findViewById(R.id.lblAssocName)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.lblAssocCount)).getText().toString().contains("2"));
        // Not a member: the plan's get-started page opens.
        first.performClick();
        Intent intent = startedActivity();
        // The default 0 makes a missing operation extra fail the assertion.
        assertEquals(1510, intent.getIntExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 0));
        assertEquals("cp-seafarers-group", intent.getStringExtra("extra_care_plan_id"));
    }

    /** A joined plan is listed as Modules lists it: its one member (the user) and "Added". */
    @Config(qualifiers = "w360dp-h640dp")
    @Test public void myStuffListsTheJoinedPlansAndOpensOne() {
        // Joins the plan both in the store and in the app's local data, so the list and the server
        // agree.
        s.keepJoinedPlan("cp-healthy-habits", true);

        // The screen is built from whatever screen is on top of the Flow backstack now.
        s.goTo(new MyStuffScreen(s.flow().getBackstack().current().getScreen()));
        RecyclerView list = (RecyclerView) s.activity.findViewById(R.id.my_stuff_list_view);
        // Also waits for the plans request and a laid-out holder at position 0, because the next
        // lines read the attached view and isShown depends on it being drawn.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && s.requested("GET /brand/careplans")
                && list.findViewHolderForAdapterPosition(0) != null);
        View shown = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1 member", ((TextView) shown.findViewById(R.id.members_count_view)).getText().toString());
        assertTrue(shown.findViewById(R.id.status_view).isShown());
        assertEquals("Added", ((TextView) shown.findViewById(R.id.status_view)).getText().toString());
        ((ViewGroup) row(list, 0).findViewById(R.id.ripple)).getChildAt(0).performClick();
        Intent intent = startedActivity();
        // A joined plan starts a different operation (6014) from the group at a place that the
        // user has not joined (1510).
        assertEquals(6014, intent.getIntExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 0));
        assertEquals("cp-healthy-habits", intent.getStringExtra("extra_care_plan_id"));
    }
}
