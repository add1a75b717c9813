/*
 * Holds one comment as a Gson object mapped from the API's snake_case keys and also as a row of
 * the ORM table named by @Table, with the string id stored in the unique, non-null _id column. The
 * fields without @Expose (postId and the two sync flags) are filled in on the device, while user
 * comes from JSON but is kept out of the table by @Ignore.
 */
package com.pellenex.android.ofwwatch.data.model.post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.User;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

/**
 * One comment on an activity, as the API sends it and as the PostComment table keeps it.
 */
@Table(name = "PostComment")
public class PostComment {

    /**
     * The server's "id" also serves as the row key, and the column is declared unique and
     * non-null, so each stored comment needs an id of its own.
     */
    @Expose
    @SerializedName("id")
    @Column(name = "_id", notNull = true, unique = true)
    private String _id;

    private String postId;

    @Expose
    @SerializedName("item_id")
    private String itemId;

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    private String component;

    @Expose
    private String type;

    @Expose
    private String content;

    @Expose
    @SerializedName("date_recorded")
    private String dateRecorded;

    /**
     * The table is queried both by SYNCED and by IS_SYNC, so setSynced keeps the two equal.
     */
    private boolean synced;
    private boolean isSync;

    @Expose
    @Ignore
    private User user;

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getComponent() {
        return component;
    }

    public void setComponent(String component) {
        this.component = component;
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

    public String getDateRecorded() {
        return dateRecorded;
    }

    public void setDateRecorded(String dateRecorded) {
        this.dateRecorded = dateRecorded;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
        // Without this line, a row saved as synced would still read false when queried by IS_SYNC.
        this.isSync = synced;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
