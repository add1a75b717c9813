/*
 * Feeds a RecyclerView with nearby users and their comments, one OFWNearbyCommentsItemView card
 * per entry. onBindViewHolder stores each user's id as a tag on the card and its avatar, then lets
 * the card bind itself. The one shared click listener reads that tag back and finds the user with
 * getItemById. setUsers replaces the whole list, while addUsers appends to it and reports only the
 * inserted range.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby.summary;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.ArrayList;
import java.util.List;

public class OFWNearbyCommentsAdapter extends RecyclerView.Adapter<OFWNearbyCommentsAdapter.ViewHolder> {
    private RequestManager imageLoader;
    private List<UserDataLatLng> users;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(final UserDataLatLng item);
    }

    /**
     * One listener instance serves every row. It only forwards clicks that Views.isNormalClick
     * accepts, and it passes null on when no user with the tagged id is in the list any more.
     */
    private View.OnClickListener itemRawClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            if (Views.isNormalClick(v) && itemClickListener != null) {
                String userId = (String) v.getTag(R.id.item_view_tag);
                itemClickListener.onItemClick(getItemById(userId));
            }
        }
    };

    public OFWNearbyCommentsAdapter(RequestManager imageLoader, OnItemClickListener clickListener) {
        this.imageLoader = imageLoader;
        itemClickListener = clickListener;
        users = new ArrayList<UserDataLatLng>();
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_view_ofw_nearby_comments, parent, false);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        UserDataLatLng user = getItem(position);

        if (user != null) {
            // The avatar also carries the id because setMultiActionsClickListener attaches the
            // listener to the avatar, not to the card.
            holder.itemView.setTag(R.id.item_view_tag, user.getUserId());
            holder.getItemView().avatarImageView.setTag(R.id.item_view_tag, user.getUserId());
            holder.getItemView().bindTo(user, imageLoader);
            holder.getItemView().setMultiActionsClickListener(itemRawClickListener);
        }
    }

    @Override public int getItemCount() {
        return (!Lists.isEmpty(users)) ? users.size() : 0;
    }

    public UserDataLatLng getItem(int position) {
        // Out-of-range positions give null instead of throwing, for example position 5 in a list
        // of 5; onBindViewHolder then leaves that row unbound.
        return (position > -1 && position < getItemCount()) ? users.get(position) : null;
    }

    /**
     * This is a linear scan in list order, so with duplicate ids the first match wins.
     */
    public UserDataLatLng getItemById(String userId) {
       if(!Lists.isEmpty(users)) {
           for (UserDataLatLng loc : users) {
               if(Strings.areEqual(loc.getUserId(), userId)) {
                   return loc;
               }
           }
       }
        return null;
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list are
     * not seen. A null argument throws at addAll after the list has already been cleared.
     */
    public void setUsers(List<UserDataLatLng> users) {
        this.users.clear();
        this.users.addAll(users);
        this.notifyDataSetChanged();
    }

    public void addUsers(List<UserDataLatLng> users) {
        if (!Lists.isEmpty(users)) {
            // The start index is taken before appending: with 3 rows and 2 new users, the insert
            // is reported at position 3 with a count of 2.
            int positionStart = getItemCount();
            this.users.addAll(users);
            notifyItemRangeInserted(positionStart, users.size());
        }
    }

    /**
     * getItemView casts the row root, so the inflated layout's root must be an
     * OFWNearbyCommentsItemView or binding fails with ClassCastException.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (RoundedImageView) itemView.findViewById(R.id.user_avatar_imageview);
        }

        public OFWNearbyCommentsItemView getItemView() {
            return (OFWNearbyCommentsItemView) itemView;
        }

        public RoundedImageView getImageView() {
            return imageView;
        }
    }
}
