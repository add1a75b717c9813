/*
 * Holds one page of bookmarked care plan items as Gson reads them from the "items" and "total"
 * keys; the class only stores what it is given.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A page of bookmarked items and their total count.
 */
public class Bookmarks {
    @Expose @SerializedName("items") private java.util.List<com.pellenex.android.ofwwatch.data.model.careplan.Item> items;
    /**
     * Counts across all pages, so it can be larger than items.size(); when the key is missing it
     * stays 0, the default of a long.
     */
    @Expose @SerializedName("total") private long total;

    //<editor-fold desc="Getters and Setters">
    public java.util.List<com.pellenex.android.ofwwatch.data.model.careplan.Item> getItems() {
        return items;
    }

    public void setItems(java.util.List<com.pellenex.android.ofwwatch.data.model.careplan.Item> items) {
        this.items = items;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
    //</editor-fold>
}
