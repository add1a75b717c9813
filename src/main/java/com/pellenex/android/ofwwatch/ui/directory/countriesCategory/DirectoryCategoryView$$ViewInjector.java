/*
 * Butter Knife binding for DirectoryCategoryView. inject looks up the search field, list, refresh
 * layout and progress bar by id in source and stores them on the target. It also wires two
 * listeners that route events to the target's own methods. reset nulls the four fields.
 */
package com.pellenex.android.ofwwatch.ui.directory.countriesCategory;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;

public class DirectoryCategoryView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch' and method 'onSearch'");
    target.editSearch = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p1) {
      }

      @Override
      public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
      }

      @Override
      public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
        target.onSearch(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.list_recipes, "field 'listRecipes' and method 'onListItemCLick'");
    target.listRecipes = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p1, View p2, int p3, long p4) {
          target.onListItemCLick(p1, p2, p3, p4);
        }
      });
    view = finder.findRequiredView(source, R.id.refresh_list, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBarCircularIndeterminate) view;
  }

  /**
   * Only the fields are cleared, so the text watcher and the click listener stay attached to their
   * views.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryView target) {
    target.editSearch = null;
    target.listRecipes = null;
    target.refreshLayout = null;
    target.progressBar = null;
  }
}
