// Stand-in for com.allenliu.badgeview (BadgeView): not served; a plain replacement of the members
// this app calls.
package com.allenliu.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A small count drawn over a corner of another view. bind puts the target view and the badge
 * together in a frame that takes the target's place in its parent.
 */
public class BadgeView extends View {

    /** setShape: a rounded rectangle or a circle. */
    public static final int SHAPE_RECTANGLE = 0;
    public static final int SHAPE_CIRCLE = 1;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int widthDp = 16;
    private int heightDp = 16;
    private int badgeGravity = Gravity.TOP | Gravity.RIGHT;
    private int shape = SHAPE_CIRCLE;
    private String text = "";

    public BadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(0xFFE53935);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(sp(10));
    }

    public BadgeView setBadgeCount(int count) {
        text = String.valueOf(count);
        setVisibility(count > 0 ? VISIBLE : GONE);
        invalidate();
        return this;
    }

    public String getBadgeText() {
        return text;
    }

    public BadgeView setWidthAndHeight(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        applyLayout();
        return this;
    }

    public BadgeView setBadgeBackground(int color) {
        backgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    public BadgeView setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
        return this;
    }

    public BadgeView setTextSize(int sizeSp) {
        textPaint.setTextSize(sp(sizeSp));
        invalidate();
        return this;
    }

    public BadgeView setBadgeGravity(int gravity) {
        this.badgeGravity = gravity;
        applyLayout();
        return this;
    }

    public BadgeView setShape(int shape) {
        this.shape = shape;
        invalidate();
        return this;
    }

    /**
     * Shows this badge over the target: the target's place in its parent goes to a frame holding
     * the target and the badge.
     */
    public BadgeView bind(View target) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(this);
            parent.addView(frame, index, params);
            applyLayout();
        }
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        if (shape == SHAPE_CIRCLE) {
            canvas.drawOval(bounds, backgroundPaint);
        } else {
            canvas.drawRoundRect(bounds, sp(4), sp(4), backgroundPaint);
        }
        float y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, bounds.centerX(), y, textPaint);
    }

    private void applyLayout() {
        setLayoutParams(new FrameLayout.LayoutParams(dp(widthDp), dp(heightDp), badgeGravity));
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
