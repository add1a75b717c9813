/*
 * Hosts the Activities screen: a ViewPager of tab screens under a sliding tab strip. Mortar
 * injects the Presenter in the constructor, and after inflation the view binds its child views,
 * installs a pager adapter and hands itself to the Presenter, which adds the pages and sets the
 * tab titles. Selecting a page reports a tracking state for that tab. The view drops itself from
 * the Presenter when detached from the window.
 */
package com.pellenex.android.ofwwatch.ui.activities;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.flyco.tablayout.SlidingTabLayout;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.ui.misc.BasicTabPagerAdapter;

import javax.inject.Inject;

import mortar.Mortar;

public class ActivityView extends CoreLayout {

  @Inject ActivitiesScreen.Presenter presenter;

  @InjectView(R.id.activities_viewpager) ViewPager recipesViewPager;
  @InjectView(R.id.tab_activity) SlidingTabLayout tabStrip;

  BasicTabPagerAdapter pagerAdapter;

  public ActivityView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection happens here, so presenter is already set when onFinishInflate calls takeView.
    Mortar.inject(context, this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    // Has to run before the fields below are used, since it assigns recipesViewPager and tabStrip.
    ButterKnife.inject(this);

    pagerAdapter = new BasicTabPagerAdapter(getContext());
    recipesViewPager.setAdapter(pagerAdapter);
    recipesViewPager.setOnPageChangeListener(onPageChangeListener);
    // Comes last: takeView leads the Presenter to call addScreen and setTitle, which need
    // pagerAdapter and tabStrip to be ready.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // The view is dropped before the superclass detaches it, which unregisters the Presenter from
    // the bus while the view still exists.
    presenter.dropView(this);

    super.onDetachedFromWindow();
  }

  public void addScreen(TransitionScreen transitionScreen){
    pagerAdapter.addScreen(transitionScreen);
  }

  public void setTitle(){
    // The three labels must follow the order of the addScreen calls in the Presenter's onLoad, or
    // tabs would show the wrong titles.
    tabStrip.setViewPager(recipesViewPager, new String[]{
        getContext().getResources().getString(R.string.Everyone),
        getContext().getResources().getString(R.string.OFWWatch),
        getContext().getResources().getString(R.string.Me)
    });
  }

  @Override public void onViewFocussed() {
    super.onViewFocussed();
  }

  public void setToMeActivities(){
    // Index 2 is the third screen added, the Me tab.
    tabStrip.setCurrentTab(2);
  }

  private ViewPager.OnPageChangeListener onPageChangeListener =
      new ViewPager.OnPageChangeListener() {

        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override public void onPageSelected(int position) {
          // Maps page indices 0 to 2 to tracking state names. Any other position is ignored.
          switch (position){
            case 0:presenter.trackState("ActivitiesEveryone_Screen",null);
              break;
            case 1:presenter.trackState("DrozActivity_Screen",null);
              break;
            case 2:presenter.trackState("MyAccount_Screen",null);
              break;
          }
        }

        @Override public void onPageScrollStateChanged(int state) {
        }
      };
}
