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
import com.pellenex.android.ofwwatch.service.ModalService;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.util.Dates;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import apistub.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dashboard's cards for the day, built from the journal's scheduled care plan activities. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private ShellTestSupport app;

    @Before public void setUp() {
        app = new ShellTestSupport(s -> {
            s.user.addProperty("status", "OFW");
            JsonObject overseas = new JsonObject();
            overseas.addProperty("passport_expiration", Dates.toShortDate(new Date(System.currentTimeMillis() + 10 * DAY)));
            overseas.addProperty("employment_contract_expiration", Dates.toShortDate(new Date(System.currentTimeMillis() - DAY)));
            overseas.addProperty("passport_id", "P1234567A");
            s.user.add("overseas_info", overseas);
            JsonObject plan = new JsonObject();
            plan.addProperty("id", "cp-papers");
            plan.addProperty("title", "Papers in order");
            plan.addProperty("type", "public");
            plan.addProperty("duration", 14);
            plan.addProperty("duration_unit", "day");
            s.store.collection("careplans").add(plan);
            s.store.collection("careplan_items").add(item("it-call", "statement", "content", "Call home today"));
            s.store.collection("careplan_items").add(item("it-passport", "passport_expiration", "content", "Passport"));
            s.store.collection("careplan_items").add(item("it-contract", "contract_expiration", "content", "Contract"));
            s.store.collection("careplan_items").add(item("invite-7", "statement", "pending_invite", "Invite"));
            JsonObject jcp = new JsonObject();
            jcp.addProperty("id", Store.newId());
            jcp.addProperty("careplan_id", "cp-papers");
            jcp.addProperty("journal_id", s.journal.getId());
            jcp.addProperty("is_accepted", 1);
            jcp.addProperty("date_accepted", Store.now());
            jcp.addProperty("date_started", Store.now());
            s.store.collection("journal_careplans").add(jcp);
        });
    }

    private static final long DAY = 86400000L;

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
        app.stop();
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    private List<String> cardTexts() {
        List<String> out = new ArrayList<>();
        texts(app.activity.findViewById(R.id.careplan_viewpager), out);
        return out;
    }

    /** The toolbar's left action: the PAMI button. */
    private ImageButton pamiButton() {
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
        waitFor(() -> app.activity.findViewById(R.id.selected_day_textview) != null);
        assertTrue(((TextView) app.activity.findViewById(R.id.greetings_textview)).getText().toString().contains("Ana"));
        assertEquals(Dates.toPrettyDate(new Date()),
                ((TextView) app.activity.findViewById(R.id.selected_day_textview)).getText().toString());
        waitFor(() -> cardWith("Call home today") != null && cardWith("Contract") != null);
        List<String> texts = cardTexts();
        assertTrue(texts.toString(), texts.contains("Your Passport expires in 10 days."));
        assertTrue(texts.toString(), texts.contains("Your Contract has expired."));
        assertTrue(texts.toString(), texts.contains("Ana Cruz, you have a pending invitation"));
        // The passport is checked at PAMI (the seed lists it as insured): the toolbar's PAMI button shows unlocked and
        // opens the insurance page of the passport.
        waitFor(() -> AppTestSupport.get(app.activity, UserHelper.class).isPassportValidated());
        ImageButton pami = pamiButton();
        waitFor(() -> pami.getDrawable() != null && shadowOf(pami.getDrawable()).getCreatedFromResId() == R.drawable.ic_pami);
        ShellTestSupport.idle(700);
        AppTestSupport.tappable(pami).performClick();
        assertTrue(shadowOf(app.activity).getNextStartedActivity()
                .getStringExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_URL").endsWith("P1234567A"));

        // A care plan activity opens the plan's booklet at that activity; the invitation opens its prompt.
        tapCard("Call home today");
        Intent booklet = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(6014, booklet.getIntExtra(ContentActivity.EXTRA_OPERATION, -1));
        assertEquals("cp-papers", booklet.getStringExtra("extra_care_plan_id"));
        shadowOf(app.activity).clearStartedServices();
        tapCard("Ana Cruz, you have a pending invitation");
        Intent invite = shadowOf(app.activity).getNextStartedService();
        assertEquals(ModalService.class.getName(), invite.getComponent().getClassName());
        assertEquals("invite-7", invite.getStringExtra(ModalService.EXTRA_PENDING_INVITE_ID));
    }
}
