/*
 * Carries an Item, an isSave flag and an int position together; with no setters, all three stay as
 * constructed.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.careplan.Item;

public class UpdateSaveRecipe {

    private Item item;

    private boolean isSave;

    private int position;

    public UpdateSaveRecipe(Item item, boolean isSave, int position) {
        this.item = item;
        this.isSave = isSave;
        this.position = position;
    }

    public Item getItem() {
        return item;
    }

    /**
     * Returns the flag exactly as passed to the constructor.
     */
    public boolean getIsSave() {
        return isSave;
    }

    public int getPostion() {
        return position;
    }

}
