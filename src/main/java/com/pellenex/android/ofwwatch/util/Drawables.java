/*
 * Builds round drawables in code: a white oval sits under an oval filled with the given colour and
 * optional stroke. The result shows a thin white ring around the coloured circle.
 */
package com.pellenex.android.ofwwatch.util;

import android.graphics.Color;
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
    // A border colour of 0 is fully transparent and a stroke width of 0 draws no stroke, so only
    // the fill and the white rim show.
    return createOvalDrawable(backgroundColor, 0, 0);
  }

  public static Drawable createOvalDrawable(int backgroundColor, int borderColor, int borderSize) {
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setShape(GradientDrawable.OVAL);
    float[] radii = {0, 0, 0, 0, 0, 0, 0, 0};
    gradientDrawable.setCornerRadii(radii);
    gradientDrawable.setColor(backgroundColor);
    gradientDrawable.setStroke(borderSize, borderColor);

    ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
    shapeDrawable.getPaint().setColor(Color.WHITE);
    // LayerDrawable insets each later layer by the padding of the layers before it. This puts the
    // coloured oval 4 px inside the white one and leaves a 4 px white rim.
    shapeDrawable.setPadding(4, 4, 4, 4);

    // Layers are drawn in array order, so the white oval is at the bottom and the coloured oval is
    // on top.
    Drawable[] layers = {shapeDrawable, gradientDrawable};
    return new LayerDrawable(layers);
  }
}
