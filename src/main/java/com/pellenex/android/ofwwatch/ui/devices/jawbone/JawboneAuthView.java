/*
 * Hosts the WebView and progress bar of the authorization screen and hands itself to the
 * presenter. The constructor injects the presenter from the Mortar scope of the context.
 * onFinishInflate binds the widgets and configures the WebView. It then calls takeView, which
 * drives the presenter's onLoad, and last attaches a chrome client that feeds load progress into
 * the bar.
 */
package com.pellenex.android.ofwwatch.ui.devices.jawbone;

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

public class JawboneAuthView extends CoreLayout
{

    @InjectView(R.id.webview_jawbone) WebView webViewJawbone;
    @InjectView(R.id.progress_web) ProgressBar progressWeb;

    @Inject JawboneAuthScreen.Presenter presenter;

    public JawboneAuthView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Mortar.inject(context, this);

    }

    @Override protected void onFinishInflate()
    {
        super.onFinishInflate();
        ButterKnife.inject(this);
        webViewJawbone.getSettings().setJavaScriptEnabled(true);
        webViewJawbone.getSettings().setSaveFormData(false);
        progressWeb.setMax(100);

        // takeView must come after ButterKnife.inject, because the presenter's onLoad uses
        // webViewJawbone.
        presenter.takeView(this);

        setWebClient();
    }

    private void setWebClient()
    {
        webViewJawbone.setWebChromeClient(new MyWebViewClient());
    }

    private class MyWebViewClient extends WebChromeClient
    {
        public void onProgressChanged(WebView view, int newProgress)
        {
            setValue(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    private void setValue(int newProgress)
    {
        progressWeb.setProgress(newProgress);
        // Reaching 100 hides the bar; lower values only update it, and nothing here makes it
        // visible again.
        if (newProgress == 100)
        {
            progressWeb.setVisibility(GONE);
        }
    }

}
