package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager without predictive item animations, which break when the adapter adds items
 * at both ends while scrolling.
 */
public class NonPredictiveAnimationsLayoutManager extends LinearLayoutManager {

    public NonPredictiveAnimationsLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
