/*
 * Shows one web page or PDF in a WebView and prints it. onCreate reads the intent's data and
 * title, and the client waits for the page to finish loading. It then hands PrintManager an
 * adapter that forwards each call to the WebView's own print adapter and closes the activity when
 * printing ends.
 */
package com.pellenex.android.ofwwatch;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Prints a document: the intent's data (a web address of a page or PDF) is loaded in a web view
 * and handed to the system's print dialog, with the "title" extra as the job's name. The activity
 * ends once the print framework has finished with the job.
 */
public class PrintDialogActivity extends Activity {

    public static final String EXTRA_TITLE = "title";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        // Without data there is nothing to load, so the activity closes at once.
        if (uri == null) {
            finish();
            return;
        }
        // A missing title extra falls back to the app's name, which serves as both the job name
        // and the document name.
        final String title = getIntent().getStringExtra(EXTRA_TITLE) != null
                ? getIntent().getStringExtra(EXTRA_TITLE) : getString(R.string.application_name);

        webView = new WebView(this);
        setContentView(webView);
        webView.setWebViewClient(new WebViewClient() {
            // onPageFinished can fire more than once for one load, for example on redirects; this
            // flag keeps it to one print job.
            private boolean printed;

            @Override
            public void onPageFinished(WebView view, String url) {
                if (printed) {
                    return;
                }
                printed = true;
                PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                final PrintDocumentAdapter adapter = view.createPrintDocumentAdapter(title);
                // Wrapping the WebView's adapter, instead of passing it straight in, is what gives
                // a hook on onFinish.
                printManager.print(title, new PrintDocumentAdapter() {
                    @Override
                    public void onStart() {
                        adapter.onStart();
                    }

                    @Override
                    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                            CancellationSignal cancellationSignal, LayoutResultCallback callback,
                            Bundle extras) {
                        adapter.onLayout(oldAttributes, newAttributes, cancellationSignal, callback, extras);
                    }

                    @Override
                    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                            CancellationSignal cancellationSignal, WriteResultCallback callback) {
                        adapter.onWrite(pages, destination, cancellationSignal, callback);
                    }

                    @Override
                    public void onFinish() {
                        adapter.onFinish();
                        // Called after the delegate has finished, so the WebView stays alive while
                        // the job is being written.
                        finish();
                    }
                }, new PrintAttributes.Builder().build());
            }
        });
        // Loading starts only after the client is set, so the first onPageFinished is not missed.
        webView.loadUrl(uri.toString());
    }
}
