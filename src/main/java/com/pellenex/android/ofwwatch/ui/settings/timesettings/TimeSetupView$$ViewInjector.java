/*
 * Binds the two time edit texts of TimeSetupView by id and wires their clicks to the view's
 * handler methods; reset() clears the field references.
 */
package com.pellenex.android.ofwwatch.ui.settings.timesettings;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class TimeSetupView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSetupView target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // and the cast that follows fails if the found view is not an EditText.
    view = finder.findRequiredView(source, R.id.best_engage_edittext, "field 'bestEngageEditText' and method 'onBestEngagedEditTextClick'");
    target.bestEngageEditText = (EditText) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onBestEngagedEditTextClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wake_up_edittext, "field 'wakeUpEditText' and method 'onWakeUpEditTextClick'");
    target.wakeUpEditText = (EditText) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onWakeUpEditTextClick(p0);
        }
      });
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.settings.timesettings.TimeSetupView target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.bestEngageEditText = null;
    target.wakeUpEditText = null;
  }
}
