/*
 * Feeds a RecyclerView with recipe Items, one RecommendedRecipeItemView per row. Binding hands
 * each row its item, its position, the like listener and this adapter. Row clicks go to an
 * optional OnItemClickListener along with the row's layout position. setItems replaces the whole
 * list and updateItem changes one saved flag, each followed by a full notifyDataSetChanged.
 */
package com.pellenex.android.ofwwatch.ui.recipes.recommened;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.recipes.Recipes;
import com.pellenex.android.ofwwatch.ui.recipes.OnlikeRecipeListener;

import java.util.ArrayList;
import java.util.List;

public class RecommendedRecipeAdapter extends RecyclerView.Adapter<RecommendedRecipeAdapter.RecommendedRecipeItemViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnlikeRecipeListener onlikeRecipeListener;
    private List<Item> items;
    private OnItemClickListener onItemClickListener;

    public RecommendedRecipeAdapter(Context context, OnlikeRecipeListener onlikeRecipeListener) {
        super();
        this.onlikeRecipeListener = onlikeRecipeListener;
        // The list is created once and afterwards only cleared or refilled, so getItems returns
        // the same live list across updates.
        this.items = new ArrayList<Item>();
    }

    @Override
    public RecommendedRecipeAdapter.RecommendedRecipeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The root of this layout must be a RecommendedRecipeItemView, because getItemView casts
        // itemView to that type.
        View view = layoutInflater.inflate(R.layout.recommended_recipe_item_view, parent, false);

        return new RecommendedRecipeItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecommendedRecipeAdapter.RecommendedRecipeItemViewHolder holder, int position) {
        Item item = this.items.get(position);
        holder.getItemView().bindTo(item, onlikeRecipeListener, position, this);
    }

    @Override
    public int getItemCount() {
        return (this.items != null ? this.items.size() : 0);
    }

    public class RecommendedRecipeItemViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public RecommendedRecipeItemViewHolder(View itemView) {
            super(itemView);
            // The holder acts as its own row's click listener. Clicks are dropped while no
            // OnItemClickListener is set.
            itemView.setOnClickListener(this);
        }

        public RecommendedRecipeItemView getItemView() {
            return (RecommendedRecipeItemView)itemView;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    public void setItems(Recipes recipes) {
        this.items.clear();
        // The entries of recipes.getItems() are copied into the existing list rather than keeping
        // the source list itself.
        this.items.addAll(recipes.getItems());
        notifyDataSetChanged();
    }

    public List<Item> getItems() {
        return items;
    }

    public void updateItem(boolean isSaved, int position) {
        // position indexes the current list, so an out-of-range value throws before any refresh
        // happens.
        items.get(position).setIsSaved(isSaved);
        notifyDataSetChanged();

    }

    public void clearItems() {
        // No notify call follows, so the RecyclerView learns that the list is empty only at a
        // later change notification.
        this.items.clear();
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
