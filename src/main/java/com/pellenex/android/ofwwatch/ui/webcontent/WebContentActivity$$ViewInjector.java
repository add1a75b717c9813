/*
 * Binds the three views this activity's layout must hold to the activity's fields. inject looks
 * each one up by id through the finder, which requires it to exist, and casts it to the field's
 * type. reset sets the same fields back to null.
 */
package com.pellenex.android.ofwwatch.ui.webcontent;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;

public class WebContentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WebContentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.loading_progress, "field 'loadingProgress'");
    target.loadingProgress = (ProgressBarCircularIndeterminate) view;
  }

  public static void reset(WebContentActivity target) {
    target.toolbar = null;
    target.webView = null;
    target.loadingProgress = null;
  }
}
