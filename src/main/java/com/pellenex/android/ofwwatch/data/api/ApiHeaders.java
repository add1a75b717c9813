/*
 * Adds the same headers to every outgoing request as a Retrofit request interceptor. It uses the
 * session's user token when there is one, otherwise client credentials, and always adds a JSON
 * Accept header and an app User-Agent.
 */
package com.pellenex.android.ofwwatch.data.api;

import android.os.Build;
import android.util.Base64;

import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.model.AccessToken;

import retrofit.RequestInterceptor;

public final class ApiHeaders implements RequestInterceptor {
    private final AppSession appSession;

    public ApiHeaders(AppSession appSession) {
        this.appSession = appSession;
    }

    @Override
    public void intercept(RequestFacade request) {
        // A token from the session is used only when it is present and reports no error. Otherwise
        // the code falls through to Basic auth.
        if(getAccessToken() != null && !getAccessToken().hasError()) {
          request.addHeader("Authorization", getAccessToken().getTokenType() + " " + getAccessToken().getAccessToken());
        }
        else {
            // Fall back to client credentials when no valid user token is available
            String authorizationValue = "YOUR_CLIENT_ID:YOUR_CLIENT_SECRET";
            // NO_WRAP keeps the Base64 text on one line; a line break inside a header value would
            // corrupt the request.
            request.addHeader("Authorization", "Basic " + Base64.encodeToString(authorizationValue.getBytes(), Base64.NO_WRAP));
        }

        request.addHeader("Accept", "application/json");
        // The device's Android release is appended after the app identifier.
        request.addHeader("User-Agent", "com.pellenex.android.ofwwatch/3.2.1(32179) Android/" + Build.VERSION.RELEASE);
    }

    /**
     * Returns null when no session was injected, which sends intercept down the Basic-auth branch.
     */
    public AccessToken getAccessToken() {
        return appSession == null ? null : appSession.getAccessToken();
    }
}
