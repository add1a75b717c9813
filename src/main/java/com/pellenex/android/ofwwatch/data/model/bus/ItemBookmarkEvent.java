/*
 * Carries one Item, set by the constructor; there is no setter, so it cannot be replaced.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.careplan.Item;

public class ItemBookmarkEvent {
    private Item item;

    public ItemBookmarkEvent(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }
}
