// Stand-in for com.android.calendarcommon2 (Android's calendar common library): not served; a
// plain replacement of the members this app calls.
package com.android.calendarcommon2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One RFC 5545 recurrence rule (RRULE), parsed: FREQ (DAILY, WEEKLY, MONTHLY, YEARLY), INTERVAL,
 * COUNT, UNTIL, BYDAY (with an optional ordinal such as 1MO or -1FR), BYMONTHDAY, BYMONTH,
 * BYHOUR, BYMINUTE, BYSECOND and WKST.
 */
public class EventRecurrence {

    public static final int DAILY = 4;
    public static final int WEEKLY = 5;
    public static final int MONTHLY = 6;
    public static final int YEARLY = 7;

    /**
     * A rule that cannot be read.
     */
    public static class InvalidFormatException extends RuntimeException {
        public InvalidFormatException(String message) {
            super(message);
        }
    }

    int freq;
    int interval = 1;
    int count;
    /** UNTIL in epoch milliseconds, or 0 when the rule has none. */
    long until;
    /** Calendar.SUNDAY..SATURDAY of each BYDAY entry, with its ordinal (0 for every such day). */
    final List<int[]> byDay = new ArrayList<>();
    final List<Integer> byMonthDay = new ArrayList<>();
    final List<Integer> byMonth = new ArrayList<>();
    final List<Integer> byHour = new ArrayList<>();
    final List<Integer> byMinute = new ArrayList<>();
    final List<Integer> bySecond = new ArrayList<>();
    int weekStart = Calendar.MONDAY;

    public void parse(String recur) {
        // Only freq is cleared here, so interval, count, until, weekStart and the BY lists keep
        // what an earlier parse on the same object left; the library's parse resets every field
        // first.
        freq = 0;
        if (recur == null) {
            throw new InvalidFormatException("null rule");
        }
        String rule = recur.trim();
        if (rule.toUpperCase(Locale.US).startsWith("RRULE:")) {
            rule = rule.substring(6);
        }
        for (String part : rule.split(";")) {
            part = part.trim();
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            if (eq <= 0) {
                throw new InvalidFormatException("Missing '=' in " + part);
            }
            String name = part.substring(0, eq).toUpperCase(Locale.US);
            String value = part.substring(eq + 1).trim().toUpperCase(Locale.US);
            // A part given twice is simply taken again here: FREQ and the other single values are
            // overwritten, while BYDAY and the lists grow. The library instead refuses a repeated
            // part with InvalidFormatException.
            switch (name) {
                case "FREQ":
                    freq = parseFreq(value);
                    break;
                case "INTERVAL":
                    interval = parseInt(value, 1, Integer.MAX_VALUE, name);
                    break;
                case "COUNT":
                    count = parseInt(value, 1, Integer.MAX_VALUE, name);
                    break;
                case "UNTIL":
                    until = parseUntil(value);
                    break;
                case "BYDAY":
                    for (String day : value.split(",")) {
                        byDay.add(parseDay(day.trim()));
                    }
                    break;
                case "BYMONTHDAY":
                    parseList(value, -31, 31, byMonthDay, name);
                    break;
                case "BYMONTH":
                    parseList(value, 1, 12, byMonth, name);
                    break;
                case "BYHOUR":
                    parseList(value, 0, 23, byHour, name);
                    break;
                case "BYMINUTE":
                    parseList(value, 0, 59, byMinute, name);
                    break;
                case "BYSECOND":
                    parseList(value, 0, 59, bySecond, name);
                    break;
                case "WKST":
                    weekStart = weekday(value);
                    break;
                // The library's parser reads BYSETPOS, BYWEEKNO and BYYEARDAY into fields of their
                // own; this stub throws for them as for any other name.
                default:
                    // Parts this app's rules never use (BYSETPOS, BYWEEKNO...) are refused rather
                    // than silently ignored.
                    throw new InvalidFormatException("Unsupported part " + name);
            }
        }
        if (freq == 0) {
            throw new InvalidFormatException("Missing FREQ in " + recur);
        }
        if (count > 0 && until > 0) {
            throw new InvalidFormatException("COUNT and UNTIL together in " + recur);
        }
    }

    private static int parseFreq(String value) {
        switch (value) {
            case "DAILY":
                return DAILY;
            case "WEEKLY":
                return WEEKLY;
            case "MONTHLY":
                return MONTHLY;
            case "YEARLY":
                return YEARLY;
            // SECONDLY, MINUTELY and HOURLY throw here, while the library's EventRecurrence
            // accepts them.
            default:
                throw new InvalidFormatException("Unsupported FREQ " + value);
        }
    }

    private static int parseInt(String value, int min, int max, String name) {
        try {
            int n = Integer.parseInt(value);
            if (n < min || n > max || n == 0 && min < 0) {
                throw new InvalidFormatException("Bad " + name + " value " + value);
            }
            return n;
        } catch (NumberFormatException e) {
            throw new InvalidFormatException("Bad " + name + " value " + value);
        }
    }

    private static void parseList(String value, int min, int max, List<Integer> out, String name) {
        for (String v : value.split(",")) {
            out.add(parseInt(v.trim(), min, max, name));
        }
    }

    /**
     * UNTIL as a UTC date-time (yyyyMMdd'T'HHmmss'Z'), a floating local date-time, or a date
     * (the end of that day, local time).
     */
    private static long parseUntil(String value) {
        try {
            boolean utc = value.endsWith("Z");
            String v = utc ? value.substring(0, value.length() - 1) : value;
            Calendar cal = Calendar.getInstance(utc ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault());
            cal.clear();
            int year = Integer.parseInt(v.substring(0, 4));
            int month = Integer.parseInt(v.substring(4, 6)) - 1;
            int day = Integer.parseInt(v.substring(6, 8));
            if (v.length() == 8) {
                cal.set(year, month, day, 23, 59, 59);
            } else if (v.length() == 15 && v.charAt(8) == 'T') {
                cal.set(year, month, day, Integer.parseInt(v.substring(9, 11)),
                        Integer.parseInt(v.substring(11, 13)), Integer.parseInt(v.substring(13, 15)));
            } else {
                throw new InvalidFormatException("Bad UNTIL value " + value);
            }
            return cal.getTimeInMillis();
        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
            throw new InvalidFormatException("Bad UNTIL value " + value);
        }
    }

    private static int[] parseDay(String value) {
        if (value.length() < 2) {
            throw new InvalidFormatException("Bad BYDAY value " + value);
        }
        String day = value.substring(value.length() - 2);
        String ordinal = value.substring(0, value.length() - 2);
        int n = 0;
        if (!ordinal.isEmpty()) {
            n = parseInt(ordinal.startsWith("+") ? ordinal.substring(1) : ordinal, -53, 53, "BYDAY");
        }
        return new int[]{weekday(day), n};
    }

    private static int weekday(String day) {
        switch (day) {
            case "SU":
                return Calendar.SUNDAY;
            case "MO":
                return Calendar.MONDAY;
            case "TU":
                return Calendar.TUESDAY;
            case "WE":
                return Calendar.WEDNESDAY;
            case "TH":
                return Calendar.THURSDAY;
            case "FR":
                return Calendar.FRIDAY;
            case "SA":
                return Calendar.SATURDAY;
            default:
                throw new InvalidFormatException("Bad weekday " + day);
        }
    }
}
