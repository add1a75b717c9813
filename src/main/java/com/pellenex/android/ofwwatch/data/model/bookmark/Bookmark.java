/*
 * Represents a bookmark that travels as JSON through Gson and as a row through the ORM. Its
 * payload exists in three forms: data, a JSON tree; sData, the text stored in the data column; and
 * iData, the typed object behind getData. serialize fills sData from data or iData, and
 * deserialize parses text back into iData. getData therefore returns null until deserialize or
 * setData(Object) has run.
 */
package com.pellenex.android.ofwwatch.data.model.bookmark;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import java.lang.reflect.Type;

import timber.log.Timber;

@Table(name = "Bookmark")
public class Bookmark {

    @Expose
    @SerializedName("id")
    @Column(name = "BOOKMARK_ID", notNull = true, unique = true)
    private String _id;
    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("item_id")
    private String itemId;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("data")
    @Ignore
    private JsonElement data;

    @Column(name = "data")
    private String sData;

    @Expose(serialize = false, deserialize = false)
    @Ignore
    private Object iData;

    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("deleted_at")
    private String deletedAt;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;


    //<editor-fold desc="Builder methods">
    public Bookmark setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    /**
     * Overloads are chosen by static type: a JsonObject goes to data through this builder, any
     * other JsonElement goes to the void setData(JsonElement) further down, and every other object
     * goes to iData.
     */
    public Bookmark setData(JsonObject data) {
        this.data = data;
        return this;
    }

    public Bookmark setData(Object iData) {
        this.iData = iData;
        return this;
    }

    public Bookmark setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
        return this;
    }

    public Bookmark setId(String id) {
        _id = id;
        return this;
    }

    public Bookmark setItemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    public Bookmark setType(String type) {
        this.type = type;
        return this;
    }

    public Bookmark setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    public Bookmark setUserId(String userId) {
        this.userId = userId;
        return this;
    }
    //</editor-fold>


    //<editor-fold desc="Getters">
    public String getCreatedAt() {
        return createdAt;
    }

    public String getStringData() {
        // The JSON tree wins when it is present and its text is not blank; otherwise the stored
        // column text is returned, which may be null. Example: with data {"a":1}, the result is
        // {"a":1} even if sData still holds older text.
        return data != null && !Strings.isBlank(data.toString()) ? data.toString() : sData;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) iData;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public String getId() {
        return _id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUserId() {
        return userId;
    }
    //</editor-fold>


    //<editor-fold desc="Public operations">
    public Bookmark deserialize(Type type) {
        // Parses getStringData into the given type and stores it in iData, returning this. On
        // malformed JSON it logs, leaves iData unchanged and returns null.
        Bookmark bookmark = this;

        try {
            iData = new Gson().fromJson(getStringData(), type);

        } catch(JsonSyntaxException e) {
            Timber.d(e, "Failed to convert data to object");

            bookmark = null;
        }

        return bookmark;
    }

    public Bookmark serialize(Type type) {
        Bookmark bookmark = this;

        try {
            // A blank sData becomes an empty string, and then data takes priority over iData, so
            // if both are null, sData stays empty or as it was. Returns this, or null after
            // logging a JsonSyntaxException.
            if (Strings.isBlank(sData))
                sData = "";

            if (data != null)
                sData = data.toString();
            else if (iData != null)
                sData = new Gson().toJson(iData, type);

        } catch(JsonSyntaxException e) {
            Timber.d(e, "Failed to convert data to string");

            bookmark = null;
        }

        return bookmark;
    }
    //</editor-fold>
}
