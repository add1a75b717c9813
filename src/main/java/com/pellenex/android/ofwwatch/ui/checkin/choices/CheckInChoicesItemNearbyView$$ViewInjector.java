/*
 * Binds the place image and place text views of CheckInChoicesItemNearbyView to its fields by id,
 * and clears them.
 */
package com.pellenex.android.ofwwatch.ui.checkin.choices;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class CheckInChoicesItemNearbyView$$ViewInjector {
  /**
   * Each lookup throws through findRequiredView if the id is missing, and the message names the
   * field.
   */
  public static void inject(ButterKnife.Finder finder, final CheckInChoicesItemNearbyView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_place, "field 'imagePlace'");
    target.imagePlace = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.text_place, "field 'textPlace'");
    target.textPlace = (TextView) view;
  }

  /**
   * Drops both view references by setting them to null.
   */
  public static void reset(CheckInChoicesItemNearbyView target) {
    target.imagePlace = null;
    target.textPlace = null;
  }
}
