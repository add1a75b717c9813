/*
 * Implements a bookmarks booklet: a Flow screen whose presenter loads the user's bookmarked items,
 * wraps each in a BookletItemContentScreen page and lets the view page through them. The screen
 * holds the item id to open and an optional Flow, parcels that id, and passes both through Module
 * to the Dagger-built singleton Presenter. On load the presenter prefers the last viewed id from
 * shared preferences, fetches bookmarks and adds pages; on page selection it updates the subtitle,
 * stores the id and tracks the view. loadPrevious and loadNext fetch up to 25 neighbouring items,
 * and per-item bookmark, print and share actions are rebuilt on the shared action bar config.
 * onExitScreen posts collected done activities on the bus and clears the stored id.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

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
import com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.Bookmarks;
import com.pellenex.android.ofwwatch.data.model.Direction;
import com.pellenex.android.ofwwatch.data.model.ObserverAdapter;
import com.pellenex.android.ofwwatch.data.model.bus.ActivityMarkedDoneEvent;
import com.pellenex.android.ofwwatch.data.model.bus.FlipCard;
import com.pellenex.android.ofwwatch.data.model.bus.ItemBookmarkEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ShowPollResultsEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.charts.OrderBy;
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeData;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.pollresults.PollResultsScreen;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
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
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Layout(R.layout.view_bookmarks_booklet)
@Transition({R.animator.slide_in_bot, R.animator.scale_fade_out, R.animator.scale_fade_in, R.animator.slide_out_bot})
public class BookmarksBookletScreen extends TransitionScreen {

    // Rebuilds the screen from the item id alone, which doWriteToParcel writes first; the Flow is
    // not parcelled, so a restored screen's presenter always falls back to the unqualified Flow.
    public static final Parcelable.Creator<BookmarksBookletScreen> CREATOR = new ScreenCreator<BookmarksBookletScreen>() {
        @Override protected BookmarksBookletScreen doCreateFromParcel(Parcel in) {
            return new BookmarksBookletScreen(in.readString());
        }

        @Override public BookmarksBookletScreen[] newArray(int size) {
            return new BookmarksBookletScreen[size];
        }
    };

    private final String itemToFocusOn;
    // Each screen owns one config object, titled "Bookmarks"; Module hands this same instance to
    // the presenter, which mutates it with the toolbar, subtitle and menu actions.
    private final ActionBarPresenter.Config actionBarConfig =
            new ActionBarPresenter.Config(true, true, "Bookmarks", null);
    private final Flow flow;

    public BookmarksBookletScreen(String itemToFocusOn) {
        this(itemToFocusOn, null);
    }

    // flow may be null, as the one-argument constructor passes; Presenter then substitutes the
    // main Flow.
    public BookmarksBookletScreen(String itemToFocusOn, Flow flow) {
        this.itemToFocusOn = itemToFocusOn;
        this.flow = flow;
    }

    @Override public String getMortarScopeName() {
        // Formats as "<class name>_<item id>", for example "...BookmarksBookletScreen_42"; a null
        // id yields "_null", and two screens with the same id map to the same Mortar scope.
        return String.format("%s_%s", getClass().getName(), itemToFocusOn);
    }

    @Override public Object getDaggerModule() {
        // A new Module per call, carrying this screen's own config, item id and possibly null
        // Flow.
        return new Module(actionBarConfig, itemToFocusOn, flow);
    }

    // The item id is written before the superclass data so the creator's single readString picks
    // it up.
    @Override protected void doWriteToParcel(Parcel dest, int flags) {
        dest.writeString(itemToFocusOn);
        super.doWriteToParcel(dest, flags);
    }

    // addsTo MainScreen.Module extends the main screen's graph, which must supply every presenter
    // dependency this module does not, such as the unqualified Flow and the helpers.
    @dagger.Module(
            addsTo = MainScreen.Module.class,
            library = true,
            injects = BookmarksBookletView.class
    )
    public static class Module {
        private final ActionBarPresenter.Config actionBarConfig;
        private final String itemToFocusOn;
        private final Flow flow;

        public Module(ActionBarPresenter.Config actionBarConfig,
                      String itemToFocusOn, Flow flow) {
            this.actionBarConfig = actionBarConfig;
            this.itemToFocusOn = itemToFocusOn;
            this.flow = flow;
        }

        @Provides ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }

        @Provides @Named("itemToFocusOn") String providesItemToFocusOn() {
            return itemToFocusOn;
        }

        /**
         * Returns null when the screen was created without its own Flow.
         */
        @Provides @Named("bookmarkBookletFlow") Flow providesBookmarkBookletFlow() {
            return flow;
        }
    }

    // @Singleton gives one presenter per graph, so its fields such as the focus id, fetch cursors
    // and done list outlive view recreation within that scope.
    @Singleton
    public static class Presenter extends ViewPresenter<BookmarksBookletView> {

        /**
         * Both the reader and the writer use this value verbatim as the preference key, literal
         * "%s" included, so one entry is shared by every booklet.
         */
        private static final String PREF_LAST_BOOKMARKED_VIEWED = "lastBookmarkedViewed_%s";
        private static final String SHARED_PREF = "com.pellenex.android.ofwwatch.BookletPref";
        private final ActionBarPresenter.Config actionBarConfig;
        private final ActionBarPresenter actionBarPresenter;
        private final Flow flow;
        private final Application application;
        private final AppSession appSession;
        private final ItemsHelper itemsHelper;
        private final ActivityFeedHelper feedHelper;
        private final RecipeHelper recipeHelper;
        private final CarePlanHelper carePlanHelper;
        private final TrackingHelper trackingHelper;
        private final SharedPrefHelper sharedPrefHelper;
        private WebView printWebView;
        /**
         * The anchor item ids of the last successful next and previous fetches; loadOtherPages
         * skips a repeat request from the same anchor in the same direction.
         */
        private String lastItemToFetchNext;
        private String lastItemToFetchPrevious;
        private String itemToFocusOn;
        /**
         * Scheduled-activity ids gathered from ActivityMarkedDoneEvent while the booklet is open,
         * in arrival order and without removing duplicates.
         */
        private List<String> activitiesMarkedAsDone = new ArrayList<>();
        /**
         * Set by pageSelected; addExternalEvents compares against it to drop menu results for an
         * item no longer on screen.
         */
        private Item currentViewedItem;
        /**
         * Holds only the most recent loadOtherPages request; an earlier one is overwritten, and
         * dropView unsubscribes only this latest one.
         */
        private Subscription subscription;
        /**
         * Total from the last bookmarks load, used as the "of N" part of the subtitle; it stays 0
         * until that load delivers.
         */
        private long totalItems;

        private final BookmarkHelper bookmarkHelper;

        @Inject
        public Presenter(@Named("bookmarkBookletFlow") Flow flow, Flow mainFlow,
                         final ActionBarPresenter actionBarPresenter,
                         final ActionBarPresenter.Config actionBarConfig,
                         @Named("itemToFocusOn") String itemToFocusOn,
                         AppSession appSession, Application application,
                         ItemsHelper itemsHelper, ActivityFeedHelper activityFeedHelper,
                         RecipeHelper recipeHelper, CarePlanHelper carePlanHelper,
                         TrackingHelper trackingHelper, SharedPrefHelper sharedPrefHelper,
                         BookmarkHelper bookmarkHelper) {
            this.sharedPrefHelper = sharedPrefHelper;
            this.bookmarkHelper = bookmarkHelper;
            // A null named Flow, from a screen built or restored without one, falls back to the
            // main Flow.
            this.flow = flow == null ? mainFlow : flow;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.itemToFocusOn = itemToFocusOn;
            this.appSession = appSession;
            this.application = application;
            this.itemsHelper = itemsHelper;
            this.feedHelper = activityFeedHelper;
            this.recipeHelper = recipeHelper;
            this.carePlanHelper = carePlanHelper;
            this.trackingHelper = trackingHelper;
        }

        @Override protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // All loading and bus registration happen only when a view is attached; with no view
            // onLoad does nothing beyond the superclass.
            if (getView() != null) {
                actionBarConfig.setToolbar(getView().getToolbar());

                //check last activity viewed
                String lastActivityViewed = getLastViewedActivity();
                // A stored last-viewed id overrides the id the screen was opened with, unless it
                // is null or blank.
                if (!Strings.isBlank(lastActivityViewed)) this.itemToFocusOn = lastActivityViewed;

                loadBookletPages();
                BusProvider.getInstance().register(this);
            }
        }

        @Override public void dropView(BookmarksBookletView view) {
            if (subscription != null && !subscription.isUnsubscribed())
                subscription.unsubscribe();
            // Otto throws when unregistering an object that is not registered, for example when
            // onLoad ran without a view, so the exception is swallowed.
            try {
                BusProvider.getInstance().unregister(this);
            } catch (Exception ignored) {
            }
            super.dropView(view);
        }

        @Subscribe
        public void onShowPollResults(final ShowPollResultsEvent event) {
            // Every condition is required; an event missing either id, or arriving with no view,
            // is ignored without any message.
            if (event != null &&
                    !Strings.isBlank(event.getCarePlanId()) &&
                    !Strings.isBlank(event.getItemId()) &&
                    getView() != null) {

                getView().showProgressDialog();
                Observable.create(new Observable.OnSubscribe<Item>() {
                    @Override public void call(Subscriber<? super Item> subscriber) {
                        // Runs on the io scheduler, so both database queries stay off the main
                        // thread.
                        CarePlan carePlan = Select.from(CarePlan.class)
                                .where(Condition.prop("_ID").eq(event.getCarePlanId())).first();
                        Item targetItem;
                        // For a journal care plan submitted by the current user, where the type is
                        // compared with the lowercased enum name, the event's item id names a
                        // CarePlanItems row and the item whose _ID is that row's PARENT_ID is
                        // loaded; any other plan loads the item by its own id.
                        if (carePlan != null && Strings.areEqual(carePlan.getType(),
                                CarePlan.CarePlanType.JOURNAL.name().toLowerCase()) &&
                                carePlan.getSubmittedBy() != null &&
                                Strings.areEqual(carePlan.getSubmittedBy(), appSession.getUser().getId())) {

                            targetItem = Select.from(Item.class)
                                    .where("_ID IN (SELECT PARENT_ID FROM CarePlanItems WHERE _ID = ? AND CARE_PLAN_ID = ?)",
                                            new String[]{event.getItemId(), carePlan.getId()}).first();
                        } else {
                            targetItem = Select.from(Item.class)
                                    .where(Condition.prop("_id").eq(event.getItemId())).first();
                        }

                        // May emit null when no row matches; onNext then shows the failure dialog
                        // instead of navigating.
                        subscriber.onNext(targetItem);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ObserverAdapter<Item>() {
                            @Override public void onError(Throwable e) {
                                if (getView() != null) getView().hideProgressDialog();
                                Timber.e(e, "Failed to show poll results.");
                            }

                            // The progress dialog is hidden on both the success and error paths
                            // before anything else happens.
                            @Override public void onNext(Item item) {
                                if (getView() != null) getView().hideProgressDialog();
                                if (item != null)
                                    flow.goTo(new PollResultsScreen(item.getCarePlanId(), item.getId()));
                                else if (getView() != null)
                                    getView().showDialog(null,
                                            getView().getString(R.string.show_poll_results_failure));
                            }
                        });
            }
        }

        @Subscribe
        public void onActivityMarkedAsDone(ActivityMarkedDoneEvent event) {
            if (event != null && event.getScheduledActivityId() != null) {
                // Ids are appended as events arrive; the list is read only by
                // notifyScheduledActivityDone.
                activitiesMarkedAsDone.add(event.getScheduledActivityId());
            }
        }

        private void loadBookletPages() {

            bookmarkHelper.getBookmarksFromDatabase(new Observer<Bookmarks>() {
                @Override public void onCompleted() {

                }

                @Override public void onError(Throwable e) {
                    Timber.e(e, "Failed to get bookmarked items from the db.");
                }

                // A null result leaves the booklet without pages; otherwise the total is stored
                // before the pages are built so the subtitle can use it.
                @Override public void onNext(Bookmarks bookmarks) {
                    if (bookmarks != null) {
                        totalItems = bookmarks.getTotal();
                        populateView(bookmarks.getItems());
                    }
                }
            });

        }

        private void populateView(List<Item> items) {

            buildPages(items, new Observer<List<TransitionScreen>>() {
                @Override public void onCompleted() {

                }

                @Override public void onError(Throwable e) {
                    Timber.e(e, "Failed to build pages.");
                }

                @Override public void onNext(List<TransitionScreen> bookletPages) {
                    if (getView() != null) {
                        // Pages are added before goToScreen so the focus id can be found among
                        // them.
                        getView().addPages(bookletPages);
                        getView().goToScreen(itemToFocusOn);
                        // displayContent is posted to run after the view has handled the added
                        // pages and the jump; the view is rechecked because it may be dropped by
                        // then.
                        getView().post(new Runnable() {
                            @Override public void run() {
                                if (getView() != null) getView().displayContent();
                            }
                        });
                    }
                }
            });

        }

        private void buildPages(final List<Item> items,
                                Observer<List<TransitionScreen>> observer) {
            // Subscribing on the main-thread scheduler defers the build through the main looper,
            // so the observer is always called asynchronously, even when buildPages is called on
            // the main thread.
            Observable.create(new Observable.OnSubscribe<List<TransitionScreen>>() {
                @Override public void call(Subscriber<? super List<TransitionScreen>> subscriber) {
                    List<TransitionScreen> bookletPages = new ArrayList<>();
                    // A null or empty list still emits an empty page list, which populateView adds
                    // as no pages.
                    if (!Lists.isEmpty(items)) {
                        for (Item item : items) {
                            BookletItemContentScreen screen =
                                    new BookletItemContentScreen(item, false);
                            bookletPages.add(screen);
                        }
                    }
                    subscriber.onNext(bookletPages);
                    subscriber.onCompleted();
                }
            }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }

        /**
         * Reinstalls this booklet's config so the action bar shows its title, subtitle and menu
         * actions when the view gains focus.
         */
        public void onViewFocused() {
            actionBarPresenter.setConfig(actionBarConfig);
        }

        public void setHeart(final Item item) {
            // Both calls run in the background and finish independently, so the bookmark toggle
            // and the print/share actions may reach the action bar in either order.
            identifyIfIsSaved(item);
            addExternalEvents(item);
        }

        private void identifyIfIsSaved(final Item item) {
            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override public void call(Subscriber<? super Boolean> subscriber) {
                    // The lookup runs on the io scheduler; a true result shows the active bookmark
                    // icon, while false or null shows the inactive one.
                    boolean isSaved = carePlanHelper.isBookmarked(item);
                    subscriber.onNext(isSaved);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override public void onCompleted() {
                        }

                        @Override public void onError(Throwable e) {
                            Timber.e(e, "Failed to identify if item is saved.");
                        }

                        @Override public void onNext(Boolean aBoolean) {

                            if (aBoolean != null && aBoolean) {
                                setActionRight(R.drawable.ic_feeds_bookmark_active, true, item);
                            } else {
                                setActionRight(R.drawable.ic_feeds_bookmark_inactive, false, item);
                            }
                        }
                    });
        }

        public void addExternalEvents(final Item item) {
            Observable.create(new Observable.OnSubscribe<List<ActionBarPresenter.MenuAction>>() {
                @Override public void call(Subscriber<? super List<ActionBarPresenter.MenuAction>> subscriber) {
                    Gson gson = new Gson();
                    // Parses the item's JSON data as RecipeData; if parsing fails or yields null,
                    // the error reaches onError, which ignores it, and the menu keeps its previous
                    // actions.
                    RecipeData recipeData = gson.fromJson(item.getData(), RecipeData.class);
                    final String printUrl = recipeData.getPrintUrl();
                    final String pageUrl = recipeData.getPageUrl();
                    final String title = item.getTitle();

                    List<ActionBarPresenter.MenuAction> menuActions = new ArrayList<>();
                    // Print is offered only for a non-blank print URL and share only for a
                    // non-blank page URL, so the list can be empty, which clears these actions.
                    if (!Strings.isBlank(printUrl)) {
                        ActionBarPresenter.MenuAction actionPrint = new ActionBarPresenter.MenuAction("",
                                R.drawable.ic_print, new Action0() {
                            @Override public void call() {
                                print(printUrl);
                            }
                        });
                        menuActions.add(actionPrint);
                    }

                    if (!Strings.isBlank(pageUrl)) {
                        ActionBarPresenter.MenuAction actionShare = new ActionBarPresenter.MenuAction("",
                                R.drawable.ic_share, new Action0() {
                            @Override public void call() {
                                share(pageUrl, title, item.getId());
                            }
                        });
                        menuActions.add(actionShare);
                    }

                    subscriber.onNext(menuActions);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<ActionBarPresenter.MenuAction>>() {
                        @Override public void onCompleted() {
                            //do nothing
                        }

                        @Override public void onError(Throwable e) {
                            //do nothing
                        }

                        @Override public void onNext(List<ActionBarPresenter.MenuAction> menuActions) {
                            //verify same item being viewed
                            if (currentViewedItem == null ||
                                    Strings.areEqual(item.getId(), currentViewedItem.getId())) {

                                actionBarConfig.setRightMenuActions(menuActions);
                                actionBarPresenter.updateMenu();
                            }
                        }
                    });
        }

        /**
         * Replaces the single right action with a bookmark toggle using icon imgRes; the click
         * reads item.isBookmarked(), not the isBookmarked argument, to choose between delete and
         * save.
         */
        public void setActionRight(int imgRes, final boolean isBookmarked, final Item item) {
            actionBarConfig.setRightMenuAction(new ActionBarPresenter.MenuAction("",
                    imgRes, new Action0() {
                @Override public void call() {
                    if (getView() != null && item != null) {
                        // The item's flag and icon are switched before the database call returns
                        // and stay switched whatever it reports; the bus event is posted only from
                        // onNext.
                        if (item.isBookmarked()) {
                            item.setBookmarked(false);
                            setActionRight(R.drawable.ic_feeds_bookmark_inactive, false, item);
                            bookmarkHelper.deleteBookmark(item, new Observer<BaseResponse>() {
                                @Override public void onCompleted() {

                                }

                                @Override public void onError(Throwable e) {

                                }

                                @Override public void onNext(BaseResponse baseResponse) {
                                    BusProvider.getInstance().post(new ItemBookmarkEvent(item));
                                }
                            });
                        } else {
                            item.setBookmarked(true);
                            setActionRight(R.drawable.ic_feeds_bookmark_active, true, item);
                            bookmarkHelper.saveBookmark(item, new Observer<Item>() {
                                @Override public void onCompleted() {

                                }

                                @Override public void onError(Throwable e) {
                                    Timber.w(e, "Failed to bookmark item.");
                                }

                                @Override public void onNext(Item foundItem) {
                                    // Posts the item that saveBookmark returns rather than the one
                                    // passed in.
                                    BusProvider.getInstance().post(new ItemBookmarkEvent(foundItem));
                                }
                            });
                        }
                    }
                }
            }));

            // Refreshes the menu so the new icon shows immediately.
            actionBarPresenter.updateMenu();
        }

        public void pageSelected(int position, TransitionScreen screen) {
            if (screen != null && screen instanceof BookletItemContentScreen) {
                // The selected item becomes the focus id and is saved as the last viewed id, so
                // reopening the booklet returns to it until onExitScreen clears it.
                currentViewedItem = ((BookletItemContentScreen) screen).getItem();
                itemToFocusOn = currentViewedItem.getId();

                //save current selected activity
                bookmarkLastViewedPage(itemToFocusOn);

                if (currentViewedItem != null) {
                    // Position is zero-based, so position 2 with a total of 10 shows "3 of 10".
                    actionBarConfig.setSubTitle(String.format("%s of %s", position + 1, totalItems));
                    actionBarPresenter.updateSubtitle(actionBarConfig.getSubTitle().toString());
                } else {
                    actionBarConfig.setSubTitle(null);
                    actionBarPresenter.updateSubtitle(null);
                }
                // Records two tracking states per selection: one named by the item title, and
                // "ofw_view_article" carrying the item id.
                trackingHelper.trackState(((BookletItemContentScreen) screen).getItem().getTitle());

                Bundle bundle = new Bundle();
                bundle.putString("item_id", ((BookletItemContentScreen) screen).getItem().getId());
                trackingHelper.trackState("ofw_view_article", bundle);
            }
        }

        public void loadPrevious(TransitionScreen page) {
            // DOWN fetches previous items, which addPages prepends; UP fetches next items, which
            // it appends.
            loadOtherPages(page, Direction.DOWN);
        }

        public void loadNext(TransitionScreen page) {
            loadOtherPages(page, Direction.UP);
        }

        private void loadOtherPages(TransitionScreen page, final Direction direction) {
            if (page != null && page instanceof BookletItemContentScreen) {

                final Item item = ((BookletItemContentScreen) page).getItem();
                // Each direction keeps its own cursor, so fetching next from a page does not block
                // fetching previous from the same page.
                String lastItem = direction == Direction.DOWN ? lastItemToFetchPrevious : lastItemToFetchNext;

                if (item != null && !Strings.areEqual(item.getId(), lastItem)) {

                    // Requests up to 25 of the current user's journal care-plan items in
                    // descending order, relative to the anchor item's id.
                    subscription = itemsHelper.getJournalCarePlanItems(appSession.getUser().getId(),
                            direction, OrderBy.DESC, false, item.getId(), 25, new Observer<Bookmarks>() {
                                @Override public void onCompleted() {

                                }

                                @Override public void onError(Throwable e) {
                                    Timber.e(e, "Failed to get previous/next items.");
                                }

                                @Override public void onNext(Bookmarks items) {
                                    if (item != null) {
                                        // The cursor moves only when a result arrives, so a failed
                                        // request can be retried from the same page.
                                        if (direction == Direction.DOWN)
                                            lastItemToFetchPrevious = item.getId();
                                        else
                                            lastItemToFetchNext = item.getId();
                                    }
                                    if (items != null) addPages(items.getItems(), direction);
                                }
                            });
                }
            }
        }

        private void addPages(List<Item> items, final Direction direction) {
            if (!Lists.isEmpty(items)) {
                buildPages(items, new Observer<List<TransitionScreen>>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        Timber.e(e, "Failed to build pages.");
                    }

                    @Override public void onNext(List<TransitionScreen> bookletPages) {
                        if (getView() != null && !Lists.isEmpty(bookletPages)) {
                            // DOWN pages are inserted at index 0 to sit before the current ones;
                            // an empty result adds nothing.
                            if (direction == Direction.DOWN)
                                getView().addPages(bookletPages, 0);
                            else
                                getView().addPages(bookletPages);
                        }
                    }
                });
            }
        }

        private void notifyScheduledActivityDone() {
            // Posts one FlipCard carrying the whole list; nothing is posted when the list is
            // empty.
            if (!Lists.isEmpty(activitiesMarkedAsDone))
                BusProvider.getInstance().post(new FlipCard(activitiesMarkedAsDone));
        }

        public void share(String pageUrl, String title, String itemId) {
            Intent sendIntent = new Intent();
            // A plain-text ACTION_SEND with the page URL as text and the title as subject;
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // Application context.
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, pageUrl);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(sendIntent);

            // The share is tracked right after the chooser is launched, whether or not the user
            // completes it.
            Bundle bundle = new Bundle();
            bundle.putString("share_item_id", itemId);
            trackingHelper.trackState("ofw_share_article", bundle);
        }

        public void print(final String printUrl) {
            if (getView() != null) {

                // The WebView is never attached to the layout; printWebView keeps a reference to
                // it while the page loads and is cleared in onPageFinished.
                WebView webView = new WebView(getView().getContext());
                printWebView = webView;
                webView.setWebViewClient(new WebViewClient() {

                    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning false lets this WebView follow redirects itself instead of
                        // handing them to another app.
                        return false;
                    }

                    @Override public void onPageFinished(WebView view, String url) {
                        printWebView = null;
                        if (getView() != null) getView().hideProgressDialog();
                        // The printing framework exists from KitKat; older devices open the print
                        // URL in an external viewer instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            createWebPrintJob(view);
                        } else {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(printUrl));
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            application.startActivity(i);
                        }
                    }

                });
                webView.loadUrl(printUrl);
                // Tracked when printing is requested, before the page has loaded.
                trackingHelper.trackState("ofw_print", (Bundle) null);
            }
        }

        public void onExitScreen() {
            // Done activities are posted first, then the stored last-viewed id is cleared so the
            // next opening uses the screen's own focus id.
            notifyScheduledActivityDone();
            removeLastViewedActivity();
        }

        private void removeLastViewedActivity() {
            // apply() writes the change asynchronously without blocking the caller.
            SharedPreferences sharedPref = application.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
            sharedPref.edit()
                    .remove(getLastViewedActivityPrefKey())
                    .apply();
        }

        private String getLastViewedActivityPrefKey() {
            // Always returns this non-blank constant, so the blank check in getLastViewedActivity
            // always passes.
            return PREF_LAST_BOOKMARKED_VIEWED;
        }

        private void bookmarkLastViewedPage(String activityId) {
            SharedPreferences sharedPref = application.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
            // Overwrites the one shared entry, so only the most recently viewed id across all
            // booklets is kept.
            sharedPref.edit()
                    .putString(PREF_LAST_BOOKMARKED_VIEWED, activityId)
                    .apply();
        }

        private String getLastViewedActivity() {
            // Stays null when nothing is stored; onLoad then keeps the id the screen was opened
            // with.
            String activityId = null;
            String prefKey = getLastViewedActivityPrefKey();
            if (!Strings.isBlank(prefKey)) {
                SharedPreferences sharedPref = application.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
                activityId = sharedPref.getString(prefKey, null);
            }
            return activityId;
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        private void createWebPrintJob(WebView webView) {

            // Get a PrintManager instance
            PrintManager printManager = (PrintManager) webView.getContext()
                    .getSystemService(Context.PRINT_SERVICE);

            // Get a print adapter instance
            PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();

            // Create a print job with name and adapter instance
            String jobName = application.getString(R.string.app_name) + " Document";
            // Default PrintAttributes leave paper size and similar settings to the system print
            // dialog.
            printManager.print(jobName, printAdapter,
                    new PrintAttributes.Builder().build());
        }

        public Boolean getSharedPrefIsSwipe(String identifier) {
            // The preference is read twice, first to confirm it is a Boolean and then to parse its
            // string; a missing or non-Boolean value yields false, and the result is never null.
            return sharedPrefHelper.getSaveSharedPref(identifier, SharedPrefHelper.Datatype.BOOLEAN) instanceof Boolean
                    && Boolean.parseBoolean(sharedPrefHelper.getSaveSharedPref(identifier, SharedPrefHelper.Datatype.BOOLEAN).toString());
        }

        public void saveSharedPrefIsSwipe(String identifier, Object val) {
            // The value is passed to the helper unchanged, with the identifier used as the key, so
            // getSharedPrefIsSwipe reads it back only if it was stored as a Boolean.
            sharedPrefHelper.saveSharedPref(identifier, val);
        }

    }

}
