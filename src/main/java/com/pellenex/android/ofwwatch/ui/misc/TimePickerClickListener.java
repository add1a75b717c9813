/*
 * Callback for a time picker: the picked time as text, or a cancel.
 */
package com.pellenex.android.ofwwatch.ui.misc;

public interface TimePickerClickListener {
    void onSet(String timePicked);

    void onCancel();
}
