package com.pellenex.android.ofwwatch.shell;

import static com.pellenex.android.ofwwatch.shell.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.chat.ChatActivity;
import com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity;
import com.pellenex.android.ofwwatch.ui.about.AboutScreen;
import com.pellenex.android.ofwwatch.ui.auth.ReLoginScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.more.MoreScreen;

import apistub.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main shell after a sign-in: its tabs and the "+" menu. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    private ShellTestSupport app;

    @Before public void setUp() {
        app = new ShellTestSupport();
        waitFor(() -> MainScreen.Presenter.getCurrentMainTab() == MainScreen.Presenter.MainTab.Dashboard
                && app.mainView().findViewById(R.id.layout_dashboard) != null);
    }

    @After public void tearDown() {
        app.stop();
    }

    @Test public void switchesTabsResetsATabAndGoesBackToTheDashboard() {
        app.tap(R.id.feed_layout);
        waitFor(() -> MainScreen.Presenter.getCurrentMainTab() == MainScreen.Presenter.MainTab.Activities);

        app.tap(R.id.more_layout);
        waitFor(() -> app.activity.findViewById(R.id.btn_about_app) != null);
        app.tap(R.id.btn_about_app);
        waitFor(() -> app.tabScreen(3) instanceof AboutScreen);

        // Tapping the tab it is on takes the tab back to its first screen.
        app.tap(R.id.more_layout);
        waitFor(() -> app.tabScreen(3) instanceof MoreScreen);

        app.activity.onBackPressed();
        waitFor(() -> MainScreen.Presenter.getCurrentMainTab() == MainScreen.Presenter.MainTab.Dashboard);
        assertTrue(app.mainView().findViewById(R.id.layout_dashboard).isShown());
    }

    /**
     * The server refuses both the access and the refresh token while the user goes to Activities and back to the
     * Dashboard: the password is asked again, and the Dashboard's delayed work finds no view to fill.
     */
    @Test @Config(qualifiers = "w360dp-h640dp") public void aRefusedSessionDuringATabSwitchAsksForThePasswordAgain() {
        app.store.revokeAllOf(Store.str(app.user, "id"));
        app.tap(R.id.feed_layout);
        waitFor(() -> MainScreen.Presenter.getCurrentMainTab() == MainScreen.Presenter.MainTab.Activities);
        app.tap(R.id.dashboard_layout);
        waitFor(() -> app.coreView().getFlow().getBackstack().current().getScreen() instanceof ReLoginScreen);
        ShellTestSupport.idle(1000); // the Dashboard's nearby list is due 500 ms after its focus
        assertTrue(app.activity.findViewById(R.id.login_password_edittext).isShown());
    }

    /** Opens the "+" menu, taps one of its actions and gives the intent that it starts. */
    private Intent plusAction(int ripple) {
        waitFor(() -> app.activity.findViewById(R.id.ripple_SOS) == null);
        app.tap(R.id.do_button);
        waitFor(() -> app.activity.findViewById(ripple) != null);
        app.tap(ripple);
        return shadowOf(app.activity).getNextStartedActivity();
    }

    /** (Its 911, SOS, check-in and nearby actions are opened by the places tests, SosTest, CheckInTest, NearbyTest.) */
    @Test public void plusMenuActionsGoWhereTheCodeSends() {
        Intent post = plusAction(R.id.ripple_post);
        assertEquals(ContentActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(6004, post.getIntExtra(ContentActivity.EXTRA_OPERATION, -1));
        assertTrue(post.getStringExtra("extra_journal").contains(app.journal.getId()));

        // Report a concern: the in-app web page of the report form, signed with the sender.
        Intent report = plusAction(R.id.ripple_concern);
        WebContentActivity page = Robolectric.buildActivity(WebContentActivity.class, report).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(app.activity.getString(R.string.report_concern_link, Store.str(app.user, "id"))));
        assertTrue(url, url.contains("ana%40example.com") && url.contains("Ana"));

        Intent share = plusAction(R.id.ripple_share_app).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.activity.getString(R.string.share_app_url), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(ChatActivity.class.getName(), plusAction(R.id.ripple_support).getComponent().getClassName());
    }
}
