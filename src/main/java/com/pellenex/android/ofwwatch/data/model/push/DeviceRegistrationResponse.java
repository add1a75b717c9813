/*
 * Holds the body of a device registration reply, which Gson fills from snake_case JSON keys into
 * private fields. Callers can only read the values through getters, so they cannot change them
 * after parsing. Each field is marked @Expose, so it is still read when Gson is built to skip
 * fields without that annotation.
 */
package com.pellenex.android.ofwwatch.data.model.push;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;

public class DeviceRegistrationResponse extends BaseResponse {

    @SerializedName("registration_id")
    @Expose
    private String registrationId;

    @SerializedName("api_key")
    @Expose
    private String apiKey;

    @SerializedName("device_id")
    @Expose
    private String deviceId;

    @SerializedName("user_id")
    @Expose
    private String userId;

    /**
     * The numeric fields are boxed Integers rather than ints, so a key missing from the JSON stays
     * null instead of becoming 0.
     */
    @SerializedName("platform")
    @Expose
    private Integer platform;

    @SerializedName("project_id")
    @Expose
    private Integer projectId;

    @SerializedName("id")
    @Expose
    private Integer id;

    public String getRegistrationId() {
        return registrationId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getPlatform() {
        return platform;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public Integer getId() {
        return id;
    }
}
