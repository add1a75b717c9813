/*
 * Shows one month as a seven-column RecyclerView grid and keeps track of one selected day.
 * setMonth builds the list of days, padded with days from the neighbouring months to fill whole
 * weeks, and passes it to MonthAdapter. Taps come back from the adapter through onDaySelected.
 * That call moves the selection by rebinding only the old and new cells, then passes a CalendarDay
 * to the outside listener. The styling setters only hand their values to the adapter. init must
 * run before onFinishInflate, which attaches the layout manager and adapter that init creates.
 */
package com.example.developer.customcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthView extends RelativeLayout implements MonthAdapter.OnDaySelectedListener {

    /**
     * Number of grid columns, and the week length setMonth uses to pad its list to whole weeks.
     */
    private static final int DAYS_IN_A_WEEK = 7;
    private CalendarDay calendarDay;
    private GridLayoutManager gridLayoutManager;
    private MonthAdapter adapter;
    private RecyclerView calendarGrid;
    private OnDaySelectedListener onDaySelectedListener;

    /**
     * A view built in code is not inflated from XML, so the framework never calls onFinishInflate
     * for it. Calling it here attaches the grid and loads a month; the XML constructors leave that
     * call to the inflater.
     */
    public MonthView(Context context) {
        super(context);
        init();
        onFinishInflate();
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The inflated layout must contain a RecyclerView with id recycler_view, or
        // onFinishInflate fails.
        inflate(getContext(), R.layout.calendar_view, this);
        gridLayoutManager = new GridLayoutManager(getContext(), DAYS_IN_A_WEEK);
        adapter = new MonthAdapter(this);
        adapter.setSelectedDateBG(Drawables.createOvalDrawable(Color.GREEN));
        adapter.setCurrentDateBG(Drawables.createOvalDrawable(Color.LTGRAY));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        calendarGrid = (RecyclerView) findViewById(R.id.recycler_view);
        calendarGrid.setLayoutManager(gridLayoutManager);
        calendarGrid.setAdapter(adapter);
        // The grid starts on the month of the device's current date until setMonth is called
        // again.
        initDefaultMonth();
    }

    /**
     * Caps the view's height at the grid's height once the grid has been measured. For example, a
     * measured height of 900 with a 600-high grid becomes 600, while a grid height of 0 leaves
     * 900.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int calendarViewHeight = getMeasuredHeight();
        int calendarGridHeight = calendarGrid.getMeasuredHeight();
        if (calendarGridHeight > 0 && calendarViewHeight > calendarGridHeight) {
            setMeasuredDimension(getMeasuredWidth(), calendarGrid.getMeasuredHeight());
        }
    }

    private void initDefaultMonth() {
        Calendar calendar = Calendar.getInstance();
        setMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
    }

    public CalendarDay getMonth() {
        return calendarDay;
    }

    public MonthAdapter getAdapter() {
        return adapter;
    }

    public void setSelectedDayBackground(Drawable drawable) {
        adapter.setSelectedDateBG(drawable);
    }

    /**
     * Only the fill colour of the ColorDrawable is used; a new oval is built from it with the
     * given stroke.
     */
    public void setSelectedDayBackground(ColorDrawable drawable, int strokeColor, int strokWidth) {
        adapter.setSelectedDateBG(Drawables.createOvalDrawable(drawable.getColor(), strokeColor, strokWidth));
    }

    public void setCurrentDayBackground(Drawable drawable) {
        adapter.setCurrentDateBG(drawable);
    }

    public void setCurrentDayBackground(ColorDrawable drawable, int strokeColor, int strokWidth) {
        adapter.setCurrentDateBG(Drawables.createOvalDrawable(drawable.getColor(), strokeColor, strokWidth));
    }

    public void setDateTextColor(int dateTextColor) {
        adapter.setDateTextColor(dateTextColor);
    }

    public void setDateOfOtherMonthTextColor(int dayOfWeekTextColor) {
        adapter.setDateOfOtherMonthTextColor(dayOfWeekTextColor);
    }

    public void setDayOfWeekTextColor(int dayOfWeekTextColor) {
        adapter.setHeaderTextColor(dayOfWeekTextColor);
    }

    public void setDayOfWeekTextSizeRatio(float dayOfWeekTextSizeRatio) {
        adapter.setHeaderTextSizeRatio(dayOfWeekTextSizeRatio);
    }

    public void setOnDaySelectedListener(OnDaySelectedListener onDaySelectedListener) {
        this.onDaySelectedListener = onDaySelectedListener;
    }

    /**
     * Goes through onDaySelected, so the outside listener is notified too, unlike setSelectedDate.
     */
    public void selectDay(CalendarDay calendarDay) {
        onDaySelected(calendarDay.getDay(), calendarDay.getMonth(), calendarDay.getYear());
    }

    public void setSelectedDate(CalendarDay selectedDay) {
        moveSelection(selectedDay);
    }

    /**
     * Both positions are found in the current day list before the selection changes. Only those
     * two cells are notified: one loses the selected background and the other gains it.
     */
    private void moveSelection(CalendarDay newSelectedDay) {
        int prevSelectedItemPosition = adapter.getItemPosition(adapter.getSelectedDay());
        int currSelectedItemPosition = adapter.getItemPosition(newSelectedDay);
        adapter.setSelectedDay(newSelectedDay);
        adapter.notifyItemChanged(prevSelectedItemPosition);
        adapter.notifyItemChanged(currSelectedItemPosition);
    }

    /**
     * Take a 31-day month whose 1st is a Wednesday (DAY_OF_WEEK 4) and whose 31st is a Friday (6).
     * Then dateIndex = 1 - 4 = -3 and totalIndexCount = 31 + (7 - 6) = 32, so offsets -3 to 31
     * from the 1st give 35 days, from the Sunday before to the Saturday after. month uses the
     * java.util.Calendar numbering that initDefaultMonth passes in.
     */
    public void setMonth(int year, int month) {
        calendarDay = CalendarDay.from(year, month, 1);
        // First week of the month starting index
        int firstDayInMonth = calendarDay.getCalendar().get(Calendar.DAY_OF_WEEK);
        int lastDayOfMoth = calendarDay.getCalendar().getActualMaximum(Calendar.DATE);
        // Moves to the last day only to read its weekday.
        calendarDay.setDay(lastDayOfMoth);
        // last week of the month ending index
        int lastDayInMonth = calendarDay.getCalendar().get(Calendar.DAY_OF_WEEK);

        // first week = 1 - index of first day in moth
        int dateIndex = 1 - (firstDayInMonth);
        // last week = last day of month + remaining days in that week
        int totalIndexCount = lastDayOfMoth + (DAYS_IN_A_WEEK - lastDayInMonth);

        // point back to the first day
        calendarDay.setDay(1);
        List<CalendarDay> days = new ArrayList<>();
        // adding the days of that month, padded with days of the neighbouring months to fill whole weeks
        for (int totalDays = dateIndex; totalDays < totalIndexCount; totalDays++) {
            // add the index count to the first day of the month to get valid date and move to next position
            calendarDay.getCalendar().add(Calendar.DATE, totalDays);
            // add the current day to the days list using calendar date
            days.add(CalendarDay.from(calendarDay.getDate()));
            // negate the position to point back to the first day of the month
            calendarDay.getCalendar().add(Calendar.DATE, -totalDays);
        }

        adapter.setSelectedMonth(month, year);
        adapter.setDays(days);
        // Rebinds the whole grid, since the date in every cell can change from one month to the
        // next.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDaySelected(int day, int month, int year) {
        // A repeated tap on the day already selected skips the rebind but still reaches the
        // listener.
        CalendarDay prevSelectedDay = adapter.getSelectedDay();
        CalendarDay newSelectedDay = CalendarDay.from(year, month, day);
        if (prevSelectedDay == null || !prevSelectedDay.equals(newSelectedDay)) {
            moveSelection(newSelectedDay);
        }
        if (onDaySelectedListener != null) {
            onDaySelectedListener.onDaySelected(newSelectedDay);
        }
    }

    /**
     * The styling setters above don't rebind anything themselves. Call this after them to redraw
     * the cells already on screen.
     */
    public void invalidateDecorators() {
        adapter.notifyDataSetChanged();
    }

    /**
     * After this the adapter and grid are null, so any later call that touches them throws
     * NullPointerException. This must be the last call made on the view.
     */
    public void cleanUp() {
        onDaySelectedListener = null;
        gridLayoutManager = null;
        calendarDay = null;
        adapter.cleanUp();
        adapter = null;
        removeAllViews();
        calendarGrid.removeAllViews();
        calendarGrid.clearOnChildAttachStateChangeListeners();
        calendarGrid.clearOnScrollListeners();
        calendarGrid = null;
    }
}
