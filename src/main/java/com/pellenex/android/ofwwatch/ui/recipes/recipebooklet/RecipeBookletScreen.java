/*
 * Defines a paged recipe booklet screen and its presenter. The screen object carries a Recipes
 * list, a start position and its own action bar Config, and getDaggerModule hands all three to
 * Module, whose graph adds to MainScreen.Module and injects RecipeBookletView. On load, Presenter
 * binds the view's toolbar to that Config, builds one RecipeItemScreen per item on the io
 * scheduler and gives them to the view on the main thread. Per-page calls such as setHeart rebuild
 * the bookmark, print and share actions on the shared Config and push it through
 * ActionBarPresenter.setConfig; bookmark taps mark the page done, then either save the item
 * locally and remotely or delete its bookmark, with isCanLike steering overlapping taps.
 */
package com.pellenex.android.ofwwatch.ui.recipes.recipebooklet;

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
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.bus.AddPaddingInList;
import com.pellenex.android.ofwwatch.data.model.bus.UpdateRecommendedRecipe;
import com.pellenex.android.ofwwatch.data.model.bus.UpdateSaveRecipe;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeData;
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeDone;
import com.pellenex.android.ofwwatch.data.model.recipes.Recipes;
import com.pellenex.android.ofwwatch.data.model.recipes.SavedRecipes;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.orm.SugarRecord;

import dagger.Provides;

import flow.Layout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Holds what the booklet's graph needs: the recipes, a start position and a Config created for
 * this screen instance.
 */
@Transition({R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right})
@Layout(R.layout.view_recipe_booklet)
public class RecipeBookletScreen extends TransitionScreen {
    private final Recipes recipes;
    private final int position;
    private final ActionBarPresenter.Config actionBarConfig;

    public RecipeBookletScreen(Recipes recipes, int position) {
        this.recipes = recipes;
        this.position = position;
        // A new Config per screen, so the presenter's later changes to toolbar and menu actions
        // stay with this screen's Config.
        this.actionBarConfig = new ActionBarPresenter.Config(true, true, "", null);
    }

    @Override
    public String getMortarScopeName() {
        // The scope name is the class name alone, so it is the same for every recipe list and
        // position.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        return new RecipeBookletScreen.Module(recipes, position, actionBarConfig);
    }

    // Only the three screen values are provided here; the Presenter's other dependencies must
    // resolve in the parent graph that addsTo names.
    @dagger.Module(
            library = true,
            addsTo = MainScreen.Module.class,
            injects = RecipeBookletView.class
    )
    public static class Module {
        private final Recipes recipes;
        private final int position;
        private final ActionBarPresenter.Config actionBarConfig;

        public Module(Recipes recipes, int position, ActionBarPresenter.Config actionBarConfig) {
            this.recipes = recipes;
            this.position = position;
            this.actionBarConfig = actionBarConfig;
        }

        @Provides
        Recipes providesRecipes() {
            return recipes;
        }

        @Provides
        int providesPosition() {
            // Bound as a boxed Integer, so it answers any unqualified Integer request in this
            // graph.
            return position;
        }

        @Provides
        ActionBarPresenter.Config providesActionBarConfig() {
            // The same Config instance the screen created, so the Presenter mutates the screen's
            // own object.
            return actionBarConfig;
        }
    }

    // @Singleton gives one Presenter per graph built for this screen's module, shared by every
    // view injected from it.
    @Singleton
    public static class Presenter extends ViewPresenter<RecipeBookletView> {

        private final Recipes recipes;
        private final int position;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final RecipeHelper recipeHelper;
        private final TrackingHelper trackingHelper;
        private final WindowOwnerPresenter windowOwnerPresenter;
        private final Application application;
        private final AppSession appSession;
        private final BookmarkHelper bookmarkHelper;

        /**
         * Set false when a save starts and back to true when the bookmark save reports back.
         * While it is false, a bookmark tap takes the save branch even if isSaved is true.
         */
        private boolean isCanLike = true;

        private FirebaseAnalytics firebaseAnalytics;

        /**
         * Holds the WebView created by print until its page finishes loading, when onPageFinished
         * clears it.
         */
        private WebView printWebView;

        @Inject
        Presenter(Recipes recipes, int position, ActionBarPresenter.Config actionBarConfig,
                  ActionBarPresenter actionBarPresenter, RecipeHelper recipeHelper,
                  TrackingHelper trackingHelper, WindowOwnerPresenter windowOwnerPresenter,
                  Application application, AppSession appSession, BookmarkHelper bookmarkHelper) {
            this.recipes = recipes;
            this.position = position;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.recipeHelper = recipeHelper;
            this.trackingHelper = trackingHelper;
            this.application = application;
            this.appSession = appSession;
            this.windowOwnerPresenter = windowOwnerPresenter;
            this.bookmarkHelper = bookmarkHelper;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            firebaseAnalytics = FirebaseAnalytics.getInstance(getView().getContext());

            actionBarConfig.setToolbar(getView().getToolbar());
            actionBarPresenter.setConfig(actionBarConfig);

            populateView();
        }

        private void populateView() {
            // The loop, including any prepareFromDatabase call, runs on the io scheduler; only the
            // finished list reaches the main thread, where addScreen touches the view.
            Observable.create(new Observable.OnSubscribe<List<RecipeItemScreen>>() {
                @Override
                public void call(Subscriber<? super List<RecipeItemScreen>> subscriber) {
                    ArrayList<RecipeItemScreen> recipeItemScreens = new ArrayList<>();
                    for (Item item : recipes.getItems()) {
                        // Items with no cover photo are filled by prepareFromDatabase before their
                        // page is built; items that have one are used as they are.
                        if (item.getCoverPhoto() == null) {
                            item.prepareFromDatabase();
                        }
                        RecipeItemScreen recipeItemScreen = new RecipeItemScreen(item);
                        recipeItemScreens.add(recipeItemScreen);
                    }

                    // Emits the whole list once, so the view receives every page in a single
                    // addScreen call, in the order of recipes.getItems().
                    subscriber.onNext(recipeItemScreens);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<RecipeItemScreen>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<RecipeItemScreen> recipeItemScreen) {
                            getView().addScreen(recipeItemScreen.toArray(new RecipeItemScreen[recipeItemScreen.size()]));
                        }
                    });
        }

        /**
         * Installs the bookmark action for one item; the click handler captures isSaved and item
         * as they were at install time and reinstalls itself with the flipped flag on each tap.
         * Trace for an unsaved item: a tap takes the save branch, shows the active icon with
         * isSaved true and sets isCanLike false; a second tap before the bookmark save reports
         * back still saves, because isCanLike is false; after onNext resets it, the next tap
         * unsaves and shows the inactive icon.
         */
        public void setActionRight(int iconRes, final boolean isSaved, final Item item) {

            actionBarConfig.setRightMenuAction(new ActionBarPresenter.MenuAction("", iconRes, new Action0() {
                @Override
                public void call() {
                    if (getView() != null) {
                        // Every tap, save or unsave, first marks the view's current page as done.
                        saveAsDone(getView().getCurrentPosition());
                        if (!isSaved || !isCanLike) {
                            setActionRight(R.drawable.ic_feeds_bookmark_active, true, item);
                            setIsSave(item);

                            isCanLike = false;
                        } else {
                            setActionRight(R.drawable.ic_feeds_bookmark_inactive, false, item);
                            setUnsave(item);
                        }
                    }
                }
            }));

            // Pushes the updated Config so the new icon appears.
            actionBarPresenter.setConfig(actionBarConfig);
        }

        private void setUnsave(Item item) {
            // Unsaving goes straight to bookmarkHelper; nothing is written locally and isCanLike
            // is left as it is.
            bookmarkHelper.deleteBookmark(item);
        }

        private void setIsSave(final Item item) {
            // Writes a SavedRecipes copy of the item, flagged saved, through SugarRecord on the io
            // scheduler; only after that does the main thread start the bookmark save and record
            // the save event with the recipe title.
            Observable.create(new Observable.OnSubscribe<Item>() {
                @Override
                public void call(final Subscriber<? super Item> subscriber) {
                    SavedRecipes savedRecipes = new SavedRecipes();
                    savedRecipes.copyItem(item);
                    savedRecipes.setIsSaved(true);
                    savedRecipes.prepareToDatabase();
                    SugarRecord.save(savedRecipes);

                    subscriber.onNext(item);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Item>() {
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
                            params.putString("ofw_recipename", item.getTitle());

                            trackingHelper.trackState("ofw_save_recipe", params);
                        }
                    });

        }

        /**
         * Reports the bookmark save through the observer: success broadcasts the saved item on the
         * bus and releases isCanLike; failure releases it too, asks recipeHelper to remove the
         * saved recipe and may reset the icon.
         */
        public void saveRecipe(final Item itemOriginal) {
            bookmarkHelper.saveBookmark(itemOriginal, new Observer<Item>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Released before the rollback so later taps are not held in the save branch.
                    isCanLike = true;
                    recipeHelper.removeSavedRecipe(itemOriginal);
                    // The tap showed the item as saved; the page that still shows it goes back to unsaved.
                    if (getView() != null && recipes.getItems().get(getView().getCurrentPosition()) == itemOriginal) {
                        // The item is compared by reference with ==; if the user has paged away,
                        // the icon of the page now shown is left alone.
                        setActionRight(R.drawable.ic_feeds_bookmark_inactive, false, itemOriginal);
                    }
                }

                @Override
                public void onNext(Item item) {
                    // Both bus posts go out before isCanLike is reset, telling subscribers the
                    // item is now saved.
                    BusProvider.getInstance().post(new UpdateSaveRecipe(item, true, 0));
                    BusProvider.getInstance().post(new UpdateRecommendedRecipe(item, true, 0));
                    isCanLike = true;
                }
            });
        }

        /**
         * The start position passed to the screen; it is final and does not follow paging.
         */
        public int getPosition() {
            return position;
        }

        /**
         * The index must be within recipes.getItems(), as List.get throws otherwise; the observer
         * does nothing with the result.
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
         * Marks the item done in memory, picks the active or inactive bookmark icon from its saved
         * flag, then installs print and share actions; the bookmark action is set first and the
         * others after it, each followed by setConfig.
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
         * Sends two tracking calls: a state named by the item title, then a view event carrying
         * the item id.
         */
        public void trackPage(int position) {
            Item item = recipes.getItems().get(position);
            trackingHelper.trackState(item.getTitle());
            Bundle bundle = new Bundle();
            bundle.putString("directory_item_id", item.getId());
            trackingHelper.trackState("ofw_view_directory", bundle);
        }

        public void addExternalEvents(int position) {
            final Item item = recipes.getItems().get(position);
            final Gson gson = new Gson();
            // item.getData() is JSON decoded into RecipeData; its print and page URLs decide which
            // actions appear.
            final RecipeData recipeData = gson.fromJson(item.getData(), RecipeData.class);

            // Print is added before share, and either is left out when its URL is null, so with
            // both URLs null an empty list is set.
            List<ActionBarPresenter.MenuAction> menuActions = new ArrayList<>();
            if (recipeData.getPrintUrl() != null) {
                ActionBarPresenter.MenuAction actionPrint = new ActionBarPresenter.MenuAction("",
                        R.drawable.ic_print,
                        new Action0() {
                            @Override
                            public void call() {
                                print(recipeData.getPrintUrl());
                            }
                        });
                menuActions.add(actionPrint);
            }

            if (recipeData.getPageUrl() != null) {
                ActionBarPresenter.MenuAction actionShare = new ActionBarPresenter.MenuAction("",
                        R.drawable.ic_share,
                        new Action0() {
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

        /**
         * Sends the page URL as plain text with the title as subject; FLAG_ACTIVITY_NEW_TASK is
         * needed because the Intent is started from the Application context, not an Activity. The
         * share is tracked with the item id after startActivity returns.
         */
        public void share(String pageUrl, String title, String itemId) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, pageUrl);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(sendIntent);

            Bundle bundle = new Bundle();
            bundle.putString("share_item_id", itemId);
            trackingHelper.trackState("ofw_share_article", bundle);
        }

        public void print(final String printUrl) {
            // The WebView is built with the current Activity and kept in printWebView while the
            // page loads.
            WebView webView = new WebView(windowOwnerPresenter.getActivity());
            printWebView = webView;
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    printWebView = null;
                    if (getView() != null) getView().hideProgressDialog();
                    // On KitKat and later the loaded page is printed; earlier releases have no
                    // print framework, so the URL is opened with ACTION_VIEW instead, from the
                    // Activity when one is available and otherwise from the Application.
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
                    // Tracked in both branches.
                    trackingHelper.trackState("ofw_print");
                }
            });
            webView.loadUrl(printUrl);
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        private void createWebPrintJob(WebView webView) {
            // The print service comes from the Activity, which must be non-null here; the job is
            // named from app_name plus " Document" and uses default print attributes, and
            // TargetApi only silences the API check since the caller already checks the SDK level.
            PrintManager printManager = (PrintManager) windowOwnerPresenter.getActivity().getSystemService(Context.PRINT_SERVICE);
            PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
            String jobName = application.getString(R.string.app_name) + " Document";
            printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
        }

        public void addPadding(final int i) {
            // Only posts the value on the bus; whatever handles AddPaddingInList does the layout
            // work.
            BusProvider.getInstance().post(new AddPaddingInList(i));
        }

        public void onViewFocused() {
            // Re-pushes the shared Config, which holds whatever actions the latest setHeart or
            // setActionRight installed.
            actionBarPresenter.setConfig(actionBarConfig);
        }
    }
}
