/*
 * Bundles a careplan Item with a save flag and an int position, all fixed at construction and read
 * through getters.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.careplan.Item;

public class UpdateRecommendedRecipe {

    private Item item;

    private boolean isSave;

    private int position;

    public UpdateRecommendedRecipe(Item item, boolean isSave, int position) {
        this.item = item;
        this.isSave = isSave;
        this.position = position;
    }

    public Item getItem() {
        return item;
    }

    public boolean getIsSave() {
        return isSave;
    }

    /**
     * Returns the constructor's position unchanged.
     */
    public int getPostion() {
        return position;
    }

}
