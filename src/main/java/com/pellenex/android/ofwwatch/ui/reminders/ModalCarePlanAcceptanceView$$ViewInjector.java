/*
 * Binds ModalCarePlanAcceptanceView's three TextView fields and routes its three buttons to the
 * target's click methods. Each lookup goes through findRequiredView with a string describing the
 * field or method. reset clears only the three text fields and leaves the button listeners in
 * place.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

/**
 * Assigns the layout's child views to the view's fields and wires its click handlers.
 */
public class ModalCarePlanAcceptanceView$$ViewInjector {
  /**
   * target is final so the anonymous listeners can reach it. source is what the finder looks the
   * ids up in.
   */
  public static void inject(ButterKnife.Finder finder, final ModalCarePlanAcceptanceView target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails when the id is missing and names this description in
    // its error.
    view = finder.findRequiredView(source, R.id.name_textview, "field 'nameTextView'");
    target.nameTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.message_textview, "field 'messageTextView'");
    target.messageTextView = (android.widget.TextView) view;
    // The view variable is reused; each listener passes the clicked view on, so the target's
    // handler can test it.
    view = finder.findRequiredView(source, R.id.positive_button, "method 'onAcceptClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onAcceptClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.negative_button, "method 'onDeclineClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onDeclineClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.learn_more_button, "method 'onLearnMoreClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onLearnMoreClick(p0);
        }
      });
  }

  /**
   * Only the text fields are nulled; the click listeners set by inject stay on the buttons.
   */
  public static void reset(ModalCarePlanAcceptanceView target) {
    target.nameTextView = null;
    target.titleTextView = null;
    target.messageTextView = null;
  }
}
