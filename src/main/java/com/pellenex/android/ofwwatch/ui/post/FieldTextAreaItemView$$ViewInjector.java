/*
 * Looks up the required value text view in the inflated layout and stores it in
 * FieldTextAreaItemView's valueTextView, while reset sets that field back to null.
 */
package com.pellenex.android.ofwwatch.ui.post;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class FieldTextAreaItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.post.FieldTextAreaItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.value_textview, "field 'valueTextView'");
    target.valueTextView = (TextView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.post.FieldTextAreaItemView target) {
    target.valueTextView = null;
  }
}
