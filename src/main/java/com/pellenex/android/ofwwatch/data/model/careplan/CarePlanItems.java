/*
 * Paging data comes from ListResponse; this adds the item list read from the JSON "items" key.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.ListResponse;

import java.util.List;

/**
 * A page of a care plan's items.
 */
public class CarePlanItems extends ListResponse {

    /**
     * Gson leaves this null when the key is absent.
     */
    @Expose
    @SerializedName("items")
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
