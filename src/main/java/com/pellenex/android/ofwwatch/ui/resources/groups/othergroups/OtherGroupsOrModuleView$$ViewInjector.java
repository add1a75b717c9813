/*
 * Binds views from the inflated layout to OtherGroupsOrModuleView fields and routes list item
 * clicks to its onCarePlanItemClick method; reset clears the same two fields.
 */
package com.pellenex.android.ofwwatch.ui.resources.groups.othergroups;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class OtherGroupsOrModuleView$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final OtherGroupsOrModuleView target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so both views must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.list_other_groups, "field 'listOthers' and method 'onCarePlanItemClick'");
    target.listOthers = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // All four click arguments pass through unchanged, so the view receives the list's own
          // adapter position.
          target.onCarePlanItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.empty_message_view, "field 'emptyMessageView'");
    target.emptyMessageView = (TextView) view;
  }

  public static void reset(OtherGroupsOrModuleView target) {
    target.listOthers = null;
    target.emptyMessageView = null;
  }
}
