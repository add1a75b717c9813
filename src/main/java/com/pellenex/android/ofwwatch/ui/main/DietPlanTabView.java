/*
 * Hosts the DietPlan tab's flow through FlowOwnerView, which reaches the injected presenter via
 * getPresenter. On leaving the window it first has the presenter save the flow history, then lets
 * the superclass finish the detach.
 */
package com.pellenex.android.ofwwatch.ui.main;

import android.content.Context;
import android.util.AttributeSet;

import com.pellenex.android.ofwwatch.core.util.FlowOwner;
import com.pellenex.android.ofwwatch.core.util.FlowOwnerView;

import javax.inject.Inject;

/**
 * Container of the (legacy) DietPlan tab's flow: shows its current screen.
 */
public class DietPlanTabView extends FlowOwnerView {

    @Inject DietPlanTab.Presenter presenter;

    public DietPlanTabView(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }

    @Override
    protected FlowOwner<?, ?> getPresenter() {
        return presenter;
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.saveHistoryBundle();
        super.onDetachedFromWindow();
    }
}
