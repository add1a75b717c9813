/*
 * Wraps a list of date strings and converts them in two steps. getDateList parses each string as a
 * UTC ISO timestamp with milliseconds. getPrettyDates formats those parsed dates for display, so
 * any string that fails the first step is missing from both outputs.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class RRuleResult {

    private List<String> dates;
    private static final SimpleDateFormat ISO_DATETIME_DOT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    private static final SimpleDateFormat PRETTY_DATETIME = new SimpleDateFormat("MMMM dd, yyyy 'at' h:mm a", Locale.US);

    public List<String> getDates() {
        return dates;
    }

    public List<Date> getDateList() {
        List<Date> list = null;
        if (dates == null) {
            list = null;
        } else {
            list = new ArrayList<Date>();
            // The trailing Z in the pattern is matched as a literal, so this GMT zone is what
            // makes the strings read as UTC rather than in the device zone.
            ISO_DATETIME_DOT.setTimeZone(TimeZone.getTimeZone("GMT"));
            for (String date : dates) {
                try {
                    Date d = ISO_DATETIME_DOT.parse(date);
                    list.add(d);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        return list;
    }

    /**
     * Returns null when dates is null. PRETTY_DATETIME has no zone set, so it prints in the
     * default zone as a full month name, two-digit day, year, 'at', and a 12-hour time with AM/PM.
     */
    public List<String> getPrettyDates() {
        List<Date> dates = getDateList();
        if (dates == null) {
            return null;
        } else {
            List<String> list = new ArrayList<String>();
            for (Date date : dates) {
                String formatted = PRETTY_DATETIME.format(date);
                list.add(formatted);
            }
            return list;
        }

    }
}
