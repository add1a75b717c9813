/*
 * Shows a list of check-in clusters in a RecyclerView, each item inflated as a FindOthersItemView
 * and filled using the shared Glide request manager. Each bound item view is tagged with its
 * cluster id; one shared click listener reads that tag back, finds the cluster by id and hands it
 * to the item listener. The list is replaced whole with setItems or grown in place with addItems,
 * which notifies only the inserted range.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.checkins.ClusteredUserCheckins;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.ArrayList;
import java.util.List;

public class ClusteredCheckInsAdapter extends RecyclerView.Adapter<ClusteredCheckInsAdapter.ViewHolder> {

    /**
     * Stays null until setItems or addItems supplies a list; setItems keeps the caller's list, so
     * a later addItems inserts into that same list object.
     */
    private List<ClusteredUserCheckins> clusters;
    private RequestManager imageLoader;
    private OnItemClickListener itemClickListener;

    public ClusteredCheckInsAdapter(RequestManager imageLoader, OnItemClickListener itemClickListener) {
        this.imageLoader = imageLoader;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_find_others, parent, false);
        // One listener is attached at creation; it reads the cluster from the tag at click time,
        // so it stays correct after the holder is rebound to another position.
        itemView.setOnClickListener(itemRawClickListener);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ClusteredUserCheckins cluster = getItem(position);
        if (cluster != null) {
            holder.getItemView().bindTo(cluster, imageLoader);
            // The tag is only set for a non-null cluster, so a holder whose lookup returned null
            // keeps whatever tag it had before.
            holder.itemView.setTag(R.id.item_view_tag, cluster.getClusterId());
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero items, which lets getItem and addItems work before
        // any list is set.
        return !Lists.isEmpty(clusters) ? clusters.size() : 0;
    }

    public ClusteredUserCheckins getItem(int position) {
        // Out-of-range positions give null instead of throwing; with 3 items, both -1 and 3 return
        // null.
        return position > -1 && position < getItemCount() ? clusters.get(position) : null;
    }

    public ClusteredUserCheckins getItem(String clusterId) {
        ClusteredUserCheckins userCheckins = null;
        if (getItemCount() > 0) {
            for (ClusteredUserCheckins cluster : clusters) {
                // The first cluster with an equal id wins; when none matches the method returns
                // null.
                if (Strings.areEqual(cluster.getClusterId(), clusterId)) {
                    userCheckins = cluster;
                    break;
                }
            }
        }
        return userCheckins;
    }

    public void setItems(List<ClusteredUserCheckins> items) {
        clusters = items;
        notifyDataSetChanged();
    }

    public void addItems(int position, List<ClusteredUserCheckins> items) {
        if (!Lists.isEmpty(items)) {
            if (clusters == null) {
                clusters = new ArrayList<>();
            }

            // Clamps the insert point into 0..count; with 3 items, position 10 becomes 3 and the
            // new items are appended at the end.
            if (position < 0) {
                position = 0;
            } else if (position > getItemCount()) {
                position = getItemCount();
            }

            clusters.addAll(position, items);
            notifyItemRangeInserted(position, items.size());
        }
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public FindOthersItemView getItemView() {
            return (FindOthersItemView) itemView;
        }
    }

    // region Listener
    // ================================================================================
    public interface OnItemClickListener {
        void onItemClick(ClusteredUserCheckins item);
    }

    private View.OnClickListener itemRawClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click is handled only when Views.isNormalClick accepts the view and a listener was
            // given; the item passed on is null when no cluster matches the tag.
            if (Views.isNormalClick(v) && itemClickListener != null) {
                String clusterId = (String) v.getTag(R.id.item_view_tag);
                ClusteredUserCheckins item = getItem(clusterId);
                itemClickListener.onItemClick(item);
            }
        }
    };
}
