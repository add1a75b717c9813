/*
 * Binds PollChoiceItemView's checkbox and radio button fields from its layout. inject requires
 * both ids to be present and otherwise fails with the quoted field description; reset sets both
 * references back to null.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class PollChoiceItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.reminders.PollChoiceItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkbox, "field 'choiceCheckbox'");
    target.choiceCheckbox = (AppCompatCheckBox) view;
    view = finder.findRequiredView(source, R.id.radio_button, "field 'choiceRadioButton'");
    target.choiceRadioButton = (AppCompatRadioButton) view;
  }

  public static void reset(PollChoiceItemView target) {
    target.choiceCheckbox = null;
    target.choiceRadioButton = null;
  }
}
