/*
 * Binds the five views an ActivityImageViewer needs from their layout ids, and clears them again.
 * inject looks each id up in the source through the finder and casts it to its field's type. reset
 * nulls the same five fields so the target keeps no views after teardown.
 */
package com.pellenex.android.ofwwatch.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.pellenex.android.ofwwatch.R;

public class ActivityImageViewer$$ViewInjector {
  /**
   * Every lookup is required: the quoted field name is the description the finder reports when an
   * id is missing, and a view of another type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final ActivityImageViewer target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close_wrap, "field 'close'");
    target.close = (MaterialRippleLayout) view;
    view = finder.findRequiredView(source, R.id.dialog_imageview, "field 'imageView'");
    target.imageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_caption, "field 'textCaption'");
    target.textCaption = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
    target.textTime = (TextView) view;
  }

  public static void reset(ActivityImageViewer target) {
    target.close = null;
    target.imageView = null;
    target.textName = null;
    target.textCaption = null;
    target.textTime = null;
  }
}
