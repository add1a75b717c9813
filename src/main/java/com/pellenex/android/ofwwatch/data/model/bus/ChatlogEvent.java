/*
 * Carries one ChatLog, passed to the constructor or set later through setChatLog. After the
 * no-argument constructor, getChatLog returns null until setChatLog is called.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.chatlog.ChatLog;

public class ChatlogEvent {

    private ChatLog chatLog;

    public ChatlogEvent(ChatLog chatLog) {
        this.chatLog = chatLog;
    }

    public ChatlogEvent() {

    }

    public ChatLog getChatLog() {
        return chatLog;
    }

    public void setChatLog(ChatLog chatLog) {
        this.chatLog = chatLog;
    }
}
