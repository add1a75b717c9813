/*
 * Callback for when a conversational workflow ends, receiving the finished conversational object.
 */
package com.pellenex.android.ofwwatch.ui.conversationalcrud2;

import com.pellenex.android.ofwwatch.data.model.conversational.ConversationalObject;

public interface OnEndOfConversationListener {
    public void onEndOfConversation(ConversationalObject workflow);
}
