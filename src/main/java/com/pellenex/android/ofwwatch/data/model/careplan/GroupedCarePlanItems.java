package com.pellenex.android.ofwwatch.data.model.careplan;

import java.util.List;

/**
 * A titled group of a booklet's items (pages, days or posts) for its table of contents.
 */
public class GroupedCarePlanItems {

    private final String id;
    private final String title;
    private List<Item> items;

    public GroupedCarePlanItems(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
