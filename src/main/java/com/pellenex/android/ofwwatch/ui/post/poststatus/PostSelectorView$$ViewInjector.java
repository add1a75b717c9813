/*
 * Binds the category list's RecyclerView to the view's field, failing with the quoted field
 * description if the layout lacks that id; reset sets the field back to null.
 */
package com.pellenex.android.ofwwatch.ui.post.poststatus;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class PostSelectorView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PostSelectorView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_category, "field 'listCategory'");
    target.listCategory = (RecyclerView) view;
  }

  public static void reset(PostSelectorView target) {
    target.listCategory = null;
  }
}
