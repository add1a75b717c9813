package com.garnevan.core.model;

import java.util.Date;

/**
 * The answer to a sign-in: whose session it is, its token and when it ends.
 */
public class Token {

    private final String userId;
    private final String authToken;
    private final Date expiry;

    public Token(String userId, String authToken, Date expiry) {
        this.userId = userId;
        this.authToken = authToken;
        this.expiry = expiry;
    }

    public String getUserId() {
        return userId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public Date getExpiry() {
        return expiry;
    }
}
