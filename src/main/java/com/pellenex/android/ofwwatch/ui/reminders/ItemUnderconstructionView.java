/*
 * A FrameLayout that only passes context and attributes to its parent and adds no behaviour.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ItemUnderconstructionView extends FrameLayout {

    public ItemUnderconstructionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
