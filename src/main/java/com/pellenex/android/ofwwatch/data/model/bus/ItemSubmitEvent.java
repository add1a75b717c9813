/*
 * Wraps a single Item, set only through the constructor and exposed by one getter.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.careplan.Item;

public class ItemSubmitEvent {
    private Item item;

    public ItemSubmitEvent(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }
}
