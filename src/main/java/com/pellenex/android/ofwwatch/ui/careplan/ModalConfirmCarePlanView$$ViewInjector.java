/*
 * Binds the view's widget fields to the views in its inflated layout and wires the two buttons to
 * its click handlers. inject looks up each id through the finder, casts the result to the field's
 * type and assigns it. reset clears those field references again.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.TypingIndicatorView;

public class ModalConfirmCarePlanView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ModalConfirmCarePlanView target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field if the id is absent, so the layout
    // must contain every id listed here.
    view = finder.findRequiredView(source, R.id.box, "field 'box'");
    // This cast throws if the layout uses a different widget type for this id.
    target.box = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.avatar_imageview, "field 'avatarImageView'");
    target.avatarImageView = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.name_textview, "field 'nameTextView'");
    target.nameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.message_textview, "field 'messageTextView'");
    target.messageTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_textview, "field 'itemTextView'");
    target.itemTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.typing_indicator, "field 'typingIndicatorView'");
    target.typingIndicatorView = (TypingIndicatorView) view;
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.buttons_container, "field 'buttonsContainer'");
    target.buttonsContainer = (LinearLayout) view;
    // The buttons get no field; their views serve only to attach listeners that forward the
    // clicked view to the handlers.
    view = finder.findRequiredView(source, R.id.negative_button, "method 'onNegativeButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onNegativeButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.positive_button, "method 'onPositiveButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onPositiveButtonClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners set in inject stay on the buttons.
   */
  public static void reset(ModalConfirmCarePlanView target) {
    target.box = null;
    target.container = null;
    target.avatarImageView = null;
    target.nameTextView = null;
    target.messageTextView = null;
    target.itemTextView = null;
    target.typingIndicatorView = null;
    target.scrollView = null;
    target.buttonsContainer = null;
  }
}
