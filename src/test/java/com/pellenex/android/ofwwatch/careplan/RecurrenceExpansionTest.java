package com.pellenex.android.ofwwatch.careplan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.text.format.Time;

import com.android.calendarcommon2.EventRecurrence;
import com.android.calendarcommon2.RecurrenceProcessor;
import com.android.calendarcommon2.RecurrenceSet;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The RRULE expansion the schedule uses (CarePlanHelper.processCarePlanSchedule), on the rules it builds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecurrenceExpansionTest {

    @Before public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Manila"));
    }

    private static long at(int y, int m, int d, int h, int min) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, d, h, min, 0);
        return c.getTimeInMillis();
    }

    private static long[] expand(String rule, long start) throws Exception {
        Time t = new Time();
        t.set(start);
        return new RecurrenceProcessor().expand(t, new RecurrenceSet(rule, null, null, null), t.toMillis(false), -1);
    }

    @Test public void dailyCountWithTheTimingsHourAndMinute() throws Exception {
        long[] dates = expand("FREQ=DAILY;COUNT=3;BYHOUR=8;BYMINUTE=30;BYSECOND=0", at(2024, 1, 30, 8, 30));
        assertArrayEquals(new long[]{at(2024, 1, 30, 8, 30), at(2024, 1, 31, 8, 30), at(2024, 2, 1, 8, 30)}, dates);
    }

    @Test public void weeklyByDayStopsAtCountAndSkipsDaysBeforeTheStart() throws Exception {
        // 2024-01-03 is a Wednesday: that week's Monday is before the start and is not counted.
        long[] dates = expand("FREQ=WEEKLY;BYDAY=MO,WE,FR;COUNT=4;BYHOUR=19;BYMINUTE=0;BYSECOND=0", at(2024, 1, 3, 19, 0));
        assertArrayEquals(new long[]{at(2024, 1, 3, 19, 0), at(2024, 1, 5, 19, 0), at(2024, 1, 8, 19, 0),
                at(2024, 1, 10, 19, 0)}, dates);
    }

    @Test public void intervalAndUntilBoundTheSeries() throws Exception {
        // UNTIL is rewritten by the schedule at the timing's time of day, in UTC.
        long[] dates = expand("FREQ=DAILY;INTERVAL=2;UNTIL=20240107T010000Z;", at(2024, 1, 1, 9, 0));
        assertArrayEquals(new long[]{at(2024, 1, 1, 9, 0), at(2024, 1, 3, 9, 0), at(2024, 1, 5, 9, 0),
                at(2024, 1, 7, 9, 0)}, dates);
    }

    @Test public void monthlyOnADayTheShortMonthLacksSkipsThatMonth() throws Exception {
        long[] dates = expand("FREQ=MONTHLY;BYMONTHDAY=31;COUNT=3;BYHOUR=7;BYMINUTE=0;BYSECOND=0", at(2024, 1, 15, 7, 0));
        assertArrayEquals(new long[]{at(2024, 1, 31, 7, 0), at(2024, 3, 31, 7, 0), at(2024, 5, 31, 7, 0)}, dates);
    }

    @Test public void lastFridayOfTheMonthAndYearly() throws Exception {
        assertArrayEquals(new long[]{at(2024, 1, 26, 10, 0), at(2024, 2, 23, 10, 0)},
                expand("FREQ=MONTHLY;BYDAY=-1FR;COUNT=2", at(2024, 1, 1, 10, 0)));
        assertEquals(3, expand("FREQ=YEARLY;COUNT=3", at(2024, 2, 29, 6, 0)).length);
    }

    @Test(expected = EventRecurrence.InvalidFormatException.class)
    public void aRuleWithoutFrequencyIsRefused() throws Exception {
        expand("COUNT=3;BYHOUR=8", at(2024, 1, 1, 8, 0));
    }
}
