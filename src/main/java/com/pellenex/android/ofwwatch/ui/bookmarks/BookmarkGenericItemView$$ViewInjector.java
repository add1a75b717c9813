/*
 * Looks up the generic bookmark card's cover image, bookmark button, type label and title label by
 * id in source and stores them on the target; reset nulls all four.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ButtonIcon;
import com.pellenex.android.ofwwatch.R;

public class BookmarkGenericItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.bookmarks.BookmarkGenericItemView target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent, so the card layout
    // must contain all four ids; each cast also requires the matching widget type.
    view = finder.findRequiredView(source, R.id.cover_imageview, "field 'coverImageView'");
    target.coverImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_bookmark, "field 'bookmarkButton'");
    target.bookmarkButton = (ButtonIcon) view;
    view = finder.findRequiredView(source, R.id.item_type_textview, "field 'itemTypeTextView'");
    target.itemTypeTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_title_textview, "field 'itemTitleTextView'");
    target.itemTitleTextView = (TextView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.bookmarks.BookmarkGenericItemView target) {
    target.coverImageView = null;
    target.bookmarkButton = null;
    target.itemTypeTextView = null;
    target.itemTitleTextView = null;
  }
}
