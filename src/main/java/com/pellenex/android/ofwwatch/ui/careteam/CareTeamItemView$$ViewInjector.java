/*
 * Looks up CareTeamItemView's avatar and name views by id, assigns them to its fields, and clears
 * them again on reset.
 */
package com.pellenex.android.ofwwatch.ui.careteam;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;

public class CareTeamItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CareTeamItemView target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted field
    // name appears in that error.
    view = finder.findRequiredView(source, R.id.avatar_imageview, "field 'avatarImageView'");
    target.avatarImageView = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.name_textview, "field 'nameTextView'");
    target.nameTextView = (TextView) view;
  }

  /**
   * Nulls both fields so the target no longer holds its child views.
   */
  public static void reset(CareTeamItemView target) {
    target.avatarImageView = null;
    target.nameTextView = null;
  }
}
