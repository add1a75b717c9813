/*
 * Binds AdsCardView's ad view and loading bar to the children with their ids, and clears both
 * references on reset.
 */
package com.pellenex.android.ofwwatch.ui.cardads;

import android.view.View;

import butterknife.ButterKnife;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.pellenex.android.ofwwatch.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class AdsCardView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdsCardView target, Object source) {
    View view;
    // The description names the field in the error the finder reports when a required view is
    // absent.
    view = finder.findRequiredView(source, R.id.adView, "field 'adView'");
    target.adView = (PublisherAdView) view;
    view = finder.findRequiredView(source, R.id.loader_ads, "field 'loaderAds'");
    target.loaderAds = (MaterialProgressBar) view;
  }

  public static void reset(AdsCardView target) {
    target.adView = null;
    target.loaderAds = null;
  }
}
