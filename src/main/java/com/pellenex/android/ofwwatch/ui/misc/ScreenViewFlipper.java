/*
 * Adds two callbacks to ViewFlipper's child switching. After any setDisplayedChild, the listener
 * hears the new index and a CoreLayout child is told it has focus. After showPrevious, the
 * listener also hears of the back step, and with destroyOnBack set the child left behind is
 * removed.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.pellenex.android.ofwwatch.core.CoreLayout;

/**
 * ViewFlipper of screen views that tells a listener which child is shown and, going back, can
 * drop the page it leaves.
 */
public class ScreenViewFlipper extends ViewFlipper {

    private ScreenViewListener screenViewListener;
    private boolean destroyOnBack;

    public ScreenViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScreenViewListener(ScreenViewListener screenViewListener) {
        this.screenViewListener = screenViewListener;
    }

    public void setDestroyOnBack(boolean destroyOnBack) {
        this.destroyOnBack = destroyOnBack;
    }

    @Override public void setDisplayedChild(int whichChild) {
        super.setDisplayedChild(whichChild);
        // Reports getDisplayedChild rather than whichChild, because ViewFlipper wraps an
        // out-of-range index around.
        if (screenViewListener != null) screenViewListener.onViewSelected(getDisplayedChild());
        View view = getChildAt(getDisplayedChild());
        if (view instanceof CoreLayout) {
            ((CoreLayout) view).onViewFocussed();
        }
    }

    @Override public void showPrevious() {
        int left = getDisplayedChild();
        super.showPrevious();
        if (screenViewListener != null) screenViewListener.onShowPrevious();
        // The child is removed only when the index went down. Stepping back from child 0 wraps to
        // the last child, and in that case nothing is removed.
        if (destroyOnBack && left > getDisplayedChild()) {
            removeViewAt(left);
        }
    }

    public interface ScreenViewListener {
        void onShowPrevious();

        void onViewSelected(int position);
    }
}
