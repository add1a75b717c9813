/*
 * Abstract RecyclerView holder built around an ItemButtonListenerSetters item. The holder's view
 * comes from the item's getImplementerView. Subclasses fill the item from a data provider at a
 * position through bind.
 */
package com.pellenex.android.ofwwatch.ui.feed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellenex.android.ofwwatch.ui.allfeeds.CarePlanActivitiesAdapterDataProvider;

public abstract class ItemViewHolderBase extends RecyclerView.ViewHolder {
    /**
     * Hides ViewHolder's own itemView field, so code that sees this type gets the listener-setter
     * interface rather than the plain View.
     */
    public final ItemButtonListenerSetters itemView;

    public ItemViewHolderBase(ItemButtonListenerSetters itemView) {
        super(itemView.getImplementerView());
        this.itemView = itemView;
    }

    public abstract void bind(@NonNull CarePlanActivitiesAdapterDataProvider provider, int position);

    public void setFacebookShareButtonVisibility(boolean isVisible) {
        // Hiding uses GONE rather than INVISIBLE, so the button also gives up its layout space.
        itemView.getFacebookShareButton().setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
