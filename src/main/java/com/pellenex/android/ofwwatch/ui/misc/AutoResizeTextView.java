/*
 * After every layout, the view fits its text to its content box. Starting from the size it had at
 * construction, it lowers the size one pixel at a time until a StaticLayout of the text at the
 * content width is no taller than the content height, or the 8 sp floor is reached. It then
 * applies that size in pixels if it differs from the current one.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * TextView that shrinks its text size (down to a floor) until the text fits its box.
 */
public class AutoResizeTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE_SP = 8;

    /**
     * The upper limit, in pixels, taken from the XML or theme size at construction.
     */
    private final float maxTextSize;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // With no room or no text, the current size is kept.
        if (width <= 0 || height <= 0 || getText().length() == 0) return;

        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        // A copy, so trial sizes never change the paint the view draws with.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        // Example: from 48 px with a floor of 24 px (8 sp at density 3), at most 24 sizes are
        // tried; a non-whole start can end just under the floor.
        while (size > minSize && textHeight(paint, size, width) > height) {
            size -= 1;
        }
        // setTextSize triggers another layout, and this check ends the cycle once the size stops
        // changing.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private int textHeight(TextPaint paint, float size, int width) {
        paint.setTextSize(size);
        StaticLayout layout = new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        return layout.getHeight();
    }
}
