/*
 * Shows the nearby-people strip as one row of the feed. Unlike the other feed holders, it takes no
 * data from the provider. The user list and the see-all listener are fixed at construction and
 * handed to the NearbyPeopleItemView on every bind.
 */
package com.pellenex.android.ofwwatch.ui.feed;

import android.support.annotation.NonNull;

import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.ui.allfeeds.CarePlanActivitiesAdapterDataProvider;
import com.pellenex.android.ofwwatch.ui.allfeeds.NearbyPeopleItemView;
import com.pellenex.android.ofwwatch.ui.allfeeds.nearbypeople.HorizontalNPAdapter;

import java.util.List;

public class NearbyPeopleItemViewHolder extends ItemViewHolderBase {
    private final List<UserDataLatLng> userDataLatLng;
    private final NearbyPeopleItemView itemView;
    private final HorizontalNPAdapter.OnSeeAllClickListener onSeeAllClickListener;

    public NearbyPeopleItemViewHolder(NearbyPeopleItemView itemView, List<UserDataLatLng> userDataLatLng,
                                      HorizontalNPAdapter.OnSeeAllClickListener onSeeAllClickListener) {
        super(itemView);
        this.itemView = itemView;
        this.userDataLatLng = userDataLatLng;
        this.onSeeAllClickListener = onSeeAllClickListener;
    }

    /**
     * Left empty, so calls to show or hide a Facebook share button have no effect on this row.
     */
    @Override
    public void setFacebookShareButtonVisibility(boolean isVisible) {

    }

    @Override
    public void bind(@NonNull CarePlanActivitiesAdapterDataProvider dataProvider, int position) {

        // The dataProvider and position are ignored. The same list reference from the constructor
        // is set each time, so changes made to that list appear on the next bind.
        itemView.setUserDataLatLng(userDataLatLng);
        itemView.setOnSeeAllClickListener(onSeeAllClickListener);
    }


}
