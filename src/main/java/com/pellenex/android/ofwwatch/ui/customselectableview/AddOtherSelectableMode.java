/*
 * Chooses whether the entry footer accepts one added item or many.
 */
package com.pellenex.android.ofwwatch.ui.customselectableview;

public enum AddOtherSelectableMode
{
    ADD_ONE,
    ADD_MANY
}
