/*
 * Downloads a VMAP document off the main thread and hands the result to a VMAPComponent.
 * doInBackground fetches the URL in params[0] with a fixed Referer header and returns the whole
 * body as one string, or null if anything throws, in which case the exception is kept in a field.
 * onPostExecute then runs on the main thread and calls either processVMAP with the body or
 * onDownloadError with that saved exception.
 */
package com.brightcove.vmap;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class VMAPDownloadTask extends AsyncTask<String, Void, String> {
    private static final String TAG = VMAPDownloadTask.class.getSimpleName();
    private VMAPComponent vmapComponent;
    /**
     * Written in doInBackground and read in onPostExecute; it is how the failure reaches the
     * component, since the returned value on failure is just null.
     */
    private Exception exception;

    public VMAPDownloadTask(VMAPComponent vmapComponent) {
        this.vmapComponent = vmapComponent;
    }

    @Override
    protected String doInBackground(String... params) {
        URLConnection connection = null;
        String response = null;
        try {
            connection = new URL(params[0]).openConnection();
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection)connection).setRequestProperty("Referer", "http://www.brightcove.com");
                // getResponseCode sends the request, so the status is logged before the body is
                // read; for an error status getInputStream below throws and control lands in the
                // catch.
                Log.v(TAG, "response code: " + ((HttpURLConnection)connection).getResponseCode());
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder stringBuilder = new StringBuilder();
            String str;
            try {
                while( (str = in.readLine()) != null ) {
                    // readLine strips line terminators, so the lines are joined with no newlines,
                    // e.g. "<a>" then "</a>" give "<a></a>".
                    stringBuilder.append(str);
                }
            } finally {
                in.close();
            }
            response = stringBuilder.toString();
            Log.v(TAG, "response: " + response);
            if (connection instanceof HttpURLConnection) {
                Log.v(TAG, "code: " + ((HttpURLConnection)connection).getResponseCode());
                Log.v(TAG, "message: " + ((HttpURLConnection)connection).getResponseMessage());
            }
        } catch (Exception e) {
            exception = e;
            Log.e(TAG, String.format("Unexpected exception occurred fetching the ad server " +
                    "response from url: %s", params[0]), e);
        } finally {
            if (connection != null && connection instanceof HttpURLConnection) {
                ((HttpURLConnection)connection).disconnect();
            }
        }

        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        // An empty body yields "" rather than null, so it still goes to processVMAP.
        if (response != null) {
            vmapComponent.processVMAP(response);
        } else { // there was an exception
            vmapComponent.onDownloadError(exception);
        }
    }
}
