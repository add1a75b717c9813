/*
 * Describes a chat room as Moshi reads it through jsonAdapter. Only roomId is required; every
 * other accessor is nullable.
 */
package com.garnevan.core.model;

import com.garnevan.common.data.Timestamp;
import com.garnevan.common.data.model.BaseRoom;
import com.garnevan.common.data.model.User;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.List;

import javax.annotation.Nullable;

/**
 * A chat room.
 */
public abstract class Room implements BaseRoom {

    /**
     * Read from "_id", unlike Message and Subscription, which carry the room's id under "rid".
     */
    @Json(name = "_id")
    public abstract String roomId();

    @Json(name = "t")
    @Nullable
    public abstract BaseRoom.RoomType type();

    @Json(name = "u")
    @Nullable
    public abstract User user();

    @Nullable
    public abstract String name();

    @Nullable
    public abstract String topic();

    @Json(name = "muted")
    @Nullable
    public abstract List<String> mutedUsers();

    @Timestamp
    @Nullable
    public abstract Long jitsiTimeout();

    /**
     * Read from "ro"; a room without the key gives null, which is not the same as false.
     */
    @Json(name = "ro")
    @Nullable
    public abstract Boolean readOnly();

    public static JsonAdapter<Room> jsonAdapter(Moshi moshi) {
        return new AutoValue_Room.MoshiJsonAdapter(moshi);
    }
}
