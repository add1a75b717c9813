/*
 * Claims the feed entries that the data provider marks as recipes and shows them as
 * RecipeFeedItemView cards. The hosting delegation adapter calls isForViewType for each position,
 * which defers to isRecipe. For matching rows it then creates holders with onCreateViewHolder and
 * fills them with onBindViewHolder. A single click listener serves both the card and all of its
 * actions.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.hannesdorfmann.adapterdelegates.AdapterDelegate;
import com.pellenex.android.ofwwatch.R;

public class RecipeAdapterDelegate implements AdapterDelegate<CarePlanActivitiesAdapterDataProvider> {

    private final int viewType;
    private final RequestManager imageLoader;
    private final View.OnClickListener onItemClickListener;

    public RecipeAdapterDelegate(int viewType, RequestManager imageLoader,
            View.OnClickListener onItemClickListener) {
        this.viewType = viewType;
        this.imageLoader = imageLoader;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }

    @Override
    public boolean isForViewType(@NonNull CarePlanActivitiesAdapterDataProvider items,
            int position) {
        return items.isRecipe(items.getItem(position));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The root of this layout must be a RecipeFeedItemView, because ViewHolder.getItemView
        // casts itemView to that class.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_recipe_feed, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CarePlanActivitiesAdapterDataProvider items,
            int position, @NonNull RecyclerView.ViewHolder holder) {
        // Each action gets the adapter position as its tag under item_view_tag, for the shared
        // listener. The card itself gets the same listener, but no tag is set on it here.
        RecipeFeedItemView customView = ((ViewHolder) holder).getItemView();
        customView
                .bindTo(items.getItem(position), imageLoader);
        customView
                .setFacebookShareButtonListener(R.id.item_view_tag, position, onItemClickListener);
        customView
                .setLikeButtonListener(R.id.item_view_tag, position, onItemClickListener);
        customView
                .setCommentButtonListener(R.id.item_view_tag, position, onItemClickListener);
        customView
                .setShareButtonListener(R.id.item_view_tag, position, onItemClickListener);
        holder.itemView.setOnClickListener(onItemClickListener);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View v) {
            super(v);
        }

        public RecipeFeedItemView getItemView() {
            return (RecipeFeedItemView) itemView;
        }
    }
}
