/*
 * Builds layered oval backgrounds for day cells; the shorter overloads pass zeros for the stroke
 * and padding parts.
 */
package com.example.developer.customcalendarview;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class Drawables {

    public enum Shape {
        RECTANGLE, CIRCLE
    }

    public static Drawable createOvalDrawable(int backgroundColor) {
        return createOvalDrawable(backgroundColor, 0, 0, 0, 0);
    }

    public static Drawable createOvalDrawable(int backgroundColor, int paddingColor, int paddingSize) {
        return createOvalDrawable(backgroundColor, 0, 0, paddingColor, paddingSize);
    }

    public static Drawable createOvalDrawable(int backgroundColor, int strokeColor, int strokeSize, int paddingColor, int paddingSize) {
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.OVAL);
        backgroundDrawable.setCornerRadii(new float[] { 0, 0, 0, 0, 0, 0, 0, 0 });
        backgroundDrawable.setColor(backgroundColor);
        // The shorter overloads pass a width of 0, which draws no stroke.
        backgroundDrawable.setStroke(strokeSize, strokeColor);

        // Bottom layer: an oval in paddingColor whose padding makes LayerDrawable inset the next
        // layer by paddingSize on each side, leaving a ring of that color; for example, a
        // paddingSize of 4 gives a 4px ring.
        ShapeDrawable s = new ShapeDrawable(new OvalShape());
        s.getPaint().setColor(paddingColor);
        s.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);

        // Array order sets drawing order: s is drawn first, underneath, and the filled oval on
        // top.
        Drawable[] layers = {s, backgroundDrawable};

        LayerDrawable layerDrawable = new LayerDrawable(layers);

        return layerDrawable;
    }
}
