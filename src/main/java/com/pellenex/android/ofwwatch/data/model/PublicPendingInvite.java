/*
 * Read-only view of a pending invitation to a journal, built by Gson from JSON. It holds the ids
 * of the invite, user, journal and inviter, the title and name, a comment and an update time, plus
 * the nested journal and inviter objects. There are no setters, so every value comes from
 * deserialization, and any key the response omits stays null through its getter.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PublicPendingInvite extends BaseResponse {

    @Expose
    private String id;
    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("journal_id")
    private String journalId;
    @Expose
    @SerializedName("inviter_id")
    private String inviterId;
    @Expose
    @SerializedName("user_title")
    private String userTitle;
    @Expose
    private String name;
    @Expose
    private String comment;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    private Journal journal;
    @Expose
    private Inviter inviter;


    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getJournalId() {
        return journalId;
    }

    public String getInviterId() {
        return inviterId;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Journal getJournal() {
        return journal;
    }

    public Inviter getInviter() {
        return inviter;
    }

}
