// Stand-in for com.gc.materialdesign (navasmdc MaterialDesign library): not served; a plain replacement
// of the members this app calls, written from the callers.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A spinning (indeterminate) circular progress indicator. */
public class ProgressBarCircularIndeterminate extends ProgressBar {

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
