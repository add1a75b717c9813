/*
 * Binds the four child views that AssessmentTesterItemView needs to its fields by resource id, and
 * clears them again in reset. AssessmentTesterItemView calls ButterKnife.inject from
 * onFinishInflate, which leads here. findRequiredView reports an error when an id is missing from
 * the inflated layout, and each cast fails if the layout uses a different view type for that id.
 */
package com.pellenex.android.ofwwatch.ui.assessment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.TrueWrapWidthTextView;
import com.pellenex.android.ofwwatch.ui.misc.TypingIndicatorView;

public class AssessmentTesterItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.assessment.AssessmentTesterItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (com.makeramen.roundedimageview.RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.message, "field 'messageView'");
    target.messageView = (com.pellenex.android.ofwwatch.ui.misc.TrueWrapWidthTextView) view;
    view = finder.findRequiredView(source, R.id.animation_container, "field 'animationCont'");
    target.animationCont = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.typing_indicator, "field 'typingIndicator'");
    target.typingIndicator = (com.pellenex.android.ofwwatch.ui.misc.TypingIndicatorView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.assessment.AssessmentTesterItemView target) {
    target.avatar = null;
    target.messageView = null;
    target.animationCont = null;
    target.typingIndicator = null;
  }
}
