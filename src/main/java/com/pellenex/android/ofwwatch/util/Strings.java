package com.pellenex.android.ofwwatch.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.Patterns;

import org.apache.commons.lang3.StringEscapeUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * String helpers used across the app.
 */
public final class Strings {

  private static final int MIN_PASSWORD_LENGTH = 6;

  private static final Pattern GUID = Pattern.compile(
      "^\\{?[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}\\}?$");

  private static final Pattern HTML_TAG = Pattern.compile("<\\s*/?\\s*[a-zA-Z][^>]*>");

  /** Words kept in lower case inside a title, unless they come first. */
  private static final Set<String> MINOR_WORDS = new HashSet<>(Arrays.asList(
      "a", "an", "the", "and", "but", "or", "nor", "for", "of", "in", "on", "at", "to", "by", "with",
      "from", "as"));

  /** Units that a numeric question's hint can name. */
  private static final Set<String> UNITS = new HashSet<>(Arrays.asList(
      "kg", "kgs", "lb", "lbs", "g", "cm", "m", "mm", "in", "inch", "inches", "ft", "feet", "%",
      "years", "year", "yrs", "months", "month", "weeks", "week", "days", "day", "hours", "hour",
      "hrs", "minutes", "mins", "min", "times", "steps", "glasses", "cups", "servings", "bpm",
      "mmhg", "mg/dl", "mmol/l", "°c", "°f", "c", "f", "kcal", "cal", "calories", "ml", "l",
      "liters", "php", "usd", "pesos", "number"));

  /** Units whose values may carry decimals. */
  private static final Set<String> DECIMAL_UNITS = new HashSet<>(Arrays.asList(
      "kg", "kgs", "lb", "lbs", "g", "cm", "m", "in", "inch", "inches", "ft", "feet", "%", "mg/dl",
      "mmol/l", "°c", "°f", "c", "f", "ml", "l", "liters", "php", "usd", "pesos"));

  private Strings() {
  }

  public static boolean isBlank(CharSequence s) {
    return s == null || s.toString().trim().length() == 0;
  }

  /** Null-safe equality; two char sequences are equal when their text is. */
  public static boolean areEqual(Object a, Object b) {
    if (a == b) return true;
    if (a == null || b == null) return false;
    if (a instanceof CharSequence && b instanceof CharSequence) {
      return a.toString().equals(b.toString());
    }
    return a.equals(b);
  }

  public static String valueOrDefault(String value, String defaultValue) {
    return value == null ? defaultValue : value;
  }

  /** The MD5 digest of the text's UTF-8 bytes, as 32 lower-case hex digits. */
  public static String md5(String s) {
    try {
      byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
      return String.format("%032x", new java.math.BigInteger(1, digest));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  public static boolean isEmailValid(CharSequence email) {
    return !isBlank(email) && Patterns.EMAIL_ADDRESS.matcher(email.toString().trim()).matches();
  }

  public static boolean isPasswordValid(CharSequence password) {
    return password != null && password.length() >= MIN_PASSWORD_LENGTH
        && password.toString().trim().length() > 0;
  }

  public static boolean isUrlValid(String url) {
    return !isBlank(url) && Patterns.WEB_URL.matcher(url.trim()).matches();
  }

  public static boolean isGuid(String s) {
    return s != null && GUID.matcher(s.trim()).matches();
  }

  public static boolean hasHtmlTag(String s) {
    return s != null && HTML_TAG.matcher(s).find();
  }

  public static boolean isVowel(char c) {
    return "aeiouAEIOU".indexOf(c) >= 0;
  }

  /** Drops one trailing period, e.g. "Yes." gives "Yes". */
  public static String removeLastPeriod(String s) {
    if (s == null) return null;
    return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
  }

  /** Collapses spaces and line breaks into single spaces. */
  public static String RemoveSpacesAndBreaks(String s) {
    if (s == null) return null;
    return s.replaceAll("\\s+", " ").trim();
  }

  /** Upper-cases the first letter, e.g. "manila" gives "Manila". */
  public static String capitalizeWord(String s) {
    if (isBlank(s)) return s;
    return s.substring(0, 1).toUpperCase(Locale.getDefault()) + s.substring(1);
  }

  /** Title case, keeping articles, conjunctions and short prepositions lower case inside. */
  public static String capitalizeWordsGrammatically(String s) {
    if (isBlank(s)) return s;
    String[] words = s.trim().split("\\s+");
    StringBuilder out = new StringBuilder();
    for (int i = 0; i < words.length; i++) {
      String word = words[i];
      String lower = word.toLowerCase(Locale.getDefault());
      if (i > 0) out.append(' ');
      if (i > 0 && MINOR_WORDS.contains(lower)) {
        out.append(lower);
      } else {
        out.append(capitalizeWord(word));
      }
    }
    return out.toString();
  }

  /** A label shown before its value ends with a colon or is a currency, e.g. "Weight:" or "PHP". */
  public static boolean isQuestionLabelPrefix(String label) {
    if (isBlank(label)) return false;
    String l = label.trim();
    return l.endsWith(":") || l.equals("$") || l.equals("₱") || l.equalsIgnoreCase("php")
        || l.equalsIgnoreCase("usd");
  }

  public static boolean isUnitOfMeasure(String hint) {
    return !isBlank(hint) && UNITS.contains(hint.trim().toLowerCase(Locale.US));
  }

  public static boolean isUnitOfMeasureWithDecimal(String hint) {
    return !isBlank(hint) && DECIMAL_UNITS.contains(hint.trim().toLowerCase(Locale.US));
  }

  /** The filter_by value of the check-in queries: "type:value", or blank without a type. */
  public static String buildFilter(String filterType, String filterValue) {
    if (isBlank(filterType)) return "";
    return filterType + ":" + valueOrDefault(filterValue, "");
  }

  /** A count with grouping, e.g. 12345 gives "12,345". */
  public static String formatCount(long count) {
    return NumberFormat.getIntegerInstance(Locale.US).format(count);
  }

  /** A short count, e.g. 950 gives "950", 1500 gives "1.5K", 2000000 gives "2M". */
  public static String getKNotation(long count) {
    if (count < 1000) return String.valueOf(count);
    double value;
    String suffix;
    if (count < 1000000) {
      value = count / 1000d;
      suffix = "K";
    } else {
      value = count / 1000000d;
      suffix = "M";
    }
    String s = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
    if (s.endsWith(".0")) s = s.substring(0, s.length() - 2);
    return s + suffix;
  }

  /** Text for a WebView: line breaks become br tags, text already in HTML is left as it is. */
  public static String formatHtml(String s) {
    if (s == null) return "";
    if (hasHtmlTag(s)) return s;
    return s.replace("\r\n", "\n").replace("\n", "<br/>");
  }

  public static Spanned emboldenString(String s) {
    SpannableString span = new SpannableString(s == null ? "" : s);
    span.setSpan(new StyleSpan(Typeface.BOLD), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return span;
  }

  /** Turns emoji (surrogate pairs) into \\uXXXX escapes, which unescapeJavaString reverses. */
  public static String escapeEmoji(String s) {
    if (s == null) return null;
    StringBuilder out = new StringBuilder();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (Character.isSurrogate(c)) {
        out.append(String.format(Locale.US, "\\u%04X", (int) c));
      } else {
        out.append(c);
      }
    }
    return out.toString();
  }

  public static String unescapeJavaString(String s) {
    if (s == null) return null;
    return StringEscapeUtils.unescapeJava(s);
  }

  /** Splits a conversation message into its parts: one per non-blank line. */
  public static List<String> splitConversationMessage(String message) {
    List<String> parts = new ArrayList<>();
    if (isBlank(message)) return parts;
    for (String part : message.split("\\r?\\n|\\|")) {
      if (!isBlank(part)) parts.add(part.trim());
    }
    return parts;
  }

  /** Replaces the text's links with links drawn without an underline. */
  public static Spannable stripUnderlines(Spannable s) {
    URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
    for (URLSpan span : spans) {
      int start = s.getSpanStart(span);
      int end = s.getSpanEnd(span);
      s.removeSpan(span);
      s.setSpan(new URLSpan(span.getURL()) {
        @Override public void updateDrawState(TextPaint ds) {
          super.updateDrawState(ds);
          ds.setUnderlineText(false);
        }
      }, start, end, 0);
    }
    return s;
  }
}
