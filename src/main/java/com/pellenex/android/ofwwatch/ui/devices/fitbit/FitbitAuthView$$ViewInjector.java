/*
 * Binds the two child views of a FitbitAuthView to its fields: inject looks each one up by id in
 * the given source, and reset sets both fields back to null.
 */
package com.pellenex.android.ofwwatch.ui.devices.fitbit;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class FitbitAuthView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.devices.fitbit.FitbitAuthView target, Object source) {
    View view;
    // Throws if the id is not found; the quoted text names the field in that error message.
    view = finder.findRequiredView(source, R.id.webview_fitbit, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.progress_web, "field 'progressWeb'");
    target.progressWeb = (ProgressBar) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.devices.fitbit.FitbitAuthView target) {
    target.webView = null;
    target.progressWeb = null;
  }
}
