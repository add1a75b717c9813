/*
 * Binds the check-in dialog's views and click handlers onto a CheckInDialogView. inject looks up
 * each required view by id in source, casts it into the matching field, and gives the four
 * category radios and the Done button listeners that forward to the target's handlers. reset nulls
 * the same seven fields. inject has to run before any handler fires, since those handlers read the
 * fields set here.
 */
package com.pellenex.android.ofwwatch.ui.checkin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class CheckInDialogView$$ViewInjector {

  /**
   * findRequiredView reports the quoted field and method names if an id is absent from source.
   * target is final so the anonymous listeners can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final CheckInDialogView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_work, "field 'radioWork' and method 'OnClickWork'");
    target.radioWork = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.OnClickWork(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.radio_home, "field 'radioHome' and method 'OnClickHome'");
    target.radioHome = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.OnClickHome(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.radio_school, "field 'radioSchool' and method 'OnClickSchool'");
    target.radioSchool = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.OnClickSchool(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.radio_others, "field 'radioOthers' and method 'OnClickOthers'");
    target.radioOthers = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.OnClickOthers(p0);
        }
      });
    // layoutDone and editOthers get no listener; only their fields are filled.
    view = finder.findRequiredView(source, R.id.layout_done, "field 'layoutDone'");
    target.layoutDone = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.edit_others, "field 'editOthers'");
    target.editOthers = (EditText) view;
    view = finder.findRequiredView(source, R.id.button_done, "field 'buttonDone' and method 'OnClickDone'");
    target.buttonDone = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.OnClickDone(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; listeners already set on the views stay attached to them.
   */
  public static void reset(CheckInDialogView target) {
    target.radioWork = null;
    target.radioHome = null;
    target.radioSchool = null;
    target.radioOthers = null;
    target.layoutDone = null;
    target.editOthers = null;
    target.buttonDone = null;
  }
}
