package com.garnevan.core.model;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * A permission and the roles that hold it.
 */
public class Permission {
    @Json(name = "_id")
    public String id;
    public List<String> roles;
}
