/*
 * Binds the five widget fields of an AssociationView to views found by id in a given source, and
 * clears them again on reset.
 */
package com.pellenex.android.ofwwatch.ui.association;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class AssociationView$$ViewInjector {
  /**
   * Every lookup is required, so a missing id fails with the quoted field name in the message.
   * Each view found is cast to its field's declared type.
   */
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.association.AssociationView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.assoc_recycler, "field 'assoc_recycler'");
    target.assoc_recycler = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.assoc_empty_view, "field 'assoc_empty_view'");
    target.assoc_empty_view = (TextView) view;
    view = finder.findRequiredView(source, R.id.assocLoader, "field 'assocLoader'");
    target.assocLoader = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.load_more, "field 'loadMore'");
    target.loadMore = (ViewAnimator) view;
    view = finder.findRequiredView(source, R.id.no_assoc, "field 'noAssoc'");
    target.noAssoc = (TextView) view;
  }

  /**
   * Nulls every bound field so the view stops holding references to its widgets.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.association.AssociationView target) {
    target.assoc_recycler = null;
    target.assoc_empty_view = null;
    target.assocLoader = null;
    target.loadMore = null;
    target.noAssoc = null;
  }
}
