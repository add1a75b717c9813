/*
 * Claims poll rows for the feed adapter and binds them to PollFeedItemView, whose horizontal chart
 * and chart holder are extra click targets. The data provider's isPoll decides which positions
 * belong here. On bind, chart single taps, chart-holder clicks, the four action buttons and the
 * whole row all go to one click listener, with chart taps reported as clicks on the row view. If
 * an OnChartBindListener was given, the chart is made visible and that listener receives the
 * activity and the view so it can fill the chart.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.hannesdorfmann.adapterdelegates.AdapterDelegate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.misc.ChartGestureListenerAdapter;

public class PollFeedAdapterDelegate implements AdapterDelegate<CarePlanActivitiesAdapterDataProvider> {

  private final int viewType;
  private final RequestManager imageLoader;
  private final View.OnClickListener onItemClickListener;

  /**
   * Optional. When it is null, the chart's visibility stays as the layout or an earlier bind left
   * it.
   */
  private final OnChartBindListener onChartBindListener;

  public PollFeedAdapterDelegate(final int viewType, final RequestManager imageLoader,
      final View.OnClickListener onItemClickListener, OnChartBindListener onChartBindListener) {
    this.viewType = viewType;
    this.imageLoader = imageLoader;
    this.onItemClickListener = onItemClickListener;

    this.onChartBindListener = onChartBindListener;
  }

  @Override public int getItemViewType() {
    return viewType;
  }

  @Override
  public boolean isForViewType(@NonNull final CarePlanActivitiesAdapterDataProvider items, final int position) {
    // The poll test is in the data provider; this delegate adds no rule of its own.
    return items.isPoll(items.getItem(position));
  }

  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
    View itemView =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_poll_careplan_activity, parent, false);
    return new ViewHolder(itemView);
  }

  @Override public void onBindViewHolder(@NonNull CarePlanActivitiesAdapterDataProvider items, int position,
      @NonNull final RecyclerView.ViewHolder holder) {
    ScheduledActivity item = items.getItem(position);
    PollFeedItemView  itemView = ((ViewHolder) holder).getItemView();
    itemView.bindTo(items.getItem(position), imageLoader);

    // A chart single tap is forwarded as a click on holder.itemView, so the listener gets the same
    // view as for a row tap. A null listener makes chart taps do nothing.
    itemView.horizontalChart.setOnChartGestureListener(new ChartGestureListenerAdapter() {
      @Override public void onChartSingleTapped(MotionEvent me) {
        if (onItemClickListener != null) onItemClickListener.onClick(holder.itemView);
      }
    });

    itemView.chartHolder.setOnClickListener(onItemClickListener);

    // Each button gets the same listener, with the position passed under the R.id.item_view_tag
    // key.
    itemView.setFacebookShareButtonListener(R.id.item_view_tag, position, onItemClickListener);
    itemView.setLikeButtonListener(R.id.item_view_tag, position, onItemClickListener);
    itemView.setCommentButtonListener(R.id.item_view_tag, position, onItemClickListener);
    itemView.setShareButtonListener(R.id.item_view_tag, position, onItemClickListener);
    holder.itemView.setOnClickListener(onItemClickListener);

    // The chart is shown before the callback runs, so the callback fills a visible view. Without a
    // callback the chart is left as it was.
    if (onChartBindListener != null) {
      ((ViewHolder) holder).getItemView().horizontalChart.setVisibility(View.VISIBLE);
      onChartBindListener.onChartBind(item, ((ViewHolder) holder).getItemView());
    }
  }

  protected static class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(final View itemView) {
      super(itemView);
    }

    public PollFeedItemView getItemView() {
      return (PollFeedItemView) itemView;
    }
  }

  /**
   * Callback that fills a poll row's chart from its activity. It is called on every bind,
   * including when a recycled view is bound again.
   */
  public interface OnChartBindListener {
    void onChartBind(final ScheduledActivity item, PollFeedItemView itemView);
  }
}
