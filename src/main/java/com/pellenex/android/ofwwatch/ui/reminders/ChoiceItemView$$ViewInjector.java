/*
 * Binds the text view, checkbox and radio button of a ChoiceItemView by id, raising an error that
 * names the field if any id is missing. reset nulls all three fields.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class ChoiceItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.reminders.ChoiceItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview, "field 'textView'");
    target.textView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    // The checkbox is cast to the AppCompat type that the field declares.
    target.checkBox = (android.support.v7.widget.AppCompatCheckBox) view;
    view = finder.findRequiredView(source, R.id.radio_button, "field 'radioButton'");
    target.radioButton = (android.widget.RadioButton) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.reminders.ChoiceItemView target) {
    target.textView = null;
    target.checkBox = null;
    target.radioButton = null;
  }
}
