/*
 * Shows a web page in a WebView with a progress bar over it. After inflation it binds its views,
 * registers itself with the presenter and attaches a Chrome client whose progress callbacks move
 * the bar and hide it when loading completes.
 */
package com.pellenex.android.ofwwatch.ui.devices.fitbit;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;

import javax.inject.Inject;

import mortar.Mortar;

public class FitbitAuthView extends CoreLayout {

  @Inject FitbitAuthScreen.Presenter presenter;

  @InjectView(R.id.webview_fitbit) WebView webView;
  @InjectView(R.id.progress_web) ProgressBar progressWeb;

  public FitbitAuthView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Fills the presenter field from the context's scope, so it is already set when
    // onFinishInflate calls takeView.
    Mortar.inject(context, this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Must come before the webView and progressWeb calls below, since both fields are null until
    // they are bound here.
    ButterKnife.inject(this);
    webView.getSettings().setSaveFormData(false);
    progressWeb.setMax(100);
    presenter.takeView(this);
    setWebClient();
  }

  private void setWebClient() {
    webView.setWebChromeClient(new MyWebViewClient());
  }

  private class MyWebViewClient extends WebChromeClient {
    @Override public void onProgressChanged(WebView view, int newProgress) {
      setValue(newProgress);
      super.onProgressChanged(view, newProgress);
    }
  }

  private void setValue(int newProgress) {
    progressWeb.setProgress(newProgress);
    // For example, 40 leaves the bar visible at 40 of 100; only exactly 100 hides it.
    if (newProgress == 100) {
      progressWeb.setVisibility(GONE);
    }
  }



}
