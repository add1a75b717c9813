/*
 * Holds meta as a raw Gson JsonElement, so any JSON shape fits and callers must interpret it
 * themselves.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.JsonElement;

public class SaveGroupMeta {

    private JsonElement meta;

    public JsonElement getMeta() {
        return meta;
    }

    public void setMeta(JsonElement meta) {
        this.meta = meta;
    }
}
