/*
 * Callbacks for a reminder's done, submit, skip and later buttons, each given the clicked view.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.view.View;

public interface ReminderButtonsListener {
    void onDoneClick(View v);

    void onSubmitClick(View v);

    void onSkipClick(View v);

    void onLaterClick(View v);
}
