/*
 * Static helpers that build or load view animations and start them on a given view, plus a
 * callback interface for animation ends. Most slide and fade methods follow the same steps: load
 * an XML animation resource, reset it, override its duration and sometimes its interpolator, clear
 * any animation on the view, then start the new one. They do nothing when the resource loads as
 * null, and the slide methods also do nothing when the view is null. Four factory methods return
 * unstarted horizontal translations sized relative to the parent. The pulsate, padding and
 * text-expansion methods drive a pausable scale animation or property animators instead, and
 * several report completion through OnAnimationEndListener.
 */
package com.pellenex.android.ofwwatch.core.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.util.PauseableScaleAnimation;

import java.util.ArrayList;
import java.util.List;

public class AnimationHelper {
  /**
   * Moves the view in from one parent width to the right: the X offset goes from +1.0 to 0.0 of
   * the parent width while Y stays 0, over 350 ms with acceleration. The caller must start the
   * returned animation.
   */
  public static Animation inFromRightAnimation() {

    Animation inFromRight = new TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
        Animation.RELATIVE_TO_PARENT, 0.0f);
    inFromRight.setDuration(350);
    inFromRight.setInterpolator(new AccelerateInterpolator());
    return inFromRight;
  }

  /**
   * Mirror of the entry slide: X goes from 0.0 to -1.0 parent widths, so the view ends fully past
   * the left edge.
   */
  public static Animation outToLeftAnimation() {
    Animation outtoLeft = new TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
        Animation.RELATIVE_TO_PARENT, 0.0f);
    outtoLeft.setDuration(350);
    outtoLeft.setInterpolator(new AccelerateInterpolator());
    return outtoLeft;
  }

  /**
   * Enters from one parent width to the left, ending at its resting place.
   */
  public static Animation inFromLeftAnimation() {
    Animation inFromLeft = new TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
        Animation.RELATIVE_TO_PARENT, 0.0f);
    inFromLeft.setDuration(350);
    inFromLeft.setInterpolator(new AccelerateInterpolator());
    return inFromLeft;
  }

  /**
   * Exits to the right, ending one parent width past the right edge.
   */
  public static Animation outToRightAnimation() {
    Animation outtoRight = new TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
        Animation.RELATIVE_TO_PARENT, 0.0f);
    outtoRight.setDuration(350);
    outtoRight.setInterpolator(new AccelerateInterpolator());
    return outtoRight;
  }


  /**
   * The listener is attached as given and visibility is left untouched, unlike the overload below.
   * When the resource or view is null, nothing runs and the listener is never called.
   */
  public static void slideDownToInvisibility(Context context, View view, long animationLength,
                                             Animation.AnimationListener listener) {
    final Animation slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down_to_invisibility);

    if (slideDownAnimation != null && view != null) {
      slideDownAnimation.reset();
      slideDownAnimation.setAnimationListener(listener);
      slideDownAnimation.setDuration(animationLength);
      slideDownAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
      view.clearAnimation();
      view.startAnimation(slideDownAnimation);
    }

  }

  /**
   * justInvisible chooses View.INVISIBLE, which keeps the view's layout space, over View.GONE,
   * which frees it. The choice is applied only when the animation ends, and only then is the
   * optional listener called.
   */
  public static void slideDownToInvisibility(Context context, final View view, long animationLength,
                                             final boolean justInvisible, final OnAnimationEndListener listener) {
    final Animation slideDownAnimation =
        AnimationUtils.loadAnimation(context, R.anim.slide_down_to_invisibility);

    if (slideDownAnimation != null && view != null) {
      slideDownAnimation.reset();
      slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
          // Visibility is set here because a view animation only moves the drawing; without
          // fillAfter, the view would be drawn back at its resting place once the animation ends.
          view.setVisibility(justInvisible ? View.INVISIBLE : View.GONE);
          if (listener != null) {
            listener.onAnimationEnd();
          }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
      });
      slideDownAnimation.setDuration(animationLength);
      slideDownAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
      view.clearAnimation();
      view.startAnimation(slideDownAnimation);
    }

  }


  /**
   * Passes 0 so the resource's own duration is kept, since the overload overrides the duration
   * only when it is above zero.
   */
  public static void slideUpToVisibility(Context context, View view, Animation.AnimationListener listener) {
    slideUpToVisibility(context, view, 0, listener);
  }

  public static void slideUpToVisibility(Context context, View view, long animDuration, Animation.AnimationListener listener) {
    final Animation slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up_to_visibility);
    if (slideUpAnimation != null && view != null) {
      slideUpAnimation.reset();
      slideUpAnimation.setAnimationListener(listener);
      // fillAfter keeps the last frame applied after the end, so the view stays where the slide
      // left it instead of snapping back.
      slideUpAnimation.setFillAfter(true);
      if (animDuration > 0) {
        slideUpAnimation.setDuration(animDuration);
      }

      view.clearAnimation();
      view.startAnimation(slideUpAnimation);
    }
  }

  /**
   * Uses a fixed 200 ms duration.
   */
  public static void slideDownToVisibility(Context context, View view, Animation.AnimationListener listener) {
    slideDownToVisibility(context, view, 200, listener);
  }

  public static void slideDownToVisibility(Context context, View view, long duration, Animation.AnimationListener listener) {
    final Animation slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down_to_visibility);
    if (slideDownAnimation != null && view != null) {
      slideDownAnimation.reset();
      slideDownAnimation.setDuration(duration);
      slideDownAnimation.setAnimationListener(listener);
      slideDownAnimation.setInterpolator(new LinearInterpolator());
      view.clearAnimation();
      view.startAnimation(slideDownAnimation);
    }

  }

  /**
   * Uses a fixed 200 ms duration.
   */
  public static void slideUpToInvisibility(Context context, View view, Animation.AnimationListener listener) {
    slideUpToInvisibility(context, view, 200, listener);
  }

  /**
   * Keeps the resource's interpolator and neither sets fillAfter nor changes visibility, so hiding
   * the view afterwards is the listener's job.
   */
  public static void slideUpToInvisibility(Context context, View view, long duration, Animation.AnimationListener listener) {
    final Animation slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up_to_invisibility);
    if (slideUpAnimation != null && view != null) {
      slideUpAnimation.reset();
      slideUpAnimation.setDuration(duration);
      slideUpAnimation.setAnimationListener(listener);
      view.clearAnimation();
      view.startAnimation(slideUpAnimation);
    }
  }

  /**
   * The view must not be null, because its context is read before any check; only the loaded
   * animation is null-checked. A null listener is simply not attached. Visibility is not changed.
   */
  public static void fadeIn(View view, long duration, Animation.AnimationListener listener) {
    final Animation fadeAnim = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_in);
    if (fadeAnim != null) {
      fadeAnim.reset();
      fadeAnim.setDuration(duration);
      fadeAnim.setInterpolator(new AccelerateDecelerateInterpolator());
      if (listener != null) {
        fadeAnim.setAnimationListener(listener);
      }
      view.clearAnimation();
      view.startAnimation(fadeAnim);
    }
  }


  /**
   * The listener is set even when null. As with fadeIn, visibility is not changed, so the caller
   * decides what the view shows after the fade.
   */
  public static void fadeOut(View view, long duration, Animation.AnimationListener listener) {
    final Animation fadeAnim = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_out);
    if (fadeAnim != null) {
      fadeAnim.reset();
      fadeAnim.setDuration(duration);
      fadeAnim.setInterpolator(new AccelerateDecelerateInterpolator());
      fadeAnim.setAnimationListener(listener);
      view.clearAnimation();
      view.startAnimation(fadeAnim);
    }
  }


  /**
   * Returns null for a null view. Otherwise it returns the running animation so the caller can
   * stop it. The pivot is RELATIVE_TO_SELF, so 0.5 scales about the view's centre.
   */
  public static Animation pulsateView(final View view, final OnAnimationEndListener listener, float fromX, float toX,
                                      float fromY, float toY) {
    if (view == null) {
      return null;
    }

    view.clearAnimation();

    final PauseableScaleAnimation scaleAnimation = new PauseableScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    scaleAnimation.reset();
    scaleAnimation.setFillEnabled(false);
    scaleAnimation.setFillBefore(true);
    scaleAnimation.setFillAfter(true);
    scaleAnimation.setDuration(300);
    // Infinite repeats in REVERSE mode make each 300 ms pass alternate between growing and
    // shrinking, so the pulse never ends by itself; the end callback below fires only once the
    // animation is stopped from outside.
    scaleAnimation.setRepeatCount(Animation.INFINITE);
    scaleAnimation.setRepeatMode(Animation.REVERSE);
    scaleAnimation.setInterpolator(new AccelerateInterpolator());
    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

      @Override
      public void onAnimationStart(final Animation animation) {

      }

      @Override
      public void onAnimationEnd(final Animation animation) {
        if (listener != null) {
          listener.onAnimationEnd();
        }
      }

      @Override
      public void onAnimationRepeat(final Animation animation) {
      }

    });
    // Starts a pause/resume cycle: the first pause comes 3305 ms after this call; each pause
    // schedules a resume 6000 ms later, and each resume schedules the next pause 3305 ms later.
    // The view therefore pulses for about 3.3 s, rests for 6 s, and repeats.
    view.postDelayed(new Runnable() {
      @Override
      public void run() {
        scaleAnimation.pause();
      }
    }, 3305);


    scaleAnimation.setOnAnimationPausedListener(new PauseableScaleAnimation.OnAnimationPausedListener() {
      @Override
      public void onAnimationPaused(final PauseableScaleAnimation animation) {
        if (view != null) {
          view.postDelayed(new Runnable() {
            @Override
            public void run() {
              animation.resume();
            }
          }, 6000);
        }
      }
    });
    scaleAnimation.setOnAnimationResumedListener(new PauseableScaleAnimation.OnAnimationResumedListener() {
      @Override
      public void onAnimationResumed(final PauseableScaleAnimation animation) {
        if (view != null) {
          view.postDelayed(new Runnable() {
            @Override
            public void run() {
              animation.pause();
            }
          }, 3305);
        }
      }
    });


    view.startAnimation(scaleAnimation);
    return scaleAnimation;
  }

  /**
   * Builds one infinite, reversing scale animator per view and plays them together in one
   * AnimatorSet. Start delays grow by 100 ms in list order, so three views start at 0, 100 and 200
   * ms. Each animator gets only an end value, so it runs from the view's current scale to
   * scaleX/scaleY and back. An empty list starts an empty set.
   */
  public static void pulsateViews(final Animator.AnimatorListener listener, long duration, float scaleX, float scaleY,
                                  List<View> viewsList) {
    int delayVariable = 0;


    ArrayList<Animator> pulsateAnimators = new ArrayList<>();
    for (final View view : viewsList) {
      // clearAnimation only removes a view Animation, such as the scale from pulsateView; it does
      // not cancel property animators already running on this view.
      view.clearAnimation();
      PropertyValuesHolder propX = PropertyValuesHolder.ofFloat("scaleX", scaleX);
      PropertyValuesHolder propY = PropertyValuesHolder.ofFloat("scaleY", scaleY);

      ObjectAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(view, propX, propY);
      pulseAnimator.setDuration(duration);
      pulseAnimator.setStartDelay(delayVariable * 100);
      pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
      pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
      pulsateAnimators.add(pulseAnimator);
      delayVariable++;
    }
    AnimatorSet set = new AnimatorSet();
    // Because every child repeats forever, the set's end callback comes only if the set is
    // cancelled or ended from outside.
    set.addListener(listener);
    // An AnimatorSet passes its interpolator on to each child animator, so every pulse runs
    // linearly.
    set.setInterpolator(new LinearInterpolator());
    set.playTogether(pulsateAnimators);
    set.start();
  }

  /**
   * No-argument end callback used by the slide-down, pulsate and text-expansion helpers.
   */
  public interface OnAnimationEndListener {
    void onAnimationEnd();
  }

  /**
   * Animates only the top padding, from its current value to value. Each frame re-reads left,
   * right and bottom so they are kept. If the top padding already equals value, the animator still
   * runs for the full duration with no visible change.
   */
  public static void animatePaddingTopChange(final View view, long duration, int value, Animator.AnimatorListener listener) {
    ValueAnimator animator = ValueAnimator.ofInt(view.getPaddingTop(), value);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // ofInt produces Integer animated values, which matches this cast.
        view.setPadding(view.getPaddingLeft(), (Integer) valueAnimator.getAnimatedValue(),
            view.getPaddingRight(), view.getPaddingBottom());
      }
    });

    view.clearAnimation();
    animator.addListener(listener);
    animator.setDuration(duration);
    animator.start();
  }

  public static void cycleTextViewExpansion(TextView tv, int collapsedMaxLines) {
    cycleTextViewExpansion(tv, collapsedMaxLines, null);
  }

  /**
   * Toggles a TextView between collapsedMaxLines and its full line count by animating its maxLines
   * property. The full count comes from laying the text out in a StaticLayout at the view's
   * content width, which is the measured width minus left and right padding, using the view's
   * paint and line spacing.
   */
  public static void cycleTextViewExpansion(TextView tv, int collapsedMaxLines, final OnAnimationEndListener onAnimationEnd) {

    int textViewWidth = tv.getMeasuredWidth();

    // A view that has not been measured yet reports width 0. Measuring it with UNSPECIFIED specs
    // gives its unconstrained width, which is then used for the layout.
    if (textViewWidth == 0) {
      int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      tv.measure(widthMeasureSpec, heightMeasureSpec);
      textViewWidth = tv.getMeasuredWidth();
    }

    StaticLayout workingLayout = new StaticLayout(tv.getText(), tv.getPaint(), textViewWidth
        - tv.getPaddingLeft() - tv.getPaddingRight(), Layout.Alignment.ALIGN_NORMAL,
        tv.getLineSpacingMultiplier(), tv.getLineSpacingExtra(), false);

    int textLineCount = workingLayout.getLineCount();
    // Expands to the full count when maxLines currently equals collapsedMaxLines, and otherwise
    // collapses. For example, with 3 collapsed lines and 12-line text, one call animates 3 to 12
    // and the next call animates 12 back to 3.
    ObjectAnimator animation = ObjectAnimator.ofInt(tv, "maxLines",
        tv.getMaxLines() == collapsedMaxLines ? textLineCount : collapsedMaxLines);

    if (onAnimationEnd != null) {
      animation.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          if (onAnimationEnd != null) {
            onAnimationEnd.onAnimationEnd();
          }
        }
      });
    }
    // Allows 10 ms per line beyond the collapsed count, with a minimum of 50 ms. With 12 lines and
    // 3 collapsed this gives 90 ms; 6 lines give 30, which is raised to 50. Text shorter than
    // collapsedMaxLines gives a negative value, which is also raised to 50.
    int duration = (textLineCount - collapsedMaxLines) * 10;

    if (duration <= 50) {
      duration = 50;
    }
    animation.setDuration(duration).start();
  }

}
