/*
 * Holds a care-team invite that Gson parses and Sugar stores. The nested journal and inviter are
 * @Ignore, so they never reach a column; to keep them, a caller serialises them into journalJson
 * and inviterJson and rebuilds them after a load. from() converts the reply of the public invite
 * endpoint into this type, so invites from both sources can be handled alike.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

/**
 * An invitation to join a care team that waits for the user (table "PendingInvite"); the inviting journal and\nmember come with it.
 */
@Table(name = "PendingInvite")
public class PendingInvite {
    /**
     * Unique, non-null key column. getInviteId reads it, and it has no setter, so Gson, from() and
     * the ORM fill it.
     */
    @Expose @SerializedName("id") @Column(name = "_id", notNull = true, unique = true) private String _id;
    @Expose @SerializedName("user_id") private String userId;
    @Expose @SerializedName("journal_id") private String journalId;
    @Expose @SerializedName("inviter_id") private String inviterId;
    @Expose @SerializedName("user_title") private String userTitle;
    @Expose @SerializedName("name") private String name;
    @Expose @SerializedName("comment") private String comment;
    /**
     * Kept as the raw string from the reply; it is not parsed into a date here.
     */
    @Expose @SerializedName("updated_at") private String updatedAt;
    @Expose @SerializedName("journal") @Ignore private Journal journal;
    @Expose @SerializedName("inviter") @Ignore private Inviter inviter;
    /** JSON text columns of journal and inviter (written and read by InvitationHelper). */
    private String journalJson;
    private String inviterJson;

    /** The invite as the public /public/invite/{id} reply gives it. */
    public static PendingInvite from(PublicPendingInvite publicInvite) {
        // Copies every field the public reply offers; journal and inviter are copied by reference,
        // so those objects are shared with publicInvite. journalJson and inviterJson stay null, so
        // they must be filled before a save, or the saved row carries no journal or inviter.
        PendingInvite invite = new PendingInvite();
        invite._id = publicInvite.getId();
        invite.userId = publicInvite.getUserId();
        invite.journalId = publicInvite.getJournalId();
        invite.inviterId = publicInvite.getInviterId();
        invite.userTitle = publicInvite.getUserTitle();
        invite.name = publicInvite.getName();
        invite.comment = publicInvite.getComment();
        invite.updatedAt = publicInvite.getUpdatedAt();
        invite.journal = publicInvite.getJournal();
        invite.inviter = publicInvite.getInviter();
        return invite;
    }

    /**
     * Named apart from the other getters; it returns the _id column value, which is the API's
     * "id".
     */
    public String getInviteId() {
        return _id;
    }

    //<editor-fold desc="Getters and Setters">
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getJournalId() {
        return journalId;
    }

    public void setJournalId(String journalId) {
        this.journalId = journalId;
    }

    public String getInviterId() {
        return inviterId;
    }

    public void setInviterId(String inviterId) {
        this.inviterId = inviterId;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Journal getJournal() {
        return journal;
    }

    public void setJournal(Journal journal) {
        this.journal = journal;
    }

    public Inviter getInviter() {
        return inviter;
    }

    public void setInviter(Inviter inviter) {
        this.inviter = inviter;
    }
    public String getJournalJson() {
        return journalJson;
    }

    public void setJournalJson(String journalJson) {
        this.journalJson = journalJson;
    }

    public String getInviterJson() {
        return inviterJson;
    }

    public void setInviterJson(String inviterJson) {
        this.inviterJson = inviterJson;
    }
    //</editor-fold>
}
