/*
 * Binds CustomizePostTypeView to its inflated layout through ButterKnife. inject looks up the list
 * view and the back image, stores the list in the target and routes back-image clicks to
 * onBackClick, while reset clears the stored list reference.
 */
package com.pellenex.android.ofwwatch.ui.post;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class CustomizePostTypeView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.post.CustomizePostTypeView target, Object source) {
    View view;
    // The quoted text names the target in the error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.customize_post_types_listview, "field 'customizePostTypesListView'");
    target.customizePostTypesListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.image_back, "method 'onBackClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onBackClick(p0);
        }
      });
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.post.CustomizePostTypeView target) {
    target.customizePostTypesListView = null;
  }
}
