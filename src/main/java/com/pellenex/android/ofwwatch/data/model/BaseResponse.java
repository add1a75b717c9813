/*
 * Base for server responses: a numeric code, a message, a success flag, an error description and a
 * raw error element. The error element can be a JSON object or a plain value. getError turns it
 * into an Error, and getErrorMessage prefers that Error's message over error_description.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Ignore;

public class BaseResponse {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("success")
    private boolean success;

    @SerializedName("error_description")
    @Ignore
    private String errorDescription;

    @Ignore
    private JsonElement error;

    public String getErrorDescription() {
        return errorDescription;
    }

    /**
     * A JSON null error counts as no error, the same as a missing one.
     */
    public boolean hasError() {
        return error != null && !error.isJsonNull();
    }

    /**
     * Builds a new Error on each call, or returns null when hasError is false. In object form,
     * code defaults to 0 and error_exception defaults to null. The message and type keys are read
     * directly, so the object is expected to contain them.
     */
    public Error getError() {
        Error result = null;

        if(hasError()) {
            if(error.isJsonObject()) {
                JsonObject jsonObject = error.getAsJsonObject();
                int code = 0;

                if(jsonObject.has("code")) {
                    code = jsonObject.get("code").getAsInt();
                }

                String exception = null;
                if(jsonObject.has("error_exception")) {
                    exception = jsonObject.get("error_exception").getAsString();
                }

                String errorMessage = jsonObject.get("message").getAsString().trim();

                result = new Error(errorMessage, code,
                        jsonObject.get("type").getAsString(), exception);
            } else {
                // In the non-object form, error_description goes first and the trimmed error
                // string takes the position that the object form gives to type, with code 0 and no
                // exception.
                result = new Error(errorDescription, 0, error.getAsString().trim(), null);
            }
        }

        return result;
    }

    /**
     * Calls getError twice, so the Error is built twice when one exists.
     */
    public String getErrorMessage() {
        return getError() != null ? getError().getMessage() : getErrorDescription();
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }
}
