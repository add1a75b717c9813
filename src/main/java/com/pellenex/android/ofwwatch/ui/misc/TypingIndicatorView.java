/*
 * A LinearLayout whose child views act as typing dots. showIndicator makes it visible and, on its
 * next layout pass, starts AnimationHelper.pulsateViews on every child present at that moment.
 * hideIndicator fades the whole view out over 300 ms, then clears the children's animations, hides
 * the view and notifies the optional TypingIndicatorListener. Detaching from the window also
 * clears the children's animations, so pulses do not outlive the view.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.pellenex.android.ofwwatch.core.util.AnimationHelper;

import java.util.ArrayList;
import java.util.List;

public class TypingIndicatorView extends LinearLayout {

    public TypingIndicatorView(Context context) {
        super(context);
    }

    public TypingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDetachedFromWindow() {
        // Stops child animations before detaching from the window.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.clearAnimation();
        }

        super.onDetachedFromWindow();
    }

    public void showIndicator() {
        setVisibility(View.VISIBLE);

        // Start pulsating the child dots once they have been laid out
        addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removing itself limits pulsing to one layout pass per call, but each call adds a
                // new listener, so calls made before a layout pass each start a pulse.
                removeOnLayoutChangeListener(this);
                List<View> indicatorViews = new ArrayList<>();
                for (int i = 0; i < getChildCount(); i++) {
                    indicatorViews.add(getChildAt(i));
                }
                // The listener has no effect; the numeric arguments are passed unchanged to
                // AnimationHelper.
                AnimationHelper.pulsateViews(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }, 400L, 4.2f, 4.2f, indicatorViews);
            }
        });


    }

    public void hideIndicator(final TypingIndicatorListener typingIndicatorListener) {

        AnimationHelper.fadeOut(this, 300L, new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs only after the fade ends, so the dots keep pulsing while the view fades.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.clearAnimation();
                }

                // GONE takes the view out of layout; clearing its own animation drops the finished
                // fade.
                setVisibility(View.GONE);
                clearAnimation();

                if (typingIndicatorListener != null) {
                    typingIndicatorListener.onHideIndicator();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

    }

    public interface TypingIndicatorListener {
        void onHideIndicator();
    }
}
