package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * EditText that shows a fixed prefix (such as a country's dialling code) before what is typed.
 * The prefix is drawn, not part of the text.
 */
public class PrefixedEditText extends AppCompatEditText {

    private String prefix;
    private final int originalLeftPadding;

    public PrefixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        originalLeftPadding = getPaddingLeft();
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
        int prefixWidth = prefix == null ? 0 : (int) getPaint().measureText(prefix);
        setPadding(originalLeftPadding + prefixWidth, getPaddingTop(), getPaddingRight(),
                getPaddingBottom());
        invalidate();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (prefix != null) {
            getPaint().setColor(getCurrentTextColor());
            canvas.drawText(prefix, originalLeftPadding + getScrollX(), getLineBounds(0, null), getPaint());
        }
    }
}
