/*
 * A tabbed container view: it injects its presenter through Mortar, and once inflated binds its
 * views, attaches an empty pager adapter and then hands itself to the presenter. addScreen,
 * setTitles and selectTab let callers fill and steer the pager; page selections go to the
 * presenter's trackState, focus goes to onViewFocused, and detaching drops the view. noLocation
 * hides the tabs and pager and shows the empty view instead.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.flyco.tablayout.SlidingTabLayout;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.ui.misc.BasicTabPagerAdapter;

import javax.inject.Inject;

import mortar.Mortar;

public class FindOthersMainView extends CoreLayout {
    @Inject FindOthersMainScreen.Presenter presenter;

    @InjectView(R.id.nearby_viewpager) ViewPager feedViewPager;
    @InjectView(R.id.tab_nearby) SlidingTabLayout tabStrip;
    @InjectView(R.id.progress_bar) ProgressBarCircularIndeterminate progressBar;
    @InjectView(R.id.empty_view) TextView emptyView;

    private BasicTabPagerAdapter<TransitionScreen> pagerAdapter;

    public FindOthersMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        // The adapter and page listener are in place before takeView, so screens can be added from
        // the moment the presenter holds this view.
        pagerAdapter = new BasicTabPagerAdapter<>(getContext());
        feedViewPager.setAdapter(pagerAdapter);
        feedViewPager.addOnPageChangeListener(onPageChangeListener);

        presenter.takeView(this);
    }

    @Override
    public void onViewFocussed() {
        super.onViewFocussed();

        presenter.onViewFocused();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The view is dropped before calling super, so the presenter releases it while it is still
        // attached.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    public void addScreen(TransitionScreen screen) {
        pagerAdapter.addScreen(screen);
    }

    public void setTitles(String[] titles) {
        // The tab strip builds its tabs from the titles; the direct onPageSelected call reports
        // the current page, since the pager's listener only fires on later changes.
        tabStrip.setViewPager(feedViewPager, titles);
        onPageChangeListener.onPageSelected(feedViewPager.getCurrentItem());
    }

    public void selectTab(int tabIndex) {
        feedViewPager.setCurrentItem(tabIndex);
    }

    /**
     * Nothing in this class shows the pager again or hides the empty view afterwards;
     * showTab(true) restores only the tab strip.
     */
    public void noLocation() {
        showTab(false);
        feedViewPager.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
    }

    public void showTab(boolean show) {
        if (show) {
            tabStrip.setVisibility(VISIBLE);
        } else {
            tabStrip.setVisibility(GONE);
        }
    }

    public void showProgress(boolean show) {
        if (show) {
            progressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * Only onPageSelected forwards, passing the page index to trackState; scroll callbacks are
     * ignored.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            presenter.trackState(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
