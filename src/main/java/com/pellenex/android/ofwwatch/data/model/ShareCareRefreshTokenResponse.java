/*
 * Holds a token-refresh reply that Gson fills from JSON. The keys access_token, token_type,
 * expires_in, refresh_token and account_id map onto private fields, which are exposed through
 * getters only, with no setters.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareCareRefreshTokenResponse extends BaseResponse {

    @Expose
    @SerializedName(value = "access_token")
    private String accessToken;
    @Expose
    @SerializedName("token_type")
    private String tokenType;
    /**
     * expires_in lands in a primitive long, so when the key is absent Gson leaves it at 0 and a
     * caller cannot tell a missing value from zero.
     */
    @Expose
    @SerializedName("expires_in")
    private long expiration;
    @Expose
    @SerializedName("refresh_token")
    private String refreshToken;
    @Expose
    @SerializedName("account_id")
    private String accountId;

    //<editor-fold defaultstate="collapsed" desc="Constructors">
    public ShareCareRefreshTokenResponse() {
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc="Getter">
    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public long getExpiration() {
        return expiration;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getAccountId() {
        return accountId;
    }
    //</editor-fold>

}
