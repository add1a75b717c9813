/*
 * Turns failed Retrofit calls into log entries and, for some 401 responses, an app-wide broadcast,
 * then hands the same error back to the caller. Network failures and failures without an HTTP
 * response are only logged. When a response exists, its body is read as a BaseResponse to get a
 * server message, falling back to the exception's own message. The broadcast goes out through the
 * Application passed in at construction, so listeners anywhere in the app can react to a rejected
 * access token.
 */
package com.pellenex.android.ofwwatch.data.api;

import android.app.Application;
import android.content.Intent;

import com.pellenex.android.ofwwatch.data.model.BaseResponse;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import timber.log.Timber;

public class ApiErrorHandler implements ErrorHandler {
    final Application application;

    public ApiErrorHandler(Application application) {
        this.application = application;
    }

    /**
     * Every branch returns the original cause, so Retrofit still reports the error to the
     * subscriber; this method only adds logging and the broadcast.
     */
    @Override public Throwable handleError(RetrofitError cause) {
        String errorMessage;

        // A NETWORK error has no HTTP response or body to read, so it is only logged.
        if (cause.getKind() == RetrofitError.Kind.NETWORK) {
            Timber.w(cause, "API error: Network error.");

        } else {
            if (cause.getResponse() == null) {
                Timber.w(cause, "API error: Error response is null.");
            } else {

                // Parses the error body with the adapter's converter; a body that does not match
                // BaseResponse leads to the fallback below.
                BaseResponse baseResponse = (BaseResponse) cause.getBodyAs(BaseResponse.class);

                if (baseResponse != null) {
                    // The message is lower-cased so the keyword checks below match whatever
                    // capitals the server uses.
                    errorMessage = baseResponse.getErrorMessage().toLowerCase();
                } else {
                    errorMessage = cause.getMessage().toLowerCase();
                }

                // Example: a 401 whose message is "The access_token has expired" lowers to text
                // containing "access_token" and "expired", so the broadcast is sent. A 401 that
                // mentions neither keyword is only logged.
                if (cause.getResponse().getStatus() == 401) {
                    Timber.w(cause, "API error: " + errorMessage);

                    if (errorMessage.contains("access_token")) {
                        if (errorMessage.contains("expired") || errorMessage.contains("invalid") || errorMessage.contains("not valid")) {
                            broadcastAccessTokenExpiration();
                        }
                    }
                } else {
                    Timber.w(cause, "API error: " + errorMessage);
                }
            }
        }

        return cause;
    }

    /**
     * Sends an implicit broadcast with this action string, so receivers must register for exactly
     * the same string. Any exception from sending is logged and swallowed so that error handling
     * itself never throws.
     */
    private void broadcastAccessTokenExpiration(){
        try {
            Intent intent = new Intent("com.pellenex.android.ofwwatch.action.ACCESS_TOKEN_EXPIRED");
            application.sendBroadcast(intent);
        } catch (Exception e) {
            Timber.w(e, "Error in broadcast intent for expired access_token");
        }
    }

}
