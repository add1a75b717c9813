// Stand-in for com.android.calendarcommon2 (Android's calendar common library): not served; a
// plain replacement of the members this app calls.
package com.android.calendarcommon2;

import java.util.ArrayList;
import java.util.List;

/**
 * The recurrence rules of an event. This app passes one RRULE (rules separated by newlines are
 * read as several) and no RDATE, EXRULE or EXDATE, which are therefore not read.
 */
public class RecurrenceSet {

    final List<EventRecurrence> rrules = new ArrayList<>();

    public RecurrenceSet(String rruleStr, String rdateStr, String exruleStr, String exdateStr)
            throws EventRecurrence.InvalidFormatException {
        if (rruleStr != null) {
            for (String rule : rruleStr.split("\n")) {
                if (!rule.trim().isEmpty()) {
                    EventRecurrence recurrence = new EventRecurrence();
                    recurrence.parse(rule);
                    rrules.add(recurrence);
                }
            }
        }
    }
}
