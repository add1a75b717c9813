/*
 * Row holder for items shown with the generic care plan view. Its listeners and image loader are
 * fixed at construction. bind reads the item for a position and binds it into the view. It sets
 * the share, like, comment and icon listeners through the base class, and tags the row with the
 * item id for the row click listener.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import android.support.annotation.NonNull;
import android.view.View;

import com.bumptech.glide.RequestManager;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanActivityItemView;

class GenericItemViewHolder extends ItemViewHolderBase {

    private final CarePlanActivityItemView itemView;
    private final RequestManager imageLoader;
    private final View.OnClickListener actionRawClickListener;
    private final View.OnClickListener avatarRawClickListener;
    private final View.OnClickListener itemRawClickListener;

    public GenericItemViewHolder( CarePlanActivityItemView itemView, RequestManager imageLoader,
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
        // The action listener serves all four item buttons, and the avatar listener serves the
        // icon view.
        setClickListeners( item, actionRawClickListener, avatarRawClickListener );
        // The tag is stored under the same key that the button setters receive, with the item id
        // as its value.
        itemView.setTag( R.id.item_view_tag, item.getId() );
        itemView.setOnClickListener( itemRawClickListener );
    }
}
