/*
 * Feeds a RecyclerView with care plan items, each shown as a TableOfContentsItemView bound with
 * the current user and an image loader. The items live in one list: setUsers replaces it and
 * addUsers appends to it. Each row carries its item id as a view tag, and one shared click
 * listener reads that tag back and looks the item up by id before calling the OnItemClickListener.
 */
package com.pellenex.android.ofwwatch.ui.resources.pages;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.ui.careplan.pagemode.TableOfContentsItemView;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.ArrayList;
import java.util.List;

public class CarePlanItemAdapter extends RecyclerView.Adapter<CarePlanItemAdapter.ViewHolder> {
    private List<Item> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    private RequestManager imageLoader;
    private User currentUser;

    /**
     * One listener serves every row. It finds the item through the id tag set in onBindViewHolder,
     * not through the row position, and it passes null to the callback if no item has that id any
     * more.
     */
    private View.OnClickListener itemRawClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Views.isNormalClick(v)) {
                if (itemClickListener != null) {
                    String userId = (String) v.getTag(R.id.item_view_tag);
                    itemClickListener.onItemClick(getItemById(userId));
                }
            }
        }
    };

    public CarePlanItemAdapter(RequestManager imageLoader,
                               OnItemClickListener itemClickListener,
                               User currentUser) {
        this.imageLoader = imageLoader;
        this.itemClickListener = itemClickListener;
        this.currentUser = currentUser;
        // Stable ids come from getItemId, which hashes each item's id string.
        this.setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // The id string's hashCode becomes the row id, so items with equal id strings get equal
        // row ids.
        return getItem(position).getId().hashCode();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_view_table_of_contents, viewGroup, false);
        return new CarePlanItemAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CarePlanItemAdapter.ViewHolder viewHolder, int i) {
        Item item = getItem(i);
        if (item != null) {
            // itemRawClickListener reads this tag. It must be set on every bind, because a
            // recycled row keeps the tag of its previous item.
            viewHolder.itemView.setTag(R.id.item_view_tag, item.getId());
            viewHolder.getItemView().bindTo(item,
                    currentUser, true, imageLoader);
            viewHolder.getItemView().setOnClickListener(itemRawClickListener);
        }
    }

    /**
     * read from items list
     */
    @Override
    public int getItemCount() {
        return !Lists.isEmpty(items) ? items.size() : 0;
    }

    public Item getItem(int position) {
        // Out-of-range positions, such as -1 or getItemCount(), return null instead of throwing.
        return position > -1 && position < getItemCount() ? items.get(position) : null;
    }

    public Item getItemById(String itemId) {
        if (!Lists.isEmpty(items)) {
            for (Item item : items) {
                if (Strings.areEqual(item.getId(), itemId)) {
                    return item;
                }
            }
        }
        return null;
    }

    public void setUsers(List<Item> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addUsers(List<Item> newItem) {
        if (!Lists.isEmpty(newItem)) {
            // Example: with 5 items and 3 new ones, positionStart is 5 and rows 5 to 7 are
            // announced as inserted, so the existing rows stay in place.
            int positionStart = getItemCount();
            items.addAll(newItem);
            notifyItemRangeInserted(positionStart, newItem.size());
        }
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public TableOfContentsItemView getItemView() {
            return (TableOfContentsItemView) itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Item item);
    }
}
