/*
 * Supplies the nearby-people row for the feed adapter. It claims adapter position 3 only, whatever
 * item is stored there. It inflates item_view_activities_nearby_people and wraps it in a holder
 * that casts its root to NearbyPeopleItemView. onBindViewHolder changes nothing, so the row keeps
 * the state set up when it was inflated.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates.AdapterDelegate;
import com.pellenex.android.ofwwatch.R;

public class NearbyPeopleDelegate implements AdapterDelegate<CarePlanActivitiesAdapterDataProvider> {

  private final int viewType;

  public NearbyPeopleDelegate(int viewType) {
    this.viewType = viewType;
  }

  @Override
  public int getItemViewType() {
    return viewType;
  }

  @Override
  public boolean isForViewType(@NonNull CarePlanActivitiesAdapterDataProvider items, int position) {
    // Only the position is checked, never the data: index 3 matches for any item and any list
    // contents, and every other index fails.
    return position == 3;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_activities_nearby_people, parent, false);
    // The holder's getItemView cast depends on the inflated layout's root being a
    // NearbyPeopleItemView.
    return new NearbyPeopleViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull CarePlanActivitiesAdapterDataProvider items, int position, @NonNull RecyclerView.ViewHolder holder) {

  }


  protected static class NearbyPeopleViewHolder extends RecyclerView.ViewHolder {

    public NearbyPeopleViewHolder(View itemView) {
      super(itemView);
    }

    public NearbyPeopleItemView getItemView() {
      return (NearbyPeopleItemView) itemView;
    }
  }
}
