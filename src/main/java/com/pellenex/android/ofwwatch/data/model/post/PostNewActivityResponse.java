/*
 * Reads the new item's id, component, item_id and user_id from the reply, on top of the
 * BaseResponse fields. Only id has no setter, so callers can change the other three but not the
 * id.
 */
package com.pellenex.android.ofwwatch.data.model.post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;

/**
 * The server's answer to a new activity or comment.
 */
public class PostNewActivityResponse extends BaseResponse {
    /**
     * Gson fills it from the "id" key; a reply without that key leaves getId null.
     */
    @Expose
    private String id;
    @Expose
    private String component;
    @Expose
    @SerializedName("item_id")
    private String itemId;
    @Expose
    @SerializedName("user_id")
    private String userId;

    public String getId() {
        return id;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
