package com.pellenex.android.ofwwatch.util;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves a view along an arc (a quadratic curve bending up between its start and end points).
 * Before each step its listener may size it from the current view, through initialize.
 */
public class ArcTranslateAnimation extends Animation {

  private final float fromX;
  private final float toX;
  private final float fromY;
  private final float toY;
  private OnApplyingTransformationListener listener;

  public ArcTranslateAnimation(float fromX, float toX, float fromY, float toY,
      OnApplyingTransformationListener listener) {
    this.fromX = fromX;
    this.toX = toX;
    this.fromY = fromY;
    this.toY = toY;
    this.listener = listener;
  }

  @Override protected void applyTransformation(float t, Transformation transformation) {
    if (listener != null) listener.onPreApplyTransformation(this);
    // The control point sits above the higher end, halfway across.
    float controlX = (fromX + toX) / 2f;
    float controlY = Math.min(fromY, toY) - Math.abs(toX - fromX) / 2f;
    float u = 1 - t;
    float x = u * u * fromX + 2 * u * t * controlX + t * t * toX;
    float y = u * u * fromY + 2 * u * t * controlY + t * t * toY;
    transformation.getMatrix().setTranslate(x, y);
  }

  public interface OnApplyingTransformationListener {
    void onPreApplyTransformation(ArcTranslateAnimation animation);
  }
}
