package com.pellenex.android.ofwwatch.careplan;

import static com.pellenex.android.ofwwatch.careplan.CarePlanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import com.google.gson.JsonObject;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.helpers.SettingsHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanView;

import java.util.Calendar;
import java.util.Date;

import apistub.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import rx.Observer;

/**
 * Join a plan from its CarePlanScreen: it is prescribed, accepted and started on the API, its items
 * download, and its schedule is built from the items' RRULEs into ScheduledActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinCarePlanTest {
    private CarePlanTestSupport s;

    @Before public void setUp() {
        s = new CarePlanTestSupport();
    }

    @After public void tearDown() {
        s.stop();
    }

    private long scheduled(String itemId) {
        return Select.from(ScheduledActivity.class).where(Condition.prop("ITEM_ID").eq(itemId)).count();
    }

    @Test public void gettingStartedSchedulesTheItemsFromTheirRules() {
        // The user wakes up at 6:00 AM: "MORNING" (three hours after) is 9:00 AM.
        SettingsHelper settings = s.get(SettingsHelper.class);
        boolean[] saved = {false};
        settings.saveTimeSettings(settings.buildTimeSettings("8:00 PM", "6:00 AM"), false, new Observer<Void>() {
            @Override public void onCompleted() { saved[0] = true; }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onNext(Void v) { }
        });
        waitFor(() -> saved[0]);
        s.goTo(new CarePlanScreen(s.journal, s.plan("cp-healthy-habits"), s.flow()));
        s.fromScreen(CarePlanScreen.Presenter.class).getStarted(new Date());

        // saved in date order: the last of it-hh-2 comes after all of it-hh-1
        waitFor(() -> scheduled("it-hh-2") == 6);
        assertTrue(s.requested("POST /careplan/prescribe"));
        assertTrue(s.requested("GET /careplan/cp-healthy-habits/item"));
        // FREQ=DAILY;COUNT=7 and FREQ=WEEKLY;BYDAY=MO,WE,FR;COUNT=6
        assertEquals(7, scheduled("it-hh-1"));
        Calendar at = Calendar.getInstance();
        for (ScheduledActivity a : Select.from(ScheduledActivity.class).where(Condition.prop("ITEM_ID").eq("it-hh-1")).list()) {
            at.setTimeInMillis(a.getScheduledMillis());
            assertEquals("9:00 AM", a.getTimingValue());
            assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        }
    }

    /** A plan served with a more-info link but no section opens on its page, without the view button. */
    @Test @Config(qualifiers = "w360dp-h640dp")
    public void aPlanWithAMoreInfoLinkButNoSectionOpens() {
        for (JsonObject cp : s.store.collection("careplans")) {
            if ("cp-healthy-habits".equals(Store.str(cp, "id"))) {
                cp.remove("section");
                cp.addProperty("more_info_url", "http://127.0.0.1/more");
            }
        }
        s.goTo(new CarePlanScreen(s.journal, s.plan("cp-healthy-habits"), s.flow()));
        Button getStarted = (Button) s.activity.findViewById(R.id.btn_get_started);
        waitFor(() -> s.currentView() instanceof CarePlanView
                && s.activity.getString(R.string.add).equals(getStarted.getText().toString()));
        assertEquals(View.GONE, s.activity.findViewById(R.id.btn_view).getVisibility());
    }
}
