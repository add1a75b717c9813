/*
 * Binds MainView's widget fields to views found by id and hooks click listeners on five of them,
 * each forwarding the tap to a MainView method. inject runs the lookups in a fixed order and casts
 * each found view to its field's declared type. reset nulls the same twenty fields again, dropping
 * the references to the views.
 */
package com.pellenex.android.ofwwatch.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.github.mmin18.widget.RealtimeBlurView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.BottomSheetDateSelector;
import com.pellenex.android.ofwwatch.ui.misc.BottomSheetMenuDialog;

public class MainView$$ViewInjector {
  /**
   * source is what finder searches; MainView passes itself through ButterKnife.inject(this).
   * findRequiredView throws when an id is missing, and the quoted description names the field in
   * that error. A view of another class fails on the cast that follows.
   */
  public static void inject(final ButterKnife.Finder finder, final MainView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewanimator, "field 'viewAnimator'");
    target.viewAnimator = (ViewAnimator) view;
    view = finder.findRequiredView(source, R.id.dashboard_button, "field 'dashboardButton'");
    target.dashboardButton = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.activities_button, "field 'activitiesButton'");
    target.activitiesButton = (RadioButton) view;
    // The resources_button id fills the field named dietPlanButton; the description text uses the
    // field name, not the id.
    view = finder.findRequiredView(source, R.id.resources_button, "field 'dietPlanButton'");
    target.dietPlanButton = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.more_button, "field 'moreButton'");
    target.moreButton = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.do_button, "field 'doButton' and method 'onDoButtonClick'");
    target.doButton = (RadioButton) view;
    // This listener passes the clicked view on so onDoButtonClick can inspect it. The tab-area
    // listeners below call no-argument methods and ignore p0.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onDoButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.overlay, "field 'backgroundOverlay'");
    target.backgroundOverlay = view;
    view = finder.findRequiredView(source, R.id.tab_container, "field 'tabContainer'");
    target.tabContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.bottom_sheet_menu, "field 'bottomSheetMenu'");
    target.bottomSheetMenu = (BottomSheetMenuDialog) view;
    view = finder.findRequiredView(source, R.id.bottom_sheet_date_selector, "field 'bottomSheetDateSelector'");
    target.bottomSheetDateSelector = (BottomSheetDateSelector) view;
    view = finder.findRequiredView(source, R.id.image_branding, "field 'imageBranding'");
    target.imageBranding = (ImageView) view;
    // Each of the four tab areas gets its own listener that calls its own MainView handler. The
    // anonymous classes capture target, which is why the parameter is final.
    view = finder.findRequiredView(source, R.id.dashboard_layout, "field 'dashboardLayout' and method 'dashboardLayoutClick'");
    target.dashboardLayout = (MaterialRippleLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.dashboardLayoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.feed_layout, "field 'feedLayout' and method 'activitiesLayoutClick'");
    target.feedLayout = (MaterialRippleLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.activitiesLayoutClick();
        }
      });
    // do_layout is bound as a field only; no listener is attached to it.
    view = finder.findRequiredView(source, R.id.do_layout, "field 'doLayout'");
    target.doLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.resources_layout, "field 'resourcesLayout' and method 'libraryLayoutClick'");
    target.resourcesLayout = (MaterialRippleLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.libraryLayoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.more_layout, "field 'moreLayout' and method 'moreLayoutClick'");
    target.moreLayout = (MaterialRippleLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.moreLayoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.image_close, "field 'imageClose'");
    target.imageClose = (ImageView) view;
    view = finder.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
    target.layoutCover = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.layout_close, "field 'layoutClose'");
    target.layoutClose = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_blur, "field 'blurredView'");
    target.blurredView = (RealtimeBlurView) view;
  }

  /**
   * Clears all twenty fields set by inject. The click listeners stay on the views and still
   * reference target for as long as those views exist.
   */
  public static void reset(MainView target) {
    target.viewAnimator = null;
    target.dashboardButton = null;
    target.activitiesButton = null;
    target.dietPlanButton = null;
    target.moreButton = null;
    target.doButton = null;
    target.backgroundOverlay = null;
    target.tabContainer = null;
    target.bottomSheetMenu = null;
    target.bottomSheetDateSelector = null;
    target.imageBranding = null;
    target.dashboardLayout = null;
    target.feedLayout = null;
    target.doLayout = null;
    target.resourcesLayout = null;
    target.moreLayout = null;
    target.imageClose = null;
    target.layoutCover = null;
    target.layoutClose = null;
    target.blurredView = null;
  }
}
