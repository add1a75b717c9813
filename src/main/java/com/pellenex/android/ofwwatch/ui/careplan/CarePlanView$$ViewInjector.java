/*
 * Binds the views and click handlers of CarePlanView from a layout source. inject looks up each id
 * through the finder and casts the result to the field's declared type. It also attaches click
 * listeners that forward to onGetStartedClick and onBtnViewClick. reset nulls the same eight
 * fields so a detached view does not hold its children.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;

public class CarePlanView$$ViewInjector {
  /**
   * The source is whatever the finder searches, typically the view itself; the finder decides how
   * ids are resolved.
   */
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.careplan.CarePlanView target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, so every listed id
    // must exist in the inflated layout; the quoted text only names the field in that failure
    // message.
    view = finder.findRequiredView(source, R.id.viewanimator, "field 'viewAnimator'");
    // The cast throws ClassCastException if the layout declares a different widget type under this
    // id.
    target.viewAnimator = (ViewAnimator) view;
    view = finder.findRequiredView(source, R.id.cover_imageview, "field 'coverImageView'");
    target.coverImageView = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.welcome_header, "field 'welcomeHeaderTextview'");
    target.welcomeHeaderTextview = (TextView) view;
    view = finder.findRequiredView(source, R.id.plan_description, "field 'descriptionTextView'");
    target.descriptionTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_get_started, "field 'getStartedBtn' and method 'onGetStartedClick'");
    target.getStartedBtn = (Button) view;
    // The listener holds the final target, so clicks reach the view that was injected.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onGetStartedClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_view, "field 'viewBtn' and method 'onBtnViewClick'");
    target.viewBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onBtnViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.overlay, "field 'overlay'");
    // Stored as a plain View, so no cast is needed.
    target.overlay = view;
    view = finder.findRequiredView(source, R.id.image_branding, "field 'imageBrandingBackground'");
    target.imageBrandingBackground = (ImageView) view;
  }

  /**
   * Clears exactly the fields inject assigns; listeners already set on the child views are left in
   * place.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.careplan.CarePlanView target) {
    target.viewAnimator = null;
    target.coverImageView = null;
    target.welcomeHeaderTextview = null;
    target.descriptionTextView = null;
    target.getStartedBtn = null;
    target.viewBtn = null;
    target.overlay = null;
    target.imageBrandingBackground = null;
  }
}
