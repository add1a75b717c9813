/*
 * Request body for creating a new activity post, whose @Expose fields Gson serializes. Each
 * instance carries a fixed post_guid, either passed in or generated as a random UUID, so repeated
 * sends of the same object share one guid. postOption and photoUri lack @Expose, so a Gson set to
 * require @Expose leaves them out of the JSON. hasPhoto reports whether a photo Uri was attached.
 * newJournalPost builds the journal status-update case.
 */
package com.pellenex.android.ofwwatch.data.model.post;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.UUID;

public class PostNewActivity {

    @Expose
    private String component;


    @Expose
    @SerializedName("item_id")
    private String itemId;

    @Expose
    private String content;

    @Expose
    private String type;

    @Expose
    private List<String> images;

    @Expose
    @SerializedName("secondary_item_id")
    private String secondaryItemId;
    @Expose
    @SerializedName("date_recorded")
    private String date;

    /**
     * Final, so it is fixed at construction and has no setter.
     */
    @Expose
    @SerializedName("post_guid")
    private final String guid;

    private PostOption postOption;
    private Uri photoUri;

    public enum PostOption {
        STATUS_UPDATE, POST_PHOTO, I_DID_IT
    }

    /**
     * Uses the no-arg constructor, so the post gets a fresh random guid. Content, images, date and
     * secondaryItemId stay null for the caller to set.
     */
    public static PostNewActivity newJournalPost(String journalId) {
        PostNewActivity newActivity = new PostNewActivity();
        newActivity.component = "journal";
        newActivity.itemId = journalId;
        newActivity.type = "activity_update";
        newActivity.postOption = PostOption.STATUS_UPDATE;
        return newActivity;
    }

    /**
     * Lets a caller reuse an existing guid, so a rebuilt post keeps the same post_guid.
     */
    public PostNewActivity(String guid) {
        this.guid = guid;
    }

    public PostNewActivity() {
        this.guid = UUID.randomUUID().toString();
    }

    public String getGuid() {
        return guid;
    }

    public String getComponent() {
        return component;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getContent() {
        return content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setContent(String content) {
        this.content = content;

    }

    public String getType() {
        return type;
    }

    public String getSecondaryItemId() {
        return secondaryItemId;
    }

    public void setSecondaryItemId(String secondaryItemId) {
        this.secondaryItemId = secondaryItemId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public PostOption getPostOption() {
        return postOption;
    }

    public void setPostOption(PostOption postOption) {
        this.postOption = postOption;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(Uri photoUri) {
        this.photoUri = photoUri;
    }

    /**
     * True once setPhotoUri has received a non-null Uri. It does not look at the images list.
     */
    public boolean hasPhoto() {
        return photoUri != null;
    }
}
