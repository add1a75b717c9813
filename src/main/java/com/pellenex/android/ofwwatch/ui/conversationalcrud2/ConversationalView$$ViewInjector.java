/*
 * Binds ConversationalView's six layout views to its fields, using ButterKnife's Finder. inject
 * looks up each id with findRequiredView and casts the result to the field's type. reset sets the
 * same six fields back to null, which lets the view drop its references when it is released. The
 * description string, such as "field 'scrollView'", is only used to word the error that
 * findRequiredView raises when an id is missing from the layout. A layout element of a different
 * type than the field fails at the cast with a ClassCastException.
 */
package com.pellenex.android.ofwwatch.ui.conversationalcrud2;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.assessment.AssessmentUserInteractionView;
import com.pellenex.android.ofwwatch.ui.misc.OverscrollView;

public class ConversationalView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ConversationalView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = (OverscrollView) view;
    view = finder.findRequiredView(source, R.id.container_layout, "field 'containerLayout'");
    target.containerLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.offset_layout, "field 'offsetLayout'");
    target.offsetLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.user_actions, "field 'userActions'");
    target.userActions = (AssessmentUserInteractionView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.image_branding, "field 'imageBranding'");
    target.imageBranding = (ImageView) view;
  }

  public static void reset(ConversationalView target) {
    target.scrollView = null;
    target.containerLayout = null;
    target.offsetLayout = null;
    target.userActions = null;
    target.toolbar = null;
    target.imageBranding = null;
  }
}
