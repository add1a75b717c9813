/*
 * Sends one tracking request on the AsyncTask worker thread and reports a failure on the UI
 * thread. doInBackground opens the URL given as the first parameter and reads only the response
 * code. It returns an exception on failure or null on success. onPostExecute turns a non-null
 * result into an "error" event that names the URL.
 */
package com.brightcove.vmap;

import android.os.AsyncTask;
import android.util.Log;

import com.brightcove.player.event.EventEmitter;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends an ad tracking request (a GET of the tracking URL) off the UI thread; a failure is emitted
 * as an "error" event.
 */
public class TrackerTask extends AsyncTask<String, Void, Exception> {
    private static final String TAG = TrackerTask.class.getSimpleName();
    private final EventEmitter eventEmitter;
    private String url;

    public TrackerTask(EventEmitter eventEmitter) {
        this.eventEmitter = eventEmitter;
    }

    @Override
    protected Exception doInBackground(String... params) {
        // Kept in a field so onPostExecute, which receives only the result, can name the URL in
        // its message.
        url = params[0];
        HttpURLConnection connection = null;
        try {
            // trim drops whitespace around the URL; asking for the response code below is what
            // sends the request.
            connection = (HttpURLConnection) new URL(url.trim()).openConnection();
            int code = connection.getResponseCode();
            Log.v(TAG, "tracked " + url + ": " + code);
            // Codes of 400 and up count as failure, so a 404 returns an IOException "HTTP 404". A
            // 204 or a 3xx code returns null and emits nothing.
            return code >= 400 ? new java.io.IOException("HTTP " + code) : null;
        } catch (Exception e) {
            // Any failure, such as a malformed URL or a lost connection, is returned rather than
            // thrown so it reaches onPostExecute.
            return e;
        } finally {
            if (connection != null) {
                // disconnect runs on every path, success or exception.
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Exception error) {
        if (error != null) {
            Map<String, Object> properties = new HashMap<String, Object>();
            properties.put("errorMessage", "Tracking failed: " + url);
            properties.put("error", error);
            eventEmitter.emit("error", properties);
        }
    }
}
