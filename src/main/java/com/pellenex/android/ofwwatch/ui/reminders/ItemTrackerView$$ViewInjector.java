/*
 * Finds instructions_textview and custom_fields_listview in the source through ButterKnife's
 * Finder, casts them and stores them in ItemTrackerView's two fields; reset sets both back to
 * null.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

import me.grantland.widget.AutofitTextView;

public class ItemTrackerView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.reminders.ItemTrackerView target, Object source) {
    View view;
    // Both lookups are required, so a layout lacking either id makes inject fail, with the quoted
    // field name in the error.
    view = finder.findRequiredView(source, R.id.instructions_textview, "field 'instructionsTextView'");
    target.instructionsTextView = (AutofitTextView) view;
    view = finder.findRequiredView(source, R.id.custom_fields_listview, "field 'customFieldsListView'");
    target.customFieldsListView = (ListView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.reminders.ItemTrackerView target) {
    target.instructionsTextView = null;
    target.customFieldsListView = null;
  }
}
