/*
 * Binds OnBoardingView's six view fields to the children of source that carry the given ids, and
 * clears them again. inject looks up each id through finder.findRequiredView, which throws when a
 * view is missing and names the quoted field in its message. Each result is cast to the field's
 * declared type, so a layout using another widget class fails with ClassCastException. reset nulls
 * all six fields so the view no longer holds those children.
 */
package com.pellenex.android.ofwwatch.ui.onboarding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.assessment.AssessmentUserInteractionView;
import com.pellenex.android.ofwwatch.ui.misc.OverscrollView;

public class OnBoardingView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.onboarding.OnBoardingView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = (OverscrollView) view;
    view = finder.findRequiredView(source, R.id.container_layout, "field 'containerLayout'");
    target.containerLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.offset_layout, "field 'offsetLayout'");
    target.offsetLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.user_actions, "field 'userActions'");
    target.userActions = (AssessmentUserInteractionView) view;
    view = finder.findRequiredView(source, R.id.top_overlay, "field 'topOverlay'");
    target.topOverlay = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.image_branding, "field 'imageBranding'");
    target.imageBranding = (ImageView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.onboarding.OnBoardingView target) {
    target.scrollView = null;
    target.containerLayout = null;
    target.offsetLayout = null;
    target.userActions = null;
    target.topOverlay = null;
    target.imageBranding = null;
  }
}
