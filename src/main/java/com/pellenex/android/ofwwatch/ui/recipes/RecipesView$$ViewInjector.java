/*
 * Binds the recipes view's pager, tab strip and ad view fields to their children in the inflated
 * layout, and clears those fields again on reset.
 */
package com.pellenex.android.ofwwatch.ui.recipes;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.pellenex.android.ofwwatch.R;

public class RecipesView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.recipes.RecipesView target, Object source) {
    View view;
    // Each lookup throws if the child is missing, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.recipes_viewpager, "field 'recipesViewPager'");
    target.recipesViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tab_recipes, "field 'tabStrip'");
    target.tabStrip = (SlidingTabLayout) view;
    view = finder.findRequiredView(source, R.id.adView, "field 'adView'");
    target.adView = (PublisherAdView) view;
  }

  /**
   * Nulls every bound field, leaving them empty until inject runs again.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.recipes.RecipesView target) {
    target.recipesViewPager = null;
    target.tabStrip = null;
    target.adView = null;
  }
}
