/*
 * Shows a swipeable booklet of care plan activities from the user's primary journal, opened at a
 * focus activity. FeedBookletScreen carries the focus id, and optionally a Flow, through parceling
 * and into its Dagger Module. The module hands them, together with a shared action bar config, to
 * the singleton Presenter. The presenter asks the care plan helper for activities anchored on the
 * focus id and turns each one into a CarePlanContentScreen page. It fetches more pages before or
 * after when the view asks. Each page change updates the action bar title, subtitle and tracking,
 * and stores the page in shared preferences so a later load resumes there. Right-hand menu actions
 * offer bookmarking for recipes, plus print and share. Event bus events open poll results and
 * collect activities marked done, which are posted as a FlipCard on exit.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Direction;
import com.pellenex.android.ofwwatch.data.model.bus.ActivityMarkedDoneEvent;
import com.pellenex.android.ofwwatch.data.model.bus.FlipCard;
import com.pellenex.android.ofwwatch.data.model.bus.ShowPollResultsEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.ActivitiesFeed;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.charts.OrderBy;
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeData;
import com.pellenex.android.ofwwatch.data.model.recipes.SavedRecipes;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanContentScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.pollresults.PollResultsScreen;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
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
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Layout(R.layout.view_feed_booklet)
@Transition({R.animator.slide_in_bot, R.animator.scale_fade_out, R.animator.scale_fade_in,
        R.animator.slide_out_bot})
public class FeedBookletScreen extends TransitionScreen {
    // Reads back only the focus id and uses the one-argument constructor, so a restored screen has
    // a null flow and its presenter uses the main flow.
    public static final Parcelable.Creator<FeedBookletScreen> CREATOR = new TransitionScreen.ScreenCreator<FeedBookletScreen>() {
        protected FeedBookletScreen doCreateFromParcel(Parcel in) {
            return new FeedBookletScreen(in.readString());
        }

        public FeedBookletScreen[] newArray(int size) {
            return new FeedBookletScreen[size];
        }
    };

    // One config object per screen instance, handed to the module. The presenter mutates it
    // (toolbar, title, subtitle, menu actions) and re-applies it to the action bar.
    private final ActionBarPresenter.Config actionBarConfig =
            new ActionBarPresenter.Config(true, true, "", null);
    private final String activityToFocus;
    private final Flow flow;

    public FeedBookletScreen(String activityId) {
        this(activityId, null);
    }

    public FeedBookletScreen(String activityId, Flow flow) {
        super();
        this.activityToFocus = activityId;
        this.flow = flow;
    }

    @Override public String getMortarScopeName() {
        // The scope name includes the focus id, so screens for different activities get different
        // scopes. For example, id "42" gives
        // "com.pellenex.android.ofwwatch.ui.allfeeds.FeedBookletScreen_42", and a null id gives a
        // name ending in "_null".
        return String.format("%s_%s", getClass().getName(), activityToFocus);
    }

    @Override public Object getDaggerModule() {
        // Each call builds a new module from the screen's current fields.
        return new Module(actionBarConfig, activityToFocus, flow);
    }

    @Override protected void doWriteToParcel(Parcel out, int flags) {
        // The focus id is written before the superclass data because doCreateFromParcel reads it
        // first; the two sides must stay in the same order.
        out.writeString(activityToFocus);
        super.doWriteToParcel(out, flags);
    }

    //region Module
    @dagger.Module(
            addsTo = MainScreen.Module.class,
            injects = FeedBookletView.class,
            library = true
    )
    public static class Module {
        private final ActionBarPresenter.Config actionBarConfig;
        private final String activityToFocus;
        private final Flow flow;

        public Module(ActionBarPresenter.Config actionBarConfig, String activityToFocus,
                Flow flow) {
            this.actionBarConfig = actionBarConfig;
            this.activityToFocus = activityToFocus;
            this.flow = flow;
        }

        @Provides ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }

        @Provides @Named("activityToFocus") String providesScheduledActivityId() {
            return activityToFocus;
        }

        @Provides @Named("subFlow") Flow providesSubFlow() {
            return flow;
        }
    }

    //endregion

    //region Presenter
    @Singleton
    public static class Presenter extends ViewPresenter<FeedBookletView> {
        /**
         * Name of the preference file that remembers the last viewed page between loads.
         */
        private static final String SHARED_PREF = "com.pellenex.android.ofwwatch.BookletPref";
        /**
         * Used directly as the preference key: bookmarkLastViewedPage writes it, and the read in
         * onLoad and the removal on exit reach it through getLastViewedActivityPrefKey, so all
         * three touch the same entry.
         */
        private static final String PREF_LAST_ACTIVITY_VIEWED = "lastActivityViewed_%s";
        /**
         * Static, so every presenter instance shares it; onShowPollResults writes it before
         * leaving for the poll results screen.
         */
        private static String lastViewedActivity;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final AppSession appSession;
        private final Application application;
        private final CarePlanHelper carePlanHelper;
        private final RecipeHelper recipeHelper;
        private final SharedPrefHelper sharedPrefHelper;
        private final TrackingHelper trackingHelper;
        private final BookmarkHelper bookmarkHelper;
        /**
         * Starts as the injected id. onLoad replaces it with the remembered page and pageSelected
         * with the current page's item id. The first load and goToScreen both read it.
         */
        private String activityToFocus;
        private final Flow flow;
        /**
         * Holds whichever feed request started last; dropView cancels only this one.
         */
        private Subscription subscription;
        /**
         * Total reported by the first feed, used as the "of M" part of the page subtitle.
         */
        private long totalActivities;
        /**
         * Item id of the page that last triggered a forward fetch, compared against so the same
         * edge page does not repeat the request.
         */
        private String lastActivityToFetchNext;
        /**
         * Same guard as the forward one, for backward fetches.
         */
        private String lastActivityToFetchPrevious;
        /**
         * Set on every content page change. addExternalEvents compares against it to drop menu
         * results that belong to a page no longer shown.
         */
        private ScheduledActivity currentViewedActivity;
        /**
         * Ids collected from ActivityMarkedDoneEvent while the screen is open; a repeated event
         * adds the same id again.
         */
        private List<String> activitiesMarkedAsDone = new ArrayList<>();

        /**
         * Holds the off-screen print WebView while its page loads; cleared in onPageFinished.
         */
        private WebView printWebView;

        @Inject
        public Presenter(@Named("subFlow") Flow flow, Flow mainScreenFlow,
                ActionBarPresenter actionBarPresenter, ActionBarPresenter.Config actionBarConfig,
                @Named("activityToFocus") String scheduledActivityId, AppSession appSession,
                Application application, CarePlanHelper carePlanHelper, RecipeHelper recipeHelper,
                SharedPrefHelper sharedPrefHelper, TrackingHelper trackingHelper,
                BookmarkHelper bookmarkHelper) {
            super();
            this.sharedPrefHelper = sharedPrefHelper;
            this.trackingHelper = trackingHelper;
            this.bookmarkHelper = bookmarkHelper;
            // The sub-flow is null when the screen was made without one, so navigation falls back
            // to the main screen's flow.
            this.flow = flow == null ? mainScreenFlow : flow;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.activityToFocus = scheduledActivityId;
            this.appSession = appSession;
            this.application = application;
            this.carePlanHelper = carePlanHelper;
            this.recipeHelper = recipeHelper;
        }

        @Override protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // With no view there is nothing to bind, so tracking, bus registration and loading are
            // all skipped.
            if (getView() == null) {
                return;
            }

            trackingHelper.trackState("Activity_Item_Screen");
            // Pairs with the unregister in dropView, so the @Subscribe handlers receive events
            // while a view is attached.
            BusProvider.getInstance().register(this);

            actionBarConfig.setToolbar(getView().getToolbar());

            // A page remembered from an earlier load overrides the injected focus id; a blank or
            // missing value keeps the injected id.
            String lastActivityViewed = getLastViewedActivity();
            if (!Strings.isBlank(lastActivityViewed)) {
                activityToFocus = lastActivityViewed;
            }

            loadBookletPages();
        }

        @Override public void dropView(FeedBookletView view) {
            // Cancels any pending feed, so its callbacks do not add pages after the view is gone.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }

            // The unregister is wrapped because Otto throws when asked to unregister an object it
            // never registered, which happens if onLoad returned early for a null view.
            try {
                BusProvider.getInstance().unregister(this);
            } catch (Exception e) {
                Timber.w(e, "Error");
            }
            super.dropView(view);
        }

        @Subscribe
        public void onShowPollResults(ShowPollResultsEvent event) {
            // Both ids are needed to build the poll results screen, so events missing either one
            // are ignored.
            if (event == null || Strings.isBlank(event.getCarePlanId()) || Strings.isBlank(
                    event.getItemId())) {
                return;
            }

            saveLastViewedActivity(event.getScheduledActivityId());
            flow.goTo(new PollResultsScreen(event.getCarePlanId(), event.getItemId()));
        }

        @Subscribe
        public void onActivityMarkedAsDone(ActivityMarkedDoneEvent event) {
            if (event == null || event.getScheduledActivityId() == null) {
                return;
            }

            // Only recorded here. The ids are sent out later by notifyScheduledActivityDone when
            // the screen exits.
            activitiesMarkedAsDone.add(event.getScheduledActivityId());
        }

        private void saveLastViewedActivity(String activityId) {
            lastViewedActivity = activityId;
        }

        private void removeSavedLastActivityViewed() {
            lastViewedActivity = null;
        }

        //region Booklet pages
        private void loadBookletPages() {
            // Fetches up to 25 activities of the primary journal, direction UP, descending,
            // anchored on activityToFocus. Errors are only logged, which leaves the booklet empty.
            subscription = carePlanHelper.getCarePlanJournalActivities(appSession.getPrimaryJournal()
                    .getId(), Direction.UP, OrderBy.DESC, true, activityToFocus, 25, true,
                    new Observer<ActivitiesFeed>() {
                        @Override public void onCompleted() {
                        }

                        @Override public void onError(Throwable e) {
                            Timber.e(e, "Failed to get care plan activities");
                        }

                        @Override public void onNext(ActivitiesFeed scheduledActivities) {
                            if (scheduledActivities == null) {
                                return;
                            }
                            // Kept for the page subtitle, e.g. "3 of 40" when the total is 40.
                            totalActivities = scheduledActivities.getTotal();
                            populateView(scheduledActivities.getActivities());
                        }
                    });
        }

        private void populateView(List<ScheduledActivity> scheduledActivities) {
            if (getView() == null) {
                return;
            }

            // Pages are added before goToScreen so the focus id can be found among them.
            // displayContent is posted so it runs after the view has processed the new pages.
            getView().addPages(buildPages(scheduledActivities));
            getView().goToScreen(activityToFocus);
            getView().post(new Runnable() {
                @Override public void run() {
                    // The view may have been dropped before the posted runnable runs.
                    if (getView() != null) {
                        getView().displayContent();
                    }
                }
            });
        }

        private List<TransitionScreen> buildPages(List<ScheduledActivity> scheduledActivities) {
            List<TransitionScreen> transitionScreens = new ArrayList<>();

            if (Lists.isEmpty(scheduledActivities)) {
                return transitionScreens;
            }

            // Each activity becomes a CarePlanContentScreen in feed order, built with the same 0
            // and true arguments for every page.
            for (ScheduledActivity activity : scheduledActivities) {
                CarePlanContentScreen formattedActivityScreen =
                        new CarePlanContentScreen(activity, 0, true);
                transitionScreens.add(formattedActivityScreen);
            }
            return transitionScreens;
        }

        //endregion

        public void onScreenFocused() {
            // Re-applies this screen's shared config, so the action bar shows its toolbar, title
            // and menu again.
            actionBarPresenter.setConfig(actionBarConfig);
        }

        public void setHeart(ScheduledActivity activity) {
            // Only items of type "recipe" get the bookmark action; for any other type the single
            // right action is cleared. In both cases the print and share actions are built
            // afterwards.
            if (activity.getItem()
                    .getItemType()
                    .equals("recipe")) {
                identifyIfIsSaved(activity.getItem());
            } else {
                actionBarConfig.setRightMenuAction(null);
                actionBarPresenter.setConfig(actionBarConfig);
            }
            addExternalEvents(activity);
        }

        private void identifyIfIsSaved(final Item item) {
            Observable.create(new Observable.OnSubscribe<Item>() {
                @Override public void call(Subscriber<? super Item> subscriber) {
                    // On the io thread, looks for a saved recipe whose _id or parent_id equals the
                    // item id. If one is found, its state is copied into a fresh Item; otherwise
                    // the original item passes through unchanged.
                    Item itemToPass = new Item();
                    SavedRecipes savedRecipes = Select.from(SavedRecipes.class)
                            .where("_id = ? OR parent_id = ?",
                                    new String[]{item.getId(), item.getId()})
                            .first();

                    if (savedRecipes != null) {
                        itemToPass.copyCarePlanItem(savedRecipes);
                    } else {
                        itemToPass = item;
                    }

                    subscriber.onNext(itemToPass);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Item>() {
                        @Override public void onCompleted() {

                        }

                        @Override public void onError(Throwable e) {

                        }

                        @Override public void onNext(Item item) {
                            // The icon shows the saved state that was found, and setActionRight
                            // also captures isSaved so the first tap toggles from it.
                            boolean isSaved = item.getIsSaved();

                            if (isSaved) {
                                setActionRight(R.drawable.ic_feeds_bookmark_active, isSaved, item);
                            } else {
                                setActionRight(R.drawable.ic_feeds_bookmark_inactive, isSaved, item);
                            }
                        }
                    });
        }

        public void addExternalEvents(final ScheduledActivity activity) {
            Observable.create(new Observable.OnSubscribe<List<ActionBarPresenter.MenuAction>>() {
                @Override public void call(Subscriber<? super List<ActionBarPresenter.MenuAction>> subscriber) {
                    // Parses the item's JSON data as RecipeData to get the print and page URLs. A
                    // blank URL leaves out its action, so the list can be empty.
                    final Item item = activity.getItem();
                    Gson gson = new Gson();
                    RecipeData recipeData = gson.fromJson(item.getData(), RecipeData.class);
                    final String printUrl = recipeData.getPrintUrl();
                    final String pageUrl = recipeData.getPageUrl();
                    final String title = item.getTitle();

                    List<ActionBarPresenter.MenuAction> menuActions = new ArrayList<>();
                    if (!Strings.isBlank(printUrl)) {
                        ActionBarPresenter.MenuAction actionPrint =
                                new ActionBarPresenter.MenuAction("", R.drawable.ic_print,
                                        new Action0() {
                                            @Override public void call() {
                                                print(printUrl);
                                            }
                                        });

                        menuActions.add(actionPrint);
                    }

                    if (!Strings.isBlank(pageUrl)) {
                        ActionBarPresenter.MenuAction actionShare =
                                new ActionBarPresenter.MenuAction("", R.drawable.ic_share,
                                        new Action0() {
                                            @Override public void call() {
                                                share(pageUrl, title, item.getId());
                                            }
                                        });

                        menuActions.add(actionShare);
                    }

                    subscriber.onNext(menuActions);
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<ActionBarPresenter.MenuAction>>() {
                        @Override public void onCompleted() {
                        }

                        @Override public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(List<ActionBarPresenter.MenuAction> menuActions) {
                            // Applies the menu only if no page has been selected yet or the result
                            // is for the page now shown, so a slow result for an earlier page
                            // cannot replace the current menu.
                            if (currentViewedActivity == null || Strings.areEqual(activity.getId(),
                                    currentViewedActivity.getId())) {
                                actionBarConfig.setRightMenuActions(menuActions);
                                actionBarPresenter.updateMenu();
                            }
                        }
                    });
        }

        /**
         * Installs a bookmark toggle. On a tap the icon flips at once, before the helper call
         * finishes, and the new closure captures the flipped state for the next tap.
         */
        public void setActionRight(int bookmarkRes, final boolean isSaved, final Item item) {
            actionBarConfig.setRightMenuAction(
                    new ActionBarPresenter.MenuAction("", bookmarkRes, new Action0() {
                        @Override public void call() {
                            if (getView() != null) {
                                if (isSaved) {
                                    // For example, a tap on a saved item sets the inactive icon
                                    // with isSaved false, then calls setUnsave; on success the
                                    // local bookmark is deleted.
                                    setActionRight(R.drawable.ic_feeds_bookmark_inactive, false,
                                            item);
                                    carePlanHelper.setUnsave(item, new Observer<Item>() {
                                        @Override public void onCompleted() {

                                        }

                                        @Override public void onError(Throwable e) {
                                            Timber.w(e, "Failed to unsave recipe.");
                                        }

                                        @Override public void onNext(Item o) {
                                            unSaveRecipe(item);
                                        }
                                    });
                                } else {
                                    setActionRight(R.drawable.ic_feeds_bookmark_active, true, item);
                                    carePlanHelper.setIsSave(item, new Observer<Item>() {
                                        @Override public void onCompleted() {
                                        }

                                        @Override public void onError(Throwable e) {

                                        }

                                        @Override public void onNext(Item item) {
                                            saveRecipe(item);
                                        }
                                    });
                                }
                            }
                        }
                    }));
            // Pushes the changed right-hand action to the action bar.
            actionBarPresenter.updateMenu();
        }

        private void saveRecipe(final Item itemOriginal) {
            Observable.create(new Observable.OnSubscribe<CarePlan>() {
                @Override public void call(Subscriber<? super CarePlan> subscriber) {
                    // Looks up the user's journal care plan on the io thread, using the lowercase
                    // enum name as the type, and passes it to the two-argument saveRecipe.
                    String carePlanType =
                            CarePlan.CarePlanType.JOURNAL.name().toLowerCase();
                    CarePlan carePlan = carePlanHelper.getCarePlanOfType(carePlanType,
                            appSession.getUser()
                                    .getId());

                    subscriber.onNext(carePlan);
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CarePlan>() {
                        @Override public void onCompleted() {

                        }

                        @Override public void onError(Throwable e) {
                            Timber.w(e, "Failed to save recipe.");
                        }

                        @Override public void onNext(CarePlan carePlan) {
                            saveRecipe(carePlan, itemOriginal);
                        }
                    });
        }

        private void saveRecipe(CarePlan carePlan, final Item itemOriginal) {
            // Saves the bookmark through the helper, then stores the synced item in the recipe
            // database together with the original item.
            bookmarkHelper.saveBookmark(itemOriginal, new Observer<Item>() {
                @Override public void onCompleted() {

                }

                @Override public void onError(Throwable e) {
                    Timber.w(e, "Failed to save recipe.");
                }

                @Override public void onNext(Item syncedItem) {
                    recipeHelper.saveSyncedRecipeToDb(syncedItem, itemOriginal);
                }
            });
        }

        private void unSaveRecipe(Item item) {
            bookmarkHelper.deleteBookmark(item);
        }

        public void pageSelected(int page, TransitionScreen item) {
            // Only content pages carry an activity; other screen types are ignored.
            if (item == null || !(item instanceof CarePlanContentScreen)) {
                return;
            }

            currentViewedActivity = ((CarePlanContentScreen) item).getSchedActivity();
            // Focus moves to the page's item id, and that id is also written to preferences so a
            // later onLoad reopens this page.
            this.activityToFocus = currentViewedActivity.getItemId();
            bookmarkLastViewedPage(this.activityToFocus);

            if (currentViewedActivity.getCarePlan() != null) {
                actionBarConfig.setTitle(currentViewedActivity.getCarePlan()
                        .getTitle());
                actionBarPresenter.updateTitle(actionBarConfig.getTitle()
                        .toString());
            } else {
                actionBarConfig.setTitle(null);
                actionBarPresenter.updateTitle(null);
            }

            if (currentViewedActivity.getItem() != null) {
                // page is zero-based, so the first of 40 activities reads "1 of 40".
                actionBarConfig.setSubTitle(
                        String.format("%s of %s", page + 1, totalActivities));
                actionBarPresenter.updateSubtitle(actionBarConfig.getSubTitle()
                        .toString());
            } else {
                actionBarConfig.setSubTitle(null);
                actionBarPresenter.updateSubtitle(null);
                // Without an item there is no title or id to track, so the tracking calls below
                // are skipped.
                return;
            }

            trackingHelper.trackState(((CarePlanContentScreen) item).getSchedActivity()
                    .getItem()
                    .getTitle());

            Bundle params = new Bundle();
            params.putString("item_id", ((CarePlanContentScreen) item).getSchedActivity()
                    .getItem()
                    .getId());
            trackingHelper.trackState("ofw_view_article", params);
        }

        public void loadPrevious(TransitionScreen item) {
            // DOWN results are inserted at index 0 by addPages.
            loadOtherPages(item, Direction.DOWN);
        }

        public void loadNext(TransitionScreen item) {
            // UP results are appended after the existing pages.
            loadOtherPages(item, Direction.UP);
        }

        private void loadOtherPages(TransitionScreen item, final Direction direction) {
            if (item == null || !(item instanceof CarePlanContentScreen)) {
                return;
            }

            final ScheduledActivity activity = ((CarePlanContentScreen) item).getSchedActivity();
            // Chooses the guard that belongs to the requested direction.
            String lastActivityFetched =
                    direction == Direction.DOWN ? lastActivityToFetchPrevious
                            : lastActivityToFetchNext;

            // Skips the fetch when this page's item id already anchored a fetch in this direction,
            // so repeated edge callbacks for the same page do not request again.
            if (activity == null || Strings.areEqual(activity.getItemId(), lastActivityFetched)) {
                return;
            }

            // Overwrites the subscription field, so dropView can cancel only the most recent
            // request.
            subscription = carePlanHelper.getCarePlanJournalActivities(
                    appSession.getPrimaryJournal()
                            .getId(), direction, OrderBy.DESC, false, activity.getItemId(), 25,
                    false, new Observer<ActivitiesFeed>() {
                        @Override public void onCompleted() {

                        }

                        @Override public void onError(Throwable e) {
                            Timber.w(e, "Failed to get previous activities.");
                        }

                        @Override public void onNext(ActivitiesFeed scheduledActivities) {
                            // The anchor is recorded only once a result arrives, so a failed
                            // request can be retried from the same page.
                            if (activity != null) {
                                if (direction == Direction.DOWN) {
                                    lastActivityToFetchPrevious = activity.getItemId();
                                } else {
                                    lastActivityToFetchNext = activity.getItemId();
                                }
                            }

                            if (scheduledActivities != null) {
                                addPages(scheduledActivities.getActivities(), direction);
                            }
                        }
                    });
        }

        private void addPages(List<ScheduledActivity> scheduledActivities, Direction direction) {
            if (getView() == null || Lists.isEmpty(scheduledActivities)) {
                return;
            }

            if (direction == Direction.DOWN) {
                // Index 0 places the fetched pages before the existing ones.
                getView().addPages(buildPages(scheduledActivities), 0);
            } else {
                getView().addPages(buildPages(scheduledActivities));
            }
        }

        private void notifyScheduledActivityDone() {
            // Posts only if at least one activity was marked done.
            if (activitiesMarkedAsDone != null && activitiesMarkedAsDone.size() > 0) {
                BusProvider.getInstance().post(new FlipCard(activitiesMarkedAsDone));
            }
        }

        public void share(String url, String title, String itemId) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, url);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            // FLAG_ACTIVITY_NEW_TASK is needed because the chooser is started from the Application
            // context, not from an Activity.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(sendIntent);

            Bundle params = new Bundle();
            params.putString("share_item_id", itemId);
            trackingHelper.trackState("ofw_share_article", params);
        }

        public void print(final String printUrl) {
            if (getView() == null) {
                return;
            }

            // Loads the print URL in an off-screen WebView; printing starts only once the page has
            // finished loading.
            WebView webView = new WebView(getView().getContext());
            printWebView = webView;
            webView.setWebViewClient(new WebViewClient() {
                @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the WebView follow redirects itself.
                    return false;
                }

                @Override public void onPageFinished(WebView view, String url) {
                    printWebView = null;
                    if (getView() != null) {
                        getView().hideProgressDialog();
                    }

                    // The print framework and createPrintDocumentAdapter need KitKat; older
                    // devices open the URL in a viewer instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        createWebPrintJob(view);
                    } else {
                        Intent urlIntent =
                                new Intent(Intent.ACTION_VIEW, Uri.parse(printUrl));
                        urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        application.startActivity(urlIntent);
                    }
                }
            });
            webView.loadUrl(printUrl);

            trackingHelper.trackState("ofw_print", (Bundle) null);
        }

        public void onExitScreen() {
            // Posts the collected done ids first, then clears the remembered page, so the next
            // opening starts at the injected focus id.
            notifyScheduledActivityDone();
            removeLastViewedActivity();
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        private void createWebPrintJob(WebView webView) {
            PrintManager printManager = (PrintManager) webView.getContext().getSystemService(
                    Context.PRINT_SERVICE);

            // The adapter renders the page currently loaded in this WebView, which is why the job
            // is created only after onPageFinished.
            PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();

            // Reads the app name from the application, e.g. "<app name> Document".
            String jobName = application.getString(R.string.app_name) + " Document";
            printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
        }

        private String getLastViewedActivity() {
            String activity = null;
            String preferenceKey = getLastViewedActivityPrefKey();
            // The key is a fixed constant, so this check only guards against it being blank.
            if (!Strings.isBlank(preferenceKey)) {
                SharedPreferences preferences =
                        application.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
                activity = preferences.getString(preferenceKey, null);
            }

            return activity;
        }

        private void removeLastViewedActivity() {
            SharedPreferences preferences =
                    application.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
            // apply writes asynchronously and does not report failure.
            preferences.edit()
                    .remove(getLastViewedActivityPrefKey())
                    .apply();
        }

        private String getLastViewedActivityPrefKey() {
            return PREF_LAST_ACTIVITY_VIEWED;
        }

        private void bookmarkLastViewedPage(String activityId) {
            SharedPreferences preferences =
                    application.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
            // Stores the current page's item id; onLoad reads it back and onExitScreen removes it.
            preferences.edit()
                    .putString(PREF_LAST_ACTIVITY_VIEWED, activityId)
                    .apply();
        }

        public Boolean getSharedPrefIsSwipe(String key) {
            // Returns true only when the helper's stored value is a Boolean whose text parses as
            // "true"; any other type, or a missing value, gives false.
            Boolean saveSharedPref = false;
            if (sharedPrefHelper.getSaveSharedPref(key,
                    SharedPrefHelper.Datatype.BOOLEAN) instanceof Boolean) {
                saveSharedPref = Boolean.parseBoolean(sharedPrefHelper.getSaveSharedPref(key,
                        SharedPrefHelper.Datatype.BOOLEAN)
                        .toString());
            }
            return saveSharedPref;
        }

        public void saveSharedPrefIsSwipe(String key, Object object) {
            // The helper receives the value untyped, so storing a non-Boolean makes
            // getSharedPrefIsSwipe return false for that key.
            sharedPrefHelper.saveSharedPref(key, object);
        }
    }
    //endregion
}
