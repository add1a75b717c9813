package com.pellenex.android.ofwwatch.ui.dashboard;

/**
 * Handed along when a reminder is opened from a list, for the list to hear that its activity was
 * read.
 */
public interface OnReadListener {
}
