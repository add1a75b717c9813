/*
 * Binds an ActivitiesEveryoneView to views found by id in the given source. It stores six views in
 * the view's fields and also routes clicks on the photo and status layouts to the view's
 * onClickPhoto and onClickStatus. findRequiredView fails with an error naming the quoted field
 * when an id is missing, so the layout must hold all six.
 */
package com.pellenex.android.ofwwatch.ui.activities.everyoneactivity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.pellenex.android.ofwwatch.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ActivitiesEveryoneView$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.activities.everyoneactivity.ActivitiesEveryoneView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_group_activity_everyone, "field 'listGroupActivity'");
    target.listGroupActivity = (ListView) view;
    view = finder.findRequiredView(source, R.id.image_empty, "field 'imageEmpty'");
    target.imageEmpty = (ImageView) view;
    // Unlike the Dr. Oz screen, the photo and status layouts are both stored and wired, so the
    // view can reach them after binding.
    view = finder.findRequiredView(source, R.id.layout_photo, "field 'layoutPhoto' and method 'onClickPhoto'");
    target.layoutPhoto = (MaterialRippleLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onClickPhoto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_status, "field 'layoutStatus' and method 'onClickStatus'");
    target.layoutStatus = (MaterialRippleLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onClickStatus(p0);
        }
      });
    // The refresh layout and the page progress bar are bound after the click wiring; the order
    // does not matter, since each lookup is independent.
    view = finder.findRequiredView(source, R.id.refresh_list, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.progress_everyone_activities, "field 'progressEveryoneActivities'");
    target.progressEveryoneActivities = (MaterialProgressBar) view;
  }

  /**
   * All six stored references are nulled, but the listeners set in inject remain on the photo and
   * status views.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.activities.everyoneactivity.ActivitiesEveryoneView target) {
    target.listGroupActivity = null;
    target.imageEmpty = null;
    target.layoutPhoto = null;
    target.layoutStatus = null;
    target.refreshLayout = null;
    target.progressEveryoneActivities = null;
  }
}
