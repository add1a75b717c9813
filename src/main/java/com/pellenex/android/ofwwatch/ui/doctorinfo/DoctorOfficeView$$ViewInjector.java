/*
 * Binds the views of a DoctorOfficeView layout to its fields by id and routes item clicks on the
 * contacts grid to onDoctorContactItemClick; reset drops the same five references.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class DoctorOfficeView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorOfficeView target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, and each cast fails
    // if the view found has another type.
    view = finder.findRequiredView(source, R.id.contacts_gridview, "field 'contactsGridView' and method 'onDoctorContactItemClick'");
    target.contactsGridView = (GridView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onDoctorContactItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.offices_listview, "field 'officesListView'");
    target.officesListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.empty_message, "field 'emptyMessage'");
    target.emptyMessage = (TextView) view;
    view = finder.findRequiredView(source, R.id.empty_image, "field 'emptyImage'");
    target.emptyImage = (ImageView) view;
  }

  /**
   * Clearing the fields lets the view hierarchy be released while the target object lives on.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorOfficeView target) {
    target.contactsGridView = null;
    target.officesListView = null;
    target.emptyView = null;
    target.emptyMessage = null;
    target.emptyImage = null;
  }
}
