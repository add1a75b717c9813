/*
 * Defines a Flow screen listing saved directory items, together with the Dagger module and the
 * Mortar presenter for its view. The screen holds a like-listener and a Flow, and its Mortar scope
 * builds a Module that exposes both to the scope's graph. The presenter registers on the event bus
 * when its view loads, reads the saved items through RecipeHelper and pushes them to the view. It
 * reloads them whenever a save-related bus event arrives. Tapping an item opens
 * DirectoryBookletScreen through the presenter's Flow.
 */
package com.pellenex.android.ofwwatch.ui.directory.saved;

import android.app.Application;
import android.os.Bundle;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.bus.AddSavedItem;
import com.pellenex.android.ofwwatch.data.model.bus.UpdateSaveRecipe;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.directory.DirectoryData;
import com.pellenex.android.ofwwatch.data.model.recipes.Recipes;
import com.pellenex.android.ofwwatch.ui.directory.OnlikeDirectoryListener;
import com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryBookletScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;

@Layout(R.layout.saved_view_directory)
public class SavedDirectoryScreen extends TransitionScreen {
    private final OnlikeDirectoryListener onlikeRecipeListener;
    private final Flow flow;

    public SavedDirectoryScreen(final OnlikeDirectoryListener onlikeRecipeListener, final Flow flow) {
        this.onlikeRecipeListener = onlikeRecipeListener;
        this.flow = flow;
    }

    @Override
    public String getMortarScopeName() {
        // Using the class name gives every instance of this screen the same scope name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // Each call builds a new module from the values passed to this screen's constructor.
        return new Module(this.onlikeRecipeListener, this.flow);
    }

    /**
     * addsTo makes this graph an extension of the one built from MainScreen.Module, so bindings
     * not declared here are looked up there.
     */
    @dagger.Module(
            injects = SavedDirectoryView.class,
            addsTo = MainScreen.Module.class,
            library = true
    )
    public static class Module {
        private final OnlikeDirectoryListener onlikeRecipeListener;
        private final Flow flow;

        public Module(final OnlikeDirectoryListener onlikeRecipeListener, final Flow flow) {
            this.onlikeRecipeListener = onlikeRecipeListener;
            this.flow = flow;
        }

        @Provides
        OnlikeDirectoryListener providesOnlikeRecipeListener() {
            return onlikeRecipeListener;
        }

        @Provides
        @Named("SavedRecipesFlow")
        Flow providesFlow() {
            return flow;
        }
    }


    @Singleton
    public static class Presenter extends ViewPresenter<SavedDirectoryView> {
        private final RecipeHelper recipeHelper;
        private final OnlikeDirectoryListener onlikeRecipeListener;
        private final Flow flow;
        private final Application application;
        private TrackingHelper trackingHelper;

        /**
         * Holds the last result of the saved-items query. goToBooklet reads it, so it must be set
         * before an item can be opened.
         */
        private Recipes recipesDb;
        private Gson gson = new Gson();

        @Inject
        public Presenter(final RecipeHelper recipeHelper,
                         final OnlikeDirectoryListener onlikeRecipeListener,
                         @Named("ResourcesScreenFlow") Flow flow, Application application, TrackingHelper trackingHelper) {
            this.recipeHelper = recipeHelper;
            this.onlikeRecipeListener = onlikeRecipeListener;
            this.flow = flow;
            this.application = application;
            this.trackingHelper = trackingHelper;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Registering here and unregistering in dropView limits bus events to the time a view
            // is attached.
            BusProvider.getInstance().register(this);
            getDbRecipes();
            trackingHelper.trackState("SavedRecipes_Screen");
        }

        @Override
        public void dropView(SavedDirectoryView view) {
            // Unregistering comes before super.dropView, so no bus event reaches this presenter
            // after it has let go of the view.
            BusProvider.getInstance().unregister(this);
            super.dropView(view);
        }

        private void getDbRecipes() {
            recipeHelper.getDbJournalCareplanItems(new Observer<Recipes>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(final Throwable e) {
                }

                @Override
                public void onNext(final Recipes recipes) {
                    recipesDb = recipes;
                    // A null or empty item list shows the empty label. The items are handed to the
                    // view in both cases.
                    if(recipes.getItems() == null || recipes.getItems().isEmpty() || recipes.getItems().size() == 0) {
                        getView().showEmpty();
                    } else {
                        getView().hideEmpty();
                    }
                    getView().setItems(recipes);
                }
            });
        }

        public OnlikeDirectoryListener getOnlikeRecipeListener() {
            return this.onlikeRecipeListener;
        }

        public void goToBooklet(int position) {
            // The category passed to the booklet is parsed from the first saved item's JSON data,
            // while position is passed through unchanged.
            DirectoryData recipeData = gson.fromJson(recipesDb.getItems().get(0).getData(), DirectoryData.class);
            flow.goTo(new DirectoryBookletScreen(recipesDb, position, "saved", "", recipeData.getCategory()));
        }

        private void updateItemView(Item item, boolean isLiked, int position) {
            getView().updateItemView(item, isLiked);
        }

        @Subscribe
        public void onUpdateSaveRecipe(UpdateSaveRecipe update) {
            // Each update or add event triggers a full reload from the database instead of a local
            // change.
            getDbRecipes();
        }

        @Subscribe
        public void onAddSaveItem(AddSavedItem update) {
            getDbRecipes();
        }
    }
}
