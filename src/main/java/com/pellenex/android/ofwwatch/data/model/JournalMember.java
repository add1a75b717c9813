/*
 * Holds one journal or group member as Gson parses it from the API and as a row stored through the
 * Sugar ORM annotations. The API's "id" goes into the "_id" column, which is unique and not null,
 * so a row cannot be stored without an id and each id can appear in only one row. The flags are
 * plain booleans, false whenever the reply leaves them out.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * A member of a journal or group as the API lists it (table "JournalMember").
 */
@Table(name = "JournalMember")
public class JournalMember {
    @Expose @SerializedName("id") @Column(name = "_id", notNull = true, unique = true) private String _id;
    @Expose @SerializedName("guid") private String guid;
    /**
     * A long, so it is 0 when the reply has no group_id.
     */
    @Expose @SerializedName("group_id") private long groupId;
    @Expose @SerializedName("user_title") private String userTitle;
    @Expose @SerializedName("user_type") private String userType;
    @Expose @SerializedName("is_admin") private boolean admin;
    @Expose @SerializedName("is_mod") private boolean mod;
    @Expose @SerializedName("is_banned") private boolean banned;
    private boolean synced;

    //<editor-fold desc="Getters and Setters">
    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public boolean isMod() {
        return mod;
    }

    public void setMod(boolean mod) {
        this.mod = mod;
    }

    public boolean isBanned() {
        return banned;
    }

    public void setBanned(boolean banned) {
        this.banned = banned;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }
    //</editor-fold>
}
