/*
 * Binds each view field of an OfwSosView to the child found by id in the source, and connects the
 * contact field's text changes, both radio buttons and the send button to the view's handler
 * methods. inject must run before any handler or field is used; reset later clears the six field
 * references.
 */
package com.pellenex.android.ofwwatch.ui.ofw911;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * A class that performs view binding between the annotated fields and a specific
 * view structure. This is an internal class not intended for use by application
 * developers. For Butter Knife usage, see {@link butterknife.ButterKnife}.
 */
public class OfwSosView$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final OfwSosView target, Object source) {
    View view;
    // findRequiredView is given a description naming what needs the view, used in the failure it
    // raises when the id is not present under the source.
    view = finder.findRequiredView(source, R.id.et_message, "field 'txtMessage'");
    target.txtMessage = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.et_contact, "field 'txtContact' and method 'onContactTextChange'");
    target.txtContact = (MaterialEditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onContactTextChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.lblSubDesc, "field 'lblSubDesc'");
    target.lblSubDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.lblWarningDesc, "field 'lblWarningDesc'");
    target.lblWarningDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.radio_yes, "field 'rbtnYes' and method 'onRadioClick'");
    target.rbtnYes = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        // Both radio buttons share one handler and the clicked view is not passed on, so
        // onRadioClick must read the field state itself rather than know which button was pressed.
        @Override
        public void onClick(
          View view
        ) {
          target.onRadioClick();
        }
      });
    view = finder.findRequiredView(source, R.id.radio_no, "field 'rbtnNo' and method 'onRadioClick'");
    target.rbtnNo = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view
        ) {
          target.onRadioClick();
        }
      });
    // The send button is looked up only to attach its listener; no field holds it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_send, "method 'onSendClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view
        ) {
          target.onSendClick();
        }
      });
  }

  /**
   * Only the field references are nulled; the listeners attached in inject stay on the views
   * themselves.
   */
  public static void reset(OfwSosView target) {
    target.txtMessage = null;
    target.txtContact = null;
    target.lblSubDesc = null;
    target.lblWarningDesc = null;
    target.rbtnYes = null;
    target.rbtnNo = null;
  }
}
