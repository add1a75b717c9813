/*
 * Receives the Jawbone token, user and disconnect answers in a single shape. Each call fills only
 * the fields its JSON carries and leaves the rest null, or 0 for expiresIn.
 */
package com.pellenex.android.ofwwatch.data.model.jawbone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the Jawbone token, user and disconnect calls: the token fields of the OAuth answer, or
 * the user under "data".
 */
public class JawboneResponse {
    @Expose @SerializedName("access_token") private String accessToken;
    @Expose @SerializedName("refresh_token") private String refreshToken;
    @Expose @SerializedName("token_type") private String tokenType;
    /**
     * Stays 0 when the answer carries no expires_in, so a zero here can mean the field was absent.
     */
    @Expose @SerializedName("expires_in") private long expiresIn;
    @Expose @SerializedName("data") private Data data;

    public String getAccessToken() { return accessToken; }
    public String getRefreshToken() { return refreshToken; }
    public String getTokenType() { return tokenType; }
    public long getExpiresIn() { return expiresIn; }
    public Data getData() { return data; }

    /**
     * The user object under "data"; it is null on token answers, which have no such key.
     */
    public static class Data {
        @Expose @SerializedName("xid") private String xid;
        @Expose @SerializedName("first") private String first;
        @Expose @SerializedName("last") private String last;

        public String getXid() { return xid; }
        public String getFirst() { return first; }
        public String getLast() { return last; }
    }
}
