/*
 * Assigns the view with id abouts_listview to DoctorAboutView's aboutsListView, failing if the
 * view is absent; reset sets that field back to null.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class DoctorAboutView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DoctorAboutView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.abouts_listview, "field 'aboutsListView'");
    target.aboutsListView = (ListView) view;
  }

  public static void reset(DoctorAboutView target) {
    target.aboutsListView = null;
  }
}
