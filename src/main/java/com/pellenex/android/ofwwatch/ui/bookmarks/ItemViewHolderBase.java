/*
 * Shared base for the bookmark row holders. It keeps the row as an ItemButtonListenerSetters, so
 * subclasses can wire item buttons without knowing the concrete view type. Binding is left to each
 * subclass.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.ui.feed.ItemButtonListenerSetters;

abstract class ItemViewHolderBase extends RecyclerView.ViewHolder {

    private final ItemButtonListenerSetters itemView;

    public ItemViewHolderBase( ItemButtonListenerSetters itemView ) {
        // The RecyclerView row root is the view the setter interface reports, not the interface
        // object itself.
        super( itemView.getImplementerView() );
        this.itemView = itemView;
    }

    public void setFacebookShareButtonVisibility( boolean isVisible ) {
        itemView.getFacebookShareButton()
                .setVisibility( isVisible ? View.VISIBLE : View.GONE );
    }

    public abstract void bind( @NonNull BookmarksAdapterDataProvider dataProvider, int position );

    /**
     * Each of the four item buttons gets itemClickListener together with the tag key and item id.
     * Only the icon view gets avatarClickListener.
     */
    protected void setClickListeners( Item item, View.OnClickListener itemClickListener,
                                      View.OnClickListener avatarClickListener ) {
        itemView.setFacebookShareButtonListener( R.id.item_view_tag, item.getId(),
                itemClickListener );
        itemView.setLikeButtonListener( R.id.item_view_tag, item.getId(),
                itemClickListener );
        itemView.setCommentButtonListener( R.id.item_view_tag, item.getId(),
                itemClickListener );
        itemView.setShareButtonListener( R.id.item_view_tag, item.getId(),
                itemClickListener );
        itemView.setIconViewListener( R.id.item_view_tag, item.getId(),
                avatarClickListener );
    }
}
