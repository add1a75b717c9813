/*
 * Recycler row holder for directory entries. bind reads the item at a position and binds it into
 * the DirectoryItemView with the shared Gson. It wires the action and avatar buttons through the
 * base class, then tags the row with the item id before setting the row click listener.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import android.support.annotation.NonNull;
import android.view.View;

import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;

public class DirectoryItemViewHolder extends ItemViewHolderBase {

    private final DirectoryItemView itemView;
    private final Gson gson;
    private final RequestManager imageLoader;
    private final View.OnClickListener actionRawClickListener;
    private final View.OnClickListener avatarRawClickListener;
    private final View.OnClickListener itemRawClickListener;

    public DirectoryItemViewHolder( DirectoryItemView itemView, RequestManager imageLoader, Gson gson, View.OnClickListener actionRawClickListener,
                                    View.OnClickListener avatarRawClickListener, View.OnClickListener itemRawClickListener ) {
        super( itemView );
        this.itemView = itemView;
        this.imageLoader = imageLoader;
        this.gson = gson;
        this.actionRawClickListener = actionRawClickListener;
        this.avatarRawClickListener = avatarRawClickListener;
        this.itemRawClickListener = itemRawClickListener;
    }

    @Override
    public void bind( @NonNull BookmarksAdapterDataProvider dataProvider, int position ) {
        Item item = dataProvider.getItem( position );
        // Gson is passed along because the directory view parses the item data to pick its cover.
        itemView.bindTo( item, imageLoader, gson );
        setClickListeners( item, actionRawClickListener, avatarRawClickListener );
        // Re-tagged on every bind, so a reused row always carries the id of the item it now shows.
        itemView.setTag( R.id.item_view_tag, item.getId() );
        itemView.setOnClickListener( itemRawClickListener );
    }
}
