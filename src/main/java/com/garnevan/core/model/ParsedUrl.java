/*
 * Holds the parts of a URL that the server split out for a message, read by Moshi through
 * jsonAdapter. Every part is nullable, so any key the server leaves out comes back as null.
 */
package com.garnevan.core.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import javax.annotation.Nullable;

/**
 * The parts of a URL found in a message.
 */
public abstract class ParsedUrl {
    @Nullable public abstract String host();

    @Nullable public abstract String hash();

    @Nullable public abstract String pathname();

    @Nullable public abstract String protocol();

    @Nullable public abstract String port();

    @Nullable public abstract String query();

    @Nullable public abstract String search();

    @Nullable public abstract String hostname();

    public static JsonAdapter<ParsedUrl> jsonAdapter(Moshi moshi) {
        return new AutoValue_ParsedUrl.MoshiJsonAdapter(moshi);
    }
}
