/*
 * Registers with its presenter after inflation, drops it on detach, and passes focus events on to
 * presenter.onViewFocused.
 */
package com.pellenex.android.ofwwatch.ui.providers;

import android.content.Context;
import android.util.AttributeSet;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * The providers screen's view: on focus the presenter sets the shared action bar's title again.
 */
public class ProvidersView extends CoreLayout {

    @Inject ProvidersScreen.Presenter presenter;

    public ProvidersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injected in the constructor so the presenter exists by onFinishInflate.
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        presenter.takeView(this);
    }

    @Override protected void onDetachedFromWindow() {
        // Here the superclass runs first and the view is dropped after it.
        super.onDetachedFromWindow();
        presenter.dropView(this);
    }

    @Override
    public void onViewFocussed() {
        super.onViewFocussed();
        // The presenter is told after the superclass has handled the focus.
        presenter.onViewFocused();
    }
}
