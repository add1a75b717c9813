/*
 * Butter Knife binder for RecipeBookletView: inject looks up the pager and the ad view by resource
 * id in source and casts each onto its target field, and reset clears both fields again.
 */
package com.pellenex.android.ofwwatch.ui.recipes.recipebooklet;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

/**
 * Injector for com.pellenex.android.ofwwatch.ui.recipes.recipebooklet.RecipeBookletView
 */
public class RecipeBookletView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.recipes.recipebooklet.RecipeBookletView target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name is used in that
    // error message.
    view = finder.findRequiredView(source, R.id.recipe_pager, "field 'recipeViewPager'");
    target.recipeViewPager = (com.pellenex.android.ofwwatch.ui.misc.ScreenViewPager) view;
    view = finder.findRequiredView(source, R.id.adView, "field 'adView'");
    target.adView = (com.google.android.gms.ads.doubleclick.PublisherAdView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.recipes.recipebooklet.RecipeBookletView target) {
    target.recipeViewPager = null;
    target.adView = null;
  }
}
