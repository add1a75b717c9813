/*
 * Row holder for recipe items shown with RecipeFeedItemView. Its image loader and three listeners
 * are fixed at construction. bind, which runs for each position a row takes, binds the item and
 * wires the action and avatar listeners through the base class. It then tags the row with the item
 * id and sets the row click listener.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import android.support.annotation.NonNull;
import android.view.View;

import com.bumptech.glide.RequestManager;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.ui.allfeeds.RecipeFeedItemView;

class RecipeItemViewHolder extends ItemViewHolderBase {

    private final RecipeFeedItemView itemView;
    private final RequestManager imageLoader;
    private final View.OnClickListener actionRawClickListener;
    private final View.OnClickListener avatarRawClickListener;
    private final View.OnClickListener itemRawClickListener;

    public RecipeItemViewHolder( RecipeFeedItemView itemView, RequestManager imageLoader,
                                 View.OnClickListener actionRawClickListener,
                                 View.OnClickListener avatarRawClickListener,
                                 View.OnClickListener itemRawClickListener ) {
        super( itemView );
        this.itemView = itemView;
        this.imageLoader = imageLoader;
        this.actionRawClickListener = actionRawClickListener;
        this.avatarRawClickListener = avatarRawClickListener;
        this.itemRawClickListener = itemRawClickListener;
    }

    @Override
    public void bind( @NonNull BookmarksAdapterDataProvider dataProvider, int position ) {
        Item item = dataProvider.getItem( position );
        itemView.bindTo( item, imageLoader );
        // The action listener is shared by the share, like, comment and Facebook share buttons.
        setClickListeners( item, actionRawClickListener, avatarRawClickListener );
        // The tag key matches the one given to the button setters.
        itemView.setTag( R.id.item_view_tag, item.getId() );
        itemView.setOnClickListener( itemRawClickListener );
    }
}
