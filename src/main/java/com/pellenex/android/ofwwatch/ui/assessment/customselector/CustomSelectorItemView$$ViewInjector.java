/*
 * Binds a CustomSelectorItemView's checkBox and labelView fields to the child views with ids
 * checkbox and label, looked up in source. Both lookups go through findRequiredView with a text
 * naming the field. reset sets both fields back to null.
 */
package com.pellenex.android.ofwwatch.ui.assessment.customselector;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class CustomSelectorItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.assessment.customselector.CustomSelectorItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = (CustomCheckbox) view;
    view = finder.findRequiredView(source, R.id.label, "field 'labelView'");
    target.labelView = (TextView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.assessment.customselector.CustomSelectorItemView target) {
    target.checkBox = null;
    target.labelView = null;
  }
}
