/*
 * Shared accessors of the room models, and the room kinds as the server encodes them.
 */
package com.garnevan.common.data.model;

import com.squareup.moshi.Json;

/**
 * What every room model carries.
 */
public interface BaseRoom {

    String roomId();

    RoomType type();

    /**
     * Each kind is one letter in JSON: "d" reads as ONE_TO_ONE, "l" as LIVECHAT.
     */
    enum RoomType {
        @Json(name = "c") PUBLIC,
        @Json(name = "p") PRIVATE,
        @Json(name = "d") ONE_TO_ONE,
        @Json(name = "l") LIVECHAT
    }
}
