/*
 * Looks up, by id, each of the ten child views that ActivitiesItemView uses and stores each one in
 * the matching field; reset clears them again. inject searches whatever source the given Finder is
 * handed. findRequiredView is given a field name to report if an id is absent. Each cast must
 * agree with the field type and the view in the layout, or inject fails with ClassCastException.
 */
package com.pellenex.android.ofwwatch.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;

public class ActivitiesItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.activity.ActivitiesItemView target, Object source) {
    // One local is reused for every lookup; each result is cast and stored before the next lookup.
    View view;
    view = finder.findRequiredView(source, R.id.image_view, "field 'userImageView'");
    target.userImageView = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.name_textview, "field 'userName'");
    target.userName = (TextView) view;
    view = finder.findRequiredView(source, R.id.group_name_textview, "field 'groupNameTextView'");
    target.groupNameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.date_textview, "field 'dateTextView'");
    target.dateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.content_textview, "field 'contentTextView'");
    target.contentTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.read_more, "field 'readMoreTextView'");
    target.readMoreTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.attachment_holder, "field 'attachmentHolder'");
    target.attachmentHolder = (ViewAnimator) view;
    view = finder.findRequiredView(source, R.id.attachment_imageview, "field 'attachmentImageview'");
    target.attachmentImageview = (ImageView) view;
    view = finder.findRequiredView(source, R.id.comments_count_textview, "field 'commentCount'");
    target.commentCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_button, "field 'commentButton'");
    target.commentButton = (MaterialRippleLayout) view;
  }

  /**
   * Nulls every injected field. Any later use of these fields in ActivitiesItemView throws
   * NullPointerException until inject runs again.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.activity.ActivitiesItemView target) {
    target.userImageView = null;
    target.userName = null;
    target.groupNameTextView = null;
    target.dateTextView = null;
    target.contentTextView = null;
    target.readMoreTextView = null;
    target.attachmentHolder = null;
    target.attachmentImageview = null;
    target.commentCount = null;
    target.commentButton = null;
  }
}
