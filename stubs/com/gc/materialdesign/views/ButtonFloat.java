// Stand-in for com.gc.materialdesign (navasmdc MaterialDesign library): not served; a plain replacement
// of the members this app calls, written from the callers.
package com.gc.materialdesign.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A round icon button: the icon is android:src of the layout or setDrawableIcon.
 */
public class ButtonFloat extends RelativeLayout {

    protected final ImageView icon;

    public ButtonFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.src });
        Drawable drawable = a.getDrawable(0);
        a.recycle();
        if (drawable != null) icon.setImageDrawable(drawable);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(icon, params);
    }

    public void setDrawableIcon(Drawable drawableIcon) {
        icon.setImageDrawable(drawableIcon);
    }

    /** The library's touch ripple colour; this stand-in draws no ripple. */
    public void setRippleColor(int rippleColor) {
    }
}
