// Stand-in for com.android.calendarcommon2 (Android's calendar common library): not served; a
// plain replacement of the members this app calls.
package com.android.calendarcommon2;

import android.text.format.Time;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * Expands a RecurrenceSet into the instants of its occurrences, in the default time zone.
 * <p>
 * Each rule is walked period by period (a day, week, month or year, stepping INTERVAL periods
 * from the start's period); in each period the BY parts pick the days and the times of day (the
 * start's own day and time where a part is absent). Occurrences before the start are left out;
 * COUNT counts the occurrences from the start, UNTIL and the range end bound them. A rule with
 * neither COUNT, UNTIL nor a range end stops at the end of 2037, the last year Time handles.
 */
public class RecurrenceProcessor {

    private static final int LAST_YEAR = 2037;

    public long[] expand(Time dtstart, RecurrenceSet recur, long rangeStartMillis, long rangeEndMillis)
            throws DateException {
        long startMillis = dtstart.toMillis(false);
        TreeSet<Long> dates = new TreeSet<>();
        for (EventRecurrence rule : recur.rrules) {
            expandRule(rule, startMillis, rangeStartMillis, rangeEndMillis, dates);
        }
        long[] result = new long[dates.size()];
        int i = 0;
        for (Long date : dates) {
            result[i++] = date;
        }
        return result;
    }

    private void expandRule(EventRecurrence rule, long startMillis, long rangeStart, long rangeEnd,
                            TreeSet<Long> out) throws DateException {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startMillis);
        start.set(Calendar.MILLISECOND, 0);

        Calendar period = (Calendar) start.clone();
        alignToPeriod(period, rule);

        int found = 0;
        while (true) {
            if (period.get(Calendar.YEAR) > LAST_YEAR) {
                if (rule.count == 0 && rule.until == 0 && rangeEnd == -1) {
                    return;
                }
                throw new DateException("Recurrence goes past " + LAST_YEAR);
            }
            for (long instant : instancesOf(period, rule, start)) {
                if (instant < start.getTimeInMillis()) {
                    continue;
                }
                if (rule.until > 0 && instant > rule.until) {
                    return;
                }
                if (rangeEnd != -1 && instant >= rangeEnd) {
                    return;
                }
                found++;
                if (instant >= rangeStart) {
                    out.add(instant);
                }
                if (rule.count > 0 && found >= rule.count) {
                    return;
                }
            }
            step(period, rule);
        }
    }

    /**
     * Moves a day to the first day of its period: the week's first day (WKST), the month's or the
     * year's first day.
     */
    private static void alignToPeriod(Calendar cal, EventRecurrence rule) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        switch (rule.freq) {
            case EventRecurrence.WEEKLY:
                while (cal.get(Calendar.DAY_OF_WEEK) != rule.weekStart) {
                    cal.add(Calendar.DAY_OF_MONTH, -1);
                }
                break;
            case EventRecurrence.MONTHLY:
                cal.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case EventRecurrence.YEARLY:
                cal.set(Calendar.DAY_OF_YEAR, 1);
                break;
            default:
                break;
        }
    }

    private static void step(Calendar period, EventRecurrence rule) {
        switch (rule.freq) {
            case EventRecurrence.DAILY:
                period.add(Calendar.DAY_OF_MONTH, rule.interval);
                break;
            case EventRecurrence.WEEKLY:
                period.add(Calendar.DAY_OF_MONTH, 7 * rule.interval);
                break;
            case EventRecurrence.MONTHLY:
                period.add(Calendar.MONTH, rule.interval);
                break;
            default:
                period.add(Calendar.YEAR, rule.interval);
                break;
        }
    }

    /**
     * The occurrences in one period, earliest first.
     */
    private static List<Long> instancesOf(Calendar period, EventRecurrence rule, Calendar start) {
        List<Calendar> days = new ArrayList<>();
        switch (rule.freq) {
            case EventRecurrence.DAILY:
                days.add((Calendar) period.clone());
                break;
            case EventRecurrence.WEEKLY:
                for (int i = 0; i < 7; i++) {
                    Calendar day = (Calendar) period.clone();
                    day.add(Calendar.DAY_OF_MONTH, i);
                    if (!rule.byDay.isEmpty() || day.get(Calendar.DAY_OF_WEEK) == start.get(Calendar.DAY_OF_WEEK)) {
                        days.add(day);
                    }
                }
                break;
            case EventRecurrence.MONTHLY:
                daysOfMonth(period, rule, start, days);
                break;
            default:
                for (int month = 0; month < 12; month++) {
                    if (rule.byMonth.isEmpty() ? month == start.get(Calendar.MONTH)
                            : rule.byMonth.contains(month + 1)) {
                        Calendar monthStart = (Calendar) period.clone();
                        monthStart.set(Calendar.MONTH, month);
                        monthStart.set(Calendar.DAY_OF_MONTH, 1);
                        daysOfMonth(monthStart, rule, start, days);
                    }
                }
                break;
        }

        List<Long> instants = new ArrayList<>();
        for (Calendar day : days) {
            if (!matches(day, rule)) {
                continue;
            }
            for (int hour : orDefault(rule.byHour, start.get(Calendar.HOUR_OF_DAY))) {
                for (int minute : orDefault(rule.byMinute, start.get(Calendar.MINUTE))) {
                    for (int second : orDefault(rule.bySecond, start.get(Calendar.SECOND))) {
                        Calendar instant = (Calendar) day.clone();
                        instant.set(Calendar.HOUR_OF_DAY, hour);
                        instant.set(Calendar.MINUTE, minute);
                        instant.set(Calendar.SECOND, second);
                        instants.add(instant.getTimeInMillis());
                    }
                }
            }
        }
        Collections.sort(instants);
        return instants;
    }

    /**
     * The days of one month that BYDAY (with ordinals counted in the month) or BYMONTHDAY pick,
     * or the start's day of the month when neither is given (none when the month is too short).
     */
    private static void daysOfMonth(Calendar monthStart, EventRecurrence rule, Calendar start, List<Calendar> days) {
        int length = monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= length; d++) {
            Calendar day = (Calendar) monthStart.clone();
            day.set(Calendar.DAY_OF_MONTH, d);
            boolean picked;
            if (!rule.byDay.isEmpty() || !rule.byMonthDay.isEmpty()) {
                picked = true;
                if (!rule.byDay.isEmpty()) {
                    picked = dayMatchesInMonth(day, d, length, rule);
                }
            } else {
                picked = d == start.get(Calendar.DAY_OF_MONTH);
            }
            if (picked) {
                days.add(day);
            }
        }
    }

    private static boolean dayMatchesInMonth(Calendar day, int d, int length, EventRecurrence rule) {
        for (int[] byDay : rule.byDay) {
            if (day.get(Calendar.DAY_OF_WEEK) != byDay[0]) {
                continue;
            }
            int ordinal = byDay[1];
            if (ordinal == 0) {
                return true;
            }
            int fromStart = (d - 1) / 7 + 1;
            int fromEnd = -((length - d) / 7 + 1);
            if (ordinal == fromStart || ordinal == fromEnd) {
                return true;
            }
        }
        return false;
    }

    /**
     * The filters that apply to a day whatever the frequency: BYMONTH, BYMONTHDAY and BYDAY's
     * weekdays.
     */
    private static boolean matches(Calendar day, EventRecurrence rule) {
        if (!rule.byMonth.isEmpty() && !rule.byMonth.contains(day.get(Calendar.MONTH) + 1)) {
            return false;
        }
        if (!rule.byMonthDay.isEmpty()) {
            int d = day.get(Calendar.DAY_OF_MONTH);
            int fromEnd = d - day.getActualMaximum(Calendar.DAY_OF_MONTH) - 1;
            if (!rule.byMonthDay.contains(d) && !rule.byMonthDay.contains(fromEnd)) {
                return false;
            }
        }
        if (!rule.byDay.isEmpty()) {
            boolean weekday = false;
            for (int[] byDay : rule.byDay) {
                weekday |= day.get(Calendar.DAY_OF_WEEK) == byDay[0];
            }
            if (!weekday) {
                return false;
            }
        }
        return true;
    }

    private static List<Integer> orDefault(List<Integer> values, int fallback) {
        if (!values.isEmpty()) {
            List<Integer> sorted = new ArrayList<>(values);
            Collections.sort(sorted);
            return sorted;
        }
        List<Integer> single = new ArrayList<>();
        single.add(fallback);
        return single;
    }
}
