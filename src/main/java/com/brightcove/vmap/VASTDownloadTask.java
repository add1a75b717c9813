/*
 * Downloads one VAST document on the AsyncTask worker thread and delivers the outcome to the
 * VMAPComponent on the UI thread. doInBackground returns the body for a 2xx answer. Otherwise it
 * stores the cause in a field and returns null. onPostExecute then calls processVAST with the body
 * or onDownloadError with that cause.
 */
package com.brightcove.vmap;

import android.os.AsyncTask;
import android.util.Log;

import com.brightcove.iab.util.Utils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the VAST document of an ad break off the UI thread and hands it to the component.
 */
public class VASTDownloadTask extends AsyncTask<String, Void, String> {
    private static final String TAG = VASTDownloadTask.class.getSimpleName();
    private final VMAPComponent vmapComponent;
    /**
     * Written in doInBackground and read in onPostExecute; it is set exactly when doInBackground
     * returns null.
     */
    private Exception exception;

    public VASTDownloadTask(VMAPComponent vmapComponent) {
        this.vmapComponent = vmapComponent;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(params[0].trim()).openConnection();
            int code = connection.getResponseCode();
            // Only 2xx answers are read: 200 and 204 pass, while 304 or 404 throw and land in the
            // catch below.
            if (code < 200 || code >= 300) {
                throw new java.io.IOException("HTTP " + code + " fetching " + params[0]);
            }
            String content = Utils.getContent(connection.getInputStream());
            // A body that Utils.getContent gives back as null is treated like a failed request.
            if (content == null) {
                throw new java.io.IOException("Could not read " + params[0]);
            }
            return content;
        } catch (Exception e) {
            exception = e;
            Log.e(TAG, "Could not fetch the VAST document: " + params[0], e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String response) {
        // null signals failure, so exactly one of the two component callbacks runs for each task.
        if (response != null) {
            vmapComponent.processVAST(response);
        } else {
            vmapComponent.onDownloadError(exception);
        }
    }
}
