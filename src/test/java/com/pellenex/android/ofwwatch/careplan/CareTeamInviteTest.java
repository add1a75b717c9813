/*
 * Tests the care team screen and the invite form against the server's "care_team" and "invites"
 * collections. The first test seeds a physician member and a pending invite for Lita's journal and
 * reads both names from the list. The second sends the invite form twice: first with a bad
 * address, which must set a field error and send nothing, then with a valid one, which must add an
 * invite to the store.
 */
package com.pellenex.android.ofwwatch.careplan;

import static com.pellenex.android.ofwwatch.careplan.CarePlanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.CareTeamMember;
import com.pellenex.android.ofwwatch.ui.careteam.AddCareTeamScreen;
import com.pellenex.android.ofwwatch.ui.careteam.CareTeamScreen;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apistub.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The care team (CareTeamScreen): its members and pending invites from the API. Invite a member
 * (AddCareTeamScreen): a bad address is refused, a good one reaches the API.
 */
@RunWith(RobolectricTestRunner.class)
public class CareTeamInviteTest {
    private CarePlanTestSupport s;

    @Before public void setUp() {
        s = new CarePlanTestSupport();
    }

    @After public void tearDown() {
        s.stop();
    }

    @Test public void theMembersAndPendingInvitesComeFromTheApi() {
        // A deep copy, so adding the care team fields leaves the store's user record as it was.
        JsonObject doctor = s.store.createUser("dr.santos@example.com", "pw123456", "Rosa", "Santos").deepCopy();
        doctor.addProperty("careteam_id", Store.newId());
        doctor.addProperty("journal_id", s.journal.getId());
        doctor.addProperty("user_title", "Physician");
        s.store.collection("care_team").add(doctor);
        JsonObject invite = new JsonObject();
        invite.addProperty("id", Store.newId());
        invite.addProperty("journal_id", s.journal.getId());
        invite.addProperty("name", "Ben");
        invite.addProperty("email", "ben@example.com");
        s.store.collection("invites").add(invite);

        s.goTo(new CareTeamScreen(s.journal));
        RecyclerView list = (RecyclerView) s.currentView().findViewById(R.id.care_team_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        List<String> names = new ArrayList<>();
        // Binds a fresh holder of view type 0 for positions 0 and 1 and reads each name: the
        // member Rosa must come before the invite for Ben.
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(R.id.name_textview)).getText().toString());
        }
        // The message lists both names, so a failure shows the order the list gave.
        assertTrue(names.toString(), names.get(0).contains("Rosa") && names.get(1).contains("Ben"));
    }

    @Test public void anInvalidAddressIsRefusedAndAValidOneIsInvited() {
        s.goTo(new AddCareTeamScreen(s.journal, CareTeamMember.MemberType.Friend));
        ((EditText) s.activity.findViewById(R.id.name_edittext)).setText("Ben");
        EditText contact = (EditText) s.activity.findViewById(R.id.contact_edittext);
        contact.setText("not an address");
        // Clicking with the bad address must only set the field's error, leaving "invites" empty.
        s.activity.findViewById(R.id.send_button).performClick();
        CarePlanTestSupport.idle();
        assertNotNull(contact.getError());
        assertTrue(s.store.collection("invites").isEmpty());

        // past the double-click guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The second click comes after the two-second idle, so the guard lets it through and the
        // invite for this address reaches the store.
        contact.setText("ben@example.com");
        s.activity.findViewById(R.id.send_button).performClick();
        waitFor(() -> !s.store.collection("invites").isEmpty());
        assertEquals("ben@example.com", Store.str(s.store.collection("invites").get(0), "email"));
    }
}
