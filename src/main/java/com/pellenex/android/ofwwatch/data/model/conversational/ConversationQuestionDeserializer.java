/*
 * Turns one question JSON object into the Question subclass named by its "type" value. It uses a
 * Gson that reads primitive booleans through BooleanTypeAdapter with a default of true.
 * deserialize picks a parser per type; each parser returns null when Gson throws
 * JsonSyntaxException. That null, like any type without a parser, falls back to a plain Question.
 * validateQuestion then runs on every result and may rewrite its type to Statement, as
 * parseAsRadioQuestion also does for radio questions without answers.
 */
package com.pellenex.android.ofwwatch.data.model.conversational;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentQuestionType;
import com.pellenex.android.ofwwatch.util.Lists;

import java.lang.reflect.Type;

public class ConversationQuestionDeserializer implements JsonDeserializer<Question> {

    private Gson gson;

    public ConversationQuestionDeserializer() {
        GsonBuilder gBuilder = new GsonBuilder();
        // Only primitive boolean fields use this adapter, so 0 and 1 are accepted for them, and a
        // present value that neither conversion can read becomes true.
        gBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter(true));
        gson = gBuilder.create();
    }


    @Override
    public Question deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonElement typeElement = json.getAsJsonObject().get("type");

        AssessmentQuestionType questionType = AssessmentQuestionType.getValueOf(typeElement
                .getAsString());

        Question question = null;

        // Types without a case here, and parsers that caught a syntax error, leave question null
        // for the fallback below.
        switch (questionType) {
            case FilterableList:
                question = parseAsFilterableList(json);
                break;

            case Date:
                question = parseAsDateQuestion(json);
                break;

            case Repeating:
                question = parseAsRepeatingQuestion(json);
                break;

            case Radio:
                question = parseAsRadioQuestion(json);
                break;

            case Text:
                question = parseAsTextQuestion(json);
                break;
        }

        if (question == null) {
            // The member gson registers no Question adapter, so this binds fields directly rather
            // than re-entering deserialize.
            question = gson.fromJson(json, Question.class);
        }

        validateQuestion(question);

        return question;

    }

    private FilterableListQuestion parseAsFilterableList(JsonElement json) {
        FilterableListQuestion question = null;
        try {
            question = gson.fromJson(json, FilterableListQuestion.class);
        } catch (JsonSyntaxException ignored) {
        }

        return question;
    }

    private DateQuestion parseAsDateQuestion(JsonElement json) {
        DateQuestion question = null;
        try {
            question = gson.fromJson(json, DateQuestion.class);
        } catch (JsonSyntaxException ignored) {
        }

        return question;
    }

    private RepeatingQuestion parseAsRepeatingQuestion(JsonElement json) {
        RepeatingQuestion question = null;
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // initial_question and question_on_repeat are declared as Question, so a Gson carrying
            // this deserializer is needed to parse each by its own type. The member gson would
            // bind them as plain Question.
            gsonBuilder.registerTypeAdapter(Question.class, new ConversationQuestionDeserializer());
            Gson gson = gsonBuilder.create();
            question = gson.fromJson(json, RepeatingQuestion.class);
        } catch (JsonSyntaxException ignored) {
        }

        return question;
    }

    private Question parseAsRadioQuestion(JsonElement json) {
        Question question = null;
        try {
            // Example: an "answers" value that is [], missing or not an array takes the else
            // branch and yields a plain Question typed Statement.
            if (json.getAsJsonObject().has("answers") &&
                    json.getAsJsonObject().get("answers").isJsonArray()
                    && json.getAsJsonObject().get("answers").getAsJsonArray().size() > 0) {
                question = gson.fromJson(json, RadioQuestion.class);
            } else {
                question = gson.fromJson(json, Question.class);
                question.setType(AssessmentQuestionType.Statement.toString());
            }
        } catch (JsonSyntaxException ignored) {
        }

        return question;
    }

    private Question parseAsTextQuestion(JsonElement json) {
        Question question = null;
        try {
            question = gson.fromJson(json, TextQuestion.class);
        } catch (JsonSyntaxException ignored) {
        }

        return question;
    }

    private void validateQuestion(Question question) {
        AssessmentQuestionType questionType = AssessmentQuestionType.getValueOf(question
                .getType());

        // Runs on the output of every parser and the fallback. For example, a Select question
        // whose answers Lists.isEmpty reports empty is retyped as Statement.
        if ((questionType == AssessmentQuestionType.Button ||
                questionType == AssessmentQuestionType.Checkbox ||
                questionType == AssessmentQuestionType.Select)
                && Lists.isEmpty(question.getAnswers())) {

            question.setType(AssessmentQuestionType.Statement.toString());

        }
    }
}
