/*
 * Wraps one Room together with its LiveChatClient so callers can act on the room without passing
 * its id; each call forwards room.roomId() to the client. It holds at most one message
 * subscription and one typing subscription, keeping the ids the client returns so that repeated
 * subscribe calls do nothing and unSubscribeAllEvents can remove both.
 */
package com.pellenex.android.ofwwatch.livechat;

import com.garnevan.common.listener.SubscribeListener;
import com.garnevan.common.listener.TypingListener;
import com.garnevan.core.model.Room;
import com.pellenex.android.ofwwatch.livechat.callback.HistoryCallback;
import com.pellenex.android.ofwwatch.livechat.callback.MessageCallback;

import java.util.Date;

/**
 * One room of the chat: its message and typing streams, its history and the typing signal.
 */
public class ChatRoom {

    private final LiveChatClient client;
    private final Room room;
    /**
     * Null means not subscribed. The subscribe method sets it and unSubscribeAllEvents clears it.
     */
    private String messageSubscriptionId;
    private String typingSubscriptionId;

    public ChatRoom(LiveChatClient client, Room room) {
        this.client = client;
        this.room = room;
    }

    public Room getRoom() {
        return room;
    }

    public void subscribeRoomMessageEvent(SubscribeListener subscribeListener, MessageCallback.SubscriptionCallback listener) {
        // A second call while already subscribed is ignored, new listeners included, so
        // unsubscribe first to change listeners.
        if (messageSubscriptionId == null) {
            messageSubscriptionId = client.subscribeRoomMessageEvent(room.roomId(), true, subscribeListener, listener);
        }
    }

    public void subscribeRoomTypingEvent(SubscribeListener subscribeListener, TypingListener listener) {
        if (typingSubscriptionId == null) {
            typingSubscriptionId = client.subscribeRoomTypingEvent(room.roomId(), true, subscribeListener, listener);
        }
    }

    /**
     * Up to count messages older than oldest (all when null), newest first.
     */
    public void getChatHistory(int count, Date oldest, Date latest, HistoryCallback callback) {
        client.getChatHistory(room.roomId(), count, oldest, latest, callback);
    }

    public void sendIsTyping(Boolean isTyping) {
        // The signal carries this client's own user name, taken from its websocket layer.
        client.sendIsTyping(room.roomId(), client.getLiveChatWebsocketImpl().getMyUserName(), isTyping);
    }

    public void unSubscribeAllEvents() {
        if (messageSubscriptionId != null) {
            client.removeSubscription(messageSubscriptionId, CoreStreamMiddleware.SubscriptionType.SUBSCRIBE_ROOM_MESSAGE);
            // Cleared so that a later subscribe call registers again.
            messageSubscriptionId = null;
        }
        if (typingSubscriptionId != null) {
            client.removeSubscription(typingSubscriptionId, CoreStreamMiddleware.SubscriptionType.SUBSCRIBE_ROOM_TYPING);
            typingSubscriptionId = null;
        }
    }
}
