// Stand-in for com.gc.materialdesign (navasmdc MaterialDesign library): not served; a plain replacement
// of the members this app calls, written from the callers.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A clickable layout (the library draws a ripple on touch; this one does not). */
public class LayoutRipple extends RelativeLayout {

    public LayoutRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
