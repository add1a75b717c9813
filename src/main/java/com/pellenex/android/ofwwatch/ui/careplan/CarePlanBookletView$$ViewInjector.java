/*
 * Binds the booklet view by looking up each required child by id in the given source, casting it
 * into the target's fields and attaching click handlers that call back into the target. reset
 * later nulls the four view fields but does not detach those handlers.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.ScreenViewPager;

/**
 * INTERNAL USE ONLY.
 *
 * <p>This is generated code.  Please do not modify.
 */
public class CarePlanBookletView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CarePlanBookletView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.careplan_viewpager, "field 'careplanViewPager'");
    target.careplanViewPager = (ScreenViewPager) view;
    view = finder.findRequiredView(source, R.id.booklet_animator, "field 'bookletAnimator'");
    target.bookletAnimator = (ViewAnimator) view;
    // One lookup serves both the listTable field and the item-click handler, which passes all four
    // arguments straight to onTableItemClick.
    view = finder.findRequiredView(source, R.id.list_table, "field 'listTable' and method 'onTableItemClick'");
    target.listTable = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.onTableItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.table_layout, "field 'tableLayout'");
    target.tableLayout = (RelativeLayout) view;
    // The done button only gets a click listener and no field, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.button_done, "method 'onClickDone'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClickDone(p0);
        }
      });
  }

  public static void reset(CarePlanBookletView target) {
    target.careplanViewPager = null;
    target.bookletAnimator = null;
    target.listTable = null;
    target.tableLayout = null;
  }
}
