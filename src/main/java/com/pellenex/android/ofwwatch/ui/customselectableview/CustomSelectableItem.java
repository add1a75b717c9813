/*
 * Implemented by list rows to show an item and its checked state.
 */
package com.pellenex.android.ofwwatch.ui.customselectableview;

public interface CustomSelectableItem
{
    void bindTo(CustomSelectable data, boolean setChecked);
}
