/*
 * Binds the child views of an ActivitiesTabItemView's layout to its fields and sends their clicks
 * to its handler methods. inject looks up each view by resource id through the ButterKnife Finder,
 * casts it and stores it on the target. For clickable views it also installs an OnClickListener
 * that calls the matching target method. reset nulls the stored fields again. inject must run
 * before any handler or bind method reads a field.
 */
package com.pellenex.android.ofwwatch.ui.activities;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.ClickableTextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ActivitiesTabItemView$$ViewInjector {
  /**
   * Resolves every child in source through finder, casts it to the field's declared type and
   * stores it on target. Ten of the views also get a listener that calls the matching handler on
   * target. If the layout holds a view of a different class under one of these ids, the cast
   * throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final ActivitiesTabItemView target, Object source) {
    // A single local is reused for every lookup, so each lookup must be followed by the assignment
    // and listener that belong to it before the next lookup overwrites it.
    View view;
    // The description string goes into the error that findRequiredView raises when the id is
    // absent from source. It does not change which view is found.
    view = finder.findRequiredView(source, R.id.avatar_imageview, "field 'avatarImageView' and method 'onClickAvatar'");
    target.avatarImageView = (RoundedImageView) view;
    // The anonymous listener captures target, which is why that parameter is final. The handler
    // receives the clicked view as p0.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClickAvatar(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.name_textview, "field 'nameTextView' and method 'onNameClick'");
    target.nameTextView = (ClickableTextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onNameClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.posted_textview, "field 'postedTextView'");
    target.postedTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.date_textview, "field 'dateTextView'");
    target.dateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.content_textview, "field 'contentTextView' and method 'onContentClick'");
    target.contentTextView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onContentClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.read_more, "field 'readMoreTextView'");
    target.readMoreTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.attachment_holder, "field 'attachmentHolder'");
    target.attachmentHolder = (ViewAnimator) view;
    view = finder.findRequiredView(source, R.id.attachment_imageview, "field 'attachmentImageview'");
    target.attachmentImageview = (ImageView) view;
    view = finder.findRequiredView(source, R.id.likes_count, "field 'likeCount' and method 'onClickLike'");
    target.likeCount = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClickLike(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.comments_count, "field 'commentsCount'");
    target.commentsCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.chart_holder, "field 'chartHolder'");
    target.chartHolder = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.type_textview, "field 'typeTextView'");
    target.typeTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.value_textview, "field 'valueTextView'");
    target.valueTextView = (TextView) view;
    // The handler is called by its exact name, with a capital O, so renaming the target method
    // means changing this call too.
    view = finder.findRequiredView(source, R.id.action_delete, "field 'actionDelete' and method 'OnClickDelete'");
    target.actionDelete = (MaterialRippleLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.OnClickDelete(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_first_comment, "field 'textFirstComment'");
    target.textFirstComment = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_second_comment, "field 'textSecondComment'");
    target.textSecondComment = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_comment_count, "field 'textCommentCount' and method 'onCommentCountClick'");
    target.textCommentCount = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onCommentCountClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_count_likes, "field 'textCountLikes' and method 'onCountLikeCLick'");
    target.textCountLikes = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onCountLikeCLick(p0);
        }
      });
    // card_item gets both a field and a listener, so taps on the card body reach onClickItem.
    view = finder.findRequiredView(source, R.id.card_item, "field 'cardItem' and method 'onClickItem'");
    target.cardItem = (CardView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClickItem(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image_item, "field 'imageItem'");
    target.imageItem = (ImageView) view;
    view = finder.findRequiredView(source, R.id.progress_card, "field 'progressCard'");
    target.progressCard = (MaterialProgressBar) view;
    view = finder.findRequiredView(source, R.id.text_item, "field 'textItem'");
    target.textItem = (TextView) view;
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = (View) view;
    view = finder.findRequiredView(source, R.id.below_buttons_layout, "field 'belowButtonLayout'");
    target.belowButtonLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.below_layout, "field 'belowLayout'");
    target.belowLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.activity_count, "field 'commentCount'");
    target.commentCount = (TextView) view;
    // comment_icon and share_icon are bound for clicks only and no field holds them, which is why
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.comment_icon, "method 'onCommentActionClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onCommentActionClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.share_icon, "method 'onShareClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onShareClick(p0);
        }
      });
  }

  /**
   * Nulls the 26 fields set by inject so the target no longer holds its views. The click listeners
   * that inject placed on the views are left in place.
   */
  public static void reset(ActivitiesTabItemView target) {
    target.avatarImageView = null;
    target.nameTextView = null;
    target.postedTextView = null;
    target.dateTextView = null;
    target.contentTextView = null;
    target.readMoreTextView = null;
    target.attachmentHolder = null;
    target.attachmentImageview = null;
    target.likeCount = null;
    target.commentsCount = null;
    target.chartHolder = null;
    target.typeTextView = null;
    target.valueTextView = null;
    target.actionDelete = null;
    target.textFirstComment = null;
    target.textSecondComment = null;
    target.textCommentCount = null;
    target.textCountLikes = null;
    target.cardItem = null;
    target.imageItem = null;
    target.progressCard = null;
    target.textItem = null;
    target.divider = null;
    target.belowButtonLayout = null;
    target.belowLayout = null;
    target.commentCount = null;
  }
}
