/*
 * Finds the message text view and avatar image inside a RightChatLogItemView by id, failing if
 * either is absent, and reset clears both fields.
 */
package com.pellenex.android.ofwwatch.ui.chatlog;

import android.view.View;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.TrueWrapWidthTextView;

public class RightChatLogItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, RightChatLogItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = (TrueWrapWidthTextView) view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (RoundedImageView) view;
  }

  /**
   * Clears both fields so the row no longer holds its child views.
   */
  public static void reset(RightChatLogItemView target) {
    target.message = null;
    target.avatar = null;
  }
}
