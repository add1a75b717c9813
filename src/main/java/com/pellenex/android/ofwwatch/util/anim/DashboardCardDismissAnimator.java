/*
 * Dismiss animation for a dashboard card that flips the view half a turn about its vertical axis
 * with an accelerate-decelerate interpolator.
 */
package com.pellenex.android.ofwwatch.util.anim;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class DashboardCardDismissAnimator extends BaseViewAnimator {

  @Override
  public void prepare(View target) {
    DisplayMetrics metrics = target.getContext().getResources().getDisplayMetrics();
    final float viewTop = target.getTop() + target.getHeight();

    final float screenMiddle = metrics.heightPixels / 2;

    final float drop = viewTop + screenMiddle;
    final float sideDrop = target.getHeight() * 0.25f;

    getAnimatorAgent().setInterpolator(new AccelerateDecelerateInterpolator());

    // Rotating from 0 to 180 degrees on rotationY flips the card so that its back faces the
    // viewer.
    getAnimatorAgent().play(ObjectAnimator.ofFloat(target, "rotationY", 0f, 180f));
  }
}
