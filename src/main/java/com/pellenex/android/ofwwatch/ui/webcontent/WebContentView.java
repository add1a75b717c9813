/*
 * Hosts the WebView that shows a screen's page or HTML, with a progress spinner and back
 * navigation through page history. Mortar injection in the constructor supplies the presenter.
 * After inflation the WebView is configured and the view is handed to the presenter, which then
 * loads the content. Page clients report titles back to the presenter, hand mail and phone links
 * to other apps, and toggle the spinner, while visibility and detach events restore or release the
 * presenter link.
 */
package com.pellenex.android.ofwwatch.ui.webcontent;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import javax.inject.Inject;

import mortar.Mortar;

import timber.log.Timber;

public class WebContentView extends CoreLayout {

    @InjectView(R.id.webview)
    WebView webView;

    @InjectView(R.id.loading_progress)
    ProgressBarCircularIndeterminate loadingProgress;

    @InjectView(R.id.container)
    RelativeLayout container;

    @Inject
    WebContentScreen.Presenter presenter;
    private boolean isViewAttached = true;

    public WebContentView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection has to happen here, before onFinishInflate, because that method uses the
        // presenter.
        Mortar.inject(context, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        Views.hideSoftKeyboard(this);
        super.onDetachedFromWindow();
        // Cleared before dropView so a page that finishes after detach no longer pushes its title.
        isViewAttached = false;
        presenter.dropView(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields are bound before any WebView setup; takeView comes last because the presenter's
        // onLoad immediately loads content into this configured WebView.
        ButterKnife.inject(this);
        webView.setSaveEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled = true;
                if (url.startsWith("mailto:")) {
                    // The text after the prefix becomes the recipient, and returning true keeps
                    // the WebView from loading the link itself.
                    AppUtil.openSendMail(getContext(), null, null, url.replace("mailto:", ""));
                } else if (url.startsWith("tel:")) {
                    AppUtil.openDial(getContext(), url.replace("tel:", ""));
                } else {
                    // Other schemes get the default result, which lets the WebView load the link
                    // in place.
                    handled = super.shouldOverrideUrlLoading(view, url);
                }
                return handled;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (loadingProgress.getVisibility() != View.VISIBLE) {
                    loadingProgress.setVisibility(VISIBLE);
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingProgress.getVisibility() != View.GONE) {
                    loadingProgress.setVisibility(GONE);
                }
                if (isViewAttached)
                    presenter.updateTitle(view.getTitle());
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                presenter.updateTitle(title);
            }
        });
        presenter.takeView(this);
    }

    @Override
    public boolean onBackPressed() {
        boolean handled = false;
        // Back moves through page history only when the screen enabled it; returning false leaves
        // the key press to the caller.
        if (webView.canGoBack() && presenter.historyEnabled()) {
            webView.goBack();
            handled = true;
        }
        return handled;
    }

    public void setWebViewContent(String url) {
        // Content that Strings.hasHtmlTag accepts is rendered as inline HTML with no base url;
        // anything else is treated as an address.
        if (Strings.hasHtmlTag(url)){
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        } else {
            if(!url.startsWith("http")){
                url = "http://" + url;
            }
            webView.loadUrl(url);
        }
    }

    public void setFullScreen(boolean fullScreen) {
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(visibility == VISIBLE){
            // On becoming visible, reapplies this screen's bar and the current page title, which
            // another screen may have replaced.
            presenter.restoreActionBar();
            presenter.updateTitle(webView.getTitle());
            Timber.d("onVisibilityChanged " + webView.getTitle());

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        if (!presenter.isFullScreen()) {
            // When not full screen, a tall layout reserves bottom padding of main_tab_height. For
            // example, with a 1920 px screen, 1800 px measured and a diff of 150 px, 1950 exceeds
            // 1920, so the padding is added; otherwise, and always in full screen, it is 0.
            if (getMeasuredHeight() + getResources().getDimensionPixelSize(R.dimen.diff) > displayMetrics.heightPixels) {
                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getResources().getDimensionPixelSize(R.dimen.main_tab_height));
            } else {
                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
            }
        } else {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
        }
    }

}
