/*
 * Walks the More tab's menu. Each entry is opened, the tab's screen is checked, and Back returns
 * to the menu; the walk ends with signing out. A second test seeds a newer version on the server
 * and follows the update prompt to the store intent. Both open and back wait on the screen of tab
 * index 3, so every entry starts and ends on MoreScreen.
 */
package com.pellenex.android.ofwwatch.shell;

import static com.pellenex.android.ofwwatch.shell.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonPrimitive;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.about.AboutMyrnaPadillaScreen;
import com.pellenex.android.ofwwatch.ui.more.MoreScreen;
import com.pellenex.android.ofwwatch.ui.more.profile.ProfileScreen;
import com.pellenex.android.ofwwatch.ui.settings.notification.NotificationSettingsScreen;
import com.pellenex.android.ofwwatch.ui.webcontent.WebContentScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The More tab: its menu and where each entry goes, and the prompt to update the app. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

    private ShellTestSupport app;

    @After public void tearDown() {
        app.stop();
    }

    /** Taps a More menu entry and gives the page it opens in the More tab. */
    private Object open(int entry) {
        app.tap(entry);
        // Waits until the tab has left MoreScreen, so the returned screen is the one the entry
        // opened.
        waitFor(() -> !(app.tabScreen(3) instanceof MoreScreen));
        return app.tabScreen(3);
    }

    private void back() {
        app.activity.onBackPressed();
        waitFor(() -> app.tabScreen(3) instanceof MoreScreen);
    }

    private String webPage() {
        WebView web = (WebView) app.mainView().findViewById(R.id.webview);
        // Gives the URL last loaded into the WebView, or null before any load.
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test public void eachMenuEntryOpensItsPage() {
        app = new ShellTestSupport();
        app.tap(R.id.more_layout);
        waitFor(() -> app.activity.findViewById(R.id.btn_profile) != null);

        assertTrue(open(R.id.btn_profile) instanceof ProfileScreen);
        back();
        assertTrue(open(R.id.btn_settings) instanceof NotificationSettingsScreen);
        back();
        // (About and contact us: InfoPagesTest.aboutAndContactUs.)
        assertTrue(open(R.id.btn_about_myrna_padilla) instanceof AboutMyrnaPadillaScreen);
        back();
        assertTrue(open(R.id.btn_terms) instanceof WebContentScreen);
        // The terms check compares the URL once one has loaded, while the privacy check waits for
        // an exact match.
        waitFor(() -> webPage() != null);
        assertEquals(app.activity.getString(R.string.ofwwatch_terms), webPage());
        back();
        assertTrue(open(R.id.btn_privacy) instanceof WebContentScreen);
        waitFor(() -> app.activity.getString(R.string.ofwwatch_privacy).equals(webPage()));
        back();

        // Signing out asks first, then ends the session on the server too.
        String token = com.orm.query.Select.from(com.pellenex.android.ofwwatch.data.model.AccessToken.class)
                .first().getAccessToken();
        app.tap(R.id.btn_sign_out);
        // The latest dialog is the sign-out confirmation, and its positive button confirms.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.activity.getString(R.string.Please_Confirm), confirm.getTitleView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // Signing out has ended the session on the server once the store no longer knows the
        // token.
        waitFor(() -> app.store.token(token) == null);
    }

    @Test public void aNewerVersionOnTheServerPromptsAnUpdate() {
        // The seeded app_version of 3.3.0 is newer than the app's own version, which triggers the
        // prompt at start-up.
        app = new ShellTestSupport(s -> s.store.setSeed("app_version", new JsonPrimitive("3.3.0")));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog update = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.activity.getString(R.string.new_app_update_dialog_title),
                update.getTitleView().getText().toString());
        update.getActionButton(DialogAction.POSITIVE).performClick();
        Intent store = shadowOf(app.activity).getNextStartedActivity();
        // The positive button starts a market details URI for the app's package id.
        assertEquals("market://details?id=com.pellenex.android.ofwwatch", store.getDataString());
    }
}
