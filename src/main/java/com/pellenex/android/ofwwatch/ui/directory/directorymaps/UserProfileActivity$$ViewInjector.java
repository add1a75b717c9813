/*
 * Binds the activity's three view fields to views looked up by resource id in the given source,
 * and clears them again. inject casts each view it finds to the field's type. findRequiredView
 * fails when an id is missing and names the field in its message. reset sets the same three fields
 * back to null.
 */
package com.pellenex.android.ofwwatch.ui.directory.directorymaps;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.CustomToolbar;
import com.pellenex.android.ofwwatch.ui.misc.NestedScrollView;

public class UserProfileActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.directory.directorymaps.UserProfileActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (CustomToolbar)view;
    view = finder.findRequiredView(source, R.id.item_container, "field 'itemContainer'");
    target.itemContainer = (FrameLayout)view;
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = (NestedScrollView)view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.directory.directorymaps.UserProfileActivity target) {
    target.toolbar = null;
    target.itemContainer = null;
    target.scrollView = null;
  }
}
