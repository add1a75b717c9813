/*
 * Holds a report that a caller fills through the setters before Gson writes it out. type is a free
 * string, so nothing ties it to the two nested enums; activityId names the post or comment being
 * reported.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /report: a report of a post or comment, its type and its reason text.
 */
public class ReportComment {
    @Expose @SerializedName("activity_id") private String activityId;
    @Expose @SerializedName("user_id") private String userId;
    @Expose @SerializedName("type") private String type;
    @Expose @SerializedName("content") private String content;

    /**
     * Two separate enums; no method here turns them into the type string, so the caller picks the
     * value to send.
     */
    public enum ReportType {
        SPAM, ANNOYING, INAPPROPRIATE
    }

    public enum ReportReasonType {
        RUDE_VULGAR, HARASSMENT, THREATENING_VIOLENT, SEXUALLY_EXPLICIT, SOMETHING_ELSE
    }

    //<editor-fold desc="Getters and Setters">
    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    //</editor-fold>
}
