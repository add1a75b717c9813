/*
 * Wires the directory bookmark card's cover image, bookmark button and title text to views looked
 * up by id in source; reset drops those references.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ButtonIcon;
import com.pellenex.android.ofwwatch.R;

public class BookmarkDirectoryItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.bookmarks.BookmarkDirectoryItemView target, Object source) {
    View view;
    // Each lookup is required: a missing id makes findRequiredView fail with the quoted field
    // name, and a view of the wrong type fails the cast.
    view = finder.findRequiredView(source, R.id.cover_imageview, "field 'coverImageView'");
    target.coverImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_bookmark, "field 'bookmarkButton'");
    target.bookmarkButton = (ButtonIcon) view;
    view = finder.findRequiredView(source, R.id.item_agency_textview, "field 'itemTitleTextView'");
    target.itemTitleTextView = (TextView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.bookmarks.BookmarkDirectoryItemView target) {
    target.coverImageView = null;
    target.bookmarkButton = null;
    target.itemTitleTextView = null;
  }
}
