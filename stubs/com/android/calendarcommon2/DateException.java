// Stand-in for com.android.calendarcommon2 (Android's calendar common library): not served; a
// plain replacement of the members this app calls.
package com.android.calendarcommon2;

/**
 * A recurrence that cannot be expanded into dates.
 */
public class DateException extends Exception {
    public DateException(String message) {
        super(message);
    }
}
