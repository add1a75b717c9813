/*
 * Fills placeholder tokens that start with $ in display strings, using values from a journal
 * entry, a care-plan item, a care plan or a user, and builds an activity share URL. A token
 * followed by the &apos; entity is turned into a possessive: the value gets an apostrophe, plus an
 * "s" unless it already ends in "s". A blank format string is returned as it is. Tokens whose
 * value is missing are either left in place or replaced with an empty string, depending on the
 * method.
 */
package com.pellenex.android.ofwwatch.util;

import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;

public final class Templates {
  public static String FIRST_NAME = "$first_name";
  public static String LAST_NAME = "$last_name";
  public static String ACTIVITY_NAME = "$activity_name";
  /**
   * The escaped apostrophe entity; when it directly follows a name token, that token is treated as
   * possessive.
   */
  public static String APOSTROPHE_S = "&apos;";
  public static String CARE_PLAN_TITLE = "$careplan_title";
  public static String COUNTRY = "$country";

  /**
   * Placeholder that getDefaultShareUrl replaces with the activity id inside the preview URL
   * template.
   */
  private static String ACTIVITY_ID = "$id";
  private static String ACTIVITY_PREVIEW_URL_TEMPLATE = "https://api.sample.example/v3" +
      ".4/preview/activity/" +
      ACTIVITY_ID;


  public static String evaluateActivityString(String format, Journal journal) {
    return evaluateActivityString(format, journal, null);
  }

  /**
   * Replaces the first-name, last-name and activity-name tokens in that order. The activity token
   * is filled only when an item is given.
   */
  public static String evaluateActivityString(String format, Journal journal, Item item) {
    if (!Strings.isBlank(format)) {
      if (format.contains(FIRST_NAME)) {
        String firstName = journal.getFirstName();

        //Format first name to make correct POSSESSIVE
        if (format.contains(FIRST_NAME + APOSTROPHE_S)) {
          // Example: "Anna" becomes "Anna'" and then "Anna's". "James" becomes "James'", which
          // already ends in "s'", so no "s" is added.
          firstName += "'";

          // Check if the name ends with 's', if not append another 's'
          if (!firstName.endsWith("s'")) {
            firstName += "s";
          }
          format = format.replace(FIRST_NAME + APOSTROPHE_S, firstName);
        } else {
          format = format.replace(FIRST_NAME, firstName);
        }
      }

      if (format.contains(LAST_NAME)) {
        String lastName = journal.getLastName();
        //Format last name to make correct POSSESSIVE
        if (format.contains(LAST_NAME + APOSTROPHE_S)) {
          lastName += "'";

          // Check if the name ends with 's', if not append another 's'
          if (!lastName.endsWith("s'")) {
            lastName += "s";
          }
          format = format.replace(LAST_NAME + APOSTROPHE_S, lastName);
        } else {
          format = format.replace(LAST_NAME, lastName);
        }
      }

      // If the item has no activity name, the token stays in the text, unless the item is a
      // tracker and a name can be derived from its type.
      if (format.contains(ACTIVITY_NAME) && item != null) {
        String activityName = item.getActivityName();
        if (Strings.isBlank(activityName)
            && Item.DataType.from(item.getDataType()) == Item.DataType.TRACKER) {
          // Turns an item type such as "blood_pressure" into "blood pressure" before the words are
          // capitalized.
          activityName = item.getItemType().replace("_", " ");
          activityName = Strings.capitalizeWordsGrammatically(activityName);
        }
        if (activityName != null) {
          format = format.replace(ACTIVITY_NAME, activityName);
        }
      }
    }
    return format;
  }

  /**
   * Without a care plan or a non-blank title, the format is returned unchanged and the care-plan
   * token stays in the text.
   */
  public static String evaluateString(String format, CarePlan carePlan) {
    if (!Strings.isBlank(format) && carePlan != null && !Strings.isBlank(carePlan.getTitle())) {
      format = format.replace(CARE_PLAN_TITLE, carePlan.getTitle());
    }
    return format;
  }

  /**
   * Unlike the journal version, a missing user or blank value replaces the token with an empty
   * string. In that case only the bare token is replaced, so a possessive entity that follows it
   * stays in the text. The country token gets the same possessive handling as the names.
   */
  public static String evaluateString(String format, User user) {
    if (!Strings.isBlank(format)) {
      if (format.contains(FIRST_NAME)) {

        String firstName = "";
        if (user != null && !Strings.isBlank(user.getFirstName())) {
          firstName = user.getFirstName();
        }

        //Format first name to make correct POSSESSIVE
        if (!Strings.isBlank(firstName) && format.contains(FIRST_NAME + APOSTROPHE_S)) {
          firstName += "'";

          // Check if the name ends with 's', if not append another 's'
          if (!user.getFirstName().endsWith("s")) {
            firstName += "s";
          }
          format = format.replace(FIRST_NAME + APOSTROPHE_S, firstName);
        } else {
          format = format.replace(FIRST_NAME, firstName);
        }
      }

      if (format.contains(LAST_NAME)) {
        String lastName = "";
        if (user != null && !Strings.isBlank(user.getLastName())) {
          lastName = user.getLastName();
        }

        //Format last name to make correct POSSESSIVE
        if (!Strings.isBlank(lastName) && format.contains(LAST_NAME + APOSTROPHE_S)) {
          lastName += "'";

          // Check if the name ends with 's', if not append another 's'
          if (!user.getLastName().endsWith("s")) {
            lastName += "s";
          }
          format = format.replace(LAST_NAME + APOSTROPHE_S, lastName);
        } else {
          format = format.replace(LAST_NAME, lastName);
        }
      }

      if (format.contains(COUNTRY)) {
        String country = "";
        if (user != null && !Strings.isBlank(user.getCountry())) {
          country = user.getCountry();
        }

        //Format country to make correct POSSESSIVE
        if (!Strings.isBlank(country) && format.contains(COUNTRY + APOSTROPHE_S)) {
          country += "'";

          // Check if the country ends with 's', if not append another 's'
          if (!user.getCountry().endsWith("s")) {
            country += "s";
          }
          format = format.replace(COUNTRY + APOSTROPHE_S, country);
        } else {
          format = format.replace(COUNTRY, country);
        }
      }
    }
    return format;
  }

  /**
   * Returns null for a blank id, and otherwise substitutes the id for the placeholder in the
   * preview URL template.
   */
  public static String getDefaultShareUrl(String activityId) {
    return !Strings.isBlank(activityId)
        ? ACTIVITY_PREVIEW_URL_TEMPLATE.replace(ACTIVITY_ID, activityId)
        : null;
  }
}
