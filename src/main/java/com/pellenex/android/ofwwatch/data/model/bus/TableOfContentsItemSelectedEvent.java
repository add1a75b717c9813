/*
 * Pairs a booklet's String id with an Item. Both are set once by the constructor and read through
 * getters.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.careplan.Item;

public class TableOfContentsItemSelectedEvent {
    private String bookletId;
    private Item item;

    public TableOfContentsItemSelectedEvent(String bookletId, Item item) {
        this.bookletId = bookletId;
        this.item = item;
    }

    public String getBookletId() {
        return bookletId;
    }

    public Item getItem() {
        return item;
    }
}
