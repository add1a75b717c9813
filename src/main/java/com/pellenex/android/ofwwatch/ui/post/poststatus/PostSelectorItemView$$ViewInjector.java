/*
 * Wires a post selector row's radio button and title text to the row's fields, and sends radio
 * clicks to the row's onClick. findRequiredView fails with the quoted field description when an id
 * is missing from the layout, and reset sets both fields back to null.
 */
package com.pellenex.android.ofwwatch.ui.post.poststatus;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class PostSelectorItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PostSelectorItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_careplan, "field 'radioCareplan' and method 'onClick'");
    target.radioCareplan = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_careplan, "field 'textCareplan'");
    target.textCareplan = (TextView) view;
  }

  public static void reset(PostSelectorItemView target) {
    target.radioCareplan = null;
    target.textCareplan = null;
  }
}
