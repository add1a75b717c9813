/*
 * Binds the list and the empty-message text view of a MyGroupsOrModuleView from its layout, and
 * sends row clicks on the list to the view's onMyCarePlanItemClick; reset clears both references
 * again.
 */
package com.pellenex.android.ofwwatch.ui.resources.groups.mygroups;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class MyGroupsOrModuleView$$ViewInjector
  {
    public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.resources.groups.mygroups.MyGroupsOrModuleView target, Object source)
    {

      View view;
      // findRequiredView fails when the id is not in the layout, and the quoted text names the
      // field and method in that failure message.
      view = finder.findRequiredView(source, R.id.list_my_groups, "field 'listMyGroups' and method 'onMyCarePlanItemClick'");
      target.listMyGroups = (ListView)view;
      ((AdapterView<?>)view).setOnItemClickListener(
       new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
         AdapterView<?> p0,
         View p1,
         int p2,
         long p3
        ) {
          target.onMyCarePlanItemClick(p0, p1, p2, p3);
        }
       });

      view = finder.findRequiredView(source, R.id.empty_message_view, "field 'emptyMessageView'");
      target.emptyMessageView = (TextView)view;
    }

    /**
     * Only the two view references are nulled; the item click listener set on the list in inject
     * is left in place.
     */
    public static void reset(com.pellenex.android.ofwwatch.ui.resources.groups.mygroups.MyGroupsOrModuleView target)
    {
      target.listMyGroups = null;
      target.emptyMessageView = null;
    }
  }
