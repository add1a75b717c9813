/*
 * Square header cell that shows a weekday name. Its text size starts from the default day size
 * scaled by customTextSizeRatio. Once measured, the text grows to 20% of the width times that
 * ratio if that is larger. setTextSizeRatio applies the ratio at once and reruns the posted
 * adjustment.
 */
package com.example.developer.customcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class MonthDayOfWeekItemView extends SquareRelativeLayout {

    private static final float TEXT_SIZE_RATIO = 0.2f;

    protected TextView dayOfWeekTextView;

    /**
     * Multiplier on the text size; 1 leaves the default.
     */
    private float customTextSizeRatio = 1.0f;

    public MonthDayOfWeekItemView(Context context) {
        super(context);
    }

    public MonthDayOfWeekItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonthDayOfWeekItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dayOfWeekTextView = (TextView)findViewById(R.id.day_of_week);

        adjust();
    }

    public void bindTo(String item) {
        dayOfWeekTextView.setText(item);
    }

    public void setTextColor(int textColor) {
        dayOfWeekTextView.setTextColor(textColor);
    }

    /**
     * Needs the view inflated, because it uses dayOfWeekTextView. With a 30px default and a ratio
     * of 0.8, the text is set to 24px now; at a 200px width, adjust then sets 40 × 0.8 = 32px.
     */
    public void setTextSizeRatio(float ratio) {
        customTextSizeRatio = ratio;

        float defaultTextSize = getResources().getDimensionPixelSize(R.dimen.cv_default_day_text_size) * customTextSizeRatio;
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX.
        dayOfWeekTextView.setTextSize(0, defaultTextSize);
        adjust();
    }

    private void adjust() {
        post(new Runnable() {
            @Override
            public void run() {
                float defaultTextSize = getResources().getDimensionPixelSize(R.dimen.cv_default_day_text_size) * customTextSizeRatio;
                float currentDefaultTextSizeRatio = defaultTextSize / getMeasuredWidth();

                if (currentDefaultTextSizeRatio < TEXT_SIZE_RATIO) {
                    float newTextSize = getMeasuredWidth() * TEXT_SIZE_RATIO;
                    // Scale the text size by the custom text size ratio
                    newTextSize *= customTextSizeRatio;
                    dayOfWeekTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                }

                // Sets the height to the width so the header cell stays square.
                if (getMeasuredWidth() != getMeasuredHeight()) {
                    getLayoutParams().height = getMeasuredWidth();
                    requestLayout();
                }
            }
        });
    }

}
