/*
 * Defines a directory screen whose screen, category and title values are carried into a Dagger
 * module and from there into a singleton presenter that drives DirectoryView. On load the
 * presenter configures the action bar with a search action, adds a recommended page to the view
 * and records a tracking state. Liking or unliking an item goes through updateItem, which writes
 * or deletes SavedRecipes rows with Sugar ORM, does bookmark and delete work on the io scheduler
 * and posts bus events about the change. The presenter registers on the event bus in onLoad and
 * unregisters in dropView, so those two calls must stay paired.
 */
package com.pellenex.android.ofwwatch.ui.directory;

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
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.bus.AddPaddingInList;
import com.pellenex.android.ofwwatch.data.model.bus.UpdateRecommendedRecipe;
import com.pellenex.android.ofwwatch.data.model.bus.UpdateSaveRecipe;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.recipes.SavedRecipes;
import com.pellenex.android.ofwwatch.ui.about.AboutScreen;
import com.pellenex.android.ofwwatch.ui.directory.recommened.RecommendedDirectoryScreen;
import com.pellenex.android.ofwwatch.ui.directory.saved.SavedDirectoryScreen;
import com.pellenex.android.ofwwatch.ui.directory.search.DirectorySearchScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.HashMap;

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

@Transition({
        R.animator.slide_in_right, R.animator.slide_out_left,
        R.animator.slide_in_left, R.animator.slide_out_right,
})
@Layout(R.layout.view_directory)
public class DirectoryScreen extends TransitionScreen{

    private final ActionBarPresenter.Config actionBarConfig;
    private final Flow flow;
    private final String title;
    private final String screen;

    private final String category;

    public DirectoryScreen(Flow flow, String screen, String category, String title) {
        this.flow = flow;
        this.screen = screen;
        this.category = category;
        // One Config object is created per screen and handed out unchanged by the module. The
        // presenter's later setToolbar and setRightMenuAction calls therefore change this same
        // instance.
        this.actionBarConfig = new ActionBarPresenter.Config(true, true, title, null);
        this.title = title;
    }

    @Override
    public String getMortarScopeName() {
        // The scope name depends only on the class, so every DirectoryScreen instance maps to the
        // same scope name, whatever its category or title.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // The flow field is not passed into the module, so the presenter gets its Flow from the
        // ResourcesScreenFlow binding instead.
        return new Module(actionBarConfig, screen, category, title);
    }

    // addsTo makes this graph a child of MainScreen.Module's graph, which is where the presenter's
    // helpers, application, session and named flow must be found.
    @dagger.Module(
            injects = DirectoryView.class,
            addsTo = MainScreen.Module.class,
            library = true
    )
    public static class Module
    {
        private final ActionBarPresenter.Config actionBarConfig;
        private final String screen;
        private final String category;
        private final String title;

        public Module(ActionBarPresenter.Config actionBarConfig, String screen, String category, String title) {
            this.actionBarConfig = actionBarConfig;
            this.screen = screen;
            this.category = category;
            this.title = title;
        }

        @Provides
        ActionBarPresenter.Config providesActionBarConfig()
        {
            return actionBarConfig;
        }

        /**
         * Bound as a plain String, so any injection point in this graph that asks for an
         * unqualified String receives the screen value.
         */
        @Provides
        String providesScreen()
        {
            return screen;
        }

        @Provides @Named("DirectoryCategory")
        String providesCategory()
        {
            return category;
        }

        @Provides @Named("DirectoryTitle")
        String providesTitle()
        {
            return title;
        }
    }

    // Being @Singleton in the screen's graph, one presenter instance serves the view. State kept
    // in fields such as carePlan is held by that instance rather than by any single view.
    @Singleton
    public static class Presenter extends ViewPresenter<DirectoryView> {

        private final ActionBarPresenter actionBarPresenter;
        private final String screen;
        private final RecipeHelper recipeHelper;
        private final ActionBarPresenter.Config actionBarConfig;
        private final TrackingHelper trackingHelper;
        private final String category;
        private final String title;
        private final Flow flow;
        private RecommendedDirectoryScreen recommendedDirectoryScreen;
        private SavedDirectoryScreen savedDirectoryScreen;
        private FirebaseAnalytics firebaseAnalytics;
        private final CarePlanHelper carePlanHelper;
        private final Application application;
        private final AppSession appSession;
        private final BookmarkHelper bookmarkHelper;

        /**
         * Written on an io thread in getCareplan and read on the main thread when that work
         * completes.
         */
        private CarePlan carePlan;
        private AboutScreen aboutScreen;

        @Inject
        public Presenter(@Named("DirectoryCategory") String category, final String screen,
                         @Named("ResourcesScreenFlow") Flow flow, RecipeHelper recipeHelper,
                         CarePlanHelper carePlanHelper,
                         ActionBarPresenter.Config actionBarConfig, ActionBarPresenter actionBarPresenter,
                         TrackingHelper trackingHelper, Application application,
                         AppSession appSession, @Named("DirectoryTitle") String title, BookmarkHelper bookmarkHelper) {

            this.category = category;
            this.screen = screen;
            this.recipeHelper = recipeHelper;
            this.flow = flow;
            this.actionBarConfig = actionBarConfig;
            this.actionBarPresenter = actionBarPresenter;
            this.trackingHelper = trackingHelper;
            this.carePlanHelper = carePlanHelper;
            this.application = application;
            this.appSession = appSession;
            this.title = title;
            this.bookmarkHelper = bookmarkHelper;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Paired with the unregister in dropView.
            BusProvider.getInstance().register(this);
            // The toolbar and the search action are set on the shared Config before setConfig, so
            // the action bar receives a fully filled config.
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBarConfig.setRightMenuAction(new ActionBarPresenter.MenuAction("", R.drawable.ic_search, new Action0() {
                @Override public void call() {
                    // The search screen is opened with the same flow and with this presenter's
                    // screen value.
                    flow.goTo(new DirectorySearchScreen(flow, true, screen));
                }
            }));
            actionBarPresenter.setConfig(actionBarConfig);

            // Both page objects are rebuilt on every load around the current view. Only the
            // recommended page is added to the view in this method.
            recommendedDirectoryScreen = new RecommendedDirectoryScreen(getView(), flow, screen, category, title);
            savedDirectoryScreen = new SavedDirectoryScreen(getView(), flow);
            getView().addScreen(recommendedDirectoryScreen);
            getView().setTitle();

            firebaseAnalytics = FirebaseAnalytics.getInstance(getView().getContext());
            trackingHelper.trackState("Recipes_Screen");
        }

        @Override
        public void dropView(DirectoryView view) {
            // Unregisters before the superclass drops the view, so bus events stop reaching this
            // presenter once its view is gone.
            BusProvider.getInstance().unregister(this);
            super.dropView(view);
        }

        /**
         * Looks up the user's journal care plan off the main thread and then saves the bookmark on
         * the main thread. Completion is signalled only when a plan is found. With no plan the
         * observable neither completes nor errors, so saveRecipe is not called.
         */
        private void getCareplan(final Item itemOriginal) {
            Observable.create(new Observable.OnSubscribe<Void>(){
                @Override public void call(Subscriber<? super Void> subscriber) {
                    // getting user carePlan
                    carePlan = carePlanHelper.getCarePlanOfType(CarePlan.CarePlanType.JOURNAL.name().toLowerCase(), appSession.getUser().getId());
                    if(carePlan != null) {
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Void>() {
                        @Override public void onCompleted() {
                            saveRecipe(itemOriginal, carePlan);
                        }

                        @Override public void onError(Throwable e) {
                            Timber.d(e, "error getCareplan");
                        }

                        @Override public void onNext(Void itemList) {
                        }
                    });
        }

        private String getScreen() {
            return screen;
        }

        /**
         * Hands the item to bookmarkHelper. Each emitted item is announced on the bus through two
         * events, each with true and 0. On failure, the original item, not an emitted one, is
         * passed to recipeHelper.removeSavedRecipe.
         */
        public void saveRecipe(final Item itemOriginal, CarePlan carePlan) {
            bookmarkHelper.saveBookmark(itemOriginal, new Observer<Item>() {
                @Override public void onCompleted() {
                }

                @Override public void onError(Throwable e) {
                    recipeHelper.removeSavedRecipe(itemOriginal);
                }

                @Override public void onNext(Item item) {
                    BusProvider.getInstance().post(new UpdateSaveRecipe(item, true, 0));
                    BusProvider.getInstance().post(new UpdateRecommendedRecipe(item, true, 0));
                }
            });
        }

        public void unSaveRecipe(Item item) {
            bookmarkHelper.deleteBookmark(item);
        }

        /**
         * On a like, a SavedRecipes row copied from the item is saved on the calling thread and
         * the bookmark is then made asynchronously. On an unlike, all deletion runs on an io
         * thread. In both cases UpdateSaveRecipe with the isLike flag is posted right away, before
         * the background work finishes.
         */
        public void updateItem(final Item item, boolean isLike, SavedRecipes.RecipeType recipeType) {
            if(isLike) {
                SavedRecipes savedRecipes = new SavedRecipes();
                savedRecipes.copyItem(item);
                savedRecipes.setIsSaved(isLike);
                savedRecipes.prepareToDatabase();
                SugarRecord.save(savedRecipes);
                // The bookmark is attempted only once a journal care plan has been found (see
                // getCareplan).
                getCareplan(item);
                Bundle bundle = new Bundle();
                bundle.putString("ofw_recipename", item.getTitle());
                trackingHelper.trackState("ofw_save_recipe",bundle);
            } else {
                isUnlike(item);
            }

            BusProvider.getInstance().post(new UpdateSaveRecipe(item, isLike, 0));
        }

        /**
         * Removes the saved rows for the item and for its parent on an io thread, then deletes the
         * bookmark on that same thread.
         */
        private void isUnlike(final Item item){
            Observable.create(new Observable.OnSubscribe<Void>(){
                @Override public void call(Subscriber<? super Void> subscriber) {

                    // For a top-level item (no parent, or a parent equal to itself), the id is
                    // replaced by the id of the first saved row whose parent_id equals the item's
                    // id, so the deletes below also target that row. This changes the id on the
                    // caller's item object.
                    if(item.getParentId() == null || item.getParentId().equals(item.getId())) {

                        Timber.i("parent is null");
                        SavedRecipes savedRecipes = Select.from(SavedRecipes.class).where(
                                Condition.prop("parent_id").eq(item.getId())).first();
                        if(savedRecipes != null) {
                            item.setId(savedRecipes.getId());
                        }
                    }

                    // SQL gives AND priority over OR, so this removes the row with that _id
                    // whatever its is_saved value, plus saved rows whose parent_id matches. For
                    // example, with id 7 it deletes row 7 and every row with parent_id 7 and
                    // is_saved 1.
                    SugarRecord.deleteAll(SavedRecipes.class, "_id = ? OR parent_id = ? AND is_saved = ?", item.getId(), item.getId(), "1");
                    // The same delete keyed by the parent id, which clears the parent row and the
                    // parent's saved children.
                    SugarRecord.deleteAll(SavedRecipes.class, "_id = ? OR parent_id = ? AND is_saved = ?", item.getParentId(), item.getParentId(), "1");
                    // Runs on the io thread here, so bookmarkHelper.deleteBookmark is called off
                    // the main thread.
                    unSaveRecipe(item);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Void>() {
                        @Override public void onCompleted() {
                        }

                        @Override public void onError(Throwable e) {
                            Timber.d(e, "error getCareplan");
                        }

                        @Override public void onNext(Void itemList) {
                        }
                    });
        }

        public void onViewFocused() {
            // Reapplies the stored config when the view regains focus, restoring the toolbar and
            // search action set in onLoad.
            actionBarPresenter.setConfig(actionBarConfig);
        }

        public void trackState(String stateName, HashMap<String, Object> contextData) {
            trackingHelper.trackState(stateName, contextData);
        }

        public void addPadding(int height) {
            // Sends the requested height out on the bus as an AddPaddingInList event, leaving the
            // change to whatever handles that event.
            BusProvider.getInstance().post(new AddPaddingInList(height));
        }
    }
}
