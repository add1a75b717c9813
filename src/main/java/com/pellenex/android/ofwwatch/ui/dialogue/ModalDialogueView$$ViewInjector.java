/*
 * Binds a ModalDialogueView's view fields and click handlers to the views inside a source, using
 * Butter Knife's Finder. inject looks up each required id, casts the found view to the field's
 * type and stores it, then hooks the cancel, edit and add buttons to the matching target methods.
 * reset later nulls the eleven view fields so they no longer point at the old views.
 */
package com.pellenex.android.ofwwatch.ui.dialogue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.TypingIndicatorView;

public class ModalDialogueView$$ViewInjector {
  /**
   * Each lookup is required: if an id is absent the Finder fails with the quoted description
   * naming the field or method. A view of another type than its field stops the assignment with a
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final ModalDialogueView target, Object source) {
    View view;
    // Fields are bound in declaration order, so a failed lookup leaves every later field and
    // button listener unset.
    view = finder.findRequiredView(source, R.id.box, "field 'box'");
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
    view = finder.findRequiredView(source, R.id.message_container, "field 'messageContainer'");
    target.messageContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.buttons_container, "field 'buttonsContainer'");
    target.buttonsContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.overlay, "field 'overlay'");
    target.overlay = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.cancel_button, "method 'onCancelButtonClick'");
    // The listener holds the final target and forwards the clicked view, so the handler itself
    // decides whether the click counts.
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View view) {
            target.onCancelButtonClick(
              view
            );
          }
        });
    view = finder.findRequiredView(source, R.id.edit_button, "method 'onEditButtonClick'");
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View view) {
            target.onEditButtonClick(
              view
            );
          }
        });
    view = finder.findRequiredView(source, R.id.add_button, "method 'onAddButtonClick'");
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View view) {
            target.onAddButtonClick(
              view
            );
          }
        });
  }

  /**
   * Only the view fields are cleared; the click listeners set in inject stay on the button views.
   */
  public static void reset(ModalDialogueView target) {
    target.box = null;
    target.container = null;
    target.avatarImageView = null;
    target.nameTextView = null;
    target.messageTextView = null;
    target.itemTextView = null;
    target.typingIndicatorView = null;
    target.scrollView = null;
    target.messageContainer = null;
    target.buttonsContainer = null;
    target.overlay = null;
  }
}
