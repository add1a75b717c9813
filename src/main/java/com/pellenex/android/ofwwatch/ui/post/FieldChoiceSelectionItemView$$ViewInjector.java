/*
 * Looks up the required choices list view in the inflated layout and stores it in
 * FieldChoiceSelectionItemView's choicesListView, while reset sets that field back to null.
 */
package com.pellenex.android.ofwwatch.ui.post;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class FieldChoiceSelectionItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.post.FieldChoiceSelectionItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choices_listview, "field 'choicesListView'");
    target.choicesListView = (ListView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.post.FieldChoiceSelectionItemView target) {
    target.choicesListView = null;
  }
}
