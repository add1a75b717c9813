// Stand-in for com.gc.materialdesign (navasmdc MaterialDesign library): not served; a plain replacement
// of the members this app calls, written from the callers.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;

/** An icon button without a round background. */
public class ButtonIcon extends ButtonFloat {

    public ButtonIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
