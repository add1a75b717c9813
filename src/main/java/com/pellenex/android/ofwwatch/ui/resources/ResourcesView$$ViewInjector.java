/*
 * Binds the three view fields of ResourcesView by id. inject looks up each view under source
 * through the ButterKnife finder, which fails when a required id is missing, then casts the view
 * to the field's type. reset clears the same fields.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;

/**
 * Code for ButterKnife injector to bind Views.
 */
public class ResourcesView$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.resources.ResourcesView target, Object source) {
    View view;
    // The description string names the field in the failure message raised when the id is not
    // found.
    view = finder.findRequiredView(source, R.id.resources_view_animator, "field 'viewAnimator'");
    target.viewAnimator = (ViewAnimator) view;
    view = finder.findRequiredView(source, R.id.resources_listview, "field 'resourceListView'");
    target.resourceListView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.resources_progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBarCircularIndeterminate) view;
  }

  /**
   * Clears the view references so the target no longer holds views after unbinding.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.resources.ResourcesView target) {
    target.viewAnimator = null;
    target.resourceListView = null;
    target.progressBar = null;
  }
}
