/*
 * Gson deserializer that turns a JSON element into a Boolean. It tries the element first as an
 * integer, then as a boolean, and finally returns the value fixed at construction.
 */
package com.pellenex.android.ofwwatch.data.model.conversational;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

// Accepts 0/1 as well as true/false; anything else falls back to the default value.
public class BooleanTypeAdapter implements JsonDeserializer<Boolean> {
    private boolean defaultValue;

    public BooleanTypeAdapter(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            // A number such as 2 matches neither case and falls through to getAsBoolean. A value
            // such as true throws here and is caught.
            switch (json.getAsInt()) {
                case 0:
                    return false;
                case 1:
                    return true;
            }
        } catch (Exception ignored) {
        }
        try {
            return json.getAsBoolean();
        } catch (Exception ignored) {
        }
        // Reached only when both conversions throw, for example for a JSON object.
        return defaultValue;
    }
}
