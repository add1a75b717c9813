/*
 * Looks up the pending-invite card's five child views in the given source, casts each into the
 * matching field of the target, and attaches click listeners to the title, photo and description
 * views that call the card's own handler with the clicked view. reset drops the five field
 * references again. Each lookup uses findRequiredView, whose quoted description names the field
 * and handler in the failure raised when the id is absent.
 */
package com.pellenex.android.ofwwatch.ui.dashboard;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class PendingInviteActivityCardView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PendingInviteActivityCardView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sender_container, "field 'senderContainer'");
    target.senderContainer = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.sender_imageview, "field 'senderImageView'");
    target.senderImageView = (com.makeramen.roundedimageview.RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView' and method 'onTitleClick'");
    target.titleTextView = (android.widget.TextView) view;
    // The anonymous listener keeps the final target, so every later tap on the title goes to that
    // card, even after reset has nulled its fields.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onTitleClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.photo_imageview, "field 'coverPhotoView' and method 'onPhotoClick'");
    target.coverPhotoView = (com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onPhotoClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.description_textview, "field 'descriptionTextView' and method 'onDescriptionClick'");
    target.descriptionTextView = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onDescriptionClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners attached in inject stay on the views.
   */
  public static void reset(PendingInviteActivityCardView target) {
    target.senderContainer = null;
    target.senderImageView = null;
    target.titleTextView = null;
    target.coverPhotoView = null;
    target.descriptionTextView = null;
  }
}
