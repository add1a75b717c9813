/*
 * Before the app starts, a second account prescribes care plan cp-healthy-habits for the test
 * user's journal on the API stub. The test then drives MainActivity through the dashboard card,
 * the plan screen and the "Done." dialog. Along the way it checks the stub's request log, the
 * scheduled activities stored on the device, and the Dashboard shown at the end. Each test gets a
 * fresh ShellTestSupport from setUp, and tearDown stops it.
 */
package com.pellenex.android.ofwwatch.shell;

import static com.pellenex.android.ofwwatch.shell.ShellTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.main.MainView;

import apistub.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A plan a doctor prescribed on the server: its dashboard card opens the plan, whose "Get started" accepts and starts
 * it; after "Done." the user is back on the Dashboard, with the plan's cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PrescribedPlanCardTest {
    /**
     * Built anew for each test in setUp, so no stub data or activity carries over between tests.
     */
    private ShellTestSupport app;

    @Before public void setUp() {
        // The callback runs inside the ShellTestSupport constructor after the test user and
        // journal exist, but before the session is stored and MainActivity is built, so the app's
        // first dashboard load already finds the prescription.
        app = new ShellTestSupport(s -> {
            JsonObject prescription = new JsonObject();
            prescription.addProperty("careplan_id", "cp-healthy-habits");
            prescription.addProperty("journal_id", s.journal.getId());
            // The prescriber is a second account made here; post signs the request with a token
            // the store issues for that account, not for the test user.
            s.post("careplan/prescribe", s.store.createUser("dr.santos@example.com", "pw123456", "Rosa", "Santos"), prescription);
        });
    }

    @After public void tearDown() {
        // Destroys the activity only if it is still alive, then stops the stub server, so the
        // screens do not stay on the event bus that later tests in the same JVM share.
        app.stop();
    }

    @Test public void thePrescriptionsCardAcceptsAndStartsThePlanThenGoesBackToTheDashboard() {
        waitFor(() -> app.activity.findViewById(R.id.careplan_viewpager) != null);
        View cards = app.activity.findViewById(R.id.careplan_viewpager);
        waitFor(() -> ShellTestSupport.withText(cards, "A care plan is waiting for you") != null);
        // tapText pauses 700 ms, then climbs from the matching view to the nearest ancestor with a
        // click listener, because the card's text itself may not take taps.
        app.tapText(cards, "A care plan is waiting for you");
        // Existing in the hierarchy is not enough here: isShown also requires the button and its
        // ancestors to be visible before it is tapped.
        waitFor(() -> app.activity.findViewById(R.id.btn_get_started) != null && app.activity.findViewById(R.id.btn_get_started).isShown());
        app.tap(R.id.btn_get_started);

        // Takes the first entry of journal_careplans, on the assumption that the prescription
        // posted in setUp is the only one, and the accept and start paths carry that entry's id.
        String prescription = Store.str(app.store.collection("journal_careplans").get(0), "id");
        // Waiting for start and only then asserting accept relies on the plan being accepted
        // before it is started, so accept must already be logged.
        waitFor(() -> app.store.requestLog.contains("POST /careplan/" + prescription + "/start"));
        assertTrue(app.store.requestLog.contains("POST /careplan/" + prescription + "/accept"));
        // FREQ=DAILY;COUNT=7
        waitFor(() -> Select.from(ScheduledActivity.class).where(Condition.prop("ITEM_ID").eq("it-hh-1")).count() == 7);

        // "Done." and its OK: back on the main screen's Dashboard, which shows the plan's card.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView() != null
                && "Done.".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The tab check reads the presenter's static current tab, which ShellTestSupport resets to
        // Dashboard at each start, so together with MainView and the plan's item text it shows the
        // flow ended back on the Dashboard.
        waitFor(() -> app.coreView().getChildAt(0) instanceof MainView
                && MainScreen.Presenter.getCurrentMainTab() == MainScreen.Presenter.MainTab.Dashboard
                && app.activity.findViewById(R.id.careplan_viewpager) != null
                && ShellTestSupport.withText(app.activity.findViewById(R.id.careplan_viewpager), "Drink a glass of water when you wake up") != null);
        // findViewById also finds hidden views, so isShown is what proves the pager is actually
        // visible.
        assertTrue(app.activity.findViewById(R.id.careplan_viewpager).isShown());
    }
}
