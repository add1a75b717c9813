// Stand-in for com.github.mmin18:realtimeblurview: not served; a plain replacement of the members
// this app calls, written from the callers. It draws a frosted (translucent white) overlay instead
// of blurring what lies behind it.
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {

    private static final int OVERLAY_COLOR = 0xCCFFFFFF;

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(OVERLAY_COLOR);
    }
}
