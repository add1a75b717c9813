package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;

/**
 * TextView that, when its text wraps, shrinks its width to its widest line instead of keeping
 * the full available width (so chat bubbles hug their text).
 */
public class TrueWrapWidthTextView extends AppCompatTextView {

    public TrueWrapWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        if (layout != null && layout.getLineCount() > 1
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            float maxLineWidth = 0;
            for (int i = 0; i < layout.getLineCount(); i++) {
                maxLineWidth = Math.max(maxLineWidth, layout.getLineWidth(i));
            }
            int width = (int) Math.ceil(maxLineWidth) + getCompoundPaddingLeft() + getCompoundPaddingRight();
            if (width < getMeasuredWidth()) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), heightMeasureSpec);
            }
        }
    }
}
