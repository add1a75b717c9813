package com.pellenex.android.ofwwatch.ui.underconstruction;

import android.content.Context;
import android.util.AttributeSet;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * Placeholder page for a part of the app that is not built yet: its title and a notice.
 */
public class UnderConstructionView extends CoreLayout {

    @Inject UnderConstructionScreen.Presenter presenter;

    public UnderConstructionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        presenter.takeView(this);
    }

    @Override protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override public void onViewFocussed() {
        super.onViewFocussed();
        presenter.setActionBar();
    }
}
