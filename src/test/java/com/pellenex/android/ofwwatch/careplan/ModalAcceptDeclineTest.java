/*
 * Drives the two overlays opened through ModalHelper and InvitationHelper against the stub API
 * store by tapping their negative and positive buttons. Each test seeds a record in the store,
 * either a pending plan prescription or a care-team invite from the doctor user made in setUp. It
 * then opens the overlay for that record and waits for the store's request log or collections to
 * reflect the choice.
 */
package com.pellenex.android.ofwwatch.careplan;

import static com.pellenex.android.ofwwatch.careplan.CarePlanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.helpers.InvitationHelper;
import com.pellenex.android.ofwwatch.data.helpers.ModalHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanView;

import apistub.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/**
 * The overlays ModalService shows: a prescribed plan (ModalCarePlanAcceptanceScreen) and a
 * care-team invitation (ModalCareTeamInvitationScreen), each accepted and declined.
 */
@RunWith(RobolectricTestRunner.class)
public class ModalAcceptDeclineTest {
    private CarePlanTestSupport s;
    private JsonObject doctor;

    @Before public void setUp() {
        s = new CarePlanTestSupport();
        // Robolectric reports overlay permission as granted here, so s.overlay() in both tests has
        // an overlay to return.
        ShadowSettings.setCanDrawOverlays(true);
        // The doctor is the prescriber in prescription() and both the inviter and the journal
        // offered in invite().
        doctor = s.store.createUser("dr.santos@example.com", "pw123456", "Rosa", "Santos");
    }

    @After public void tearDown() {
        s.stop();
    }

    /**
     * Stores the record as the server would hold it, not yet accepted (is_accepted 0), and returns
     * a copy with the plan embedded, so only the parsed JournalCarePlan carries its careplan.
     */
    private JsonObject prescription(String planId) {
        JsonObject jcp = new JsonObject();
        jcp.addProperty("id", Store.newId());
        jcp.addProperty("careplan_id", planId);
        jcp.addProperty("journal_id", s.journal.getId());
        jcp.addProperty("prescribed_by", Store.str(doctor, "id"));
        jcp.addProperty("is_accepted", 0);
        s.store.collection("journal_careplans").add(jcp);
        JsonObject withPlan = jcp.deepCopy();
        withPlan.add("careplan", s.gson.toJsonTree(s.plan(planId)));
        return withPlan;
    }

    /**
     * Links the doctor's journal to the signed-in user; accepting is expected to add a care_team
     * row with that journal_id.
     */
    private JsonObject invite() {
        JsonObject inv = new JsonObject();
        inv.addProperty("id", Store.newId());
        inv.addProperty("journal_id", Store.str(doctor, "journal_id"));
        inv.addProperty("inviter_id", Store.str(doctor, "id"));
        inv.addProperty("user_id", Store.str(s.user, "id"));
        inv.addProperty("user_title", "Physician");
        s.store.collection("invites").add(inv);
        return inv;
    }

    @Test public void aPrescribedPlanIsAcceptedOrDeclined() {
        ModalHelper modals = s.get(ModalHelper.class);
        JsonObject declined = prescription("cp-money-matters");
        modals.openConfirmAcceptCarePlanDialogue(s.gson.fromJson(declined, JournalCarePlan.class), s.plan("cp-money-matters"), Store.now());
        // Declining must both send the remove request and drop the record, so the loop checks that
        // no stored journal_careplan keeps the declined id.
        s.overlay().findViewById(R.id.negative_button).performClick();
        waitFor(() -> s.requested("DELETE /careplan/" + Store.str(declined, "id") + "/remove"));
        for (JsonObject jcp : s.store.collection("journal_careplans")) {
            assertNotEquals(Store.str(declined, "id"), Store.str(jcp, "id"));
        }

        // Accepting opens the prescription's plan screen in the app.
        JsonObject accepted = prescription("cp-healthy-habits");
        modals.openConfirmAcceptCarePlanDialogue(s.gson.fromJson(accepted, JournalCarePlan.class), s.plan("cp-healthy-habits"), Store.now());
        s.overlay().findViewById(R.id.positive_button).performClick();
        // Switching to CarePlanView alone does not show that the accepted prescription was
        // fetched, so the GET below is awaited as well.
        waitFor(() -> s.currentView() instanceof CarePlanView);
        waitFor(() -> s.requested("GET /prescribe/careplan/" + Store.str(accepted, "id")));
    }

    /** The invitation has loaded (from the API) into the overlay. */
    private static boolean shown(View modal) {
        // The name stays empty until the invitation arrives from the API, and shown() keeps the
        // buttons from being tapped on an overlay that is still loading.
        TextView name = (TextView) modal.findViewById(R.id.name_textview);
        return name != null && name.getText().length() > 0;
    }

    @Test public void aCareTeamInvitationIsAcceptedOrDeclined() {
        JsonObject declined = invite();
        s.get(InvitationHelper.class).launchCareTeamInvitationView(Store.str(declined, "id"));
        View modal = s.overlay();
        waitFor(() -> shown(modal));
        modal.findViewById(R.id.negative_button).performClick();
        // Only one invite was stored, so an empty collection means the decline removed it, and
        // care_team must stay empty.
        waitFor(() -> s.store.collection("invites").isEmpty());
        assertEquals(0, s.store.collection("care_team").size());

        JsonObject accepted = invite();
        s.get(InvitationHelper.class).launchCareTeamInvitationView(Store.str(accepted, "id"));
        // Each launch gives a new overlay, so this one is fetched again rather than reusing the
        // first reference.
        View second = s.overlay();
        waitFor(() -> shown(second));
        second.findViewById(R.id.positive_button).performClick();
        waitFor(() -> s.store.collection("care_team").size() == 1);
        assertEquals(Store.str(doctor, "journal_id"), Store.str(s.store.collection("care_team").get(0), "journal_id"));
    }
}
