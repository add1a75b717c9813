/*
 * Binds the four child views of a CarePlanExpirationItemView to its fields by id, and clears them
 * again in reset.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class CarePlanExpirationItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CarePlanExpirationItemView target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source; the description names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.image_background, "field 'imageBackground'");
    target.imageBackground = (ImageView) view;
    view = finder.findRequiredView(source, R.id.expiration_title, "field 'expirationTitleView'");
    target.expirationTitleView = (TextView) view;
    view = finder.findRequiredView(source, R.id.cover_imageview, "field 'coverImageView'");
    target.coverImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_restart, "field 'btnRestart'");
    target.btnRestart = (Button) view;
  }

  /**
   * Nulling the fields drops the target's references to its child views.
   */
  public static void reset(CarePlanExpirationItemView target) {
    target.imageBackground = null;
    target.expirationTitleView = null;
    target.coverImageView = null;
    target.btnRestart = null;
  }
}
