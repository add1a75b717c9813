package com.pellenex.android.ofwwatch.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pellenex.android.ofwwatch.core.util.CanShowScreen;
import com.pellenex.android.ofwwatch.core.util.ScreenConductor;

import flow.Flow;

import javax.inject.Inject;

import mortar.Blueprint;
import mortar.Mortar;

/**
 * Container of the (legacy) DietPlan tab's flow: shows its current screen.
 */
public class DietPlanTabView extends FrameLayout implements CanShowScreen<Blueprint> {

    private final ScreenConductor<Blueprint> screenMaestro;

    @Inject DietPlanTab.Presenter presenter;

    public DietPlanTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
        screenMaestro = new ScreenConductor<Blueprint>(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.saveHistoryBundle();
        presenter.dropView(this);
    }

    @Override
    public void showScreen(Blueprint screen, Blueprint oldScreen, Flow.Direction direction) {
        screenMaestro.showScreen(screen, oldScreen, direction);
    }
}
