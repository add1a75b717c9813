/*
 * Shows a month title above a pager that holds a sliding window of three consecutive months, with
 * the viewed month kept in the middle page. After a swipe settles, onPageSelected waits briefly
 * and updateOnPageSelected rebuilds the window around the new month and snaps back to the middle
 * without animation. A jump to a far month first swaps that month into an edge slot and scrolls to
 * it, storing the other neighbor in updatedPreviousMonth with updateNextPrevMonths set so the
 * rebuild can fill it in. The minimum month is shown at page 0 instead of the middle, so no page
 * earlier than it is added while it is shown.
 */
package com.example.developer.customcalendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class CalendarView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * The lower bound of paging; only its month and year matter, through isMinDate.
     */
    private CalendarDay minDate;

    /**
     * Assigned only in onPageSelected, and read by setCurrentMonth and setSelectedDate to find the
     * shown page, so those need a page to have been selected first.
     */
    private CalendarDay currentViewedMonth;

    private TextView titleTextView;
    private WrappingViewPager monthPager;

    private CalendarPagerAdapter pagerAdapter;

    private RelativeLayout.LayoutParams pagerLayoutParams;

    /**
     * Set when a jump targets another month, so the rebuild after the jump selects the requested
     * day.
     */
    private boolean focusOnDayOfMonth;
    private boolean updateNextPrevMonths;
    /**
     * The month on one side of a jump target, placed into the window once the pager reaches the
     * target; for later jumps it is the month before, for earlier jumps the month after.
     */
    private CalendarDay updatedPreviousMonth;

    private OnDateSelectedListener onDateSelectedListener;
    private OnMonthChangedListener onMonthChangedListener;

    private OnCalendarUpdatedListener onCalendarUpdatedListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.calendar_view_layout, this);
        titleTextView = (TextView) findViewById(R.id.title);
        monthPager = (WrappingViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new CalendarPagerAdapter();
        monthPager.setAdapter(pagerAdapter);
        monthPager.addOnPageChangeListener(this);

        if (attrs != null) {
            obtainAttributesFrom(attrs);
        }
    }

    private void obtainAttributesFrom(AttributeSet attrs) {
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.CalendarView);
        int attrCount = arr.getIndexCount();
        for (int i = 0; i < attrCount; i++) {
            int attr = arr.getIndex(i);

            if (attr == R.styleable.CalendarView_cv_background) {
                // The color goes both to the adapter, for ColorDrawable day backgrounds, and to
                // this view's own background.
                int color = arr.getColor(attr, Color.WHITE);
                pagerAdapter.setBackgroundColor(color);
                setBackgroundColor(color);
            } else if (attr == R.styleable.CalendarView_cv_current_day_background) {
                pagerAdapter.setCurrentDayBackground(arr.getDrawable(attr));
            } else if (attr == R.styleable.CalendarView_cv_selected_day_background) {
                pagerAdapter.setSelectedDayBackground(arr.getDrawable(attr));
            } else if (attr == R.styleable.CalendarView_cv_day_view_padding) {
                pagerAdapter.setDayViewPadding(arr.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.CalendarView_cv_show_header) {
                int visibility = arr.getBoolean(attr, true) ? View.VISIBLE : View.GONE;
                titleTextView.setVisibility(visibility);
            } else if (attr == R.styleable.CalendarView_cv_date_text_color) {
                pagerAdapter.setDateTextColor(arr.getColor(attr, Color.BLACK));
            } else if (attr == R.styleable.CalendarView_cv_date_of_other_month_text_color) {
                pagerAdapter.setDateOfOtherMonthsTextColor(arr.getColor(attr, Color.GRAY));
            } else if (attr == R.styleable.CalendarView_cv_day_of_week_text_color) {
                pagerAdapter.setDayOfWeekTextColor(arr.getColor(attr, Color.BLACK));
            } else if (attr == R.styleable.CalendarView_cv_day_of_week_text_size_ratio) {
                // With base and parent base 1, a value of 50% gives 0.5; a missing value keeps 1.
                pagerAdapter.setDayOfWeekTextSizeRatio(arr.getFraction(attr, 1, 1, 1f));
            }
        }

        arr.recycle();

        // Default highlights are set only when the XML gave no attributes at all; with any
        // attribute given, a background that was not set stays null.
        if (attrCount == 0) {
            pagerAdapter.setCurrentDayBackground(new ColorDrawable(Color.LTGRAY));
            pagerAdapter.setSelectedDayBackground(new ColorDrawable(Color.parseColor("#66BAC0")));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initCalendarDefaults();
    }

    private void initCalendarDefaults() {
        // The day is set to 1 before the neighbors are derived, so adding or subtracting a month
        // never clamps a day such as the 31st.
        CalendarDay currentMonth = CalendarDay.from(new Date());
        currentMonth.setDay(1);
        // Current month, then the previous inserted before it and the next appended, gives the
        // order previous, current, next.
        pagerAdapter.addMonth(currentMonth);

        CalendarDay previousMonth = CalendarDay.from(currentMonth.getDate());
        previousMonth.getCalendar().add(Calendar.MONTH, -1);
        pagerAdapter.addMonth(0, previousMonth);

        CalendarDay nextMonth = CalendarDay.from(currentMonth.getDate());
        nextMonth.getCalendar().add(Calendar.MONTH, 1);
        pagerAdapter.addMonth(nextMonth);

        updateNextPrevMonths = false;

        pagerAdapter.notifyDataSetChanged();
        monthPager.setCurrentItem(1);

        minDate = CalendarDay.from(new Date());
        // The default minimum is in year 1901 at Calendar month index 1, February, as months count
        // from 0.
        minDate.setYear(1901);
        minDate.setMonth(1);
        minDate.setDay(1);
    }

    public void setCurrentMonth(int month, int year) {
        setCurrentMonth(month, year, 1);
    }

    private void setCurrentMonth(int month, int year, int day) {
        // Requires currentViewedMonth to be in the adapter; its item is the baseline the target is
        // compared to, year first and then month.
        int currentViewedMonthIndex = pagerAdapter.getItemPositionByMonth(currentViewedMonth);
        CalendarDay selectedMonth = CalendarDay.from(year, month, day);
        CalendarDay currentMonth = pagerAdapter.getItem(currentViewedMonthIndex);

        if (selectedMonth.getYear() > currentMonth.getYear()) {
            goToLaterMonth(selectedMonth);
        } else if (selectedMonth.getYear() < currentMonth.getYear()) {
            goToEarlierMonth(selectedMonth);
        } else {
            // A target in the shown month and year does nothing.
            if (selectedMonth.getMonth() > currentMonth.getMonth()) {
                goToLaterMonth(selectedMonth);
            } else if (selectedMonth.getMonth() < currentMonth.getMonth()) {
                goToEarlierMonth(selectedMonth);
            }
        }
    }

    /**
     * Makes day appear selected in the calendar
     *
     * @param date The date to select
     */
    public void setSelectedDate(CalendarDay date) {
        int currentViewedMonthIndex = pagerAdapter.getItemPositionByMonth(currentViewedMonth);
        // Month and year decide the path: a day in the shown month is selected at once, while any
        // other day sets focusOnDayOfMonth and jumps there, leaving selection to
        // updateOnPageSelected.
        if (date.getMonth() == pagerAdapter.getItem(currentViewedMonthIndex).getMonth()
                && date.getYear() == pagerAdapter.getItem(currentViewedMonthIndex).getYear()) {
            setCurrentViewedMonthSelectedDate(date);
        } else {
            focusOnDayOfMonth = true;
            setCurrentMonth(date.getMonth(), date.getYear(), date.getDay());
        }
    }

    private void setCurrentViewedMonthSelectedDate(CalendarDay date) {
        MonthView monthView = currentViewedMonthView();
        if (monthView != null) {
            monthView.selectDay(date);
        }
    }

    /** The pager's page that shows the current viewed month, or null when none does. */
    private MonthView currentViewedMonthView() {
        // Matches pager children against currentViewedMonth by month and year, since the pager
        // also holds the neighboring pages.
        for (int i = 0; i < monthPager.getChildCount(); i++) {
            if (pagerAdapter.isViewFromObject(monthPager.getChildAt(i), currentViewedMonth)) {
                return (MonthView) monthPager.getChildAt(i);
            }
        }
        return null;
    }

    private void goToLaterMonth(final CalendarDay calendarDay) {
        updateNextPrevMonths = true;
        // Computed before the window changes, this is the left neighbor the target will need once
        // it is in the middle.
        updatedPreviousMonth = CalendarDay.from(calendarDay.getDate());
        updatedPreviousMonth.getCalendar().add(Calendar.MONTH, -1);

        // On the minimum month the window is min, next, after-next with min at page 0, so the page
        // right of the shown one is slot 1, not slot 2.
        if (isMinDate(currentViewedMonth)) {
            pagerAdapter.removeMonth(1);
            // For example, viewing March in February, March, April and jumping to July gives
            // February, March, July; after the scroll updateOnPageSelected makes it March, July,
            // August and finally June, July, August.
            pagerAdapter.addMonth(1, calendarDay);
        } else {
            pagerAdapter.removeMonth(2);
            pagerAdapter.addMonth(calendarDay);
        }

        pagerAdapter.notifyDataSetChanged();
        // Posting lets the pager apply the changed adapter before the animated scroll starts.
        monthPager.post(new Runnable() {
            @Override
            public void run() {
                goToNextMonth();
            }
        });
    }

    private void goToEarlierMonth(final CalendarDay calendarDay) {
        updateNextPrevMonths = true;
        updatedPreviousMonth = CalendarDay.from(calendarDay.getDate());

        // For an earlier target this holds the right neighbor: one month after, or two when the
        // target is the minimum month, whose window becomes min, min plus one, min plus two with
        // this month in the last slot.
        if (isMinDate(calendarDay)) {
            updatedPreviousMonth.getCalendar().add(Calendar.MONTH, 2);
        } else {
            updatedPreviousMonth.getCalendar().add(Calendar.MONTH, 1);
        }

        // For example, viewing June in May, June, July and jumping to March gives March, June,
        // July; after the scroll, case 0 makes it February, March, June and then February, March,
        // April.
        pagerAdapter.removeMonth(0);
        pagerAdapter.addMonth(0, calendarDay);

        pagerAdapter.notifyDataSetChanged();
        monthPager.post(new Runnable() {
            @Override
            public void run() {
                goToPreviousMonth();
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        titleTextView.setText(pagerAdapter.getPageTitle(position));
        // Read before currentViewedMonth is replaced, so it tells whether the page being left was
        // the minimum month.
        boolean wasMinMonth = isMinDate(currentViewedMonth);
        currentViewedMonth = pagerAdapter.getItem(position);

        // Settling on the middle page needs no window shift, nor does any window other than three
        // months; leaving the minimum month onto page 1 is a real month change and so takes the
        // other path.
        if (pagerAdapter.getCount() != 3 || (position == 1 && !wasMinMonth)) {
            monthPager.reMeasureCurrentPage(position);
        } else {

            // Runs 250 ms after the page change to shift the window, if that page is still shown.
            monthPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the shift when the user has paged on again within the delay.
                    if (monthPager.getCurrentItem() == position) {
                        updateOnPageSelected(position);
                    }
                }
            }, 250);

            if (onMonthChangedListener != null) {
                // Notified right away, before the window shift; the later snap back to page 1
                // lands in the first branch and so does not notify twice.
                onMonthChangedListener.onMonthChanged(currentViewedMonthView(), pagerAdapter.getItem(position));
            }
        }
    }

    /**
     * Checks whether the given day lies in the month of the minimum date
     *
     * @param calendarDay the calendar day to check if it is the min month
     * @return true if the calendarDay displays the min date
     */
    private boolean isMinDate(CalendarDay calendarDay) {
        // A null day, as before the first page selection, is never the minimum, and minDate is
        // then not read.
        return calendarDay != null && calendarDay.getMonth() == minDate.getMonth() && calendarDay.getYear() == minDate.getYear();
    }

    /**
     * Updates the months after a page has been selected
     *
     * @param position - The {@link ViewPager} position
     */
    private void updateOnPageSelected(int position) {
        CalendarDay currentViewedMonth = this.pagerAdapter.getItem(position);
        if (!isMinDate(currentViewedMonth)) {
            CalendarDay monthToAdd;
            // Case 0 adds the month before and drops the last, case 2 adds the month after and
            // drops the first, and case 1 changes only after a jump, replacing both neighbors.
            switch (position) {
                case 0:
                    monthToAdd = CalendarDay.from(currentViewedMonth.getDate());
                    monthToAdd.getCalendar().add(Calendar.MONTH, -1);
                    updatePreviousMonth(monthToAdd);
                    if (updateNextPrevMonths) {
                        pagerAdapter.removeMonth(2);
                        // After an earlier jump, updatedPreviousMonth is the month after the
                        // target and takes the last slot.
                        pagerAdapter.addMonth(updatedPreviousMonth);
                        updateNextPrevMonths = false;
                        updatedPreviousMonth = null;
                    }
                    break;

                case 1: {
                    if (updateNextPrevMonths) {
                        monthToAdd = CalendarDay.from(currentViewedMonth.getDate());
                        monthToAdd.getCalendar().add(Calendar.MONTH, 1);
                        pagerAdapter.removeMonth(2);
                        pagerAdapter.addMonth(monthToAdd);

                        pagerAdapter.removeMonth(0);
                        pagerAdapter.addMonth(0, updatedPreviousMonth);
                        pagerAdapter.notifyDataSetChanged();
                        updateNextPrevMonths = false;
                        updatedPreviousMonth = null;
                    }
                    break;
                }

                case 2:
                    monthToAdd = CalendarDay.from(currentViewedMonth.getDate());
                    monthToAdd.getCalendar().add(Calendar.MONTH, 1);
                    updateNextMonth(monthToAdd);

                    if (updateNextPrevMonths) {
                        pagerAdapter.removeMonth(0);
                        pagerAdapter.addMonth(0, updatedPreviousMonth);
                        updateNextPrevMonths = false;
                        updatedPreviousMonth = null;
                    }
                    break;
            }

            // Snaps back to the middle without animation; notifyDataSetChanged comes first so the
            // pager rebuilds pages for the shifted keys.
            int positionToShow = 1;
            if (monthPager.getCurrentItem() != positionToShow) {
                pagerAdapter.notifyDataSetChanged();
                monthPager.setCurrentItem(positionToShow, false);
            }

            monthPager.reMeasureCurrentPage(positionToShow);

        } else {
            // On the minimum month the window stays min, next, updatedPreviousMonth with min at
            // page 0; for a jump to the minimum, updatedPreviousMonth is min plus two, completing
            // three consecutive months.
            if (updateNextPrevMonths) {
                CalendarDay nextMonth = CalendarDay.from(currentViewedMonth.getDate());
                nextMonth.getCalendar().add(Calendar.MONTH, 1);
                pagerAdapter.removeMonth(1);
                pagerAdapter.addMonth(1, nextMonth);

                pagerAdapter.removeMonth(2);
                pagerAdapter.addMonth(updatedPreviousMonth);

                pagerAdapter.notifyDataSetChanged();
                updateNextPrevMonths = false;
                updatedPreviousMonth = null;
            }
            monthPager.reMeasureCurrentPage(0);
        }

        // Posted so the selection runs after the pending pager updates; for a jump, the adapter
        // item carries the day requested in setSelectedDate.
        if (focusOnDayOfMonth) {
            focusOnDayOfMonth = false;
            monthPager.post(new Runnable() {
                @Override
                public void run() {
                    setCurrentViewedMonthSelectedDate(currentViewedMonth);
                }
            });
        }

        if (onCalendarUpdatedListener != null) {
            onCalendarUpdatedListener.onCalendarUpdated();
        }
    }

    /**
     * Fires when we go to the next month: drops the first month and appends the given one
     *
     * @param monthToChangeTo - The month we will change the view by
     */
    private void updateNextMonth(CalendarDay monthToChangeTo) {
        pagerAdapter.removeMonth(0);
        pagerAdapter.addMonth(monthToChangeTo);
    }

    /**
     * Fires when we go to the previous month: drops the last month and inserts the given one at the front
     *
     * @param monthToChangeTo - The month we will change the view by
     */
    private void updatePreviousMonth(CalendarDay monthToChangeTo) {
        // Drops the last month whatever the window size, then prepends.
        int monthIndexToRemove = pagerAdapter.getCount() - 1;
        pagerAdapter.removeMonth(monthIndexToRemove);
        pagerAdapter.addMonth(0, monthToChangeTo);
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    public CalendarDay getCurrentViewedMonth() {
        return currentViewedMonth;
    }

    public void addDayViewDecorators(DayViewDecorator... dayViewDecorators) {
        pagerAdapter.addDayViewDecorators(dayViewDecorators);
    }

    public void setMinimumDate(Date minDate) {
        // A null date makes the current month the minimum; the shown window is not rebuilt here.
        this.minDate = CalendarDay.from(minDate);
    }

    public void setOnMonthChangedListener(OnMonthChangedListener onMonthChangedListener) {
        this.onMonthChangedListener = onMonthChangedListener;
    }
    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
        // The adapter calls this listener when a day is tapped on any page.
        pagerAdapter.setOnDateSelectedListener(this.onDateSelectedListener);
    }

    public void setOnCalendarUpdatedListener(OnCalendarUpdatedListener onCalendarUpdatedListener) {
        this.onCalendarUpdatedListener = onCalendarUpdatedListener;
    }

    public void goToPreviousMonth() {
        monthPager.setCurrentItem(0, true);
    }

    public void goToNextMonth() {
        // From the minimum month, shown at page 0, the next month sits at page 1.
        if (!isMinDate(currentViewedMonth)) {
            monthPager.setCurrentItem(2, true);
        } else {
            monthPager.setCurrentItem(1, true);
        }
    }

    public void invalidateDecorators() {
        // Only the page of the shown month is refreshed.
        MonthView monthView = currentViewedMonthView();
        if (monthView != null) {
            monthView.invalidateDecorators();
        }
    }

    public void setDaySelectionEnabled(boolean enabled) {
        // Reaches only pages attached now; pages the adapter creates later are not changed.
        for (int i = 0; i < monthPager.getChildCount(); i++) {
            monthPager.getChildAt(i).setClickable(enabled);
            monthPager.getChildAt(i).setEnabled(enabled);
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(MonthView monthView, CalendarDay calendarDay);
    }

    public interface OnMonthChangedListener {
        void onMonthChanged(MonthView monthView, CalendarDay calendarDay);
    }

    public interface OnCalendarUpdatedListener {
        void onCalendarUpdated();
    }
}
