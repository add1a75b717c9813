/*
 * Shows three buttons, each of which hands the presenter a fixed category key. Mortar injects the
 * presenter in the constructor, and ButterKnife binds the clicks after inflation. The view is
 * attached to the presenter once inflated and detached when it leaves the window.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby.ofwnearbycategory;

import android.content.Context;
import android.util.AttributeSet;

import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.R;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.OnClick;
import mortar.Mortar;

/**
 * Asks which OFWs of a place to look at: those living near it, working near it, or checked in at
 * it.
 */
public class OfwNearbyCategoryView extends CoreLayout {

    @Inject OfwNearbyCategoryScreen.Presenter presenter;

    public OfwNearbyCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection runs here so that presenter is already set when onFinishInflate calls
        // takeView.
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs the generated injector, which binds the three click handlers below.
        ButterKnife.inject(this);
        presenter.takeView(this);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This pairs with takeView in onFinishInflate, so the presenter stops calling into a view
        // that has been removed.
        presenter.dropView(this);
    }

    @Override
    public void onViewFocussed() {
        super.onViewFocussed();
        presenter.onViewFocused();
    }

    @OnClick(R.id.category_home)
    void onHomeClick() {
        presenter.DirectoryCategory("home");
    }

    @OnClick(R.id.category_work)
    void onWorkClick() {
        presenter.DirectoryCategory("work");
    }

    @OnClick(R.id.category_place)
    void onPlaceClick() {
        // The key for this button is "google_place", not "place".
        presenter.DirectoryCategory("google_place");
    }
}
