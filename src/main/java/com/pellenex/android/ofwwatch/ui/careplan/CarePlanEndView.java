/*
 * Holds no child views of its own. It injects its presenter in the constructor, attaches to it
 * after inflation and detaches from it when removed from the window.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.content.Context;
import android.util.AttributeSet;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * The page shown when a care plan has ended.
 */
public class CarePlanEndView extends CoreLayout {

    @Inject
    CarePlanEndScreen.Presenter presenter;

    public CarePlanEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection must run here, before onFinishInflate calls takeView on the presenter.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }
}
