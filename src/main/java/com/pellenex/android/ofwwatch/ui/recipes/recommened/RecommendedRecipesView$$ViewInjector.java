/*
 * Binds the RecommendedRecipesView grid, loader and pull-to-refresh fields to views found by id in
 * source, and reset nulls the same three fields.
 */
package com.pellenex.android.ofwwatch.ui.recipes.recommened;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class RecommendedRecipesView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.recipes.recommened.RecommendedRecipesView target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // inflated layout, so a missing id shows up at injection time rather than as a later null.
    view = finder.findRequiredView(source, R.id.grid_recommended_recipes, "field 'gridRecipes'");
    target.gridRecipes = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = (me.zhanghai.android.materialprogressbar.MaterialProgressBar) view;
    view = finder.findRequiredView(source, R.id.refresh_list, "field 'refreshLayout'");
    target.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.recipes.recommened.RecommendedRecipesView target) {
    target.gridRecipes = null;
    target.loader = null;
    target.refreshLayout = null;
  }
}
