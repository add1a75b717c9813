package com.brightcove.iab.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Misc. utility methods.
 *
 */
public final class Utils {
    private static final String TAG = Utils.class.getSimpleName();

    /**
     * A private constructor ensures that an instance of this library cannot be
     * instantiated anywhere.
     */
    private Utils() {
    }

    /**
     * Given a input stream, like an anonymous pipe or an
     * HttpURLConnection stream, pull its contents out and create a UTF-8
     * string.
     *
     * @param inputStream
     *            an InputStream instance.
     * @return a UTF-8 string of the stream content, or null if it could not be read.
     */
    public static String getContent(final InputStream inputStream) {
        final StringBuilder builder = new StringBuilder();
        String rv = null;

        BufferedReader reader = null;

        try {
            // readLine strips line terminators and "\n" is re-appended to each line, so "\r\n"
            // endings become "\n" and a last line without a terminator still gains one.
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF8"));
            String curLine;
            while ( (curLine = reader.readLine()) != null ) {
                builder.append(curLine + "\n");
            }
            // rv is set only once the whole stream is read; any exception returns null rather than
            // partial content.
            rv = builder.toString();
        } catch (final IOException e) {
            Log.wtf(TAG, "Could not access input stream content due to an I/O exception: ", e);
        } catch (final Exception e) {
            Log.wtf(TAG, "Could not access input stream content due to an unexpected exception: ", e);
        } finally {
            // Closing the reader also closes the caller's inputStream.
            if ( reader != null ) {
                try {
                    reader.close();
                } catch (final IOException e) {
                    Log.w(TAG, "Could not close an input stream.  Continuing.");
                }
            }
        }

        return rv;
    }

}
