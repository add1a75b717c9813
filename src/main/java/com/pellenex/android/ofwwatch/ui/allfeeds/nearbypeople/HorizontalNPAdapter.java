/*
 * Feeds a horizontal RecyclerView with nearby people. Each row is a HorizontalNPItemView inflated
 * from a layout and filled with the avatar and display name of one UserDataLatLng. A tap on a
 * row's image goes back through OnSeeAllClickListener with the whole list and the tapped index.
 * setUserDataLatLng swaps the list in as a whole and redraws every row.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds.nearbypeople;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;

import java.util.ArrayList;
import java.util.List;

public class HorizontalNPAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private OnSeeAllClickListener onImageClickListener;

    /**
     * Starts empty, so the adapter reports zero rows before any data arrives.
     */
    private List<UserDataLatLng> userDataLatLng = new ArrayList<>();

    public HorizontalNPAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The layout's root
        // must be a HorizontalNPItemView, or the casts in onBindViewHolder fail.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_nearby_people, parent, false);
        return new HorizontalNPViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((HorizontalNPItemView) holder.itemView).bindTo(userDataLatLng.get(position).getAvatar(), userDataLatLng.get(position).getDisplayName());

        ((HorizontalNPItemView) holder.itemView).getNearbyPeopleImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the listener the whole list plus the row index; for example, tapping the
                // third row sends position 2 with the full list.
                onImageClickListener.onImageClick(userDataLatLng, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list passed to setUserDataLatLng counts as zero rows instead of failing on
        // size().
        return userDataLatLng == null ? 0 : userDataLatLng.size();
    }

    public void setUserDataLatLng(List<UserDataLatLng> userDataLatLng) {
        // Keeps the caller's list object itself, not a copy, and notifyDataSetChanged then rebinds
        // every visible row.
        this.userDataLatLng = userDataLatLng;
        notifyDataSetChanged();
    }

    public void setOnImageClickListener(OnSeeAllClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    class HorizontalNPViewHolder extends RecyclerView.ViewHolder {
        HorizontalNPViewHolder(View itemView) {
            super(itemView);
        }

        HorizontalNPItemView getItemView() {
            return (HorizontalNPItemView) itemView;
        }
    }

    public interface OnSeeAllClickListener {
        void onSeeAll();

        void onImageClick(List<UserDataLatLng> userDataLatLng, int position);
    }
}
