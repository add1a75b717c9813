package com.pellenex.android.ofwwatch.data.model.post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.Journal;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A custom (health) post being filled in: its type, its journal and one value per field key.
 * Serialized as the body of POST /post; the callers add each field as a top-level property, so
 * the map itself, the journal, the date and the listener are not serialized.
 */
public class PostCustom {

    @Expose
    @SerializedName("post_guid")
    private final String guid;

    @Expose
    @SerializedName("post_type")
    private String type;

    @Expose
    private String source;

    @Expose
    @SerializedName("journal_id")
    private String journalId;

    private transient Map<String, Object> fields = new LinkedHashMap<>();

    private transient Journal journal;

    private transient PostType postType;

    private transient Date date;

    private transient OnFieldChangedListener onFieldChangedListener;

    /**
     * Told of each value a field view writes into the map.
     */
    public interface OnFieldChangedListener {
        void onValueChanged(PostField postField, Object value);
    }

    public PostCustom(String guid) {
        this.guid = guid;
    }

    /**
     * A new post for the journal with a fresh guid; the journal id is the journal's and the type
     * the post type's.
     */
    public static PostCustom newJournalPost(Journal journal, PostType postType) {
        PostCustom postCustom = new PostCustom(UUID.randomUUID().toString());
        postCustom.journal = journal;
        postCustom.journalId = journal.getId();
        postCustom.postType = postType;
        postCustom.type = postType.getType();
        return postCustom;
    }

    public String getGuid() {
        return guid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setJournalId(String journalId) {
        this.journalId = journalId;
    }

    public Map<String, Object> getFields() {
        return fields;
    }

    public Journal getJournal() {
        return journal;
    }

    public PostType getPostType() {
        return postType;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public OnFieldChangedListener getOnFieldChangedListener() {
        return onFieldChangedListener;
    }

    public void setOnFieldChangedListener(OnFieldChangedListener onFieldChangedListener) {
        this.onFieldChangedListener = onFieldChangedListener;
    }
}
