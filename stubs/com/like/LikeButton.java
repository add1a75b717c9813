// Stand-in for LikeButton (com.like): not served; a plain replacement of the members this app
// calls, written from its callers. A tap toggles the liked state and tells the OnLikeListener;
// the heart is drawn as a filled or an outlined circle.
package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LikeButton extends View implements View.OnClickListener {

    private boolean liked;
    private OnLikeListener onLikeListener;
    private OnClickListener outsideClickListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnClickListener(this);
        paint.setStrokeWidth(4f);
    }

    public void setLiked(Boolean status) {
        liked = status != null && status;
        invalidate();
    }

    public boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.onLikeListener = likeListener;
    }

    /**
     * A click listener set from outside replaces the toggle, as the app uses it to handle the tap
     * itself.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        outsideClickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (outsideClickListener != null) {
            outsideClickListener.onClick(v);
            return;
        }
        liked = !liked;
        invalidate();
        if (onLikeListener != null) {
            if (liked) {
                onLikeListener.liked(this);
            } else {
                onLikeListener.unLiked(this);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.rgb(0xE0, 0x24, 0x4C));
        paint.setStyle(liked ? Paint.Style.FILL : Paint.Style.STROKE);
        float r = Math.min(getWidth(), getHeight()) / 2f - 4f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.max(r, 1f), paint);
    }
}
