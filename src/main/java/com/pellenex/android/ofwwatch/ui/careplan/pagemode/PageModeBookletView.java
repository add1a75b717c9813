/*
 * Shows booklet pages as screens in a ScreenViewPager, backed by a ScreenPagerAdapter created
 * after inflation. The presenter supplies the pages with setPages, moves to one with goToScreen or
 * setCurrentPage, and switches between content and empty states with displayContent. Every page
 * change is reported back through pageSelected with the position and its screen, including a
 * requested one where the page stays the same. setAsNestedInTab sets the bottom padding to the tab
 * height, or to 0.
 */
package com.pellenex.android.ofwwatch.ui.careplan.pagemode;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.ui.bookmarks.BookletItemContentScreen;
import com.pellenex.android.ofwwatch.ui.misc.ScreenPagerAdapter;
import com.pellenex.android.ofwwatch.ui.misc.ScreenViewPager;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * A page-mode booklet: the cover, then one page per item, in a pager.
 */
public class PageModeBookletView extends CoreLayout {

    @Inject
    PageModeBookletScreen.Presenter presenter;

    @InjectView(R.id.booklet_viewpager)
    ScreenViewPager bookletViewPager;
    @InjectView(R.id.booklet_animator)
    ViewAnimator bookletAnimator;

    private ScreenPagerAdapter<TransitionScreen> screenPagerAdapter;

    public PageModeBookletView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        // The adapter is created before takeView, so setPages called by the presenter has an
        // adapter to fill.
        screenPagerAdapter = new ScreenPagerAdapter<>(getContext());
        bookletViewPager.setAdapter(screenPagerAdapter);
        bookletViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Sends the screen at the selected position along with its index.
                presenter.pageSelected(position, screenPagerAdapter.getItem(position));
            }
        });

        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    public void setAsNestedInTab(final boolean isNested) {
        // Posted to the view's queue, so the padding change runs after the current call returns
        // instead of inside it.
        post(new Runnable() {
            @Override
            public void run() {
                // When isNested is false the bottom padding is set to 0, which removes padding an
                // earlier nested call had added.
                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                        isNested ? getResources().getDimensionPixelSize(R.dimen.main_tab_height) : 0);
            }
        });
    }

    public void setPages(List<TransitionScreen> screens) {
        // Clearing and then inserting at index 0 leaves the adapter holding exactly the given
        // screens, in order.
        screenPagerAdapter.clearScreens();
        screenPagerAdapter.addScreens(0, screens);
    }

    /**
     * Shows the page of the item with this id; the cover when the id is blank or not found.
     */
    public void goToScreen(String itemId) {
        goToScreen(itemId, false);
    }

    public void goToScreen(String itemId, boolean smoothScroll) {
        // The search defaults to 0, the first page. For example, with screens [cover, item "a",
        // item "b"] and itemId "b", target becomes 2.
        int target = 0;
        List<TransitionScreen> screens = screenPagerAdapter.getScreens();
        if (itemId != null && screens != null) {
            for (int i = 0; i < screens.size(); i++) {
                TransitionScreen screen = screens.get(i);
                // Only BookletItemContentScreen pages are compared, and the first match wins.
                if (screen instanceof BookletItemContentScreen
                        && itemId.equals(((BookletItemContentScreen) screen).getItem().getId())) {
                    target = i;
                    break;
                }
            }
        }
        setCurrentPage(target, smoothScroll);
    }

    public void setCurrentPage(final int position, boolean smoothScroll) {
        // When the page does change, onPageSelected reports it and the posted task below reports
        // it again, so the presenter sees that position twice.
        bookletViewPager.setCurrentItem(position, smoothScroll);
        // ViewPager reports no selection when the page does not change, so it is reported here.
        bookletViewPager.post(new Runnable() {
            @Override
            public void run() {
                // The count is checked when the task runs, because setPages may have changed it in
                // between. With no pages, position 0 reports nothing.
                if (position < screenPagerAdapter.getCount()) {
                    presenter.pageSelected(position, screenPagerAdapter.getItem(position));
                }
            }
        });
    }

    /**
     * Child 1 holds the pages and child 2 is shown when there are none.
     */
    public void displayContent() {
        // This method never chooses child 0.
        bookletAnimator.setDisplayedChild(screenPagerAdapter.getCount() > 0 ? 1 : 2);
    }
}
