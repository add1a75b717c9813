package com.pellenex.android.ofwwatch.ui.misc;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

/**
 * A HorizontalScrollView-like pager whose height follows the current page's content.
 */
public class WrappingHackyViewPager extends HackyViewPager {

    public static final String CHILD_TAG_PREFIX = "wrapping_hacky_child_tag";

    public WrappingHackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (getAdapter() != null) {
            // Wrap the pager's height to the current page's content
            int height = 0;
            // Pages must carry a String tag of the prefix plus their index, for example
            // "wrapping_hacky_child_tag2" for page 2.
            View child = findViewWithTag(CHILD_TAG_PREFIX + getCurrentItem());
            if (child != null) {
                // An unspecified height lets the page report its natural height for the pager's
                // width.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = child.getMeasuredHeight();
                // Only on API 16 is the height raised to the pager's minimum height.
                boolean isJellyBean = Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN;
                if (isJellyBean && height < getMinimumHeight()) {
                    height = getMinimumHeight();
                }
            }

            // If no page has the matching tag, the pager is measured at exactly zero height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
