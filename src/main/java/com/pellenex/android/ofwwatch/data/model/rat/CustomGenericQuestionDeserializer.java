/*
 * Builds a concrete Question from a JSON object by turning its "type" string into a class name:
 * underscores are removed, the result goes through Strings.capitalizeWord, and "Question" is
 * appended under Question's package. If that class loads, the shared gson parses the JSON straight
 * into it. Otherwise the JSON is read as CustomGenericQuestion and, when its type is
 * FilterableList, Date or Repeating, read again as that subclass. Repeating questions are parsed
 * with a Gson that registers this deserializer for Question, so their nested questions take the
 * same route.
 */
package com.pellenex.android.ofwwatch.data.model.rat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.pellenex.android.ofwwatch.data.model.conversational.BooleanTypeAdapter;
import com.pellenex.android.ofwwatch.data.model.conversational.Question;
import com.pellenex.android.ofwwatch.util.Strings;

import java.lang.reflect.Type;

import timber.log.Timber;

/**
 * deserializer for custom GenericQuestion
 */
public class CustomGenericQuestionDeserializer implements JsonDeserializer<Question> {

	/**
	 * Built once per deserializer with BooleanTypeAdapter for primitive booleans, and used by
	 * every parse except the repeating one.
	 */
	private final Gson gson;

	public CustomGenericQuestionDeserializer() {
		GsonBuilder gBuilder = new GsonBuilder();
		gBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter(true));

		gson = gBuilder.create();
	}

	@Override
	public Question deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		
		Question question;
		
		JsonElement typeElement = json.getAsJsonObject().get("type");
		// For a type of "free_text" the underscore is removed to give "freetext" before
		// capitalizeWord is applied.
		String className = Question.class.getPackage().getName() + "." +
				Strings.capitalizeWord(typeElement.getAsString().replace("_", "")) +
				"Question";

		try {
			question = (Question) gson.fromJson(json, Class.forName(className));
		} catch (ClassNotFoundException e) {
			// The fallback runs only when no class has the built name; a malformed object makes
			// this return null, and then all three checks below are skipped.
			question = parseAsCustomGeneric(json);

			// At most one re-parse happens: a successful one keeps the same type, and a failed one
			// returns null, which blocks the later checks.
			if(question != null && Strings.areEqual(question.getType(), AssessmentQuestionType.FilterableList.toString())) {
				question = parseAsFilterableList(json);
			}

			if(question != null && Strings.areEqual(question.getType(), AssessmentQuestionType.Date.toString())) {
				question = parseAsDateQuestion(json);
			}
			
			if(question != null && Strings.areEqual(question.getType(), AssessmentQuestionType.Repeating.toString())) {
				question = parseAsRepeatingQuestion(json);
			}
		}
		
		// Null when a fallback parse failed on malformed JSON.
		return question;
	}
	
	private FilterableListQuestion parseAsFilterableList(JsonElement json) {
		FilterableListQuestion question = null;
		
		try {
			question = gson.fromJson(json, FilterableListQuestion.class);
		} catch (JsonSyntaxException e) {
			// returns null on failure
		}
		
		return question;
	}
	
	private DateQuestion parseAsDateQuestion(JsonElement json) {
		DateQuestion question = null;
		
		try {
			question = gson.fromJson(json, DateQuestion.class);
		} catch (JsonSyntaxException e) {
			// returns null on failure
		}
		
		return question;
	}
	
	private CustomGenericQuestion parseAsCustomGeneric(JsonElement json) {
		CustomGenericQuestion question;
		
		try {
			question = gson.fromJson(json, CustomGenericQuestion.class);
		} catch (JsonSyntaxException e) {
			Timber.w(e, "Failed to parse json string to CustomGenericQuestion.");
			question = null;
		}
		
		return question;
	}
	
	private RepeatingQuestion parseAsRepeatingQuestion(JsonElement json) {
		RepeatingQuestion question = null;
		
		try {
			GsonBuilder gsonBuilder = new GsonBuilder();
			// A new deserializer is registered here so the Question-typed fields of
			// RepeatingQuestion are also dispatched by their own "type".
			gsonBuilder.registerTypeAdapter(Question.class, new CustomGenericQuestionDeserializer());
			Gson gson = gsonBuilder.create();

			question = gson.fromJson(json, RepeatingQuestion.class);
		} catch (JsonSyntaxException e) {
			// returns null on failure
		}
		
		return question;
	}

}
