/*
 * Looks up each of the four child views by id on the source with findRequiredView. It casts each
 * one to its field's type and stores it on the target. reset sets the same four fields back to
 * null. The quoted field names appear in the error that findRequiredView raises when an id is
 * missing.
 */
package com.pellenex.android.ofwwatch.ui.careplan.pagemode;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

/**
 * Assigns the layout's child views to the view's fields.
 */
public class BookletCoverView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BookletCoverView target, Object source) {
    View view;
    // findRequiredView throws instead of returning null, so a layout without this id fails at
    // inject time.
    view = finder.findRequiredView(source, R.id.cover_imageview, "field 'coverImageView'");
    target.coverImageView = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.description_textview, "field 'descriptionTextView'");
    target.descriptionTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.table_of_contents_container, "field 'tableOfContentsContainer'");
    // The cast requires the layout's view with this id to be a LinearLayout.
    target.tableOfContentsContainer = (android.widget.LinearLayout) view;
  }

  public static void reset(BookletCoverView target) {
    // The fields are cleared in the same set that inject fills.
    target.coverImageView = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.tableOfContentsContainer = null;
  }
}
