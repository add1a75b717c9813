/*
 * Row model for a health reading stored in the HealthPost table through the com.orm.dsl
 * annotations. Each instance gets a random UUID string as its _id at creation. That column is
 * declared not null and unique, so each new object carries a distinct row key. The other fields
 * are strings, a Long test time, an int sync flag and a deleted flag. Each is read and written
 * through its own getter and setter with no checks.
 */
package com.pellenex.android.ofwwatch.data.model.post;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

import java.util.UUID;

@Table(name = "HealthPost")
public class HealthPost {
    /**
     * Final and set only by the instance initializer below, so there is no setter and the key
     * cannot change after construction.
     */
    @Column(name = "_id", notNull = true, unique = true)
    private final String _id;

    /**
     * Separate from _id: the class generates _id itself, while postId is only set from outside
     * through setPostId.
     */
    private String postId;

    private String datetimeCreated;
    private String datetimeModified;
    private String createById;
    private String fieldKey;
    private String journalGUID;
    private String module;
    private String postType;
    private String source;
    private String value;
    private String batchId;
    private String batchGuid;
    /**
     * A boxed Long, so it stays null when no test time was set, unlike the primitive fields that
     * default to zero or false.
     */
    private Long datetimeOfTest;
    private String updatedAt;
    /**
     * An int rather than a boolean. It starts at 0, and setIsSync stores any value without
     * limiting the range.
     */
    private int isSync;
    /**
     * Starts false for every new instance, and only setDeleted changes it.
     */
    private boolean deleted = false;

    {
        // Runs ahead of every constructor body, giving each new instance a fresh random version-4
        // UUID string of 36 characters with hyphens.
        _id = UUID.randomUUID().toString();
    }
    /**
     * Adds nothing of its own, because the _id assignment above has already run.
     */
    public HealthPost() {
    }


    public String getId() {
        return _id;
    }

    public int getIsSync() {
        return isSync;
    }

    public void setIsSync(int isSync) {
        this.isSync = isSync;
    }

    public String getDatetimeCreated() {
        return datetimeCreated;
    }

    public void setDatetimeCreated(String datetimeCreated) {
        this.datetimeCreated = datetimeCreated;
    }

    public String getDatetimeModified() {
        return datetimeModified;
    }

    public void setDatetimeModified(String datetimeModified) {
        this.datetimeModified = datetimeModified;
    }

    public String getCreateById() {
        return createById;
    }

    public void setCreateById(String createById) {
        this.createById = createById;
    }

    public String getFieldKey() {
        return fieldKey;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public String getJournalGUID() {
        return journalGUID;
    }

    public void setJournalGUID(String journalGUID) {
        this.journalGUID = journalGUID;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getBatchGuid() {
        return batchGuid;
    }

    public void setBatchGuid(String batchGuid) {
        this.batchGuid = batchGuid;
    }

    public Long getDatetimeOfTest() {
        return datetimeOfTest;
    }

    public void setDatetimeOfTest(Long datetimeOfTest) {
        this.datetimeOfTest = datetimeOfTest;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
