package com.example.developer.customcalendarview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

/**
 * Draw a dot as background span for a given day.
 */
public class DotSpan implements LineBackgroundSpan {
    /**
     * Radius in canvas pixels. It also sets how far TOP and BOTTOM dots sit outside the line.
     */
    public static final float DEFAULT_RADIUS = 3;

    public enum SpanPosition {
        CENTER, TOP_CENTER, BOTTOM_CENTER, TOP_RIGHT, BOTTOM_RIGHT, TOP_LEFT, BOTTOM_LEFT
    }

    public static final SpanPosition DEFAULT_POSITION = SpanPosition.BOTTOM_CENTER;

    private final float radius;
    private final int color;
    private final SpanPosition position;

    /**
     * Create a span to draw a dot of the default radius in the default position.
     *
     * @param color The dot color
     */
    public DotSpan(int color) {
        this.position = DotSpan.DEFAULT_POSITION;
        this.radius = DEFAULT_RADIUS;
        this.color = color;
    }

    /**
     * Create a span to draw a dot of a particular radius in the default position.
     *
     * @param color  The dot color
     * @param radius The dot radius
     */
    public DotSpan(int color, float radius) {
        this.position = DotSpan.DEFAULT_POSITION;
        this.radius = radius;
        this.color = color;
    }

    /**
     * Create a span to draw a dot of a particular radius in the defined position.
     *
     * @param color    The dot color, or 0 for the default color
     * @param radius   The dot radius
     * @param position The position for the dot
     */
    public DotSpan(int color, float radius, SpanPosition position) {
        this.position = position;
        this.radius = radius;
        this.color = color;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint,
                                 int left, int right,
                                 int top, int baseline, int bottom,
                                 CharSequence text,
                                 int start, int end, int lineNumber) {
        final int oldColor = paint.getColor();
        // A color of 0 keeps the paint's current color, which is the text color, so a fully
        // transparent dot cannot be requested.
        if (color != 0) {
            paint.setColor(color);
        }

        float cx = 0;
        float cy = 0;
        // A null position from the three-argument constructor throws NullPointerException here.
        switch (position) {
            case CENTER:
                // Integer division runs before widening to float: left 0 and right 45 give cx 22,
                // not 22.5.
                cx = (left + right) / 2;
                cy = (top + bottom) / 2;
                break;
            case TOP_CENTER:
                cx = (left + right) / 2;
                // TOP positions put the whole dot above the line's top and BOTTOM positions put it
                // below the bottom, so the cell needs spare room there.
                cy = top - radius;
                break;
            case BOTTOM_CENTER:
                cx = (left + right) / 2;
                cy = bottom + radius;
                break;
            case TOP_RIGHT:
                // Corner positions inset the centre by the radius so the dot touches, but does not
                // cross, the side edge.
                cx = right - radius;
                cy = top - radius;
                break;
            case BOTTOM_RIGHT:
                cx = right - radius;
                cy = bottom + radius;
                break;
            case TOP_LEFT:
                cx = left + radius;
                cy = top - radius;
                break;
            case BOTTOM_LEFT:
                cx = left + radius;
                cy = bottom + radius;
                break;
        }

        canvas.drawCircle(cx, cy, radius, paint);

        // The paint is shared with text drawing, so its color is restored to keep later text
        // unaffected.
        paint.setColor(oldColor);
    }
}
