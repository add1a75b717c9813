/*
 * Binds the check-in choices layout to CheckInChoicesView. inject looks up seven required views by
 * id in source, casts each one to its field's type and stores it on target. It also makes a click
 * on load_more call target.onLoadMoreClick. reset clears the same seven fields, so the view holds
 * no view references after unbinding.
 */
package com.pellenex.android.ofwwatch.ui.checkin.choices;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;

public class CheckInChoicesView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.checkin.choices.CheckInChoicesView target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and this text names
    // the field and method in that error. The click listener is set on the same view that becomes
    // loadMore.
    view = finder.findRequiredView(source, R.id.load_more, "field 'loadMore' and method 'onLoadMoreClick'");
    target.loadMore = (ViewAnimator) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0) {
          target.onLoadMoreClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.list_checkin, "field 'listCheckIn'");
    target.listCheckIn = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.refresh_list, "field 'refreshList'");
    target.refreshList = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.text_empty, "field 'textEmpty'");
    target.textEmpty = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_place, "field 'editPlace'");
    target.editPlace = (EditText) view;
    view = finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch'");
    target.layoutSearch = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBarCircularIndeterminate) view;
  }

  /**
   * Only the fields are cleared; the click listener stays on the load_more view itself.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.checkin.choices.CheckInChoicesView target) {
    target.loadMore = null;
    target.listCheckIn = null;
    target.refreshList = null;
    target.textEmpty = null;
    target.editPlace = null;
    target.layoutSearch = null;
    target.progressBar = null;
  }
}
