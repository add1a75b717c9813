/*
 * A ViewFlipper that stacks screens, builds each one's view in its own child Mortar scope, and
 * animates moves between them. putScreen creates the scope and view and appends them to the child
 * list and to the screens list, which stay index-aligned. destroyScreen removes a screen from both
 * lists and destroys its scope. Back handling first offers the event to the shown CoreLayout, then
 * steps to the previous child and can destroy the one it left. Detaching from the window destroys
 * every screen.
 */
package com.pellenex.android.ofwwatch.ui.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.util.AnimationHelper;
import com.pellenex.android.ofwwatch.ui.misc.ScreenViewFlipper;

import flow.Layouts;

import java.util.ArrayList;
import java.util.List;

import mortar.Mortar;
import mortar.MortarScope;

public class CarePlanItemViewFlipper extends ViewFlipper {
    /**
     * Kept in the same order as the child views, so one index names the same screen in both.
     */
    private final List<TransitionScreen> screens = new ArrayList<>();
    ScreenViewFlipper.ScreenViewListener screenViewListener;

    private boolean isAttached;
    /**
     * The default that goBack() with no argument passes on.
     */
    private boolean destroyOnBack = false;

    public CarePlanItemViewFlipper(Context context) {
        super(context);
    }

    public CarePlanItemViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScreenViewListener(ScreenViewFlipper.ScreenViewListener screenViewListener) {
        this.screenViewListener = screenViewListener;
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
    }

    @Override protected void onDetachedFromWindow() {
        isAttached = false;
        // Index 0 is destroyed until none remain, so each child scope is destroyed along with its
        // view.
        while (getChildCount() > 0) {
            destroyScreen(0);
        }

        super.onDetachedFromWindow();
    }

    @Override public void setDisplayedChild(int whichChild) {
        // Animations are set before the switch because super.setDisplayedChild plays them; the
        // current index still holds the old child here.
        setupAnimations(getDisplayedChild(), whichChild);

        super.setDisplayedChild(whichChild);
        if (screenViewListener != null) screenViewListener.onViewSelected(whichChild);

        // After the switch, the newly shown CoreLayout is told it has focus.
        View view = getChildAt(getDisplayedChild());
        if (view instanceof CoreLayout) {
            ((CoreLayout) view).onViewFocussed();
        }
    }

    public void setDestroyOnBack(boolean destroyOnBack) {
        this.destroyOnBack = destroyOnBack;
    }

    public void putScreen(TransitionScreen screen) {
        putScreen(screen, true);
    }

    public void putScreen(TransitionScreen screen, boolean showImmediately) {
        isAttached = true;

        MortarScope myScope = Mortar.getScope(getContext());
        // requireChild returns the child scope for this screen, creating it if needed; the view is
        // built from a context of that scope.
        MortarScope newChildScope = myScope.requireChild(screen);
        Context childContext = newChildScope.createContext(getContext());
        View newChild = Layouts.createView(childContext, screen);

        addView(newChild);
        screens.add(screen);

        // The new screen is the last child, so showing it means moving to getChildCount() - 1.
        if (showImmediately) showScreenAt(getChildCount() - 1);
    }

    public void showScreenAt(int index) {
        // An index out of range is ignored; with no children, every index is.
        if (index < 0 || index > getChildCount() - 1) return;

        setDisplayedChild(index);
    }

    public boolean goBack() {
        return goBack(destroyOnBack);
    }

    public boolean goBack(boolean destroyScreen) {
        boolean result = false;

        // Returns false when there are no screens, so the caller can handle back itself.
        if (getChildCount() == 0) return result;

        if (viewBackPressed()) {
            result = true;
        } else if (getDisplayedChild() != 0) {
            showPrevious();

            // After showPrevious the shown index has dropped by one, so +1 is the screen just
            // left; going from 2 to 1 destroys screen 2.
            if (destroyScreen) destroyScreen(getDisplayedChild() + 1);

            result = true;
        }

        return result;
    }

    private boolean viewBackPressed() {
        View view = getChildAt(getDisplayedChild());
        // Views that are not a CoreLayout never consume back.
        return (view instanceof CoreLayout) ? ((CoreLayout) view).onBackPressed() : false;
    }

    public void destroyScreen(int index) {
        View view = getChildAt(index);

        MortarScope myScope = Mortar.getScope(getContext());
        MortarScope childScope = Mortar.getScope(view.getContext());

        // remove(int) removes by position, matching the child view at the same index.
        screens.remove(index);
        myScope.destroyChild(childScope);

        removeView(view);
    }

    private void setupAnimations(int oldIndex, int newIndex) {
        // There is no animation for a single child, an unchanged index, or a move from -1 to 0.
        if (getChildCount() == 1 || newIndex == oldIndex || (newIndex == 0 && oldIndex == -1)) {
            setInAnimation(null);
            setOutAnimation(null);
        } else if (oldIndex < newIndex) {
            // Moving forward slides the new screen in from the right; moving back uses the
            // mirrored pair.
            setInAnimation(AnimationHelper.inFromRightAnimation());
            setOutAnimation(AnimationHelper.outToLeftAnimation());
        } else {
            setInAnimation(AnimationHelper.inFromLeftAnimation());
            setOutAnimation(AnimationHelper.outToRightAnimation());
        }
    }

    public List<TransitionScreen> getScreens() {
        return screens;
    }

    public boolean hasNext() {
        return getDisplayedChild() < getChildCount() - 1;
    }

    public boolean hasPrevious() {
        return getDisplayedChild() > 0;
    }
}
