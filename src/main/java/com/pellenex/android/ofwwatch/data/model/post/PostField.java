/*
 * Describes one form field as read by Gson. Each check, required and regex, is paired with the
 * message to show when it fails, alongside display data, a value type with unit, and optional
 * choices. Values are only stored here: nothing in this class applies the regex or the required
 * flag.
 */
package com.pellenex.android.ofwwatch.data.model.post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostField {

    @Expose
    private String key;

    @Expose
    private String title;

    @Expose
    @SerializedName("ui_type")
    private String uiType;

    /**
     * Maps is_required, and a missing key leaves it false. The getter is named isRequired while
     * the setter is named setIsRequired.
     */
    @Expose
    @SerializedName("is_required")
    private boolean isRequired;

    @Expose
    @SerializedName("required_field_error_message")
    private String requiredFieldErrorMessage;

    @Expose
    private String type;

    @Expose
    private String unit;

    /**
     * Stored as a raw pattern string. This class never compiles or matches it, and
     * regexValidationErrorMessage below holds its message.
     */
    @Expose
    @SerializedName("regex_validation")
    private String regexValidation;

    @Expose
    @SerializedName("regex_validation_error_message")
    private String regexValidationErrorMessage;

    /**
     * Null when the JSON omits choices. Only a getter is provided, so Gson is what fills this
     * list.
     */
    @Expose
    private List<Choice> choices;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setIsRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    public String getRequiredFieldErrorMessage() {
        return requiredFieldErrorMessage;
    }

    public void setRequiredFieldErrorMessage(String requiredFieldErrorMessage) {
        this.requiredFieldErrorMessage = requiredFieldErrorMessage;
    }

    public String getRegexValidation() {
        return regexValidation;
    }

    public void setRegexValidation(String regexValidation) {
        this.regexValidation = regexValidation;
    }

    public String getRegexValidationErrorMessage() {
        return regexValidationErrorMessage;
    }

    public void setRegexValidationErrorMessage(String regexValidationErrorMessage) {
        this.regexValidationErrorMessage = regexValidationErrorMessage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<Choice> getChoices() {
        return choices;
    }
}
