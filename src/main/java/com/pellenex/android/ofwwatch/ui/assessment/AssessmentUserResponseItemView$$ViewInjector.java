/*
 * Binds the message view and avatar view of AssessmentUserResponseItemView by resource id, and
 * reset sets both fields back to null. The call comes through ButterKnife.inject in that view's
 * onFinishInflate. A missing id or a mismatched view type makes inject fail.
 */
package com.pellenex.android.ofwwatch.ui.assessment;

import android.view.View;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.TrueWrapWidthTextView;

public class AssessmentUserResponseItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.assessment.AssessmentUserResponseItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message, "field 'messageView'");
    target.messageView = (com.pellenex.android.ofwwatch.ui.misc.TrueWrapWidthTextView) view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarView'");
    target.avatarView = (com.makeramen.roundedimageview.RoundedImageView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.assessment.AssessmentUserResponseItemView target) {
    target.messageView = null;
    target.avatarView = null;
  }
}
