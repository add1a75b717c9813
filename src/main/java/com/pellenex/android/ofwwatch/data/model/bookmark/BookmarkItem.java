package com.pellenex.android.ofwwatch.data.model.bookmark;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /bookmark: the bookmarked item's id and its type ("person" or "careplan_item").
 */
public class BookmarkItem {
    @Expose
    @SerializedName("item_id")
    private final String itemId;
    @Expose
    @SerializedName("type")
    private final String type;

    public BookmarkItem(String itemId, String type) {
        this.itemId = itemId;
        this.type = type;
    }
}
