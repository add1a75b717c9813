/*
 * Converts between Date values and fixed string layouts (ISO variants, RRULE stamps, US-locale
 * pretty dates), compares dates by calendar day, and maps the hour of day to a DayPart and then to
 * a drawable. Most parsers try shared static SimpleDateFormat instances in a fixed fallback order
 * and log each failure with Timber. They differ in what they return when every format fails: the
 * current time, null, or the input string. Several methods set the time zone of a shared formatter
 * before using it, so those formatters carry state from one call to the next. Every day-based
 * comparison goes through getDifferenceInDays.
 */
package com.pellenex.android.ofwwatch.util;

import android.text.format.DateUtils;
import android.util.Log;

import com.pellenex.android.ofwwatch.R;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public final class Dates {

  /**
   * Anchored with ^ and $, so the find() in isDateStringIsoDot only succeeds when the whole string
   * has this shape, e.g. 2015-12-30T20:30:00.000Z.
   */
  private final static String ISO_DOT_FORMAT = "^\\d\\d\\d\\d-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d.\\d\\d\\dZ$";
  private final static Pattern ISO_DOT_FORMAT_PATTERN = Pattern.compile(ISO_DOT_FORMAT);

  /**
   * Common parsers and formatters to improve performance.
   */

  public static final SimpleDateFormat ISO_DATETIME = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
  public static final SimpleDateFormat ISO_DATETIME_SPACE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US);
  /**
   * The Z is quoted, so it is a literal letter and not an offset; parsing uses this formatter's
   * own zone, which is why parseISODOTUtcDate builds a UTC formatter and fixIsoDotFormattedDate
   * shifts its result.
   */
  public static final SimpleDateFormat ISO_DATETIME_DOT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
  /**
   * toUTCDate and getTimeSpan set this shared formatter to GMT before using it and leave it that
   * way.
   */
  public static final SimpleDateFormat ISO_UTC0_DATETIME = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US);
  /**
   * Same layout as the RRULE formatters below; toISODateNoSeparator and getUTCCurrentDateTimeISO
   * set it to GMT before each format.
   */
  public static final SimpleDateFormat ISO_UTC0_NO_SEPARATOR = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
  public static final SimpleDateFormat PRETTY_DATE = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
  public static final SimpleDateFormat SHORT_PRETTY_DATE = new SimpleDateFormat("MMM dd yyyy", Locale.US);
  public static final SimpleDateFormat SIMPLE_MONTH_DAY = new SimpleDateFormat("MMMM dd", Locale.US);
  public static final SimpleDateFormat PRETTY_DATETIME = new SimpleDateFormat("MMMM dd, yyyy 'at' h:mm a", Locale.US);

  public static final SimpleDateFormat SHORT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
  public static final SimpleDateFormat PRETTY_DATE_WITH_DAY_OF_WEEK = new SimpleDateFormat("EEE, MMM d, yyyy", Locale.US);
  /**
   * Built without Locale.US, so month names follow the device's default locale, unlike the
   * US-locale formatters above.
   */
  public static final SimpleDateFormat SIMPLE_MONTH_YEAR = new SimpleDateFormat("MMMM yyyy");

  /**
   * 24-hour layout; toPrettyTime switches this shared instance to GMT for one parse and sets it
   * back to the default zone.
   */
  public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");
  public static final SimpleDateFormat PRETTY_TIME_FORMAT = new SimpleDateFormat("h:mm a");

  public static final SimpleDateFormat PRETTY_DAY_FORMAT = new SimpleDateFormat("EEEE", Locale.US);
  public static final SimpleDateFormat SHORT_MONTH_DAY = new SimpleDateFormat("MMM dd", Locale.US);
  public static final SimpleDateFormat PRETTY_DATE_WITH_DAY_OF_WEEK_NO_YEAR = new SimpleDateFormat("EEEE, MMM d", Locale.US);

  public static final SimpleDateFormat HOUR = new SimpleDateFormat("h", Locale.US);
  public static final SimpleDateFormat MINUTE = new SimpleDateFormat("mm", Locale.US);
  public static final SimpleDateFormat DAY_PART = new SimpleDateFormat("a", Locale.US);
  public static final SimpleDateFormat DAY_OF_WEEK = new SimpleDateFormat("EEE", Locale.US);
  public static final SimpleDateFormat LONG_DAY_OF_WEEK = new SimpleDateFormat("EEEE", Locale.US);

  /**
   * Same pattern as ISO_UTC0_NO_SEPARATOR; fromRRuleToDate and fromDateToRRule each set UTC on
   * their own instance before use.
   */
  public static final SimpleDateFormat FROM_RRULE_DATETIME_RAW = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
  public static final SimpleDateFormat TO_RRULE_DATETIME_RAW = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);

  /**
   * getDayPart picks a value from the hour of day, and getDayHeaderRes turns that value into a
   * background drawable.
   */
  public enum DayPart {
    Day, Morning, MidDay, Afternoon, Evening, Night, Dawn
  }

  /**
   * Tries ISO_DATETIME, then ISO_DATETIME_SPACE, then ISO_DATETIME_DOT, and the first success
   * wins; "2015-12-30 20:30:00 -0500" fails the first format on the literal T and is read by the
   * second. A null input makes parse throw, which the catch blocks absorb.
   */
  public static Date parseIsoDate (String isoDate) {
    // Starts as the current time, which is returned unchanged if all three formats fail, so
    // callers cannot tell a failed parse from the present moment.
    Date date = new Date();

    try {
      date = ISO_DATETIME.parse(isoDate);
    } catch (Exception pe) {
      Timber.w("Error parsing isoDate using ISO_DATETIME: " + isoDate);
      try {
        date = ISO_DATETIME_SPACE.parse(isoDate);
      } catch (Exception pe2) {
        Timber.w("Error parsing isoDate using ISO_DATETIME_SPACE: " + isoDate);

        try {
          date = ISO_DATETIME_DOT.parse(isoDate);

        } catch (Exception p3) {
          Timber.w("Error parsing isoDate using ISO_DATETIME_DOT: " + isoDate);
        }


      }
    }

    return date;
  }

  /**
   * Same fallback chain as parseIsoDate, but a total failure returns null, so callers must check
   * for null.
   */
  public static Date parseIsoDateNoDefault (String isoDate) {
    Date date = null;

    try {
      date = ISO_DATETIME.parse(isoDate);
    } catch (Exception pe) {
      Timber.w("Error parsing isoDate using ISO_DATETIME: " + isoDate);
      try {
        date = ISO_DATETIME_SPACE.parse(isoDate);
      } catch (Exception pe2) {
        Timber.w("Error parsing isoDate using ISO_DATETIME_SPACE: " + isoDate);

        try {
          date = ISO_DATETIME_DOT.parse(isoDate);

        } catch (Exception p3) {
          Timber.w("Error parsing isoDate using ISO_DATETIME_DOT: " + isoDate);
        }


      }
    }

    return date;
  }

  /**
   * Uses a fresh formatter set to UTC, so "2015-12-30T20:30:00.000Z" means 20:30 UTC. On a
   * ParseException it falls back to the three-format chain and can return null.
   */
  public static Date parseISODOTUtcDate(String stringDate) {
    SimpleDateFormat isoDot = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            Locale.US);

    isoDot.setTimeZone(TimeZone.getTimeZone("UTC"));
    Date date;

    try {
      date = isoDot.parse(stringDate);
    } catch (ParseException e) {
      Timber.w(e, "Failed to parse air date --> " + stringDate);
      date = parseIsoDateNoDefault(stringDate); // use default iso date parsing format for all of iso format.
    }

    return date;
  }

  /**
   * Parses yyyy-MM-dd at local midnight in the default zone. parse(String) does not need to
   * consume the whole text, so "2015-12-30T20:30:00Z" also gives 2015-12-30. Returns null on
   * failure, and the outer catch swallows any other throwable as well.
   */
  public static Date parseShortDate (String stringDate){
    Date date = null;
    try {
      try {
        date = SHORT_DATE_FORMAT.parse(stringDate);

      } catch (ParseException e) {
        Timber.w(e, "Error parsing date with UTC timezone.");
      }
    } catch (Throwable t){

    }

    return date;
  }

  /**
   * An unparseable string falls back to the current time, so it formats today's date.
   */
  public static String toPrettyDate (String date){
    return toPrettyDate(parseIsoDate(date));
  }

  public static String toPrettyDate(Date date) {
    return PRETTY_DATE.format(date);
  }

  public static String toShortPrettyDate(Date date) {
    return SHORT_PRETTY_DATE.format(date);
  }

  /**
   * Formats the parsed date as, e.g., "December 30"; the parse fallback means an unreadable string
   * gives today's month and day.
   */
  public static String toMonthDay(String dateString) {
    String result = "month";

    try {
      result = SIMPLE_MONTH_DAY.format(parseIsoDate(dateString));
    } catch (Exception ex) {

    }
    return result;
  }

  /**
   * A null from parseIsoDateNoDefault makes the format call throw, and the catch turns that into
   * an empty string.
   */
  public static String toShortMonthDay(String dateString) {
    String result = "";

    try {
      Date date = parseIsoDateNoDefault(dateString);
      result = SHORT_MONTH_DAY.format(date);
    } catch (Exception ex) {

    }
    return result;
  }

  public static String toShortMonthDay(Date date) {
    String result = "";

    try {
      result = SHORT_MONTH_DAY.format(date);
    } catch (Exception ex) {

    }
    return result;
  }

  /**
   * Reads the pretty layout "December 30, 2015" and writes ISO with local midnight and the device
   * offset, e.g. 2015-12-30T00:00:00-0500 in a UTC-5 zone. Text that does not parse is returned as
   * given.
   */
  public static String toISODate(String date) {
    Date parsedDate;

    try {
      parsedDate = PRETTY_DATE.parse(date);
    } catch (ParseException e) {
      return date;
    }

    return ISO_DATETIME.format(parsedDate);
  }

  public static String toISODate(Date date) {
    return ISO_DATETIME.format(date);
  }

  /**
   * Sets the shared formatter to GMT and leaves it there; getTimeSpan does the same before it
   * parses.
   */
  public static String toUTCDate (Date date){
    ISO_UTC0_DATETIME.setTimeZone(new SimpleTimeZone(0, "GMT"));
    return ISO_UTC0_DATETIME.format(date);
  }

  /**
   * A fresh formatter per call leaves SHORT_DATE_FORMAT in the default zone. Near midnight the UTC
   * date can differ from the local date, e.g. 23:00 local in UTC-5 is already the next day in UTC.
   */
  public static String toShortUTCDate(Date date) {
    SimpleDateFormat shortUTC = new SimpleDateFormat("yyyy-MM-dd",
        Locale.US);

    shortUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
    return shortUTC.format(date);
  }

  public static String toISODateNoSeparator(Date date) {
    ISO_UTC0_NO_SEPARATOR.setTimeZone(TimeZone.getTimeZone("GMT"));
    return ISO_UTC0_NO_SEPARATOR.format(date);
  }

  /**
   * Tries four layouts in turn, tracked by the success flag, and turns the first match into text
   * relative to now through DateUtils, e.g. "1 hour ago" in an English locale. If no layout
   * matches, the input string is returned unchanged; blank input gives an empty string.
   */
  public static String getTimeSpan(String date) {
    if (Strings.isBlank(date)) {
      return "";
    }

    Date currentDate = new Date();
    Date oldDate = new Date();
    String result = date;

    boolean success = true;

    try {
      oldDate = ISO_DATETIME.parse(date);
    } catch (Exception pe) {
      success = false;
    }

    if (!success) {
      try {
        oldDate = ISO_DATETIME_SPACE.parse(date);
        success = true;
      } catch (Exception pe2) {
        success = false;
      }
    }

    if (!success) {
      try {
        oldDate = PRETTY_DATE.parse(date);
        success = true;
      } catch (Exception pe3) {
        success = false;
      }
    }

    if (!success) {
      success = false;
      try {
        ISO_UTC0_DATETIME.setTimeZone(new SimpleTimeZone(0, "GMT"));
        oldDate = ISO_UTC0_DATETIME.parse(date);
        success = true;
      } catch (ParseException ex) {
        success = false;
      }
    }

    // This runs on every path. When nothing parsed, oldDate is still the current time and the
    // success check below throws the text away.
    CharSequence relativeTime = DateUtils.getRelativeTimeSpanString(
            oldDate.getTime(),
            currentDate.getTime(), 0L);

    if (success) {
      result = relativeTime.toString();
    }

    return result;
  }

  /**
   * Counts calendar-day boundaries in the default zone, not 24-hour spans. The dates are ordered
   * so from is earlier, the count starts at minus from's day of year, each year crossed adds that
   * year's length, and to's day of year is added at the end. Example: 2015-12-30 23:00 to
   * 2016-01-02 01:00 gives -364 + 365 + 2 = 3.
   */
  public static int getDifferenceInDays (Date from, Date to) {
    Calendar fromCalendar = new GregorianCalendar();
    Calendar toCalendar = new GregorianCalendar();

    boolean negate = false;

    fromCalendar.setTime(from);
    toCalendar.setTime(to);

    // Equal instants also take this branch; swapping them changes nothing and the result stays 0.
    if (!fromCalendar.before(toCalendar)) {
      negate = true;
      fromCalendar.setTime(to);
      toCalendar.setTime(from);
    }

    final int fromDayOfYear = fromCalendar.get(GregorianCalendar.DAY_OF_YEAR);
    final int toDayOfYear = toCalendar.get(GregorianCalendar.DAY_OF_YEAR);

    int diff = -fromDayOfYear;

    for (int yearIndex = fromCalendar.get(GregorianCalendar.YEAR); yearIndex < toCalendar
            .get(Calendar.YEAR); yearIndex++) {

      // getActualMaximum gives 365 or 366 for the year from is currently in, and the add below
      // moves it on so the next pass measures the following year.
      diff += fromCalendar.getActualMaximum(GregorianCalendar.DAY_OF_YEAR);
      fromCalendar.add(Calendar.YEAR, 1);
    }

    diff += toDayOfYear;

    // Restores the sign when the inputs were swapped, so a later from and an earlier to give a
    // negative count.
    if (diff > 0 && negate) {
      diff = -diff;
    }

    return diff;
  }

  /**
   * Returns -1 if either dates are null.
   */
  public static long getDifferenceInSeconds(Date from, Date to) {
    if (from == null || to == null) {
      return -1;
    }

    // Integer division truncates toward zero: a 1500 ms gap gives 1 and a -1500 ms gap gives -1.
    return (to.getTime() - from.getTime()) / 1000;
  }

  public static String toPrettyDateTime(Date date) {
    return PRETTY_DATETIME.format(date);
  }

  public static String toPrettyDateWithDayOfWeek(Date date) {
    return PRETTY_DATE_WITH_DAY_OF_WEEK.format(date);
  }

  /**
   * For today's date this gives, e.g., "Today, Dec 30", with the month abbreviation in the default
   * locale. Any other day gives "Wednesday, Dec 30" in US English.
   */
  public static String toPrettyDateWithDayOfWeekNoYear(Date date) {
    String result;

    if (isCurrentDate(date)) {
      SimpleDateFormat shortDate = new SimpleDateFormat("MMM d");
      result = String.format("%s, %s", "Today", shortDate.format(date));

    } else {
      result = PRETTY_DATE_WITH_DAY_OF_WEEK_NO_YEAR.format(date);
    }

    return result;
  }

  public static String toShortDate(Date date) {
    return SHORT_DATE_FORMAT.format(date);
  }

  public static String toMonthYear (Date date){
    return SIMPLE_MONTH_YEAR.format(date);
  }

  /**
   * Keeps today's date and current milliseconds and overwrites only hour, minute and second; (8,
   * 30, 0) gives "08:30:00". The lenient Calendar rolls values out of range, so hour 25 becomes 01
   * of the next day.
   */
  public static String toShortTime(int hourOfDay, int minutes, int seconds) {
    Calendar calendar = getCalendarFor(new Date());
    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
    calendar.set(Calendar.MINUTE, minutes);
    calendar.set(Calendar.SECOND, seconds);

    return (TIME_FORMAT.format(calendar.getTime()));
  }

  /**
   * Takes a short time, with no time zone, 08:30:00 ( which would be 8:30am) and returns it in the 8:30 AM format;
   */
  public static String toPrettyTime(String shortTime) {
    String result;

    try {
      Timber.d("short time --> " + shortTime);
      // we need to set the timezone as gmt first or else we would get the converted time.
      TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
      // With GMT set, "08:30:00" parses to 08:30 UTC on 1970-01-01. Formatting that instant in GMT
      // below gives "8:30 AM" whatever the device zone.
      Date date = TIME_FORMAT.parse(shortTime);
      // set the time_format to default time zone so we don't have issues later.
      TIME_FORMAT.setTimeZone(TimeZone.getDefault());
      Timber.d("the time_formatted date --> " + date.toString());
      // now set the timezone of pretty time format to GMT so the parse can be equal to 0.
      PRETTY_TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
      // the output of the format will be accurately the same.
      result = PRETTY_TIME_FORMAT.format(date);
      // reset the timezone to default for other things.
      PRETTY_TIME_FORMAT.setTimeZone(TimeZone.getDefault());

      Timber.d("prettyTime --> " + result);
    } catch (ParseException pe) {
      Timber.w(pe, String.format("Failed to parse '%s' to Short Time format.", shortTime));
      result = "";
    } catch (Exception e) {
      Timber.w(e, String.format("Failed to format '%s' to pretty time.", shortTime));
      result = "";
    } finally {
      // Runs even when parsing fails, so the GMT zone set above never stays on the shared
      // TIME_FORMAT.
      TIME_FORMAT.setTimeZone(TimeZone.getDefault());
    }

    return result;
  }

  /**
   * Uses the default zone and locale of PRETTY_TIME_FORMAT; a failure to format gives an empty
   * string.
   */
  public static String toPrettyTime(Date date) {
    String result;

    try {
      result = PRETTY_TIME_FORMAT.format(date);
    } catch (Exception ex) {
      Timber.w(ex, String.format("Failed to parse '%s' to Short Time format.", date));
      result = "";
    }

    return result;
  }

  /**
   * Formats the current instant in the device zone with its numeric offset.
   */
  public static String getCurrentISODate() {
    return ISO_DATETIME.format(Calendar.getInstance().getTime());
  }

  public static boolean isDateStringIsoDot(String date) {
    Matcher matcher = ISO_DOT_FORMAT_PATTERN.matcher(date);

    return matcher.find();
  }

  // Parses an ISO dot formatted date and shifts it by the default time zone's raw offset.
  public static Date fixIsoDotFormattedDate (String date){
    Date isoDate = new Date();
    try {
      // Example: in a UTC-5 zone, "2015-12-30T20:30:00.000Z" parses as 20:30 local time, and the
      // raw offset of -18000000 ms then moves it back five hours. The raw offset leaves out
      // daylight saving. If parsing fails, the current time is returned.
      isoDate = ISO_DATETIME_DOT.parse(date);

      long timezoneOffsetInMillis = TimeZone.getDefault().getRawOffset();
      isoDate = new Date(isoDate.getTime() + timezoneOffsetInMillis);
    } catch (ParseException e) {
      Timber.w(e, "Failed to fix ISO DOT formatted date:" + date);
    }

    return isoDate;
  }

  /**
   * Goes through parseIsoDate, so an unparseable string gives a calendar at the current time.
   */
  public static Calendar getCalendarFor(String dateString) {
    return getCalendarFor(Dates.parseIsoDate(dateString));
  }

  /**
   * Unlike getCalendarFor(String), this returns null when the short date does not parse.
   */
  public static Calendar getCalendarForShort(String dateString){
    Date shortDate = Dates.parseShortDate(dateString);
    Calendar instance = null;

    if (shortDate != null){
      instance = Calendar.getInstance();
      instance.setTime(shortDate);
    }

    return instance;
  }

  public static Calendar getCalendarFor(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);

    return calendar;
  }

  public static Calendar getCalendarFor (long dateMillis){
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(dateMillis);

    return calendar;
  }

  /**
   * The GMT calendar only supplies the current instant; the new formatter uses the default zone,
   * so the result is the device's current offset including daylight saving, e.g. "-0500".
   */
  public static String getFormattedTimezoneOffset() {
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
    Date currentLocalTime = calendar.getTime();
    DateFormat date = new SimpleDateFormat("Z");
    String localTime = date.format(currentLocalTime);

    return localTime;
  }

  /**
   * Strings shorter than 8 characters are rejected first. The back-reference \2 makes both
   * separators the same, so "2015/12/30" matches and "2015-12/30" does not. find() is not
   * anchored, so the date may sit inside longer text, and years are limited to 1800 through 2099.
   */
  public static boolean isValidDate(String string) {

    if (Strings.isBlank(string) || string.length() < 8){
      return false;
    }

    String regexp = "(18|19|20)\\d\\d([- /.])(0?[1-9]|1[012])\\2(0?[1-9]|[12][0-9]|3[01])";
    Pattern pattern = Pattern.compile(regexp);

    return pattern.matcher(string).find();
  }

  /**
   * True only for a year strictly after the current one.
   */
  public static boolean isFuture(int year) {
    Calendar calendar = getCalendarFor(new Date());
    int presentYear = calendar.get(Calendar.YEAR);

    return presentYear < year;
  }

  /**
   * Returns true if a date is in the future. If disregarding time, only whole days after today count as future.
   */
  public static boolean isFuture(Date date, boolean disregardTime) {
    boolean result = true;

    Calendar calendarDateToday = Dates.getCalendarFor(new Date());
    Calendar calendarQueriedDate = Dates.getCalendarFor(date);

    if (disregardTime) {
      // Compares day boundaries, so tomorrow at 00:01 gives 1 and counts as future, while later
      // today gives 0 and does not.
      int differenceInDays = Dates.getDifferenceInDays(calendarDateToday.getTime(), calendarQueriedDate.getTime());
      if (differenceInDays <= 0){
        result = false;
      }

    } else {
      // Strictly later than now; the same millisecond counts as not future.
      if (calendarQueriedDate.getTimeInMillis() <= calendarDateToday.getTimeInMillis()) {
        result = false;
      }
    }

    return result;
  }

  public static boolean isCurrentYear(int year) {
    Calendar calendar = getCalendarFor(new Date());
    int presentYear = calendar.get(Calendar.YEAR);

    return presentYear == year;
  }

  /**
   * month is 1-based, matched against Calendar's 0-based month plus one.
   */
  public static boolean isCurrentMonthYear(int month, int year) {
    Calendar calendar = getCalendarFor(new Date());
    int presentYear = calendar.get(Calendar.YEAR);
    int presentMonth = calendar.get(Calendar.MONTH) + 1;

    return presentMonth == month && presentYear == year;
  }

  public static boolean isCurrentDate(int year, int month, int day) {
    Calendar calendar = getCalendarFor(new Date());

    int presentDay = calendar.get(Calendar.DAY_OF_MONTH);
    int presentYear = calendar.get(Calendar.YEAR);
    int presentMonth = calendar.get(Calendar.MONTH) + 1;

    return presentDay == day && presentMonth == month && presentYear == year;
  }

  /**
   * True when the date falls on today's local calendar day; null gives false.
   */
  public static boolean isCurrentDate(Date date) {
    boolean result = false;

    if (date != null) {
      result = Dates.getDifferenceInDays(date, new Date()) == 0;
    }

    return result;
  }

// short date related methods:


  public static Date constructDateFrom(int year, int month, int day) {
    return constructDateFrom(year, month, day, true);
  }

  /**
   * month is 1-based and converted to Calendar's 0-based value. The lenient Calendar rolls
   * overflow, so month 13 becomes January of the next year. With setWithCleanTime false, the
   * current time of day is kept.
   */
  public static Date constructDateFrom(int year, int month, int day, boolean setWithCleanTime) {
    Calendar cal = getCalendarFor(new Date());
    cal.set(Calendar.YEAR, year);
    cal.set(Calendar.MONTH, month - 1);
    cal.set(Calendar.DATE, day);

    if (setWithCleanTime) {
      cal.set(Calendar.MILLISECOND, 0);
      cal.set(Calendar.SECOND, 0);
      cal.set(Calendar.MINUTE, 0);
      cal.set(Calendar.HOUR_OF_DAY, 0);
    }

    return cal.getTime();
  }

  /**
   * Leaves out trailing parts that are zero or less: (2015, 12, 0) gives "2015-12", (2015, 0, 5)
   * gives "2015", and a year of 0 or less gives "".
   */
  public static String constructShortDateStringFrom(int year, int month, int day){
    String dateString = "";

    if (year > 0 && month > 0 && day > 0) {
      dateString = String.format("%s-%02d-%02d", year, month, day);

    } else if (year > 0 && month > 0){
      dateString = String.format("%s-%02d", year, month);

    } else if (year > 0){
      dateString = String.valueOf(year);
    }

    return dateString;
  }

  /**
   * Blank input gives null. A full date with any of the separators -, / or . is changed to dashes
   * and parsed as a short date, falling back to parseIsoDate, which gives today if that also
   * fails. Other text is split on dashes: three parts build a date, two give, e.g., "December
   * 2015" from "2015-12", one is returned as is, and any other count gives "Unknown".
   */
  public static String constructPrettyDateFrom(String dateString, boolean shortMonth) {
    String result;

    if (Strings.isBlank(dateString)) {
      result = null;
    } else if (Dates.isValidDate(dateString)) {
      Date date = parseShortDate(dateString.replace('/', '-').replace('.', '-'));
      if (date == null){
        date = parseIsoDate(dateString);
      }
      result = shortMonth ? toShortPrettyDate(date) : toPrettyDate(date);

    } else {
      String[] splits = dateString.split("-");
      if (splits.length == 3) {
        int year = Numbers.parseInt(splits[0]);
        int month = Numbers.parseInt(splits[1]);
        int day = Numbers.parseInt(splits[2]);
        Date date = constructDateFrom(year, month, day);

        result = shortMonth ? toShortPrettyDate(date) : toPrettyDate(date);

      } else if (splits.length == 2) {
        int year = Numbers.parseInt(splits[0]);
        int month = Numbers.parseInt(splits[1]);

        result = String.format("%s %s", shortMonth ? getShortStringForMonth(month) : getStringForMonth(month), year);

      } else if (splits.length == 1) {
        result = splits[0];
      } else {
        result = "Unknown";
      }
    }

    return result;
  }

  /**
   * month is 1-based; anything outside 1 to 12 gives "". Names come from the default locale.
   */
  public static String getStringForMonth(int month) {
    String monthString = "";
    DateFormatSymbols dfs = new DateFormatSymbols();
    String[] months = dfs.getMonths();

    int monthIndex = month - 1;
    if (monthIndex >= 0 && monthIndex <= 11) {
      monthString = months[monthIndex];
    }
    return monthString;
  }

  /**
   * Same range rule as getStringForMonth, using the default locale's abbreviated names.
   */
  public static String getShortStringForMonth(int month){
    String monthString = "";

    DateFormatSymbols dfs = new DateFormatSymbols();
    String[] months = dfs.getShortMonths();

    int monthIndex = month-1;
    if (monthIndex >= 0 && monthIndex <= 11) {
      monthString = months[monthIndex];
    }
    return monthString;
  }

  public static DayPart getDayPart() {
    return getDayPart(new Date());
  }

  public static DayPart getDayPart(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);

    // HOUR_OF_DAY runs 0 to 23 in the device zone: 0-5 is Dawn, 6-9 Morning, 10-17 MidDay, 18-21
    // Evening and 22-23 Night.
    int hours = calendar.get(Calendar.HOUR_OF_DAY);
    DayPart result;

    if (hours >= 0 && hours < 6) {
      result = DayPart.Dawn;

    } else if (hours >= 6 && hours < 10) {
      result = DayPart.Morning;

    } else if (hours >= 10 && hours < 18) {
      result = DayPart.MidDay;

    } else if (hours >= 18 && hours < 22) {
      result = DayPart.Evening;

    } else if (hours >= 22 && hours < 24) {
      result = DayPart.Night;

    } else {
      result = DayPart.Day;
    }

    return result;
  }



  public static int getDayHeaderRes(DayPart dayPart) {
    // The clouds drawable stays for null and for any value the switch does not list, such as
    // MidDay.
    int header = R.drawable.rx_bg_2_clouds;

    if (dayPart != null) {

      switch (dayPart) {
        case Morning:
          header = R.drawable.rx_bg_1_sunrise;
          break;

        case Evening:
          header = R.drawable.rx_bg_3_sunset;
          break;

        case Night:
        case Dawn:
          header = R.drawable.rx_bg_4_stars;
          break;
      }
    }

    return header;
  }

  public static String toMonthOrdinalDay(Date date) {
    Calendar calendar = getCalendarFor(date);

    // Joins the default-locale month name, a space and Numbers.getOrdinal of the day of the month.
    String formattedDate = getStringForMonth(calendar.get(Calendar.MONTH) + 1) + " " + Numbers.getOrdinal(calendar.get(Calendar.DAY_OF_MONTH));

    return formattedDate;
  }

  /**
   * Parses a UTC date in the RRULE date format, e.g. 20151230T203000Z. Falls back to the current date.
   */
  public static Date fromRRuleToDate(String rruleDate) {
    // UTC must be set before parsing because the Z in the pattern is a quoted literal;
    // "20151230T203000Z" then means 20:30 UTC.
    FROM_RRULE_DATETIME_RAW.setTimeZone(TimeZone.getTimeZone("UTC"));
    Date date;

    try {
      date = FROM_RRULE_DATETIME_RAW.parse(rruleDate);
    } catch (ParseException e) {
      Timber.w(e, "Failed to parse rruledate " + rruleDate);
      // A failed parse falls back to the current time, not null.
      date = new Date();
    }

    return date;
  }

  public static String fromDateToRRule(Date date) {
    TO_RRULE_DATETIME_RAW.setTimeZone(TimeZone.getTimeZone("UTC"));
    // Writes the instant as UTC in the same layout fromRRuleToDate reads, so the two round-trip to
    // the second.
    return TO_RRULE_DATETIME_RAW.format(date);
  }

  /**
   * A new formatter per call uses the default locale and zone. An invalid pattern throws in the
   * constructor, and that is caught and gives null.
   */
  public static String formatDate(Date date, String format) {
    String result;

    try {
      SimpleDateFormat formatter = new SimpleDateFormat(format);
      result = formatter.format(date);
    } catch (Exception e) {
      Timber.w(e, "Failed to parse date using format --> " + format);
      result = null;
    }

    return result;
  }

  /**
   * Gets the birthday, given a short date, and returns the difference in days up to this month, using the
   * birthday's day of month, divided by the number of days in a year.
   */
  public static double getUserCalendarAge(String shortBirthDate) {
    Calendar birthDate = getCalendarForShort(shortBirthDate);
    Calendar now = Calendar.getInstance();
    // Moves now to the birth day of the month, so the count ends on that day in the current month.
    // A birthday of 1990-06-15 counts up to the 15th of this month.
    now.set(Calendar.DAY_OF_MONTH, birthDate.get(Calendar.DAY_OF_MONTH));

    // 365.2425 is the average length of a Gregorian year in days.
    return Dates.getDifferenceInDays(birthDate.getTime(), now.getTime()) / 365.2425;
  }

  public static String getUTCCurrentDateTimeISO(){
    // This is the shared instance, not a copy, so the zone set here stays on
    // ISO_UTC0_NO_SEPARATOR.
    SimpleDateFormat dateFormat = ISO_UTC0_NO_SEPARATOR;
    dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));

    String gmtTime = dateFormat.format(new Date());
    Log.d("UTC Current Date: ", gmtTime);
    return gmtTime;
  }



  public static String getRecurrenceFormat (String startDate,String UntilDate){
    // Joins the values as given, without checking them, e.g.
    // "DTSTART=20151230T203000Z;UNTIL=20160130T203000Z;FREQ=DAILY".
    return "DTSTART"+"="+startDate+";"+"UNTIL"+"="+UntilDate+";"+"FREQ"+"="+"DAILY";
  }

  /**
   * Returns the text before the first T, so "2015-12-30T20:30:00Z" gives "2015-12-30". A string
   * with no T, or one that starts with T, gives "".
   */
  public static String getDateBeforeT(String Date){
      if (Date.contains("T")){
        if (Date.indexOf("T")!=0&&Date.length()>1){
         return Date.split("T")[0];
        }else {

          return "";
        }

      }else{
        return "";
      }

  }
}
