/*
 * Shows the categories of one directory type and, when a category is picked, opens either a
 * category list or, for a single result, a booklet. The screen keeps a slug such as
 * "directory_type_slug:world_directory", derives the toolbar title from it and passes its values
 * into a scope module. The Presenter splits the slug to get the type, starts a cache read and a
 * network fetch together into resultDirectory, and gives the rows to the view. On a category pick,
 * getDirectory (or getDbRecipes when offline) fills recipesAvailabe and total. total then routes
 * either through update and goToBooklet or through Directory. These fields are shared and written
 * by asynchronous callbacks, so the last callback to run decides what they hold.
 */
package com.pellenex.android.ofwwatch.ui.directory.countriesCategory;

import android.app.Application;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.directory.CategoryCountry;
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeDone;
import com.pellenex.android.ofwwatch.data.model.recipes.Recipes;
import com.pellenex.android.ofwwatch.data.model.recipes.SavedRecipes;
import com.pellenex.android.ofwwatch.ui.directory.DirectoryScreen;
import com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryBookletScreen;
import com.pellenex.android.ofwwatch.ui.directory.search.DirectorySearchScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.Networks;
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
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Layout(R.layout.view_directory_category)
@Transition({R.animator.slide_in_right, R.animator.slide_out_left,
        R.animator.slide_in_left, R.animator.slide_out_right})
public class DirectoryCategoryScreen extends TransitionScreen {

    // The slug must contain ':', because the presenter reads parts[1] after splitting on it, and a
    // value with no ':' throws ArrayIndexOutOfBoundsException.
    private final String screen;
    private final  Flow flow;
    private boolean isFirst = false;

    private final ActionBarPresenter.Config actionBarConfig;

    public DirectoryCategoryScreen(Flow flow, boolean isFirst, String screen){
        this.screen = screen;
        this.flow = flow;
        this.isFirst = isFirst;
        String title;
        // The slug is trimmed before comparing. For example, "
        // directory_type_slug:regional_offices " matches and gives "Regional Offices", and any
        // unmatched slug falls through to "Directory".
        if (screen.toString().trim().equals("directory_type_slug:world_directory")) {
            title = "World Directory";
        } else if (screen.toString().trim().equals("directory_type_slug:recruiting_agencies")) {
            title = "Recruitment Agencies";
        } else if (screen.toString().trim().equals("directory_type_slug:regional_offices")) {
            title = "Regional Offices";
        } else {
            title = "Directory";
        }
        // Built once for each screen instance and passed by reference through the module; the
        // presenter later sets the toolbar and search action on this same object.
        this.actionBarConfig = new ActionBarPresenter.Config(true, true, title, null);
    }

    @Override
    public Object getDaggerModule() {
        // A new module is made on each call, carrying this screen's config, flow, flag and slug
        // into the scope's graph.
        return new Module(actionBarConfig, flow, isFirst, screen);
    }

    @Override
    public String getMortarScopeName() {
        // The class name is returned, so every DirectoryCategoryScreen instance gets the same
        // scope name, whatever its slug.
        return getClass().getName();
    }

    // The module is added onto the MainScreen.Module graph, which is where bindings it does not
    // provide, such as Application and the helpers, are looked up.
    @dagger.Module(addsTo = MainScreen.Module.class, injects = DirectoryCategoryView.class, library = true)
    public static class Module {
        private final ActionBarPresenter.Config actionBarConfig;
        private final Flow flow;
        private final boolean isFirst;
        private final String screen;

        public Module(ActionBarPresenter.Config actionBarConfig, Flow flow, boolean isFirst, String screen) {
            this.actionBarConfig = actionBarConfig;
            this.flow = flow;
            this.isFirst = isFirst;
            this.screen = screen;
        }


        @Provides
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }

        @Provides
        @Named("DirectorySearchFlow")
        Flow providesRecipeSearchFlow() {
            return flow;
        }

        @Provides
        String providesScreen(){
            return screen;
        }

        @Provides
        boolean providesIsFirst(){
            return isFirst;
        }

    }

    // Singleton within the scope's graph, so the view and this presenter share one instance for
    // the screen's scope.
    @Singleton
    public static class Presenter extends ViewPresenter<DirectoryCategoryView> {
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final RecipeHelper recipeHelper;
        private final Flow flow;
        private boolean isFirst = false;
        private final TrackingHelper trackingHelper;

        /**
         * Rows shown in the list, filled by the cache read while still empty, or replaced outright
         * by the network result.
         */
        private List<CategoryCountry> resultDirectory;
        /**
         * Items for the picked category, read by update and goToBooklet.
         */
        private List<Item> recipesAvailabe;
        private  final  String screen;
        private Bundle recipeBundle;
        private String fromScreen;
        /**
         * Result count from the latest getDirectory or getDbRecipes callback; the onCompleted
         * handlers read it to choose between booklet and list.
         */
        private int total;
        private final Application application;

        @Inject
        public Presenter(ActionBarPresenter.Config actionBarConfig, ActionBarPresenter actionBarPresenter,
                         RecipeHelper recipeHelper, @Named("DirectorySearchFlow") Flow flow, boolean isFirst, TrackingHelper trackingHelper, String screen, Application   application) {
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.recipeHelper = recipeHelper;
            this.flow = flow;
            this.isFirst = isFirst;
            this.trackingHelper = trackingHelper;
            this.screen = screen;
            this.application = application;

        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            recipeBundle = savedInstanceState;
            // Both lists are recreated on every load, so resultDirectory starts empty and
            // getDBCategory's empty check lets the cache fill it.
            resultDirectory = new ArrayList<CategoryCountry>();
            recipesAvailabe = new ArrayList<>();
            actionBarConfig.setToolbar(getView().getToolbar());
            // The search action opens DirectorySearchScreen with the same flow and slug, and
            // passes true for its flag.
            actionBarConfig.setRightMenuAction(new ActionBarPresenter.MenuAction("", R.drawable.ic_search, new Action0() {
                @Override
                public void call() {
                    flow.goTo(new DirectorySearchScreen(flow,true, screen));
                }
            }));

            // Applied after the toolbar and menu action are set on the config, so the action bar
            // receives the complete config.
            actionBarPresenter.setConfig(actionBarConfig);

            getView().showLoading(false);
            // For example, "directory_type_slug:world_directory" gives fromScreen
            // "world_directory".
            String [] parts = screen.split(":");
            fromScreen = parts[1];
            // If no cached CategoryCountry row has this type, the loading indicator stays on until
            // a network callback turns it off.
            if(Select.from(CategoryCountry.class).where(Condition.prop("type").eq(fromScreen)).count() <= 0){
                getView().showLoading(true);
            }
                // Both loads start here. The cache read fills the list only while it is empty, and
                // the network result later replaces it.
                getDBCategory();
                searchDiretory();
            trackingHelper.trackState("Directory_Category");

        }

        @Override
        protected void onSave(Bundle outState) {
            super.onSave(outState);
        }

        public void searchDiretory(){
              recipeHelper.getCategory(fromScreen,  new Observer<List<CategoryCountry>>() {
                    @Override
                    public void onCompleted() {
                        // Each callback checks getView(), because it can arrive after the view has
                        // been dropped.
                        if(getView() != null ) {
                            getView().hideProgressDialog();
                            getView().showLoading(false);
                            getView().hideRefresh();
                            // The network rows stored by onNext are shown when the stream
                            // completes.
                            getView().setAdapter((ArrayList<CategoryCountry>) resultDirectory);

                            // When offline on completion, a dialog is shown and the cache is read
                            // again; that read's onCompleted sets the adapter again.
                            if (!Networks.hasActiveConnection(getView().getContext())) {
                                getView().showDialog(R.string.no_internet_connection_dialog_title_1,
                                        R.string.no_internet_connection_dialog_message_1);
                                getView().hideProgressDialog();
                                getView().showLoading(false);
                                getView().hideRefresh();
                                getDBCategory();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            // Offline errors fall back to the cache. Online errors only hide the
                            // indicators and leave the list as it was.
                            if (!Networks.hasActiveConnection(getView().getContext())) {
                                getView().showDialog(R.string.no_internet_connection_dialog_title_1,
                                        R.string.no_internet_connection_dialog_message_1);
                                getView().hideProgressDialog();
                                getView().hideRefresh();
                                getDBCategory();
                            }
                            getView().showLoading(false);
                            getView().hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(List<CategoryCountry> recipes) {
                        if (getView() != null ) {
                            getView().hideRefresh();
                            getView().showLoading(false);
                            getView().hideProgressDialog();
                            // The rows are cached before the reference swap; resultDirectory then
                            // points to the emitted list itself.
                            saveToLocalDatabase(recipes);
                            resultDirectory.clear();
                            resultDirectory = recipes;
                        }
                    }
                });
            }

        private void saveToLocalDatabase(List<CategoryCountry> categoryCountries) {
            String [] parts = screen.split(":");
            // Same split as in onLoad, but trimmed; for example,
            // "directory_type_slug:regional_offices" gives "regional_offices".
            String directoryType = parts[1].trim();
            recipeHelper.saveCategoriesDirectories(categoryCountries, directoryType, new Observer<Void>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Error in saveRecommendedDirectories");
                }

                @Override
                public void onNext(Void aVoid) {
                }
            });
        }

        /**
         * This reads the cached rows for the trimmed directory type and hands them to the adapter
         * once the read completes, unless the network's rows came first.
         */
        private void getDBCategory() {
            String [] parts = screen.split(":");
            String directoryType = parts[1].trim();
            recipeHelper.getCategoryDirectoryDb(directoryType, new Observer<List<CategoryCountry>>() {
                        @Override
                        public void onCompleted() {
                            if (getView() != null) {
                                // Passes whatever resultDirectory holds when the read finishes,
                                // which may already be the network rows.
                                getView().setAdapter((ArrayList<CategoryCountry>) resultDirectory);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.w(e, "Error in getCategoryDirectoryDb");
                        }

                        @Override
                        public void onNext(List<CategoryCountry> recipes) {
                            // The cache only fills in while the network's rows are still in flight.
                            if(getView() != null && resultDirectory.isEmpty()) {
                                resultDirectory.clear();
                                resultDirectory.addAll(recipes);
                            }

                        }
                    }
            );
        }

        /**
         * Opens a DirectoryScreen for the exact, untrimmed slug. A null category, or a slug
         * matching none of the three values, leads to no navigation.
         */
        public void Directory(final String category, String title){
            if(category != null) {
                if (screen.toString().equals("directory_type_slug:world_directory")) {
                    flow.goTo(new DirectoryScreen(flow, "directory_type_slug:world_directory", category, title));
                } else if (screen.toString().equals("directory_type_slug:recruiting_agencies")) {
                    flow.goTo(new DirectoryScreen(flow, "directory_type_slug:recruiting_agencies", category, title));
                } else if (screen.toString().equals("directory_type_slug:regional_offices")) {
                    flow.goTo(new DirectoryScreen(flow, "directory_type_slug:regional_offices", category, title));
                }
            }
        }

        public void getDirectory(final String category, final String title){
             // For example, screen "directory_type_slug:world_directory" and category "x" give
             // "directory_type_slug:world_directory;category_slug:x".
             String screenCategory =  screen + ";" + "category_slug:" + category;
              int page = 1;
              // Only page 1 is requested, with an empty string as the third argument.
              recipeHelper.searchDirectoryList(page, screenCategory.trim(), "" ,new Observer<Recipes>() {
                  @Override
                  public void onCompleted() {
                      if(getView() != null ) {
                          // The order matters: offline always goes to the cache path; online,
                          // total decides between update and the booklet, or the category list.
                          if (!Networks.hasActiveConnection(getView().getContext()) ) {
                              getDbRecipes(category, title);
                          } else {
                              // For example, total 1 leads to update and then the booklet, while
                              // total 3 opens DirectoryScreen.
                              if (total == 1) {
                                  update(category, title);
                              } else {
                                  Directory(category, title);
                              }
                          }
                      }
                  }
                  @Override
                  public void onError(Throwable e) {
                      // An online error does nothing here, so no navigation follows.
                      if (getView() != null) {
                          if (!Networks.hasActiveConnection(getView().getContext())) {
                              getDbRecipes(category, title);
                          }
                      }
                  }
                  @Override
                  public void onNext(Recipes recipes) {
                      // total comes from the response's reported total, not from the item count; a
                      // single result is also cached for offline use.
                      total = recipes.getTotal();
                      if(total == 1){
                          saveToLocalDatabase(recipes, category);
                      }
                      recipesAvailabe.addAll(recipes.getItems());
                  }
              });

        }

        /**
         * Opens the booklet at position 0 over all of recipesAvailabe, using the trimmed directory
         * slug.
         */
        public void goToBooklet(String category, String title){
            String [] parts =  screen.split(":");
            String directorySlug = parts[1].trim();
            Recipes  recipes = new Recipes();
            recipes.setItems(recipesAvailabe);
            flow.goTo(new DirectoryBookletScreen(recipes, 0, directorySlug, category, title));
        }

        public void getDbRecipes(final String category, final String title){
            String [] parts = screen.split(":");
            String directorySlug  = parts[1].trim();
            // Reads the cached items for this slug and category, so the offline path can make the
            // same routing choice as the online one.
            recipeHelper.getRecommendedDirectoryDb(directorySlug, category, new Observer<Recipes>() {
                @Override
                public void onCompleted() {
                    if(total == 1) {
                        update(category, title);
                    } else {
                        Directory(category, title);
                    }
                }
                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Error in getRecommendedDirectoryDb");
                }
                @Override
                public void onNext(Recipes recipes) {
                         if(getView() != null) {
                             recipesAvailabe.clear();
                             recipesAvailabe.addAll(recipes.getItems());
                             int item = recipesAvailabe.size();
                             // total becomes the cached item count, so exactly one cached item
                             // leads to the booklet in onCompleted.
                             total = item;
                         }
                }
            });
        }

        private void saveToLocalDatabase(Recipes recipes, String category ) {
            // Defaults to world_directory, so a slug matching none of the three values is stored
            // under that type.
            String directoryType = "world_directory";
            if (screen.toString().trim().equals("directory_type_slug:world_directory")){
                directoryType = "world_directory";
            } else if(screen.toString().trim().equals("directory_type_slug:recruiting_agencies")) {
                directoryType = "recruiting_agencies";
            } else if(screen.toString().trim().equals("directory_type_slug:regional_offices")) {
                directoryType = "regional_offices";
            }


            recipeHelper.saveRecommendedDirectories(recipes, directoryType, category, true, new Observer<Void>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Error in saveRecommendedDirectories");
                }

                @Override
                public void onNext(Void aVoid) {
                }
            });
        }

        private void update(final String category, final String title) {
            // Marks each item in recipesAvailabe as done or saved from local tables, then emits
            // them wrapped in a Recipes.
            Observable.create(new Observable.OnSubscribe<Recipes>() {
                @Override
                public void call(Subscriber<? super Recipes> subscriber) {
                    if (getView() != null) {
                        List<Item> itemsToAdd = new ArrayList<>();
                        itemsToAdd.clear();
                        // Reads every RecipeDone row, and every SavedRecipes row whose is_saved
                        // column equals 1.
                        List<RecipeDone> recipeDones = Select.from(RecipeDone.class).list();
                        List<SavedRecipes> savedRecipes = Select.from(SavedRecipes.class).where(Condition.prop("is_saved").eq(1)).list();
                        for (int i = 0; i < recipesAvailabe.size(); i++) {

                            if (recipeDones != null && !(recipeDones.isEmpty())) {
                                for (int k = 0; k < recipeDones.size(); k++) {

                                    // An item counts as done when its id equals a done row's id or
                                    // parentId; the flag is only ever set to true here, never
                                    // cleared.
                                    if (recipesAvailabe.get(i).getId().equals(recipeDones.get(k).getId()) || recipesAvailabe.get(i).getId().equals(recipeDones.get(k).getParentId())) {
                                        recipesAvailabe.get(i).setIsDone(true);
                                    }
                                }
                            }

                            // Cleared first, so an item no longer in the saved table reads as not
                            // saved.
                            recipesAvailabe.get(i).setIsSaved(false);

                            if (savedRecipes != null && !(savedRecipes.isEmpty())) {
                                for (int j = 0; j < savedRecipes.size(); j++) {
                                    if (recipesAvailabe.get(i).getId().equals(savedRecipes.get(j).getId()) || recipesAvailabe.get(i).getId().equals(savedRecipes.get(j).getParentId())) {
                                        // The saved row's data and ids are copied into the item,
                                        // so the item now carries the saved row's id instead of
                                        // its own.
                                        savedRecipes.get(j).prepareFromDatabase();
                                        recipesAvailabe.get(i).copyCarePlanItem(savedRecipes.get(j));
                                        recipesAvailabe.get(i).setIsSaved(true);
                                        recipesAvailabe.get(i).setId(savedRecipes.get(j).getId());
                                        recipesAvailabe.get(i).setParentId(savedRecipes.get(j).getParentId());
                                    }
                                }
                            }
                        }

                        // Wraps the same mutated list; goToBooklet later builds its own Recipes
                        // from that list.
                        Recipes recipes = new Recipes();
                        recipes.setItems(recipesAvailabe);

                        subscriber.onNext(recipes);
                        subscriber.onCompleted();
                    }

                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Recipes>() {
                @Override
                public void onCompleted() {
                    // Navigation to the booklet happens on completion, not in onNext.
                    goToBooklet(category, title);
                }
                @Override
                public void onError(Throwable e) {

                }
                @Override
                public void onNext(Recipes recipes) {
                        if (getView() == null) {
                        }
                    }
            });
        }

    }
}
