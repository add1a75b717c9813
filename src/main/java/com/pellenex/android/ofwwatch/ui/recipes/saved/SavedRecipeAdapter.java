/*
 * RecyclerView adapter for the saved-recipes list: it keeps its own list of Item objects, inflates
 * each row as a SavedRecipeItemView and binds it with the like listener, its position and the
 * adapter itself. setItems keeps only saved items from a Recipes result. updateItem and deleteItem
 * match rows by id or parent id after a save change is made elsewhere. Row clicks reach the
 * optional OnItemClickListener with the holder's layout position.
 */
package com.pellenex.android.ofwwatch.ui.recipes.saved;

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

public class SavedRecipeAdapter extends RecyclerView.Adapter<SavedRecipeAdapter.SavedRecipItemViewHolder> {

    private List<Item> items;
    private OnItemClickListener onItemClickListener;
    private OnlikeRecipeListener onlikeRecipeListener;

    public SavedRecipeAdapter(Context context, OnlikeRecipeListener onlikeRecipeListener) {
        this.onlikeRecipeListener = onlikeRecipeListener;
        // items starts empty and is only cleared or edited afterwards, never replaced, so getItems
        // returns the live list.
        this.items = new ArrayList<>();
    }

    @Override
    public SavedRecipItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_recipe_item_view, parent, false);
        return new SavedRecipItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SavedRecipItemViewHolder holder, int position) {
        Item item = items.get(position);
        // Passing this adapter lets the row remove itself when it is unliked.
        holder.getItemView().bindTo(item, onlikeRecipeListener, position, this);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Replaces the contents and drops items whose getIsSaved is false; for example, a page of five
     * recipes with two saved ones leaves two rows.
     */
    public void setItems(Recipes items) {
        this.items.clear();
        for (Item item : items.getItems()){
            if (item.getIsSaved()){
                this.items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void updateItem(Item item, boolean save){
        for (int i = 0; i < items.size(); i++){
            // A row matches when its id equals the incoming item's parent id. It then takes the
            // incoming item's id and is marked saved, or it is removed when save is false.
            if (item.getParentId().equals(items.get(i).getId())){
                items.get(i).setId(item.getId());
                if (save){
                    items.get(i).setIsSaved(save);
                }else {
                    items.remove(i);
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<Item> getItems() {
        return items;
    }

    public void addItem(Item item){
        this.items.add(item);
        notifyDataSetChanged();
    }

    public void deleteItem(int position){
        this.items.remove(position);
        notifyDataSetChanged();
    }

    public void deleteItem(Item item){
        for (int i = 0; i < items.size(); i++){
            // Rows whose id equals either the item's id or its parent id are removed, so both a
            // saved copy and its source can match.
            if (items.get(i).getId().equals(item.getId()) || items.get(i).getId().equals(item.getParentId())){
                this.items.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
    }

    public class SavedRecipItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public SavedRecipItemViewHolder(View itemView) {
            super(itemView);
            // The whole row is the click target, and the holder reports clicks to the adapter's
            // listener.
            itemView.setOnClickListener(this);
        }

        public SavedRecipeItemView getItemView() {
            return (SavedRecipeItemView) itemView;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null){
                // No click is reported while no listener is set.
                onItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

}
