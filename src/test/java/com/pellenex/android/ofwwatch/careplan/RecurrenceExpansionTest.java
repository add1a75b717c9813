/*
 * Checks how the schedule builder turns each item's recurrence rule and clock-time timing into
 * ScheduledActivity times. Items are saved to the Sugar database under one care plan id.
 * processCarePlanSchedule then runs from a fixed start date, and its first emitted list is split
 * by item id and compared with times built in the default time zone.
 */
package com.pellenex.android.ofwwatch.careplan;

import static com.pellenex.android.ofwwatch.careplan.CarePlanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.orm.SugarRecord;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.SettingsHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rx.Observer;

/**
 * The schedule builder (CarePlanHelper.processCarePlanSchedule) expands each item's RRULE at its
 * timing's clock time: a daily count, a weekly BYDAY series that skips days before the start, and
 * an INTERVAL bounded by an UNTIL (which needs a DTSTART, the only path that rewrites UNTIL).
 */
@RunWith(RobolectricTestRunner.class)
public class RecurrenceExpansionTest {
    private CarePlanTestSupport s;

    @After public void tearDown() {
        s.stop();
    }

    private static long at(int y, int m, int d, int h, int min) {
        // clear() zeroes every field, milliseconds included, before the date is set.
        Calendar c = Calendar.getInstance();
        c.clear();
        // The month argument is 1-based and is shifted to Calendar's 0-based month, so at(2024, 1,
        // 3, 8, 30) is 3 January 2024 at 08:30 local time.
        c.set(y, m - 1, d, h, min, 0);
        return c.getTimeInMillis();
    }

    private void item(String id, String timing, String rule) {
        // Every item belongs to cp-rules, the plan processed below, and its title equals its id;
        // day is 1 and data is empty.
        Item item = s.gson.fromJson("{'id':'" + id + "','careplan_id':'cp-rules','title':'" + id + "','type':'statement',"
                + "'data_type':'content','day':1,'timing':['" + timing + "'],'recurrence':['" + rule + "'],'data':{}}", Item.class);
        item.prepareToDatabase();
        SugarRecord.save(item);
    }

    /**
     * Keeps the order in which the builder emitted the activities, so the array assertions also
     * check the order within each item.
     */
    private static long[] times(List<ScheduledActivity> all, String itemId) {
        List<Long> t = new ArrayList<>();
        for (ScheduledActivity a : all) {
            if (itemId.equals(a.getItemId())) t.add(a.getScheduledMillis());
        }
        long[] out = new long[t.size()];
        for (int i = 0; i < out.length; i++) out[i] = t.get(i);
        return out;
    }

    @Test public void dailyWeeklyAndUntilRulesAreExpandedAtTheTimingsTime() {
        s = new CarePlanTestSupport();
        // Three daily repeats from the 3 January start at 08:30, expected on the 3rd, 4th and 5th.
        item("daily", "8:30 AM", "FREQ=DAILY;COUNT=3");
        // 2024-01-03 is a Wednesday: that week's Monday is before the start and is not counted.
        item("weekly", "7:00 PM", "FREQ=WEEKLY;BYDAY=MO,WE,FR;COUNT=4");
        // Every second day from DTSTART, bounded by UNTIL; the assertions pin only the count
        // (four), the 9 o'clock hour and the two-day spacing, not the dates.
        item("until", "9:00 AM", "DTSTART=20240101T000000Z;FREQ=DAILY;INTERVAL=2;UNTIL=20240107T000000Z;");
        CarePlan plan = s.gson.fromJson("{'id':'cp-rules','title':'Rules','type':'public'}", CarePlan.class);

        List<List<ScheduledActivity>> out = new ArrayList<>();
        // The start is midnight on Wednesday 3 January, which places the weekly series' first
        // Monday before the start.
        s.get(CarePlanHelper.class).processCarePlanSchedule(plan, s.journal, new java.util.Date(at(2024, 1, 3, 0, 0)),
                s.get(SettingsHelper.class).buildTimeSettings(), new Observer<List<ScheduledActivity>>() {
                    @Override public void onCompleted() { }
                    @Override public void onError(Throwable e) { throw new AssertionError(e); }
                    @Override public void onNext(List<ScheduledActivity> a) { out.add(a); }
                });
        // Only the first list passed to onNext is examined.
        waitFor(() -> !out.isEmpty());

        List<ScheduledActivity> all = out.get(0);
        org.junit.Assert.assertArrayEquals(new long[]{at(2024, 1, 3, 8, 30), at(2024, 1, 4, 8, 30), at(2024, 1, 5, 8, 30)},
                times(all, "daily"));
        // Monday, Wednesday and Friday from Wednesday the 3rd, four times: Wed 3, Fri 5, Mon 8,
        // Wed 10, all at 19:00.
        org.junit.Assert.assertArrayEquals(new long[]{at(2024, 1, 3, 19, 0), at(2024, 1, 5, 19, 0), at(2024, 1, 8, 19, 0),
                at(2024, 1, 10, 19, 0)}, times(all, "weekly"));
        long[] until = times(all, "until");
        assertEquals(4, until.length);
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < until.length; i++) {
            c.setTimeInMillis(until[i]);
            assertEquals(9, c.get(Calendar.HOUR_OF_DAY));
            // Each occurrence after the first must be exactly two days, 172,800,000 ms, after the
            // one before.
            if (i > 0) assertEquals(2 * 86400_000L, until[i] - until[i - 1]);
        }
    }
}
