/*
 * A fling listener that reports horizontal swipes longer than 120 px, going faster than 200 px/s,
 * to a SwipeAction.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.view.GestureDetector;
import android.view.MotionEvent;

import timber.log.Timber;

/**
 * Gesture Listener for transitioning between ViewFlipper views using a swiping gesture.
 */

public class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {

    /**
     * Raw pixels, not scaled for screen density.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    public interface SwipeAction {

        void rightToLeft();

        void leftToRight();
    }

    private final SwipeAction swipeAction;

    public SwipeGestureDetector(final SwipeAction swipeAction) {
        this.swipeAction = swipeAction;

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            // A down at x=400 and an up at x=250 move 150 px leftward; with velocityX -900 this
            // counts as right to left.
            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                // Right to left
                swipeAction.rightToLeft();
                return true;
            } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                // Left to right
                swipeAction.leftToRight();
                return true;
            }
        } catch (Exception e) {
            // Any exception, including one from the SwipeAction callback, is logged and the fling
            // is reported as unhandled.
            Timber.w(e, "Error in view flipper onFling event.");
        }

        return false;
    }

}
