package com.garnevan.core.model;

import com.squareup.moshi.Json;

/**
 * A public setting of the server; its value may be text, a number or a flag.
 */
public class PublicSetting {
    @Json(name = "_id")
    public String id;
    public String type;
    public Object value;
}
