/*
 * Supplies one list-backed adapter of scheduled activities. It inflates one
 * dr_oz_activity_item_view per row and passes each row's activity, together with the doctor set
 * through setDoctor, to DrOzActivityItemView.bindTo.
 */
package com.pellenex.android.ofwwatch.ui.activities.drOzActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.Doctor;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;

import java.util.ArrayList;
import java.util.List;

public class DrOzActivityAdapter extends BindableAdapter<ScheduledActivity> {
  private Doctor                   doctor;
  private List<ScheduledActivity>  scheduledActivities = new ArrayList<>();


  /**
   * Stores the caller's list reference in place of the empty default, so later changes to that
   * list show in getCount and getItem; a null list makes getCount throw.
   */
  public DrOzActivityAdapter(Context context, List<ScheduledActivity> items) {
    super(context);
    this.scheduledActivities = items;
  }

  @Override
  public int getCount() {
    return scheduledActivities.size();
  }

  @Override
  public ScheduledActivity getItem(int position) {
    return scheduledActivities.get(position);
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View newView(LayoutInflater inflater, int position, ViewGroup container) {
    return inflater.inflate(R.layout.dr_oz_activity_item_view, container, false);
  }

  /**
   * The cast holds only while the layout's root view is a DrOzActivityItemView; otherwise it
   * throws ClassCastException.
   */
  @Override
  public void bindView(ScheduledActivity scheduledActivitity, int position, View view) {
    ((DrOzActivityItemView) view).bindTo(scheduledActivitity, doctor);
  }

  public void setDoctor(Doctor doctor) {
    this.doctor = doctor;
  }
}
