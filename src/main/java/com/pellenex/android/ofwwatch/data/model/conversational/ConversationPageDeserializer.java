/*
 * Deserializes a Page by handing the element to a fresh Gson whose only custom adapter is
 * ConversationQuestionDeserializer, so each Question in the page is parsed into its type-specific
 * subclass. The passed context is not used.
 */
package com.pellenex.android.ofwwatch.data.model.conversational;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ConversationPageDeserializer implements JsonDeserializer<Page> {

    @Override
    public Page deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // The new Gson has no Page adapter, so fromJson binds fields reflectively instead of
        // calling back into this method. A new Gson is built on every call.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Question.class, new ConversationQuestionDeserializer());
        Gson gson = gsonBuilder.create();
        return gson.fromJson(json, typeOfT);
    }
}
