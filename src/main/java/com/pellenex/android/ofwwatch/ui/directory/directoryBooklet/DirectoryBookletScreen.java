/*
 * Defines a Flow screen that pages through the items of one Recipes list, together with the Mortar
 * presenter that drives it. The screen picks the toolbar title and hands the list, start position,
 * directory, category and title to a Dagger module that exposes them to the scope. The presenter
 * registers on the event bus while a view is loaded and fills the view with one
 * DirectoryItemScreen per item. For the page shown, it sets the toolbar's bookmark, print and
 * share actions. Saving and unsaving write SavedRecipes rows on an IO thread, then call
 * BookmarkHelper back on the main thread.
 */
package com.pellenex.android.ofwwatch.ui.directory.directoryBooklet;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.bus.AddPaddingInList;
import com.pellenex.android.ofwwatch.data.model.bus.OpenPageBookletEvent;
import com.pellenex.android.ofwwatch.data.model.bus.UpdateRecommendedRecipe;
import com.pellenex.android.ofwwatch.data.model.bus.UpdateSaveRecipe;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeData;
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeDone;
import com.pellenex.android.ofwwatch.data.model.recipes.Recipes;
import com.pellenex.android.ofwwatch.data.model.recipes.SavedRecipes;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.orm.SugarRecord;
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
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Layout(R.layout.view_directory_booklet)
@Transition({R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right})
public class DirectoryBookletScreen extends TransitionScreen {
    private final Recipes recipes;
    private final int position;
    private final String directory;
    private final String category;
    private final ActionBarPresenter.Config actionBarConfig;
    private final String title;

    public DirectoryBookletScreen(Recipes recipes, int position, String directory, String category, String title) {
        this.recipes = recipes;
        this.position = position;
        this.directory = directory;
        this.category = category;
        // directory.equals throws if directory is null; for "search" the toolbar shows a fixed
        // title, while title is still stored for the module.
        if (directory.equals("search"))
            this.actionBarConfig = new ActionBarPresenter.Config(true, true, "Search Directory", null);
        else
            this.actionBarConfig = new ActionBarPresenter.Config(true, true, title, null);

        this.title = title;
    }

    @Override
    public String getMortarScopeName() {
        // The name is the class name alone, so two booklet screens with different recipes or
        // positions produce the same scope name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // The argument order differs from the screen constructor: title comes before
        // actionBarConfig, and category is last.
        return new Module(recipes, position, directory, title, actionBarConfig, category);
    }


    // addsTo MainScreen.Module makes this an extension of that parent graph, which must supply the
    // presenter's other dependencies, such as Flow and the helpers.
    @dagger.Module(
            addsTo = MainScreen.Module.class,
            library = true,
            injects = {
                    DirectoryBookletView.class,
            }
    )
    public static class Module {
        private final Recipes recipes;
        private final int position;
        private final String directory;
        private final String title;
        private final ActionBarPresenter.Config actionBarConfig;
        private final String category;

        public Module(Recipes recipes, int position, String directory, String title, ActionBarPresenter.Config actionBarConfig, String category) {
            this.recipes = recipes;
            this.position = position;
            this.directory = directory;
            this.title = title;
            this.actionBarConfig = actionBarConfig;
            this.category = category;
        }

        // Unqualified, so it answers every plain String injection in this graph.
        @Provides
        String providesDirectory() {
            return directory;
        }

        @Provides
        @Named("DirectoryCategory")
        String providesCategory() {
            return category;
        }


        @Provides
        @Named("DirectoryTitle")
        String providesTitle() {
            return title;
        }

        @Provides
        Recipes providesRecipes() {
            return recipes;
        }

        // Bound under the boxed Integer key; the presenter exposes it through getPosition.
        @Provides
        int providesPosition() {
            return position;
        }

        @Provides
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }

    }

    // Marked @Singleton within the screen's graph, so the presenter, with its bus registration and
    // isCanLike flag, outlives individual views of that scope.
    @Singleton
    public static class Presenter extends ViewPresenter<DirectoryBookletView> {
        private final Flow flow;
        private final Recipes recipes;
        private final int position;
        private final String directory;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final RecipeHelper recipeHelper;
        private final TrackingHelper trackingHelper;
        private final CarePlanHelper carePlanHelper;
        private final Application application;
        private final AppSession appSession;

        private final WindowOwnerPresenter windowOwnerPresenter;
        private final String category;

        private final SharedPrefHelper sharedPrefHelper;
        private final BookmarkHelper bookmarkHelper;

        private FirebaseAnalytics firebaseAnalytics;
        /**
         * Cleared when a save starts and set again when BookmarkHelper reports success or failure;
         * while it is false, a bookmark tap saves again rather than unsaving.
         */
        private boolean isCanLike = true;

        /**
         * Keeps bus registration paired with dropView, so repeated onLoad calls register only
         * once.
         */
        private boolean isRegistered;

        /**
         * Keeps the off-screen print WebView reachable while its page loads; onPageFinished clears
         * it.
         */
        private WebView printWebView;

        @Inject
        Presenter(Flow flow, Recipes recipes, int position, String directory, ActionBarPresenter.Config actionBarConfig, ActionBarPresenter actionBarPresenter, RecipeHelper recipeHelper, TrackingHelper trackingHelper, CarePlanHelper carePlanHelper, WindowOwnerPresenter windowOwnerPresenter, Application application, AppSession appSession, @Named("DirectoryCategory") String category, SharedPrefHelper sharedPrefHelper, BookmarkHelper bookmarkHelper) {
            this.flow = flow;
            this.recipes = recipes;
            this.position = position;
            this.directory = directory;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.recipeHelper = recipeHelper;
            this.trackingHelper = trackingHelper;
            this.carePlanHelper = carePlanHelper;
            this.application = application;
            this.appSession = appSession;
            this.windowOwnerPresenter = windowOwnerPresenter;
            this.category = category;
            this.sharedPrefHelper = sharedPrefHelper;
            this.bookmarkHelper = bookmarkHelper;

        }


        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            this.firebaseAnalytics = FirebaseAnalytics.getInstance(getView().getContext());

            // The toolbar must be set on the config before setConfig, so the action bar presenter
            // applies it to this view's toolbar.
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBarPresenter.setConfig(actionBarConfig);

            if (!isRegistered) {
                BusProvider.getInstance().register(this);
                isRegistered = true;
            }
            populateView();
        }

        @Override
        public void dropView(DirectoryBookletView view) {
            // Only the current view unregisters; dropping a stale view after a newer one has
            // loaded leaves the registration in place.
            if (getView() == view && isRegistered) {
                BusProvider.getInstance().unregister(this);
                isRegistered = false;
            }
            super.dropView(view);
        }

        /**
         * Both subscription and delivery use the main thread, so the screen list is built and
         * handed to the view on the UI thread, in item order; only onNext is ever emitted.
         */
        private void populateView() {
            Observable.create(new Observable.OnSubscribe<List<DirectoryItemScreen>>() {
                @Override
                public void call(Subscriber<? super List<DirectoryItemScreen>> subscriber) {
                    ArrayList<DirectoryItemScreen> recipeItemScreens = new ArrayList<DirectoryItemScreen>();
                    // Every item gets a screen, whether or not it has a cover photo.
                    for (Item item : recipes.getItems()) {
                        if (item.getCoverPhoto() == null) {
                        }
                        DirectoryItemScreen recipeItemScreen = new DirectoryItemScreen(item, directory, category);
                        recipeItemScreens.add(recipeItemScreen);

                    }
                    subscriber.onNext(recipeItemScreens);
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<DirectoryItemScreen>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(List<DirectoryItemScreen> recipeItemScreen) {
                    getView().addScreen(recipeItemScreen.toArray(new DirectoryItemScreen[recipeItemScreen.size()]));
                }
            });
        }

        /**
         * Does nothing when no view is attached or the event is null; otherwise it jumps to the
         * item whose id the event carries.
         */
        @Subscribe
        public void onOpenPageBooklet(OpenPageBookletEvent event) {

            if (getView() != null) {

                if (event != null) {
                    gotoBookletPage(event.getId());
                }
            }
        }

        /**
         * count grows only on non-matching items. For ids [a,b,c] and id b, a raises count to 2
         * and b sets the page to 2, so gotoPage(1). With no match the page stays 1 and gotoPage(0)
         * shows the first item; id must be non-null.
         */
        private void gotoBookletPage(String id) {
            int count = 1;
            int gotoBookletpage = 1;
            for (Item item : recipes.getItems()) {

                if (id.equals(item.getId())) {
                    gotoBookletpage = count;
                } else {
                    count++;
                }
            }
            getView().gotoPage(gotoBookletpage - 1);
        }


        /**
         * Each tap first syncs the current page as done and then toggles. It unsaves only when the
         * item was saved and isCanLike is true, and saves otherwise. The action reinstalls itself
         * with the opposite icon and flag, so the next tap goes the other way.
         */
        public void setActionRight(int iconRes, final boolean isSaved, final Item item) {
            actionBarConfig.setRightMenuAction(new ActionBarPresenter.MenuAction("", iconRes, new Action0() {
                @Override
                public void call() {
                    if (getView() != null) {
                        saveAsDone(getView().getCurrentPosition());

                        if (isSaved && isCanLike) {
                            setActionRight(R.drawable.ic_feeds_bookmark_inactive, false, item);
                            setUnsave(item);
                        } else {
                            setActionRight(R.drawable.ic_feeds_bookmark_active, true, item);
                            setIsSave(item);
                            isCanLike = false;
                        }
                    }
                }
            }));
            // Pushes the changed config so the new icon shows immediately.
            actionBarPresenter.setConfig(actionBarConfig);
        }

        /**
         * Runs the database work on an IO thread and, once it emits, removes the bookmark on the
         * main thread using the same Item object.
         */
        private void setUnsave(final Item item) {
            Observable.create(new Observable.OnSubscribe<Item>() {
                @Override
                public void call(Subscriber<? super Item> subscriber) {
                    if (item.getParentId() == null ||
                            item.getParentId().equals(item.getId())) {
                        Timber.i("parent is null");
                        SavedRecipes savedRecipes = Select.from(SavedRecipes.class).where(Condition.prop("parent_id").eq(item.getId())).first();

                        if (savedRecipes != null) {
                            // This changes the passed Item itself, so the deletes below and the
                            // later bookmark removal use the saved row's id.
                            item.setId(savedRecipes.getId());
                        }
                    }

                    // Removes rows tied to the item's id, then repeats the match for its parent
                    // id.
                    SugarRecord.deleteAll(SavedRecipes.class, "_id = ? OR parent_id = ? AND is_saved = ?", item.getId(), item.getId(), "1");
                    SugarRecord.deleteAll(SavedRecipes.class, "_id = ? OR parent_id = ? AND is_saved = ?", item.getParentId(), item.getParentId(), "1");

                    subscriber.onNext(item);

                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Item>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Item o) {
                    unSaveRecipe(item);
                }
            });

        }

        public void unSaveRecipe(Item item) {
            bookmarkHelper.deleteBookmark(item);
        }

        /**
         * Copies the item into a new SavedRecipes row marked saved and stores it on an IO thread.
         * saveRecipe and the tracking event then run on the main thread.
         */
        private void setIsSave(final Item item) {
            Observable.create(new Observable.OnSubscribe<Item>() {
                @Override
                public void call(Subscriber<? super Item> subscriber) {
                    SavedRecipes savedRecipes = new SavedRecipes();
                    savedRecipes.copyItem(item);
                    savedRecipes.setIsSaved(true);
                    savedRecipes.prepareToDatabase();
                    SugarRecord.save(savedRecipes);

                    subscriber.onNext(item);

                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Item>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Item item) {
                    saveRecipe(item);

                    Bundle params = new Bundle();
                    params.putString("ofw_directory", item.getTitle());
                    trackingHelper.trackState("ofw_save_directory", params);

                }
            });

        }

        /**
         * On success, both bus events tell other lists that the item is now saved. On failure, the
         * local saved recipe is removed through RecipeHelper. Either way isCanLike returns to
         * true.
         */
        public void saveRecipe(final Item itemOriginal) {
            bookmarkHelper.saveBookmark(itemOriginal, new Observer<Item>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    isCanLike = true;
                    recipeHelper.removeSavedRecipe(itemOriginal);
                }

                @Override
                public void onNext(Item item) {
                    BusProvider.getInstance().post(new UpdateSaveRecipe(item, true, 0));
                    BusProvider.getInstance().post(new UpdateRecommendedRecipe(item, true, 0));

                    isCanLike = true;
                }
            });

        }

        public int getPosition() {
            return position;

        }

        /**
         * position indexes recipes.getItems() and must be in range; the sync result is ignored.
         */
        public void saveAsDone(int position) {
            recipeHelper.syncIsDone(recipes.getItems().get(position), new Observer<RecipeDone>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(RecipeDone recipeDone) {

                }
            });

        }


        /**
         * Called per page: it marks the item done in memory, picks the bookmark icon from its
         * saved flag, then rebuilds the print and share actions.
         */
        public void setHeart(int position) {
            boolean isSaved = recipes.getItems().get(position).getIsSaved();

            Item item = recipes.getItems().get(position);
            item.setIsDone(true);

            if (isSaved) {
                setActionRight(R.drawable.ic_feeds_bookmark_active, isSaved, item);
            } else {
                setActionRight(R.drawable.ic_feeds_bookmark_inactive, isSaved, item);
            }

            addExternalEvents(position);

        }

        /**
         * Records the item title as a state, then a view event carrying the item's id.
         */
        public void trackPage(int position) {
            Item item = recipes.getItems().get(position);

            trackingHelper.trackState(item.getTitle());

            Bundle params = new Bundle();
            params.putString("directory_item_id", item.getId());
            trackingHelper.trackState("ofw_view_directory", params);
        }

        public void addExternalEvents(int position) {
            final Item item = recipes.getItems().get(position);

            Gson gson = new Gson();
            // Gson returns null for null or empty data, so the item's data must hold a JSON object
            // here. Each of print and share is added only when its URL is present, and the
            // resulting list replaces the right-hand menu actions.
            final RecipeData recipeData = gson.fromJson(item.getData(), RecipeData.class);
            List<ActionBarPresenter.MenuAction> menuActions = new ArrayList<>();
            if (recipeData.getPrintUrl() != null) {
                ActionBarPresenter.MenuAction actionPrint = new ActionBarPresenter.MenuAction("", R.drawable.ic_print, new Action0() {
                    @Override
                    public void call() {
                        print(recipeData.getPrintUrl());
                    }
                });
                menuActions.add(actionPrint);
            }

            if (recipeData.getPageUrl() != null) {
                ActionBarPresenter.MenuAction actionShare = new ActionBarPresenter.MenuAction("", R.drawable.ic_share, new Action0() {
                    @Override
                    public void call() {
                        share(recipeData.getPageUrl(), item.getTitle(), item.getId());
                    }
                });
                menuActions.add(actionShare);
            }
            actionBarConfig.setRightMenuActions(menuActions);
            actionBarPresenter.setConfig(actionBarConfig);
        }

        public void share(String pageUrl, String title, String itemId) {
            final Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, pageUrl);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            // Needed because the activity is started from the Application context, not from an
            // Activity.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(sendIntent);

            Bundle params = new Bundle();
            params.putString("share_item_id", itemId);
            trackingHelper.trackState("ofw_share_article", params);
        }

        public void print(String printUrl) {

            // An off-screen WebView, created with the current activity, that loads the page before
            // printing.
            WebView webView = new WebView(windowOwnerPresenter.getActivity());
            printWebView = webView;
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false keeps redirects inside this WebView, so onPageFinished fires
                    // for the page it ends on.
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Releases the held reference and hides the progress dialog before printing or
                    // opening the page; tracking runs on both paths.
                    printWebView = null;
                    if (getView() != null) getView().hideProgressDialog();

                    // Printing from a WebView needs API 19; older devices open the page instead
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        createWebPrintJob(view);
                    } else {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(printUrl));
                        if (windowOwnerPresenter.getActivity() != null) {
                            windowOwnerPresenter.getActivity().startActivity(i);
                        } else {
                            application.startActivity(i);
                        }
                    }
                    trackingHelper.trackState("ofw_print");
                }
            });
            webView.loadUrl(printUrl);
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        private void createWebPrintJob(WebView view) {
            // Requires a current activity for the PrintManager; the job is named after the app
            // name plus " Document" and uses default print attributes.
            PrintManager printManager = (PrintManager) windowOwnerPresenter.getActivity().getSystemService(Context.PRINT_SERVICE);
            PrintDocumentAdapter printAdapter = view.createPrintDocumentAdapter();
            String jobName = application.getString(R.string.app_name) + " Document";
            printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
        }

        public void addPadding(int i) {
            // Posts the amount on the bus for whichever list handles AddPaddingInList.
            BusProvider.getInstance().post(new AddPaddingInList(i));
        }

        public void onViewFocused() {
            // Reapplies this screen's config so its toolbar and actions come back when the view
            // regains focus.
            actionBarPresenter.setConfig(actionBarConfig);
        }

        public Boolean getSharedPrefIsSwipe(String name) {
            // Returns true only when the stored value is a Boolean whose text is "true". A stored
            // String "true", a missing entry or any other type gives false.
            return sharedPrefHelper.getSaveSharedPref(name, SharedPrefHelper.Datatype.BOOLEAN) instanceof Boolean && Boolean.parseBoolean(sharedPrefHelper.getSaveSharedPref(name, SharedPrefHelper.Datatype.BOOLEAN).toString());
        }

        public void saveSharedPrefIsSwipe(String sharedName, Object value) {
            // Stores value as given; to read back as true above, it must be a Boolean.
            sharedPrefHelper.saveSharedPref(sharedName, value);
        }
    }
}
