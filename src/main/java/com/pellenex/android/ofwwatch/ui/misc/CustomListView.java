package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that survives an adapter changing under it during layout (it logs and skips that
 * layout pass instead of crashing).
 */
public class CustomListView extends ListView {

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void layoutChildren() {
        try {
            super.layoutChildren();
        } catch (IllegalStateException e) {
            timber.log.Timber.w(e, "Error laying out list");
        }
    }
}
