/*
 * Holds the saved directory entries shown in a list and builds one row view per entry. setItems
 * keeps only entries flagged as saved, and the update and delete methods match entries by id or
 * parent id, each then redrawing the whole list. Row binding is handed to the row view together
 * with the like listener, the position and this adapter, so a row can remove itself. Row taps go
 * to an optional click listener.
 */
package com.pellenex.android.ofwwatch.ui.directory.saved;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.recipes.Recipes;
import com.pellenex.android.ofwwatch.ui.directory.OnlikeDirectoryListener;

import java.util.ArrayList;
import java.util.List;

public class SavedDirectoryAdapter extends RecyclerView.Adapter<SavedDirectoryAdapter.SavedRecipItemViewHolder> {

  private List<Item> items;
  private OnItemClickListener onItemClickListener;
  private OnlikeDirectoryListener onlikeRecipeListener;

  public SavedDirectoryAdapter(Context context, OnlikeDirectoryListener onlikeRecipeListener) {
    this.onlikeRecipeListener = onlikeRecipeListener;
    items = new ArrayList<>();
  }

  @Override
  public SavedRecipItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    View view = inflater.inflate(R.layout.saved_directory_item_view, parent, false);

    return new SavedRecipItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(SavedRecipItemViewHolder holder, int position) {

    Item item = items.get(position);

    holder.getItemView().bindTo(
        // current item
        item,
        // on like listener
        onlikeRecipeListener,
        // position
        position,
        // adapter
        this);
  }

  @Override
  public int getItemCount() {
    // Returns 0 if the list is null.
    return items != null ? items.size() : 0;
  }

  /**
   * Replaces the contents with only the entries whose saved flag is set; for three entries with
   * one saved, the list ends with one.
   */
  public void setItems(Recipes items) {

    this.items.clear();

    for (Item item : items.getItems()) {
      if (item.getIsSaved()) {
        this.items.add(item);
      }
    }
    notifyDataSetChanged();
  }

  /**
   * A stored entry matches when its id equals the given item's parent id; it takes the new id,
   * then stays marked saved when status is true or is removed when false.
   */
  public void updateItem(Item item, boolean status) {
    for (int i = 0; i < items.size(); i++) {
      if (item.getParentId().equals(items.get(i).getId())) {
        items.get(i).setId(item.getId());
        if (status) {
          items.get(i).setIsSaved(status);
        } else {
          items.remove(i);
        }
      }
    }
    notifyDataSetChanged();
  }

  public List<Item> getItems() {
    return items;
  }

  public void addItem(Item item) {
    this.items.add(item);
    notifyDataSetChanged();
  }

  /**
   * Position-based removal, as used by a row when its save is undone.
   */
  public void deleteItem(int position) {
    items.remove(position);
    notifyDataSetChanged();
  }

  /**
   * Removes every entry whose id equals the item's id or its parent id; the i-- rechecks the slot
   * a removal shifts down, so with [A, B, C] removing B at 1 the next check is C at 1.
   */
  public void deleteItem(Item item) {
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i).getId().equals(item.getId())
          || items.get(i).getId().equals(item.getParentId())) {
        items.remove(i);
        i--;
      }
    }
    notifyDataSetChanged();
  }

  public void clearItems() {
    items.clear();
  }

  public class SavedRecipItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public SavedRecipItemViewHolder(View itemView) {
      super(itemView);
      itemView.setOnClickListener(this);
    }

    /**
     * Rows are inflated from saved_directory_item_view, so the root view is cast to the row class.
     */
    public SavedDirectoryItemView getItemView() {
      return (SavedDirectoryItemView) itemView;
    }

    @Override
    public void onClick(View view) {
      // Clicks are ignored until a listener is set and report the current layout position.
      if (onItemClickListener != null) {
        onItemClickListener.onItemClick(view, getLayoutPosition());
      }
    }
  }

  public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  public interface OnItemClickListener {
    void onItemClick(View view, int position);
  }
}
