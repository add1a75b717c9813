package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.gc.materialdesign.views.ButtonFlat;

/**
 * Flat button whose label can be moved to the left edge (for a label with a leading icon).
 */
public class CustomButtonFlat extends ButtonFlat {

    public CustomButtonFlat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void alignLeft() {
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) getTextView().getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        getTextView().setLayoutParams(params);
        getTextView().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }
}
