/*
 * Describes one room membership as Moshi reads it through jsonAdapter. roomId, read from "rid", is
 * the only accessor not marked @Nullable, so every other key may be missing.
 */
package com.garnevan.core.model;

import com.garnevan.common.data.Timestamp;
import com.garnevan.common.data.model.BaseRoom;
import com.garnevan.common.data.model.User;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import javax.annotation.Nullable;

/**
 * The signed-in user's membership of a room.
 */
public abstract class Subscription {

    @Json(name = "t")
    @Nullable
    public abstract BaseRoom.RoomType type();

    @Json(name = "u")
    @Nullable
    public abstract User user();

    @Nullable
    public abstract String name();

    @Json(name = "rid")
    public abstract String roomId();

    @Timestamp
    @Json(name = "ts")
    @Nullable
    public abstract Long timestamp();

    /**
     * Read from "ls"; null means the server sent no last-seen time.
     */
    @Timestamp
    @Json(name = "ls")
    @Nullable
    public abstract Long lastSeen();

    @Nullable
    public abstract Boolean open();

    @Nullable
    public abstract Boolean alert();

    /**
     * Boxed, so a missing count is null; a caller that uses it as a number must check for null
     * before unboxing, or it gets a NullPointerException.
     */
    @Nullable
    public abstract Integer unread();

    @Timestamp
    @Json(name = "_updatedAt")
    @Nullable
    public abstract Long updatedAt();

    @Nullable
    public abstract String desktopNotifications();

    @Nullable
    public abstract String mobilePushNotifications();

    @Nullable
    public abstract String emailNotifications();

    public static JsonAdapter<Subscription> jsonAdapter(Moshi moshi) {
        return new AutoValue_Subscription.MoshiJsonAdapter(moshi);
    }
}
