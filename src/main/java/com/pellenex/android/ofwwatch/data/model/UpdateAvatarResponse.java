/*
 * Reads an avatar-update reply whose error key may be either a nested JSON object or a bare
 * string. hasError decides whether any error is present, getError turns either shape into one
 * Error value, and getErrorMessage picks the text from that value or from error_description.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateAvatarResponse {

    @Expose
    private String avatar;
    /**
     * Kept as a raw JsonElement so one field can accept both the object form and the string form
     * of error; a JSON null here counts as no error.
     */
    private JsonElement error;

    @SerializedName("error_description")
    private String errorDescription;

    @SerializedName("success")
    private String success;

    @Expose
    @SerializedName("message")
    private String message;

    //<editor-fold desc="Getters">
    public String getAvatar() {
        return avatar;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public boolean hasError() {
        return error != null && !error.isJsonNull();
    }

    public Error getError() {
        Error error = null;

        // Object form: code defaults to 0 and error_exception to null when absent, while message
        // and type are read as given and message is trimmed. String form: error_description fills
        // the message slot and the trimmed error string fills the slot that type fills above.
        // Example: {"error":"invalid_token","error_description":"Expired"} gives Error("Expired",
        // 0, "invalid_token", null).
        if (hasError())
            if (this.error.isJsonObject()) { // handle error
                JsonObject errorObject = this.error.getAsJsonObject();
                int code = 0;
                String errorException = null;

                if (errorObject.has("code"))
                    code = errorObject.get("code").getAsInt();

                if (errorObject.has("error_exception"))
                    errorException = errorObject.get("error_exception").getAsString();
                error = new Error(errorObject.get("message").getAsString().trim(), code, errorObject.get("type").getAsString(), errorException);
            } else
                error = new Error(errorDescription, 0, this.error.getAsString().trim(), null);
        return error;
    }

    public String getErrorMessage() {
        // Falls back to errorDescription only when the error field is absent or null. getError is built
        // twice on this path.
        return getError() != null ? getError().getMessage() : getErrorDescription();
    }


    public String getSuccess() {
        return success;
    }
    //</editor-fold>
}
