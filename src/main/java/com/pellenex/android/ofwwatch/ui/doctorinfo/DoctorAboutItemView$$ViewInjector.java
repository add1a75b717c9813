/*
 * Wires both TextView fields of a DoctorAboutItemView by looking up title_textview and
 * content_textview in the given source, and sets them back to null in reset.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class DoctorAboutItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorAboutItemView target, Object source) {
    View view;
    // findRequiredView throws when the id is missing and names the field in its message, so both
    // views must exist in the inflated row.
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.content_textview, "field 'contentTextView'");
    target.contentTextView = (TextView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorAboutItemView target) {
    target.titleTextView = null;
    target.contentTextView = null;
  }
}
