/*
 * Defines the recipes screen, a tabbed view with recommended and saved recipe lists, together with
 * the logic that saves and unsaves recipes. Each screen instance carries an action bar config and
 * a journal, and its Module hands both into the Presenter's graph. When its view loads, the
 * Presenter registers on the event bus, sets up the toolbar with a search action and adds the two
 * tab screens. A like writes a local saved row, saves a bookmark and, on success, rewrites the row
 * from the returned item. An unlike removes the local rows and then the bookmark, and each change
 * is posted on the bus.
 */
package com.pellenex.android.ofwwatch.ui.recipes;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.bus.AddPaddingInList;
import com.pellenex.android.ofwwatch.data.model.bus.UpdateRecommendedRecipe;
import com.pellenex.android.ofwwatch.data.model.bus.UpdateSaveRecipe;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.recipes.SavedRecipes;
import com.pellenex.android.ofwwatch.ui.about.AboutScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.recipes.recommened.RecommendedRecipesScreen;
import com.pellenex.android.ofwwatch.ui.recipes.saved.SavedRecipesScreen;
import com.pellenex.android.ofwwatch.ui.recipes.search.RecipeSearchScreen;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Transition({R.animator.slide_in_right,
        R.animator.slide_out_left,
        R.animator.slide_in_left,
        R.animator.slide_out_right})

@Layout(R.layout.view_recipes)
public class RecipesScreen
        extends TransitionScreen {

    private final Flow flow;
    private final ActionBarPresenter.Config actionBarConfig;
    private final Journal journal;

    public RecipesScreen(Flow flow, Journal journal) {
        this.flow = flow;
        // Built once per screen instance and passed to the presenter through the module, so the
        // presenter's later setToolbar and setRightMenuAction calls change this same object.
        actionBarConfig = new ActionBarPresenter.Config(true, false, "RECIPES", null);
        actionBarConfig.setTransparent(true);
        this.journal = journal;
    }

    @Override
    public String getMortarScopeName() {
        // Every instance of this screen yields the same scope name, which is the class name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // Gives the presenter's graph this screen's own config and journal.
        return new Module(actionBarConfig, journal);
    }

    // A singleton within its graph, so one presenter can take successive views; onLoad and
    // dropView pair the bus registration with each view that is taken or dropped.
    @Singleton
    public static class Presenter extends ViewPresenter<RecipesView> {

        private final Journal journal;
        private final Application application;
        private final Flow flow;
        private final RecipeHelper recipeHelper;
        private final ActionBarPresenter.Config actionBarConfig;
        private final ActionBarPresenter actionBarPresenter;
        private final TrackingHelper trackingHelper;
        private final AppSession appSession;
        private AboutScreen aboutScreen;
        private FirebaseAnalytics firebaseAnalytics;
        private RecommendedRecipesScreen recommendedRecipesScreen;
        private SavedRecipesScreen savedRecipesScreen;
        private BookmarkHelper bookmarkHelper;


        @Inject
        public Presenter(Flow flow, RecipeHelper recipeHelper, ActionBarPresenter.Config actionBarConfig,
                         ActionBarPresenter actionBarPresenter, Journal journal, TrackingHelper trackingHelper
                , Application application, AppSession appSession, BookmarkHelper bookmarkHelper) {
            this.recipeHelper = recipeHelper;
            this.flow = flow;
            this.actionBarConfig = actionBarConfig;
            this.actionBarPresenter = actionBarPresenter;
            this.journal = journal;
            this.trackingHelper = trackingHelper;
            this.application = application;
            this.appSession = appSession;
            this.bookmarkHelper = bookmarkHelper;
        }


        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // This registration is undone in dropView, so the presenter stays on the bus only
            // while a view is attached.
            BusProvider.getInstance().register(this);
            // The toolbar belongs to the current view, so it is set on each load rather than in
            // the constructor.
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBarConfig.setRightMenuAction(new ActionBarPresenter.MenuAction("",R.drawable.ic_search,new Action0(){
                @Override
                public void call() {
                    flow.goTo(new RecipeSearchScreen(flow,true));
                }
            }));
            // Applied after the toolbar and menu action are set, so the action bar presenter
            // receives the complete config.
            actionBarPresenter.setConfig(actionBarConfig);
            recommendedRecipesScreen = new RecommendedRecipesScreen(getView(),flow);
            savedRecipesScreen = new SavedRecipesScreen(getView(),flow);
            // Order matters: tab position 0 is recommended and position 1 is saved, matching the
            // titles in setTitle and the page-selected tracking in RecipesView.
            getView().addScreen(recommendedRecipesScreen);
            getView().addScreen(savedRecipesScreen);
            // Must come after both screens are added, so that the tab strip binds to a pager
            // holding one page for each of its two titles.
            getView().setTitle();
            firebaseAnalytics = FirebaseAnalytics.getInstance(getView().getContext());
            trackingHelper.trackState("Recipes_Screen");

        }



        @Override
        public void dropView(RecipesView view) {
            // Unregistering throws IllegalArgumentException when the presenter is not registered;
            // the error is logged and ignored so that the view is still dropped.
            try {
                BusProvider.getInstance().unregister(this);
            } catch (IllegalArgumentException e) {
                Timber.w(e, "Failed to unregister screen from event bus.");
            }

            super.dropView(view);
        }

        /**
         * Asks the bookmark helper to save the recipe and, when the helper emits the stored item,
         * replaces the local saved rows with one built from that item.
         */
        public void saveRecipe(final Item itemOriginal) {
            CarePlan carePlan = Select.from(CarePlan.class).where(Condition.prop("type").eq("journal")).first();
            bookmarkHelper.saveBookmark(itemOriginal, new Observer<Item>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Failed to save recipe bookmark.");
                    // The bookmark was not saved, so the local saved row written in updateItem is
                    // removed again and the lists are told the item is not saved.
                    recipeHelper.removeSavedRecipe(itemOriginal);
                }

                @Override
                public void onNext(final Item item) {
                    // The database work runs on an IO thread, and the subscriber below receives
                    // the result on the main thread, where the bus posts happen.
                    Observable.create(new Observable.OnSubscribe<SavedRecipes>() {
                        @Override
                        public void call(Subscriber<? super SavedRecipes> subscriber) {
                            // SQL applies AND before OR, so each delete removes the row whose _id
                            // matches plus any saved row whose parent_id matches; running it for
                            // both the id and the parent id clears rows keyed by either.
                            SugarRecord.deleteAll(SavedRecipes.class, "_id = ? OR parent_id = ? AND is_saved = ?",
                                    item.getId(), item.getId(), "1");
                            SugarRecord.deleteAll(SavedRecipes.class, "_id = ? OR parent_id = ? AND is_saved = ?",
                                    item.getParentId(), item.getParentId(), "1");

                            SavedRecipes newSavedRecipes = new SavedRecipes();
                            newSavedRecipes.copyItem(item);
                            // The done state comes from the item the user acted on rather than the
                            // returned one, so saving keeps it.
                            newSavedRecipes.setIsDone(itemOriginal.getIsDone());
                            newSavedRecipes.setIsSaved(true);
                            // The returned item is updated as well, because it is the object that
                            // the bus events below carry.
                            item.setIsSaved(true);
                            item.setIsDone(itemOriginal.getIsDone());
                            newSavedRecipes.prepareToDatabase();
                            SugarRecord.save(newSavedRecipes);
                            subscriber.onNext(newSavedRecipes);
                            subscriber.onCompleted();
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<SavedRecipes>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(SavedRecipes savedRecipes) {
                                    // Two events are posted, one of each update type, each
                                    // carrying the item with saved set to true.
                                    BusProvider.getInstance().post(new UpdateSaveRecipe(item, true, 0));
                                    BusProvider.getInstance().post(new UpdateRecommendedRecipe(item, true, 0));
                                }
                            });
                }
            });
        }

        public void unSaveRecipe(final Item item) {
            // Only the bookmark is deleted here; updateItem removes the local rows before calling
            // this.
            bookmarkHelper.deleteBookmark(item);
        }

        /**
         * Handles a like toggle from the view. A like saves a local row at once and then the
         * bookmark; an unlike removes the local rows and then the bookmark. In both cases an
         * UpdateSaveRecipe event with the new state is posted right away, before any bookmark
         * result arrives.
         */
        public void updateItem(final Item item, final boolean isLike, final SavedRecipes.RecipeType recipeType) {
            if (isLike) {
                // Written before the bookmark call so that a saved row exists before the helper
                // answers; saveRecipe later replaces it with a row built from the returned item.
                SavedRecipes firstSaved = new SavedRecipes();
                firstSaved.copyItem(item);
                firstSaved.setIsSaved(isLike);
                firstSaved.prepareToDatabase();
                SugarRecord.save(firstSaved);
                saveRecipe(item);
                Bundle params = new Bundle();
                params.putString("ofw_recipename", item.getTitle());
                trackingHelper.trackState("ofw_save_recipe", params);
            } else {
                // An item with no parent, or one that is its own parent, may have a saved copy
                // keyed by parent_id, and taking that copy's id makes the deletes and the bookmark
                // removal below target it. For example, an item with id X and no parent whose
                // saved row has parent_id X and id Y continues as id Y. This changes the caller's
                // item.
                if(item.getParentId() == null || item.getParentId().equals(item.getId()) ) {
                    Timber.i("parent is null");
                    SavedRecipes savedRecipes = Select.from(SavedRecipes.class)
                            .where(Condition.prop("parent_id").eq(item.getId()))
                            .first();
                    if(savedRecipes != null) {
                        item.setId(savedRecipes.getId());

                    }
                }
                // The same pair of deletes as in saveRecipe, clearing rows matched by the id and
                // by the parent id.
                SugarRecord.deleteAll(SavedRecipes.class, "_id = ? OR parent_id = ? AND is_saved = ?",
                        item.getId(), item.getId(), "1");
                SugarRecord.deleteAll(SavedRecipes.class, "_id = ? OR parent_id = ? AND is_saved = ?",
                        item.getParentId(), item.getParentId(), "1");
                unSaveRecipe(item);
            }
            // Posted for both like and unlike before the bookmark call finishes; the trailing 0 is
            // passed as it stands.
            BusProvider.getInstance().post(new UpdateSaveRecipe(item, isLike, 0));
        }

        public void onViewFocused() {
            // Reapplies this screen's config to the action bar presenter each time the view
            // regains focus.
            actionBarPresenter.setConfig(actionBarConfig);
        }

        public void trackState(String screenName,HashMap<String,Object> contexts) {
            trackingHelper.trackState(screenName,contexts);
        }

        public void addPadding(int paddingTop) {
            // Broadcasts the top padding over the bus as an AddPaddingInList event.
            BusProvider.getInstance().post(new AddPaddingInList(paddingTop));

        }
    }

    // Adds to the main screen's graph, so the presenter's remaining dependencies, such as Flow,
    // come from that parent graph; the library flag lets its bindings go unused.
    @dagger.Module(addsTo = MainScreen.Module.class, injects = RecipesView.class, library = true)
    public static class Module {
        private final ActionBarPresenter.Config actionBarConfig;
        private final Journal journal;

        public Module(ActionBarPresenter.Config actionBarConfig, Journal journal) {
            this.actionBarConfig = actionBarConfig;
            this.journal = journal;
        }

        @Provides
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }

        @Provides
        Journal providesJournal() {
            return journal;
        }
    }
}
