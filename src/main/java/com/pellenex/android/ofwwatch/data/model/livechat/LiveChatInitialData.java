/*
 * Read-only settings for a live chat, parsed from a JSON string by fromJson. They cover enabled
 * and online flags, titles and colours, the texts and flags for the offline form, the language,
 * and transcript options. The flags are boxed Boolean values, so a key missing from the JSON
 * leaves null rather than false. Nothing in the class relates one field to another; it only
 * carries the values through its getters.
 */
package com.pellenex.android.ofwwatch.data.model.livechat;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveChatInitialData {

    /**
     * enabled is a Boolean wrapper. If the key is absent it is null, and a bare condition such as
     * if (getEnabled()) would then throw NullPointerException while unboxing; compare it with
     * Boolean.TRUE instead.
     */
    @SerializedName("enabled")
    @Expose
    private Boolean enabled;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("color")
    @Expose
    private String color;

    @SerializedName("registrationForm")
    @Expose
    private Boolean registrationForm;

    @SerializedName("room")
    @Expose
    private String room;

    @SerializedName("allowSwitchingDepartments")
    @Expose
    private Boolean allowSwitchingDepartments;

    /**
     * Nothing here chooses between the online texts and the offline* texts based on this flag;
     * that choice is left to whoever reads the getters.
     */
    @SerializedName("online")
    @Expose
    private Boolean online;

    @SerializedName("offlineColor")
    @Expose
    private String offlineColor;

    @SerializedName("offlineMessage")
    @Expose
    private String offlineMessage;

    @SerializedName("offlineSuccessMessage")
    @Expose
    private String offlineSuccessMessage;

    @SerializedName("offlineUnavailableMessage")
    @Expose
    private String offlineUnavailableMessage;

    @SerializedName("displayOfflineForm")
    @Expose
    private Boolean displayOfflineForm;

    @SerializedName("videoCall")
    @Expose
    private Boolean videoCall;

    @SerializedName("offlineTitle")
    @Expose
    private String offlineTitle;

    @SerializedName("language")
    @Expose
    private String language;

    @SerializedName("transcript")
    @Expose
    private Boolean transcript;

    @SerializedName("transcriptMessage")
    @Expose
    private String transcriptMessage;


    public static LiveChatInitialData fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, LiveChatInitialData.class);
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }

    public Boolean getRegistrationForm() {
        return registrationForm;
    }

    public String getRoom() {
        return room;
    }

    public Boolean getAllowSwitchingDepartments() {
        return allowSwitchingDepartments;
    }

    public Boolean getOnline() {
        return online;
    }

    public String getOfflineColor() {
        return offlineColor;
    }

    public String getOfflineMessage() {
        return offlineMessage;
    }

    public String getOfflineSuccessMessage() {
        return offlineSuccessMessage;
    }

    public String getOfflineUnavailableMessage() {
        return offlineUnavailableMessage;
    }

    public Boolean getDisplayOfflineForm() {
        return displayOfflineForm;
    }

    public Boolean getVideoCall() {
        return videoCall;
    }

    public String getOfflineTitle() {
        return offlineTitle;
    }

    public String getLanguage() {
        return language;
    }

    public Boolean getTranscript() {
        return transcript;
    }

    public String getTranscriptMessage() {
        return transcriptMessage;
    }
}
