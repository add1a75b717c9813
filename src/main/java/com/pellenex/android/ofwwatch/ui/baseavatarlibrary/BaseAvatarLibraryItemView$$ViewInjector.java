/*
 * Binds the avatar item view's image and title fields to the views with matching ids inside
 * source, and clears them again on reset.
 */
package com.pellenex.android.ofwwatch.ui.baseavatarlibrary;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;

public class BaseAvatarLibraryItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.baseavatarlibrary.BaseAvatarLibraryItemView target, Object source) {
    View view;
    // findRequiredView fails, naming the field in its message, if source has no view with this id;
    // the cast fails if the view is of another type.
    view = finder.findRequiredView(source, R.id.avatar_imageview, "field 'avatarImageView'");
    target.avatarImageView = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.baseavatarlibrary.BaseAvatarLibraryItemView target) {
    target.avatarImageView = null;
    target.titleTextView = null;
  }
}
