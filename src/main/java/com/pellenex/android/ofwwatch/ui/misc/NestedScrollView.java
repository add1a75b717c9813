package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The support library's NestedScrollView under the name the item content layouts use.
 */
public class NestedScrollView extends android.support.v4.widget.NestedScrollView {

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
