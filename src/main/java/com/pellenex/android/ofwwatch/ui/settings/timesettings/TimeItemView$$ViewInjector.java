/*
 * Binds the two text views of a time row onto a TimeItemView by resource id, and clears both
 * fields again on reset.
 */
package com.pellenex.android.ofwwatch.ui.settings.timesettings;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class TimeItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, TimeItemView target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing, so the row layout
    // must contain both text views.
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.value_textview, "field 'valueTextView'");
    target.valueTextView = (TextView) view;
  }

  public static void reset(TimeItemView target) {
    target.titleTextView = null;
    target.valueTextView = null;
  }
}
