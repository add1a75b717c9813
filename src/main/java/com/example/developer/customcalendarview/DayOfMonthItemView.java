/*
 * Square cell for a day of the shown month. After inflation it finds its day TextView and, once
 * measured, scales the text and forces the height to the width. bindTo must run before addSpan,
 * because the span is applied to the bound day's number. It implements DayView so decorators can
 * restyle it.
 */
package com.example.developer.customcalendarview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class DayOfMonthItemView extends SquareRelativeLayout implements DayView {

    private static final float TEXT_SIZE_RATIO = 0.2f;

    protected TextView dayTextView;
    /**
     * Set by bindTo and read by addSpan.
     */
    private CalendarDay day;

    public DayOfMonthItemView(Context context) {
        super(context);
    }

    public DayOfMonthItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayOfMonthItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dayTextView = (TextView)findViewById(R.id.day);

        adjust();
    }

    public void bindTo(CalendarDay item) {
        dayTextView.setText(String.valueOf(item.getDay()));
        day = item;
    }

    private void adjust() {
        // Posted so it runs after layout, when the measured width is known. With a 30px default
        // and a 200px width the ratio is 0.15, below 0.2, so the text becomes 40px; at a 100px
        // width the ratio is 0.3 and the text stays. A zero width gives an infinite ratio, so
        // there is no resize.
        post(new Runnable() {
            @Override
            public void run() {
                float defaultTextSize = getResources().getDimensionPixelSize(R.dimen.cv_default_day_text_size);
                float currentDefaultTextSizeRatio = defaultTextSize / getMeasuredWidth();

                if (currentDefaultTextSizeRatio < TEXT_SIZE_RATIO) {
                    dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getMeasuredWidth() * TEXT_SIZE_RATIO);
                }

                // Makes the cell square by setting the height to the width and requesting a new
                // layout.
                if (getMeasuredWidth() != getMeasuredHeight()) {
                    getLayoutParams().height = getMeasuredWidth();
                    requestLayout();
                }
            }
        });
    }

    @Override
    public void addSpan(Object span) {
        // Builds a fresh SpannableString on each call, so a second addSpan replaces the first span
        // rather than stacking on it.
        String text = String.valueOf(day.getDay());
        SpannableString ss = new SpannableString(text);
        ss.setSpan(span, 0, ss.length(), 0);
        dayTextView.setText(ss);
    }

    @Override
    public void setBackgroundDecoration(Drawable drawable) {
        // setBackground exists from API 16; older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void setTextColor(int color) {
        dayTextView.setTextColor(color);
    }

    public void setDayTextColor(int color) {
        dayTextView.setTextColor(color);
    }

}
