/*
 * Butter Knife binding code for HealthProvidersView: inject looks up the animator, empty
 * placeholder and list by id in source, assigns them to the view's fields and forwards clicks on
 * the empty placeholder to onEmptyViewClick. reset sets the same three fields back to null.
 */
package com.pellenex.android.ofwwatch.ui.healthproviders;

import android.view.View;
import android.widget.ListView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.EmptyPlaceHolderView;

public class HealthProvidersView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HealthProvidersView target, Object source) {
    View view;
    // The quoted description is what Butter Knife puts in its error when a required view is not
    // found in source.
    view = finder.findRequiredView(source, R.id.viewanimator, "field 'viewAnimator'");
    target.viewAnimator = (ViewAnimator) view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView' and method 'onEmptyViewClick'");
    target.emptyView = (EmptyPlaceHolderView) view;
    // The listener holds the final target, so a click after reset still calls onEmptyViewClick on
    // that same view object.
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onEmptyViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.health_providers_listview, "field 'healthProvidersListView'");
    target.healthProvidersListView = (ListView) view;
  }
  public static void reset(HealthProvidersView target) {
    target.viewAnimator = null;
    target.emptyView = null;
    target.healthProvidersListView = null;
  }
}
