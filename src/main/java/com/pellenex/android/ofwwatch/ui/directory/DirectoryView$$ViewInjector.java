/*
 * Butter Knife view binding for DirectoryView: inject looks up the pager and the tab strip by id
 * in source and stores them in the target's fields, and reset clears both fields.
 */
package com.pellenex.android.ofwwatch.ui.directory;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.pellenex.android.ofwwatch.R;

public class DirectoryView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.directory.DirectoryView target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from source, and the quoted string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.recipes_viewpager, "field 'recipesViewPager'");
    target.recipesViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tab_recipes, "field 'tabStrip'");
    target.tabStrip = (SlidingTabLayout) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.directory.DirectoryView target) {
    target.recipesViewPager = null;
    target.tabStrip = null;
  }
}
