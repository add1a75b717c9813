/*
 * Binds the pager and ad view fields of DirectoryBookletView to the views with matching ids in the
 * source; inject must run before either field is read, and reset clears both again.
 */
package com.pellenex.android.ofwwatch.ui.directory.directoryBooklet;

import android.view.View;

import butterknife.ButterKnife;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.ScreenViewPager;

public class DirectoryBookletView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryBookletView target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so a layout
    // without the pager cannot inflate silently.
    view = finder.findRequiredView(source, R.id.recipe_pager, "field 'recipeViewPager'");
    target.recipeViewPager = (ScreenViewPager) view;
    view = finder.findRequiredView(source, R.id.adView, "field 'adView'");
    target.adView = (PublisherAdView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryBookletView target) {
    target.recipeViewPager = null;
    target.adView = null;
  }
}
