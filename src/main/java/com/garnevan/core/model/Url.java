package com.garnevan.core.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import javax.annotation.Nullable;

/**
 * A URL found in a message, with what the server read from it.
 */
public abstract class Url {
    public abstract String url();

    @Nullable public abstract Boolean ignoreParse();

    @Nullable public abstract UrlMeta meta();

    @Nullable public abstract ParsedUrl parsedUrl();

    public static JsonAdapter<Url> jsonAdapter(Moshi moshi) {
        return new AutoValue_Url.MoshiJsonAdapter(moshi);
    }
}
