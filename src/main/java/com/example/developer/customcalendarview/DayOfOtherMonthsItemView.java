/*
 * Cell for a day outside the shown month in the grid. It binds the day number into its TextView
 * and implements DayView so decorators can restyle it. After measurement it only enlarges the text
 * and leaves the height to the layout. bindTo must run before addSpan, which rebuilds the number
 * as spanned text.
 */
package com.example.developer.customcalendarview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class DayOfOtherMonthsItemView extends SquareRelativeLayout implements DayView {

    private static final float TEXT_SIZE_RATIO = 0.2f;

    protected TextView dayTextView;
    private CalendarDay day;

    public DayOfOtherMonthsItemView(Context context) {
        super(context);
    }

    public DayOfOtherMonthsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayOfOtherMonthsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Runs after layout so getMeasuredWidth is valid. The text becomes 20% of the width only
        // when the default size is smaller than that; for example, a 30px default at a 200px width
        // becomes 40px.
        post(new Runnable() {
            @Override
            public void run() {
                float defaultTextSize = getResources().getDimensionPixelSize(R.dimen.cv_default_day_text_size);
                float currentDefaultTextSizeRatio = defaultTextSize / getMeasuredWidth();

                if (currentDefaultTextSizeRatio < TEXT_SIZE_RATIO) {
                    dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getMeasuredWidth() * TEXT_SIZE_RATIO);
                }
            }
        });
    }

    @Override
    public void addSpan(Object span) {
        // Replaces the text with a new copy that carries a single span, so earlier spans are lost.
        String text = String.valueOf(day.getDay());
        SpannableString ss = new SpannableString(text);
        ss.setSpan(span, 0, ss.length(), 0);
        dayTextView.setText(ss);
    }

    @Override
    public void setBackgroundDecoration(Drawable drawable) {
        // API 16 and later use setBackground; older versions use setBackgroundDrawable.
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

    /**
     * Same effect as setTextColor.
     */
    public void setDayTextColor(int color) {
        dayTextView.setTextColor(color);
    }
}
