/*
 * Connects ItemActivitiesView to its layout. inject finds each required view by id, casts it to
 * the field's type and assigns it, then routes clicks on layout_status to onClickStatus. reset
 * clears the view fields again but leaves the click listener in place.
 */
package com.pellenex.android.ofwwatch.ui.activities.itemactivity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.BottomSheetMenuDialog;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ItemActivitiesView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.activities.itemactivity.ItemActivitiesView target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout. The quoted description names
    // the field in that error message.
    view = finder.findRequiredView(source, R.id.list_aggregated_activities, "field 'listAggregatedActivities'");
    target.listAggregatedActivities = ((RecyclerView) (view));
    view = finder.findRequiredView(source, R.id.refresh_list, "field 'refreshList'");
    target.refreshList = ((SwipeRefreshLayout) (view));
    view = finder.findRequiredView(source, R.id.text_empty, "field 'textEmpty'");
    target.textEmpty = ((LinearLayout) (view));
    view = finder.findRequiredView(source, R.id.progress_activities, "field 'progressActivities'");
    target.progressActivities = ((MaterialProgressBar) (view));
    view = finder.findRequiredView(source, R.id.bottom_sheet_menu, "field 'bottomSheetMenu'");
    target.bottomSheetMenu = ((BottomSheetMenuDialog) (view));
    // The layout_status view is looked up only to attach the click listener; it is not stored in
    // any field.
    view = finder.findRequiredView(source, R.id.layout_status, "method 'onClickStatus'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickStatus(p0);
        }
      });
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.activities.itemactivity.ItemActivitiesView target) {
    target.listAggregatedActivities = null;
    target.refreshList = null;
    target.textEmpty = null;
    target.progressActivities = null;
    target.bottomSheetMenu = null;
  }
}
