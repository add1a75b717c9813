/*
 * Pairs an Item with a Fact. Both are set only by the constructor, read through getters and not
 * validated, so either may be null.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.careplan.Fact;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;

public class ItemRevealEvent {
    private Item item;
    private Fact fact;

    public ItemRevealEvent(Item item, Fact fact) {
        this.item = item;
        this.fact = fact;
    }

    public Item getItem() {
        return item;
    }

    public Fact getFact() {
        return fact;
    }
}
