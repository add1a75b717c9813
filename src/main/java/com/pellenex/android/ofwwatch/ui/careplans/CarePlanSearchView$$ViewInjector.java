/*
 * Finds the search field, result list, empty text and load-more progress by id, throwing when any
 * is missing, and stores them on the target; reset nulls all four.
 */
package com.pellenex.android.ofwwatch.ui.careplans;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

/**
 * Assigns the layout's child views to the view's fields.
 */
public class CarePlanSearchView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CarePlanSearchView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_edittext, "field 'searchEditText'");
    target.searchEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.results_listview, "field 'resultsListView'");
    target.resultsListView = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.empty_textview, "field 'emptyTextView'");
    target.emptyTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.load_more_progress, "field 'loadMoreProgress'");
    // loadMoreProgress is a plain View, so only its visibility is used.
    target.loadMoreProgress = (View) view;
  }

  public static void reset(CarePlanSearchView target) {
    // reset clears the same four fields that inject set.
    target.searchEditText = null;
    target.resultsListView = null;
    target.emptyTextView = null;
    target.loadMoreProgress = null;
  }
}
