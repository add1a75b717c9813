// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): push is a service
// that can't be had here; a plain replacement of the members this app calls.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** One push message: who sent it and its data payload. */
public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;

    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data == null ? null : Collections.unmodifiableMap(new HashMap<>(data));
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }
}
