/*
 * Binds MyStuffView's view fields from an inflated hierarchy and clears them again. inject looks
 * up each required view by id, casts it to the field's type and stores it on the target. It then
 * attaches a click listener to the create-group button that calls target.createGroup(). reset
 * nulls the four view fields.
 */
package com.pellenex.android.ofwwatch.ui.mystuff;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.BottomSheetMenuDialog;

public class MyStuffView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyStuffView target, Object source) {
    View view;
    // findRequiredView fails if the id is missing, and the description string names the field or
    // method in that error.
    view = finder.findRequiredView(source, R.id.my_stuff_list_view, "field 'listView'");
    target.listView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.my_stuff_empty_view, "field 'emptyView'");
    target.emptyView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.my_stuff_progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.bottom_sheet_menu, "field 'bottomSheetMenu'");
    target.bottomSheetMenu = (BottomSheetMenuDialog) view;
    view = finder.findRequiredView(source, R.id.btnCreateGroup, "method 'createGroup'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.createGroup();
        }
      }
    );
  }

  public static void reset(MyStuffView target) {
    target.listView = null;
    target.emptyView = null;
    target.progressBar = null;
    target.bottomSheetMenu = null;
  }
}
