/*
 * Row holder for poll items. bind binds the poll view and routes single taps on the chart, and
 * clicks on the chart holder, to the row click listener. It shows the chart only when a chart bind
 * listener exists and lets that listener fill it. Then it wires the item buttons and tags the row.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.RequestManager;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.ui.allfeeds.PollFeedItemView;
import com.pellenex.android.ofwwatch.ui.misc.ChartGestureListenerAdapter;

class PollItemViewHolder extends ItemViewHolderBase {

    private final PollFeedItemView itemView;
    private final RequestManager imageLoader;
    private final View.OnClickListener actionRawClickListener;
    private final View.OnClickListener avatarRawClickListener;
    private final View.OnClickListener itemRawClickListener;
    private final BookmarksAdapter.OnChartBindListener onChartBindListener;

    public PollItemViewHolder( PollFeedItemView itemView, RequestManager imageLoader,
                               View.OnClickListener actionRawClickListener,
                               View.OnClickListener avatarRawClickListener,
                               View.OnClickListener itemRawClickListener,
                               BookmarksAdapter.OnChartBindListener onChartBindListener ) {
        super( itemView );
        this.itemView = itemView;
        this.imageLoader = imageLoader;
        this.actionRawClickListener = actionRawClickListener;
        this.avatarRawClickListener = avatarRawClickListener;
        this.itemRawClickListener = itemRawClickListener;
        this.onChartBindListener = onChartBindListener;
    }

    @Override
    public void bind( @NonNull BookmarksAdapterDataProvider dataProvider, int position ) {
        Item item = dataProvider.getItem( position );
        itemView.bindTo( item, imageLoader );

        // A single tap on the chart is forwarded as a click on the whole row view. The tap comes
        // after bind returns, so by then the row already carries the item id tag.
        itemView.getHorizontalChart().setOnChartGestureListener( new ChartGestureListenerAdapter() {

            @Override
            public void onChartSingleTapped( MotionEvent me ) {

                // Null-checked because the holder may be built without a row listener; in that
                // case the chart holder click does nothing either.
                if ( itemRawClickListener != null ) {
                    itemRawClickListener.onClick( itemView );
                }
            }
        } );
        itemView.getChartHolderView().setOnClickListener( itemRawClickListener );

        // Visibility is set in both branches because a reused row may keep the state of an earlier
        // item.
        if ( onChartBindListener != null ) {
            itemView.getHorizontalChart().setVisibility( View.VISIBLE );
            // The listener receives both the item and the whole view, so it can fill the chart.
            onChartBindListener.onChartBind( item, itemView );
        } else {
            itemView.getHorizontalChart().setVisibility( View.GONE );
        }

        setClickListeners( item, actionRawClickListener, avatarRawClickListener );
        itemView.setTag( R.id.item_view_tag, item.getId() );
        itemView.setOnClickListener( itemRawClickListener );
    }
}
