/*
 * Generated by ButterKnife. It binds the FAQ screen's recycler, preloader and swipe-refresh layout
 * to its fields as required views, so a missing id fails injection, and reset sets all three
 * fields back to null.
 */
package com.pellenex.android.ofwwatch.ui.resources._faq;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class _FaqView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final _FaqView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id._recycler_faqs, "field 'recyclerFaq'");
    target.recyclerFaq = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id._faq_preloader, "field 'faqPreloader'");
    target.faqPreloader = (MaterialProgressBar) view;
    view = finder.findRequiredView(source, R.id._faq_refresh, "field 'faqRefresh'");
    target.faqRefresh = (SwipeRefreshLayout) view;
  }

  public static void reset(_FaqView target) {
    target.recyclerFaq = null;
    target.faqPreloader = null;
    target.faqRefresh = null;
  }
}
