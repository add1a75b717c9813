package com.pellenex.android.ofwwatch.ui.misc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

/**
 * Downloads a URL into a file. It blocks, so callers run it off the main thread. A failed download
 * deletes the file and is thrown, so the caller does not take it as downloaded.
 */
public class FileDownloader {

    private static final int BUFFER_SIZE = 8192;

    public static void downloadFile(String fileUrl, File directory) throws IOException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(fileUrl).openConnection();
            connection.setInstanceFollowRedirects(true);
            connection.connect();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(directory)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (Exception e) {
            Timber.w(e, "Error downloading %s", fileUrl);
            if (directory.exists() && !directory.delete()) {
                Timber.w("Could not delete incomplete download %s", directory);
            }
            throw e;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
