/*
 * Hosts a paged booklet of directory screens. The presenter is injected in the constructor and is
 * handed the view once inflation has bound the pager and ad view; it then feeds screens in through
 * addScreen and moves between pages with gotoPage. Each page selection marks that position done,
 * tracks it, and sets the left and right arrows on the matching DirectoryItemView. A shared
 * preference read at inflation decides whether arrows are shown at all, and the presenter is
 * detached when the view leaves the window.
 */
package com.pellenex.android.ofwwatch.ui.directory.directoryBooklet;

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

public class DirectoryBookletView extends CoreLayout {
    @InjectView(R.id.recipe_pager)
    ScreenViewPager recipeViewPager;
    /**
     * Loaded from the all_list_swipe preference in onFinishInflate; while it is true, every page
     * gets both arrows hidden.
     */
    public Boolean isSwipe = false;
    @Inject
    DirectoryBookletScreen.Presenter presenter;
    @InjectView(R.id.adView)
    PublisherAdView adView;
    ScreenPagerAdapter<TransitionScreen> screenPagerAdapter;
    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (!isSwipe) {
                // Stores true under all_list_swipe on each selection while the field is false;
                // this call does not change isSwipe, so arrows keep following the else branch
                // until the view is inflated again.
                presenter.saveSharedPrefIsSwipe("all_list_swipe", true);
            }

            if (position != screenPagerAdapter.getCount()) {
                presenter.saveAsDone(position);
                presenter.trackPage(position);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1000);

                // Pages are found by a tag equal to the screen's Mortar scope name; the result is
                // null when the pager has not created that page's view yet, and then no arrows are
                // set.
                View recipeView = recipeViewPager.findViewWithTag(screenPagerAdapter.getItem(position).getMortarScopeName());

                if (recipeView != null) {
                    if (recipeView instanceof DirectoryItemView) {
                        if (isSwipe) {
                            ((DirectoryItemView) recipeView).setNavigationIndicatorArrows(false, false);
                        } else {
                            // A single page shows no arrows, the first shows only the right one,
                            // the last only the left one, and any other page shows both; with 3
                            // pages, position 0 gives (false, true), 1 gives (true, true) and 2
                            // gives (true, false).
                            if (screenPagerAdapter.getCount() == 1) {
                                ((DirectoryItemView) recipeView).setNavigationIndicatorArrows(false, false);
                            } else {
                                if (position == 0) {
                                    ((DirectoryItemView) recipeView).setNavigationIndicatorArrows(false, true);
                                } else if (position == screenPagerAdapter.getCount() - 1) {
                                    ((DirectoryItemView) recipeView).setNavigationIndicatorArrows(true, false);
                                } else {
                                    ((DirectoryItemView) recipeView).setNavigationIndicatorArrows(true, true);
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    public DirectoryBookletView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills presenter here, before onFinishInflate reads the preference through it.
        Mortar.inject(getContext(), this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are bound before the pager is used, and takeView comes last because the presenter
        // may call addScreen, which needs screenPagerAdapter to exist.
        ButterKnife.inject(this);
        isSwipe = presenter.getSharedPrefIsSwipe("all_list_swipe");
        recipeViewPager.addOnPageChangeListener(onPageChangeListener);
        screenPagerAdapter = new ScreenPagerAdapter<>(getContext());
        recipeViewPager.setAdapter(screenPagerAdapter);
        presenter.takeView(this);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the presenter's hold on this view before the superclass handles the detach.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // Notifies the presenter each time this view becomes visible; onViewFocussed below
            // forwards the same event.
            presenter.onViewFocused();
        }
    }

    public void addScreen(TransitionScreen... screen) {
        screenPagerAdapter.addScreen(screen);

        // Jumps without animation to the presenter's stored position. For position 0 the listener
        // is called directly, so the first page is marked done, tracked and given its arrows.
        recipeViewPager.setCurrentItem(presenter.getPosition(), false);
        if (presenter.getPosition() == 0) {
            presenter.saveAsDone(0);
            onPageChangeListener.onPageSelected(0);
        }
    }

    @Override
    public void onViewFocussed() {
        super.onViewFocussed();
        presenter.onViewFocused();
    }

    public void addScreen(int position, TransitionScreen screen) {
        // Inserts one screen at the given index instead of appending, and leaves the current page
        // unchanged.
        screenPagerAdapter.addScreen(position, screen);
    }

    public void gotoPage(int position) {
        // Uses the single-argument setCurrentItem, unlike the jump in addScreen; a page change
        // still reaches onPageChangeListener.
        recipeViewPager.setCurrentItem(position);
    }

    public int getCurrentPosition() {
        return recipeViewPager.getCurrentItem();
    }
}
