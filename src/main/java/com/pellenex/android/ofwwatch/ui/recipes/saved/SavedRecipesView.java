/*
 * Shows saved recipes in a two-column grid with an empty-state message, and routes taps to the
 * presenter. The view gets its presenter from its context's Mortar scope at construction. Once
 * inflated, it binds its children and adapter, then hands itself to the presenter. The presenter
 * fills the grid through setItems and toggles the empty message, and detaching from the window
 * hands the view back.
 */
package com.pellenex.android.ofwwatch.ui.recipes.saved;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.recipes.Recipes;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

import rx.Observable;
import rx.Subscriber;

public class SavedRecipesView extends CoreLayout {

  @InjectView(R.id.grid_saved_recipes) RecyclerView gridRecipes;
  @InjectView(R.id.text_empty) TextView textEmpty;

  private GridLayoutManager gridLayoutManager;
  private SavedRecipeAdapter recipeAdapter;
  private SavedRecipeAdapter.OnItemClickListener onItemClickListener =
      new SavedRecipeAdapter.OnItemClickListener() {
        @Override public void onItemClick(View view, int position) {
          presenter.goToBooklet(position);
        }
      };

  @Inject SavedRecipesScreen.Presenter presenter;

  public SavedRecipesView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection happens in the constructor, so presenter is already set when onFinishInflate uses
    // it.
    Mortar.inject(context, this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    // Must run before gridRecipes or textEmpty is touched; both stay null until bound here.
    ButterKnife.inject(this);

    gridLayoutManager = new GridLayoutManager(getContext(), 2);  // 2 columns

    gridRecipes.setHasFixedSize(true);
    gridRecipes.setLayoutManager(gridLayoutManager);

    // The adapter is created before takeView because taking the view loads recipes, and when they
    // arrive the presenter calls setItems on this adapter.
    recipeAdapter = new SavedRecipeAdapter(getContext(), presenter.getOnlikeRecipeListener());
    gridRecipes.setAdapter(recipeAdapter);
    recipeAdapter.setOnItemClickListener(onItemClickListener);

    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // Dropping the view also unregisters the presenter from the event bus.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }


  public void showEmpty() {
    textEmpty.setVisibility(VISIBLE);
  }

  public void hideEmpty() {
    textEmpty.setVisibility(GONE);
  }

  public void setItems(Recipes recipes) {
    recipeAdapter.setItems(recipes);
  }

  public void clearItems() {
    recipeAdapter.clearItems();
  }

  public void updateItemView(final Item item, final boolean isSaved) {

    Observable.create(new Observable.OnSubscribe<Object>() {
      @Override public void call(Subscriber<? super Object> subscriber) {
        List<Item> items = recipeAdapter.getItems();

        // An entry matches when its id equals either the item's id or the item's parent id. A
        // match takes the item's id, then is either marked saved or removed from the list.
        for (int i = 0; i < items.size(); i++) {
          if (items.get(i).getId().equals(item.getId()) || items.get(i).getId()
              .equals(item.getParentId())) {
            items.get(i).setId(item.getId());
            if (isSaved) {
              items.get(i).setIsSaved(isSaved);
            }
            else {
              items.remove(i);
            }
          }
        }

        Recipes updatedRecipes = new Recipes();
        updatedRecipes.setItems(items);

        recipeAdapter.setItems(updatedRecipes);
      }


    });
  }

  public void addItem(Item item) {
    recipeAdapter.addItem(item);
  }
}
