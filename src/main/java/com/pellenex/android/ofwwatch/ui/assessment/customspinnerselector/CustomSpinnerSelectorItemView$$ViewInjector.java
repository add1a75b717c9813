/*
 * Binds the two annotated fields of the selector item view. inject finds each required view by id
 * in source, casts it to the field's type and assigns it. reset sets both fields back to null.
 */
package com.pellenex.android.ofwwatch.ui.assessment.customspinnerselector;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class CustomSpinnerSelectorItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.assessment.customspinnerselector.CustomSpinnerSelectorItemView target, Object source) {
    View view;
    // The quoted field name only labels the error raised when no view with this id exists.
    view = finder.findRequiredView(source, R.id.label, "field 'labelView'");
    target.labelView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.item, "field 'itemView'");
    target.itemView = (com.pellenex.android.ofwwatch.ui.assessment.customspinnerselector.CustomWheelVerticalView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.assessment.customspinnerselector.CustomSpinnerSelectorItemView target) {
    target.labelView = null;
    target.itemView = null;
  }
}
