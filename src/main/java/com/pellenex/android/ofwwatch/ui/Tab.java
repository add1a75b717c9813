/*
 * Contract every tab supplies: focus notification and a reset hook.
 */
package com.pellenex.android.ofwwatch.ui;

public interface Tab {
    void onViewFocused();

    void reset();
}
