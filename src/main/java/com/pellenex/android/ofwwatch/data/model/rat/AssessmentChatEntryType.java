/*
 * Kinds of chat entry in an assessment: a user action or a user message.
 */
package com.pellenex.android.ofwwatch.data.model.rat;

public enum AssessmentChatEntryType {
    USER_ACTION,
    USER_MESSAGE
}
