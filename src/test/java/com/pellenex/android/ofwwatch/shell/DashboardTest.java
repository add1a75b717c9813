/*
 * Seeds a server store with one accepted fourteen-day plan and its items, starts the app and
 * checks the dashboard through the text views under the care plan pager. The start method
 * registers a bus listener before the app is built, and tearDown unregisters it before stopping
 * the app, so every done event posted in between is recorded. Card lookups match a text and climb
 * to the enclosing card. The first test checks the cards' texts and where each tap goes. The
 * second opens a real booklet, marks the activity done and counts the events.
 */
package com.pellenex.android.ofwwatch.shell;

import static com.pellenex.android.ofwwatch.shell.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.AppTestSupport;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.data.model.bus.ActivityMarkedDoneEvent;
import com.pellenex.android.ofwwatch.service.ModalService;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.util.Dates;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import apistub.Store;
import com.squareup.otto.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The dashboard's cards for the day, built from the journal's scheduled care plan activities; an activity marked
 * done in its booklet shows done on its card.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Set by start, so each test has to call start before anything reads it or tearDown runs.
     */
    private ShellTestSupport app;

    /** Starts the app on a plan whose card for today is "Call home today", with (all) its other cards. */
    private void start(boolean all) {
        // Registered before the app is built, so events posted from start-up onward are recorded.
        BusProvider.getInstance().register(listener);
        // The lambda edits the seed before the app starts. With all set, it adds the user's
        // overseas status and papers and three more items. Without it, the plan has only the call
        // item.
        app = new ShellTestSupport(s -> {
            if (all) {
                s.user.addProperty("status", "OFW");
                JsonObject overseas = new JsonObject();
                // A passport date 10 days ahead and a contract date 1 day back are what yield
                // "expires in 10 days" and "has expired" in the first test.
                overseas.addProperty("passport_expiration", Dates.toShortDate(daysFromToday(10)));
                overseas.addProperty("employment_contract_expiration", Dates.toShortDate(daysFromToday(-1)));
                // The first test expects the URL of the passport page to end with this id.
                overseas.addProperty("passport_id", "P1234567A");
                s.user.add("overseas_info", overseas);
                s.store.collection("careplan_items").add(item("it-passport", "passport_expiration", "content", "Passport"));
                s.store.collection("careplan_items").add(item("it-contract", "contract_expiration", "content", "Contract"));
                // The pending_invite data type makes this card start the invitation prompt
                // service, which must receive the id invite-7.
                s.store.collection("careplan_items").add(item("invite-7", "statement", "pending_invite", "Invite"));
            }
            JsonObject plan = new JsonObject();
            plan.addProperty("id", "cp-papers");
            plan.addProperty("title", "Papers in order");
            plan.addProperty("type", "public");
            plan.addProperty("duration", 14);
            plan.addProperty("duration_unit", "day");
            s.store.collection("careplans").add(plan);
            // Added in both modes, so the call card exists for both tests.
            s.store.collection("careplan_items").add(item("it-call", "statement", "content", "Call home today"));
            JsonObject jcp = new JsonObject();
            jcp.addProperty("id", Store.newId());
            jcp.addProperty("careplan_id", "cp-papers");
            jcp.addProperty("journal_id", s.journal.getId());
            // Accepted and started now, so the day-1 daily items fall on today.
            jcp.addProperty("is_accepted", 1);
            jcp.addProperty("date_accepted", Store.now());
            jcp.addProperty("date_started", Store.now());
            // Links the plan to the seeded journal by the journal's id.
            s.store.collection("journal_careplans").add(jcp);
        });
    }

    /** The day so many calendar days from today, in the app's time zone. */
    private static Date daysFromToday(int days) {
        // Uses the default time zone, and adding to DATE rolls across month and year ends; for
        // example, -1 on the first of a month gives the previous month's last day.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        return day.getTime();
    }

    /**
     * Holds the scheduled activity ids from each done event, in arrival order; the second test
     * expects exactly one.
     */
    private final List<String> markedDone = new ArrayList<>();
    private final Object listener = new Object() {
        @Subscribe public void on(ActivityMarkedDoneEvent event) {
            markedDone.add(event.getScheduledActivityId());
        }
    };

    /**
     * Every item shares the plan id, starts on day 1 in the morning, repeats daily seven times,
     * shows on the dashboard and has empty data. Only the id, type, data type and title vary.
     */
    private static JsonObject item(String id, String type, String dataType, String title) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("careplan_id", "cp-papers");
        o.addProperty("title", title);
        o.addProperty("type", type);
        o.addProperty("data_type", dataType);
        o.addProperty("day", 1);
        JsonArray timing = new JsonArray();
        timing.add("MORNING");
        o.add("timing", timing);
        JsonArray rec = new JsonArray();
        rec.add("FREQ=DAILY;COUNT=7");
        o.add("recurrence", rec);
        o.addProperty("display_mode", "show_future");
        o.addProperty("show_dashboard", 1);
        o.add("data", new JsonObject());
        return o;
    }

    @After public void tearDown() {
        BusProvider.getInstance().unregister(listener);
        app.stop();
    }

    private static void texts(View v, List<String> out) {
        // Only shown text views are collected, so hidden texts on the cards are left out. View
        // groups are walked depth first, in child order.
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    private List<String> cardTexts() {
        List<String> out = new ArrayList<>();
        // Collects from the pager only, so the greeting and the toolbar are not included.
        texts(app.activity.findViewById(R.id.careplan_viewpager), out);
        return out;
    }

    /** The toolbar's left action: the PAMI button. */
    private ImageButton pamiButton() {
        // Only the toolbar's direct children are searched, and the first ImageButton wins.
        ViewGroup toolbar = (ViewGroup) app.activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return (ImageButton) toolbar.getChildAt(i);
        }
        throw new AssertionError("no PAMI button in the toolbar");
    }

    private View cardWith(String text) {
        return ShellTestSupport.withText(app.activity.findViewById(R.id.careplan_viewpager), text);
    }

    private void tapCard(String text) {
        app.tapText(app.activity.findViewById(R.id.careplan_viewpager), text);
    }

    @Test public void showsTheDaysCardsAndOpensThem() {
        start(true);
        // The selected-day view is waited on before anything else on the dashboard is read.
        waitFor(() -> app.activity.findViewById(R.id.selected_day_textview) != null);
        assertTrue(((TextView) app.activity.findViewById(R.id.greetings_textview)).getText().toString().contains("Ana"));
        // Matches only if the expected value and the screen are computed on the same calendar
        // date.
        assertEquals(Dates.toPrettyDate(new Date()),
                ((TextView) app.activity.findViewById(R.id.selected_day_textview)).getText().toString());
        // Waits for the plan's card and for one of the overseas papers' cards, so the text checks
        // below see both kinds.
        waitFor(() -> cardWith("Call home today") != null && cardWith("Contract") != null);
        List<String> texts = cardTexts();
        // The message is the full list of collected texts, so a failure shows what the cards said.
        assertTrue(texts.toString(), texts.contains("Your Passport expires in 10 days."));
        assertTrue(texts.toString(), texts.contains("Your Contract has expired."));
        assertTrue(texts.toString(), texts.contains("Ana Cruz, you have a pending invitation"));
        // The passport is checked at PAMI (the seed lists it as insured): the toolbar's PAMI button shows unlocked and
        // opens the insurance page of the passport.
        waitFor(() -> AppTestSupport.get(app.activity, UserHelper.class).isPassportValidated());
        ImageButton pami = pamiButton();
        // The button must show the ic_pami drawable resource before it is clicked.
        waitFor(() -> pami.getDrawable() != null && shadowOf(pami.getDrawable()).getCreatedFromResId() == R.drawable.ic_pami);
        // Lets 700 ms pass on the clock before the click.
        ShellTestSupport.idle(700);
        AppTestSupport.tappable(pami).performClick();
        assertTrue(shadowOf(app.activity).getNextStartedActivity()
                .getStringExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_URL").endsWith("P1234567A"));

        // A care plan activity opens the plan's booklet at that activity; the invitation opens its prompt.
        tapCard("Call home today");
        Intent booklet = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(6014, booklet.getIntExtra(ContentActivity.EXTRA_OPERATION, -1));
        assertEquals("cp-papers", booklet.getStringExtra("extra_care_plan_id"));
        // Clears the earlier started services, so the next check reads only the one the invitation
        // tap starts.
        shadowOf(app.activity).clearStartedServices();
        tapCard("Ana Cruz, you have a pending invitation");
        // The invitation card starts a service, not an activity.
        Intent invite = shadowOf(app.activity).getNextStartedService();
        assertEquals(ModalService.class.getName(), invite.getComponent().getClassName());
        assertEquals("invite-7", invite.getStringExtra(ModalService.EXTRA_PENDING_INVITE_ID));
    }

    /**
     * The booklet opens with its table of contents closed; the activity marked done there is marked once, one Back
     * leaves the booklet, and its card no longer shows the not-done mark.
     */
    @Test public void anActivityDoneInItsBookletShowsDoneOnItsCard() {
        // Only the call card is seeded, with no overseas papers.
        start(false);
        waitFor(() -> app.activity.findViewById(R.id.careplan_viewpager) != null && cardWith("Call home today") != null);
        assertEquals(View.VISIBLE, notDoneMark("Call home today").getVisibility());
        tapCard("Call home today");
        // The booklet is built from the intent the dashboard started, so it opens at the tapped
        // activity.
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class,
                shadowOf(app.activity).getNextStartedActivity()).setup().get();
        waitFor(() -> content.findViewById(R.id.done_button) != null);
        assertEquals(View.GONE, content.findViewById(R.id.table_layout).getVisibility());

        ShellTestSupport.idle(3000); // the user reads the page
        content.findViewById(R.id.done_button).performClick();
        // Back is pressed only after the done event has arrived.
        waitFor(() -> !markedDone.isEmpty());
        content.onBackPressed();
        assertTrue(content.isFinishing());
        waitFor(() -> notDoneMark("Call home today").getVisibility() == View.GONE);
        // Checked after the mark disappears, so a second event posted during that wait still fails
        // the test.
        assertEquals(1, markedDone.size());
    }

    private View notDoneMark(String text) {
        // Climbs from the matched text view to the nearest ancestor that contains the
        // activity_action_state view, then returns that view.
        View card = cardWith(text);
        while (card.findViewById(R.id.activity_action_state) == null) {
            card = (View) card.getParent();
        }
        return card.findViewById(R.id.activity_action_state);
    }
}
