/*
 * Fills the abuse and missing-person report forms on the live app and checks what the API stub
 * stores in its reports collection. Each test first submits an incomplete form and asserts a
 * visible error with no stored report. It then completes the fields, submits through the toolbar
 * action found by its text, and confirms the agreement dialog. For the missing-person form the
 * photo comes back from the picker and cropper as hand-made results, and the upload must finish
 * before the form accepts submission. FeedsTestSupport lives in the field so tearDown can stop it.
 */
package com.pellenex.android.ofwwatch.feeds;

import static com.pellenex.android.ofwwatch.feeds.FeedsTestSupport.tap;
import static com.pellenex.android.ofwwatch.feeds.FeedsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.photopicker.ImageInfo;
import com.pellenex.android.ofwwatch.ui.reportabuse.ReportAbuseScreen;
import com.pellenex.android.ofwwatch.ui.reportabuse.ReportAbuseView;
import com.pellenex.android.ofwwatch.ui.reportmissing.ReportMissingScreen;
import com.pellenex.android.ofwwatch.ui.reportmissing.ReportMissingView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import apistub.FeedRoutes;
import apistub.Store;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Report abuse and report a missing OFW: a form missing what it requires is refused; a filled one
 * (the missing person's with an uploaded photo) reaches the API under its report care plan.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportFormsTest {
    private FeedsTestSupport app;

    @After public void tearDown() {
        if (app != null) app.stop();
    }

    /**
     * Stored reports are checked by careplan_id, title and free text rather than by field names.
     */
    @Test public void abuseReportIsRefusedUntilFilledThenSent() {
        app = new FeedsTestSupport();
        app.flow().goTo(new ReportAbuseScreen());
        waitFor(() -> app.currentView() instanceof ReportAbuseView);
        // The form is still empty, so the name field must carry an error and the stub must hold no
        // report.
        submit();
        assertNotNull(((EditText) app.activity.findViewById(R.id.complete_name_edittext)).getError());
        assertTrue(app.store.collection("reports").isEmpty());

        type(R.id.relationship_with_abused_edittext, "Sister");
        type(R.id.complete_name_edittext, "Liza Cruz");
        ((CheckBox) app.activity.findViewById(R.id.type_labor_checkbox)).setChecked(true);
        ((Spinner) app.activity.findViewById(R.id.ofw_country_spinner)).setSelection(1);
        type(R.id.recruitment_agency_edittext, "Best Jobs Agency");
        type(R.id.contact_number_of_reporter_edittext, "+63 912 345 6789");
        submit();
        // A complete form doesn't send straight away; the report is stored only after the
        // agreement dialog's positive action.
        agree();
        waitFor(() -> app.store.collection("reports").size() == 1);
        JsonObject report = app.store.collection("reports").get(0);
        assertEquals(FeedRoutes.ABUSE_REPORT_CAREPLAN, Store.str(report, "careplan_id"));
        // The title is built by prefixing "Abused: " to the complete name typed above.
        assertEquals("Abused: Liza Cruz", Store.str(report, "title"));
        assertTrue(report.toString(), report.toString().contains("Best Jobs Agency"));
    }

    @Test public void missingReportNeedsAPhotoThenIsSent() throws Exception {
        app = new FeedsTestSupport();
        app.flow().goTo(new ReportMissingScreen());
        waitFor(() -> app.currentView() instanceof ReportMissingView);
        type(R.id.complete_name_edittext, "Jun Santos");
        type(R.id.relationship_with_abused_edittext, "Brother");
        type(R.id.last_known_location_edittext, "Riyadh");
        type(R.id.recruitment_agency_edittext, "Best Jobs Agency");
        type(R.id.contact_number_of_reporter_edittext, "+63 912 345 6789");
        submit();
        // For the missing-person form, text fields alone are not enough; the photo-required hint
        // shows instead of a request.
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.photo_required_textview).getVisibility());
        assertTrue(app.store.collection("reports").isEmpty());

        // The photo: picked, cropped, then uploaded.
        tap(app.activity.findViewById(R.id.upload_photo_button));
        Intent pick = shadowOf(app.activity).getNextStartedActivity();
        File photo = File.createTempFile("jun", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        ArrayList<ImageInfo> picked = new ArrayList<>();
        picked.add(new ImageInfo(photo.getAbsolutePath()));
        // Fakes the picker's answer in its shape seen in PostStatusTest: an ArrayList of ImageInfo
        // under "data", here one entry for a temp file.
        shadowOf(app.activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        Intent crop = shadowOf(app.activity).getNextStartedActivity();
        shadowOf(app.activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("PHOTO_URI", "file://" + photo.getAbsolutePath()));
        // Both conditions are needed: the upload has been stored and the form has hidden its
        // photo-required hint.
        waitFor(() -> app.store.collection("uploads").size() == 1
                && app.activity.findViewById(R.id.photo_required_textview).getVisibility() == View.GONE);

        submit();
        agree();
        waitFor(() -> app.store.collection("reports").size() == 1);
        JsonObject report = app.store.collection("reports").get(0);
        assertEquals(FeedRoutes.MISSING_REPORT_CAREPLAN, Store.str(report, "careplan_id"));
        assertTrue(report.toString(), report.toString().contains("Riyadh"));
        // The report must reference the stored upload by that upload's id.
        assertTrue(report.toString(), report.toString().contains(Store.str(app.store.collection("uploads").get(0), "id")));
    }

    private void type(int id, String text) {
        ((EditText) app.activity.findViewById(id)).setText(text);
    }

    /** The toolbar's Submit action. */
    private void submit() {
        // Queued work is run before searching, so the view tree reflects the steps just taken.
        FeedsTestSupport.idle();
        tap(withText(app.activity.getWindow().getDecorView(), app.activity.getString(R.string.submit_button)));
    }

    /** Agrees to the form's agreement once it shows. */
    private static void agree() {
        // Polls until the latest dialog is a MaterialDialog that is showing, then presses its
        // positive button.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * Depth-first pre-order search from v: returns the first TextView whose text equals text,
     * checking a group's children in index order, or null when no view matches. contentEquals
     * compares the characters, so styled text matches too.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
