/*
 * Binds the eight view fields of CarePlanPropView to views found by resource id in the inflated
 * layout, and clears them again on reset. Each lookup goes through the ButterKnife Finder, which
 * resolves the id in source and throws an exception naming the quoted field if the view is absent.
 * The result is then cast to the field's declared type.
 */
package com.pellenex.android.ofwwatch.ui.careplan.posts;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.ClickableTextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * View injector for com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPropView.
 */
public class CarePlanPropView$$ViewInjector {
  /**
   * Looks up the required views from {@code source} with the given {@link butterknife.ButterKnife.Finder} and assigns them to the fields of the target.
   */
  public static void inject(final ButterKnife.Finder finder, final CarePlanPropView target, Object source) {
    // One local is reused for every lookup; each result is cast right away, so a layout view of
    // another type fails here with a ClassCastException.
    View view;
    // The description string is used only in the error message when the id is not found.
    view = finder.findRequiredView(source, R.id.careplan_image, "field 'careplanImage'");
    target.careplanImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.careplan_name, "field 'txtCareplanName'");
    target.txtCareplanName = (TextView) view;
    view = finder.findRequiredView(source, R.id.careplan_desc, "field 'txtCareplanDesc'");
    target.txtCareplanDesc = (ClickableTextView) view;
    view = finder.findRequiredView(source, R.id.careplan_tab, "field 'careplanTab'");
    target.careplanTab = (SlidingTabLayout) view;
    view = finder.findRequiredView(source, R.id.careplan_viewpager, "field 'careplanViewPager'");
    target.careplanViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.careplan_progress, "field 'careplanProgress'");
    target.careplanProgress = (ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.image_progress, "field 'imageProgress'");
    target.imageProgress = (MaterialProgressBar) view;
  }

  /**
   * Resets all fields of the target previously injected by {@link #inject(ButterKnife.Finder, CarePlanPropView, Object)}.
   */
  public static void reset(CarePlanPropView target) {
    // After reset the fields are null, so any CarePlanPropView code that reads them must wait
    // until inject runs again.
    target.careplanImage = null;
    target.txtCareplanName = null;
    target.txtCareplanDesc = null;
    target.careplanTab = null;
    target.careplanViewPager = null;
    target.bottomLayout = null;
    target.careplanProgress = null;
    target.imageProgress = null;
  }
}
