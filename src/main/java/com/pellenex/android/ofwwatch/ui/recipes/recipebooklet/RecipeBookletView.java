/*
 * Layout that shows a swipeable pager of TransitionScreens above an ad view and is driven by
 * RecipeBookletScreen.Presenter. The constructor injects the presenter from the Mortar scope of
 * its context. onFinishInflate binds the views, wires the listener and adapter, and only then
 * hands the view to the presenter, which later fills the pager through addScreen. Selecting a page
 * reports it to the presenter, and detaching from the window releases the view.
 */
package com.pellenex.android.ofwwatch.ui.recipes.recipebooklet;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.ui.misc.ScreenPagerAdapter;
import com.pellenex.android.ofwwatch.ui.misc.ScreenViewPager;

import javax.inject.Inject;

import mortar.Mortar;

public class RecipeBookletView extends CoreLayout {

    @InjectView(R.id.adView)
    PublisherAdView adView;
    @InjectView(R.id.recipe_pager)
    ScreenViewPager recipeViewPager;

    ScreenPagerAdapter<TransitionScreen> screenPagerAdapter;

    @Inject
    RecipeBookletScreen.Presenter presenter;

    public RecipeBookletView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection must happen here because onFinishInflate already relies on the presenter
        // field.
        Mortar.inject(getContext(), this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come first, since recipeViewPager is null until this call.
        ButterKnife.inject(this);

        // The listener field is assigned by its initializer during construction, so it is non-null
        // here.
        recipeViewPager.addOnPageChangeListener(onPageChangeListener);
        screenPagerAdapter = new ScreenPagerAdapter<>(getContext());
        recipeViewPager.setAdapter(screenPagerAdapter);

        // Called last so the presenter receives a view whose adapter is already in place.
        presenter.takeView(this);
    }

    @Override public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override protected void onDetachedFromWindow() {
        // The presenter lets go of the view before the superclass runs its own detach handling.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Also fires when an ancestor becomes visible, because changedView may be any view up the
        // hierarchy.
        if (visibility == View.VISIBLE) {
            presenter.onViewFocused();
        }
    }

    public void addScreen(TransitionScreen... screens) {
        screenPagerAdapter.addScreen(screens);
        // Jumps to the position stored by the presenter without animation, for example straight to
        // page 3 on return.
        recipeViewPager.setCurrentItem(presenter.getPosition(), false);
        if (presenter.getPosition() == 0) {
            // The first page gets no page-selected callback, so mark it
            // as done here.
            presenter.saveAsDone(0);
            presenter.setHeart(0);
            // Triggering the listener by hand also sends trackPage(0), and it repeats saveAsDone
            // and setHeart for page 0.
            onPageChangeListener.onPageSelected(0);
        }
    }

    /**
     * Inserts at the given index without moving the current page.
     */
    public void addScreen(int position, TransitionScreen screen) {
        screenPagerAdapter.addScreen(position, screen);
    }

    // == Getters ======================================================================================================
    public int getCurrentPosition() {
        return recipeViewPager.getCurrentItem();
    }

    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override public void onPageSelected(int position) {
            // Reporting is skipped when the position equals the adapter's page count.
            if (position != screenPagerAdapter.getCount()) {
                presenter.saveAsDone(position);
                presenter.setHeart(position);
                presenter.trackPage(position);
                Handler handler = new Handler();

                handler.postDelayed(new Runnable() {
                    @Override public void run() {
                    }
                }, 1000);

            }
        }

        @Override public void onPageScrollStateChanged(int state) {

        }
    };
}
