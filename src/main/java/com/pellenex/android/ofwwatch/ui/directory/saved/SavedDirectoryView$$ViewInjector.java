package com.pellenex.android.ofwwatch.ui.directory.saved;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

/**
 * Class that contains the <code>@InjectView</code> field injection code for the specific target
 * {@code SavedDirectoryView}.
 */
public class SavedDirectoryView$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing from the inflated layout, naming the field in
   * its message.
   */
  public static void inject(ButterKnife.Finder finder, final SavedDirectoryView target, Object source) {
    View view;
    
    // Mapping binding for field: 'gridRecipes' to id: 'grid_saved_recipes'
    view = finder.findRequiredView(source, R.id.grid_saved_recipes, "field 'gridRecipes'");
    target.gridRecipes = (RecyclerView) view;
    
    // Mapping binding for field: 'textEmpty' to id: 'text_empty'
    view = finder.findRequiredView(source, R.id.text_empty, "field 'textEmpty'");
    target.textEmpty = (TextView) view;
  }
  
  /**
   * Clears both bindings so the views are no longer referenced by the target.
   */
  public static void reset(SavedDirectoryView target) {
    target.gridRecipes = null;
    target.textEmpty = null;
  }
}
