package com.garnevan.core.model;

import com.squareup.moshi.JsonAdapter;

/**
 * Moshi adapters of the chat value classes (Message, Room, Subscription, Url, UrlMeta, ParsedUrl).
 */
public abstract class JsonAdapterFactory implements JsonAdapter.Factory {

    public static JsonAdapter.Factory create() {
        return new AutoValueMoshi_JsonAdapterFactory();
    }
}
