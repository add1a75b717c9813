// Stand-in for com.gc.materialdesign (navasmdc MaterialDesign library): not served; a plain replacement
// of the members this app calls, written from the callers.
package com.gc.materialdesign.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A clickable box with a centred label (android:text, android:textColor of the layout).
 */
public abstract class Button extends RelativeLayout {

    protected final TextView textButton;

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
        textButton = new TextView(context);
        textButton.setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[] { android.R.attr.text, android.R.attr.textColor });
        CharSequence text = a.getText(0);
        if (text != null) textButton.setText(text);
        if (a.hasValue(1)) textButton.setTextColor(a.getColor(1, 0xff000000));
        a.recycle();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(textButton, params);
    }

    public TextView getTextView() {
        return textButton;
    }

    public void setText(String text) {
        textButton.setText(text);
    }

    public String getText() {
        return textButton.getText().toString();
    }

    @Override public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textButton.setEnabled(enabled);
        textButton.setAlpha(enabled ? 1f : 0.5f);
    }
}
