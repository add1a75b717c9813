/*
 * Binds the times list view onto a TimePreferenceView by id and forwards every item click to its
 * onTimeItemClick with the same parent, row view, position and id.
 */
package com.pellenex.android.ofwwatch.ui.settings.timesettings;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class TimePreferenceView$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.settings.timesettings.TimePreferenceView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.times_listview, "field 'timesListView' and method 'onTimeItemClick'");
    target.timesListView = (android.widget.ListView) view;
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(android.widget.AdapterView<?> p0, android.view.View p1, int p2, long p3) {
          target.onTimeItemClick(p0, p1, p2, p3);
        }
      });
  }

  /**
   * Reset only drops the field reference; the click listener set on the list view stays attached
   * to it.
   */
  public static void reset(TimePreferenceView target) {
    target.timesListView = null;
  }
}
