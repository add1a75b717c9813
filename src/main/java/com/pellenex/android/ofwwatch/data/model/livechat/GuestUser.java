/*
 * Holds a token and a user id parsed from a JSON string by fromJson; toString prints both values.
 */
package com.pellenex.android.ofwwatch.data.model.livechat;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GuestUser {

    @SerializedName("token")
    @Expose
    private String token;

    /**
     * This key is the camelCase "userId", not the snake_case "user_id" used elsewhere in this
     * package.
     */
    @SerializedName("userId")
    @Expose
    private String userId;


    /**
     * A null input returns null, and malformed JSON throws Gson's JsonSyntaxException.
     */
    public static GuestUser fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GuestUser.class);
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "GuestUser [token = " + token + ", userId = " + userId + "]";
    }
}
