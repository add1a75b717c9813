/*
 * Copies five required child views from a source into the matching fields of a
 * ScheduledActivityItemView, and clears those same fields again in reset.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class ScheduledActivityItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.careplan.ScheduledActivityItemView target, Object source) {
    View view;
    // Every lookup uses findRequiredView, so a layout missing one of these ids fails here, naming
    // the quoted field, instead of leaving a null field. Each cast that follows assumes the found
    // view has the expected widget type.
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.image_item, "field 'imageItem'");
    target.imageItem = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text_number, "field 'textMumber'");
    target.textMumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_type_imageview, "field 'itemTypeImageView'");
    target.itemTypeImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.schedule_textview, "field 'scheduleTextView'");
    target.scheduleTextView = (TextView) view;
  }

  /**
   * Nulls each field that inject set, so the target no longer references the released views.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.careplan.ScheduledActivityItemView target) {
    target.titleTextView = null;
    target.imageItem = null;
    target.textMumber = null;
    target.itemTypeImageView = null;
    target.scheduleTextView = null;
  }
}
