/*
 * Value type for a user in the local user collection. It holds the identity of BaseUser plus an
 * active flag, display name, three presence statuses and a UTC offset, each nullable. Instances go
 * to and from JSON through the adapter from jsonAdapter, and toBuilder copies one so it can be
 * changed.
 */
package com.garnevan.common.data.lightdb.document;

import com.garnevan.common.data.model.BaseUser;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.List;

import javax.annotation.Nullable;

/**
 * A user as kept in the local user collection, with presence.
 */
public abstract class UserDocument implements BaseUser {

    /**
     * The server sends the id under the JSON key "_id".
     */
    @Json(name = "_id")
    @Nullable
    public abstract String id();

    @Nullable
    public abstract String username();

    @Nullable
    public abstract List<String> roles();

    @Nullable
    public abstract Boolean active();

    @Nullable
    public abstract String name();

    /**
     * Statuses map through the JSON names of BaseUser.Status, so "away" reads as AWAY; the three
     * statuses are held separately and not combined here.
     */
    @Nullable
    public abstract BaseUser.Status status();

    @Nullable
    public abstract BaseUser.Status statusConnection();

    @Nullable
    public abstract BaseUser.Status statusDefault();

    /**
     * Integer rather than int, so a missing offset stays null instead of becoming 0.
     */
    @Nullable
    public abstract Integer utcOffset();

    public abstract Builder toBuilder();

    public static JsonAdapter<UserDocument> jsonAdapter(Moshi moshi) {
        return new AutoValue_UserDocument.MoshiJsonAdapter(moshi);
    }

    /**
     * One setter per property; build returns the finished document.
     */
    public abstract static class Builder {
        public abstract Builder id(@Nullable String id);

        public abstract Builder username(@Nullable String username);

        public abstract Builder roles(@Nullable List<String> roles);

        public abstract Builder active(@Nullable Boolean active);

        public abstract Builder name(@Nullable String name);

        public abstract Builder status(@Nullable BaseUser.Status status);

        public abstract Builder statusConnection(@Nullable BaseUser.Status statusConnection);

        public abstract Builder statusDefault(@Nullable BaseUser.Status statusDefault);

        public abstract Builder utcOffset(@Nullable Integer utcOffset);

        public abstract UserDocument build();
    }
}
