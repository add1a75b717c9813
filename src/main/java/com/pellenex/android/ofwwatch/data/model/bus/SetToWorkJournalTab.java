/*
 * An empty marker type with no fields, so only its class carries meaning.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

public class SetToWorkJournalTab {
}
