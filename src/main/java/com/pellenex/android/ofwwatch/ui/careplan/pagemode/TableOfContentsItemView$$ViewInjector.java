/*
 * Finds each of the four child views by id with findRequiredView, which throws on a missing id,
 * casts it and stores it on the target; reset nulls the same four fields.
 */
package com.pellenex.android.ofwwatch.ui.careplan.pagemode;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

/**
 * Assigns the layout's child views to the view's fields.
 */
public class TableOfContentsItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TableOfContentsItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_imageview, "field 'itemImageView'");
    target.itemImageView = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.item_title_textview, "field 'titleTextView'");
    target.titleTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.item_date_textview, "field 'dateTextView'");
    target.dateTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.item_delete_button, "field 'deleteView'");
    // deleteView is typed as a plain View, so any widget can serve as the delete button in the
    // layout.
    target.deleteView = (View) view;
  }

  public static void reset(TableOfContentsItemView target) {
    // reset clears the fields that inject set.
    target.itemImageView = null;
    target.titleTextView = null;
    target.dateTextView = null;
    target.deleteView = null;
  }
}
