/*
 * Holds one CarePlanActivityItemView in a feed list. On each bind it fills the view with the
 * ScheduledActivity at the given position and wires the view's buttons to the listeners given at
 * construction.
 */
package com.pellenex.android.ofwwatch.ui.feed;

import android.support.annotation.NonNull;
import android.view.View;

import com.bumptech.glide.RequestManager;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.allfeeds.CarePlanActivitiesAdapterDataProvider;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanActivityItemView;

public class CarePlanActivityItemViewHolder extends ItemViewHolderBase {

    private final CarePlanActivityItemView itemView;
    private final RequestManager imageLoader;
    private final View.OnClickListener onItemClickListener;
    private final View.OnClickListener iconClickListener;

    public CarePlanActivityItemViewHolder(
            CarePlanActivityItemView itemView,
            RequestManager imageLoader,
            View.OnClickListener onItemClickListener,
            View.OnClickListener iconClickListener) {
        super(itemView);

        this.itemView = itemView;
        this.imageLoader = imageLoader;
        this.onItemClickListener = onItemClickListener;
        this.iconClickListener = iconClickListener;
    }

    @Override public void bind(@NonNull CarePlanActivitiesAdapterDataProvider dataProvider, int position) {
        // A holder is bound again whenever it is reused, so every listener is set again here for
        // the new position.
        ScheduledActivity activity = dataProvider.getItem(position);
        itemView.bindTo(activity, imageLoader);
        // The four action buttons share onItemClickListener, and each receives the row position
        // together with the R.id.item_view_tag key.
        itemView.setFacebookShareButtonListener(R.id.item_view_tag, position, onItemClickListener);
        itemView.setLikeButtonListener(R.id.item_view_tag, position, onItemClickListener);
        itemView.setCommentButtonListener(R.id.item_view_tag, position, onItemClickListener);
        itemView.setShareButtonListener(R.id.item_view_tag, position, onItemClickListener);
        // The icon is given the activity's item id instead of the position, along with its own
        // listener, so it is keyed by item rather than by row.
        itemView.setIconViewListener(R.id.item_view_tag, activity.getItemId(), iconClickListener);
        // A tap on the row itself goes to the same listener as the action buttons.
        itemView.setOnClickListener(onItemClickListener);
    }
}
