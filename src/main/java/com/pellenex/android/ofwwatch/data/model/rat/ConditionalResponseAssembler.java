/*
 * Parses a JSON array of answer responses once, in the constructor. It then picks the follow-up
 * Question for a question, sub-question or page, and can choose it by testing the user's answer
 * against per-answer conditions. Date and text conditions go to separate evaluators that read
 * short expressions joined by " <AND> " or " <OR> ", with operators such as equal and not_equal.
 * isConditionMet runs the same evaluators on a User profile field named after the "profile."
 * prefix. Response bodies are turned into Questions by ConversationQuestionDeserializer on each
 * lookup, and a body that cannot be parsed gives null.
 */
package com.pellenex.android.ofwwatch.data.model.rat;

import android.util.SparseBooleanArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.conversational.ConversationQuestionDeserializer;
import com.pellenex.android.ofwwatch.data.model.conversational.Question;
import com.pellenex.android.ofwwatch.util.Annotations;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Numbers;
import com.pellenex.android.ofwwatch.util.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class ConditionalResponseAssembler {
    private static final String CONDITION_PARAM_PROFILE = "profile.";
    private static final String CONDITION_PARAM_ANSWER = "answer";
    private static final String CONDITION_EQUAL = "equal";
    private static final String CONDITION_LESS_THAN_EQUAL = "less_than_equal";
    private static final String CONDITION_NOT_EQUAL = "not_equal";
    private static final String CONDITION_IS_NULL = "is_null";
    private static final String CONDITION_GREATER_THAN = "greater_than";
    private static final String OPERATOR_AND = " <AND> ";
    private static final String OPERATOR_OR = " <OR> ";
    /**
     * Set once in the constructor and never changed afterwards. Gson returns null for a null or
     * empty source, which is why each lookup checks for null or empty before iterating.
     */
    private List<AnswerResponse> answerResponses;

    /**
     * Gson throws JsonSyntaxException on malformed JSON, so construction fails instead of
     * producing an empty assembler.
     */
    public ConditionalResponseAssembler(String sourceAsJsonString) {
        Gson gson = new Gson();
        answerResponses = gson.fromJson(sourceAsJsonString, new TypeToken<List<AnswerResponse>>() {
        }.getType());
    }

    /**
     * A null condition gives false. Only component-style conditions whose param starts with
     * "profile." need a profile. For example, "profile.birthday" with the component flag gives
     * true, and the same param without the flag gives false.
     */
    public boolean needsUserProfile(Condition condition) {
        return condition != null &&
                condition.paramValueIsComponent() &&
                condition.getConditionParam().startsWith(CONDITION_PARAM_PROFILE);
    }

    /**
     * Use this for answers for questions with sub-question-dependent statements.
     */
    public Question getResponseToAnswerForQuestion(String questionId, String answer) {
        Question question = null;

        if (answerResponses != null && !answerResponses.isEmpty()) {
            AnswerResponse answerResponse = null;

            // The first match in list order wins. A match is either a top-level response for
            // questionId with a blank sub-question id, or a response whose sub-question id equals
            // questionId, so one id can address either level.
            for (AnswerResponse response : answerResponses) {
                if ((Strings.areEqual(response.getQuestionId(), questionId) && Strings.isBlank(response.getSubQuestionId()))
                        || Strings.areEqual(response.getSubQuestionId(), questionId)) {
                    answerResponse = response;

                    break;
                }
            }

            if (answerResponse != null) {
                // If there is no answer-specific list or the answer is blank, the generic response
                // is returned. Otherwise only a matching answer-specific response is returned, or
                // null if none matches.
                question = extractResponseFrom(answerResponse, answer);
            }
        }

        return question;
    }

    /**
     * Looks only at top-level responses, those with a blank sub-question id, and ignores
     * answer-specific responses. It returns the generic response for the question, or null.
     */
    public Question getResponseToAnswerForQuestion(String questionId) {
        Question question = null;

        if (answerResponses != null && !answerResponses.isEmpty()) {
            AnswerResponse answerResponse = null;

            for (AnswerResponse response : answerResponses) {
                if (Strings.areEqual(response.getQuestionId(), questionId) && Strings.isBlank(response.getSubQuestionId())) {
                    answerResponse = response;

                    break;
                }
            }

            if (answerResponse != null) {
                question = answerResponse.getResponseAsQuestion();
            }
        }

        return question;
    }

    /**
     * Takes the first response for pageId, skipping entries with a blank page id. It then scans
     * that response's answer-specific entries for one whose parsed Question has the given id. The
     * result is null if the page, the list or the id is not found.
     */
    public Question getResponseById(String id, String pageId) {
        Question question = null;

        if (!Lists.isEmpty(answerResponses)) {
            AnswerResponse answerResponse = null;

            for (AnswerResponse response : answerResponses) {
                if (Strings.isBlank(response.getPageId()) || !Strings.areEqual(response.getPageId(), pageId)) {
                    continue;
                }

                answerResponse = response;

                break;
            }

            if (answerResponse != null && !Lists.isEmpty(answerResponse.getAnswerSpecificResponses())) {
                for (AnswerSpecificResponse response : answerResponse.getAnswerSpecificResponses()) {
                    // Each candidate is deserialized just to read its id, so the cost grows with
                    // the length of the list.
                    question = response.getResponseAsQuestion();

                    if (question != null && Strings.areEqual(question.getId(), id)) {
                        return question;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Removes "profile." from the param, so "profile.gender" becomes "gender", and reads that
     * field from the user. It tests the value with the date or text evaluator. The field must hold
     * a String because of the casts below. A null condition or profile, or an unsupported type,
     * gives false.
     */
    public boolean isConditionMet(Condition condition, User userProfile) {
        boolean isMet = false;

        if (condition != null && userProfile != null) {
            String conditionParam = condition.getConditionParam().replace(CONDITION_PARAM_PROFILE, "");
            Object profileFieldValue = Annotations.getProfileFieldValue(Annotations.getProfileField(conditionParam),
                    userProfile);

            switch (condition.getConditionParamType()) {
                case DATE:
                    isMet = doesDateAnswerMeetCondition((String) profileFieldValue, condition);
                    break;
                case TEXT:
                    isMet = doesTextAnswerMeetCondition((String) profileFieldValue, condition);
                    break;
                default:
                    isMet = false;
                    break;
            }
        }

        return isMet;
    }

    /**
     * Falls back to the generic response when there is nothing answer-specific to test or the
     * answer is blank.
     */
    private Question extractResponseFrom(AnswerResponse answerResponse, String answer) {
        return answerResponse.getAnswerSpecificResponses() == null ||
                answerResponse.getAnswerSpecificResponses().isEmpty() ||
                Strings.isBlank(answer)
                ? answerResponse.getResponseAsQuestion()
                : extractResponseFrom(answerResponse.getAnswerSpecificResponses(), answer);
    }

    /**
     * Returns the response of the first entry, in list order, whose condition the answer meets.
     * The result is null if none does, even when a generic response exists.
     */
    private Question extractResponseFrom(List<AnswerSpecificResponse> answerSpecificResponses, String answer) {
        Question response = null;

        for (AnswerSpecificResponse item : answerSpecificResponses) {
            if (doesAnswerMeetCondition(answer, item)) {
                response = item.getResponseAsQuestion();

                break;
            }
        }

        return response;
    }

    private boolean doesAnswerMeetCondition(String answer, AnswerSpecificResponse answerSpecificResponse) {
        boolean isMet;

        // Each entry is itself a Condition, so its own type chooses the evaluator, and an
        // unsupported type never matches.
        switch (answerSpecificResponse.getConditionParamType()) {
            case DATE:
                isMet = doesDateAnswerMeetCondition(answer, answerSpecificResponse);
                break;
            case TEXT:
                isMet = doesTextAnswerMeetCondition(answer, answerSpecificResponse);
                break;
            default:
                isMet = false;
                break;
        }

        return isMet;
    }

    /**
     * Tries the short date format first, then the full one. An answer that neither format can
     * parse fails the condition.
     */
    private boolean doesDateAnswerMeetCondition(String answer, Condition answerSpecificResponse) {
        boolean isMet;
        Calendar answerParsed = Dates.getCalendarForShort(answer);

        if (answerParsed == null) {
            answerParsed = Dates.getCalendarFor(answer);
        }

        if (answerParsed == null) {
            return false;
        }

        Calendar conditionParamParsed;
        // With param "answer", both sides read the same date, so component expressions such as
        // "month equal dayOfMonth" compare two parts of one date. Any other param goes through
        // getDateConditionParam.
        if (Strings.areEqual(answerSpecificResponse.getConditionParam(), CONDITION_PARAM_ANSWER)) {
            conditionParamParsed = answerParsed;
        } else {
            Date date = getDateConditionParam(answerSpecificResponse.getConditionParam());
            conditionParamParsed = Dates.getCalendarFor(date);
        }

        if (Strings.areEqual(answerSpecificResponse.getConditionParam(), "today")) {
            // Use the same year so that only month and day are compared.
            answerParsed.set(Calendar.YEAR, conditionParamParsed.get(Calendar.YEAR));
        }

        // The component form splits the condition on " <AND> " only, and each part must be "left
        // op right" separated by whitespace. For example, "month equal month" with param "today"
        // is met when the answer's month is the current month. A part with fewer than three
        // tokens, or with an unknown operator, counts as false.
        if (answerSpecificResponse.paramValueIsComponent()) {
            String[] conditions = answerSpecificResponse.getCondition().split(OPERATOR_AND);
            SparseBooleanArray results = new SparseBooleanArray();

            for (int i = 0; i < conditions.length; i++) {
                String[] conditionParts = conditions[i].split("\\s+");

                if (conditionParts.length < 3) {
                    results.put(i, false);
                    continue;
                }

                // The left token reads from the answer date and the right token from the param
                // date.
                long answerComponentValue = getComponentValueFrom(answerParsed, conditionParts[0]);
                long conditionParamComponentValue = getComponentValueFrom(conditionParamParsed, conditionParts[2]);

                if (conditionParts[1].equals(CONDITION_EQUAL)) {
                    results.put(i, answerComponentValue == conditionParamComponentValue);
                } else if (conditionParts[1].equals(CONDITION_LESS_THAN_EQUAL)) {
                    results.put(i, answerComponentValue <= conditionParamComponentValue);
                } else if (conditionParts[1].equals(CONDITION_GREATER_THAN)) {
                    results.put(i, answerComponentValue > conditionParamComponentValue);
                } else if (conditionParts[1].equals(CONDITION_NOT_EQUAL)) {
                    results.put(i, answerComponentValue != conditionParamComponentValue);
                } else {
                    results.put(i, false);
                }
            }

            // A result below zero means no part failed. An empty condition still splits into one
            // part with too few tokens, so it gives false rather than passing with nothing to
            // check.
            isMet = results.indexOfValue(false) < 0;
        } else if (answerSpecificResponse.getCondition().equals(CONDITION_EQUAL)) {
            int diffInDays = Dates.getDifferenceInDays(answerParsed.getTime(), conditionParamParsed.getTime());
            isMet = diffInDays == 0;
        } else {
            isMet = false;
        }

        return isMet;
    }

    /**
     * The expression form applies when the param is "answer" or a "profile." field. The condition
     * is split on " <AND> " or " <OR> ", and each part is split into two sides around equal,
     * not_equal or is_null.
     */
    private boolean doesTextAnswerMeetCondition(String answer, Condition condition) {
        boolean isMet;

        if (Strings.areEqual(condition.getConditionParam(), CONDITION_PARAM_ANSWER) || condition.getConditionParam().startsWith(CONDITION_PARAM_PROFILE)) {
            Pattern operatorPattern = Pattern.compile(String.format("%s|%s", OPERATOR_AND, OPERATOR_OR));
            String[] conditions = operatorPattern.split(condition.getCondition());
            SparseBooleanArray results = new SparseBooleanArray();
            String conditionSplitter = String.format("\\s+%s\\s+|\\s+%s\\s+|\\s+%s\\s+", CONDITION_EQUAL, CONDITION_NOT_EQUAL, CONDITION_IS_NULL);
            Pattern pattern = Pattern.compile(conditionSplitter);
            Matcher matcher;
            boolean paramIsProfile = condition.getConditionParam().startsWith(CONDITION_PARAM_PROFILE);

            for (int i = 0; i < conditions.length; i++) {
                matcher = pattern.matcher(conditions[i]);

                // A part with no recognised operator is skipped and leaves no entry in results,
                // which fails the all-parts rule below.
                if (matcher.find()) {
                    String operation = matcher.group().trim();
                    ArrayList<String> conditionParts = new ArrayList<>(Arrays.asList(pattern.split(conditions[i])));

                    // If one side of the operator is missing, there is only one item in
                    // conditionParts, so add an empty one.
                    if (conditionParts.size() == 1) {
                        conditionParts.add("");
                    }

                    String conditionParam;
                    if (paramIsProfile) {
                        // The profile field may be on either side of the operator.
                        if (StringUtils.startsWith(conditionParts.get(0), CONDITION_PARAM_PROFILE)) {
                            conditionParam = conditionParts.get(1);
                        } else {
                            conditionParam = conditionParts.get(0);
                        }
                    } else {
                        // For an answer param, "answer equal 'yes'" gives "'yes'" as the value to
                        // compare. When the left side is not "answer", the left side itself is
                        // taken as the value.
                        conditionParam = CONDITION_PARAM_ANSWER.equals(conditionParts.get(0)) ? conditionParts.get(1) : conditionParts.get(0);
                    }

                    // The operator was trimmed, so doesTextMeetCondition receives a plain word
                    // such as "equal".
                    results.put(i, doesTextMeetCondition(answer, operation , conditionParam));
                }
            }

            Matcher operatorMatcher = operatorPattern.matcher(condition.getCondition());

            // Only the first operator chooses the mode. If it is <OR>, one true part is enough.
            // Otherwise every part must have a result and all of them must be true, so "a <AND> b
            // <OR> c" is treated entirely as AND.
            if (operatorMatcher.find() && OPERATOR_OR.equals(operatorMatcher.group())) {
                isMet = results.size() > 0 && results.indexOfValue(true) > -1;
            } else {
                // The size check rejects skipped parts, and requiring a true value also rejects an
                // empty result set.
                isMet = results.size() == conditions.length && results.indexOfValue(false) < 0 && results.indexOfValue(true) > -1;
            }
        } else {
            // Any other param is a plain value and the condition string is the operator itself,
            // for example condition "equal" with param "'yes'".
            isMet = doesTextMeetCondition(answer, condition.getCondition(), condition.getConditionParam());
        }

        return isMet;
    }

    /**
     * Compares without regard to case. A braced param such as {'a','b'} acts as a set: the trimmed
     * text is wrapped in quotes and searched for as a substring, so "a" matches and "c" does not.
     * Otherwise quotes are stripped from the param and the whole strings are compared. is_null
     * ignores args and is true for blank text, and unknown operators give false.
     */
    private boolean doesTextMeetCondition(String text, String condition, String args) {
        boolean isMet = true;

        switch (condition) {
            case CONDITION_EQUAL:
                if (args.startsWith("{") && args.endsWith("}")) {
                    // The condition param may be a set of quoted values like {'a','b'},
                    // so check if it contains the text.
                    String searchText = String.format("'%s'", StringUtils.trimToEmpty(text));
                    isMet = StringUtils.containsIgnoreCase(args, searchText);
                } else {
                    isMet = StringUtils.equalsIgnoreCase(text, args.replace("'", ""));
                }

                break;
            case CONDITION_NOT_EQUAL:
                if (args.startsWith("{") && args.endsWith("}")) {
                    String searchText = String.format("'%s'", StringUtils.trimToEmpty(text));
                    isMet = !StringUtils.containsIgnoreCase(args, searchText);
                } else {
                    isMet = !StringUtils.equalsIgnoreCase(text, args.replace("'", ""));
                }

                break;
            case CONDITION_IS_NULL:
                isMet = Strings.isBlank(text);
                break;
            default:
                isMet = false;
                break;
        }

        return isMet;
    }

    /**
     * Only "today" gives a date, namely the current moment; any other param gives null.
     */
    private Date getDateConditionParam(String conditionParam) {
        Date date = null;

        if (conditionParam.equals("today")) {
            date = new Date();
        }

        return date;
    }

    /**
     * Allows one arithmetic step on a date part. In March, "month+1" gives 3+1 = 4. Division is
     * integer division, so "dayOfMonth/7" on the 20th gives 2. Only the first two split pieces are
     * used, so "month+1+2" acts as "month+1". The first operator found in the order + - * /
     * decides the operation.
     */
    private long getComponentValueFrom(Calendar date, String component) {
        long value;
        String[] possibleOperationSplits = component.split("\\+|\\-|\\*|\\/");

        if (possibleOperationSplits.length > 1) {
            long dateComponent = getDateComponent(date, possibleOperationSplits[0]);

            if (component.contains("+")) {
                value = dateComponent + Numbers.parseLong(possibleOperationSplits[1]);
            } else if (component.contains("-")) {
                value = dateComponent - Numbers.parseLong(possibleOperationSplits[1]);
            } else if (component.contains("*")) {
                value = dateComponent * Numbers.parseLong(possibleOperationSplits[1]);
            } else if (component.contains("/")) {
                value = Math.round(dateComponent / Numbers.parseLong(possibleOperationSplits[1]));
            } else {
                value = dateComponent;
            }
        } else {
            value = getDateComponent(date, component);
        }

        return value;
    }

    /**
     * Unknown names give 0, and "month" is shifted to 1 to 12 because Calendar months start at 0.
     * "month_day" moves the passed Calendar into the current year and returns milliseconds, so
     * time of day also counts. The caller's Calendar is changed by this.
     */
    private long getDateComponent(Calendar date, String component) {
        long value = 0;

        if ("month".equals(component)) {
            value = date.get(Calendar.MONTH) + 1;
        } else if ("dayOfMonth".equals(component)) {
            value = date.get(Calendar.DAY_OF_MONTH);
        } else if ("year".equals(component)) {
            value = date.get(Calendar.YEAR);
        } else if ("month_day".equals(component)) {
            // Set to same for comparison to work.
            date.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
            value = date.getTimeInMillis();
        }

        return value;
    }

    /**
     * One element of the source array. It holds the question, page and sub-question keys, a
     * generic response body and optional answer-specific responses.
     */
    private class AnswerResponse {
        @SerializedName("question_id")
        private String questionId;
        @SerializedName("page_id")
        private String pageId;
        @SerializedName("sub_question_id")
        private String subQuestionId;
        /**
         * No SerializedName is needed here because Gson uses the field name, and the JSON key is
         * also "response".
         */
        private JsonObject response;
        @SerializedName("answer_specific_responses")
        private List<AnswerSpecificResponse> answerSpecificResponses;

        public String getQuestionId() {
            return questionId;
        }

        public String getPageId() {
            return pageId;
        }

        public String getSubQuestionId() {
            return subQuestionId;
        }

        public Question getResponseAsQuestion() {
            return parseQuestionAsNonCustom();
        }

        /**
         * Builds a new Gson with the conversation deserializer on each call. A null body gives
         * null, and any parse exception is swallowed and also gives null.
         */
        private Question parseQuestionAsNonCustom() {
            ConversationQuestionDeserializer deserializer = new ConversationQuestionDeserializer();
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(Question.class, deserializer);
            Gson gson = gsonBuilder.create();

            Question question = null;

            try {
                question = gson.fromJson(response, Question.class);
            } catch (Exception e) {
                // An unparseable response yields no question.
            }

            return question;

        }

        public List<AnswerSpecificResponse> getAnswerSpecificResponses() {
            return answerSpecificResponses;
        }
    }

    /**
     * One answer-specific entry. Its inherited Condition fields decide whether it applies, and its
     * response body is parsed the same way as an AnswerResponse's.
     */
    private class AnswerSpecificResponse extends Condition {
        @SerializedName("answer_id")
        private String answerId;
        @SerializedName("response_type")
        private String responseType;
        private JsonObject response;

        public String getAnswerId() {
            return answerId;
        }

        public String getResponseType() {
            return responseType;
        }

        public Question getResponseAsQuestion() {
            return parseQuestionAsNonCustom();
        }

        private Question parseQuestionAsNonCustom() {
            ConversationQuestionDeserializer deserializer = new ConversationQuestionDeserializer();
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(Question.class, deserializer);
            Gson gson = gsonBuilder.create();

            Question question = null;

            try {
                question = gson.fromJson(response, Question.class);
            } catch (Exception e) {
                // An unparseable response yields no question.
            }

            return question;

        }

    }

    /**
     * Public and static so that callers can pass it to needsUserProfile and isConditionMet. The
     * condition field holds an operator or an expression. conditionParam holds what the answer is
     * compared with: "answer", "today", a "profile." field or a literal.
     */
    public static class Condition {
        private String condition;
        /**
         * A key missing from the JSON leaves this false, the primitive default.
         */
        @SerializedName("condition_param_is_component")
        private boolean conditionParamIsComponent;
        @SerializedName("condition_param_type")
        private String conditionParamType;
        @SerializedName("condition_param")
        private String conditionParam;

        public String getCondition() {
            return condition;
        }

        /**
         * Maps the raw string on each call, so a type other than date or text becomes UNSUPPORTED.
         */
        public AssessmentAnswerResponseConditionParamType getConditionParamType() {
            return AssessmentAnswerResponseConditionParamType.getValueOf(conditionParamType);
        }

        public boolean paramValueIsComponent() {
            return conditionParamIsComponent;
        }

        public String getConditionParam() {
            return conditionParam;
        }

    }
}
