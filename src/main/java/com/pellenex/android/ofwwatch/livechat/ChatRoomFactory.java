package com.pellenex.android.ofwwatch.livechat;

/**
 * Makes the room objects of one client.
 */
public class ChatRoomFactory {

    private final LiveChatClient client;

    public ChatRoomFactory(LiveChatClient client) {
        this.client = client;
    }
}
