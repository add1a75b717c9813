package com.pellenex.android.ofwwatch.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * File helpers: paths of picked content, app folders, downloads for printing.
 */
public final class Files {

  private Files() {
  }

  /**
   * The file path of a picked uri: a file uri's path, the media store's path of a content uri, or
   * else a copy of the content in the app's cache.
   */
  public static String getRealPath(Context context, Uri uri) {
    if (uri == null) return null;
    if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
      return uri.getPath();
    }
    Cursor cursor = null;
    try {
      cursor = context.getContentResolver().query(uri,
          new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
      if (cursor != null && cursor.moveToFirst()) {
        int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
        if (index >= 0 && cursor.getString(index) != null) return cursor.getString(index);
      }
    } catch (Exception ignored) {
      // Providers without a DATA column: the content is copied below.
    } finally {
      if (cursor != null) cursor.close();
    }
    try {
      InputStream in = context.getContentResolver().openInputStream(uri);
      if (in == null) return null;
      File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
      copy(in, new FileOutputStream(copy));
      return copy.getAbsolutePath();
    } catch (IOException e) {
      return null;
    }
  }

  /** The app's folder of that name (made when missing). */
  public static String getCustomDir(Context context, String name) {
    File base = context.getExternalFilesDir(null);
    if (base == null) base = context.getFilesDir();
    File dir = new File(base, name);
    if (!dir.exists()) dir.mkdirs();
    return dir.getAbsolutePath();
  }

  /** Downloads the PDF at the url into a temporary file, for the print dialog. */
  public static Uri handlePrint(String pdfUrl) {
    HttpURLConnection connection = null;
    try {
      connection = (HttpURLConnection) new URL(pdfUrl).openConnection();
      File file = File.createTempFile("print_", ".pdf");
      copy(connection.getInputStream(), new FileOutputStream(file));
      return Uri.fromFile(file);
    } catch (IOException e) {
      throw new RuntimeException("Could not download " + pdfUrl, e);
    } finally {
      if (connection != null) connection.disconnect();
    }
  }

  /** Deletes everything inside the folder, keeping the folder. */
  public static void deleteContents(File dir) throws IOException {
    File[] files = dir.listFiles();
    if (files == null) throw new IOException("Not a readable directory: " + dir);
    for (File file : files) {
      if (file.isDirectory()) deleteContents(file);
      if (!file.delete()) throw new IOException("Could not delete " + file);
    }
  }

  private static void copy(InputStream in, OutputStream out) throws IOException {
    try {
      byte[] buffer = new byte[8192];
      int n;
      while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
    } finally {
      in.close();
      out.close();
    }
  }
}
