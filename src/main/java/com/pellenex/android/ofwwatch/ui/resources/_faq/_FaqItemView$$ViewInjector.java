/*
 * Generated by ButterKnife. It looks up the six child views of an FAQ row card by resource id and
 * assigns them to the card's package-private fields, and reset sets the same fields back to null.
 * The card calls inject from onFinishInflate.
 */
package com.pellenex.android.ofwwatch.ui.resources._faq;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class _FaqItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final _FaqItemView target, Object source) {
    View view;
    // Every lookup is required, so a layout that lacks any of these ids fails injection. The
    // quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id._faq_chevron, "field 'image_faq_chevron'");
    target.image_faq_chevron = (ImageView) view;
    view = finder.findRequiredView(source, R.id._faq_expand, "field 'image_faq_expand'");
    target.image_faq_expand = (ImageView) view;
    view = finder.findRequiredView(source, R.id._faq_name, "field 'txtFaqName'");
    target.txtFaqName = (TextView) view;
    view = finder.findRequiredView(source, R.id._faq_answer, "field 'txtFaqAnswer'");
    target.txtFaqAnswer = (TextView) view;
    view = finder.findRequiredView(source, R.id._layout_primary_data, "field 'layoutPrimaryData'");
    target.layoutPrimaryData = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id._layout_secondary_data, "field 'layoutSecondaryData'");
    target.layoutSecondaryData = (RelativeLayout) view;
  }

  /**
   * Clears every reference that inject set, so the card no longer holds its child views.
   */
  public static void reset(_FaqItemView target) {
    target.image_faq_chevron = null;
    target.image_faq_expand = null;
    target.txtFaqName = null;
    target.txtFaqAnswer = null;
    target.layoutPrimaryData = null;
    target.layoutSecondaryData = null;
  }
}
