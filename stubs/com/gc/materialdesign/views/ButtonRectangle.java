// Stand-in for com.gc.materialdesign (navasmdc MaterialDesign library): not served; a plain replacement
// of the members this app calls, written from the callers.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;

/** A text button on a filled rectangle (its background). */
public class ButtonRectangle extends Button {

    public ButtonRectangle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
