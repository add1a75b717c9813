// Stand-in for com.gc.materialdesign (navasmdc MaterialDesign library): not served; a plain replacement
// of the members this app calls, written from the callers.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;

/** A text button without a background of its own. */
public class ButtonFlat extends Button {

    public ButtonFlat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
