/*
 * Binds a DrOzActivityView to views found by id in the given source. It stores the list and the
 * swipe-refresh layout in the view's fields and routes clicks on the photo and status layouts to
 * the view's handlers; reset clears only the two stored fields.
 */
package com.pellenex.android.ofwwatch.ui.activities.drOzActivity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class DrOzActivityView$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.activities.drOzActivity.DrOzActivityView target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so the
    // layout must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.list_dr_oz_activity, "field 'drOzActivityList'");
    target.drOzActivityList = (ListView) view;
    view = finder.findRequiredView(source, R.id.refresh_list, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
    // The photo and status layouts get listeners but are not kept in fields, so reset has nothing
    // of theirs to clear.
    view = finder.findRequiredView(source, R.id.layout_photo, "method 'onClickPhoto'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onClickPhoto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_status, "method 'onClickStatus'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onClickStatus(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the photo and status views.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.activities.drOzActivity.DrOzActivityView target) {
    target.drOzActivityList = null;
    target.refreshLayout = null;
  }
}
