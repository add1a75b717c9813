/*
 * Adapter delegate for care plan expiration rows: it claims any position whose activity has the
 * CARE_PLAN_EXPIRATION data type and reports the view type given at construction. For those rows
 * it inflates the expiration layout and hands the activity and the shared click listener to the
 * item view.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates.AdapterDelegate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanExpirationItemView;

public class CarePlanRestartAdapterDelegate
    implements AdapterDelegate<CarePlanActivitiesAdapterDataProvider> {

  private final int viewType;
  private final View.OnClickListener onItemClickListener;

  public CarePlanRestartAdapterDelegate(int viewType, View.OnClickListener onItemClickListener) {
    this.viewType = viewType;
    this.onItemClickListener = onItemClickListener;
  }

  @Override
  public int getItemViewType() {
    return viewType;
  }

  @Override
  public boolean isForViewType(@NonNull CarePlanActivitiesAdapterDataProvider items, int position) {
    // Delegates the whole check to the data provider's data type test on that position.
    return items.isCarePlanExpiration(position);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_view_careplan_expiration_activity, parent, false);
    return new ViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(@NonNull CarePlanActivitiesAdapterDataProvider items, int position,
      @NonNull RecyclerView.ViewHolder holder) {
    ScheduledActivity activity = items.getItem(position);
    // The cast holds only because the inflated layout's root is a CarePlanExpirationItemView, as
    // getItemView assumes.
    CarePlanExpirationItemView itemView = ((ViewHolder) holder).getItemView();
    itemView.bindTo(activity, onItemClickListener);
  }

  protected static class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
      super(itemView);
    }

    public CarePlanExpirationItemView getItemView() {
      return (CarePlanExpirationItemView) itemView;
    }
  }
}
