/*
 * Binds SubFaqView's views from an inflated source. Each findRequiredView looks up an id and
 * assigns the cast view to a field, and the list and the button also get listeners that forward
 * item clicks and clicks to the target's methods. reset nulls only the three view fields, so the
 * listeners stay set on the views.
 */
package com.pellenex.android.ofwwatch.ui.resources.faq;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class SubFaqView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SubFaqView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container_faq, "field 'containerFaq'");
    target.containerFaq = (RelativeLayout) view;
    // The description names both the field and the handler, so a missing view reports everything
    // that needed it.
    view = finder.findRequiredView(source, R.id.list_faqs, "field 'lvFaqs' and method 'onListItemCLick'");
    target.lvFaqs = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onListItemCLick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.refresh_list, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
    // The button has no field here; only its click handler is wired.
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

  public static void reset(SubFaqView target) {
    target.containerFaq = null;
    target.lvFaqs = null;
    target.refreshLayout = null;
  }
}
