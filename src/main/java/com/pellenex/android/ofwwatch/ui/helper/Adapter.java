/*
 * Base RecyclerView adapter that adds a "load more" row at the end of a list while fewer items are
 * loaded than the total. Subclasses provide the list, the total and a listener, and they call one
 * of the four notify helpers after they change the list. Each helper then removes the old null
 * placeholder and appends a new one if more items remain. The list from getItems must therefore be
 * mutable, and null entries in it are reserved for the placeholder, since a null row gets the
 * loader view type.
 */
package com.pellenex.android.ofwwatch.ui.helper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;

import java.util.List;

public abstract class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView
                                                                          .Adapter<VH> {

    /**
     * These two values only need to differ: one marks the load-more row, the other marks every
     * real item.
     */
    public static final int ITEM_VIEW_LOADER = 300;
    public static final int ITEM_VIEW_OTHERS = 434;
    private boolean loadMoreInstantiated     = false;
    private int     loadMoreButtonIndex      = 0;
    private boolean isLoadingStarted         = false;

    public abstract List<?> getItems();

    public abstract int getPerPage();

    public abstract LoadMoreListener getLoadMoreListener();

    public abstract int getTotalItemCount();

    public void setItemList() {
        notifyDataSetChanged();
        loadMoreInstantiated = false;
        dataChanged();
    }

    public void addedItemToList(int position) {
        // Counts from position to the end, so inserting at 20 into a list now 30 long reports 10
        // inserted rows.
        notifyItemRangeInserted(position, getItems().size() - position);
        dataChanged();
    }

    public void removedItemFromList(int position) {
        notifyItemRemoved(position);
        dataChanged();
    }

    public void modifiedItemFromList(int position) {
        notifyItemRangeChanged(position, getItems().size());
        dataChanged();
    }

    // Appends a null placeholder for the "load more" row while more items remain
    private void dataChanged() {
        // Removing first means getItemCount below counts only real items. For example, 20 items
        // against a total of 50 puts the placeholder at index 20.
        removeLoadMore();
        if(getItemCount() < getTotalItemCount()) {
            loadMoreButtonIndex = getItemCount();
            getItems().add(null);
            loadMoreInstantiated = true;
            notifyItemInserted(loadMoreButtonIndex);
        }
    }

    private void removeLoadMore() {
        if(loadMoreInstantiated) {
            loadMoreInstantiated = false;
            isLoadingStarted = false;
            // A row removed above the placeholder has moved it up, so it is looked up again.
            loadMoreButtonIndex = getItems().indexOf(null);
            // An index of 0 or less leaves the list untouched.
            if(loadMoreButtonIndex > 0) {
                getItems().remove(loadMoreButtonIndex);
                notifyItemRemoved(loadMoreButtonIndex);
            }
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Only the placeholder row is bound here.
        if(holder.getItemViewType() == ITEM_VIEW_LOADER) {
            if(getItems().get(position) == null) {
                final LoadMore loadMore = ((LoadMoreViewHolder) holder).getItemView();
                loadMore.showLoading(isLoadingStarted);
                loadMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isLoadingStarted stays true until the next data change clears it in
                        // removeLoadMore, so rebinding this row keeps the progress display on.
                        isLoadingStarted = true;
                        loadMore.showLoading(isLoadingStarted);
                        getLoadMoreListener().onLoadMoreClicked();
                    }
                });
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItems().get(position) == null ? ITEM_VIEW_LOADER : ITEM_VIEW_OTHERS;
    }

    @Override
    public int getItemCount() {
        return getItems() != null ? getSize() : 0;
    }

    private int getSize() {
        return getItems().size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the loader type is built here; any other type gets null.
        VH viewHolder = null;
        switch(viewType) {
            case ITEM_VIEW_LOADER:
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_view_load_more, parent, false);
                viewHolder = (VH) new LoadMoreViewHolder(v);
                break;
        }

        return viewHolder;
    }

    public interface LoadMoreListener {
        void onLoadMoreClicked();
    }

    private static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        private LoadMoreViewHolder(View itemView) {
            super(itemView);
        }

        private LoadMore getItemView() {
            return (LoadMore) itemView;
        }
    }
}
