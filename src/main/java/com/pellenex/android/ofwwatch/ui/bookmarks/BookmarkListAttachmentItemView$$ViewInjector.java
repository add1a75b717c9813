/*
 * Binds the attachment bookmark card's five views (cover, bookmark button, type and title labels,
 * attachment icon) to the target by id, and reset sets all five back to null so the target holds
 * no view references.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ButtonIcon;
import com.pellenex.android.ofwwatch.R;

public class BookmarkListAttachmentItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.bookmarks.BookmarkListAttachmentItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover_imageview, "field 'coverImageView'");
    target.coverImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_bookmark, "field 'bookmarkButton'");
    target.bookmarkButton = (ButtonIcon) view;
    view = finder.findRequiredView(source, R.id.item_type_textview, "field 'itemTypeTextView'");
    target.itemTypeTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_title_textview, "field 'itemTitleTextView'");
    target.itemTitleTextView = (TextView) view;
    // As with the other required lookups, a layout without attachment_icon makes this fail with
    // the field name in the message rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.attachment_icon, "field 'attachmentIcon'");
    target.attachmentIcon = (ImageView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.bookmarks.BookmarkListAttachmentItemView target) {
    target.coverImageView = null;
    target.bookmarkButton = null;
    target.itemTypeTextView = null;
    target.itemTitleTextView = null;
    target.attachmentIcon = null;
  }
}
