/*
 * Estimates how long to pause while a text is read. It counts words, treating a word's <strong>
 * tags and one apostrophe-letter ending as part of it, then turns the count into milliseconds
 * limited to 100–1200.
 */
package com.pellenex.android.ofwwatch.util;

import com.pellenex.android.ofwwatch.data.model.conversational.Question;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class DurationUtils {

  private static double WORDS_PER_MILLIS = 0.009;
  private static long MIN_READING_DURATION_MILLIS = 100;
  private static long MAX_READING_DURATION_MILLIS = 1200;

  public static long getDurationForWordsInMillis(String text) {
    long millis = 0;
    if (!Strings.isBlank(text)) {
      // "don't" counts as one word because the optional '\w takes the "'t".
      Pattern pattern = Pattern.compile("(<strong>)?\\w+('\\w)?(</strong>)?");
      Matcher matcher = pattern.matcher(text);

      long count = 0;
      while (matcher.find()) {
        count = count + 1;
      }
      // calculate the duration
      millis = Math.round(count / WORDS_PER_MILLIS);
      // apply guards for min and max duration
      if (millis > MAX_READING_DURATION_MILLIS) {
        millis = MAX_READING_DURATION_MILLIS;
      }
      if (millis < MIN_READING_DURATION_MILLIS) {
        // Only reached when no word matched, as in "!!!", because even 1 word gives 111 ms.
        millis = MIN_READING_DURATION_MILLIS;
      }
      Timber.d("The duration for %s words: %s", count, millis);
    }
    // Blank text skips the estimate and returns 0.
    return millis;
  }

  public static long getDelayBasedOnQuestionInMillis(Question question) {
    // A null question means no delay.
    return question != null ? getDurationForWordsInMillis(question.getQuestionText()) : 0;
  }
}
