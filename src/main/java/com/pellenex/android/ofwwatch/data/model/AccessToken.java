package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Table;

/**
 * The token that the API /oauth/access_token grants; kept in AppSession and as the only row of the Sugar table
 * "AccessToken". An error reply (wrong password, unknown refresh token) is read into the same class: check hasError().
 */
@Table(name = "AccessToken")
public class AccessToken extends BaseResponse {
    @Expose @SerializedName("access_token") private String accessToken;
    @Expose @SerializedName("token_type") private String tokenType;
    @Expose @SerializedName("refresh_token") private String refreshToken;
    @Expose @SerializedName("expires_in") private long expiresIn;
    @Expose @SerializedName("user_id") private String userId;
    private long expiredTimeStamp;

    /** Stamps the moment the token runs out: now plus expires_in seconds. */
    public void updateExpiredTimeStamp() {
        expiredTimeStamp = System.currentTimeMillis() + expiresIn * 1000L;
    }

    /** True once the stamped expiry time has passed. */
    public boolean isExpired() {
        return expiredTimeStamp > 0 && System.currentTimeMillis() >= expiredTimeStamp;
    }

    //<editor-fold desc="Getters and Setters">
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getExpiredTimeStamp() {
        return expiredTimeStamp;
    }

    public void setExpiredTimeStamp(long expiredTimeStamp) {
        this.expiredTimeStamp = expiredTimeStamp;
    }
    //</editor-fold>
}
