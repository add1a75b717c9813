/*
 * Lists the four actions a timeline activity can record, with UNSPECIFIED among them.
 */
package com.pellenex.android.ofwwatch.data.model.timeline;

public enum ActivityAction {

    UNSPECIFIED, COMPLIED, SKIPPED, VIEWED;

}
