/*
 * Binds FaqView's layout views to its fields and wires its click handlers: inject looks up each
 * view by id, casts it to the field's type, and attaches listeners that forward list item clicks
 * to onListItemCLick and button clicks to onLandingLoginButtonClick, while reset clears the stored
 * view fields.
 */
package com.pellenex.android.ofwwatch.ui.resources.faq;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;

public class FaqView$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.resources.faq.FaqView target, Object source)
  {
    View view;
    // findRequiredView raises an error naming the quoted field or method when the id is not in the
    // source layout, so a missing view fails at inject time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.container_faq, "field 'containerFaq'");
    target.containerFaq = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.list_faqs, "field 'lvFaqs' and method 'onListItemCLick'");
    target.lvFaqs = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
        new AdapterView.OnItemClickListener()
        {
          @Override public void onItemClick(
              AdapterView<?> p0,
              android.view.View p1,
              int p2,
              long p3
          )
          {
            target.onListItemCLick(p0, p1, p2, p3);
          }
        });
    view = finder.findRequiredView(source, R.id.refresh_list, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBarCircularIndeterminate) view;
    // This button is not stored in a field and only receives a listener, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btnbtnbtn, "method 'onLandingLoginButtonClick'");
    view.setOnClickListener(
        new android.view.View.OnClickListener()
        {
          @Override public void onClick(
              android.view.View p0
          )
          {
            target.onLandingLoginButtonClick(p0);
          }
        });
  }

  /**
   * Only the field references are nulled; the listeners set on the views remain attached to them.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.resources.faq.FaqView target)
  {
    target.containerFaq = null;
    target.lvFaqs = null;
    target.refreshLayout = null;
    target.progressBar = null;
  }
}
