/*
 * Binds CheckInView's eight view fields from source by id and wires two click handlers: the
 * current-location image calls onClickCurrent and the OK layout calls onClickOk. reset clears the
 * same eight fields. Every lookup uses findRequiredView, so a layout missing any of these ids
 * fails at that view.
 */
package com.pellenex.android.ofwwatch.ui.checkin;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;

public class CheckInView$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final CheckInView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_message, "field 'editMessage'");
    target.editMessage = (EditText) view;
    view = finder.findRequiredView(source, R.id.image_pin, "field 'imagePin'");
    target.imagePin = (ImageView) view;
    view = finder.findRequiredView(source, R.id.image_marker, "field 'imageMarker'");
    target.imageMarker = (ImageView) view;
    view = finder.findRequiredView(source, R.id.checkbox_place, "field 'checkBoxPlace'");
    target.checkBoxPlace = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.image_current, "field 'imageCurrent' and method 'onClickCurrent'");
    target.imageCurrent = (RoundedImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClickCurrent(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.card_instruction, "field 'cardInstruction'");
    target.cardInstruction = (CardView) view;
    view = finder.findRequiredView(source, R.id.card_top, "field 'cardTop'");
    target.cardTop = (CardView) view;
    view = finder.findRequiredView(source, R.id.spnr_map_view, "field 'spnrMapView'");
    // The view is cast to MySpinner, so the layout has to declare that class for this id.
    target.spnrMapView = (MySpinner) view;
    // layout_ok is looked up only to attach onClickOk. No field keeps it, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.layout_ok, "method 'onClickOk'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClickOk(p0);
        }
      });
  }

  public static void reset(CheckInView target) {
    target.editMessage = null;
    target.imagePin = null;
    target.imageMarker = null;
    target.checkBoxPlace = null;
    target.imageCurrent = null;
    target.cardInstruction = null;
    target.cardTop = null;
    target.spnrMapView = null;
  }
}
