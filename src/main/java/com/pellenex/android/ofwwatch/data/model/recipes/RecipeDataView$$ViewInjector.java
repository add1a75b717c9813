/*
 * Binds the layout's recipe web view into the RecipeDataView field and clears that binding again;
 * inject must run before the field is used.
 */
package com.pellenex.android.ofwwatch.data.model.recipes;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class RecipeDataView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.data.model.recipes.RecipeDataView target, Object source) {
    View view;
    // The description string names the target field in the error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.recipe_data_webview, "field 'recipeDataWebView'");
    target.recipeDataWebView = (WebView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.data.model.recipes.RecipeDataView target) {
    target.recipeDataWebView = null;
  }
}
