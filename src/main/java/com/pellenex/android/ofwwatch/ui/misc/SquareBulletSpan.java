/*
 * Reserves bulletSize plus gapWidth of leading margin on every line of the paragraph, but draws a
 * square only on the line where the span starts. Wrapped lines therefore stay indented without a
 * bullet.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

/**
 * Bullet span that draws a filled square of the given size and colour before the first line.
 */
public class SquareBulletSpan implements LeadingMarginSpan {

    private final int bulletSize;
    private final int gapWidth;
    private final int color;

    public SquareBulletSpan(int bulletSize, int gapWidth, int color) {
        this.bulletSize = bulletSize;
        this.gapWidth = gapWidth;
        this.color = color;
    }

    @Override public int getLeadingMargin(boolean first) {
        return bulletSize + gapWidth;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        // The margin is drawn for every line the span covers, and matching the span start to the
        // line start picks out the first one. The cast requires the text to be Spanned.
        if (((Spanned) text).getSpanStart(this) != start) return;
        // The paint is shared with the text, so its style and colour are restored after drawing.
        Paint.Style oldStyle = p.getStyle();
        int oldColor = p.getColor();
        p.setStyle(Paint.Style.FILL);
        p.setColor(color);
        float centerY = (top + bottom) / 2f;
        float left = x;
        // dir is -1 in right-to-left paragraphs, so the square extends leftward from x; min and
        // max keep the rectangle ordered either way.
        float right = x + dir * bulletSize;
        c.drawRect(Math.min(left, right), centerY - bulletSize / 2f, Math.max(left, right),
                centerY + bulletSize / 2f, p);
        p.setColor(oldColor);
        p.setStyle(oldStyle);
    }
}
