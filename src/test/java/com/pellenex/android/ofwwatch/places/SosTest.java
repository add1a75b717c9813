/*
 * Robolectric tests open the emergency pages from the "+" menu against a stub API run by
 * PlacesTestSupport, then read what the stub stored. Each test creates its own PlacesTestSupport
 * in app, and tearDown stops it, so stored collections do not carry over between tests. The report
 * tests fill the form, click send, and poll the store because the request finishes asynchronously.
 * The alert tests let the screen settle before clicking check-in, then check one of three
 * outcomes: the stored check-in, the failure dialog, or that nothing was stored.
 */
package com.pellenex.android.ofwwatch.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.ofw911.OfwSosScreen;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.emergency.EmergencyScreen;

import apistub.PlacesRoutes;
import apistub.Store;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The "+" menu's emergency pages: the 911 alert check-in and the SOS report reach the API (the 911
 * page then closes); no location, no alert; no contact, no report.
 */
@RunWith(RobolectricTestRunner.class)
public class SosTest {
    /**
     * Each test sets this, either through open() or directly; it stays null if a test fails before
     * creating it, which the guard in tearDown allows for.
     */
    private PlacesTestSupport app;

    @After public void tearDown() {
        if (app != null) app.stop();
    }

    /** The "+" menu's SOS item opens the SOS page in ContentActivity. */
    private ContentActivity open() {
        // open() creates the support itself, so a test that calls it must not also build its own.
        app = new PlacesTestSupport();
        ContentActivity sos = app.fromPlusMenu(R.id.ripple_SOS);
        // Checking the screen type first makes the test fail early if the SOS item leads somewhere
        // else.
        assertTrue(PlacesTestSupport.screenOf(sos) instanceof OfwSosScreen);
        return sos;
    }

    @Test public void sendsReport() {
        ContentActivity sos = open();
        ((EditText) sos.findViewById(R.id.et_message)).setText("My employer took my passport");
        ((EditText) sos.findViewById(R.id.et_contact)).setText("+966501234567");
        // Choosing "yes" is what makes safe_to_call true in the stored payload.
        sos.findViewById(R.id.radio_yes).performClick();
        sos.findViewById(R.id.btn_send).performClick();

        // The stub stores the report asynchronously, so the test polls for it before reading
        // element 0.
        PlacesTestSupport.waitFor(() -> app.store.collection(PlacesRoutes.SOS_REPORTS).size() == 1);
        // The stored record nests the submitted fields under "payload", and the contact field
        // arrives there as "mobile".
        JsonObject payload = app.store.collection(PlacesRoutes.SOS_REPORTS).get(0).getAsJsonObject("payload");
        assertEquals("My employer took my passport", Store.str(payload, "message"));
        assertEquals("+966501234567", Store.str(payload, "mobile"));
        assertTrue(payload.get("safe_to_call").getAsBoolean());
    }

    @Test public void blankContactIsRefused() {
        ContentActivity sos = open();
        ((EditText) sos.findViewById(R.id.et_message)).setText("Help");
        sos.findViewById(R.id.btn_send).performClick();
        // With the contact left blank, the form sets an error on et_contact instead of sending.
        PlacesTestSupport.waitFor(() -> ((EditText) sos.findViewById(R.id.et_contact)).getError() != null);
        // The extra second gives a send that should not happen time to reach the store before the
        // count of zero is checked.
        PlacesTestSupport.idle(1000);
        assertEquals(0, app.store.collection(PlacesRoutes.SOS_REPORTS).size());
    }

    @Test public void emergencyAlertChecksInWhereTheDeviceIs() {
        app = new PlacesTestSupport();
        ContentActivity alert = app.fromPlusMenu(R.id.ripple_911);
        assertTrue(PlacesTestSupport.screenOf(alert) instanceof EmergencyScreen);
        // The wait lets the screen settle, so the check-in carries the position PlacesTestSupport
        // provides.
        PlacesTestSupport.idle(1500);
        ((EditText) alert.findViewById(R.id.message)).setText("Fire at the dormitory");
        PlacesTestSupport.click(alert.findViewById(R.id.checkin_button));

        PlacesTestSupport.waitFor(() -> app.store.collection(PlacesRoutes.CHECKINS).size() == 1);
        JsonObject checkin = app.store.collection(PlacesRoutes.CHECKINS).get(0);
        assertEquals("Fire at the dormitory", Store.str(checkin, "content"));
        // The stored latitude must equal PlacesTestSupport.LAT to within 1e-6, and the emergency
        // flag is stored as the integer 1.
        assertEquals(PlacesTestSupport.LAT, checkin.get("latitude").getAsDouble(), 1e-6);
        assertEquals(1, checkin.get("emergency").getAsInt());
        // The success toast comes before the page closes, so isFinishing is checked only after the
        // toast is seen.
        PlacesTestSupport.waitFor(() -> "Alerted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(alert.isFinishing());
    }

    /**
     * This test runs with a 360 by 640 dp screen configuration.
     */
    @Test @Config(qualifiers = "w360dp-h640dp") public void emergencyAlertThatCannotBeSentSaysSo() {
        app = new PlacesTestSupport();
        ContentActivity alert = app.fromPlusMenu(R.id.ripple_911);
        PlacesTestSupport.idle(1500);
        ((EditText) alert.findViewById(R.id.message)).setText("Fire at the dormitory");
        // Stopping the stub server after the screen is ready makes the check-in request fail.
        app.server.stop();
        PlacesTestSupport.click(alert.findViewById(R.id.checkin_button));

        // Both the dialog type and isShowing are polled, because the latest dialog can at first be
        // some other dialog.
        PlacesTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Failed to send alert. Please try again.",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // On failure the page stays open so the user can try again.
        assertFalse(alert.isFinishing());
    }

    @Test public void emergencyAlertWithoutLocationIsNotSent() {
        // The false argument selects the setup without a location; after the click and a further
        // wait, no check-in may be stored.
        app = new PlacesTestSupport(false);
        ContentActivity alert = app.fromPlusMenu(R.id.ripple_911);
        PlacesTestSupport.idle(1500);
        PlacesTestSupport.click(alert.findViewById(R.id.checkin_button));
        PlacesTestSupport.idle(1500);
        assertEquals(0, app.store.collection(PlacesRoutes.CHECKINS).size());
    }
}
