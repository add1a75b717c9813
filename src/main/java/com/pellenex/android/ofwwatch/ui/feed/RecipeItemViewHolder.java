/*
 * Binds a recipe entry of the feed to a RecipeFeedItemView in the same way as link rows. The
 * activity at the position is drawn through the Glide request manager. The single click listener
 * from the constructor is wired to the Facebook share, like, comment and share buttons and to the
 * row itself.
 */
package com.pellenex.android.ofwwatch.ui.feed;

import android.support.annotation.NonNull;
import android.view.View;

import com.bumptech.glide.RequestManager;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.allfeeds.CarePlanActivitiesAdapterDataProvider;
import com.pellenex.android.ofwwatch.ui.allfeeds.RecipeFeedItemView;

public class RecipeItemViewHolder extends ItemViewHolderBase
{
    private final RecipeFeedItemView itemView;
    private final RequestManager imageLoader;
    private final View.OnClickListener onItemClickListener;

    public RecipeItemViewHolder(RecipeFeedItemView itemView, RequestManager imageLoader,
                                View.OnClickListener onItemClickListener)
    {
        super(itemView);
        this.itemView = itemView;
        this.imageLoader = imageLoader;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void bind(@NonNull CarePlanActivitiesAdapterDataProvider dataProvider, int position)
    {
        itemView.bindTo(dataProvider.getItem(position), imageLoader);
        // All four buttons get the same tag key and position together with the same listener, so
        // the listener has to tell from the view it receives which control was tapped.
        itemView.setFacebookShareButtonListener(R.id.item_view_tag, position, onItemClickListener);
        itemView.setLikeButtonListener(R.id.item_view_tag, position, onItemClickListener);
        itemView.setCommentButtonListener(R.id.item_view_tag, position, onItemClickListener);
        itemView.setShareButtonListener(R.id.item_view_tag, position, onItemClickListener);
        itemView.setOnClickListener(onItemClickListener);
    }
}
