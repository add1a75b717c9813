/*
 * Defines a Flow/Mortar screen that lists directory entries for one directory type and category,
 * plus a presenter that fetches pages through RecipeHelper, mirrors them into the local database
 * and opens a booklet screen for a chosen entry. The screen object holds the listener, Flow,
 * screen key, category and title and passes them to its Dagger Module, which exposes them as
 * bindings for the view's scope. The Presenter registers on the Otto bus in onLoad and unregisters
 * in dropView; onLoad requests the first page, and getDirectory chains the search, response
 * processing, saving and view updates, falling back to getDbRecipes when the device is offline.
 * The page counter, total, nextLink and two item lists are shared by these callbacks.
 */
package com.pellenex.android.ofwwatch.ui.directory.recommened;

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
import com.pellenex.android.ofwwatch.ui.directory.OnlikeDirectoryListener;
import com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryBookletScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.Networks;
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

/**
 * Flow inflates this layout for the screen.
 */
@Layout(R.layout.recommended_view_directory)
public class RecommendedDirectoryScreen extends TransitionScreen
{

    /**
     * Stored only so getDaggerModule can build a Module from them.
     */
    private final OnlikeDirectoryListener onlikeRecipeListener;
    private final Flow flow;
    private final String screen;
    private final String category;
    private final String title;

    /**
     * screen is expected in "key:slug" form, such as "directory_type_slug:world_directory",
     * because the presenter splits it on ':' and reads the second part.
     */
    public RecommendedDirectoryScreen(OnlikeDirectoryListener onlikeRecipeListener, Flow flow, String screen, String category, String title)
    {
        this.onlikeRecipeListener = onlikeRecipeListener;
        this.flow = flow;
        this.screen = screen;
        this.category = category;
        this.title = title;
    }

    @Override
    public String getMortarScopeName()
    {
        // The scope name is the class name, so it is the same for every instance, whatever
        // category or title the instance was built with.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule()
    {
        // Each call builds a new Module from the values captured in the constructor.
        return new Module(onlikeRecipeListener, flow, screen, category, title);
    }

    /**
     * addsTo extends the MainScreen.Module graph, so bindings from that graph stay available here;
     * library = true keeps unused bindings from being reported as errors.
     */
    @dagger.Module(addsTo = MainScreen.Module.class, injects = RecommendedDirectoryView.class, library = true)
    public static class Module
    {

        private final OnlikeDirectoryListener onlikeRecipeListener;
        private final Flow flow;
        private final String screen;
        private final String category;
        private final String title;

        /**
         * Holds the values as given, without copying or validating them; null values are passed
         * through to injection.
         */
        public Module(OnlikeDirectoryListener onlikeRecipeListener, Flow flow, String screen, String category, String title)
        {
            this.onlikeRecipeListener = onlikeRecipeListener;
            this.flow = flow;
            this.screen = screen;
            this.category = category;
            this.title = title;
        }

        @Provides OnlikeDirectoryListener providesOnlikeRecipeListener()
        {
            return onlikeRecipeListener;
        }

        @Provides
        @Named("RecommendedRecipeFlow") Flow providesFlow()
        {
            return flow;
        }

        /**
         * Bound with no qualifier, so any plain String injected from this graph receives the
         * screen key.
         */
        @Provides String providesScreen()
        {
            return screen;
        }

        @Provides
        @Named("DirectoryCategory") String providesCategory()
        {
            return category;
        }

        @Provides
        @Named("DirectoryTitle") String providesTitle()
        {
            return title;
        }
    }

    /**
     * One Presenter per scoped graph, so state such as page and the item lists persists across
     * view attach and detach within that scope.
     */
    @Singleton public static class Presenter extends ViewPresenter<RecommendedDirectoryView>
    {

        private final OnlikeDirectoryListener onlikeRecipeListener;
        private final Flow flow;
        private final RecipeHelper recipeHelper;
        private final Application application;
        /**
         * Starts at 1; getDirectory resets it to 1 or increments it, and onError decrements it
         * again after a failed load-more.
         */
        int page = 1;
        /**
         * Set from each response; a non-null value means more pages exist and makes onCompleted
         * show the footer.
         */
        private String nextLink;
        private final String screen;
        private final String category;
        private final String title;

        @Inject
        public Presenter(@Named("DirectoryCategory") String category, String screen, RecipeHelper recipeHelper, OnlikeDirectoryListener onlikeRecipeListener, @Named("ResourcesScreenFlow") Flow flow, Application application, @Named("DirectoryTitle") String title)
        {
            this.category = category;
            this.screen = screen;
            this.recipeHelper = recipeHelper;
            this.onlikeRecipeListener = onlikeRecipeListener;
            this.flow = flow;
            this.application = application;
            this.title = title;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState)
        {
            super.onLoad(savedInstanceState);
            // Registers so the @Subscribe methods below receive bus events; dropView undoes this.
            BusProvider.getInstance().register(this);
            // directoryAvailabe mirrors the list shown in the view, while directoryAvailabes
            // collects the items passed to the booklet; both start empty on each load.
            directoryAvailabe = new ArrayList<>();
            directoryAvailabes = new ArrayList<>();
            // A fresh load, not a load-more, so page resets to 1 and the loading indicator is
            // shown.
            getDirectory(false, true);
        }

        private List<Item> directoryAvailabe;
        private List<Item> directoryAvailabes;

        /**
         * Clears directoryAvailabes, refills it from the local database for the slug and category,
         * then on completion marks saved items and navigates to the booklet at position; the slug
         * is the text after the first ':' in screen, for example "regional_offices" from
         * "directory_type_slug:regional_offices", and a screen without ':' makes the split throw.
         */
        public void getRecommendedRecipes(int position)
        {
            directoryAvailabes.clear();
            String directorySlug = screen.split(":")[1].trim();
            recipeHelper.getRecommendedDirectoryDb(directorySlug, category, new Observer<Recipes>()
            {
                @Override public void onCompleted()
                {
                    updateAndGoToBooklet(position);
                }

                @Override public void onError(Throwable e)
                {
                    // On error the list is left partly filled and no navigation happens.
                    Timber.w(e, "Error in getAllRecommendedWorldDirectoryDb");
                }

                @Override public void onNext(Recipes recipes)
                {
                    directoryAvailabes.addAll(recipes.getItems());

                }
            });

        }


        @Override
        public void dropView(RecommendedDirectoryView view)
        {
            // Unregistered before the view is dropped so bus events stop reaching a presenter with
            // no view.
            BusProvider.getInstance().unregister(this);
            super.dropView(view);
        }

        public String getScreen()
        {
            return screen;
        }

        /**
         * Offline fallback: replaces the shown list and directoryAvailabe with items read from the
         * database for the same slug and category; an empty result shows the loading indicator,
         * which onCompleted then hides.
         */
        public void getDbRecipes()
        {
            String directorySlug = screen.split(":")[1].trim();

            recipeHelper.getRecommendedDirectoryDb(directorySlug, category, new Observer<Recipes>()
            {
                @Override public void onCompleted()
                {
                    if (getView() != null)
                    {
                        getView().showFooter(false);
                        getView().hideLoading();
                    }
                }

                @Override public void onError(Throwable e)
                {
                    if (getView() != null)
                    {
                        getView().hideLoading();
                    }
                    Timber.w(e, "Error in getRecommendedDirectoryDb");
                }

                @Override public void onNext(Recipes recipes)
                {
                    if (getView() != null)
                    {
                        if (recipes.getItems() == null || recipes.getItems().isEmpty())
                        {
                            getView().showLoading();
                        }
                        getView().setItems(recipes);
                        directoryAvailabe.clear();
                        directoryAvailabe.addAll(recipes.getItems());

                    }
                }
            });
        }

        /**
         * total holds the count from the latest response and decides both the empty state and the
         * automatic opening of a single result.
         */
        private int total;
        private Recipes directory;

        /**
         * Builds the search key by appending ";category_slug:" and the category to screen, for
         * example "directory_type_slug:world_directory;category_slug:<category>", then requests
         * one page; isLoadMore chooses between appending and replacing the list.
         */
        public void getDirectory(final boolean isLoadMore, boolean showLoading)
        {

            String screenCategory = screen + ";category_slug:" + category;
            // Example: on page 3 a load-more requests page 4, and if that request fails onError
            // sets it back to 3 so the next load-more retries page 4.
            if (isLoadMore)
            {
                page++;
            }
            else
            {
                page = 1;
            }

            // Calls getView() without a null check, so showLoading requires an attached view.
            if (showLoading)
            {
                getView().showLoading();
            }
            recipeHelper.searchDirectoryList(page, screenCategory.trim(), "", new Observer<Recipes>()
            {
                @Override public void onCompleted()
                {
                    if (getView() != null)
                    {
                        // onNext runs before onCompleted, so total here comes from this response;
                        // the empty state appears only when the first page reports zero results.
                        if (page == 1 && total == 0)
                        {
                            getView().showNoDirectory();
                        }
                        else
                        {
                            getView().hideNoDirectory();
                        }

                        if (nextLink != null)
                        {
                            getView().showFooter(true);
                        }

                        // When offline, the dialog is shown and the list is reloaded from the
                        // database.
                        if (!Networks.hasActiveConnection(getView().getContext()))
                        {
                            getView().showDialog(R.string.no_internet_connection_dialog_title_1, R.string.no_internet_connection_dialog_message_1);
                            getDbRecipes();
                        }

                        // When exactly one entry exists, its booklet opens directly at position 0.
                        if (total == 1)
                        {
                            getRecommendedRecipes(0);
                        }
                        getView().hideProgressLoad();
                        getView().hideProgressDialog();
                    }
                }

                @Override public void onError(Throwable e)
                {
                    // Undoes the increment so page again names the last page that loaded.
                    if (isLoadMore)
                    {
                        page--;
                    }
                    if (getView() != null)
                    {
                        if (!Networks.hasActiveConnection(getView().getContext()))
                        {
                            getView().showDialog(R.string.no_internet_connection_dialog_title_1, R.string.no_internet_connection_dialog_message_1);
                            getDbRecipes();
                        }

                        getView().hideLoading();
                        getView().hideRefresh();
                        getView().hideProgressLoad();
                        getView().hideProgressDialog();
                    }
                }

                @Override public void onNext(final Recipes recipes)
                {
                    // Stored before processing so onCompleted and later loads see this response's
                    // total, next link and data.
                    total = recipes.getTotal();
                    nextLink = recipes.getNextLink();
                    directory = recipes;
                    // The processed result, not the raw response, is what gets saved and shown.
                    recipeHelper.processRecipesFromResponse(recipes, new Observer<Recipes>()
                    {
                        @Override public void onCompleted() {
                            if (directory == null && getView().isProgressDialogShowing())
                            {
                                getView().hideProgressDialog();
                                if(!Networks.hasActiveConnection(getView().getContext())) {
                                    getView().showDialog(R.string.no_internet_connection_dialog_title_1, R.string.no_internet_connection_dialog_message_1);
                                    getDbRecipes();
                                }
                            }

                        }

                        @Override public void onError(Throwable e)
                        {
                            Timber.w(e, "Error");
                        }

                        @Override public void onNext(Recipes recipes)
                        {
                            // The outcome of this save is only logged on error; the list update
                            // below does not wait for it.
                            recipeHelper.saveRecommendedRecipes(recipes, new Observer<Void>()
                            {
                                @Override public void onCompleted()
                                {

                                }

                                @Override public void onError(Throwable e)
                                {
                                    Timber.w(e, "Error");
                                }

                                @Override public void onNext(Void aVoid)
                                {

                                }
                            });

                            // Writes the page to the directory tables, tagged with the type slug
                            // and category.
                            saveToLocalDatabase(recipes, isLoadMore);

                            if (getView() != null)
                            {
                                getView().hideProgressDialog();
                                getView().showFooterLoading(false);
                                List<Item> itemsToAdd = new ArrayList<>();
                                itemsToAdd.clear();

                                // A load-more appends the page to directoryAvailabe and the view;
                                // a fresh load replaces both, so directoryAvailabe keeps matching
                                // the view.
                                if (isLoadMore)
                                {
                                    directoryAvailabe.addAll(recipes.getItems());
                                    getView().addItems(recipes);
                                }
                                else
                                {
                                    directoryAvailabe.clear();
                                    directoryAvailabe.addAll(recipes.getItems());
                                    getView().setItems(recipes);
                                }

                                getView().hideLoading();
                                getView().hideRefresh();

                                // The progress indicator is hidden only when it is currently
                                // shown.
                                if (getView().getMaterialProgress().isShown())
                                {
                                    getView().hideProgressLoad();
                                }

                                getView().showTextLoad();
                            }
                        }
                    });
                }
            });
        }

        /**
         * Maps the screen key to a type slug; any key other than the three listed, after trimming,
         * is saved as "world_directory".
         */
        private void saveToLocalDatabase(Recipes recipes, Boolean isLoadMore)
        {
            String categoryTypeSlug = "world_directory";

            if (screen.trim().equals("directory_type_slug:world_directory"))
            {
                categoryTypeSlug = "world_directory";
            }
            else if (screen.trim().equals("directory_type_slug:recruiting_agencies"))
            {
                categoryTypeSlug = "recruiting_agencies";
            }
            else if (screen.trim().equals("directory_type_slug:regional_offices"))
            {
                categoryTypeSlug = "regional_offices";
            }

            // Passes category and isLoadMore through unchanged to the helper.
            recipeHelper.saveRecommendedDirectories(recipes, categoryTypeSlug, category, isLoadMore, new Observer<Void>()
            {
                @Override public void onCompleted()
                {

                }

                @Override public void onError(Throwable e)
                {
                    Timber.w(e, "Error in saveRecommendedDirectories");
                }

                @Override public void onNext(Void aVoid)
                {

                }
            });
        }


        /**
         * On an IO thread, reads done rows and saved rows where is_saved is 1, then updates
         * directoryAvailabe in place: an item is marked done when its id matches a done row's id
         * or parentId, and marked saved, taking that row's id and parentId, when it matches a
         * saved row the same way. Nothing is emitted when no view is attached.
         */
        private void update()
        {
            Observable.create(new Observable.OnSubscribe<Recipes>()
            {
                @Override public void call(Subscriber<? super Recipes> subscriber)
                {
                    if (getView() != null)
                    {
                        List<Item> itemsToAdd = new ArrayList<>();
                        itemsToAdd.clear();
                        List<RecipeDone> recipeDones = Select.from(RecipeDone.class).list();
                        List<SavedRecipes> savedRecipes = Select.from(SavedRecipes.class).where(Condition.prop("is_saved").eq(1)).list();
                        for (int i = 0; i < directoryAvailabe.size(); i++)
                        {
                            if (recipeDones != null && !recipeDones.isEmpty())
                            {
                                for (int k = 0; k < recipeDones.size(); k++)
                                {
                                    if (directoryAvailabe.get(i).getId().equals(recipeDones.get(k).getId()) || directoryAvailabe.get(i).getId().equals(recipeDones.get(k).getParentId()))
                                    {
                                        directoryAvailabe.get(i).setIsDone(true);
                                    }
                                }
                            }

                            // Reset first so an item no longer in the saved rows loses its flag;
                            // if several saved rows match, the last one's id and parentId are
                            // kept.
                            directoryAvailabe.get(i).setIsSaved(false);
                            if (savedRecipes != null && !savedRecipes.isEmpty())
                            {
                                for (int j = 0; j < savedRecipes.size(); j++)
                                {
                                    if (directoryAvailabe.get(i).getId().equals(savedRecipes.get(j).getId()) || directoryAvailabe.get(i).getId().equals(savedRecipes.get(j).getParentId()))
                                    {
                                        directoryAvailabe.get(i).setIsSaved(true);
                                        directoryAvailabe.get(i).setId(savedRecipes.get(j).getId());
                                        directoryAvailabe.get(i).setParentId(savedRecipes.get(j).getParentId());

                                    }
                                }
                            }
                        }

                        Recipes recipes = new Recipes();
                        recipes.setItems(directoryAvailabe);
                        subscriber.onNext(recipes);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Recipes>()
            {
                @Override public void onCompleted()
                {

                }

                @Override public void onError(Throwable e)
                {

                }

                @Override public void onNext(Recipes recipes)
                {

                    if (getView() == null)
                    {
                        return;
                    }
                }
            });
        }

        /**
         * Runs the same saved-flag pass over directoryAvailabes on an IO thread, also calling
         * prepareFromDatabase and copyCarePlanItem on each matching item, then completes so the
         * main-thread onCompleted opens the booklet; with no view attached nothing completes and
         * no navigation happens.
         */
        private void updateAndGoToBooklet(final int position)
        {
            Observable.create(new Observable.OnSubscribe<Recipes>()
            {
                @Override public void call(Subscriber<? super Recipes> subscriber)
                {
                    if (getView() != null)
                    {
                        List<Item> itemsToAdd = new ArrayList<>();
                        itemsToAdd.clear();
                        Select.from(RecipeDone.class).list();
                        List<SavedRecipes> savedRecipes = Select.from(SavedRecipes.class).where(Condition.prop("is_saved").eq(1)).list();
                        for (int i = 0; i < directoryAvailabes.size(); i++)
                        {
                            directoryAvailabes.get(i).setIsSaved(false);
                            if (savedRecipes != null && !savedRecipes.isEmpty())
                            {
                                for (int j = 0; j < savedRecipes.size(); j++)
                                {
                                    if (directoryAvailabes.get(i).getId().equals(savedRecipes.get(j).getId()) || directoryAvailabes.get(i).getId().equals(savedRecipes.get(j).getParentId()))
                                    {
                                        directoryAvailabes.get(i).prepareFromDatabase();
                                        directoryAvailabes.get(i).copyCarePlanItem(directoryAvailabes.get(i), false);
                                        directoryAvailabes.get(i).setIsSaved(true);
                                        directoryAvailabes.get(i).setId(savedRecipes.get(j).getId());
                                        directoryAvailabes.get(i).setParentId(savedRecipes.get(j).getParentId());

                                    }
                                }
                            }
                        }

                        Recipes recipes = new Recipes();
                        recipes.setItems(directoryAvailabes);
                        subscriber.onNext(recipes);
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Recipes>()
            {
                @Override public void onCompleted()
                {
                    goToBooklet(position);
                }

                @Override public void onError(Throwable e)
                {

                }

                @Override public void onNext(Recipes recipes)
                {

                }
            });
        }

        /**
         * Wraps directoryAvailabes in a new Recipes and navigates to DirectoryBookletScreen with
         * the position, the slug after ':' in screen, the category and the title.
         */
        public void goToBooklet(int position)
        {
            String directorySlug = screen.split(":")[1].trim();
            Recipes recipes = new Recipes();
            recipes.setItems(directoryAvailabes);
            if (total == 1)
            {
                flow.goTo(new DirectoryBookletScreen(recipes, position, directorySlug, category, title));
            }
            else
            {
                flow.goTo(new DirectoryBookletScreen(recipes, position, directorySlug, category, title));
            }
        }

        /**
         * The next getDirectory call with isLoadMore set requests the page after this value.
         */
        public void setPage(int page)
        {
            this.page = page;
        }

        public OnlikeDirectoryListener getOnlikeRecipeListener()
        {
            return onlikeRecipeListener;
        }


        /**
         * Reapplies done and saved flags to the shown items when the bus reports a change.
         */
        @Subscribe public void onUpdateRecommendedRecipe(UpdateRecommendedRecipe updateRecommendedRecipe)
        {
            update();
        }

        @Subscribe public void onAddPadding(AddPaddingInList addPaddingInList)
        {
            // Calls getView() without a null check, so this event expects an attached view.
            getView().addPadding(addPaddingInList.getWidth());
        }
    }
}
