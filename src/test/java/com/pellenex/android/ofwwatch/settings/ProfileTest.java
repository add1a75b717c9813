package com.pellenex.android.ofwwatch.settings;

import static com.pellenex.android.ofwwatch.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.user.OverseasRelativeInfo;
import com.pellenex.android.ofwwatch.ui.more.profile.ProfileInfoScreen;
import com.pellenex.android.ofwwatch.ui.more.profile.ProfileScreen;

import apistub.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** See and edit the profile, its "other info" sub-form, and the overseas relative. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private SettingsTestSupport s;

    @Before public void setUp() {
        s = new SettingsTestSupport();
        s.goTo(new ProfileScreen(s.flow(), s.currentScreen(), s.journal));
        waitFor(() -> s.currentScreen() instanceof ProfileScreen);
    }

    @After public void tearDown() {
        s.stop();
    }

    private void leaveField(EditText field, String text) {
        field.setText(text);
        field.getOnFocusChangeListener().onFocusChange(field, false);
    }

    /** Taps the selector, answers the dialog it shows first with its button, and picks the row in the list that opens. */
    @SuppressWarnings("unchecked")
    private void pick(int selector, String row) {
        SettingsTestSupport.idle(700);
        s.activity.findViewById(selector).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        SettingsTestSupport.idle();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        int at = ((ArrayAdapter<String>) list.getAdapter()).getPosition(row);
        list.performItemClick(null, at, at);
    }

    @Test public void displayNameIsSavedAndABlankOneRefused() {
        EditText name = (EditText) s.activity.findViewById(R.id.display_name_edittext);
        leaveField(name, "Rosa R.");
        waitFor(() -> "Rosa R.".equals(Store.str(s.serverUser(), "display_name")));

        leaveField(name, "   ");
        SettingsTestSupport.idle();
        assertEquals("Rosa R.", name.getText().toString());
        assertEquals("Rosa R.", Store.str(s.serverUser(), "display_name"));
    }

    @Test public void otherInfoFormIsSentWhenLeft() {
        s.activity.findViewById(R.id.menu_other_info).performClick();
        waitFor(() -> s.currentScreen() instanceof ProfileInfoScreen);

        ((EditText) s.activity.findViewById(R.id.citizenship_edittext)).setText("Filipino");
        s.activity.onBackPressed();

        waitFor(() -> "Filipino".equals(Store.str(s.serverUser(), "citizenship")));
        waitFor(() -> s.currentScreen() instanceof ProfileScreen);
    }

    /** A profile rebuilt from its saved state (as after the app's process was ended) still opens its other info. */
    @Test public void profileRestoredFromItsParcelOpensOtherInfo() {
        s.goTo(SettingsTestSupport.fromParcel((ProfileScreen) s.currentScreen(), ProfileScreen.CREATOR));

        SettingsTestSupport.idle(700);
        s.activity.findViewById(R.id.menu_other_info).performClick();
        waitFor(() -> s.currentScreen() instanceof ProfileInfoScreen);
    }

    /** A relative kept on the server (added on another device) shows on the profile. */
    @Test @Config(qualifiers = "w360dp-h640dp") public void overseasRelativeKeptOnTheServerIsShown() {
        JsonObject kept = new JsonObject();
        kept.addProperty("id", Store.newId());
        kept.addProperty("user_id", Store.str(s.user, "id"));
        kept.addProperty("country", "Japan");
        kept.addProperty("city", "Tokyo");
        s.store.collection("relatives").add(kept);
        s.goTo(new ProfileScreen(s.flow(), s.currentScreen(), s.journal));

        waitFor(() -> "Japan".equals(((android.widget.TextView) s.activity.findViewById(R.id.country_selector_family))
                .getText().toString()));
    }

    @Test public void overseasRelativeIsAddedThenEdited() {
        ProfileScreen.Presenter presenter = s.fromScreen(ProfileScreen.Presenter.class);
        // The country list loads from country_city.json in the background.
        waitFor(() -> s.activity.findViewById(R.id.country_progress_bar_family).getVisibility() != android.view.View.VISIBLE
                && presenter.getCountryString(false).contains("Japan"));

        // A family member taps the relative's City first: "select a country first", then the country list.
        pick(R.id.display_status, "Family Member");
        waitFor(() -> "Family Member".equals(Store.str(s.serverUser(), "status"))
                && s.activity.findViewById(R.id.city_selector_family).isShown());
        pick(R.id.city_selector_family, "Japan");
        waitFor(() -> s.store.collection("relatives").size() == 1);
        // The app takes the record (and its id) from the answer, and keeps it on the device, before the city is edited.
        waitFor(() -> "Japan".equals(((android.widget.TextView) s.activity.findViewById(R.id.country_selector_family))
                .getText().toString()) && com.orm.SugarRecord.count(OverseasRelativeInfo.class) == 1);
        JsonObject relative = s.store.collection("relatives").get(0);
        assertEquals("Japan", Store.str(relative, "country"));

        presenter.setFamilyCity("Tokyo", "");
        waitFor(() -> "Tokyo".equals(Store.str(relative, "city")));
        assertEquals(1, s.store.collection("relatives").size());
        assertTrue(Store.str(relative, "user_id").equals(Store.str(s.user, "id")));
    }
}
