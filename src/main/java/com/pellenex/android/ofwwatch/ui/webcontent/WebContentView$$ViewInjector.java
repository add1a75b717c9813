/*
 * Binds the three views of the web content layout to the view's fields by id, and reset sets those
 * fields back to null.
 */
package com.pellenex.android.ofwwatch.ui.webcontent;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;

public class WebContentView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WebContentView target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is missing, and each cast
    // fails if the layout uses a different view class.
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.loading_progress, "field 'loadingProgress'");
    target.loadingProgress = (ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (RelativeLayout) view;
  }

  public static void reset(WebContentView target) {
    target.webView = null;
    target.loadingProgress = null;
    target.container = null;
  }
}
