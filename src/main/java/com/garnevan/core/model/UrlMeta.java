/*
 * Holds the page metadata the server read for a URL, and Moshi reads it through jsonAdapter. Every
 * field is nullable, and since none carries @Json, the accessor names serve as the JSON keys.
 */
package com.garnevan.core.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import javax.annotation.Nullable;

/**
 * Page metadata of a URL found in a message.
 */
public abstract class UrlMeta {
    @Nullable public abstract String pageTitle();

    @Nullable public abstract String fbAppId();

    @Nullable public abstract String description();

    @Nullable public abstract String ogImage();

    @Nullable public abstract String ogSiteName();

    @Nullable public abstract String ogType();

    @Nullable public abstract String ogTitle();

    @Nullable public abstract String ogUrl();

    @Nullable public abstract String ogDescription();

    public static JsonAdapter<UrlMeta> jsonAdapter(Moshi moshi) {
        return new AutoValue_UrlMeta.MoshiJsonAdapter(moshi);
    }
}
