/*
 * Hosts the Profile tab's flow through FlowOwnerView, which reaches the injected presenter via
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
 * Container of the (legacy) Profile tab's flow: shows its current screen.
 */
public class ProfileTabView extends FlowOwnerView {

    @Inject ProfileTab.Presenter presenter;

    public ProfileTabView(Context context, AttributeSet attrs) {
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
