/*
 * Three change states whose toString gives the lowercase name, so TO_BE_REMOVED prints as
 * to_be_removed.
 */
package com.pellenex.android.ofwwatch.data.model;

public enum ObjectState {
    TO_BE_REMOVED,
    UPDATED,
    INSERTED;

    @Override
    public String toString() {
        return super.toString().toLowerCase();
    }
}
