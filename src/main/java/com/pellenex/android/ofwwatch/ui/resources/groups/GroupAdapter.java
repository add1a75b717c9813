/*
 * Adapts a list of CarePlan items for a BindableAdapter. Count and item lookups are answered from
 * one private list that starts empty, so getCount reports zero until that list holds entries.
 */
package com.pellenex.android.ofwwatch.ui.resources.groups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends BindableAdapter<CarePlan>
{
  /**
   * Backing store for getCount and getItem. Because it is an ArrayList, getItem throws
   * IndexOutOfBoundsException for any position outside 0 to size minus one.
   */
  private List<CarePlan> carePlanList = new ArrayList<CarePlan>();

  public GroupAdapter(Context context)
  {
    super(context);
  }

  @Override
  public int getCount()
  {
    return carePlanList.size();
  }

  @Override public CarePlan getItem(int position)
  {
    return carePlanList.get(position);
  }

  @Override public long getItemId(int position)
  {
    return 0;
  }

  @Override
  public View newView(LayoutInflater inflater, int position, ViewGroup container)
  {
    return null;
  }

  @Override public void bindView(CarePlan item, int position, View view)
  {

  }
}
