/*
 * Defines the recipe search screen for Flow and Mortar. The screen object carries a Flow and an
 * isFirst flag into a Dagger module, and the singleton Presenter drives RecipeSearchView. On load
 * the presenter sets up the action bar, restores any search that was saved to the Sugar database
 * when a booklet was opened, fills the suggestion names from recipe.json, and tracks the screen.
 * Title and ingredient searches share one page counter and one resultRecipes, which goToBooklet
 * saves before moving to RecipeBookletScreen so that onLoad can bring the search back.
 */
package com.pellenex.android.ofwwatch.ui.recipes.search;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.SearchSaved;
import com.pellenex.android.ofwwatch.data.model.recipes.Recipes;
import com.pellenex.android.ofwwatch.data.model.recipes.Suggested;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.recipes.recipebooklet.RecipeBookletScreen;
import com.pellenex.android.ofwwatch.util.AssetsUtil;
import com.orm.SugarRecord;
import com.orm.query.Select;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;

@Transition({R.animator.slide_in_right, R.animator.slide_out_left,
        R.animator.slide_in_left, R.animator.slide_out_right})
@Layout(R.layout.view_recipe_search)
public class RecipeSearchScreen extends TransitionScreen {

    private boolean isFirst = false;

    private final ActionBarPresenter.Config actionBarConfig;
    private final Flow flow;


    // isFirst is fixed for each screen instance and reaches the presenter only through the module
    // built in getDaggerModule.
    public RecipeSearchScreen(Flow flow, boolean isFirst) {
        this.actionBarConfig = new ActionBarPresenter.Config(true, true, "Search", null);
        this.flow = flow;
        this.isFirst = isFirst;
    }

    @Override
    public String getMortarScopeName() {
        // Every instance returns the same class name, so all RecipeSearchScreen instances share
        // one Mortar scope name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // A new module is created on each call, carrying this screen's config, flow and flag into
        // a graph that extends MainScreen.Module's.
        return new RecipeSearchScreen.Module(actionBarConfig, flow, isFirst);
    }


    @dagger.Module(
            addsTo = MainScreen.Module.class,
            injects = RecipeSearchView.class,
            library = true
    )
    public static class Module {
        private final ActionBarPresenter.Config actionBarConfig;
        private final Flow flow;
        private final boolean isFirst;

        public Module(ActionBarPresenter.Config actionBarConfig, Flow flow, boolean isFirst) {
            this.actionBarConfig = actionBarConfig;
            this.flow = flow;
            this.isFirst = isFirst;
        }

        @Provides
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }

        @Provides
        @Named("RecipeSearchFlow")
        Flow providesRecipeSearchFlow() {
            return flow;
        }

        /**
         * Provided as a plain boolean with no qualifier; Presenter's unannotated boolean parameter
         * receives it.
         */
        @Provides
        boolean providesIsFirst() {
            return isFirst;
        }
    }


    // @Singleton keeps one presenter per scope graph, so fields such as page, resultRecipes and
    // suggestions persist across view reattachment within that scope.
    @Singleton
    public static class Presenter extends ViewPresenter<RecipeSearchView> {

        private static final String EDIT_SEARCH_STRING = "edit_search_string";
        private static final String IS_INGREDIENT_ONLY = "is_ingredient_only";
        private static final String RESULT_RECIPES = "result_recipes";

        private final RecipeHelper recipeHelper;
        private final ActionBarPresenter.Config actionBarConfig;
        private final ActionBarPresenter actionBarPresenter;
        private final Flow flow;
        private final TrackingHelper trackingHelper;
        private final Application application;
        /**
         * Holds every page fetched for the current query: a fresh search replaces it, load-more
         * appends to its item list, and goToBooklet saves it and passes it on.
         */
        private Recipes resultRecipes;
        private Bundle recipeBundle;
        private boolean isFirst = false;
        private FirebaseAnalytics firebaseAnalytics;


        /**
         * One-based page number shared by both search methods. A fresh search resets it to 1, and
         * load-more increments it before the request and decrements it on error. For example,
         * after page 2 a load-more asks for page 3; if that fails, page returns to 2, so the next
         * load-more asks for page 3 again.
         */
        private int page = 1;

        @Inject
        public Presenter(ActionBarPresenter.Config actionBarConfig, ActionBarPresenter actionBarPresenter, RecipeHelper recipeHelper,
                         @Named("RecipeSearchFlow") Flow flow, boolean isFirst, TrackingHelper trackingHelper, Application application) {
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.recipeHelper = recipeHelper;
            this.flow = flow;
            this.isFirst = isFirst;
            this.trackingHelper = trackingHelper;
            this.application = application;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            recipeBundle = savedInstanceState;

            // Recreated on each load before loadSuggested fills it, so reloading the view does not
            // stack duplicate names.
            suggestions = new ArrayList<>();
            // The toolbar comes from the view that was just attached, so the config is updated
            // first and then applied.
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBarPresenter.setConfig(actionBarConfig);

            firebaseAnalytics = FirebaseAnalytics.getInstance(getView().getContext());

            // Restore the search stored when a booklet was opened, then discard it
            SearchSaved searchSaved = Select.from(SearchSaved.class).first();

            if (searchSaved != null) {
                searchSaved.prepareFromDatabase();
            }

            // The restore needs the saved row, its Recipes and that Recipes' items all to be
            // non-null; removeSearchData runs only inside this branch.
            if (searchSaved != null && searchSaved.getSearchRecipes() != null && searchSaved.getSearchRecipes().getItems() != null) {
                // The check listener is detached while the saved text, switch and items are set,
                // and reattached at the end of this block.
                getView().removeCheckListener();
                getView().setEditSearch(searchSaved.getEditSearch());
                getView().setSwitchIngredient(searchSaved.getIsIngredientOnly());
                // The saved items are wrapped in a new Recipes so that a later load-more has a
                // resultRecipes to append to.
                Recipes recipes = new Recipes();
                recipes.setItems(searchSaved.getSearchRecipes().getItems());
                resultRecipes = recipes;
                getView().setItems(searchSaved.getSearchRecipes().getItems());
                getView().addCheckListener();
                // Deleting every SearchSaved row limits this restore to one time per saved search.
                removeSearchData();
            }

            loadSuggested();

            trackingHelper.trackState("Recipe_Search_Screen");
        }

        @Override
        protected void onSave(Bundle outState) {
            super.onSave(outState);
        }

        /**
         * Searches by title. When isLoadMore is false, page restarts at 1, the list is cleared and
         * a progress dialog appears; when it is true, only page advances. The search term is
         * tracked on every call, including load-more.
         */
        public void searchRecipe(String q, final boolean isLoadMore) {

            Bundle bundle = new Bundle();
            bundle.putString("ofw_searchterm", q);

            trackingHelper.trackState("ofw_search", bundle);

            if (isLoadMore) {
                page++;
            } else {
                page = 1;
                getView().clearItems();
                getView().showProgressDialog(application.getResources().getString(R.string.Searching));
            }

            recipeHelper.searchRecipes(page, q, new Observer<Recipes>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (isLoadMore) {
                        page--;
                    }
                    // The view may have detached before the response arrives; the null check skips
                    // the UI work, but page has already been rolled back above.
                    if (getView() != null) {
                        getView().hideProgressDialog();
                        getView().showFooterLoading(false);
                    }
                }

                @Override
                public void onNext(Recipes recipes) {
                    if (getView() != null) {
                        getView().hideProgressDialog();
                        getView().showFooterLoading(false);

                        // setItems receives only this response's items, whereas resultRecipes
                        // gathers every page.
                        getView().setItems(recipes.getItems());

                        if (isLoadMore) {
                            // Appending on load-more keeps resultRecipes covering all loaded
                            // pages, so goToBooklet passes the whole list.
                            resultRecipes.getItems().addAll(recipes.getItems());
                        } else {
                            resultRecipes = recipes;
                        }
                    }
                }
            });

        }

        /**
         * Same paging and tracking as searchRecipe, but it queries searchRecipesWithIngredients.
         * It hides the progress dialog only when the dialog is showing, and on error it also hides
         * the footer.
         */
        public void searchRecipeIngredient(String q, final boolean isLoadMore) {
            Bundle bundle = new Bundle();
            bundle.putString("ofw_searchterm", q);

            trackingHelper.trackState("ofw_search", bundle);

            if (isLoadMore) {
                page++;
            } else {
                page = 1;
                getView().clearItems();
                getView().showProgressDialog(application.getResources().getString(R.string.Searching));
            }

            recipeHelper.searchRecipesWithIngredients(page, q, new Observer<Recipes>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (isLoadMore) {
                        page--;
                    }
                    if (getView() != null) {
                        if (getView().isProgressDialogShowing()) {
                            getView().hideProgressDialog();
                        }
                        getView().showFooterLoading(false);
                        getView().hideFooter();
                    }
                }

                @Override
                public void onNext(Recipes recipes) {
                    if (getView() != null) {
                        if (getView().isProgressDialogShowing()) {
                            getView().hideProgressDialog();
                        }
                        getView().showFooterLoading(false);
                        getView().setItems(recipes.getItems());

                        if (isLoadMore) {
                            // As with title search, load-more extends the accumulated items, so
                            // goToBooklet receives every page loaded so far.
                            resultRecipes.getItems().addAll(recipes.getItems());
                        } else {
                            resultRecipes = recipes;
                        }
                    }
                }
            });
        }

        private List<Suggested> suggestedList;
        private List<String> suggestions;

        /**
         * Parses recipe.json from assets as a JSON array of Suggested, appends each name to
         * suggestions, and then tells the view's adapter to refresh.
         */
        private void loadSuggested() {
            String postTypeResource = AssetsUtil.getAssetAsJsonString("recipe.json", getView().getContext());
            suggestedList = new Gson().fromJson(postTypeResource, new TypeToken<List<Suggested>>() {}.getType());

            for (Suggested suggested : suggestedList) {
                suggestions.add(suggested.getName());
            }
            getView().notifyAdapter();
        }

        /**
         * Returns the field itself rather than a copy, so the view's adapter sees the names added
         * by loadSuggested.
         */
        public List<String> getSuggestions() {
            return suggestions;
        }

        /**
         * Saves the edit text, the ingredient switch and resultRecipes as one SearchSaved row
         * before navigating, so onLoad can restore them on return. prepareToDatabase is called
         * before the record is saved.
         */
        public void goToBooklet(int position) {

            // Keep the current search so it can be restored when coming back
            SearchSaved searchSaved = new SearchSaved();
            searchSaved.setEditSearch(getView().getEditString());
            searchSaved.setIsIngredientOnly(getView().getIsIngredientOnly());
            searchSaved.setSearchRecipes(resultRecipes);

            searchSaved.prepareToDatabase();
            SugarRecord.save(searchSaved);
            isFirst = false;
            flow.goTo(new RecipeBookletScreen(resultRecipes, position));
        }
        
        /**
         * Deletes every SearchSaved row, not only the one this presenter saved.
         */
        public void removeSearchData() {
            SugarRecord.deleteAll(SearchSaved.class);
        }
        
        public void trackState(String name, Bundle bundle) {
            trackingHelper.trackState(name, bundle);
        }
    }

}
