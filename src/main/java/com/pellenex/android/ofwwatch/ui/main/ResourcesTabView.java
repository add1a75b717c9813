/*
 * Hosts the Resources tab's flow on a plain FrameLayout. Each screen change arrives in showScreen,
 * which may set transitions before handing the change to a ScreenConductor given this view. Back
 * presses go first to the shown CoreLayout screen and otherwise to the flow. Focusing the tab
 * notifies the shown screen and the presenter, and reset asks the presenter for the first screen.
 * On detach the flow history is saved before the view is dropped.
 */
package com.pellenex.android.ofwwatch.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.util.CanShowScreen;
import com.pellenex.android.ofwwatch.core.util.ScreenConductor;
import com.pellenex.android.ofwwatch.ui.Tab;
import com.pellenex.android.ofwwatch.ui.dialogue.EmptyScreen;

import flow.Flow;

import javax.inject.Inject;

import mortar.Blueprint;
import mortar.Mortar;

/**
 * Tab container for the Resources flow. Child 0 is the screen currently shown.
 */
public class ResourcesTabView extends FrameLayout implements CanShowScreen<Blueprint>, Tab {

    private final ScreenConductor<Blueprint> screenMaestro;

    @Inject ResourcesTab.Presenter presenter;

    public ResourcesTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
        // The conductor is created after injection and is given this view as the place to show
        // screens.
        screenMaestro = new ScreenConductor<Blueprint>(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.saveHistoryBundle();
        presenter.dropView(this);
    }

    public Flow getFlow() {
        return presenter.getFlow();
    }

    @Override
    public void showScreen(Blueprint screen, Blueprint oldScreen, Flow.Direction direction) {
        // With nothing shown before, or only the empty screen, entering gets no animation. An
        // empty screen gets all four transitions empty; any other screen gets empty for the first
        // two and slides for the last two. The screen must be a TransitionScreen for these casts.
        if (oldScreen == null || oldScreen instanceof EmptyScreen) {
            if (screen instanceof EmptyScreen)
                ((TransitionScreen) screen).setTransitions(new int[]{R.animator.empty, R.animator.empty, R.animator.empty, R.animator.empty});
            else
                ((TransitionScreen) screen).setTransitions(new int[]{R.animator.empty, R.animator.empty, R.animator.slide_in_left, R.animator.slide_out_right});
        }

        screenMaestro.showScreen(screen, oldScreen, direction);
    }

    public boolean onBackPressed() {
        // Returns true when the shown CoreLayout screen consumes the press; otherwise returns the
        // result of the flow's goBack.
        return (getChildCount() > 0 && getChildAt(0) instanceof CoreLayout && ((CoreLayout) getChildAt(0)).onBackPressed()) ? true : presenter.getFlow().goBack();
    }

    @Override
    public void onViewFocused() {
        // Only child 0 is told, and only when it is a CoreLayout; the presenter is told either
        // way.
        if (getChildCount() > 0 && getChildAt(0) instanceof CoreLayout) {
            ((CoreLayout) getChildAt(0)).onViewFocussed();
        }
        presenter.onTabSelected();
    }

    @Override
    public void reset() {
        presenter.showFirstScreen();
    }
}
