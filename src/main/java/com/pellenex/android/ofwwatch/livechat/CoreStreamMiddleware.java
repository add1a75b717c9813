/*
 * Keeps a map from subscription id to room id, stream type and listener, and for each frame passed
 * to processCallback it calls every listener whose type and room match. Frames are read with
 * org.json, and message payloads are turned into RocketMessage with jsoniter. The map is a
 * ConcurrentHashMap, so frames can be dispatched while subscriptions are added or removed.
 */
package com.pellenex.android.ofwwatch.livechat;

import com.garnevan.common.listener.Listener;
import com.garnevan.common.listener.TypingListener;
import com.jsoniter.JsonIterator;
import com.pellenex.android.ofwwatch.livechat.callback.MessageCallback;
import com.pellenex.android.ofwwatch.livechat.data.model.RocketMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes the server's stream frames to the room listeners: new messages of a room
 * ("stream-room-messages", event name = room id) and typing signals ("stream-notify-room", event
 * name = room id + "/typing", arguments user name and flag).
 */
public class CoreStreamMiddleware {

    public enum SubscriptionType {
        SUBSCRIBE_ROOM_MESSAGE, SUBSCRIBE_ROOM_TYPING
    }

    static final String ROOM_MESSAGES = "stream-room-messages";
    static final String NOTIFY_ROOM = "stream-notify-room";
    static final String TYPING = "/typing";

    private final Map<String, Entry> subscriptions = new ConcurrentHashMap<>();

    private static class Entry {
        final String roomId;
        final SubscriptionType type;
        final Listener listener;

        Entry(String roomId, SubscriptionType type, Listener listener) {
            this.roomId = roomId;
            this.type = type;
            this.listener = listener;
        }
    }

    /**
     * Replaces any entry already stored under the same id.
     */
    void createSubscription(String subId, String roomId, SubscriptionType type, Listener listener) {
        subscriptions.put(subId, new Entry(roomId, type, listener));
    }

    /**
     * Returns false and keeps the entry when the id is unknown or was stored under the other type,
     * for example a typing id passed with SUBSCRIBE_ROOM_MESSAGE.
     */
    boolean removeSubscription(String subId, SubscriptionType type) {
        Entry entry = subscriptions.get(subId);
        if (entry != null && entry.type == type) {
            subscriptions.remove(subId);
            return true;
        }
        return false;
    }

    void removeSubscription(String subId) {
        subscriptions.remove(subId);
    }

    /**
     * Scans every entry and returns a new list, in the map's iteration order, which is not
     * specified.
     */
    List<String> getSubscriptionIds(String roomId) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Entry> e : subscriptions.entrySet()) {
            if (e.getValue().roomId.equals(roomId)) {
                ids.add(e.getKey());
            }
        }
        return ids;
    }

    /**
     * Handles one "changed" frame of a stream collection; other frames are left alone.
     */
    void processCallback(JSONObject frame) {
        JSONObject fields = frame.optJSONObject("fields");
        if (fields == null) {
            return;
        }
        String collection = frame.optString("collection");
        String eventName = fields.optString("eventName");
        JSONArray args = fields.optJSONArray("args");
        if (args == null) {
            return;
        }
        // For messages, the event name is the room id itself. Each object in args is one message,
        // and every matching listener receives each one.
        if (ROOM_MESSAGES.equals(collection)) {
            for (int i = 0; i < args.length(); i++) {
                JSONObject object = args.optJSONObject(i);
                if (object == null) continue;
                RocketMessage message = JsonIterator.deserialize(object.toString(), RocketMessage.class);
                for (Entry entry : subscriptions.values()) {
                    // The cast relies on each SUBSCRIBE_ROOM_MESSAGE entry having been created
                    // with a MessageCallback.SubscriptionCallback; any other listener type throws
                    // ClassCastException here.
                    if (entry.type == SubscriptionType.SUBSCRIBE_ROOM_MESSAGE && entry.roomId.equals(eventName)) {
                        ((MessageCallback.SubscriptionCallback) entry.listener).onMessage(eventName, message);
                    }
                }
            }
        } else if (NOTIFY_ROOM.equals(collection) && eventName.endsWith(TYPING)) {
            // Removes the suffix, so "abc/typing" gives the room id "abc".
            String roomId = eventName.substring(0, eventName.length() - TYPING.length());
            // A missing first argument gives a null user, and a missing second argument gives
            // false.
            String user = args.optString(0, null);
            Boolean typing = args.optBoolean(1);
            for (Entry entry : subscriptions.values()) {
                if (entry.type == SubscriptionType.SUBSCRIBE_ROOM_TYPING && entry.roomId.equals(roomId)) {
                    ((TypingListener) entry.listener).onTyping(roomId, user, typing);
                }
            }
        }
    }
}
