/*
 * Overrides only setEnabled, pairing the enabled state with full opacity and the disabled state
 * with 40% opacity.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.util.AttributeSet;

import com.gc.materialdesign.views.ButtonFloat;

/**
 * Round icon button that looks faded while disabled.
 */
public class CustomButtonFloat extends ButtonFloat {

    public CustomButtonFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Alpha covers the whole view, icon and background alike.
        setAlpha(enabled ? 1f : 0.4f);
    }
}
