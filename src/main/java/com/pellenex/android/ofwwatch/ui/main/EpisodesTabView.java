/*
 * A frame layout that hosts the episodes tab's screen stack. The constructor injects the presenter
 * from the context's Mortar scope and builds a conductor that swaps this view's children. After
 * inflation the view hands itself to the presenter, and on detach it saves the flow history before
 * releasing itself. showScreen chooses transition animations and then delegates to the conductor,
 * while back presses go to the current child first and then to the flow.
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
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen;
import com.pellenex.android.ofwwatch.ui.dialogue.EmptyScreen;
import com.pellenex.android.ofwwatch.util.NoIdOverwriteScreenConductor;

import flow.Flow;

import javax.inject.Inject;

import mortar.Blueprint;
import mortar.Mortar;

public class EpisodesTabView extends FrameLayout implements CanShowScreen<Blueprint> {

    private final NoIdOverwriteScreenConductor<Blueprint> screenMaestro;
    
    @Inject EpisodesTab.Presenter presenter;

    public EpisodesTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection comes first so presenter is set before onFinishInflate dereferences it.
        Mortar.inject(context, this);
        screenMaestro = new NoIdOverwriteScreenConductor<Blueprint>(context, this);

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

        // History is saved before dropView, while this view is still the presenter's view.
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
            // When there is no old screen or the old one is empty, an empty new screen gets four
            // empty animations and any other screen gets empty ids in the first two slots and
            // slides in the last two; the cast requires that screen to be a TransitionScreen.
            if (screen instanceof EmptyScreen)
                ((TransitionScreen) screen).setTransitions(new int[]{R.animator.empty, R.animator.empty, R.animator.empty, R.animator.empty});
            else
                ((TransitionScreen) screen).setTransitions(new int[]{R.animator.empty, R.animator.empty, R.animator.slide_in_left, R.animator.slide_out_right});
        } else if (screen instanceof CarePlanBookletScreen) {
            ((CarePlanBookletScreen) screen).setTransitions(new int[]{R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right});
        }

        screenMaestro.showScreen(screen, oldScreen, direction);
    }

    public boolean onBackPressed() {
        // Returns true when the first child is a CoreLayout that handled the press; otherwise it
        // returns the result of the flow's goBack.
        return (getChildCount() > 0 && getChildAt(0) instanceof CoreLayout && ((CoreLayout) getChildAt(0)).onBackPressed()) ? true : presenter.getFlow().goBack();
    }

    public void onViewFocused() {
        if (getChildCount() > 0 && getChildAt(0) instanceof CoreLayout) {
            ((CoreLayout) getChildAt(0)).onViewFocussed();
        }
    }
}
