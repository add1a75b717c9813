/*
 * Binds the views of a MyFeedScheduledItemView layout to the view's fields, and clears them again.
 * inject looks up each id in the given source through the ButterKnife Finder, casts the view to
 * the field's declared type and stores it on the target. It also connects the refresh layout's
 * click to the target's onClickRefresh. reset sets every field that inject fills back to null.
 */
package com.pellenex.android.ofwwatch.ui.myfeeds;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.gc.materialdesign.views.ButtonFloat;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MyFeedScheduledItemView$$ViewInjector {
  /**
   * Each lookup is followed by its cast, so a view of the wrong type in the layout shows up as a
   * ClassCastException at that assignment. The target is final because the anonymous click
   * listener below captures it. MyFeedScheduledItemView triggers this through ButterKnife.inject
   * in onFinishInflate, before any of its bind methods read the fields.
   */
  public static void inject(ButterKnife.Finder finder, final MyFeedScheduledItemView target, Object source) {
    View view;
    // findRequiredView gets a description naming the field it fills; the library uses that text
    // when it reports a required id that is missing from the source.
    view = finder.findRequiredView(source, R.id.time_plan_title, "field 'timePlanTitleTextView'");
    target.timePlanTitleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.cover_imageview, "field 'coverImageView'");
    target.coverImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.activity_action_state, "field 'activityActionStateView'");
    target.activityActionStateView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.image_progress, "field 'imageProgress'");
    target.imageProgress = (MaterialProgressBar) view;
    // This one view both fills a field and carries a click handler, which is why its description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh' and method 'onClickRefresh'");
    target.layoutRefresh = (RelativeLayout) view;
    // Clicks on the refresh layout are forwarded, with the clicked view, to onClickRefresh, which
    // may reload the cover image.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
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
    // The description view is looked up as optional, so a layout without description_textview
    // leaves this field null instead of failing the whole inject.
    view = finder.findOptionalView(source, R.id.description_textview);
    target.descriptionTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_delete_post, "field 'btnDeletePost'");
    target.btnDeletePost = (MaterialRippleLayout) view;
    view = finder.findRequiredView(source, R.id.rl_delete, "field 'btnRLDeletePost'");
    target.btnRLDeletePost = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.delete_imageView, "field 'btnImgViewDeletePost'");
    target.btnImgViewDeletePost = (ImageView) view;
  }

  /**
   * Nulls each field that inject sets, including the optional description view, so the target
   * stops holding references to the layout's views. The click listener that inject put on the
   * refresh layout is not removed here.
   */
  public static void reset(MyFeedScheduledItemView target) {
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
    target.descriptionTextView = null;
    target.btnDeletePost = null;
    target.btnRLDeletePost = null;
    target.btnImgViewDeletePost = null;
  }
}
