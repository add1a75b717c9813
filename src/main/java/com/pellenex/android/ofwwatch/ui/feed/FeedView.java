/*
 * Hosts the pager-backed tabs of the feed screen. The constructor injects the Presenter through
 * Mortar. onFinishInflate binds views, installs the pager adapter and listener, then hands the
 * view to the Presenter, whose onLoad fills the tabs. Page changes go to the Presenter for
 * tracking. Tab taps and re-taps post a focus event matched to the screen type on that tab.
 * Detaching drops the view from the Presenter.
 */
package com.pellenex.android.ofwwatch.ui.feed;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.data.model.bus.AllFeedFocusEvent;
import com.pellenex.android.ofwwatch.data.model.bus.BookmarkFocusEvent;
import com.pellenex.android.ofwwatch.data.model.bus.MyFeedFocusEvent;
import com.pellenex.android.ofwwatch.ui.allfeeds.AllFeedsScreen;
import com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksScreen;
import com.pellenex.android.ofwwatch.ui.misc.BasicTabPagerAdapter;
import com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedsScheduledScreen;

import javax.inject.Inject;

import mortar.Mortar;

public class FeedView extends CoreLayout {
    @InjectView(R.id.feed_viewpager) ViewPager feedViewPager;
    @InjectView(R.id.tab_feed) SlidingTabLayout tabStrip;
    /**
     * Filled by Mortar.inject in the constructor, so it is already set when onFinishInflate calls
     * takeView.
     */
    @Inject FeedScreen.Presenter presenter;
    /**
     * Created in onFinishInflate. The tab listeners dereference it, so they must not fire before
     * inflation finishes.
     */
    private BasicTabPagerAdapter<TransitionScreen> pagerAdapter;

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
        }

        // Every page change, whether swiped, tapped or set in code, reaches trackState with the
        // new index.
        @Override public void onPageSelected(int position) {
            presenter.trackState(position);
        }

        @Override public void onPageScrollStateChanged(int state) {
        }
    };

    private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override public void onTabSelect(int position) {
            // The event is picked by the screen type on the tapped tab, not by index, so
            // reordering the added screens still posts matching events. A tab whose screen matches
            // none of the three posts nothing.
            if (pagerAdapter.getItem(position) instanceof AllFeedsScreen) {
                BusProvider.getInstance()
                        .post(new AllFeedFocusEvent(true, false, true));
            } else if (pagerAdapter.getItem(position) instanceof BookmarksScreen) {
                BusProvider.getInstance()
                        .post(new BookmarkFocusEvent(true, false, true));
            } else if (pagerAdapter.getItem(position) instanceof MyFeedsScheduledScreen) {
                BusProvider.getInstance()
                        .post(new MyFeedFocusEvent(true, false, true, false));
            }
        }

        // Re-tapping the selected tab posts the same event types with the second flag set to true,
        // unlike the first-selection events.
        @Override public void onTabReselect(int position) {
            if (pagerAdapter.getItem(position) instanceof AllFeedsScreen) {
                BusProvider.getInstance().post(new AllFeedFocusEvent(true, true, true));
            } else if (pagerAdapter.getItem(position) instanceof BookmarksScreen) {
                BusProvider.getInstance().post(new BookmarkFocusEvent(true, true, true));
            } else if (pagerAdapter.getItem(position) instanceof MyFeedsScheduledScreen) {
                BusProvider.getInstance().post(new MyFeedFocusEvent(true, true, true, false));
            }
        }
    };

    public FeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection needs the context to carry a Mortar scope holding the Presenter binding.
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before the pager is used, since ButterKnife assigns feedViewPager and tabStrip
        // here.
        ButterKnife.inject(this);

        pagerAdapter = new BasicTabPagerAdapter<TransitionScreen>(getContext());
        feedViewPager.setAdapter(pagerAdapter);
        feedViewPager.addOnPageChangeListener(onPageChangeListener);
        // A limit of 3 keeps pages on either side of the current page alive, which covers all
        // three tabs.
        feedViewPager.setOffscreenPageLimit(3);

        // Must come after the adapter is set: takeView leads to the Presenter's onLoad, which
        // calls addScreen and setTitles on this view.
        presenter.takeView(this);
    }

    @Override public void onViewFocussed() {
        super.onViewFocussed();
        presenter.onViewFocused();
    }

    @Override protected void onDetachedFromWindow() {
        // Dropped before super so the Presenter can unregister from the bus while the view is
        // still attached.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    public void addScreen(TransitionScreen screen) {
        pagerAdapter.addScreen(screen);
    }

    /**
     * The titles array is expected to have one entry per added screen, in the same order.
     */
    public void setTitles(String[] titles) {
        tabStrip.setViewPager(feedViewPager, titles);
        // Calling the listener by hand tracks the page already shown, since setting up the strip
        // does not count as a page change.
        onPageChangeListener.onPageSelected(feedViewPager.getCurrentItem());
        tabStrip.setOnTabSelectListener(onTabSelectListener);
    }

    /**
     * Selecting the page that is already current fires no onPageSelected, so trackState is not
     * called in that case.
     */
    public void selectTab(int tabIndex) {
        feedViewPager.setCurrentItem(tabIndex);
    }
}
