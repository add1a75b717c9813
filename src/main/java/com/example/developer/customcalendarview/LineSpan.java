/*
 * Draws a horizontal bar above or below a day's text line as a line background span, centred on
 * half the line width and sized by lengthRatio and thickness. The paint's color is changed only
 * for the bar and restored afterwards.
 */
package com.example.developer.customcalendarview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

/**
 * Draw a line span for a given day.
 */
public class LineSpan implements LineBackgroundSpan {
    public enum SpanPosition {
        TOP, BOTTOM
    }

    public static final SpanPosition DEFAULT_POSITION = SpanPosition.BOTTOM;

    private final int thickness;
    /**
     * Fraction of the line width that the bar spans; 1 means the full width.
     */
    private final float lengthRatio;
    private final int color;
    private final SpanPosition position;

    public LineSpan(int color) {
        this(color, DEFAULT_POSITION);
    }

    public LineSpan(int color, SpanPosition position) {
        // Defaults to a 1px thickness and the full length.
        this(color, position, 1, 1);
    }

    public LineSpan(int color, SpanPosition position, int thickness, float lengthRatio) {
        this.color = color;
        this.position = position;
        this.thickness = thickness;
        this.lengthRatio = lengthRatio;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint,
                               int left, int right,
                               int top, int baseline, int bottom,
                               CharSequence text,
                               int start, int end, int lineNumber) {
        final int oldColor = paint.getColor();
        // A color of 0 keeps the paint's current color; the old color is restored after drawing
        // because the same paint draws the text.
        if (color != 0) {
            paint.setColor(color);
        }

        float startYPoint = 0;
        float endYPoint = 0;
        int lineLength = right - left;
        float lienLengthToSet = lineLength * lengthRatio;
        // Integer division happens before widening, so a 45px line gives a middle of 22. With a
        // width of 40 and a ratio of 0.5, the bar runs from x 10 to 30.
        float middle = lineLength / 2;
        float startXPoint = middle - lienLengthToSet / 2;
        float endXPoint = middle + lienLengthToSet / 2;

        switch (position) {
            case TOP:
                // An 8px gap separates the bar from the text: TOP spans top-(thickness+8) to
                // top-8, and BOTTOM spans bottom+8 to bottom+8+thickness.
                startYPoint = top - (thickness + 8);
                endYPoint = top - 8;
                break;
            case BOTTOM:
                startYPoint = bottom + 8;
                endYPoint = bottom + 8 + thickness;
                break;
        }

        canvas.drawRect(startXPoint, startYPoint, endXPoint, endYPoint, paint);

        paint.setColor(oldColor);
    }
}
