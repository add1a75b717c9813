/*
 * Shared nullable identity accessors of the user models, plus the presence values.
 */
package com.garnevan.common.data.model;

import com.squareup.moshi.Json;

import java.util.List;

import javax.annotation.Nullable;

/**
 * What every user model carries.
 */
public interface BaseUser {

    @Nullable
    String id();

    @Nullable
    String username();

    @Nullable
    List<String> roles();

    /**
     * Statuses appear in JSON in lower case, so "busy" reads as BUSY.
     */
    enum Status {
        @Json(name = "online") ONLINE,
        @Json(name = "busy") BUSY,
        @Json(name = "away") AWAY,
        @Json(name = "offline") OFFLINE
    }
}
