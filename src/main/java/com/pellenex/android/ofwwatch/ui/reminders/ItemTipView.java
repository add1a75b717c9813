/*
 * Shows a care-plan tip as HTML in a WebView and, when a link in it is tapped, checks the link on
 * a background thread before deciding how to open it. bindTo loads the tip and installs a
 * WebViewClient; a tap stores the URL, activity and listener in fields and starts MyTask. MyTask
 * shows a cancelable loading dialog and sends a HEAD request. On HTTP 200 it passes the URL to the
 * listener; otherwise it opens the URL with an ACTION_VIEW intent. bindTo must run after
 * inflation, because tipWebView is injected in onFinishInflate.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Tip;
import com.pellenex.android.ofwwatch.util.Strings;

import java.net.HttpURLConnection;
import java.net.URL;

public class ItemTipView extends FrameLayout {

    /**
     * Null until onFinishInflate injects it.
     */
    @InjectView(R.id.tip_webview)
    WebView tipWebView;

    /**
     * URL of the latest tapped link; MyTask.onPostExecute reads this field when the check
     * finishes, not the value the task was started with.
     */
    private String urlLink;
    private Activity activity;
    private OnClickLinkListener onClickLinkListener;
    /**
     * Built on the first tap and reused afterwards; its cancel listener cancels whatever task the
     * task field holds at that moment.
     */
    private MaterialDialog linkClickLoadingDialog;
    private MyTask task;

    public ItemTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs after super so the inflated child views exist when the WebView is looked up.
        ButterKnife.inject(this);
    }

    public void bindTo(Tip tip, final OnClickLinkListener onClickLinkListener, final Activity activity) {
        // Wraps the formatted tip in a div so the 12pt text size comes from the HTML itself.
        String html = "<div style='font-size: 12pt;'>" + Strings.formatHtml(tip.getTip()) + "</div>";
        // With no base URL and no history URL, the content is loaded as UTF-8 HTML.
        tipWebView.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "utf-8", null);
        tipWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // check the link in the background before deciding where to open it
                urlLink = url;
                // Copies the activity and listener into fields so onPostExecute, which runs later
                // on the UI thread, can reach them.
                ItemTipView.this.activity = activity;
                ItemTipView.this.onClickLinkListener = onClickLinkListener;
                task = new MyTask();
                task.execute(url);
                // Returning true stops the WebView from navigating itself, so the link is opened
                // only through MyTask's result.
                return true;
            }
        });
    }

    /**
     * Makes the same choice as MyTask but on the calling thread: a 200 answer to the HEAD check
     * sends the link to the listener, while any other code or any exception opens it with an
     * ACTION_VIEW intent.
     */
    private void handleLink(final OnClickLinkListener onClickLinkListener, final String link, final Activity activity) {
        try {
            URL url = new URL(link);
            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();

            urlc.getResponseCode();
            if (exists(link)) {
                onClickLinkListener.onLinkClick(link);
            } else {
                Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(link));
                activity.startActivity(i);
            }
        } catch (Exception e) {
            Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(link));
            activity.startActivity(i);
        }
    }

    /**
     * Returns true only when a HEAD request gets 200; any other code or any exception gives false.
     * setFollowRedirects is a static setting, so it also affects every HttpURLConnection created
     * afterwards.
     */
    public static boolean exists(String URLName) {
        boolean result = false;
        try {
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection con =
                    (HttpURLConnection) new URL(URLName).openConnection();
            con.setRequestMethod("HEAD");
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * doInBackground runs on a worker thread, while onPreExecute and onPostExecute run on the UI
     * thread, which is where the dialog and the intent are handled.
     */
    private class MyTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            if (linkClickLoadingDialog == null) {
                linkClickLoadingDialog = new MaterialDialog.Builder(getContext())
                        .content(R.string.loading)
                        .negativeText(R.string.action_cancel)
                        .cancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Cancelling the task makes AsyncTask skip onPostExecute, so a
                                // cancelled check never opens the link.
                                dialog.dismiss();

                                if (task != null) {
                                    task.cancel(true);
                                }
                            }
                        })
                        .canceledOnTouchOutside(true)
                        .cancelable(true)
                        .build();
            }

            linkClickLoadingDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... input) {
            Boolean result;
            try {
                // With redirects off, a link that answers 301 gives false and is therefore opened
                // externally instead of going to the listener.
                HttpURLConnection.setFollowRedirects(false);
                HttpURLConnection con =
                        (HttpURLConnection) new URL(input[0]).openConnection();
                con.setRequestMethod("HEAD");
                System.out.println(con.getResponseCode());
                // Only 200 counts; for example, 204 or 404 both yield false.
                result = (con.getResponseCode() == HttpURLConnection.HTTP_OK);
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // If the check succeeded, the link goes to the in-app listener; otherwise an external
            // viewer opens it, and this step is skipped if no activity was captured.
            if (result) {
                onClickLinkListener.onLinkClick(urlLink);
            } else {
                if (activity != null) {
                    Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(urlLink));
                    activity.startActivity(i);
                }
            }

            // The dialog is dismissed on both paths once the link has been handed off.
            if (linkClickLoadingDialog != null)
                linkClickLoadingDialog.dismiss();
        }
    }

    /**
     * Called with links whose HEAD check returned 200.
     */
    public interface OnClickLinkListener {
        public void onLinkClick(String url);
    }
}
