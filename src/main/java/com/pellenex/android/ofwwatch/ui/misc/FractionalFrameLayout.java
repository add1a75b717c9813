package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that can be moved by a fraction of its own size, so that object animators
 * (propertyName "xFraction" / "yFraction") can slide a screen in and out whatever its size.
 */
public class FractionalFrameLayout extends FrameLayout {

    private float xFraction;
    private float yFraction;

    public FractionalFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getXFraction() {
        return xFraction;
    }

    public void setXFraction(float xFraction) {
        this.xFraction = xFraction;
        int width = getWidth();
        setTranslationX(width > 0 ? xFraction * width : 0);
    }

    public float getYFraction() {
        return yFraction;
    }

    public void setYFraction(float yFraction) {
        this.yFraction = yFraction;
        int height = getHeight();
        setTranslationY(height > 0 ? yFraction * height : 0);
    }
}
