/*
 * Shows a list of recommended recipes. The screen passes its like listener and Flow into a Dagger
 * module, and a singleton Presenter drives the view. On load the presenter registers on the event
 * bus and shows cached recommended recipes from the database. It then fetches page `page` through
 * RecipeHelper, processes the response, saves it and replaces the list. Bus events either re-mark
 * done and saved items from local tables on an IO thread or add list padding. recipesAvailabe is
 * the shared list that backs both the view and navigation to the booklet.
 */
package com.pellenex.android.ofwwatch.ui.recipes.recommened;

import android.app.Application;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.model.bus.AddPaddingInList;
import com.pellenex.android.ofwwatch.data.model.bus.UpdateRecommendedRecipe;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeDone;
import com.pellenex.android.ofwwatch.data.model.recipes.Recipes;
import com.pellenex.android.ofwwatch.data.model.recipes.SavedRecipes;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.recipes.OnlikeRecipeListener;
import com.pellenex.android.ofwwatch.ui.recipes.recipebooklet.RecipeBookletScreen;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Layout(R.layout.recommended_view_recipes)
public class RecommendedRecipesScreen extends TransitionScreen {

    /**
     * addsTo extends MainScreen's graph, so the presenter's RecipeHelper and Application come from
     * the parent. library = true tolerates provisions that nothing here consumes.
     */
    @dagger.Module(
            addsTo = MainScreen.Module.class,
            injects = {
                    RecommendedRecipesView.class,
            },
            library = true
    )
    public static class Module {
        private final OnlikeRecipeListener onlikeRecipeListener;
        private final Flow flow;

        public Module(OnlikeRecipeListener onlikeRecipeListener, Flow flow) {
            this.onlikeRecipeListener = onlikeRecipeListener;
            this.flow = flow;
        }

        @Provides
        OnlikeRecipeListener providesOnlikeRecipeListener() {
            return onlikeRecipeListener;
        }

        // The name keeps this Flow apart from any other Flow in the parent graph; the Presenter
        // constructor asks for it under the same name.
        @Provides
        @Named("RecommendedRecipeFlow")
        Flow providesFlow() {
            return flow;
        }
    }

    private final OnlikeRecipeListener onlikeRecipeListener;
    private final Flow flow;

    public RecommendedRecipesScreen(OnlikeRecipeListener onlikeRecipeListener, Flow flow) {
        this.onlikeRecipeListener = onlikeRecipeListener;
        this.flow = flow;
    }

    @Override
    public String getMortarScopeName() {
        // The scope name is the class name, so every instance of this screen maps to the same
        // Mortar scope name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // Each call builds a module holding this screen's listener and flow, which is how they
        // reach the presenter created in this scope.
        return new Module(onlikeRecipeListener, flow);
    }

    @Singleton
    public static class Presenter extends ViewPresenter<RecommendedRecipesView> {

        private final RecipeHelper recipeHelper;
        private final OnlikeRecipeListener onlikeRecipeListener;
        private final Flow flow;
        private final Application application;

        /**
         * The working copy of shown items. It is replaced on each successful load, mutated by
         * update and updateItemView, and handed to the booklet.
         */
        private List<Item> recipesAvailabe;
        private Recipes recipe;

        /**
         * The page number sent to getRecipes. It starts at 1 and changes only through setPage;
         * fetching does not advance it.
         */
        int page = 1;

        @Inject
        public Presenter(
                RecipeHelper recipeHelper,
                OnlikeRecipeListener onlikeRecipeListener,
                @Named("RecommendedRecipeFlow") Flow flow,
                Application application) {
            this.recipeHelper = recipeHelper;
            this.onlikeRecipeListener = onlikeRecipeListener;
            this.flow = flow;
            this.application = application;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // Registration is undone in dropView. onLoad can run again on a new view, so the list
            // is recreated here each time.
            BusProvider.getInstance().register(this);

            recipesAvailabe = new ArrayList<>();
            getDbRecipes();
        }

        @Override
        public void dropView(RecommendedRecipesView view) {
            BusProvider.getInstance().unregister(this);
            super.dropView(view);
        }

        /**
         * Shows cached data first, then calls getRecipes(false) from onNext. The network fetch
         * therefore starts only if the database emits while a view is attached. Database errors
         * are ignored.
         */
        public void getDbRecipes() {
            recipeHelper.getRecommendedRecipesDb(new Observer<Recipes>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Recipes recipes) {
                    if (getView() != null) {
                        // With a null or empty cache the loading indicator is shown, but setItems
                        // still runs, so the view is given the empty result.
                        if (recipes.getItems() == null || recipes.getItems().isEmpty()) {
                            getView().showLoading();
                        }

                        getView().setItems(recipes);
                        recipesAvailabe.clear();
                        // Items may be null here, which leaves the working list empty instead of
                        // failing in addAll.
                        if (recipes.getItems() != null) {
                            recipesAvailabe.addAll(recipes.getItems());
                        }
                        getRecipes(false);
                    }
                }
            });
        }

        public void getRecipes(final boolean isRefresh) {

            // On success the response goes through processRecipesFromResponse, which is then saved
            // and displayed. Any failure only hides the indicators.
            recipeHelper.getRecipes(page, new Observer<Recipes>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        getView().hideLoading();
                        getView().hideRefresh();

                        // The material progress bar is hidden only when it is showing.
                        if (getView().getMaterialProgress().isShown())
                            getView().hideProgressLoad();
                    }
                }

                @Override
                public void onNext(final Recipes recipes) {
                    // Keeps the raw response before processing.
                    recipe = recipes;

                    recipeHelper.processRecipesFromResponse(recipes, new Observer<Recipes>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.w(e, "Error");
                        }

                        @Override
                        public void onNext(Recipes recipes) {
                            // Saving does not block display. The view is updated below whether or
                            // not the save succeeds, and save errors are only logged.
                            recipeHelper.saveRecommendedRecipes(recipes, new Observer<Void>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.w(e, "Error");
                                }

                                @Override
                                public void onNext(Void aVoid) {

                                }
                            });
                            if (getView() != null) {
                                List<Item> itemsToAdd = new ArrayList<>();
                                itemsToAdd.clear();

                                getView().setItems(recipes);
                                recipesAvailabe.clear();
                                // The processed network items replace the cached ones, so later
                                // update, updateItemView and goToBooklet calls work on the fresh
                                // list.
                                recipesAvailabe.addAll(recipes.getItems());

                                getView().hideLoading();
                                getView().hideRefresh();
                                if (getView().getMaterialProgress().isShown())
                                    getView().hideProgressLoad();
                                getView().showTextLoad();

                            }
                        }
                    });
                }

            });

        }

        /**
         * Re-applies done and saved flags from the local RecipeDone and SavedRecipes tables to
         * recipesAvailabe on an IO thread. The result is wrapped in a new Recipes and delivered to
         * setItems on the main thread. Nothing is emitted if no view is attached when the work
         * runs.
         */
        private void update() {
            Observable.create(new Observable.OnSubscribe<Recipes>() {
                @Override
                public void call(Subscriber<? super Recipes> subscriber) {

                    if (getView() != null) {
                        List<Item> itemsToAdd = new ArrayList<Item>();
                        itemsToAdd.clear();
                        // For all recipes that is done

                        List<RecipeDone> recipeDones = Select.from(RecipeDone.class).list();
                        // Only rows whose is_saved column equals 1 count as saved.
                        List<SavedRecipes> savedRecipes = Select.from(SavedRecipes.class)
                                .where(Condition.prop("is_saved").eq(1)).list();

                        // Items match on either id or parentId. For example, an item with id 7 is
                        // marked done by a RecipeDone with parentId 7. A SavedRecipes row with id
                        // 12 and parentId 7 copies its care plan data, marks the item saved and
                        // rewrites it to id 12 and parentId 7.
                        for (int i = 0;i < recipesAvailabe.size();i++) {

                            if (recipeDones != null && !recipeDones.isEmpty()) {
                                for (int k = 0;k < recipeDones.size();k++) {

                                    if (recipesAvailabe.get(i).getId().equals(recipeDones.get(k).getId()) ||
                                            recipesAvailabe.get(i).getId().equals(recipeDones.get(k).getParentId())) {
                                        // Done is only ever set here, never cleared, so an item
                                        // that was already done stays done.
                                        recipesAvailabe.get(i).setIsDone(true);
                                    }
                                }
                            }

                            // fetch saved recipe
                            recipesAvailabe.get(i).setIsSaved(false);
                            // Saved is reset to false first, so only items that still match a
                            // saved row end up flagged.
                            if (savedRecipes != null && !savedRecipes.isEmpty()) {
                                for (int j = 0; j < savedRecipes.size(); j++) {

                                    if (recipesAvailabe.get(i).getId().equals(savedRecipes.get(j).getId()) ||
                                            recipesAvailabe.get(i).getId().equals(savedRecipes.get(j).getParentId())) {
                                        recipesAvailabe.get(i).copyCarePlanItem(savedRecipes.get(j));

                                        recipesAvailabe.get(i).setIsSaved(true);

                                        recipesAvailabe.get(i).setId(savedRecipes.get(j).getId());
                                        recipesAvailabe.get(i).setParentId(savedRecipes.get(j).getParentId());
                                    }
                                }
                            }

                        }

                        Recipes recipes = new Recipes();
                        recipes.setItems(recipesAvailabe);
                        subscriber.onNext(recipes);
                    }

                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Recipes>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Recipes recipes) {
                            if (getView() != null) {
                                getView().setItems(recipes);
                            }
                        }
                    });
        }

        /**
         * Every item matching the given item's id or parentId takes that item's id and the new
         * saved flag. Then the whole list is pushed to the view.
         */
        private void updateItemView(Item item, boolean isSaved, int position) {
            Recipes recipes = new Recipes();
            for (int i = 0; i < recipesAvailabe.size(); i++) {
                if (recipesAvailabe.get(i).getId().equals(item.getId()) ||
                        recipesAvailabe.get(i).getId().equals(item.getParentId())) {
                    recipesAvailabe.get(i).setId(item.getId());
                    recipesAvailabe.get(i).setIsSaved(isSaved);
                    Timber.i("is Saved: " + recipesAvailabe.get(i).getTitle());
                }
            }

            recipes.setItems(recipesAvailabe);

            getView().setItems(recipes);

        }

        /**
         * The booklet gets the full current list, and position indexes into that same list.
         */
        public void goToBooklet(int position) {
            Recipes recipes = new Recipes();
            recipes.setItems(recipesAvailabe);
            flow.goTo(new RecipeBookletScreen(recipes, position));
        }

        public void setPage(int page) {
            this.page = page;
        }

        public OnlikeRecipeListener getOnlikeRecipeListener() {
            return onlikeRecipeListener;
        }

        @Subscribe
        public void onUpdateRecommendedRecipe(UpdateRecommendedRecipe updateRecommendedRecipe) {
            // Any UpdateRecommendedRecipe event triggers a full re-marking, whatever the event
            // contains.
            update();
        }

        @Subscribe
        public void onAddPadding(AddPaddingInList addPaddingInList) {
            // Forwards the event's width to the view's padding.
            getView().addPadding(addPaddingInList.getWidth());
        }
    }
}
