/*
 * Extends ScaleAnimation so callers can freeze it part way. pause() sets a flag. While that flag
 * is set, each frame of getTransformation moves the start time forward, so the elapsed time stays
 * at the value measured on the first paused frame. resume() clears the flag and the animation
 * carries on from that point. Listeners hear only real changes of state, because repeated pause or
 * resume calls return early.
 */
package com.pellenex.android.ofwwatch.util;

import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

/**
 * A ScaleAnimation that can be paused and resumed: while paused it holds its current scale. Each
 * pause and resume is reported to its listener.
 */
public class PauseableScaleAnimation extends ScaleAnimation {

  /**
   * The elapsed time captured on the first frame after pause(); zero means it is not captured yet.
   */
  private long elapsedAtPause;
  private boolean paused;
  private OnAnimationPausedListener pausedListener;
  private OnAnimationResumedListener resumedListener;

  public PauseableScaleAnimation(float fromX, float toX, float fromY, float toY, int pivotXType,
      float pivotXValue, int pivotYType, float pivotYValue) {
    super(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
  }

  @Override public boolean getTransformation(long currentTime, Transformation outTransformation,
      float scale) {
    if (paused && elapsedAtPause == 0) {
      elapsedAtPause = currentTime - getStartTime();
    }
    if (paused) {
      // Shifting the start time keeps the animation where it was paused.
      setStartTime(currentTime - elapsedAtPause);
    }
    return super.getTransformation(currentTime, outTransformation, scale);
  }

  public void pause() {
    if (paused) return;
    // Resetting to zero makes the next frame measure the elapsed time again: a frame at start +
    // 300 ms stores 300, and later frames keep that offset.
    elapsedAtPause = 0;
    paused = true;
    if (pausedListener != null) pausedListener.onAnimationPaused(this);
  }

  public void resume() {
    if (!paused) return;
    paused = false;
    if (resumedListener != null) resumedListener.onAnimationResumed(this);
  }

  public void setOnAnimationPausedListener(OnAnimationPausedListener listener) {
    this.pausedListener = listener;
  }

  public void setOnAnimationResumedListener(OnAnimationResumedListener listener) {
    this.resumedListener = listener;
  }

  public interface OnAnimationPausedListener {
    void onAnimationPaused(PauseableScaleAnimation animation);
  }

  public interface OnAnimationResumedListener {
    void onAnimationResumed(PauseableScaleAnimation animation);
  }
}
