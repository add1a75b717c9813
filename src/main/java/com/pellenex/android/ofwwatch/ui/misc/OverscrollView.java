package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView whose flings can be slowed down (setSlowEffect), so a chat-like page scrolls
 * gently.
 */
public class OverscrollView extends ScrollView {

    private static final int SLOW_FACTOR = 2;

    private boolean slowEffect;

    public OverscrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlowEffect(boolean slowEffect) {
        this.slowEffect = slowEffect;
    }

    @Override public void fling(int velocityY) {
        super.fling(slowEffect ? velocityY / SLOW_FACTOR : velocityY);
    }
}
