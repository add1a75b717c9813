/*
 * Defines a Flow/Mortar screen for searching the directory. The screen object carries a Flow, an
 * isFirst flag and a slug string; getDaggerModule wraps them in Module, and Dagger feeds them to
 * the scoped Presenter. On load, the Presenter sets up the toolbar, restores a previously saved
 * search from the SugarRecord SearchSaved table on an io thread, and fills the suggestion names
 * from bundled JSON assets chosen by the slug. Searches go through RecipeHelper with a shared page
 * counter, and results accumulate in resultRecipes and recipesAvailabes. Picking a result runs
 * update(), which marks saved items and then calls goToBooklet; goToBooklet saves the current
 * search so a later onLoad can restore it, and navigates to DirectoryBookletScreen.
 */
package com.pellenex.android.ofwwatch.ui.directory.search;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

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
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.directory.DirectoryData;
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeDone;
import com.pellenex.android.ofwwatch.data.model.recipes.Recipes;
import com.pellenex.android.ofwwatch.data.model.recipes.SavedRecipes;
import com.pellenex.android.ofwwatch.data.model.recipes.Suggested;
import com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryBookletScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.AssetsUtil;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Networks;
import com.orm.SugarRecord;
import com.orm.query.Condition;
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

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Layout(R.layout.view_directory_search)
@Transition({
        R.animator.slide_in_right,
        R.animator.slide_out_left,
        R.animator.slide_in_left,
        R.animator.slide_out_right
})
public class DirectorySearchScreen extends TransitionScreen {


    // Built once per screen with the fixed title "Search Directory" and handed to the Module, so
    // the Presenter receives this same object.
    private final ActionBarPresenter.Config actionBarConfig;
    private final Flow flow;
    private final String screen;
    private boolean isFirst = false;


    // screen is a slug such as "directory_type_slug:world_directory"; the Presenter compares it to
    // three known slugs and treats any other value as all directories.
    public DirectorySearchScreen(Flow flow, boolean isFirst, String screen) {

        this.screen = screen;
        this.actionBarConfig =
                new ActionBarPresenter.Config(true, true, "Search Directory", null);

        this.flow = flow;
        this.isFirst = isFirst;
    }


    // Every DirectorySearchScreen instance uses the same scope name, whatever its slug or isFirst
    // value.
    @Override
    public String getMortarScopeName() {
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // A new Module is built on each call, exposing this instance's values as the Config, the
        // named Flow, the String and the Boolean bindings.
        return new Module(actionBarConfig, flow, isFirst, screen);
    }


    // Singleton within the screen's graph, so search state such as page and resultRecipes lives in
    // this object across view loads.
    @Singleton
    public static class Presenter extends ViewPresenter<DirectorySearchView> {

        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final RecipeHelper recipeHelper;
        private final Flow flow;
        private final TrackingHelper trackingHelper;
        private final String screen;
        /**
         * Holds the items currently listed. It is filled by a restored search and by
         * searchDiretory, rewritten in place by update() with saved flags, and handed to the
         * booklet screen.
         */
        private List<Item> recipesAvailabes;
        private Bundle recipeBundle;

        private static final String EDIT_SEARCH_STRING = "edit_search_string";
        private static final String RESULT_RECIPES = "result_recipes";
        private static final String IS_INGREDIENT_ONLY = "is_ingredient_only";
        /**
         * Holds the latest results, with load-more pages appended to its item list. goToBooklet
         * needs it non-null with at least one item.
         */
        private Recipes resultRecipes;
        private boolean isFirst;
        private FirebaseAnalytics firebaseAnalytics;
        private List<Suggested> suggestedList;
        private List<String> suggestions;
        private List<Suggested> suggestedListWorld = new ArrayList<>();
        private List<Suggested> suggestedListRegion = new ArrayList<>();
        /**
         * A 1-based page counter shared by all three search methods. It is incremented before a
         * load-more request; searchRecipe and searchDiretory step it back on error, so a failed
         * load of page 3 leaves it at 2.
         */
        private int page = 1;
        /**
         * Only searchDiretory updates this value.
         */
        private Boolean hasNextPage = false;
        private Gson gson = new Gson();
        private SearchSaved searchSaved;
        private final Application application;

        /**
         * The boolean isFirst and the String screen parameters are unqualified and come from the
         * Module's providers.
         */
        @Inject
        public Presenter(ActionBarPresenter.Config actionBarConfig,
                         ActionBarPresenter actionBarPresenter,
                         RecipeHelper recipeHelper,
                         @Named("DirectorySearchFlow")
                         Flow flow, boolean isFirst, TrackingHelper trackingHelper, String screen, Application application) {
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.recipeHelper = recipeHelper;
            this.flow = flow;
            this.isFirst = isFirst;
            this.trackingHelper = trackingHelper;
            this.screen = screen;
            this.application = application;
        }


        /**
         * The lists are recreated on every load before getSearchSaved and loadSuggested clear
         * them; without this, the first load would hit null lists. loadSuggested reads the view's
         * context, so it needs the view already attached.
         */
        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            this.recipeBundle = savedInstanceState;

            suggestedList = new ArrayList<>();
            suggestions = new ArrayList<>();
            recipesAvailabes = new ArrayList<>();
            // The toolbar is stored in the config before setConfig, so the presenter applies a
            // config that already has it.
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBarPresenter.setConfig(actionBarConfig);

            firebaseAnalytics = FirebaseAnalytics.getInstance(getView().getContext());

            getSearchSaved();

            getView().setSuggested();

            loadSuggested("");

            trackingHelper.trackState("Recipe_Search_Screen");

        }

        /**
         * Reads the first SearchSaved row on an io thread and restores it on the main thread. If
         * no view is attached when the query runs, or no search was saved, onCompleted is never
         * sent and nothing is restored.
         */
        private void getSearchSaved() {
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    if (getView() != null) {
                        // first() yields null when the table is empty, which is handled by the
                        // checks below.
                        searchSaved = Select.from(SearchSaved.class).first();
                        if (searchSaved != null) {
                            searchSaved.prepareFromDatabase();
                        }
                        // The list is cleared even when nothing was saved, so a reload with no
                        // saved search drops previously listed items. This runs on the io thread
                        // while the main thread may read the same list.
                        recipesAvailabes.clear();

                        if (searchSaved != null && (searchSaved.getSearchRecipes() != null) && (searchSaved.getSearchRecipes().getItems() != null)) {
                            Recipes recipes = new Recipes();
                            recipes.setItems(searchSaved.getSearchRecipes().getItems());
                            // Replacing resultRecipes lets goToBooklet work from the restored list
                            // without a new search.
                            resultRecipes = recipes;
                            recipesAvailabes.addAll(recipes.getItems());
                            // Only a saved search is restored (onCompleted applies it).
                            subscriber.onCompleted();
                        }
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Void>() {
                        @Override
                        public void onCompleted() {


                            // The view's check listener is detached while the saved text, switch
                            // and items are restored, then reattached.
                            getView().removeCheckListener();


                            getView().setEditSearch(searchSaved.getEditSearch());
                            getView().setSwitchIngredient(searchSaved.getIsIngredientOnly());
                            getView().setItems(searchSaved.getSearchRecipes().getItems());

                            getView().addCheckListener();
                            // After the search is restored, every saved row is deleted, so a saved
                            // search is restored at most once until goToBooklet saves a new one.
                            removeSearchData();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.d(e, "error getSearchSaved");
                        }

                        @Override
                        public void onNext(Void savedGeoLatLng) {


                        }
                    });

        }

        @Override
        protected void onSave(Bundle outState) {
            super.onSave(outState);


        }


        /**
         * A fresh search resets page to 1, clears the list and shows the progress dialog; a
         * load-more only advances page. Results are pushed to the view and either replace
         * resultRecipes or are appended to it, so a load-more expects resultRecipes from an
         * earlier page.
         */
        public void searchRecipe(final String q, final boolean isLoadMore) {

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
                    // The callback can arrive after the view has detached, so view updates are
                    // skipped when there is no view.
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
                        getView().setItems(recipes.getItems());

                        if (isLoadMore) {
                            resultRecipes.getItems().addAll(recipes.getItems());
                        } else {
                            resultRecipes = recipes;
                        }
                    }

                }
            });

        }

        public void searchDiretory(final String directoryTypeSlug, String search, final boolean isLoadMore) {


            // Only the known directory slugs are passed on; anything else searches all directories
            String directoryScreen = "";

            // The comparison trims the slug, but directoryScreen receives the untrimmed screen
            // value unchanged, including its "directory_type_slug:" prefix.
            if (screen.toString().trim().equals("directory_type_slug:world_directory")) {


                directoryScreen = screen;
            } else if (screen.toString().trim().equals("directory_type_slug:recruiting_agencies")) {

                directoryScreen = screen;

            } else if (screen.toString().trim().equals("directory_type_slug:regional_offices")) {

                directoryScreen = screen;
            }


            if (isLoadMore) {


                page++;


            } else {
                page = 1;
                getView().clearItems();
                getView().showProgressDialog(application.getResources().getString(R.string.Searching));
            }


            recipeHelper.searchDirectoryList(page, directoryScreen, search, new Observer<Recipes>() {
                @Override
                public void onCompleted() {

                    // A missing view ends the callback early. Otherwise the dialog is hidden and,
                    // with no active connection, the no-internet dialog is shown.
                    if (getView() == null) {
                        return;
                    }
                    getView().hideProgressDialog();

                    if (!Networks.hasActiveConnection(getView().getContext())) {
                        getView().showDialog(R.string.no_internet_connection_dialog_title_1, R.string.no_internet_connection_dialog_message_1);
                        getView().hideProgressDialog();

                    }
                }

                @Override
                public void onError(Throwable e) {

                    // Undoing the increment means the next load-more asks for the same page again.
                    if (isLoadMore) {
                        page--;
                    }
                    if (getView() != null) {

                        if (!Networks.hasActiveConnection(getView().getContext())) {
                            getView().showDialog(R.string.no_internet_connection_dialog_title_1, R.string.no_internet_connection_dialog_message_1);
                            getView().hideProgressDialog();

                        }
                        getView().hideProgressDialog();
                        getView().showFooterLoading(false);
                    }
                }

                @Override
                public void onNext(Recipes recipes) {

                    // A null or empty next link means no further page.
                    hasNextPage = !TextUtils.isEmpty(recipes.getNextLink());
                    int countstarts = 0;

                    // countstarts gives 0 for page 1 and 10p + 10(p-2) = 20(p-1) for later pages:
                    // page 2 gives 20, page 3 gives 40, page 4 gives 60. Page values below 1 leave
                    // it at 0.
                    if (page == 1) {
                        countstarts = 0;
                    } else if (page > 1) {
                        countstarts = 10 * page + ((page - 2) * 10);
                    }

                    // Saving happens before the view check, so results are stored even when no
                    // view is attached. Save failures are only logged.
                    recipeHelper.saveSearchDirectory(recipes, isLoadMore, countstarts, new Observer<Void>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.w(e, "Error saving searched items in SavedLatLng");
                        }

                        @Override
                        public void onNext(Void aVoid) {

                        }
                    });


                    if (getView() != null) {

                        getView().hideProgressDialog();
                        getView().showFooterLoading(false);
                        getView().setItems(recipes.getItems());

                        // On load-more, the new items go into both lists. On a fresh search,
                        // recipesAvailabes is cleared and refilled in place rather than
                        // reassigned, and resultRecipes is replaced.
                        if (isLoadMore) {
                            recipesAvailabes.addAll(recipes.getItems());
                            resultRecipes.getItems().addAll(recipes.getItems());
                        } else {
                            recipesAvailabes.clear();
                            recipesAvailabes.addAll(recipes.getItems());
                            resultRecipes = recipes;
                        }

                    }

                }
            });

        }

        /**
         * Reflects the last page returned by searchDiretory.
         */
        public Boolean getHasNextPage() {
            return hasNextPage;
        }

        /**
         * Follows searchRecipe, except that the dialog is hidden only if it is showing, and an
         * error also hides the footer.
         */
        public void searchRecipeIngredient(final String q, final boolean isLoadMore) {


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
                            resultRecipes.getItems().addAll(recipes.getItems());
                        } else {
                            resultRecipes = recipes;
                        }
                    }

                }
            });

        }


        /**
         * Works on an io thread and, when it completes, navigates on the main thread through
         * goToBooklet(position). If no view is attached when the work runs, neither onNext nor
         * onCompleted is sent, so nothing navigates.
         */
        public void update(final int position) {

            Observable.create(new Observable.OnSubscribe<Recipes>() {
                @Override
                public void call(Subscriber<? super Recipes> subscriber) {
                    if (getView() != null) {
                        List<Item> itemsToAdd = new ArrayList<>();
                        itemsToAdd.clear();

                        Select.from(RecipeDone.class).list();

                        // Only rows with is_saved equal to 1 take part in the matching.
                        List<SavedRecipes> savedRecipes = Select
                                .from(SavedRecipes.class)
                                .where(Condition.prop("is_saved").eq(1))
                                .list();

                        // Mark the listed items that are saved and take over their saved data
                        for (int i = 0; i < recipesAvailabes.size(); i++) {

                            // Every item first loses its saved flag. A later match sets it again,
                            // copies the saved row's data and takes over the row's id and parent
                            // id. For example, a listed item with id A and a saved row with id B
                            // and parent A becomes id B, parent A, saved. Comparisons after a
                            // match use the updated id, and the last matching row wins.
                            recipesAvailabes.get(i).setIsSaved(false);
                            if (savedRecipes != null && !savedRecipes.isEmpty()) {
                                for (int j = 0; j < savedRecipes.size(); j++) {

                                    if (recipesAvailabes.get(i).getId().equals(savedRecipes.get(j).getId())
                                            || recipesAvailabes.get(i).getId().equals(savedRecipes.get(j).getParentId())
                                            ) {

                                        savedRecipes.get(j).prepareFromDatabase();
                                        recipesAvailabes.get(i).copyCarePlanItem(savedRecipes.get(j));
                                        recipesAvailabes.get(i).setIsSaved(true);
                                        recipesAvailabes.get(i).setId(savedRecipes.get(j).getId());
                                        recipesAvailabes.get(i).setParentId(savedRecipes.get(j).getParentId());


                                    }

                                }

                            }

                        }
                        Recipes recipes = new Recipes();
                        recipes.setItems(recipesAvailabes);


                        subscriber.onNext(recipes);
                        subscriber.onCompleted();
                    }

                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Recipes>() {
                        @Override
                        public void onCompleted() {
                            goToBooklet(position);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Recipes recipes) {


                        }
                    });


        }

        /**
         * The asset is chosen by slug: world or region JSON for their slugs, a single entry with
         * an empty name for recruiting agencies, and the union of both files for any other slug.
         * suggestions then receives the names in the same order, and the view's adapter is told to
         * refresh.
         */
        public void loadSuggested(String suggestionLists) {

            // Branches that parse JSON replace the list entirely, so only the recruiting-agencies
            // branch relies on this clear.
            suggestedList.clear();

            if (screen.trim().equals("directory_type_slug:world_directory")) {
                String postTypeResource = AssetsUtil.getAssetAsJsonString("directory_world.json", getView().getContext());

                suggestedList = new Gson().fromJson(postTypeResource, new TypeToken<List<Suggested>>() {
                }.getType());
            } else if (screen.trim().equals("directory_type_slug:recruiting_agencies")) {

                Suggested suggested = new Suggested();
                suggested.setName("");

                suggestedList.add(suggested);

            } else if (screen.trim().equals("directory_type_slug:regional_offices")) {
                String postTypeResource = AssetsUtil.getAssetAsJsonString("directory_region.json", getView().getContext());

                suggestedList = new Gson().fromJson(postTypeResource, new TypeToken<List<Suggested>>() {
                }.getType());
            } else {
                String postTypeResource = AssetsUtil.getAssetAsJsonString("directory_world.json", getView().getContext());

                suggestedListWorld = new Gson().fromJson(postTypeResource, new TypeToken<List<Suggested>>() {
                }.getType());

                String postTypeResourceRegion = AssetsUtil.getAssetAsJsonString("directory_region.json", getView().getContext());

                suggestedListRegion = new Gson().fromJson(postTypeResourceRegion, new TypeToken<List<Suggested>>() {
                }.getType());

                suggestedList = Lists.union(suggestedListWorld, suggestedListRegion);

            }

            // Cleared and refilled in place, so a caller still holding the list from
            // getSuggestions sees the new names.
            suggestions.clear();

            for (Suggested suggested : suggestedList) {
                suggestions.add(suggested.getName());

            }

            getView().notifyAdapter();
        }

        public List<String> getSuggestions() {
            return suggestions;
        }


        public void goToBooklet(int position) {


            // The category comes from the first result's data, not from the item at position.
            DirectoryData recipeData = gson.fromJson(resultRecipes.getItems().get(0).getData(), DirectoryData.class);
            // This row is what getSearchSaved restores the next time onLoad runs.
            SearchSaved searchSaved = new SearchSaved();
            searchSaved.setEditSearch(getView().getEditString());
            searchSaved.setIsIngredientOnly(getView().getIsIngredientOnly());
            searchSaved.setSearchRecipes(resultRecipes);


            // prepareToDatabase runs before save, mirroring the prepareFromDatabase call after
            // loading in getSearchSaved.
            searchSaved.prepareToDatabase();
            SugarRecord.save(searchSaved);

            isFirst = false;
            Recipes recipes = new Recipes();
            recipes.setItems(recipesAvailabes);


            // The booklet receives recipesAvailabes as updated by update(), together with the
            // chosen position.
            flow.goTo(new DirectoryBookletScreen(recipes, position, "search", "", recipeData.getCategory()));
        }

        public void removeSearchData() {

            // Deletes every SearchSaved row, not just the one just restored.
            SugarRecord.deleteAll(SearchSaved.class);
        }

        /**
         * Maps the slug to a display label, returning "All" for any unknown slug. searchDiretory
         * and loadSuggested test the same three slugs, so adding a slug means updating all three.
         */
        public String getScreen() {

            if (screen.toString().trim().equals("directory_type_slug:world_directory")) {
                return "World Directory";
            } else if (screen.toString().trim().equals("directory_type_slug:recruiting_agencies")) {
                return "Recruiting Agencies";

            } else if (screen.toString().trim().equals("directory_type_slug:regional_offices")) {
                return "Regional Offices";
            } else {
                return "All";
            }
        }

        public void trackState(String name, Bundle bundle) {
            trackingHelper.trackState(name, bundle);

        }
    }


    // Bindings not provided here, such as ActionBarPresenter, RecipeHelper, TrackingHelper and
    // Application, must come from the MainScreen.Module graph this one extends.
    @dagger.Module(
            addsTo = MainScreen.Module.class,
            injects = {
                    DirectorySearchView.class
            },
            library = true)
    public static class Module {
        private final ActionBarPresenter.Config actionBarConfig;
        private final Flow flow;
        private final String screen;
        private final boolean isFirst;

        public Module(ActionBarPresenter.Config actionBarConfig, Flow flow, boolean isFirst, String screen) {
            this.actionBarConfig = actionBarConfig;
            this.flow = flow;
            this.isFirst = isFirst;
            this.screen = screen;
        }

        // Each provider returns the value given to the constructor; only the Flow carries a
        // qualifier.
        @Provides
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }


        @Provides
        @Named("DirectorySearchFlow")
        Flow providesRecipeSearchFlow() {
            return flow;
        }

        // Unqualified, so any String injected in this graph is the screen slug.
        @Provides
        String providesScreen() {
            return screen;
        }

        // Unqualified, so any Boolean injected in this graph is the isFirst flag.
        @Provides
        boolean providesIsFirst() {
            return isFirst;
        }


    }
}
