package com.pellenex.android.ofwwatch.data.model.fitbit;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Base of the Fitbit API answers: Fitbit reports failures in an "errors" list.
 */
public class FitbitApiResponse {
    @Expose private List<Error> errors;

    public List<Error> getErrors() { return errors; }

    public boolean hasError() { return errors != null && !errors.isEmpty(); }

    public static class Error {
        @Expose private String errorType;
        @Expose private String message;

        public String getErrorType() { return errorType; }
        public String getMessage() { return message; }
    }
}
