package com.garnevan.common.data;

import com.squareup.moshi.JsonAdapter;

/**
 * Moshi adapters of the common value classes (User, UserDocument).
 */
public abstract class CommonJsonAdapterFactory implements JsonAdapter.Factory {

    public static JsonAdapter.Factory create() {
        return new AutoValueMoshi_CommonJsonAdapterFactory();
    }
}
