/*
 * Gson model for a JSON payload that holds an id, user and room identifiers, two tokens,
 * timestamps and a nested object of three URLs. Gson fills each field from the snake_case key
 * named in @SerializedName. @Expose only matters when the Gson in use was built to exclude
 * unexposed fields. Only token, visitorToken and roomId have setters, so these three are the only
 * values callers can replace after parsing; every other field is read-only once deserialized.
 */
package com.pellenex.android.ofwwatch.data.model.livechat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;

public class GarneVanInfo extends BaseResponse {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("username")
    @Expose
    private String username;

    /**
     * token and visitorToken come from separate keys, "token" and "visitor_token", and are set
     * independently; either one stays null when its key is missing from the payload.
     */
    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("visitor_token")
    @Expose
    private String visitorToken;

    @SerializedName("room_id")
    @Expose
    private String roomId;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("url")
    @Expose
    private Url url;


    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getVisitorToken() {
        return visitorToken;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Url getUrl() {
        return url;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVisitorToken(String visitorToken) {
        this.visitorToken = visitorToken;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Read-only holder for the nested "url" object with its ws_url, api_url and web_url strings.
     * getUrl() returns null when the payload has no "url" key, so callers must check it before
     * calling these getters.
     */
    public static class Url {

        @SerializedName("ws_url")
        @Expose
        private String wsUrl;

        @SerializedName("api_url")
        @Expose
        private String apiUrl;

        @SerializedName("web_url")
        @Expose
        private String webUrl;

        public String getWsUrl() {
            return wsUrl;
        }

        public String getApiUrl() {
            return apiUrl;
        }

        public String getWebUrl() {
            return webUrl;
        }


    }
}
