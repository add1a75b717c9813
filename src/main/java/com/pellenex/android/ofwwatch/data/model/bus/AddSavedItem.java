/*
 * Carries one careplan Item, set in the constructor and returned as the same reference by getItem.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.careplan.Item;

public class AddSavedItem {

    private Item item;

    public AddSavedItem(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }
}
