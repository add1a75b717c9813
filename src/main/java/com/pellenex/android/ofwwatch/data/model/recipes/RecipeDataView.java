/*
 * Renders a recipe's servings, calories, description, ingredient list and instructions as one HTML
 * page inside a web view. onFinishInflate binds the web view and installs a client that sends
 * valid links to WebContentActivity, so bindTo must only be called after inflation. Each bindTo
 * call rebuilds the whole page and reloads it, and zero or missing values drop their section
 * instead of showing an empty heading.
 */
package com.pellenex.android.ofwwatch.data.model.recipes;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Base64;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity;
import com.pellenex.android.ofwwatch.util.Strings;

import java.nio.charset.Charset;

public class RecipeDataView extends FrameLayout {

  @InjectView(R.id.recipe_data_webview)
  WebView recipeDataWebView;

  public RecipeDataView(Context context) {
    super(context);
  }

  public RecipeDataView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RecipeDataView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Runs once the layout's children exist; ButterKnife.inject must come first so recipeDataWebView
   * is non-null before the client is attached to it.
   */
  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);

    // Valid links open in the in-app web content screen instead of the recipe view.
    recipeDataWebView.setWebViewClient(new WebViewClient() {
      // Returning true after starting the activity keeps the web view from loading the link
      // itself; anything URLUtil rejects takes the default handling.
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (URLUtil.isValidUrl(url)) {
          Intent webActivityIntent = new Intent(getContext(), WebContentActivity.class);
          webActivityIntent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_URL", url);
          getContext().startActivity(webActivityIntent);
          return true;
        } else {
          return super.shouldOverrideUrlLoading(view, url);
        }
      }

      @Override public void onPageFinished(final WebView webView, final String url) {
        // A finished about:blank load, compared ignoring case, is answered with goBack to the
        // previous history entry; other pages take the default path.
        if (url.equalsIgnoreCase("about:blank")) {
          webView.goBack();
        } else {
          super.onPageFinished(webView, url);
        }
      }
    });
  }

  public void bindTo(RecipeData recipeData) {
    // Every section starts empty, so a null recipe or absent field adds nothing and the page still
    // loads, holding just a line break.
    String calory = "", serving = "", ingredient = "", description = "", instruction = "";

    if (recipeData != null) {
      // A zero count is treated as absent and left out, the same rule as calories below.
      if (recipeData.getServing() != 0) {
        serving = "<div style='font-size: 14pt;'> Serving: " + recipeData.getServing() + "</div>";
      }

      if (recipeData.getCalories() != 0) {
        calory = "<div style='font-size: 14pt;'>Calories: " + recipeData.getCalories() + "</div>";
      }

      if (recipeData.getDescription() != null) {
        description =
            "<div style='font-size: 14pt;'>" + Strings.formatHtml(handleString(recipeData.getDescription())) + "</div>";
      }

      if (recipeData.getInstruction() != null) {
        instruction =
            "<div style='font-size: 14pt;'>" + Strings.formatHtml(handleString(recipeData.getInstruction())) + "</div>";
      }

      // Each ingredient becomes one list item of quantity, unit and name joined by spaces;
      // quantity "2", unit "cups", name "flour" gives <li>2 cups flour</li>, while quantity " 0 "
      // trims to "0" and is left out.
      if (recipeData.getIngredients() != null && !recipeData.getIngredients().isEmpty()) {
        for (Ingredient ingredientData : recipeData.getIngredients()) {
          ingredient += "<li>";
          if (ingredientData.getQuantity() != null && !Strings.areEqual("0", ingredientData.getQuantity().trim())) {
            ingredient += handleString(ingredientData.getQuantity()) + " ";
          }
          // A unit equal to "none" is left out, so such an item shows only quantity and name.
          if (!Strings.areEqual("none", ingredientData.getUnit())) {
            ingredient += handleString(ingredientData.getUnit()) + " ";
          }
          ingredient += handleString(ingredientData.getName());
          ingredient += "</li>";
        }
      }
    }

    // Serving, calories and description come first, followed by a break that is added whether or
    // not any of them is present.
    String webViewHtml = serving + calory + description + "<br/>";

    // The Ingredients heading and list appear only when at least one ingredient item was built.
    if (!Strings.isBlank(ingredient)) {
      webViewHtml += "<div style='font-size: 14pt;'>" + "<b>Ingredients:</b>" + "</div>" + "<ul style='font-size: 14pt;'>" + ingredient + "</ul>" + "<br/>";
    }

    if (!Strings.isBlank(instruction)) {
      webViewHtml += "<b>Instructions:</b><br/>" + instruction;
    }

    // Base64 stops characters such as # and % in the markup from being read as URL syntax by
    // loadData; encoding the bytes as UTF-8 to match the declared charset keeps non-ASCII text
    // intact, and NO_WRAP keeps line breaks out of the encoded text.
    recipeDataWebView.loadData(
        Base64.encodeToString(webViewHtml.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP),
        "text/html; charset=utf-8", "base64");
  }

  /**
   * Maps null to an empty string so the concatenation never inserts the text null.
   */
  private String handleString(String content) {
    return content == null ? "" : content;
  }
}
