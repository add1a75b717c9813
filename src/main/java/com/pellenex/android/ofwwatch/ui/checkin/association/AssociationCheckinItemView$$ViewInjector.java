/*
 * Binds the four child views of AssociationCheckinItemView to its fields by id, and clears them
 * again on reset.
 */
package com.pellenex.android.ofwwatch.ui.checkin.association;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class AssociationCheckinItemView$$ViewInjector {
  /**
   * Looks up each id in the given source and casts the result to the field's type.
   * findRequiredView throws when an id is absent, and the quoted field name goes into that error.
   */
  public static void inject(ButterKnife.Finder finder, final AssociationCheckinItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_careplan, "field 'imageCareplan'");
    target.imageCareplan = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text_careplan, "field 'txtCareplan'");
    target.txtCareplan = (TextView) view;
    view = finder.findRequiredView(source, R.id.fAssocLoader, "field 'assocImageLoader'");
    target.assocImageLoader = (ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.radio_select, "field 'radioSelect'");
    target.radioSelect = (RadioButton) view;
  }

  /**
   * Sets every bound field back to null so the target no longer holds references to the views.
   */
  public static void reset(AssociationCheckinItemView target) {
    target.imageCareplan = null;
    target.txtCareplan = null;
    target.assocImageLoader = null;
    target.radioSelect = null;
  }
}
