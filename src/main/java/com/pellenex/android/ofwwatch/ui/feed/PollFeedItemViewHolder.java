/*
 * Binds a poll entry of the feed, whose item view carries a horizontal chart. After the activity
 * at the given position is drawn, taps on the chart, on the chart holder, on the share, like and
 * comment buttons and on the row all go to one item click listener. An optional chart-bind
 * callback fills the chart. A separate icon listener is keyed by the activity's item id instead of
 * the position.
 */
package com.pellenex.android.ofwwatch.ui.feed;

import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.RequestManager;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.allfeeds.CarePlanActivitiesAdapterDataProvider;
import com.pellenex.android.ofwwatch.ui.allfeeds.PollFeedItemView;
import com.pellenex.android.ofwwatch.ui.misc.ChartGestureListenerAdapter;

public class PollFeedItemViewHolder extends ItemViewHolderBase
{
    private final PollFeedItemView itemView;
    private final RequestManager imageLoader;
    private final View.OnClickListener onItemClickListener;
    private final OnChartBindListener onChartBindListener;
    private final View.OnClickListener iconClickListener;

    public PollFeedItemViewHolder(PollFeedItemView itemView, RequestManager imageLoader,
                                  View.OnClickListener onItemClickListener,
                                  OnChartBindListener onChartBindListener, View.OnClickListener iconClickListener)
    {
        super(itemView);
        this.itemView = itemView;
        this.imageLoader = imageLoader;
        this.onItemClickListener = onItemClickListener;
        this.onChartBindListener = onChartBindListener;
        this.iconClickListener = iconClickListener;
    }

    @Override
    public void bind(@NonNull CarePlanActivitiesAdapterDataProvider dataProvider, int position)
    {
        // Read once so that the same activity feeds bindTo, the chart callback and the icon tag.
        ScheduledActivity activity = dataProvider.getItem(position);

        itemView.bindTo(activity, imageLoader);
        // A single tap on the chart is forwarded to the item listener as a click on the whole item
        // view, the same view the row click reports. When the listener is null, the tap is
        // dropped.
        itemView.horizontalChart.setOnChartGestureListener(new ChartGestureListenerAdapter() {
            @Override
            public void onChartSingleTapped(MotionEvent me) {
                if (onItemClickListener != null)
                    onItemClickListener.onClick(itemView);
            }
        });
        itemView.chartHolder.setOnClickListener(onItemClickListener);
        itemView.setFacebookShareButtonListener(R.id.item_view_tag, position, onItemClickListener);
        itemView.setLikeButtonListener(R.id.item_view_tag, position, onItemClickListener);
        itemView.setCommentButtonListener(R.id.item_view_tag, position, onItemClickListener);
        itemView.setShareButtonListener(R.id.item_view_tag, position, onItemClickListener);
        itemView.setOnClickListener(onItemClickListener);

        // The chart is made visible and filled only when a callback was supplied. With null, its
        // visibility is not touched here and stays whatever the layout or an earlier bind set.
        if (onChartBindListener != null)
        {
            itemView.horizontalChart.setVisibility(View.VISIBLE);
            onChartBindListener.onChartBind(activity, itemView);
        }

        // The icon is tagged with activity.getItemId() rather than the position, so the icon
        // listener identifies the activity itself.
        itemView.setIconViewListener(R.id.item_view_tag, activity.getItemId(), iconClickListener);
    }

    /**
     * Implemented by the owner to fill a poll's chart. It is called during bind, after the chart
     * is made visible, with the activity and its item view.
     */
    public interface OnChartBindListener
    {
        void onChartBind(ScheduledActivity activity, PollFeedItemView itemView);
    }



}
