/*
 * Describes a chat message as Moshi reads it from the server's JSON. Each abstract accessor is one
 * field, and @Json gives the JSON key where it differs from the accessor's name, as "rid" for
 * roomId or "u" for sender. The accessors without @Nullable are id, roomId, message, timestamp and
 * updatedAt. jsonAdapter builds the reader Moshi uses for this type.
 */
package com.garnevan.core.model;

import com.garnevan.common.data.Timestamp;
import com.garnevan.common.data.model.User;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * A chat message as the server sends it.
 */
public abstract class Message {

    @Json(name = "_id")
    public abstract String id();

    @Json(name = "rid")
    public abstract String roomId();

    @Json(name = "msg")
    public abstract String message();

    @Timestamp
    @Json(name = "ts")
    public abstract Long timestamp();

    @Json(name = "u")
    @Nullable
    public abstract User sender();

    @Timestamp
    @Json(name = "_updatedAt")
    public abstract Long updatedAt();

    @Timestamp
    @Nullable
    public abstract Long editedAt();

    @Nullable
    public abstract User editedBy();

    @Json(name = "t")
    @Nullable
    public abstract String type();

    @Json(name = "alias")
    @Nullable
    public abstract String senderAlias();

    /**
     * Boxed Boolean, so a message without this key gives null rather than false.
     */
    @Nullable
    public abstract Boolean groupable();

    @Nullable
    public abstract List<Url> urls();

    @Nullable
    public abstract String avatar();

    @Nullable
    public abstract List<User> mentions();

    @Nullable
    public abstract Boolean parseUrls();

    @Nullable
    public abstract Map<String, String> translations();

    @Json(name = "starred")
    @Nullable
    public abstract List<User> starredBy();

    public static JsonAdapter<Message> jsonAdapter(Moshi moshi) {
        return new AutoValue_Message.MoshiJsonAdapter(moshi);
    }
}
