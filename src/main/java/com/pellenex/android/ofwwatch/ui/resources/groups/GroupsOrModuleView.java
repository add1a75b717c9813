/*
 * Hosts the two-tab pager for a care plan section. The constructor injects the presenter from the
 * Mortar scope of the context. onFinishInflate binds views, listens for page changes, installs the
 * pager adapter and hands the view to the presenter, which triggers the presenter's onLoad. The
 * presenter then calls addScreen and setTitle. Detaching drops the view, and focus re-applies the
 * action bar config.
 */
package com.pellenex.android.ofwwatch.ui.resources.groups;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.flyco.tablayout.SlidingTabLayout;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.misc.BasicTabPagerAdapter;

import javax.inject.Inject;

import mortar.Mortar;

public class GroupsOrModuleView extends CoreLayout
{
  @Inject GroupsOrModuleScreen.Presenter presenter;

  @InjectView(R.id.activities_viewpager) ViewPager groupViewPager;
  @InjectView(R.id.tab_activity) SlidingTabLayout tabStrip;

  BasicTabPagerAdapter pagerAdapter;

  public GroupsOrModuleView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // Injecting in the constructor sets presenter before onFinishInflate uses it.
    Mortar.inject(context, this);
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    // Must run before groupViewPager and tabStrip are touched below.
    ButterKnife.inject(this);

    groupViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
    {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
      {
      }

      @Override
      public void onPageSelected(int position)
      {
        // Also fires when onLoad restores a saved tab, which happens after sharedPrefs is
        // assigned, so the index is saved again.
        presenter.onPageSelected(position);
      }

      @Override public void onPageScrollStateChanged(int state)
      {
      }
    });

    // The adapter must exist before takeView, because onLoad calls addScreen on it.
    pagerAdapter = new BasicTabPagerAdapter<>(getContext());
    groupViewPager.setAdapter(pagerAdapter);

    // Runs last so onLoad finds the listener, adapter and bound views ready.
    presenter.takeView(this);
  }

  public void addScreen(TransitionScreen transitionScreen)
  {
    pagerAdapter.addScreen(transitionScreen);
  }

  /**
   * Each section's first title labels the "my" page and its second the "other" page, matching the
   * order the presenter adds screens. Any other section leaves the tab strip unattached to the
   * pager.
   */
  public void setTitle(CarePlan.CarePlanSection carePlanSection)
  {
    // for tab strip
    switch (carePlanSection)
    {
      case GROUP:
        tabStrip.setViewPager(groupViewPager, new String[] {
            getContext().getResources().getString(R.string.my_group),
            getContext().getResources().getString(R.string.other_group)
        });
        break;
      case MODULE:
        tabStrip.setViewPager(groupViewPager, new String[] {
            getContext().getResources().getString(R.string.my_modules),
            getContext().getResources().getString(R.string.other_modules)
        });
        break;
      case HYBRID:
        tabStrip.setViewPager(groupViewPager, new String[] {
            getContext().getResources().getString(R.string.my_applets),
            getContext().getResources().getString(R.string.other_applets)
        });
        break;
      default:
        break;
    }
  }

  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    // Pairs with takeView in onFinishInflate so the presenter stops holding this view.
    presenter.dropView(this);
  }

  @Override
  public void onViewFocussed()
  {
    super.onViewFocussed();
    // Lets the presenter restore its action bar config when this screen regains focus.
    presenter.onViewFocused();
  }
}
