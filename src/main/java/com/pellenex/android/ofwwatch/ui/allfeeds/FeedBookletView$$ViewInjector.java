package com.pellenex.android.ofwwatch.ui.allfeeds;

import android.view.View;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.ScreenViewPager;

/**
 * A set of injection methods for finding annotated views in
 * a view target.
 */
public class FeedBookletView$$ViewInjector {
  /**
   * Prepares the specified target for injection, injecting views for each
   * of its annotated fields.
   *
   * @param target The target of the injection.
   * @param source The source of the injection, a view to search for sub-views.
   */
  public static void inject(ButterKnife.Finder finder, FeedBookletView target, Object source) {
    // Both views are required, so a layout missing either id fails inside ButterKnife.inject in
    // onFinishInflate. The error names the field.
    View view;
    view = finder.findRequiredView(source, R.id.booklet_animator, "field 'viewAnimator'");
    target.viewAnimator = (ViewAnimator) view;
    view = finder.findRequiredView(source, R.id.careplan_viewpager, "field 'booklet'");
    target.booklet = (ScreenViewPager) view;
  }

  /**
   * Resets all views that were set in the target.
   */
  public static void reset(FeedBookletView target) {
    // After reset both fields are null, which is why the posted runnable in goToScreen checks
    // booklet before using it.
    target.viewAnimator = null;
    target.booklet = null;
  }
}
