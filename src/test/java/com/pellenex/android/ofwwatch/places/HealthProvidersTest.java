/*
 * Covers the health providers screens: from the empty list the user opens the form, saving without
 * a name is refused, a named doctor is saved with a picked photo, and an edit updates that same
 * record. Two helpers drive the form: save() taps the toolbar action and answer() completes the
 * activities that the form starts for a result. Results are checked through SugarRecord counts and
 * fields as well as through the list view.
 */
package com.pellenex.android.ofwwatch.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;

import com.orm.SugarRecord;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.HealthProvider;
import com.pellenex.android.ofwwatch.ui.healthproviders.HealthProviderFormView;
import com.pellenex.android.ofwwatch.ui.healthproviders.HealthProvidersScreen;
import com.pellenex.android.ofwwatch.ui.healthproviders.HealthProvidersView;
import com.pellenex.android.ofwwatch.ui.photopicker.ImageInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** My health providers: add a doctor with a photo, a missing name refused, the list, an edit. */
@RunWith(RobolectricTestRunner.class)
public class HealthProvidersTest {
    /**
     * Harness for the current test; null until the test creates it.
     */
    private PlacesTestSupport app;

    @After public void tearDown() {
        // Skipped when no harness was built.
        if (app != null) app.stop();
    }

    /** Taps the form's Save action in its toolbar. */
    private void save() {
        // The menu is taken from the form's toolbar, so save() only works while a CoreLayout is
        // the current view.
        Menu menu = ((CoreLayout) app.currentView()).getToolbar().getMenu();
        // Menu items are added after the form appears, hence the wait; the first item is taken to
        // be Save.
        PlacesTestSupport.waitFor(() -> menu.size() > 0);
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
    }

    /** Answers the activity the form started for a result. */
    private void answer(Intent data) {
        // Only a request that has already been made can be answered, so this waits for one.
        PlacesTestSupport.waitFor(() -> shadowOf(app.activity).peekNextStartedActivityForResult() != null);
        // get, unlike peek, removes the request, so consecutive calls answer consecutive requests
        // in order.
        ShadowActivity.IntentForResult asked = shadowOf(app.activity).getNextStartedActivityForResult();
        shadowOf(app.activity).receiveResult(asked.intent, Activity.RESULT_OK, data);
    }

    @Test public void addsADoctorWithAPhotoAndEditsIt() throws Exception {
        app = new PlacesTestSupport();
        app.flow().goTo(new HealthProvidersScreen());
        // empty_view is shown only while no provider is listed, and tapping it opens the blank
        // form.
        PlacesTestSupport.waitFor(() -> app.currentView() instanceof HealthProvidersView
                && app.activity.findViewById(R.id.empty_view).isShown());
        PlacesTestSupport.click(app.activity.findViewById(R.id.empty_view));
        PlacesTestSupport.waitFor(() -> app.currentView() instanceof HealthProviderFormView);

        // No name: refused, nothing stored.
        save();
        // A fixed idle gives a wrong save time to navigate or store before the two checks below.
        PlacesTestSupport.idle(500);
        assertTrue(app.currentView() instanceof HealthProviderFormView);
        assertEquals(0, SugarRecord.count(HealthProvider.class));

        ((EditText) app.activity.findViewById(R.id.health_provider_name_edittext)).setText("Dr. Ana Reyes");
        ((EditText) app.activity.findViewById(R.id.health_provider_specialty_edittext)).setText("Cardiology");
        // A real temp file, so the stored avatar path can be checked on disk afterwards.
        File photo = File.createTempFile("doctor", ".png");
        Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        PlacesTestSupport.click(app.activity.findViewById(R.id.health_provider_avatar_imageview));
        ArrayList<ImageInfo> picked = new ArrayList<>();
        picked.add(new ImageInfo(photo.getAbsolutePath()));
        // The photo picker is answered with the chosen images under the "data" extra.
        answer(new Intent().putExtra("data", picked));
        // The form then starts a second activity for a result, which is answered with an empty
        // Intent.
        answer(new Intent());
        save();
        PlacesTestSupport.waitFor(() -> app.currentView() instanceof HealthProvidersView);

        List<HealthProvider> saved = SugarRecord.listAll(HealthProvider.class);
        assertEquals(1, saved.size());
        assertEquals("Cardiology", saved.get(0).getSpecialty());
        // The avatar is stored as "file:" followed by the path; stripping that prefix gives the
        // file to check.
        assertTrue(new File(saved.get(0).getAvatar().substring("file:".length())).isFile());

        ListView list = (ListView) app.activity.findViewById(R.id.health_providers_listview);
        // Waits for the single row to be laid out, because getChildAt(0) is used next.
        PlacesTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        PlacesTestSupport.click(list.getChildAt(0).findViewById(R.id.ripple_item));
        PlacesTestSupport.waitFor(() -> app.currentView() instanceof HealthProviderFormView);
        // The edit form is prefilled from the saved record.
        assertEquals("Dr. Ana Reyes", ((EditText) app.activity.findViewById(R.id.health_provider_name_edittext)).getText().toString());
        ((EditText) app.activity.findViewById(R.id.health_provider_specialty_edittext)).setText("Cardiology, adults");
        save();
        PlacesTestSupport.waitFor(() -> app.currentView() instanceof HealthProvidersView);
        // The count stays at 1, so the edit replaced the record instead of adding a second one.
        assertEquals(1, SugarRecord.count(HealthProvider.class));
        assertEquals("Cardiology, adults", SugarRecord.listAll(HealthProvider.class).get(0).getSpecialty());
    }
}
