/*
 * A ViewPager that catches and logs any exception thrown while touching, intercepting or drawing,
 * so a faulty page does not crash the screen. It only accepts a ScreenPagerAdapter. It also lets a
 * single tap on a tagged view jump to the page number stored in that tag. onTouch stores the
 * touched view in mTouchedView, and the gesture listener built in init reads it on a confirmed
 * single tap and then clears it. During construction, init swaps ViewPager's private scroller
 * through reflection so setScrollDurationFactor can scale page animations. destroyScreen tears
 * down a child's Mortar scope before removing the child.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.HorizontalScrollView;

import com.astuetz.PagerSlidingTabStrip;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import mortar.Mortar;
import mortar.MortarScope;

import timber.log.Timber;

// ViewPager that swallows exceptions thrown during touch handling and drawing.

public class ScreenViewPager extends ViewPager implements View.OnTouchListener {

    /**
     * Shared between onTouch, which sets it, and the gesture listener, which reads it on a single
     * tap and clears it after a single or double tap.
     */
    private View mTouchedView;
    Method scroller;
    /**
     * Stays null when the reflective swap in postInitViewPager throws.
     */
    private ScrollerCustomDuration mScroller = null;
    private GestureDetector.OnGestureListener mGestureListener;
    private GestureDetector mGestureDetector;

    public ScreenViewPager(Context context) {
        super(context);
        init();
    }

    public ScreenViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);

        // The check runs after super.setAdapter, so the pager already holds the adapter when the
        // exception is thrown; null is allowed and clears the adapter.
        if (adapter != null && !(adapter instanceof ScreenPagerAdapter)) {
            throw new ClassCastException("Adapter must be instance of ScreenPageAdapter class.");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        // With no adapter or zero pages, no gesture is detected and the event is reported as not
        // consumed.
        if (getAdapter() != null && getAdapter().getCount() != 0) {
            try {
                // Must be set before the detector runs, because onSingleTapConfirmed reads it from
                // inside onTouchEvent.
                mTouchedView = v;
                result = mGestureDetector.onTouchEvent(event);
            } catch (Exception e) {
                Timber.w(e, "Error");
            }
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        boolean result = false;

        try {
            // If super throws, the event is logged and reported as not consumed.
            result = super.onTouchEvent(ev);
        } catch (Exception e) {
            Timber.w(e, "Error");
        }

        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean result = false;
        // An empty pager never intercepts, so its children receive every event.
        if (getAdapter() != null && getAdapter().getCount() != 0) {

            try {
                result = super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                Timber.w(e, "Error");
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            Timber.w(e, "Error");
        }
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Returning false tells ViewPager that this view cannot take the horizontal drag, so the
        // pager pages even when the drag starts over a HorizontalScrollView.
        if (v instanceof HorizontalScrollView) {
            return false;
        }

        // Nested pagers and tab strips never scroll inside this pager
        if ((!v.equals(this) && v instanceof ViewPager) || (v instanceof PagerSlidingTabStrip)) {
            return false;
        }

        return super.canScroll(v, checkV, dx, x, y);
    }

    private void init() {
        mGestureListener = new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes onTouch report the down event as consumed, so the
                // touched view keeps receiving the rest of the gesture the detector needs to
                // confirm a tap.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                // The current page is the fallback: a tag of "3" moves to page 3, while a null or
                // non-numeric tag throws, is logged, and leaves the page unchanged.
                int pos = getCurrentItem();
                try {
                    pos = Integer.valueOf(mTouchedView.getTag().toString());
                } catch (Exception e1) {
                    Timber.w(e1, "Error");
                }
                if (pos != getCurrentItem()) {
                    setCurrentItem(pos);
                }
                mTouchedView = null;
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mTouchedView = null;
                return true;
            }
        };
        // Built here because onTouch uses it, so init must finish before any touch arrives.
        mGestureDetector = new GestureDetector(getContext(), mGestureListener);

        postInitViewPager();
    }

    public void destroyScreen(int position) {
        // Position is used as an index into the pager's current child views.
        View view = getChildAt(position);

        MortarScope parentScope = Mortar.getScope(getContext());
        MortarScope screenScope = Mortar.getScope(view.getContext());

        // The screen's scope is destroyed as a child of the scope found from the pager's context,
        // before its view leaves the hierarchy.
        parentScope.destroyChild(screenScope);

        removeView(view);
    }

    // Replaces ViewPager's private scroller with one whose duration can be scaled.
    private void postInitViewPager() {
        try {
            Class<?> viewpager = ViewPager.class;
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            // The new scroller reuses ViewPager's static interpolator so paging keeps the same
            // motion curve; any reflection failure is ignored and the default scroller stays.
            Field interpolator = viewpager.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            mScroller = new ScrollerCustomDuration(getContext(),
                    (Interpolator) interpolator.get(null));

            scroller.set(this, mScroller);
        } catch (Exception e) {
        }
    }

    public void setScrollDurationFactor(double scrollFactor) {
        // Delegates to the replaced scroller.
        mScroller.setScrollDurationFactor(scrollFactor);
    }

}
