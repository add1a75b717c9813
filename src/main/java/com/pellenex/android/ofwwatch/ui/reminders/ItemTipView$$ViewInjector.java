/*
 * Finds tip_webview in the source through ButterKnife's Finder and stores it in ItemTipView's
 * tipWebView field; reset sets that field back to null.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class ItemTipView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.reminders.ItemTipView target, Object source) {
    View view;
    // A required lookup, so a missing id makes inject fail.
    view = finder.findRequiredView(source, R.id.tip_webview, "field 'tipWebView'");
    target.tipWebView = (WebView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.reminders.ItemTipView target) {
    target.tipWebView = null;
  }
}
