/*
 * A frame layout that hosts the More tab's screens and acts as a Tab. It gets its presenter from
 * the context's Mortar scope, registers with it after inflation, and on detach saves the flow
 * history before releasing it. showScreen sets entry animations for a first screen or one that
 * follows an empty screen, then lets a ScreenConductor swap the children. Back presses reach the
 * current CoreLayout before the flow, and reset returns the tab to its first screen.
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

public class MoreTabView extends FrameLayout implements CanShowScreen<Blueprint>, Tab {

    private final ScreenConductor<Blueprint> screenMaestro;

    @Inject MoreTab.Presenter presenter;

    public MoreTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection must come before the takeView call in onFinishInflate, which dereferences
        // presenter.
        Mortar.inject(context, this);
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
        // Choose transition animation depending on old and new blueprint
        if (oldScreen == null || oldScreen instanceof EmptyScreen) {
            // Only a missing or empty old screen changes the animations. An empty new screen gets
            // four empty ids, and any other screen gets empty ids in the first two slots and
            // slides in the last two; all other cases keep whatever transitions the screen already
            // carries.
            if (screen instanceof EmptyScreen)
                ((TransitionScreen) screen).setTransitions(new int[]{R.animator.empty, R.animator.empty, R.animator.empty, R.animator.empty});
            else
                ((TransitionScreen) screen).setTransitions(new int[]{R.animator.empty, R.animator.empty, R.animator.slide_in_left, R.animator.slide_out_right});
        }

        screenMaestro.showScreen(screen, oldScreen, direction);
    }

    public boolean onBackPressed() {
        return (getChildCount() > 0 && getChildAt(0) instanceof CoreLayout && ((CoreLayout) getChildAt(0)).onBackPressed()) ? true : presenter.getFlow().goBack();
    }

    @Override
    public void onViewFocused() {
        if (getChildCount() > 0 && getChildAt(0) instanceof CoreLayout) {
            ((CoreLayout) getChildAt(0)).onViewFocussed();
        }
    }

    @Override
    public void reset() {
        // Delegates to the presenter, which leaves the stack alone when a MoreScreen is already
        // current.
        presenter.showFirstScreen();
    }
}
