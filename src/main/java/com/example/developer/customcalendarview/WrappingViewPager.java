package com.example.developer.customcalendarview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Sizes itself to the height of the page at currentPagePosition, not the tallest page.
 */
public class WrappingViewPager extends ViewPager {

    private int currentPagePosition;
    /**
     * -1 means no page height has been captured yet, so the incoming spec is used.
     */
    private int previousHeightSpec = -1;

    public WrappingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > 0 && getCurrentItem() == currentPagePosition) {
            // take the current selected page and measure itself
            View pager = findViewWithTag("monthview" + currentPagePosition);
            // A height of 0 means the page has not been measured yet, so its last captured height
            // is kept.
            if (pager != null && pager.getMeasuredHeight() > 0) {
                // measure the page with unrestricted height and
                // use its height as the exact height of the pager
                pager.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(pager.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
                previousHeightSpec = heightMeasureSpec;
            }
        }
        if (previousHeightSpec > -1) {
            // The captured height is reused, so the pager keeps its height while the current item
            // differs from currentPagePosition.
            super.onMeasure(widthMeasureSpec, previousHeightSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Call this after a page change so the pager resizes to that page.
     */
    public void reMeasureCurrentPage(int pagePosition) {
        currentPagePosition = pagePosition;
        // request layout so that the new size can be adjusted accordingly
        requestLayout();
    }
}
