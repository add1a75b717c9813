/*
 * Drives the pending-invites screen against an API store seeded per test. invite() writes invite
 * records addressed to the signed-in user, the screen's presenter loads them, and the tests tap
 * rows built by the list's adapter. The first test checks that accepting joins the user to the
 * inviter's journal through a care_team record, and that after a decline as well the invites
 * collection is empty. The second test checks that loading a further page leaves the list at two
 * entries.
 */
package com.pellenex.android.ofwwatch.careplan;

import static com.pellenex.android.ofwwatch.careplan.CarePlanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.pendinginvites.PendingInvitesScreen;

import apistub.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pending invites (PendingInvitesScreen): the user's invites from the API, one accepted, one declined. */
@RunWith(RobolectricTestRunner.class)
public class PendingInvitesTest {
    /**
     * Fixture giving the store, the signed-in user, the activity and screen navigation, rebuilt
     * before each test.
     */
    private CarePlanTestSupport s;

    @Before public void setUp() {
        s = new CarePlanTestSupport();
    }

    @After public void tearDown() {
        // Paired with setUp so each test's fixture is stopped before the next one is built.
        s.stop();
    }

    /** An invite from another user's journal to this user, as the server keeps it. */
    private JsonObject invite(String inviterFirstName) {
        JsonObject inviter = s.store.createUser(inviterFirstName.toLowerCase() + "@example.com", "pw123456", inviterFirstName, "Reyes");
        JsonObject inv = new JsonObject();
        inv.addProperty("id", Store.newId());
        inv.addProperty("journal_id", Store.str(inviter, "journal_id"));
        inv.addProperty("inviter_id", Store.str(inviter, "id"));
        // Addressed to the fixture's signed-in user, which is whose pending list the screen shows.
        inv.addProperty("user_id", Store.str(s.user, "id"));
        inv.addProperty("user_title", "Friend");
        inv.addProperty("updated_at", Store.now());
        // Written straight into the store, so it has to happen before goTo for the screen's first
        // load to include it.
        s.store.collection("invites").add(inv);
        return inv;
    }

    /** The list's row of the invite, as its adapter binds it. */
    private View row(ListView list, String inviterFirstName) {
        // Asks the adapter for a fresh view per position rather than reading the ListView's
        // children, so a row is found whether or not the list has laid it out; the first row whose
        // sender text starts with the name wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView sender = (TextView) row.findViewById(R.id.sender_textview);
            if (sender != null && sender.getText().toString().startsWith(inviterFirstName)) {
                return row;
            }
        }
        // Thrown as an AssertionError so a missing row fails the test at this point instead of
        // surfacing later as a null.
        throw new AssertionError("no row of " + inviterFirstName);
    }

    /** A ripple hands its clicks to its child. */
    private static void tap(View ripple) {
        ((ViewGroup) ripple).getChildAt(0).performClick();
    }

    @Test public void invitesAreListedAcceptedAndDeclined() {
        JsonObject ben = invite("Ben");
        invite("Carla");
        s.goTo(new PendingInvitesScreen());
        PendingInvitesScreen.Presenter presenter = s.fromScreen(PendingInvitesScreen.Presenter.class);
        ListView list = (ListView) s.activity.findViewById(R.id.list_view);
        // Waits on the presenter's list rather than the ListView, because the invites arrive
        // asynchronously after goTo.
        waitFor(() -> presenter.getList().size() == 2);

        // Accepting Ben removes his invite from the list and creates a care_team record with Ben's
        // journal_id and the signed-in user's id.
        tap(row(list, "Ben").findViewById(R.id.ripple_accept_btn));
        waitFor(() -> presenter.getList().size() == 1);
        // The size check of 1 at the end shows this is the only care_team record, so get(0) is the
        // one the accept created.
        JsonObject member = s.store.collection("care_team").get(0);
        assertEquals(Store.str(ben, "journal_id"), Store.str(member, "journal_id"));
        assertEquals(Store.str(s.user, "id"), Store.str(member, "id"));

        // Drains the work left over from the accept before Carla's row is built from the adapter.
        CarePlanTestSupport.idle();
        tap(row(list, "Carla").findViewById(R.id.ripple_decline_btn));
        waitFor(() -> presenter.getList().isEmpty());
        // With both invites handled, the store holds none, and the decline added no care_team
        // record.
        assertEquals(0, s.store.collection("invites").size());
        assertEquals(1, s.store.collection("care_team").size());
    }

    /** Loading the next page keeps each invite once. */
    @Test public void aNextPageDoesNotRepeatTheInvites() {
        invite("Ben");
        invite("Carla");
        s.goTo(new PendingInvitesScreen());
        PendingInvitesScreen.Presenter presenter = s.fromScreen(PendingInvitesScreen.Presenter.class);
        // Also waits for isOnRequest to turn false so the first page's request has finished before
        // another page is requested.
        waitFor(() -> presenter.getList().size() == 2 && !presenter.isOnRequest());
        // A one-element array lets the anonymous observer count adapter change notifications from
        // inside its callback.
        int[] shown = {0};
        ((ListView) s.activity.findViewById(R.id.list_view)).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override public void onChanged() {
                shown[0]++;
            }
        });

        // The store still holds only the same two invites, so the list stays at 2 only if invites
        // already held are not added a second time.
        presenter.incrementPage();
        presenter.loadPendingInvites(presenter.getPage());
        // A change notification shows the next page's result has been applied before the size is
        // checked.
        waitFor(() -> shown[0] > 0);
        assertEquals(2, presenter.getList().size());
    }
}
