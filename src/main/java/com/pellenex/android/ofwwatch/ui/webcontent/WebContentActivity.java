/*
 * Shows a URL or an HTML string in an embedded WebView. handleIntent reads the URL, title, extra
 * query string and back-history flag from the intent, both on create and on each new intent, and
 * then loads the page. The WebViewClient hands mailto links to the mail app and logs report links
 * to analytics. It also toggles the home button and, when a page finishes with status=complete in
 * its query, closes the screen. finish() then posts a GenericTrigger on the bus. The
 * WebChromeClient opens an image picker and keeps the WebView's callback in a field until
 * onActivityResult delivers the pick.
 */
package com.pellenex.android.ofwwatch.ui.webcontent;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.bus.GenericTrigger;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Uris;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class WebContentActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_URL";
    public static final String EXTRA_TITLE = "com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_TITLE";
    /**
     * A query string appended to EXTRA_URL through Uris.appendQueryParam, but only when it is not
     * blank.
     */
    public static final String EXTRA_PARAMETERS = "com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_PARAMS_EXTRA";
    /**
     * Defaults to false; only when it is true does back step through the WebView's history.
     */
    public static final String EXTRA_HISTORY_ENABLED = "com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_HISTORY_ENABLED";
    public static final String EXTRA_CLOSE = "com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_CLOSE";
    /**
     * Read once in onCreate and defaults to true; onPageStarted later overrides it through
     * showHomeButton.
     */
    public static final String EXTRA_HOME = "com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_HOME";

    /**
     * Shared by both chooser variants; onActivityResult decides which one is answering by which
     * callback is non-null.
     */
    private final static int FILECHOOSER_RESULTCODE = 20001;

    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.webview) WebView webView;
    @InjectView(R.id.loading_progress) ProgressBarCircularIndeterminate loadingProgress;

    /**
     * Each callback is cleared once it gets its result; onActivityResult serves the single-Uri one
     * first.
     */
    private ValueCallback<Uri> uploadMessageCallback;
    private ValueCallback<Uri[]> uploadMessageCallbackArr;

    private boolean historyEnabled;
    private boolean closeEnabled;
    private boolean homeEnabled;

    /**
     * Holds the loaded URL after any extra parameters are appended; page URLs are compared against
     * it to set the home button and the support-page link handling.
     */
    private String url;

    /**
     * Set only when a page finishes with status=complete; finish() reads it, together with
     * removeStuff and removeCareplan, to build the bus event.
     */
    private boolean fetchStuff = false;
    private boolean removeStuff = false;
    private String removeCareplan;

    private FirebaseAnalytics firebaseAnalytics;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedBundle) {
        super.onCreate(savedBundle);
        setContentView(R.layout.activity_web_content);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ButterKnife.inject(this);
        BusProvider.getInstance().register(this);
        sharedPreferences = getApplicationContext().getSharedPreferences("OFWWatch", MODE_PRIVATE);

        toolbar.setBackgroundResource(R.drawable.toolbar_bg);

        homeEnabled = getIntent().getBooleanExtra(EXTRA_HOME, true);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(homeEnabled);
        getSupportActionBar().setDisplayHomeAsUpEnabled(homeEnabled);

        // The view system does not save this view's state, so after recreation the page is loaded
        // again from the intent.
        webView.setSaveEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Popups are refused, so links stay in this single view.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView.getSettings().setSupportMultipleWindows(false);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself; mailto and
                // external-browser links are consumed this way.
                boolean handled = true;

                // Logging only; the link is still routed by the checks below.
                if (url.startsWith(getString(R.string.report_abused_link))) {
                    firebaseAnalytics.logEvent("ofw_report_abuse", null);
                } else if (url.startsWith(getString(R.string.report_missing_link))) {
                    firebaseAnalytics.logEvent("ofw_report_missing", null);
                }

                if (url.startsWith("mailto:")) {
                    AppUtil.openSendMail(WebContentActivity.this, null, null, url.replace("mailto:", ""));
                } else {
                    // On the page titled "OFWWatch Support" (compared case-insensitively), any
                    // link other than the starting URL opens in the external browser.
                    if (getSupportActionBar().getTitle() != null && getSupportActionBar().getTitle().toString().equalsIgnoreCase("OFWWatch Support") && !url.equalsIgnoreCase(WebContentActivity.this.url)) {
                        AppUtil.openWebBrowser(WebContentActivity.this, url);
                    } else {
                        // The default WebViewClient returns false here, so the WebView loads the
                        // link itself.
                        handled = super.shouldOverrideUrlLoading(view, url);
                    }

                }

                return handled;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                if (loadingProgress.getVisibility() != View.VISIBLE) {
                    loadingProgress.setVisibility(View.VISIBLE);
                }

                String newUrl = url.replaceAll("http://", "").replaceAll("www.", "");
                String mainUrl = WebContentActivity.this.url.replaceAll("http://", "").replaceAll("www.", "");

                if (!newUrl.equalsIgnoreCase(mainUrl)) {
                    // The up button appears only once the WebView has a back/forward history to
                    // return through.
                    if (webView.copyBackForwardList().getSize() > 0) {
                        showHomeButton(true);
                    }
                } else {
                    showHomeButton(false);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Parses the query parameters of the URL that just finished loading.
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);

                if (loadingProgress.getVisibility() != View.GONE) {
                    loadingProgress.setVisibility(View.GONE);
                }

                // The page title fills the toolbar only when no title came in EXTRA_TITLE.
                if (!Strings.isBlank(view.getTitle()) && Strings.isBlank(toolbar.getTitle())) {
                    toolbar.setTitle(view.getTitle());
                }

                // Example: "...?status=complete&careplanID=7&process=remove" sets removeCareplan
                // to "7" and both flags, then finishes. If the process is anything other than
                // remove, removeStuff keeps its previous value.
                if (!Strings.isBlank(sanitizer.getValue("status")) && sanitizer.getValue("status").equalsIgnoreCase("complete")) {
                    if (sanitizer.getValue("careplanID") != null && sanitizer.getValue("process") != null) {
                        if (sanitizer.getValue("process").equalsIgnoreCase("remove")) {
                            removeCareplan = sanitizer.getValue("careplanID");
                            removeStuff = true;
                        }
                    } else {
                        removeStuff = false;
                    }

                    fetchStuff = true;
                    finish();
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);
                // Unlike onPageFinished, this replaces whatever title the toolbar already shows.
                if (!Strings.isBlank(view.getTitle())) {
                    toolbar.setTitle(view.getTitle());
                }
            }

            // Carries no @Override; older WebView versions call a method with this signature
            // instead of onShowFileChooser.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
            {
                Timber.d("openFileChooser 3");
                uploadMessageCallback = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, getString(R.string.select_image_prompt)), FILECHOOSER_RESULTCODE);
            }

            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams)
            {
                Timber.d("openFileChooser 4");
                // Any chooser still pending is answered with an empty array before the new
                // callback takes its place.
                if (uploadMessageCallbackArr != null) {
                    uploadMessageCallbackArr.onReceiveValue(new Uri[]{});
                }
                uploadMessageCallbackArr = filePathCallback;

                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("image/*");

                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.select_image_prompt));

                startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);

                // Returning true promises the WebView that filePathCallback will be called later,
                // from onActivityResult.
                return true;
            }
        });

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reloads the view with its own URL, title and history flag.
        handleIntent(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // closeEnabled is set to true whenever handleIntent has received a URL.
        if (closeEnabled) {
            getMenuInflater().inflate(R.menu.menu_close, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        if (historyEnabled && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button behaves exactly like the back key.
                onBackPressed();
                break;
            case R.id.action_close:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {

        if (requestCode == FILECHOOSER_RESULTCODE)
        {

            if (null != uploadMessageCallback) {

                // A cancelled pick or a missing intent gives null, which tells the WebView that
                // nothing was chosen.
                Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();

                uploadMessageCallback.onReceiveValue(result);
                uploadMessageCallback = null;

            } else if (null != uploadMessageCallbackArr) {

                Uri[] result = (intent == null || resultCode != RESULT_OK) ? null : new Uri[]{intent.getData()};

                uploadMessageCallbackArr.onReceiveValue(result);
                uploadMessageCallbackArr = null;
            }

        }
    }


    private void handleIntent(Intent intent) {
        // Without a URL extra there is nothing to show, so the activity closes at once.
        if (intent != null && intent.hasExtra(EXTRA_URL)) {
            url = intent.getStringExtra(EXTRA_URL);

            if (url.contains("=")) {
                String urlPrefix = url.substring(0, url.indexOf("=") + 1);

                if (getApplication().getString(R.string.message_url).contains(urlPrefix)) {
                    // is_message_us stays true while this screen is open; finish() writes false
                    // for the same prefix match.
                    sharedPreferences.edit().putLong("ask_question_clicked", System.currentTimeMillis()).commit();
                    sharedPreferences.edit().putBoolean("is_message_us", true).commit();
                }
            }

            String title = intent.getStringExtra(EXTRA_TITLE);
            historyEnabled = intent.getBooleanExtra(EXTRA_HISTORY_ENABLED, false);
            // Close is offered for every URL-bearing intent, so the close menu item is always
            // shown after a load.
            closeEnabled = true;

            String extra = intent.getStringExtra(EXTRA_PARAMETERS);
            if (!Strings.isBlank(extra)) {
                Uri uri = Uris.appendQueryParam(url, extra);
                url = uri.toString();
            }

            Timber.d("url: " + url);
            Timber.d("title: " + title);
            Timber.d("history enabled: " + historyEnabled);

            toolbar.setTitle(title);
            loadUrl(url);

            // Tracking gets the final URL, with any appended parameters.
            TrackingHelper.trackWebBrowserRedirectAction(url);
        } else {
            finish();
        }
    }

    private void loadUrl(String url) {
        // HTML markup is rendered directly, with no base URL.
        if (Strings.hasHtmlTag(url)) {
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        } else if (!Strings.isBlank(url)) {
            // Such a URL opens the mail app; nothing is loaded into the WebView and the toolbar
            // shows "Send Email".
            if (url.startsWith("http://mailto:")) {
                AppUtil.openSendMail(this, null, null, url.replace("http://mailto:", ""));
                toolbar.setTitle("Send Email");
            } else if (!url.startsWith("http")) {
                String newUrl = "http://" + url;
                webView.loadUrl(newUrl);
            } else {
                webView.loadUrl(url);
            }
        }
    }

    private void showHomeButton(boolean isShow) {
        getSupportActionBar().setHomeButtonEnabled(isShow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(isShow);
    }

    @Override
    public void finish() {
        // The WebViewClient calls this too, once a status=complete page finishes loading.
        super.finish();

        // url is still unset when the activity was started without a URL
        if (url != null && url.contains("=")) {
            String urlPrefix = url.substring(0, url.indexOf("=") + 1);

            if (getApplication().getString(R.string.message_url).contains(urlPrefix)) {
                sharedPreferences.edit().putLong("ask_question_clicked", System.currentTimeMillis()).commit();
                sharedPreferences.edit().putBoolean("is_message_us", false).commit();
            }
        }

        // The map always carries fetch_stuff, plus remove_stuff with the careplan id when a remove
        // was requested.
        if (fetchStuff) {
            Map<String, String> map = new HashMap<>();
            map.put("fetch_stuff", "fetch_stuff");
            if (removeStuff) {
                map.put("remove_stuff", removeCareplan);
            }

            BusProvider.getInstance().post(new GenericTrigger(map));
        }

        // Pairs with the register call in onCreate.
        BusProvider.getInstance().unregister(this);
    }
}
