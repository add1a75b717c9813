/*
 * Binds the views of RecommendedDirectoryView from its layout and wires the button click, so a
 * missing view id fails at inject time instead of later.
 */
package com.pellenex.android.ofwwatch.ui.directory.recommened;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;

public class RecommendedDirectoryView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RecommendedDirectoryView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_recommended_recipes, "field 'gridRecipes'");
    target.gridRecipes = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.refresh_list, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.txt_no_directory, "field 'txtNoDirectory'");
    target.txtNoDirectory = (TextView) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'loader'");
    target.loader = (ProgressBarCircularIndeterminate) view;
    // The button is looked up only to attach a click listener, so no field keeps it; each click
    // runs the target's onclikbtn.
    view = finder.findRequiredView(source, R.id.btn_btn, "method 'onclikbtn'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onclikbtn();
        }
      });
  }

  /**
   * Clears the four view fields but leaves the button's click listener in place.
   */
  public static void reset(RecommendedDirectoryView target) {
    target.gridRecipes = null;
    target.refreshLayout = null;
    target.txtNoDirectory = null;
    target.loader = null;
  }
}
