/*
 * Binds ModalReminderView's widget fields and click handlers from its inflated layout. inject
 * looks up each view id in turn with findRequiredView, casts it to the field's type and stores it
 * on the target. The done, submit, skip and later buttons also get listeners that pass the click
 * to the matching handler on the target. reset clears the same fields once the views are released.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ButtonFlat;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;

public class ModalReminderView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.reminders.ModalReminderView target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so every id here
    // must exist in the view's layout, and each cast must match the widget type declared there.
    view = finder.findRequiredView(source, R.id.avatar_imageview, "field 'avatarImageView'");
    target.avatarImageView = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.name_textview, "field 'nameTextView'");
    target.nameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.message_textview, "field 'messageTextView'");
    target.messageTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.message_container, "field 'messageContainer'");
    target.messageContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.buttons_container, "field 'buttonsContainer'");
    target.buttonsContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.extra_buttons_container, "field 'extraButtonsContainer'");
    target.extraButtonsContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.buttons_viewanimator, "field 'buttonsAnimator'");
    target.buttonsAnimator = (ViewAnimator) view;
    view = finder.findRequiredView(source, R.id.done_button, "field 'doneButton' and method 'onDoneButtonClick'");
    target.doneButton = (ButtonFlat) view;
    // The listener captures the final target and calls onDoneButtonClick with the clicked view, so
    // the handler's own click filtering still applies.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onDoneButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'onSubmitButtonClick'");
    target.submitButton = (ButtonFlat) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onSubmitButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_container, "field 'itemContainer'");
    target.itemContainer = (FrameLayout) view;
    // The skip and later buttons have no field on the target; only their click listeners are
    // installed.
    view = finder.findRequiredView(source, R.id.skip_button, "method 'onSkipButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onSkipButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.later_button, "method 'onLaterButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onLaterButtonClick(p0);
        }
      });
  }

  /**
   * Only the field references are set to null; the listeners installed in inject stay on the
   * button views.
   */
  public static void reset(ModalReminderView target) {
    target.avatarImageView = null;
    target.nameTextView = null;
    target.titleTextView = null;
    target.messageTextView = null;
    target.container = null;
    target.scrollView = null;
    target.messageContainer = null;
    target.buttonsContainer = null;
    target.extraButtonsContainer = null;
    target.buttonsAnimator = null;
    target.doneButton = null;
    target.submitButton = null;
    target.itemContainer = null;
  }
}
