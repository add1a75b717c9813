/*
 * Takes the injected presenter for its lifetime. Mortar injects from the context's scope in the
 * constructor, the view is taken when inflation finishes, and it is dropped when it leaves the
 * window.
 */
package com.pellenex.android.ofwwatch.ui.directory.end;

import android.content.Context;
import android.util.AttributeSet;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * The end page of a booklet: the presenter only tracks that it was seen.
 */
public class DirectoryEndView extends CoreLayout {

    @Inject DirectoryEndScreen.Presenter presenter;

    public DirectoryEndView(Context context, AttributeSet attrs) {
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
