/*
 * Helpers for parsing URIs and for reading, appending and building query strings, which return
 * null rather than throwing when input cannot be used.
 */
package com.pellenex.android.ofwwatch.util;

import android.net.Uri;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class Uris {

  /**
   * Any exception from parsing is printed and gives null.
   */
  public static Uri tryParse(String u) {
    Uri uri = null;
    try {
      uri = Uri.parse(u);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return uri;
  }

  /**
   * Returns null when the key is absent, its value is blank, or parsing throws.
   */
  public static String extractQueryParam(String u, String key) {
    String valueToReturn = null;
    try {
      Uri uri = Uri.parse(u);
      if (!Strings.isBlank(uri.getQueryParameter(key))) {
        valueToReturn = uri.getQueryParameter(key);
      }
    } catch (Exception e) {
      Timber.w(e, "Error extracting query param");
    }
    return valueToReturn;
  }

  /**
   * Splits newQuery on "&" and then on "=", keeping only pieces with exactly two parts. For
   * example, "a=1&b&c=2=3" adds only a=1. A blank query returns the parsed Uri unchanged.
   */
  public static Uri appendQueryParam(String u, String newQuery) {
    Uri uri = tryParse(u);
    if (uri != null && StringUtils.isNotBlank(newQuery)) {
      Uri.Builder builder = uri.buildUpon();
      final String[] qArr = newQuery.split("&");
      for (int i = 0; i < qArr.length; i++) {
        String[] qPairsArr = qArr[i].split("=");
        if (qPairsArr.length == 2) {
          builder.appendQueryParameter(qPairsArr[0], qPairsArr[1]);
        }
      }
      uri = builder.build();
    }
    return uri;
  }

  /**
   * Joins the entries as "key=value&" and drops the trailing "&", so ("a","1") and ("b","2") give
   * "a=1&b=2". Keys and values are inserted as given, without encoding, and a null or empty
   * argument gives null.
   */
  public static String buildQueryParameter(Map.Entry<String, String>... keyValuePairs) {
    String query = null;
    if (keyValuePairs != null && keyValuePairs.length > 0) {
      StringBuilder builder = new StringBuilder();

      for (Map.Entry<String, String> entry : keyValuePairs) {
        builder.append(String.format("%s=%s", entry.getKey(), entry.getValue())).append("&");
      }
      builder.deleteCharAt(builder.length() - 1);

      query = builder.toString();
    }
    return query;
  }
}
