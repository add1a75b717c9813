/*
 * Entry point of the adapter chain. It builds a Gson that reads Page through
 * ConversationPageDeserializer, which in turn reads Question through
 * ConversationQuestionDeserializer, and binds the conversation with it. A new Gson is built on
 * every call, and the context is not used.
 */
package com.pellenex.android.ofwwatch.data.model.conversational;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ConversationalObjectDeserializer implements JsonDeserializer<ConversationalObject> {

	@Override
	public ConversationalObject deserialize(JsonElement json, Type typeOfT,
	                                        JsonDeserializationContext context) throws JsonParseException {
		// This Gson has no ConversationalObject adapter, so fromJson binds the object's own fields
		// without recursing into this method.
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(Page.class, new ConversationPageDeserializer());
		Gson gson = gsonBuilder.create();
		return gson.fromJson(json, typeOfT);
	}
}
