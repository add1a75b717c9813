package com.pellenex.android.ofwwatch.ui.applets;

import android.content.Context;
import android.util.AttributeSet;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * The applets screen's view: its toolbar is handed to the presenter on load.
 */
public class AppletsView extends CoreLayout {

    @Inject AppletsScreen.Presenter presenter;

    public AppletsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        presenter.takeView(this);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.dropView(this);
    }
}
