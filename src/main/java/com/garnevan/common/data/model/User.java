/*
 * Value type for a user as named inside other server objects, carrying only id, username and
 * roles. Its JSON adapter comes from jsonAdapter, and instances are made through Builder.
 */
package com.garnevan.common.data.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.List;

import javax.annotation.Nullable;

/**
 * A user as the chat server names it in messages, rooms and subscriptions.
 */
public abstract class User implements BaseUser {

    /**
     * The id is read from the JSON key "_id", as in UserDocument.
     */
    @Json(name = "_id")
    @Nullable
    public abstract String id();

    @Nullable
    public abstract String username();

    @Nullable
    public abstract List<String> roles();

    public static JsonAdapter<User> jsonAdapter(Moshi moshi) {
        return new AutoValue_User.MoshiJsonAdapter(moshi);
    }

    public abstract static class Builder {
        public abstract Builder id(@Nullable String id);

        public abstract Builder username(@Nullable String username);

        public abstract Builder roles(@Nullable List<String> roles);

        public abstract User build();
    }
}
