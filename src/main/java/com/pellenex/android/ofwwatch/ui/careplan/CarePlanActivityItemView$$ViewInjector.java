/*
 * Binds the child views of a CarePlanActivityItemView to its fields in the form ButterKnife's
 * generated injectors take, and clears them again. inject looks up each id in source through the
 * finder, casts the view to the field's type and assigns it. reset nulls each field that inject
 * sets, so the two methods must change together whenever a field is added or removed.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ButtonFloat;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * ButterKnife.inject(this) in the view's onFinishInflate finds this class through the target class
 * name plus the $$ViewInjector suffix, so the class name and both static signatures must keep this
 * shape.
 */
public class CarePlanActivityItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CarePlanActivityItemView target, Object source) {
    View view;
    // A required lookup fails when the id is absent from source; the quoted text names the field
    // in that failure message.
    view = finder.findRequiredView(source, R.id.time_plan_title, "field 'timePlanTitleTextView'");
    // The cast is only checked at runtime: if the view at this id has another class, inject throws
    // ClassCastException.
    target.timePlanTitleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.cover_imageview, "field 'coverImageView'");
    target.coverImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.activity_action_state, "field 'activityActionStateView'");
    target.activityActionStateView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.image_progress, "field 'imageProgress'");
    target.imageProgress = (MaterialProgressBar) view;
    // This one view both fills layoutRefresh and carries the @OnClick handler, which is why its
    // description names a field and a method.
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh' and method 'onClickRefresh'");
    target.layoutRefresh = (RelativeLayout) view;
    // The anonymous listener forwards the clicked view to target.onClickRefresh, which is why
    // target is declared final.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClickRefresh(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.care_plan_icon_view, "field 'carePlanIconView'");
    target.carePlanIconView = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.facebook_share_button, "field 'facebookShareButton'");
    target.facebookShareButton = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.like_button, "field 'likeButton'");
    target.likeButton = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.like_icon, "field 'likeImageView'");
    target.likeImageView = (ButtonFloat) view;
    view = finder.findRequiredView(source, R.id.likes_count, "field 'likesCountTextView'");
    target.likesCountTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.activity_count, "field 'activityCount'");
    target.activityCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_button, "field 'commentImageView'");
    target.commentImageView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.comment_icon, "field 'commentIcon'");
    target.commentIcon = (ButtonFloat) view;
    view = finder.findRequiredView(source, R.id.share_button, "field 'shareButton'");
    target.shareButton = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.share_icon, "field 'shareImageView'");
    target.shareImageView = (ButtonFloat) view;
    view = finder.findRequiredView(source, R.id.actions_container, "field 'actionsContainer'");
    target.actionsContainer = (LinearLayout) view;
    // Optional lookup: a layout without the bookmark text leaves txtBookmark null instead of
    // failing.
    view = finder.findOptionalView(source, R.id.bookmark_txt);
    target.txtBookmark = (TextView) view;
    view = finder.findRequiredView(source, R.id.description_textview, "field 'descriptionTextView'");
    target.descriptionTextView = (TextView) view;
    // Also optional; the view's cover sizing checks layoutParentWidth for null before reading its
    // width.
    view = finder.findOptionalView(source, R.id.layout_width_temporary);
    target.layoutParentWidth = (LinearLayout) view;
  }

  /**
   * Drops each view reference that inject assigned; the click listener set on layoutRefresh stays
   * on that view.
   */
  public static void reset(CarePlanActivityItemView target) {
    target.timePlanTitleTextView = null;
    target.titleTextView = null;
    target.coverImageView = null;
    target.activityActionStateView = null;
    target.imageProgress = null;
    target.layoutRefresh = null;
    target.carePlanIconView = null;
    target.facebookShareButton = null;
    target.likeButton = null;
    target.likeImageView = null;
    target.likesCountTextView = null;
    target.activityCount = null;
    target.commentImageView = null;
    target.commentIcon = null;
    target.shareButton = null;
    target.shareImageView = null;
    target.actionsContainer = null;
    target.txtBookmark = null;
    target.descriptionTextView = null;
    target.layoutParentWidth = null;
  }
}
