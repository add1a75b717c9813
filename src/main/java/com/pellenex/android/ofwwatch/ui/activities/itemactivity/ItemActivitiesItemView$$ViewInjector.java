/*
 * Binds the child views of an ItemActivitiesItemView card to that object's fields and connects
 * their clicks to its handler methods. inject looks up each id in source through the ButterKnife
 * finder. It casts the view to the field's declared type and stores it on target. For ids that
 * also name a handler, it sets a click listener that passes the tapped view to that method. reset
 * later nulls every field that inject assigned, but it leaves the listeners attached to the views.
 */
package com.pellenex.android.ofwwatch.ui.activities.itemactivity;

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

/**
 * Holds no state: both members are static and act only on the target they are given.
 */
public class ItemActivitiesItemView$$ViewInjector {
  /**
   * Every lookup is required, so a missing id stops injection at that point and the fields after
   * it stay unset. target is final because the anonymous listeners below capture it.
   */
  public static void inject(ButterKnife.Finder finder, final ItemActivitiesItemView target, Object source) {
    // A single local is reused for every lookup, and each assignment replaces the previous view
    // before the cast.
    View view;
    // The quoted text only describes this binding for the error raised when the id is not found.
    // It has no effect on a lookup that succeeds.
    view = finder.findRequiredView(source, R.id.attachment_holder, "field 'attachmentHolder'");
    // The cast throws ClassCastException if the layout has a different view type under this id.
    target.attachmentHolder = (ViewAnimator) view;
    // This id has both a field and a handler, so the same view is stored first and then given a
    // listener.
    view = finder.findRequiredView(source, R.id.avatar_imageview, "field 'avatarImageView' and method 'onAvatarClick'");
    target.avatarImageView = (RoundedImageView) view;
    // setOnClickListener replaces any listener already on the avatar, so each call to inject
    // leaves exactly one.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // p0 is the view that was clicked, here the avatar itself, and it is passed straight to
          // the handler.
          target.onAvatarClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image_first_comment_avatar, "field 'imageFirstCommentAvatar'");
    target.imageFirstCommentAvatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.name_textview, "field 'nameTextView'");
    target.nameTextView = (ClickableTextView) view;
    view = finder.findRequiredView(source, R.id.name_textview_first_comment, "field 'nameTextViewFirstComment'");
    target.nameTextViewFirstComment = (ClickableTextView) view;
    view = finder.findRequiredView(source, R.id.posted_textview, "field 'postedTextView'");
    target.postedTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.date_textview, "field 'dateTextView'");
    target.dateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.date_textview_comment, "field 'dateTextViewComment'");
    target.dateTextViewComment = (TextView) view;
    // Taps on the content text go to onContentClick, which replaces the shortened text with the
    // full content.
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
    // likes_count and textview_like both lead to handlers that flip the like state through
    // setLikeUnlike.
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
    view = finder.findRequiredView(source, R.id.type_textview, "field 'typeTextView'");
    target.typeTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.value_textview, "field 'valueTextView'");
    target.valueTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_first_comment, "field 'textFirstComment'");
    target.textFirstComment = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_second_comment, "field 'textSecondComment'");
    target.textSecondComment = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_comment_count, "field 'textCommentCount'");
    target.textCommentCount = (TextView) view;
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
    view = finder.findRequiredView(source, R.id.text_item, "field 'textItem'");
    target.textItem = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_like, "field 'textviewLike' and method 'onLikeClick'");
    target.textviewLike = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onLikeClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.textview_like_counter, "field 'textviewLikeCounter'");
    target.textviewLikeCounter = (TextView) view;
    // textview_reply, textview_view_more_comment, action_comment and ripple_comment each lead to a
    // handler that ends in listener.onClickComment.
    view = finder.findRequiredView(source, R.id.textview_reply, "field 'textviewReply' and method 'onCommentClick'");
    target.textviewReply = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onCommentClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.textview_share, "field 'textviewShare' and method 'onShareClick'");
    target.textviewShare = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onShareClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.textview_like_comment, "field 'textviewLikeComment'");
    target.textviewLikeComment = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_share_comment, "field 'textviewShareComment'");
    target.textviewShareComment = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_view_more_comment, "field 'textviewViewMoreComment' and method 'onTextViewMoreCommentClick'");
    target.textviewViewMoreComment = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onTextViewMoreCommentClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.attachment_imageview, "field 'attachmentImageview'");
    target.attachmentImageview = (ImageView) view;
    view = finder.findRequiredView(source, R.id.image_item, "field 'imageItem'");
    target.imageItem = (ImageView) view;
    // Clicks on the card itself go to onClickItem.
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
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // No cast is needed here because the divider field is declared as a plain View.
    target.divider = view;
    view = finder.findRequiredView(source, R.id.chart_holder, "field 'chartHolder'");
    target.chartHolder = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_like_holder, "field 'linearLayoutLikeHolder'");
    target.linearLayoutLikeHolder = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_view_more_comment, "field 'layoutViewMoreComment'");
    target.layoutViewMoreComment = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_bottom_comment, "field 'layoutBottomComment'");
    target.layoutBottomComment = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.progress_card, "field 'progressCard'");
    target.progressCard = (MaterialProgressBar) view;
    // The delete action is stored as a MaterialRippleLayout, so the ripple container itself
    // receives the click.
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
    // The last three ids are bound only for clicks. The target has no fields for them, which is
    // why reset does not list them.
    view = finder.findRequiredView(source, R.id.action_comment, "method 'onCommentActionClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onCommentActionClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view_ripple_like, "method 'onLikeCounterClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onLikeCounterClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ripple_comment, "method 'onLayoutBottomRippleComment'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onLayoutBottomRippleComment(p0);
        }
      });
  }

  /**
   * Nulls each of the 36 fields that inject set. The click listeners are not removed and still
   * hold target.
   */
  public static void reset(ItemActivitiesItemView target) {
    target.attachmentHolder = null;
    target.avatarImageView = null;
    target.imageFirstCommentAvatar = null;
    target.nameTextView = null;
    target.nameTextViewFirstComment = null;
    target.postedTextView = null;
    target.dateTextView = null;
    target.dateTextViewComment = null;
    target.contentTextView = null;
    target.readMoreTextView = null;
    target.likeCount = null;
    target.commentsCount = null;
    target.typeTextView = null;
    target.valueTextView = null;
    target.textFirstComment = null;
    target.textSecondComment = null;
    target.textCommentCount = null;
    target.textCountLikes = null;
    target.textItem = null;
    target.textviewLike = null;
    target.textviewLikeCounter = null;
    target.textviewReply = null;
    target.textviewShare = null;
    target.textviewLikeComment = null;
    target.textviewShareComment = null;
    target.textviewViewMoreComment = null;
    target.attachmentImageview = null;
    target.imageItem = null;
    target.cardItem = null;
    target.divider = null;
    target.chartHolder = null;
    target.linearLayoutLikeHolder = null;
    target.layoutViewMoreComment = null;
    target.layoutBottomComment = null;
    target.progressCard = null;
    target.actionDelete = null;
  }
}
