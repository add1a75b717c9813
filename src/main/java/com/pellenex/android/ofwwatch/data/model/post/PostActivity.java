/*
 * Models one activity-stream entry both as Gson parses it and as a row of the PostActivity table.
 * Scalar fields map straight to columns. The nested user, group, attachment, comments, likes,
 * grouped items and care-plan item are all marked @Ignore. Of these, only likes, activityItems and
 * carePlanItem survive a save, as JSON text in the three fields ending in an underscore. Callers
 * must run prepareToDatabase before saving and prepareFromDatabase after loading, and identity in
 * lists and sets follows the id alone.
 */
package com.pellenex.android.ofwwatch.data.model.post;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.Comment;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.PostLikes;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.ActivityItems;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import timber.log.Timber;

/**
 * One entry of an activity stream (a status update, a comment on a care-plan item, an "I did it"
 * group...). Stored in the PostActivity table; the nested objects are kept as JSON columns and
 * restored by prepareFromDatabase, written by prepareToDatabase.
 */
@Table(name = "PostActivity")
public class PostActivity {

    /**
     * The server's "id", stored unique and non-null, so a row cannot be saved before an id is set.
     */
    @Expose
    @SerializedName("id")
    @Column(name = "_id", notNull = true, unique = true)
    private String _id;

    @Expose
    @SerializedName("item_id")
    private String itemId;

    @Expose
    @SerializedName("secondary_item_id")
    private String secondaryItemId;

    @Expose
    @SerializedName("user_id")
    private String userId;

    private String journalId;

    @Expose
    private String component;

    @Expose
    private String type;

    @Expose
    private String action;

    @Expose
    private String content;

    @Expose
    private String url;

    @Expose
    @SerializedName("date_recorded")
    private String dateRecorded;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    @Expose
    @SerializedName("is_liked")
    private boolean isLiked;

    @Expose
    private boolean deleted;

    private boolean isSync;

    private boolean isShouldDelete;

    @Ignore
    private boolean seeMore;

    @Ignore
    private boolean showAttachment;

    @Expose
    @Ignore
    private User user;

    @Expose
    @Ignore
    private Journal group;

    @Expose
    @Ignore
    private PostAttachment attachment;

    /**
     * Starts as an empty Comment so getComment seldom needs to build one; like user, it is not
     * stored.
     */
    @Expose
    @SerializedName("comments")
    @Ignore
    private Comment comment = new Comment();

    @Expose
    @Ignore
    private PostLikes likes;

    @Expose
    @SerializedName("activity_items")
    @Ignore
    private ActivityItems activityItems;

    @Expose
    @SerializedName("careplan_item")
    @Ignore
    private Item carePlanItem;

    /**
     * JSON text of likes, activityItems and carePlanItem, the only nested values that reach the
     * table. prepareToDatabase writes them and prepareFromDatabase reads them.
     */
    private String likes_;
    private String activityItems_;
    private String carePlanItem_;

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    /** Two copies of one activity (the local one and the server's) are equal, as the list merges expect. */
    @Override
    public boolean equals(Object o) {
        // Equality is by id only; two objects with a null id are equal only when they are the same
        // instance.
        return o == this || (o instanceof PostActivity && _id != null && _id.equals(((PostActivity) o)._id));
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids hash alike, and a null id falls back to the instance's
        // identity hash. setId changes the hash, so do not change the id while the object sits in
        // a hash set or serves as a map key.
        return _id != null ? _id.hashCode() : System.identityHashCode(this);
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getSecondaryItemId() {
        return secondaryItemId;
    }

    public void setSecondaryItemId(String secondaryItemId) {
        this.secondaryItemId = secondaryItemId;
    }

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

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public String getDateRecorded() {
        return dateRecorded;
    }

    public void setDateRecorded(String dateRecorded) {
        this.dateRecorded = dateRecorded;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public boolean getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isSync() {
        return isSync;
    }

    public void setSync(boolean sync) {
        this.isSync = sync;
    }

    public void setShouldDelete(boolean shouldDelete) {
        this.isShouldDelete = shouldDelete;
    }

    public boolean isSeeMore() {
        return seeMore;
    }

    public void setSeeMore(boolean seeMore) {
        this.seeMore = seeMore;
    }

    public boolean isShowAttachment() {
        return showAttachment;
    }

    public void setShowAttachment(boolean showAttachment) {
        this.showAttachment = showAttachment;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Journal getGroup() {
        return group;
    }

    public void setGroup(Journal group) {
        this.group = group;
    }

    public PostAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(PostAttachment attachment) {
        this.attachment = attachment;
    }

    /**
     * Never null for an object built here; Gson may leave it null when "comments" is JSON null.
     */
    public Comment getComment() {
        if (comment == null) {
            comment = new Comment();
        }
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public PostLikes getLikes() {
        return likes;
    }

    public void setLikes(PostLikes likes) {
        this.likes = likes;
    }

    public ActivityItems getActivityItems() {
        return activityItems;
    }

    public void setActivityItems(ActivityItems activityItems) {
        this.activityItems = activityItems;
    }

    public Item getCarePlanItem() {
        return carePlanItem;
    }

    public void setCarePlanItem(Item carePlanItem) {
        this.carePlanItem = carePlanItem;
    }

    /**
     * Call after loading from the database: restores likes, grouped items and the care-plan item
     * from their JSON columns. Bad JSON is logged and leaves the field as it was.
     */
    public void prepareFromDatabase() {
        // A plain Gson ignores @Expose, so it reads back every field that the plain Gson in
        // prepareToDatabase wrote.
        Gson gson = new Gson();
        // One try covers all three parses: if likes_ fails to parse, activityItems_ and
        // carePlanItem_ are skipped as well.
        try {
            // A null column leaves the field as it is rather than clearing it, so an object reused
            // across loads keeps its old value.
            if (likes_ != null) {
                likes = gson.fromJson(likes_, PostLikes.class);
            }
            if (activityItems_ != null) {
                activityItems = gson.fromJson(activityItems_, ActivityItems.class);
            }
            if (carePlanItem_ != null) {
                carePlanItem = gson.fromJson(carePlanItem_, Item.class);
            }
        } catch (Exception e) {
            Timber.e(e, "Error in preparing post activity from database");
        }
    }

    /**
     * Call before saving, or the JSON columns stay stale.
     */
    public void prepareToDatabase() {
        Gson gson = new Gson();
        // If a later toJson throws, the columns already assigned keep their new text and the rest
        // keep their old text.
        try {
            // A null nested value writes a null column, which prepareFromDatabase then skips.
            // Because this Gson ignores @Expose, every non-transient field of the nested objects
            // is written.
            likes_ = likes != null ? gson.toJson(likes) : null;
            activityItems_ = activityItems != null ? gson.toJson(activityItems) : null;
            carePlanItem_ = carePlanItem != null ? gson.toJson(carePlanItem) : null;
        } catch (Exception e) {
            Timber.e(e, "Error in preparing post activity to database");
        }
    }
}
