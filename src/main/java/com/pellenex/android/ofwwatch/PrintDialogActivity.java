package com.pellenex.android.ofwwatch;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Prints a document: the intent's data (a web address of a page or PDF) is loaded in a web view
 * and handed to the system's print dialog, with the "title" extra as the job's name. The activity
 * ends once the print dialog has the job.
 */
public class PrintDialogActivity extends Activity {

    public static final String EXTRA_TITLE = "title";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }
        final String title = getIntent().getStringExtra(EXTRA_TITLE) != null
                ? getIntent().getStringExtra(EXTRA_TITLE) : getString(R.string.application_name);

        webView = new WebView(this);
        setContentView(webView);
        webView.setWebViewClient(new WebViewClient() {
            private boolean printed;

            @Override
            public void onPageFinished(WebView view, String url) {
                if (printed) {
                    return;
                }
                printed = true;
                PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                printManager.print(title, view.createPrintDocumentAdapter(title),
                        new PrintAttributes.Builder().build());
                finish();
            }
        });
        webView.loadUrl(uri.toString());
    }
}
