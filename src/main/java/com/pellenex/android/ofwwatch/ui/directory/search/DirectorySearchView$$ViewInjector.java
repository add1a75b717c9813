/*
 * Looks up the four child views of the directory search screen by id and stores them in
 * DirectorySearchView's fields. It also routes item clicks on the result list to onListItemCLick.
 * reset sets the same four fields back to null.
 */
package com.pellenex.android.ofwwatch.ui.directory.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class DirectorySearchView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DirectorySearchView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = (AutoCompleteTextView) view;
    // Besides setting the field, the list gets an item click listener that passes parent, row
    // view, position and row id unchanged to the target's onListItemCLick.
    view = finder.findRequiredView(source, R.id.list_recipes, "field 'listRecipes' and method 'onListItemCLick'");
    target.listRecipes = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onListItemCLick(p0, p1, p2, p3);
        }
      });
    // The switch and the spinner are bound only as fields; DirectorySearchView attaches their
    // listeners itself.
    view = finder.findRequiredView(source, R.id.switch_ingredient, "field 'switchIngredient'");
    target.switchIngredient = (Switch) view;
    view = finder.findRequiredView(source, R.id.spnr_directory_type_slug, "field 'spnrDirectoryTypeSlug'");
    target.spnrDirectoryTypeSlug = (Spinner) view;
  }

  public static void reset(DirectorySearchView target) {
    target.editSearch = null;
    target.listRecipes = null;
    target.switchIngredient = null;
    target.spnrDirectoryTypeSlug = null;
  }
}
