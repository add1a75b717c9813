/*
 * Receives the user actions from an activity feed row. Each call passes the row's PostActivity (or
 * the author User for avatar taps) together with the row's position in the list.
 */
package com.pellenex.android.ofwwatch.ui.activities;

import android.graphics.Bitmap;

import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;

public interface ActivityListener {

  void onClickLikeCount(PostActivity postActivity, int position);

  void onClickAvatar(User user, int position);

  /**
   * checked carries the new like state of the toggle.
   */
  void onLike(boolean checked, PostActivity postActivity, int position);

  void onClickComment(PostActivity postActivity, Bitmap image, int position);

  void onShare(PostActivity postActivity, int position);

  /**
   * currentUser is the signed-in user the adapter passed to the row, so the handler can decide
   * which menu options to offer.
   */
  void onClickMenu(PostActivity postActivity, int position, User currentUser);

  void onDelete(PostActivity postActivity, int position);

  void onSeeMore(PostActivity postActivity, int position);

  void onSeeAttachment(PostActivity postActivity, int position);

  void onClickAggregate(PostActivity postActivity, int position);

  void onClickItem(PostActivity postActivity, int position);
}
