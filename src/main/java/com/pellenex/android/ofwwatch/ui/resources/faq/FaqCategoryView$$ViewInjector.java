/*
 * Binds the FAQ category layout into a FaqCategoryView: each required view is looked up by id in
 * the source, cast to its field type and stored on the target, and the list and button get
 * listeners that forward to the target's handlers. reset clears the stored fields afterwards.
 */
package com.pellenex.android.ofwwatch.ui.resources.faq;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class FaqCategoryView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.resources.faq.FaqCategoryView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container_faq, "field 'containerFaq'");
    target.containerFaq = (android.widget.RelativeLayout) view;
    // The list view is both stored and given an item-click listener, so its lookup description
    // names the field and the method together.
    view = finder.findRequiredView(source, R.id.list_faqs, "field 'lvFaqs' and method 'onListItemCLick'");
    target.lvFaqs = (android.widget.ListView) view;
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          target.onListItemCLick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.refresh_list, "field 'refreshLayout'");
    target.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (com.gc.materialdesign.views.ProgressBarCircularIndeterminate) view;
    // The button is only wired to a click handler and not stored, which is why reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.btnbtnbtn, "method 'onLandingLoginButtonClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onLandingLoginButtonClick(p0);
        }
      });
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.resources.faq.FaqCategoryView target) {
    target.containerFaq = null;
    target.lvFaqs = null;
    target.refreshLayout = null;
    target.progressBar = null;
  }
}
