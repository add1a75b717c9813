/*
 * Animates a view's height by writing into its layout params on each frame, moving linearly from
 * the height passed to initialize toward the target.
 */
package com.pellenex.android.ofwwatch.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's height from its height when initialized to the target height.
 */
public class ResizeHeightAnimation extends Animation {

  private final View view;
  private final int targetHeight;
  private int startHeight;

  public ResizeHeightAnimation(View view, int targetHeight) {
    this.view = view;
    this.targetHeight = targetHeight;
  }

  @Override public void initialize(int width, int height, int parentWidth, int parentHeight) {
    super.initialize(width, height, parentWidth, parentHeight);
    // Captured here, so the start is the view's height when the animation is initialized, not when
    // it was built.
    startHeight = height;
  }

  @Override protected void applyTransformation(float interpolatedTime, Transformation t) {
    // Example: start 100, target 300 and interpolated time 0.25 give 150; the cast truncates.
    view.getLayoutParams().height = (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
    view.requestLayout();
  }

  @Override public boolean willChangeBounds() {
    return true;
  }
}
