/*
 * Exercises the custom calendar library inside a bare activity under Robolectric, without the app.
 * The view is built in code, so TestCalendarView runs the inflation hook itself. After each move
 * the main looper is idled for simulated time so pages and decorators can finish. The first test
 * checks the starting month, a decorator, a move forward and back, and a selected day. The second
 * swipes the pager forward and straight back, then checks a further swipe lands on the following
 * month and year.
 */
package com.pellenex.android.ofwwatch.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.example.developer.customcalendarview.CalendarDay;
import com.example.developer.customcalendarview.CalendarView;
import com.example.developer.customcalendarview.DayView;
import com.example.developer.customcalendarview.DayViewDecorator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The calendar library: a month shows, the pager moves a month on and back, a day is selected, decorators draw. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CalendarViewTest {

    /**
     * onFinishInflate normally runs after XML inflation; building the view in code skips
     * inflation, so the constructor calls it with an empty attribute set.
     */
    static class TestCalendarView extends CalendarView {
        TestCalendarView(Activity activity) {
            super(activity, Robolectric.buildAttributeSet().build());
            onFinishInflate();
        }
    }

    @Test public void monthNavigationSelectionAndDecorators() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarView calendar = new TestCalendarView(activity);
        final List<Integer> decorated = new ArrayList<>();
        final Calendar today = Calendar.getInstance();
        // Decorates only the 15th of each month and records that day's month index, so the list
        // shows which months were drawn.
        calendar.addDayViewDecorators(new DayViewDecorator() {
            @Override public boolean shouldDecorate(CalendarDay day) {
                return day.getDay() == 15;
            }

            @Override public void decorate(DayView view, Date date) {
                decorated.add(CalendarDay.from(date).getMonth());
                view.setTextColor(0xFFE91E63);
            }
        });
        final CalendarDay[] selected = new CalendarDay[1];
        calendar.setOnDateSelectedListener((monthView, day) -> selected[0] = day);
        activity.setContentView(calendar);
        // Idling two simulated seconds lets layout, pager pages and decorators run before the view
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        CalendarDay viewed = calendar.getCurrentViewedMonth();
        assertEquals(today.get(Calendar.MONTH), viewed.getMonth());
        assertEquals(today.get(Calendar.YEAR), viewed.getYear());
        assertTrue("the 15th of the shown month is decorated", decorated.contains(today.get(Calendar.MONTH)));

        calendar.goToNextMonth();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Moving to day 1 before adding a month keeps the arithmetic off month ends; from any day
        // in December, next gives month 0 of the following year.
        Calendar next = (Calendar) today.clone();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        assertEquals(next.get(Calendar.MONTH), calendar.getCurrentViewedMonth().getMonth());

        calendar.goToPreviousMonth();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(today.get(Calendar.MONTH), calendar.getCurrentViewedMonth().getMonth());

        // Calendar.MONTH is zero-based, and the same index is passed to CalendarDay.from and
        // compared with getMonth.
        CalendarDay day = CalendarDay.from(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 10);
        calendar.setSelectedDate(day);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Selecting a day in the shown month must leave the viewed month unchanged.
        assertEquals(today.get(Calendar.MONTH), calendar.getCurrentViewedMonth().getMonth());
        TextView title = calendar.findViewById(com.example.developer.customcalendarview.R.id.title);
        assertTrue(title.getText().length() > 0);
    }
    @Test public void aQuickSwipeBackKeepsTheMonthsInStep() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarView calendar = new TestCalendarView(activity);
        activity.setContentView(calendar);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The pager is looked up by the library's own resource id, not the app's.
        ViewPager pager = calendar.findViewById(com.example.developer.customcalendarview.R.id.view_pager);
        Calendar next = Calendar.getInstance();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);

        // swipes to the next month and back again at once
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        // Only 100 ms pass before the swipe back, far less than the two seconds given to other
        // steps.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        pager.setCurrentItem(pager.getCurrentItem() - 1, true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Month and year are both checked, as a forward move out of December also changes the
        // year.
        assertEquals(next.get(Calendar.MONTH), calendar.getCurrentViewedMonth().getMonth());
        assertEquals(next.get(Calendar.YEAR), calendar.getCurrentViewedMonth().getYear());
    }
}
