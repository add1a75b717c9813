/*
 * Drives the account settings screens through their views against the stub API. Names are edited
 * on MyAccountScreen and saved through the action bar's action; passwords are changed on
 * ChangePasswordScreen with its save button. Results are read from the stub store, its request
 * log, sign-in attempts and Retrofit's log lines.
 */
package com.pellenex.android.ofwwatch.settings;

import static com.pellenex.android.ofwwatch.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.ui.settings.ChangePasswordScreen;
import com.pellenex.android.ofwwatch.ui.settings.SettingsScreen;
import com.pellenex.android.ofwwatch.ui.settings.myaccount.MyAccountScreen;

import apistub.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import retrofit.RestAdapter;

/** Settings, my account and change password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private SettingsTestSupport s;

    @Before public void setUp() {
        s = new SettingsTestSupport();
    }

    @After public void tearDown() {
        s.stop();
    }

    @Test public void myAccountNamesAreSavedFromTheSettingsList() {
        s.goTo(new SettingsScreen());
        // Row 0 of the settings list is expected to open my account.
        s.clickSettingsRow(0);
        waitFor(() -> s.currentScreen() instanceof MyAccountScreen);

        ((EditText) s.activity.findViewById(R.id.first_name_edittext)).setText("Rosalinda");
        // Saves by calling the action bar's configured action directly, as tapping it would.
        s.get(ActionBarPresenter.class).getConfig().getAction().getAction().call();

        waitFor(() -> "Rosalinda".equals(Store.str(s.serverUser(), "first_name")));
    }

    @Test public void myAccountRefusesABlankLastName() {
        s.goTo(new MyAccountScreen());
        ((EditText) s.activity.findViewById(R.id.last_name_edittext)).setText(" ");
        s.get(ActionBarPresenter.class).getConfig().getAction().getAction().call();
        // A refused save gives nothing to wait for, so the harness idles once before checking.
        SettingsTestSupport.idle();
        // A single space counts as blank: the server keeps the seeded last name.
        assertEquals("Reyes", Store.str(s.serverUser(), "last_name"));
    }

    private void changePassword(String oldPassword, String newPassword) {
        // The new password is typed into both the new and confirm fields, so only the old password
        // differs between tests.
        s.goTo(new ChangePasswordScreen());
        ((EditText) s.activity.findViewById(R.id.edit_password)).setText(oldPassword);
        ((EditText) s.activity.findViewById(R.id.edit_new_password)).setText(newPassword);
        ((EditText) s.activity.findViewById(R.id.edit_confirm_password)).setText(newPassword);
        s.activity.findViewById(R.id.save_button).performClick();
    }

    @Test public void newPasswordWorksAtTheNextSignIn() {
        changePassword(SettingsTestSupport.PASSWORD, "newsecret34");
        // The stub's stored password changes first; a real sign-in must then accept the new
        // password and refuse the old one.
        waitFor(() -> s.store.checkPassword(Store.str(s.user, "id"), "newsecret34"));
        assertTrue(s.signIn(SettingsTestSupport.EMAIL, "newsecret34"));
        assertFalse(s.signIn(SettingsTestSupport.EMAIL, SettingsTestSupport.PASSWORD));
    }

    @Test public void passwordsStayOutOfTheRequestUrl() {
        // BASIC logging prints each request line, so a password placed in the URL would show under
        // the Retrofit log tag.
        s.get(RestAdapter.class).setLogLevel(RestAdapter.LogLevel.BASIC);
        changePassword(SettingsTestSupport.PASSWORD, "newsecret34");
        waitFor(() -> s.store.checkPassword(Store.str(s.user, "id"), "newsecret34"));
        boolean logged = false;
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("Retrofit")) {
            // Requires the changepass request to have been logged at all, so an empty log cannot
            // pass.
            logged |= line.msg.contains("/user/changepass");
            assertFalse(line.msg, line.msg.contains("newsecret34") || line.msg.contains(SettingsTestSupport.PASSWORD));
        }
        assertTrue(logged);
    }

    @Test public void wrongOldPasswordIsRefused() {
        // Counts requests before saving, so the wait ends once the app makes any request.
        int before = s.store.requestLog.size();
        changePassword("notmypassword", "newsecret34");
        waitFor(() -> s.store.requestLog.size() > before);
        for (int i = 0; i < 20; i++) SettingsTestSupport.idle();
        // With a wrong old password no changepass request is posted, the password is unchanged and
        // the screen stays open.
        assertFalse(s.store.requestLog.contains("POST /user/changepass"));
        assertTrue(s.store.checkPassword(Store.str(s.user, "id"), SettingsTestSupport.PASSWORD));
        assertTrue(s.currentScreen() instanceof ChangePasswordScreen);
    }

    @Test public void myAccountSaveWithoutChangesGoesBack() {
        s.goTo(new SettingsScreen());
        // Settings is pushed first, so saving without changes has a screen to go back to.
        s.goTo(new MyAccountScreen());
        s.get(ActionBarPresenter.class).getConfig().getAction().getAction().call();
        waitFor(() -> s.currentScreen() instanceof SettingsScreen);
    }
}
