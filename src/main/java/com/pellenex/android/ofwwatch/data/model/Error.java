/*
 * Bundles an API error's message, numeric code, type and server exception name; it can be built
 * through the constructor or read from JSON. Inside this package the plain name Error means this
 * class, not java.lang.Error.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The error an API reply carries (built by BaseResponse.getError()): its message, code, type and the\nserver exception name (e.g. "EmailAlreadyExists").
 */
public class Error {
    @Expose @SerializedName("message") private String message;
    /**
     * Because this is an int, a missing code reads as 0; a 0 does not show that the server sent
     * one.
     */
    @Expose @SerializedName("code") private int code;
    @Expose @SerializedName("type") private String type;
    /**
     * Kept as text, so matching on it means comparing exact strings.
     */
    @Expose @SerializedName("error_exception") private String errorException;

    public Error(String message, int code, String type, String errorException) {
        this.message = message;
        this.code = code;
        this.type = type;
        this.errorException = errorException;
    }

    /**
     * getErrorType and getErrorMessage return the same fields as getType and getMessage, so a
     * setter changes what both names return.
     */
    public String getErrorType() {
        return type;
    }

    public String getErrorMessage() {
        return message;
    }

    //<editor-fold desc="Getters and Setters">
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getErrorException() {
        return errorException;
    }

    public void setErrorException(String errorException) {
        this.errorException = errorException;
    }
    //</editor-fold>
}
