/*
 * Defines the saved recipes screen. The screen object carries a recipe like listener and a Flow
 * into its own Mortar scope through Module, and Presenter drives SavedRecipesView. When the view
 * loads, the presenter registers on the event bus, queries stored recipes through RecipeHelper and
 * reports the screen to tracking. Each UpdateSaveRecipe or AddSavedItem event reruns the query, so
 * the grid and the empty message follow the stored data. Dropping the view unregisters the
 * presenter from the bus, and tapping an item moves Flow to the recipe booklet at that position.
 */
package com.pellenex.android.ofwwatch.ui.recipes.saved;

import android.app.Application;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.bus.AddSavedItem;
import com.pellenex.android.ofwwatch.data.model.bus.UpdateSaveRecipe;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.recipes.Recipes;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.recipes.OnlikeRecipeListener;
import com.pellenex.android.ofwwatch.ui.recipes.recipebooklet.RecipeBookletScreen;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;

import timber.log.Timber;

@Layout(R.layout.saved_view_recipes)
public class SavedRecipesScreen extends TransitionScreen {

  private final OnlikeRecipeListener onlikeRecipeListener;
  private final Flow flow;

  public SavedRecipesScreen(OnlikeRecipeListener onlikeRecipeListener, Flow flow) {
    this.onlikeRecipeListener = onlikeRecipeListener;
    this.flow = flow;
  }

  /**
   * Every instance returns the class name, so all saved recipes screens share one scope name.
   */
  @Override public String getMortarScopeName() {
    return getClass().getName();
  }

  @Override public Object getDaggerModule() {
    return new Module(onlikeRecipeListener, flow);
  }

  /**
   * addsTo places this module's graph under the main screen's graph, which is where the
   * presenter's RecipeHelper, Application and TrackingHelper must come from.
   */
  @dagger.Module(addsTo = MainScreen.Module.class, injects = SavedRecipesView.class,
                 library = true)
  public static class Module {

    private final OnlikeRecipeListener onlikeRecipeListener;
    private final Flow flow;

    public Module(OnlikeRecipeListener onlikeRecipeListener, Flow flow) {
      this.onlikeRecipeListener = onlikeRecipeListener;
      this.flow = flow;
    }

    @Provides OnlikeRecipeListener providesOnlikeRecipeListener() {
      return onlikeRecipeListener;
    }

    @Provides @Named("SavedRecipesFlow") Flow providesFlow() {
      return flow;
    }
  }


  @Singleton
  public static class Presenter extends ViewPresenter<SavedRecipesView> {

    private final OnlikeRecipeListener onlikeRecipeListener;
    private final Flow flow;
    private final RecipeHelper recipeHelper;
    private final Application application;
    private TrackingHelper trackingHelper;
    /**
     * Holds the last Recipes emitted by the query. It is null until the first result arrives, and
     * goToBooklet passes it on as it stands.
     */
    private Recipes recipesDb;

    @Inject public Presenter(RecipeHelper recipeHelper, OnlikeRecipeListener onlikeRecipeListener,
        @Named("SavedRecipesFlow") Flow flow, Application application, TrackingHelper trackingHelper) {
      this.recipeHelper = recipeHelper;
      this.onlikeRecipeListener = onlikeRecipeListener;
      this.flow = flow;
      this.application = application;
      this.trackingHelper = trackingHelper;
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);

      // Registered here and unregistered in dropView, so the bus delivers events to this presenter
      // between load and drop.
      BusProvider.getInstance().register(this);
      getDbRecipes();
      trackingHelper.trackState("SavedRecipes_Screen");
    }

    @Override public void dropView(SavedRecipesView savedRecipesView) {
      try {
        // The event bus throws IllegalArgumentException when asked to unregister an object it does
        // not hold. That case is logged, and the view is still dropped.
        BusProvider.getInstance().unregister(this);
      }
      catch (IllegalArgumentException e) {
        Timber.w(e, "Failed to unregister screen from event bus.");
      }
      super.dropView(savedRecipesView);
    }

    private void getDbRecipes() {
      recipeHelper.getDbJournalCareplanItems(new Observer<Recipes>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {

        }

        @Override public void onNext(Recipes recipes) {
          recipesDb = recipes;
          // A null or empty item list shows the empty message. The list is handed to the view in
          // both cases.
          if (recipes.getItems() == null || recipes.getItems().isEmpty()
              || recipes.getItems().size() == 0) {
            getView().showEmpty();
          }
          else {
            getView().hideEmpty();
          }
          getView().setItems(recipes);
        }
      });
    }

    public void goToBooklet(int position) {
      // position indexes into the last loaded recipes, which is the same object last given to the
      // grid adapter through setItems.
      flow.goTo(new RecipeBookletScreen(recipesDb, position));
    }

    private void updateItemView(final Item item, final boolean isSaved, final int position) {
      getView().updateItemView(item, isSaved);
    }

    public OnlikeRecipeListener getOnlikeRecipeListener() {
      return onlikeRecipeListener;
    }


    @Subscribe public void onUpdateSaveRecipe(UpdateSaveRecipe updateSaveRecipe) {
      getDbRecipes();
    }

    @Subscribe public void onAddSaveItem(
        AddSavedItem addSavedItem) {
      getDbRecipes();
    }

  }
}
