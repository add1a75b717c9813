package com.pellenex.android.ofwwatch.ui.about;

import android.content.Context;
import android.util.AttributeSet;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * The page about the app's founder: a photo and her story (all in the layout).
 */
public class AboutMyrnaPadillaView extends CoreLayout {

    @Inject AboutMyrnaPadillaScreen.Presenter presenter;

    public AboutMyrnaPadillaView(Context context, AttributeSet attrs) {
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
}
