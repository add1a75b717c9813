/*
 * Shows a horizontal strip of day cells and keeps the selected day centered and highlighted. The
 * days come either from a window of consecutive days the view builds itself around a center day,
 * or from a DateProvider that answers through a DateProviderObserver. Snap and click input reaches
 * onCenterChanged, which shifts the window so the chosen day returns to the middle slot and
 * reports it to the OnDayChangedListener. Edge-visibility callbacks extend the list, and
 * setDateSelected jumps to a day or reloads around it. currentCenterPosition, the adapter's
 * centered item and a parked listener are shared across these paths, and the adapter exists only
 * once onFinishInflate has run.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.developer.customcalendarview.CalendarDay;
import com.example.developer.customcalendarview.DayView;
import com.example.developer.customcalendarview.DayViewDecorator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Views;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class DaySelectorView extends FrameLayout implements CenterLockListener.OnSnapToCenterListener, CenterLockListener.OnLastItemVisibleListener, CenterLockListener.OnFirstItemVisibleListener {

    /**
     * Window size used by the self-generated mode and the trim target in provider mode:
     * CENTER_POSITION on each side plus the center, 15 + 1 + 15 = 31.
     */
    private static final int ITEM_COUNT = 31;
    /**
     * Index of the middle slot of a 31-item window; onCenterChanged shifts the window by how far
     * the snapped position lies from here.
     */
    private static final int CENTER_POSITION = 15;
    /**
     * Tag set on each cell's TextView so it can be found by tag.
     */
    private static final String ITEM_TEXT_VIEW_ID = "dsv_text_view";
    private TabRecyclerView mListView;
    private Adapter mAdapter;
    private CenterLockListener mScrollListener;
    private OnDayChangedListener onDayChangedListener;
    private OnRangeChangedListener onRangeChangedListener;
    private int mDayBackgroundColor;
    private int mSelectedDayBackgroundColor;
    private int mDayTextColor;
    private int mSelectedDayTextColor;
    /**
     * Stays -1 until the first centering; onSnapToCenter skips rebinding the old center while it
     * is -1.
     */
    private int currentCenterPosition = -1;
    /**
     * Holds the day listener while it is parked so a programmatic move does not report;
     * restoreOnDayChangedListener puts it back.
     */
    private OnDayChangedListener tempOnDayChangedListener;
    /**
     * A tapped cell is centered with animation, and a fixed analytics event is logged for each
     * tap.
     */
    private Adapter.OnItemClickListener onItemClickListener = new Adapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            goToPosition(position, true);
            firebaseAnalytics.logEvent("ofw_calenderclick", null);
        }
    };
    private DateProvider dateProvider;
    /**
     * Set by the edge callbacks so datesFetched(List) knows whether fetched dates go before the
     * first item (true) or after the last (false); reset after each fetch.
     */
    private boolean firstItemReached;
    /**
     * Built in setDateProvider and passed to every DateProvider request.
     */
    private DateProviderObserver dateProviderObserver;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Kept so positions can be mapped back to laid-out child views.
     */
    private NonPredictiveAnimationsLayoutManager layoutManager;

    /**
     * Only the XML constructor exists, so the adapter is created later in onFinishInflate, not
     * here.
     */
    public DaySelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
        if (attrs != null) {
            obtainAttributesFrom(attrs);
        }
    }

    /**
     * Adds a RecyclerView that fills this frame and scrolls horizontally, without reversing the
     * layout.
     */
    private void initialize() {
        mListView = new TabRecyclerView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(mListView, params);

        layoutManager = new NonPredictiveAnimationsLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mListView.setLayoutManager(layoutManager);
    }

    /**
     * Reads the four color attributes; getIndex gives each attribute's index within the
     * DaySelectorView styleable, and 0 to 3 pick the day background, selected background, day text
     * and selected text colors.
     */
    private void obtainAttributesFrom(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DaySelectorView);
        int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            if (attr == 0) {
                mDayBackgroundColor = a.getColor(attr, Color.LTGRAY);
            } else if (attr == 1) {
                mSelectedDayBackgroundColor = a.getColor(attr, Color.WHITE);
            } else if (attr == 2) {
                mDayTextColor = a.getColor(attr, Color.WHITE);
            } else if (attr == 3) {
                mSelectedDayTextColor = a.getColor(attr, Color.DKGRAY);
            }
        }
        // N is already held in a local, so recycling here does not affect the fallback check
        // below.
        a.recycle();
        // The defaults here match the adapter's own defaults, so a view without XML attributes
        // looks the same as the bare adapter.
        if (N == 0) {
            // Didn't receive attributes from XML, use default
            mDayBackgroundColor = Color.LTGRAY;
            mSelectedDayBackgroundColor = Color.WHITE;
            mDayTextColor = Color.WHITE;
            mSelectedDayTextColor = Color.DKGRAY;
        }
    }

    /**
     * Builds the window around one day: start and end are copies moved 15 days either way, so a
     * center of Mar 16 gives Mar 1 through Mar 31, 31 items. Calendar.add carries across month and
     * year ends.
     */
    private List<DaySelection> createDaySelections(Calendar centerItem) {
        Calendar startDay = Calendar.getInstance();
        startDay.setTimeInMillis(centerItem.getTimeInMillis());
        startDay.add(Calendar.DAY_OF_YEAR, -CENTER_POSITION);
        Calendar endDay = Calendar.getInstance();
        endDay.setTimeInMillis(centerItem.getTimeInMillis());
        endDay.add(Calendar.DAY_OF_YEAR, CENTER_POSITION);
        return createDaySelections(startDay, endDay);
    }

    /**
     * Emits one DaySelection per day from start to end inclusive, comparing by milliseconds. Each
     * item gets a new Calendar with only day, month and year copied in. Calendar applies the three
     * set calls together when next read, so the order of the setters does not matter for a valid
     * date.
     */
    private List<DaySelection> createDaySelections(Calendar startDay, Calendar endDay) {
        ArrayList<DaySelection> daySelections = new ArrayList<>();
        Calendar currentDay = Dates.getCalendarFor(startDay.getTimeInMillis());
        while (currentDay.getTimeInMillis() <= endDay.getTimeInMillis()) {
            DaySelection daySelection = new DaySelection(Calendar.getInstance());
            daySelection.setDayOfMonth(currentDay.get(Calendar.DAY_OF_MONTH));
            daySelection.setMonth(currentDay.get(Calendar.MONTH));
            daySelection.setYear(currentDay.get(Calendar.YEAR));
            daySelections.add(daySelection);
            currentDay.add(Calendar.DAY_OF_YEAR, 1);
        }
        return daySelections;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Starts centered on today, so today sits at index 15; no cell is highlighted until a
        // centered item is set.
        mAdapter = new Adapter(createDaySelections(Calendar.getInstance()));
        mAdapter.setCenterItemBackgroundColor(mSelectedDayBackgroundColor);
        mAdapter.setCenterItemTextColor(mSelectedDayTextColor);
        mAdapter.setItemBackgroundColor(mDayBackgroundColor);
        mAdapter.setItemTextColor(mDayTextColor);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mListView.setAdapter(mAdapter);
        // With no item animator, the frequent notifyItemChanged calls for highlighting rebind in
        // place without a change animation.
        mListView.setItemAnimator(null);

        // Posted so it runs after this view is attached and laid out. Until it runs
        // mScrollListener is null, and the non-animated path of goToPosition checks for that
        // before using it.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // The snap center is half the display width, not half this view's width, so
                // centering lines up only when the strip spans the screen.
                int centerScreen = displayMetrics.widthPixels / 2;
                mScrollListener = new CenterLockListener(centerScreen, null);
                mScrollListener = new CenterLockListener(centerScreen, null);
                mScrollListener.setOnLastItemVisibleListener(DaySelectorView.this);
                mScrollListener.setOnFirstItemVisibleListener(DaySelectorView.this);
                mListView.addOnScrollListener(mScrollListener);
            }
        });
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (Exception ex) {
            Timber.w(ex, "Error onDetachedFromWindow");
        }
    }

    /**
     * Centers a position without forcing the window shift when the target is already the middle
     * slot.
     */
    private void goToPosition(final int position, boolean animate) {
        goToPosition(position, animate, false);
    }

    /**
     * Moves a position to the snap center. With animation and a laid-out cell, it scrolls by the
     * pixel gap between the cell's center and the strip's center. For example, a cell from 300 to
     * 500 has center 400; with a center of 540 the distance is -140, scrolling 140 px toward
     * earlier days. Otherwise it jumps with scrollToPosition and corrects after layout.
     */
    private void goToPosition(final int position, boolean animate, boolean disregardCenter) {
        View view = layoutManager.findViewByPosition(position);
        // Direction relative to the previous center; onCenterChanged uses it to pick which edge to
        // extend from.
        final boolean isFuture = position > currentCenterPosition;

        if (animate && view != null) {
            int viewCenter = (view.getLeft() + view.getRight()) / 2;
            int distance = viewCenter - mScrollListener.getCenter();

            // The adapter stores the DaySelection itself, so the highlight follows the day even
            // after items are inserted or removed.
            mAdapter.setCenteredPosition(mAdapter.getItemAt(position));
            // Rebinds the old center so its highlight clears; the new center is rebound after the
            // scroll starts.
            mAdapter.notifyItemChanged(currentCenterPosition);
            mListView.smoothScrollBy(distance, 0);

            mAdapter.notifyItemChanged(position);
            currentCenterPosition = position;

            // A one-shot scroll listener waits for the smooth scroll to go idle before shifting
            // the window, so items are not added or removed mid-scroll.
            if(distance != 0) {
                final boolean finalIsFuture = isFuture;
                final boolean finalDisregardCenter = disregardCenter;
                mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            onCenterChanged(finalIsFuture, position, finalDisregardCenter);
                            // Removes itself after the first idle state, so each tap shifts the
                            // window only once.
                            mListView.removeOnScrollListener(this);
                        }
                    }
                });
            } else {
                // The cell is already centered, so there is no scroll and no window shift; the day
                // is reported at once and any parked listener is restored.
                if(onDayChangedListener != null) {
                    onDayChangedListener.onDayChanged(mAdapter.getItemAt(position));
                }
                restoreOnDayChangedListener();
            }

        } else {
            mAdapter.setCenteredPosition(mAdapter.getItemAt(position));
            mAdapter.notifyItemChanged(currentCenterPosition);
            mListView.scrollToPosition(position);
            mAdapter.notifyItemChanged(position);
            final boolean finalDisregardCenter = disregardCenter;
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    View initialCenterView = layoutManager.findViewByPosition(position);
                    boolean isFuture = false;
                    if (initialCenterView != null && mScrollListener != null) {
                        int viewCenter = (initialCenterView.getLeft() + initialCenterView.getRight()) / 2;
                        if (viewCenter != mScrollListener.getCenter()) {
                            int distance = viewCenter - mScrollListener.getCenter();
                            mListView.smoothScrollBy(distance, 0);
                        }

                        currentCenterPosition = position;
                        // Unlike the animated path, direction here is judged against the middle
                        // slot, which matches how onCenterChanged counts traversed items.
                        if (position > CENTER_POSITION) {
                            isFuture = true;
                        }
                        onCenterChanged(isFuture, position, finalDisregardCenter);
                    }
                }
            });
        }

    }

    /**
     * Moves a parked listener back into place; it does nothing when none is parked, so it can be
     * called after every report.
     */
    private void restoreOnDayChangedListener() {
        if (tempOnDayChangedListener != null) {
            onDayChangedListener = tempOnDayChangedListener;
            tempOnDayChangedListener = null;
        }
    }

    @Override
    public void onSnapToCenter(final int positionSnappedTo) {
        final boolean isFuture = positionSnappedTo > currentCenterPosition;
        mAdapter.setCenteredPosition(mAdapter.getItemAt(positionSnappedTo));
        // Skips rebinding when there is no previous center yet.
        if (currentCenterPosition > -1) {
            mAdapter.notifyItemChanged(currentCenterPosition);
        }

        mAdapter.notifyItemChanged(positionSnappedTo);
        currentCenterPosition = positionSnappedTo;
        final boolean newIsFuture = isFuture;
        mListView.post(new Runnable() {
            @Override
            public void run() {
                onCenterChanged(newIsFuture, positionSnappedTo, false);
            }
        });
    }

    /**
     * Reports the centered day and, in self-generated mode, slides the window so that day returns
     * to index 15. For example, snapping to 20 going forward gives traversed 5: the five days
     * after the last item are appended and the first five removed, so the count stays 31 and the
     * day lands at 15. Snapping to 12 going back prepends three days before the first item and
     * drops the last three. With a provider, only the index is recomputed; the edge callbacks
     * fetch more dates.
     */
    private void onCenterChanged(boolean isFuture, final int positionSnappedTo, boolean disregardCenter) {
        if (mListView != null && mAdapter != null) {
            // Already in the middle slot, so no shift is needed; disregardCenter forces the
            // shifting branch, where traversed 0 adds and removes nothing.
            if (positionSnappedTo == CENTER_POSITION && !disregardCenter) {
                restoreOnDayChangedListener();
                if (onDayChangedListener != null) {
                    onDayChangedListener.onDayChanged(mAdapter.getItemAt(positionSnappedTo));
                }
            } else {
                DaySelection itemSnappedTo = mAdapter.getItemAt(positionSnappedTo);
                // Going forward the window grows from the last item, going back from the first.
                int edgePositionFromCenter = isFuture ? mAdapter.getItemCount() - 1 : 0;
                DaySelection borderItem = mAdapter.getItemAt(edgePositionFromCenter);
                // The border item is null only when the adapter is empty; nothing is reported
                // then.
                if (borderItem != null) {
                    // Counted from the middle slot, not from the previous center, because each
                    // shift restores the window to 15 days on either side.
                    int traversedItemCount = Math.abs(positionSnappedTo - CENTER_POSITION);

                    Calendar startDay = Calendar.getInstance();
                    Calendar endDay = Calendar.getInstance();
                    // Copies millis out of the border item's Calendar, because toCalendar returns
                    // the stored instance and adding to it directly would change that item.
                    startDay.setTimeInMillis(borderItem.toCalendar().getTimeInMillis());
                    endDay.setTimeInMillis(borderItem.toCalendar().getTimeInMillis());
                    if (dateProvider == null) {
                        if (isFuture) {
                            startDay.add(Calendar.DAY_OF_YEAR, 1);
                            endDay.add(Calendar.DAY_OF_YEAR, traversedItemCount);
                            mAdapter.addItems(createDaySelections(startDay, endDay));
                            mAdapter.removeItems(0, traversedItemCount);
                        } else {
                            endDay.add(Calendar.DAY_OF_YEAR, -1);
                            startDay.add(Calendar.DAY_OF_YEAR, -traversedItemCount);
                            mAdapter.addItems(0, createDaySelections(startDay, endDay));
                            mAdapter.removeItems(mAdapter.getItemCount() - traversedItemCount, traversedItemCount);
                        }
                        // Indices moved with the insert and remove, so the snapped day is found
                        // again by date.
                        int newCenter = mAdapter.getIndexOf(itemSnappedTo);
                        // Rebinds the span between the old and new center so both highlights
                        // update. For example, old 20 and new 15 rebind 6 items starting at 15.
                        int startRangePosition = (newCenter > currentCenterPosition ? currentCenterPosition : newCenter);
                        mAdapter.setCenteredPosition(mAdapter.getItemAt(newCenter));
                        mAdapter.notifyItemRangeChanged(startRangePosition, Math.abs(newCenter - currentCenterPosition) + 1);
                        currentCenterPosition = newCenter;
                    } else {
                        // Provider mode leaves items alone here; the center index is only
                        // refreshed.
                        int newCenter = mAdapter.getIndexOf(itemSnappedTo);
                        int startRangePosition = (newCenter > currentCenterPosition ? currentCenterPosition : newCenter);
                        mAdapter.setCenteredPosition(mAdapter.getItemAt(newCenter));
                        mAdapter.notifyItemRangeChanged(startRangePosition, Math.abs(newCenter - currentCenterPosition) + 1);
                        currentCenterPosition = newCenter;
                    }

                    if (onDayChangedListener != null) {
                        onDayChangedListener.onDayChanged(itemSnappedTo);
                    }

                    // Restores after reporting, so a parked listener misses exactly this one
                    // report.
                    restoreOnDayChangedListener();
                }
            }
        }
    }

    @Override
    public void onLastItemVisible() {
        DaySelection lastItem = mAdapter.getItemAt(mAdapter.getItemCount() - 1);
        if (lastItem != null) {
            Calendar lastItemCal = lastItem.toCalendar();
            if (dateProvider != null) {
                firstItemReached = false;
                Date dateToCheckForFuture = lastItemCal.getTime();
                dateProvider.getDates(dateToCheckForFuture, Direction.UP, CENTER_POSITION, dateProviderObserver);
            } else {
                Calendar startDay = Calendar.getInstance();
                Calendar endDay = Calendar.getInstance();
                startDay.setTimeInMillis(lastItemCal.getTimeInMillis());
                endDay.setTimeInMillis(lastItemCal.getTimeInMillis());
                startDay.add(Calendar.DAY_OF_YEAR, 1);
                endDay.add(Calendar.DAY_OF_YEAR, CENTER_POSITION);
                mAdapter.addItems(createDaySelections(startDay, endDay));
                mAdapter.removeItems(0, CENTER_POSITION);
                if (onRangeChangedListener != null) {
                    onRangeChangedListener.onRangeChanged(startDay.getTime(), endDay.getTime());
                }
            }
        }
    }

    @Override
    public void onFirstItemVisible() {
        if (dateProvider != null) {
            firstItemReached = true;
            Date firstItemDate = mAdapter.getItemAt(0).toCalendar().getTime();
            dateProvider.getDates(firstItemDate, Direction.DOWN, CENTER_POSITION, dateProviderObserver);
        } else {
            Calendar startDay = Calendar.getInstance();
            Calendar endDay = Calendar.getInstance();
            Calendar firstItemDay = mAdapter.getItemAt(0).toCalendar();
            startDay.setTimeInMillis(firstItemDay.getTimeInMillis());
            endDay.setTimeInMillis(firstItemDay.getTimeInMillis());
            startDay.add(Calendar.DAY_OF_YEAR, -CENTER_POSITION);
            endDay.add(Calendar.DAY_OF_YEAR, -1);
            mAdapter.removeItems(CENTER_POSITION + 1, CENTER_POSITION);
            mAdapter.addItems(0, createDaySelections(startDay, endDay));
            if (onRangeChangedListener != null) {
                onRangeChangedListener.onRangeChanged(startDay.getTime(), endDay.getTime());
            }
        }
    }

    /**
     * Needs the adapter, so it must be called after onFinishInflate. A non-null provider empties
     * the list, builds the observer and asks for ITEM_COUNT dates. Passing null only clears the
     * field, and the current items stay as they are for the self-generated mode.
     */
    public void setDateProvider(DateProvider dateProvider) {
        this.dateProvider = dateProvider;
        if (dateProvider != null) {
            mAdapter.clearItems();
            dateProviderObserver = new DateProviderObserver() {
                @Override
                public void datesFetched(List<Date> dates) {
                    // Sorts the fetched dates, then puts them before the first item when
                    // firstItemReached is set and after the last item otherwise. It then trims the
                    // overflow from the opposite end. For example, 31 items plus 15 prepended
                    // gives 46 and an overflow of 15, so indices 31 to 45 are removed. When
                    // appending, the start of 0 removes the oldest items.
                    if (dates != null && !dates.isEmpty()) {
                        List<DaySelection> daySelections = createSelectionFrom(dates);
                        // Worked out before inserting; zero or negative means nothing is trimmed,
                        // as on the first fetch after clearItems with 31 or fewer dates.
                        int itemsExceed = (mAdapter.getItemCount() + dates.size()) - DaySelectorView.ITEM_COUNT;
                        int itemsExceedStartPos = 0;
                        if (firstItemReached) {
                            mAdapter.addItems(0, daySelections);
                            itemsExceedStartPos = mAdapter.getItemCount() - itemsExceed;
                        } else {
                            mAdapter.addItems(daySelections);
                        }
                        if (itemsExceed > 0) {
                            mAdapter.removeItems(itemsExceedStartPos, itemsExceed);
                        }

                        if (onRangeChangedListener != null) {
                            // The list was sorted in place by createSelectionFrom, so the first
                            // and last entries are the earliest and latest fetched dates.
                            onRangeChangedListener.onRangeChanged(dates.get(0), dates.get(dates.size() - 1));
                        }
                        firstItemReached = false;
                    }
                }

                @Override
                public void datesFetched(final Date dateToCheckForFuture, List<Date> dates, final boolean fireDayChanged) {
                    if (dates != null && !dates.isEmpty()) {
                        List<DaySelection> daySelections = createSelectionFrom(dates);
                        int itemsExceed = (mAdapter.getItemCount() + dates.size()) - DaySelectorView.ITEM_COUNT;
                        int itemsExceedStartPos = 0;
                        // When no item is centered, getCenteredPosition is -1 and getItemAt
                        // returns null, which leads to the rebuild case.
                        DaySelection currentCenterItem = mAdapter.getItemAt(mAdapter.getCenteredPosition());
                        if (currentCenterItem != null && Dates.getDifferenceInDays(dateToCheckForFuture, currentCenterItem.toCalendar().getTime()) > 0) {
                            mAdapter.addItems(0, daySelections);
                            itemsExceedStartPos = mAdapter.getItemCount() - itemsExceed;
                        } else {
                            if (currentCenterItem != null && Dates.getDifferenceInDays(dateToCheckForFuture, currentCenterItem.toCalendar().getTime()) < 0) {
                                mAdapter.addItems(daySelections);
                            } else {
                                // The rebuild case sizes the list from the fetched dates, so no
                                // trimming follows.
                                itemsExceed = 0;
                                int focusedPositionInDaySelection = -1;
                                for (int i = 0; i < dates.size(); i++) {
                                    int differenceInDays = Dates.getDifferenceInDays(dateToCheckForFuture, dates.get(i));
                                    if (differenceInDays == 0) {
                                        focusedPositionInDaySelection = i;
                                        break;
                                    }
                                }

                                // Finds where the target day already sits in the current list,
                                // matching by day, month and year.
                                int currentCenterIndexPos = mAdapter.getIndexOf(Dates.getCalendarFor(dateToCheckForFuture));

                                // When the target is in both lists, the existing cell is kept and
                                // the fetched dates before and after it are placed around it. For
                                // example, with the target at index 10 of 31 and at index 15 of 31
                                // fetched, 20 items after it and 10 before it are removed. Then 15
                                // are added before it and 15 after, giving 31 with the target at
                                // 15.
                                if (focusedPositionInDaySelection != -1 && currentCenterIndexPos != -1) {
                                    // Keep only the focused day, then place the new dates around it
                                    if (currentCenterIndexPos < mAdapter.getItemCount() - 1) {
                                        int traversedItemCount = mAdapter.getItemCount() - currentCenterIndexPos -1;
                                        mAdapter.removeItems(currentCenterIndexPos + 1, traversedItemCount);
                                    }
                                    if (currentCenterIndexPos > 0) {
                                        mAdapter.removeItems(0, currentCenterIndexPos);
                                    }
                                    // A target first in the fetched list has nothing to place
                                    // before it.
                                    if (focusedPositionInDaySelection > 0) {
                                        mAdapter.addItems(0, daySelections.subList(0, focusedPositionInDaySelection));
                                        mAdapter.addItems(daySelections.subList(focusedPositionInDaySelection + 1, daySelections.size()));
                                    } else {
                                        mAdapter.addItems(daySelections.subList(focusedPositionInDaySelection + 1, daySelections.size()));
                                    }
                                } else {
                                    // Otherwise the list is replaced with the fetched selections;
                                    // setData does not notify, hence the full refresh.
                                    mAdapter.setData(daySelections);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        if (itemsExceed > 0) {
                            mAdapter.removeItems(itemsExceedStartPos, itemsExceed);
                        }

                        // Posted so the jump runs after the adapter changes above have been
                        // handled. goToPosition and onCenterChanged restore a parked listener
                        // after their report.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if(!fireDayChanged) {
                                    tempOnDayChangedListener = onDayChangedListener;
                                    onDayChangedListener = null;
                                }
                                // Jumps without animation and with disregardCenter, so the day is
                                // reported, or suppressed while parked, even when the target lands
                                // at index 15.
                                goToPosition(mAdapter.getIndexOf(Dates.getCalendarFor(dateToCheckForFuture)), false, true);
                            }
                        });

                        if (onRangeChangedListener != null) {
                            onRangeChangedListener.onRangeChanged(dates.get(0), dates.get(dates.size() - 1));
                        }
                        firstItemReached = false;
                    }
                }

                // Sorts the caller's list in place before wrapping each date in its own Calendar,
                // so the range reported afterward uses the sorted order.
                private List<DaySelection> createSelectionFrom(List<Date> dates) {
                    Collections.sort(dates);
                    List<DaySelection> daySelections = new ArrayList<>(dates.size());
                    for (Date date : dates) {
                        Calendar dateCal = Dates.getCalendarFor(date);
                        DaySelection daySelection = new DaySelection(dateCal);
                        daySelections.add(daySelection);
                    }
                    return daySelections;
                }
            };
            // Initial request for a full window.
            dateProvider.getDates(DaySelectorView.ITEM_COUNT, dateProviderObserver);
        }
    }

    /**
     * Exposes the observer so outside code can push dates into the strip.
     */
    public DateProviderObserver getDateProviderObserver() {
        return dateProviderObserver;
    }

    public void setOnDayChangedListener(OnDayChangedListener onDayChangedListener) {
        this.onDayChangedListener = onDayChangedListener;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener onRangeChangedListener) {
        this.onRangeChangedListener = onRangeChangedListener;
    }

    /**
     * Selects a date without reporting when it is already centered.
     */
    public void setDateSelected(Date dateToSet) {
       setDateSelected(dateToSet, false);
    }

    /**
     * Does nothing for a null date. A date already centered is reported only when
     * disregardCurrentCenter is set, and a date in the current list is jumped to without
     * animation. Otherwise a provider is asked for ITEM_COUNT dates around it; without one, a new
     * 31-day window is built around it and index 15 is centered once layout has run.
     */
    public void setDateSelected(final Date dateToSet, final boolean disregardCurrentCenter) {
        if (dateToSet != null) {
            Calendar dateCal = Dates.getCalendarFor(dateToSet);
            int position = mAdapter.getIndexOf(dateCal);
            // The extra check keeps a date missing from the list (-1) from matching an unset
            // center (-1).
            if (position == currentCenterPosition && currentCenterPosition > -1) {
                if(disregardCurrentCenter && onDayChangedListener != null) {
                    onDayChangedListener.onDayChanged(mAdapter.getItemAt(position));
                }
            } else if (position > -1) {
                goToPosition(position, false, disregardCurrentCenter);
            } else {
                if (dateProvider != null) {
                    dateProvider.getDates(dateToSet, ITEM_COUNT, dateProviderObserver);
                } else {
                    // The date becomes index 15 of the new window, so centering posts
                    // CENTER_POSITION directly.
                    mAdapter.setData(createDaySelections(dateCal));
                    mAdapter.notifyDataSetChanged();
                    mListView.post(new Runnable() {
                        @Override
                        public void run() {
                            goToPosition(CENTER_POSITION, false, disregardCurrentCenter);
                        }
                    });
                }
            }
        }
    }

    /**
     * Decorators accumulate and are applied on each bind; the adapter must exist, so this must be
     * called after onFinishInflate.
     */
    public void addDecorators(DayViewDecorator... decorators) {
        mAdapter.addDecorators(decorators);
    }

    /**
     * Rebinds items from the first visible position so decorators and colors are reapplied.
     */
    public void invalidateItems() {
        mAdapter.notifyItemRangeChanged(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
    }

    /**
     * UP asks for dates after the last item and DOWN for dates before the first, as the edge
     * callbacks use them.
     */
    public enum Direction {
        UP, DOWN
    }

    /**
     * Receives dates from a DateProvider. The three-argument form also recenters on a date and can
     * park the day listener during that move.
     */
    public interface DateProviderObserver {
        void datesFetched(Date dateToCheckForFuture, List<Date> fetchedDates, boolean fireDayChanged);

        void datesFetched(List<Date> fetchedDates);
    }

    /**
     * The count form serves setDateProvider, the date-and-count form serves setDateSelected, and
     * the direction form serves the edge callbacks with a limit of 15.
     */
    public interface DateProvider {
        void getDates(int itemCount, DateProviderObserver dateProviderObserver);
        void getDates(Date dateToMoveToPast, int pastItemCount, DateProviderObserver dateProviderObserver);
        void getDates(Date dateToGetDate, Direction direction, int dateLimit, DateProviderObserver dateProviderObserver);
    }

    /**
     * Adds each date not already in the list by day, month and year, then sorts by time. The
     * center index is recomputed from the stored centered day, which may have moved. addItem does
     * not notify, so one full refresh follows.
     */
    public void addDates(Date... datesToAdd) {
        for (int i = 0; i < datesToAdd.length; i++) {
            Calendar dateToAdd = Calendar.getInstance();
            dateToAdd.setTime(datesToAdd[i]);
            mAdapter.addItem(new DaySelection(dateToAdd));
        }
        mAdapter.sortData();
        currentCenterPosition =  mAdapter.getCenteredPosition();
        mAdapter.notifyDataSetChanged();
    }

    public interface OnRangeChangedListener {
        void onRangeChanged(Date startDay, Date endDay);
    }

    public interface OnDayChangedListener {
        void onDayChanged(DaySelection daySelection);
    }

    /**
     * RecyclerView whose stopScroll logs any exception through Timber instead of throwing it.
     */
    private static class TabRecyclerView extends RecyclerView {

        private int flingVelocity = 100;
        private boolean useActualFlingVelocity = false;

        public TabRecyclerView(Context context) {
            super(context);
        }

        public TabRecyclerView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public void setUseActualFlingVelocity(boolean useActualFlingVelocity) {
            this.useActualFlingVelocity = useActualFlingVelocity;
        }

        @Override
        public void stopScroll() {
            try {
                super.stopScroll();
            } catch (Exception ex) {
                Timber.w(ex, "Error");
            }
        }
    }

    /**
     * Holds the ordered days, the colors, the centered day, the click callback and the decorators.
     * A cell is highlighted by matching its date against the centered day, not by its position.
     */
    private static class Adapter extends RecyclerView.Adapter<ItemViewHolder> {

        /**
         * Orders items by the time of their Calendars.
         */
        private final Comparator<DaySelection> dataComparator;
        private List<DaySelection> mData;
        private int itemBackgroundColor;
        private int centerItemBackgroundColor;
        private int itemTextColor;
        private int centerItemTextColor;
        /**
         * Holds the centered DaySelection itself; getCenteredPosition turns it into an index by
         * looking up its date.
         */
        private DaySelection centeredPosition;
        private OnItemClickListener onItemClickListener;
        private ArrayList<DayViewDecorator> decorators = new ArrayList<>();

        public Adapter(List<DaySelection> initialData) {
            mData = initialData;
            itemBackgroundColor = Color.LTGRAY;
            centerItemBackgroundColor = Color.WHITE;
            itemTextColor = Color.WHITE;
            centerItemTextColor = Color.DKGRAY;

            dataComparator = new Comparator<DaySelection>() {
                @Override
                public int compare(DaySelection lhs, DaySelection rhs) {
                    return lhs.toCalendar().compareTo(rhs.toCalendar());
                }
            };
        }

        public void setItemBackgroundColor(int itemBackgroundColor) {
            this.itemBackgroundColor = itemBackgroundColor;
        }

        public void setItemTextColor(int itemTextColor) {
            this.itemTextColor = itemTextColor;
        }

        public void setCenterItemBackgroundColor(int centerItemBackgroundColor) {
            this.centerItemBackgroundColor = centerItemBackgroundColor;
        }

        public void setCenterItemTextColor(int centerItemTextColor) {
            this.centerItemTextColor = centerItemTextColor;
        }

        /**
         * Returns -1 when no day is centered or its date is no longer in the list.
         */
        public int getCenteredPosition() {
            return centeredPosition != null ? getIndexOf(centeredPosition) : -1;
        }

        public void setCenteredPosition(DaySelection centeredPosition) {
            this.centeredPosition = centeredPosition;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public void addDecorators(DayViewDecorator... decorators) {
            this.decorators.addAll(Arrays.asList(decorators));
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SelectorItemView selectorItemView = new SelectorItemView(parent.getContext());
            return new ItemViewHolder(selectorItemView);
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, int position) {
            // Out-of-range or null holders are skipped without binding.
            if(holder != null && position > -1 && position < getItemCount()) {

                final DaySelection currentItem = mData.get(position);
                holder.getItemViewAsDerivedType().bindTo(currentItem);
                // A zero day difference counts as centered, so a different DaySelection for the
                // same date is highlighted too.
                if (centeredPosition != null && Dates.getDifferenceInDays(currentItem.toCalendar().getTime(), centeredPosition.toCalendar().getTime()) == 0) {
                    holder.itemView.setBackgroundColor(centerItemBackgroundColor);
                    holder.getItemViewAsDerivedType().dayTextView.setTextColor(centerItemTextColor);
                } else {
                    holder.itemView.setBackgroundColor(itemBackgroundColor);
                    holder.getItemViewAsDerivedType().dayTextView.setTextColor(itemTextColor);
                }

                // The position is read at click time through getAdapterPosition, so it stays
                // correct after later inserts and removes; only clicks that Views.isNormalClick
                // accepts are passed on.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean normalClick = Views.isNormalClick(v);
                        if (normalClick && onItemClickListener != null) {
                            onItemClickListener.onItemClick(holder.getAdapterPosition());
                        }
                    }
                });

                // Decorators run after the base colors and text are set, so their changes win.
                // addSpan relies on the bindTo call above having stored the day.
                for (DayViewDecorator decorator : decorators) {
                    CalendarDay calendarDay = CalendarDay.from(currentItem.toCalendar());
                    if (decorator.shouldDecorate(calendarDay)) {
                        decorator.decorate(holder.getItemViewAsDerivedType(), currentItem.toCalendar().getTime());
                    }
                }
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return mData != null ? mData.size() : 0;
        }

        /**
         * Returns null for any index outside the list instead of throwing.
         */
        public DaySelection getItemAt(int position) {
            return position > -1 && position < getItemCount() ? mData.get(position) : null;
        }

        public int getIndexOf(DaySelection item) {
            return mData != null && item != null ? getIndexOf(item.toCalendar()) : -1;
        }

        /**
         * Scans linearly and compares day, month and year, so time of day is ignored; with
         * duplicates the first match wins, and the result is -1 when nothing matches.
         */
        public int getIndexOf(Calendar itemCal) {
            if (getItemCount() > 0 && itemCal != null) {
                for (int i = 0; i < getItemCount(); i++) {
                    if (getItemAt(i).getDayOfMonth() == itemCal.get(Calendar.DAY_OF_MONTH) &&
                            getItemAt(i).getMonth() == itemCal.get(Calendar.MONTH) &&
                            getItemAt(i).getYear() == itemCal.get(Calendar.YEAR)) {
                        return i;
                    }
                }
            }
            return -1;
        }

        /**
         * Stores the list without notifying; callers follow with notifyDataSetChanged.
         */
        public void setData(List<DaySelection> data) {
            mData = data;
        }

        /**
         * Moves one item and reports the move so the RecyclerView can animate it.
         */
        public void moveItem(int fromPosition, int toPosition) {
            DaySelection daySelection = mData.remove(fromPosition);
            mData.add(toPosition, daySelection);
            notifyItemMoved(fromPosition, toPosition);
        }

        public void addItems(int position, List<DaySelection> items) {
            mData.addAll(position, items);
            notifyItemRangeInserted(position, items.size());
        }

        /**
         * Inserts the new item, then removes the old one that shifted to position + 1, leaving the
         * size unchanged.
         */
        public void changeItem(int position, DaySelection newItem) {
            mData.add(position, newItem);
            mData.remove(position + 1);
            notifyItemChanged(position);
        }

        /**
         * Inserts the new block, then clears the same number of old items that were pushed after
         * it. For example, 3 items at 2 land at 2 to 4, and the old ones now at 5 to 7 are
         * removed. At least startPosition + n old items must exist.
         */
        public void changeItems(int startPosition, List<DaySelection> newItems) {
            mData.addAll(startPosition, newItems);
            int removedStartPosition = startPosition + newItems.size();
            int removedEndPosition = removedStartPosition + newItems.size();
            mData.subList(removedStartPosition, removedEndPosition).clear();
            notifyItemRangeChanged(startPosition, newItems.size());
        }

        public void addItems(List<DaySelection> items) {
            int positionStart = getItemCount();
            mData.addAll(items);
            notifyItemRangeInserted(positionStart, items.size());
        }

        /**
         * Skips a day already present by date and does not notify; addDates sorts and refreshes
         * afterward.
         */
        public void addItem(DaySelection item) {
            if (getIndexOf(item) < 0) {
                mData.add(item);
            }
        }

        public void sortData() {
            Collections.sort(mData, dataComparator);
        }

        /**
         * subList throws when the range runs past the end, so callers must pass a range inside the
         * list.
         */
        public void removeItems(int positionStart, int count) {
            mData.subList(positionStart, positionStart + count).clear();
            notifyItemRangeRemoved(positionStart, count);
        }

        /**
         * Reuses the existing list when there is one, so a list given through setData is emptied
         * in place.
         */
        public void clearItems() {
            if (mData != null) {
                mData.clear();
            } else {
                mData = new ArrayList<>();
            }
            notifyDataSetChanged();
        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * The cast holds because onCreateViewHolder only creates SelectorItemView cells.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(SelectorItemView selectorItemView) {
            super(selectorItemView);
        }

        public SelectorItemView getItemViewAsDerivedType() {
            return (SelectorItemView) itemView;
        }
    }

    /**
     * A cell 100 dp wide with 2 dp on each side, so each slot takes 104 dp. It shows the day's
     * month and date in centered 16 sp text, and its methods are the surface that decorators act
     * on.
     */
    private static class SelectorItemView extends RelativeLayout implements DayView {

        /**
         * Shared by all cells and formats with the default locale, giving for example "Mar 5".
         */
        private static final SimpleDateFormat MONTH_DAY_FORMAT = new SimpleDateFormat("MMM d");
        protected TextView dayTextView;
        private DaySelection daySelection;

        public SelectorItemView(Context context) {
            super(context);
            int itemViewWidth = Math.round(Views.pxFromDp(context, 100));
            int itemViewMargin = Math.round(Views.pxFromDp(context, 2));
            RecyclerView.LayoutParams itemViewLayoutParams = new RecyclerView.LayoutParams(itemViewWidth, RecyclerView.LayoutParams.MATCH_PARENT);
            itemViewLayoutParams.rightMargin = itemViewMargin;
            itemViewLayoutParams.leftMargin = itemViewMargin;
            setLayoutParams(itemViewLayoutParams);

            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.addRule(CENTER_IN_PARENT);
            dayTextView = new TextView(context);
            dayTextView.setGravity(Gravity.CENTER);
            dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            dayTextView.setGravity(Gravity.CENTER);
            dayTextView.setTag(ITEM_TEXT_VIEW_ID);
            addView(dayTextView, layoutParams);
        }

        @Override
        public void addSpan(Object span) {
            // Rebuilds the text from the bound day and applies the span across all of it; bindTo
            // must have run first.
            String dateText = MONTH_DAY_FORMAT.format(daySelection.day.getTime());
            SpannableString spannableString = new SpannableString(dateText);
            spannableString.setSpan(span, 0, spannableString.length(), 0);
            dayTextView.setText(spannableString);
        }

        @Override
        public void setBackgroundDecoration(Drawable backgroundDrawable) {
            // setBackground exists from API 16, so older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                setBackground(backgroundDrawable);
            } else {
                setBackgroundDrawable(backgroundDrawable);
            }
        }

        @Override
        public void setTextColor(int textColor) {
            dayTextView.setTextColor(textColor);
        }

        /**
         * Stores the day for later addSpan calls and sets the plain text, replacing any span from
         * an earlier bind.
         */
        public void bindTo(DaySelection daySelection) {
            this.daySelection = daySelection;
            String dateText = MONTH_DAY_FORMAT.format(daySelection.day.getTime());
            dayTextView.setText(dateText);
        }
    }

    /**
     * Inner class, so each instance is tied to a DaySelectorView. It wraps a Calendar by
     * reference: toCalendar returns that same instance, and the setters change it in place, so
     * callers copy its millis before doing date arithmetic.
     */
    public class DaySelection {
        private Calendar day;

        public DaySelection(Calendar day) {
            this.day = day;
        }

        public Calendar toCalendar() {
            return day;
        }

        public int getDayOfMonth() {
            return day.get(Calendar.DAY_OF_MONTH);
        }

        public void setDayOfMonth(int dayOfMonth) {
            this.day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        }

        public int getMonth() {
            return day.get(Calendar.MONTH);
        }

        public void setMonth(int month) {
            this.day.set(Calendar.MONTH, month);
        }

        public int getYear() {
            return day.get(Calendar.YEAR);
        }

        public void setYear(int year) {
            this.day.set(Calendar.YEAR, year);
        }
    }
}
