/*
 * Ties a DrOzActivityItemView's six view fields to the children with matching ids in the source,
 * and clears them again. inject looks up and casts each view, while reset sets every field back to
 * null.
 */
package com.pellenex.android.ofwwatch.ui.activities.drOzActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;

public class DrOzActivityItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.activities.drOzActivity.DrOzActivityItemView target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so a
    // layout missing any of these six views cannot be injected.
    view = finder.findRequiredView(source, R.id.avatar_imageview, "field 'avatarImageView'");
    target.avatarImageView = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.name_textview, "field 'nameTextView'");
    target.nameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.posted_textview, "field 'postedTextView'");
    target.postedTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.date_textview, "field 'dateTextView'");
    target.dateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.content_textview, "field 'contentTextView'");
    target.contentTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.attachment_imageview, "field 'attachmentImageview'");
    target.attachmentImageview = (ImageView) view;
  }

  /**
   * After reset the view fields are null, so bindTo would throw until inject has run again.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.activities.drOzActivity.DrOzActivityItemView target) {
    target.avatarImageView = null;
    target.nameTextView = null;
    target.postedTextView = null;
    target.dateTextView = null;
    target.contentTextView = null;
    target.attachmentImageview = null;
  }
}
