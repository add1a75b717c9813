/*
 * Binds one of the user's own work-journal entries to a MyFeedScheduledItemView. The activity at
 * the given position is drawn with the user and the Glide request manager. The like, comment and
 * share buttons and the row share one item listener keyed by position. The icon and delete
 * controls get their own listeners, keyed by the activity's item id, and no Facebook share button
 * is wired.
 */
package com.pellenex.android.ofwwatch.ui.feed;

import android.support.annotation.NonNull;
import android.view.View;

import com.bumptech.glide.RequestManager;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.allfeeds.CarePlanActivitiesAdapterDataProvider;
import com.pellenex.android.ofwwatch.ui.myfeeds.MyFeedScheduledItemView;

public class WorkJournalItemViewHolder extends ItemViewHolderBase
{
    private final MyFeedScheduledItemView itemView;
    private final RequestManager imageLoader;
    private final View.OnClickListener iconClickListener;
    private final User user;
    private final View.OnClickListener onItemClickListener;
    private final View.OnClickListener deleteClickListener;

    public WorkJournalItemViewHolder(MyFeedScheduledItemView itemView, View.OnClickListener onItemClickListener,
                                     RequestManager imageLoader,
                                     View.OnClickListener iconClickListener, User user,
                                     View.OnClickListener deleteClickListener)
    {
        super(itemView);
        this.itemView = itemView;
        this.imageLoader = imageLoader;
        this.iconClickListener = iconClickListener;
        this.user = user;
        this.onItemClickListener = onItemClickListener;
        this.deleteClickListener = deleteClickListener;
    }

    /**
     * Empty, so requests to show or hide a Facebook share button are ignored for these rows.
     */
    @Override
    public void setFacebookShareButtonVisibility(boolean isVisible)
    {

    }

    @Override
    public void bind(@NonNull CarePlanActivitiesAdapterDataProvider dataProvider, int position)
    {
        ScheduledActivity activity = dataProvider.getItem(position);

        // The user given at construction is passed on every bind, so every row from this holder is
        // drawn against the same user.
        itemView.bindTo(activity, user, imageLoader);
        itemView.setLikeButtonListener(R.id.item_view_tag, position, onItemClickListener);
        itemView.setCommentButtonListener(R.id.item_view_tag, position, onItemClickListener);
        itemView.setShareButtonListener(R.id.item_view_tag, position, onItemClickListener);
        itemView.setOnClickListener(onItemClickListener);

        // The icon is tagged with the activity's item id, not the position, so its listener
        // receives the id directly.
        itemView.getIconView().setTag(R.id.item_view_tag, activity.getItemId());
        itemView.getIconView().setOnClickListener(iconClickListener);

        // The delete row, its image and the delete view all carry the item id under the same key.
        // Only the delete view gets the listener; the other two just hold the tag.
        itemView.getRLDeleteView().setTag(R.id.item_view_tag, activity.getItemId());
        itemView.getImgDeleteView().setTag(R.id.item_view_tag, activity.getItemId());
        itemView.getDeleteView().setTag(R.id.item_view_tag, activity.getItemId());
        itemView.getDeleteView().setOnClickListener(deleteClickListener);
    }
}
