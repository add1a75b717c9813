/*
 * Binds JawboneAuthView's two widget fields to views found by id. inject looks up each id through
 * the Finder and casts the result, and reset sets both fields back to null. findRequiredView
 * fails, naming the given field, when an id is missing.
 */
package com.pellenex.android.ofwwatch.ui.devices.jawbone;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class JawboneAuthView$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.devices.jawbone.JawboneAuthView target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.webview_jawbone, "field 'webViewJawbone'");
        target.webViewJawbone = (WebView) view;
        view = finder.findRequiredView(source, R.id.progress_web, "field 'progressWeb'");
        target.progressWeb = (ProgressBar) view;
    }

    public static void reset(com.pellenex.android.ofwwatch.ui.devices.jawbone.JawboneAuthView target)
    {
        target.webViewJawbone = null;
        target.progressWeb = null;
    }
}
