/*
 * Parses a Page with a Gson that registers CustomGenericQuestionDeserializer for Question, so
 * question fields inside the page become their concrete subclasses.
 */
package com.pellenex.android.ofwwatch.data.model.rat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.pellenex.android.ofwwatch.data.model.conversational.Page;
import com.pellenex.android.ofwwatch.data.model.conversational.Question;

import java.lang.reflect.Type;

public class CustomPageDeserializer implements JsonDeserializer<Page> {

	@Override
	public Page deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(Question.class, new CustomGenericQuestionDeserializer());
		// The inner Gson has no adapter for Page, so fromJson below uses reflection instead of
		// calling back into this method.
		Gson gson= gsonBuilder.create();
		
		return gson.fromJson(json, typeOfT);
	}

}
