package com.garnevan.core.model;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * A custom emoji of the server.
 */
public class Emoji {
    @Json(name = "_id")
    public String id;
    public String name;
    public List<String> aliases;
    public String extension;
}
