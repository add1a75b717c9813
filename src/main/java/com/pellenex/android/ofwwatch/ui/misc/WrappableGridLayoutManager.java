package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * GridLayoutManager that lets its RecyclerView wrap the height of all its rows (as a grid inside a
 * scrolling page), without scrolling of its own.
 */
public class WrappableGridLayoutManager extends GridLayoutManager {

    public WrappableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }

    @Override public boolean canScrollVertically() {
        return false;
    }
}
