package com.pellenex.android.ofwwatch.careplan;

import static com.pellenex.android.ofwwatch.careplan.CarePlanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.CareTeamMember;
import com.pellenex.android.ofwwatch.ui.careteam.AddCareTeamScreen;

import java.time.Duration;

import apistub.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Invite a care-team member (AddCareTeamScreen): a bad address is refused, a good one reaches the API. */
@RunWith(RobolectricTestRunner.class)
public class CareTeamInviteTest {
    private CarePlanTestSupport s;

    @Before public void setUp() {
        s = new CarePlanTestSupport();
    }

    @After public void tearDown() {
        s.stop();
    }

    @Test public void anInvalidAddressIsRefusedAndAValidOneIsInvited() {
        s.goTo(new AddCareTeamScreen(s.journal, CareTeamMember.MemberType.Friend));
        ((EditText) s.activity.findViewById(R.id.name_edittext)).setText("Ben");
        EditText contact = (EditText) s.activity.findViewById(R.id.contact_edittext);
        contact.setText("not an address");
        s.activity.findViewById(R.id.send_button).performClick();
        CarePlanTestSupport.idle();
        assertNotNull(contact.getError());
        assertTrue(s.store.collection("invites").isEmpty());

        // past the double-click guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        contact.setText("ben@example.com");
        s.activity.findViewById(R.id.send_button).performClick();
        waitFor(() -> !s.store.collection("invites").isEmpty());
        assertEquals("ben@example.com", Store.str(s.store.collection("invites").get(0), "email"));
    }
}
