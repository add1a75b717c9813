/*
 * Connects an ActivityCardView to its layout. inject looks up each child view in source by
 * resource id, casts it into the matching field of the card, and attaches click listeners that
 * pass the clicked view to the card's handler methods. reset undoes only the field assignments by
 * setting them back to null. Both methods touch the card's package-private fields directly, so
 * those field names and handler signatures must stay in step with the card class.
 */
package com.pellenex.android.ofwwatch.ui.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ActivityCardView$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so ButterKnife fails the injection if an id is absent from
   * the layout. The quoted text names the field or method involved and only appears in that
   * failure message. Each anonymous listener captures the final target and forwards its view
   * argument unchanged.
   */
  public static void inject(ButterKnife.Finder finder, final ActivityCardView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView' and method 'onTitleClick'");
    target.titleTextView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onTitleClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionView' and method 'onDescriptionClick'");
    target.descriptionView = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onDescriptionClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.description_textview, "field 'descriptionTextView'");
    target.descriptionTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.air_date_textview, "field 'airDateTextView'");
    target.airDateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.photo_imageview, "field 'photoImageView' and method 'onPhotoClick'");
    target.photoImageView = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onPhotoClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.prescriber_container, "field 'prescriberContainer'");
    target.prescriberContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.prescriber_imageview, "field 'prescriberImageView' and method 'onIconClick'");
    target.prescriberImageView = (RoundedImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onIconClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_action_state, "field 'activityActionStateIndicator'");
    target.activityActionStateIndicator = (ImageView) view;
    view = finder.findRequiredView(source, R.id.image_progress, "field 'imageProgress'");
    target.imageProgress = (MaterialProgressBar) view;
    // This view is looked up only to attach a click listener. No field holds it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.place_holder_imageview, "method 'onPlaceholderImageClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onPlaceholderImageClick(p0);
        }
      });
  }

  /**
   * Only the nine injected fields are nulled here. The click listeners set on the views during
   * inject stay attached to those views.
   */
  public static void reset(ActivityCardView target) {
    target.titleTextView = null;
    target.descriptionView = null;
    target.descriptionTextView = null;
    target.airDateTextView = null;
    target.photoImageView = null;
    target.prescriberContainer = null;
    target.prescriberImageView = null;
    target.activityActionStateIndicator = null;
    target.imageProgress = null;
  }
}
