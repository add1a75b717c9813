/*
 * Row holder for person entries shown with the nearby item view. bind binds the item with the
 * image loader, tags the row with the item id and sets the row click listener. It does no base
 * class button wiring, so only a tap on the whole row is handled.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import android.support.annotation.NonNull;
import android.view.View;

import com.bumptech.glide.RequestManager;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyItemView;

class PersonItemViewHolder extends ItemViewHolderBase {

    private final OFWNearbyItemView itemView;
    private final RequestManager imageLoader;
    private final View.OnClickListener itemRawClickListener;

    public PersonItemViewHolder( OFWNearbyItemView itemView, RequestManager imageLoader,
                                 View.OnClickListener itemRawClickListener ) {
        super( itemView );
        this.itemView = itemView;
        this.imageLoader = imageLoader;
        this.itemRawClickListener = itemRawClickListener;
    }

    @Override
    public void bind( @NonNull BookmarksAdapterDataProvider dataProvider, int position ) {
        Item item = dataProvider.getItem( position );
        itemView.bindTo( item, imageLoader );
        // Re-tagged on each bind so that a row click refers to the current item.
        itemView.setTag( R.id.item_view_tag, item.getId() );
        itemView.setOnClickListener( itemRawClickListener );
    }
}
