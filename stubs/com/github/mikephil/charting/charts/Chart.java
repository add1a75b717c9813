// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API): not served; a plain
// replacement of the members this app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A plain chart view: it keeps the data it is given, its offsets and its texts, draws the data
 * through drawData, or the no-data text when there is none, and reports single taps.
 */
public abstract class Chart<T> extends View {

    protected T data;
    protected String noDataText = "No chart data available.";
    protected String description = "Description";
    protected final Legend legend = new Legend();
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected float[] customOffsets;
    protected float extraLeftOffset;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnChartGestureListener gestureListener;
    private final GestureDetector gestureDetector;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onChartSingleTapped(e);
                }
                return true;
            }
        });
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    /**
     * The description is stored but never drawn, while MPAndroidChart writes it on the chart. The
     * legend is likewise never drawn here.
     */
    public void setDescription(String desc) {
        description = desc;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        customOffsets = new float[]{left, top, right, bottom};
        viewPortHandler.setOffsets(left, top, right, bottom);
        invalidate();
    }

    /**
     * Once custom offsets are removed, every offset falls back to 0. MPAndroidChart instead
     * computes offsets again to make room for axes and legend.
     */
    public void resetViewPortOffsets() {
        customOffsets = null;
        invalidate();
    }

    /**
     * The offset is added as pixels, while MPAndroidChart takes this value in dp.
     */
    public void setExtraLeftOffset(float offset) {
        extraLeftOffset = offset;
    }

    /**
     * Only single taps reach the listener here. MPAndroidChart also reports long presses, double
     * taps and flings.
     */
    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    protected float offsetLeft() {
        return (customOffsets != null ? customOffsets[0] : 0f) + extraLeftOffset;
    }

    protected float offsetTop() {
        return customOffsets != null ? customOffsets[1] : 0f;
    }

    protected float offsetRight() {
        return customOffsets != null ? customOffsets[2] : 0f;
    }

    protected float offsetBottom() {
        return customOffsets != null ? customOffsets[3] : 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            if (noDataText != null && !noDataText.isEmpty()) {
                canvas.drawText(noDataText, getPaddingLeft(), getHeight() / 2f, textPaint);
            }
            return;
        }
        drawData(canvas);
    }

    protected abstract void drawData(Canvas canvas);
}
