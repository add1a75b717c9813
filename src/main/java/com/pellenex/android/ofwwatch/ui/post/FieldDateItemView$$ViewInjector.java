/*
 * Looks up the required date edit text in the inflated layout and stores it in FieldDateItemView's
 * dateEditText, while reset sets that field back to null.
 */
package com.pellenex.android.ofwwatch.ui.post;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class FieldDateItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.post.FieldDateItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date_edittext, "field 'dateEditText'");
    target.dateEditText = (MaterialEditText) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.post.FieldDateItemView target) {
    target.dateEditText = null;
  }
}
