/*
 * Hosts a page-swiping booklet of TransitionScreen pages inside a ViewAnimator, driven by an
 * injected presenter. Mortar injects the presenter in the constructor. onFinishInflate then binds
 * the views, creates the pager adapter, reads the swipe preference, installs the page listener and
 * finally calls presenter.takeView, which onDetachedFromWindow balances with dropView. Each page
 * selection is posted. It records that the user has swiped, moves focus to the selected page, sets
 * its arrow indicators and asks the presenter to preload more pages near either end. The presenter
 * fills the pager through addPages and moves through it with goToScreen.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanContentScreen;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanContentView;
import com.pellenex.android.ofwwatch.ui.misc.ScreenPagerAdapter;
import com.pellenex.android.ofwwatch.ui.misc.ScreenViewPager;
import com.pellenex.android.ofwwatch.util.Lists;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

import timber.log.Timber;

public class FeedBookletView extends CoreLayout {

    @InjectView(R.id.booklet_animator)
    ViewAnimator viewAnimator;

    @InjectView(R.id.careplan_viewpager)
    ScreenViewPager booklet;

    @Inject
    FeedBookletScreen.Presenter presenter;

    protected ScreenPagerAdapter<TransitionScreen> adapter;
    /**
     * Assigned from the "all_list_swipe" preference in onFinishInflate. Writing that preference on
     * a page change does not update this field.
     */
    public Boolean isSwipe = false;

    public FeedBookletView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run in the constructor so the presenter exists before onFinishInflate uses it.
        Mortar.inject(context, this);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        adapter = new ScreenPagerAdapter<>(getContext());
        booklet.setAdapter(adapter);
        // takeView is called last, so the presenter sees the views, adapter and page listener
        // already in place.
        isSwipe = presenter.getSharedPrefIsSwipe("all_list_swipe");
        booklet.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Runs from the message queue instead of inside the pager's callback.
                booklet.post(new Runnable() {
                    @Override
                    public void run() {
                        // Because the field is not updated here, the preference is written again
                        // on every page change while it stays false.
                        if (!isSwipe) {
                            presenter.saveSharedPrefIsSwipe("all_list_swipe", true);
                        }
                        FeedBookletView.this.onPageSelected(position);
                    }
                });

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        presenter.takeView(this);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            presenter.onScreenFocused();
        }
    }

    @Override
    public boolean onBackPressed() {
        presenter.onExitScreen();
        // Returning false leaves the back press unconsumed after the presenter is told the screen
        // is being left.
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    private void onPageSelected(int position) {
        // Focus is cleared on every child first, so only the selected page ends up holding it.
        for (int i = 0; i < booklet.getChildCount(); i++) {
            booklet.getChildAt(i).clearFocus();
        }

        // Pages are found by their Mortar scope name used as a tag. If the page view is not
        // attached yet, it gets no focus and no arrows, and presenter.pageSelected is skipped as
        // well.
        View selectedPageView = booklet.findViewWithTag(adapter.getItem(position).getMortarScopeName());

        if (selectedPageView != null) {
            Timber.d("requesting focus for selected pageview");
            presenter.pageSelected(position, adapter.getItem(position));

            selectedPageView.requestFocus();

            // show/hide next prev button
            if (selectedPageView instanceof CarePlanContentView) {
                // Arrows are passed as (previous, next) and are hidden once swiping has been
                // recorded. Otherwise a single page shows none, the first page shows next only,
                // the last page shows previous only and a middle page shows both. For example,
                // with 5 pages, position 4 gives (true, false).
                if(isSwipe) {
                    ((CarePlanContentView) selectedPageView).setNavigationIndicatorArrows(false, false);
                } else {
                    if (adapter.getCount() == 1) {
                        ((CarePlanContentView) selectedPageView).setNavigationIndicatorArrows(false, false);
                    } else if (position == 0) {
                        ((CarePlanContentView) selectedPageView).setNavigationIndicatorArrows(false, true);
                    } else if (position == adapter.getCount() - 1) {
                        ((CarePlanContentView) selectedPageView).setNavigationIndicatorArrows(true, false);
                    } else {
                        ((CarePlanContentView) selectedPageView).setNavigationIndicatorArrows(true, true);
                    }
                }
            }
        }

        // Preloading starts one page before either end. With 5 pages, position 3 calls loadNext
        // with page 4. With 3 pages, position 1 matches only the first branch, so only the
        // previous list is loaded.
        if (position == 1) {
            // preload first item of previous list
            presenter.loadPrevious(adapter.getItem(0));
        } else if (position == adapter.getCount() - 2) {
            // preload last item of next list
            presenter.loadNext(adapter.getItem(adapter.getCount() - 1));
        }
    }

    private void setHeart(int position) {
        TransitionScreen screen = adapter.getItem(position);
        // Only content pages carry a scheduled activity. Any other screen, or null, does nothing.
        if (screen != null && screen instanceof CarePlanContentScreen) {
            presenter.setHeart(((CarePlanContentScreen) screen).getSchedActivity());
        }
    }

    public void addPages(List<TransitionScreen> newPages) {
        if (!Lists.isEmpty(newPages)) {
            // Appends the pages at the end. The overload below inserts them at a given index
            // instead.
            adapter.addScreen(newPages.toArray(new TransitionScreen[newPages.size()]));
        }
    }

    public void addPages(List<TransitionScreen> newPages, int position) {
        if (!Lists.isEmpty(newPages)) {
            adapter.addScreens(position, newPages);
        }
    }

    public void goToScreen(String entityId) {
        List<TransitionScreen> screens = adapter.getScreens();
        if (screens != null && !screens.isEmpty()) {
            final int itemCount = screens.size();
            // The three fixed ids jump to indices 0 to 2 with animation. Any other id searches the
            // content pages for a matching item id, and the first match wins.
            if ("home".equals(entityId)) {
                booklet.setCurrentItem(0);
            } else if ("community".equals(entityId)) {
                booklet.setCurrentItem(1);
            } else if ("charts".equals(entityId)) {
                booklet.setCurrentItem(2);
            } else
            for (int index = 0; index < itemCount; index++) {
                if (screens.get(index) instanceof CarePlanContentScreen) {
                    CarePlanContentScreen contentScreen = (CarePlanContentScreen) screens.get(index);
                    if (entityId.equals(contentScreen.getSchedActivity().getItemId())) {
                        // Jumps without animation, then posts a second pass of the selection
                        // handling once the page is in place. The null check covers the view being
                        // torn down before the post runs.
                        booklet.setCurrentItem(index, false);
                        booklet.post(new Runnable() {
                            @Override
                            public void run() {
                                if (booklet != null) {
                                    onPageSelected(booklet.getCurrentItem());
                                }
                            }
                        });
                        return;
                    }
                }
            }
        }
    }

    public void displayContent() {
        // Switches the animator to its second child. Which child that is depends on the layout.
        viewAnimator.setDisplayedChild(1);
    }
}
