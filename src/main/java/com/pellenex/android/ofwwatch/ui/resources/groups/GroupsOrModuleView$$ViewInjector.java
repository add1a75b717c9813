/*
 * Binds the pager and tab strip from the inflated layout onto GroupsOrModuleView's fields by id.
 * reset clears both fields.
 */
package com.pellenex.android.ofwwatch.ui.resources.groups;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.pellenex.android.ofwwatch.R;

public class GroupsOrModuleView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GroupsOrModuleView target, Object source) {
    View view;
    // findRequiredView fails, naming the field in its message, when no view has this id.
    view = finder.findRequiredView(source, R.id.activities_viewpager, "field 'groupViewPager'");
    target.groupViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tab_activity, "field 'tabStrip'");
    target.tabStrip = (SlidingTabLayout) view;
  }

  public static void reset(GroupsOrModuleView target) {
    // Nulling the fields drops the view references once the layout is released.
    target.groupViewPager = null;
    target.tabStrip = null;
  }
}
