package com.pellenex.android.ofwwatch.data.model.bus;

import java.util.Map;

/**
 * A keyed request to the screens that listen, e.g. "fetch_stuff" to reload and "remove_stuff"
 * with the id of what to drop.
 */
public class GenericTrigger {
    private final Map<String, String> data;

    public GenericTrigger(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
