/*
 * Binds GroupMemberDialogView's avatar, name and title children to its fields by id, and reset
 * sets those three fields back to null. findRequiredView fails on a missing id, and each cast
 * fails if the view at that id has a different type.
 */
package com.pellenex.android.ofwwatch.ui.careteam;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;

public class GroupMemberDialogView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.careteam.GroupMemberDialogView target, Object source) {
    View view;
    // The string names the field in the error raised when the id is absent from source.
    view = finder.findRequiredView(source, R.id.avatar_imageview, "field 'avatarImageView'");
    target.avatarImageView = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.name_textview, "field 'nameTextView'");
    target.nameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.careteam.GroupMemberDialogView target) {
    target.avatarImageView = null;
    target.nameTextView = null;
    target.titleTextView = null;
  }
}
