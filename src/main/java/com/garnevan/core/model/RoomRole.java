package com.garnevan.core.model;

import com.garnevan.common.data.model.User;
import com.squareup.moshi.Json;

import java.util.List;

/**
 * A user's roles in a room.
 */
public class RoomRole {
    @Json(name = "rid")
    public String roomId;
    @Json(name = "u")
    public User user;
    public List<String> roles;
}
