/*
 * A Flow screen that shows care-plan items, fetched through ItemsHelper.getNearbyCarePlanItems, as
 * a swipeable booklet with one BookletItemContentScreen page per item. The screen holds a filter
 * type, a filter value, an item to focus on and an optional Flow. It writes the first three to its
 * parcel and hands all four, plus an action bar config, to Module, which exposes them to the
 * Presenter through Dagger. When its view loads, the Presenter fetches a first batch of up to 25
 * items around the focused item. It then pages further in either direction as the view asks, and
 * keeps the action bar subtitle, the bookmark toggle and the print and share actions in step with
 * the page in view. It also listens on the shared bus for poll-result and activity-done events,
 * and posts bookmark and FlipCard events back to it.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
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
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.Bookmarks;
import com.pellenex.android.ofwwatch.data.model.Direction;
import com.pellenex.android.ofwwatch.data.model.NearbyPerson;
import com.pellenex.android.ofwwatch.data.model.ObserverAdapter;
import com.pellenex.android.ofwwatch.data.model.bus.ActivityMarkedDoneEvent;
import com.pellenex.android.ofwwatch.data.model.bus.FlipCard;
import com.pellenex.android.ofwwatch.data.model.bus.ItemBookmarkEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ShowPollResultsEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.charts.OrderBy;
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeData;
import com.pellenex.android.ofwwatch.ui.bookmarks.BookletItemContentScreen;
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

@Layout(R.layout.view_nearby_people_booklet)
@Transition({
        R.animator.slide_in_right,
        R.animator.slide_out_left,
        R.animator.slide_in_left,
        R.animator.slide_out_right
})
public class NearbyPeopleBookletScreen extends TransitionScreen {

    // A new config is built for each screen instance and is not parceled, so a restored screen
    // starts from this default. The presenter later changes this same object through setToolbar,
    // setSubTitle and the menu-action setters.
    private final ActionBarPresenter.Config actionBarConfig =
            new ActionBarPresenter.Config(true, true, "Nearby People", null);

    private final NearbyPerson.FilterType filterType;
    private final String filterValue;
    private final String itemToFocusOn;
    // Optional, and never written to the parcel, so after a restore it is always null.
    private final Flow flow;

    public NearbyPeopleBookletScreen(NearbyPerson.FilterType filterType, String filterValue, String itemToFocusOn) {
        this(filterType, filterValue, itemToFocusOn, null);
    }

    public NearbyPeopleBookletScreen(NearbyPerson.FilterType filterType, String filterValue, String itemToFocusOn, Flow flow) {
        this.filterType = filterType;
        this.filterValue = filterValue;
        this.itemToFocusOn = itemToFocusOn;
        this.flow = flow;
    }

    @Override
    public String getMortarScopeName() {
        // filterType must not be null, or name() throws. Booklets that differ in filter type or
        // focused item get different Mortar scopes, and so different presenters.
        return String.format("%s_%s_%s", getClass().getName(), filterType.name(), itemToFocusOn);
    }

    @Override
    public Object getDaggerModule() {
        return new Module(actionBarConfig, filterType, filterValue, itemToFocusOn, flow);
    }

    //region Parcelable code
    @Override
    protected void doWriteToParcel(Parcel out, int flags) {
        // Writes the three values as one string array. The CREATOR reads the slots back in the
        // same order: type name, filter value, item id.
        out.writeStringArray(new String[] {filterType.name(), filterValue, itemToFocusOn});
        super.doWriteToParcel(out, flags);
    }

    public static final Parcelable.Creator<NearbyPeopleBookletScreen> CREATOR =
            new ScreenCreator<NearbyPeopleBookletScreen>() {
                protected NearbyPeopleBookletScreen doCreateFromParcel(Parcel in) {
                    // The array must have exactly the written length of 3. Android's
                    // readStringArray throws a RuntimeException when the lengths differ.
                    String[] params = new String[3];
                    in.readStringArray(params);
                    // valueOf throws IllegalArgumentException for a name that is no longer an enum
                    // constant. No Flow is restored, so the presenter will use the main Flow.
                    return new NearbyPeopleBookletScreen(NearbyPerson.FilterType.valueOf(params[0]), params[1], params[2]);
                }

                public NearbyPeopleBookletScreen[] newArray(int size) {
                    return new NearbyPeopleBookletScreen[size];
                }
            };
    //endregion

    @dagger.Module(
            injects = NearbyPeopleBookletView.class,
            addsTo = MainScreen.Module.class,
            library = true
    )
    public static class Module {

        private final ActionBarPresenter.Config actionBarConfig;
        private final NearbyPerson.FilterType filterType;
        private final String filterValue;
        private final String itemToFocusOn;
        private final Flow flow;

        /**
         * Only stores the values; each provider method below returns one of them unchanged.
         */
        public Module(ActionBarPresenter.Config actionBarConfig, NearbyPerson.FilterType filterType,
                      String filterValue, String itemToFocusOn, Flow flow) {
            this.actionBarConfig = actionBarConfig;
            this.filterType = filterType;
            this.filterValue = filterValue;
            this.itemToFocusOn = itemToFocusOn;
            this.flow = flow;
        }

        @Provides
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }

        @Provides @Named("filterType")
        NearbyPerson.FilterType providesFilterType() {
            return filterType;
        }

        @Provides @Named("filterValue")
        String providesFilterValue() {
            return filterValue;
        }

        @Provides @Named("itemToFocusOn")
        String providesItemToFocusOn() {
            return itemToFocusOn;
        }

        @Provides @Named("bookmarkBookletFlow")
        Flow providesBookmarkBookletFlow() {
            return flow;
        }
    }

    // Because of @Singleton, the screen's object graph holds one Presenter, shared by the view for
    // as long as that scope lives.
    @Singleton
    public static class Presenter extends ViewPresenter<NearbyPeopleBookletView> {
        private final AppSession appSession;
        private final Application application;
        private WebView printWebView;
        private final ItemsHelper itemsHelper;
        private final ActivityFeedHelper feedHelper;
        private final RecipeHelper recipeHelper;
        private final CarePlanHelper carePlanHelper;
        private final TrackingHelper trackingHelper;
        private final Flow flow;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        /**
         * filterType and filterValue are only read after construction; itemToFocusOn is
         * overwritten by pageSelected with the id of the page in view.
         */
        private NearbyPerson.FilterType filterType;
        private String filterValue;
        private String itemToFocusOn;
        /**
         * Set by pageSelected. addExternalEvents uses it to drop menu results for items that are
         * no longer shown.
         */
        private Item currentViewedItem;
        /**
         * The id of the edge item from which the last successful load began, one field per
         * direction. A repeat request from that same item is skipped.
         */
        private String lastItemToFetchNext;
        private String lastItemToFetchPrevious;
        /**
         * Taken only from the first batch. It is the denominator in the subtitle, as in "3 of 40".
         */
        private long totalItems;
        /**
         * Ids of scheduled activities reported done while this booklet was open. Duplicates are
         * kept, and the list is posted when the screen is exited.
         */
        private List<String> activitiesMarkedAsDone = new ArrayList<>();
        /**
         * Holds only the most recent item-load subscription; each new load overwrites it.
         */
        private Subscription subscription;
        private final BookmarkHelper bookmarkHelper;

        @Inject
        public Presenter(@Named("bookmarkBookletFlow") Flow flow, Flow mainFlow, ActionBarPresenter actionBarPresenter,
                         ActionBarPresenter.Config actionBarConfig, @Named("filterType") NearbyPerson.FilterType filterType,
                         @Named("filterValue") String filterValue, @Named("itemToFocusOn") String itemToFocusOn,
                         AppSession appSession, Application application, ItemsHelper itemsHelper,
                         ActivityFeedHelper activityFeedHelper, RecipeHelper recipeHelper, CarePlanHelper carePlanHelper,
                         TrackingHelper trackingHelper, BookmarkHelper bookmarkHelper) {
            this.bookmarkHelper = bookmarkHelper;
            // Uses the booklet's own Flow when one was supplied, and otherwise the main Flow. The
            // result is what onShowPollResults navigates with.
            this.flow = flow == null ? mainFlow : flow;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.filterType = filterType;
            this.filterValue = filterValue;
            this.itemToFocusOn = itemToFocusOn;
            this.appSession = appSession;
            this.application = application;
            this.itemsHelper = itemsHelper;
            this.feedHelper = activityFeedHelper;
            this.recipeHelper = recipeHelper;
            this.carePlanHelper = carePlanHelper;
            this.trackingHelper = trackingHelper;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // Toolbar setup, loading and bus registration all need an attached view, so none of
            // them happen without one.
            if (getView() != null) {
                actionBarConfig.setToolbar(getView().getToolbar());

                loadBookletPages();

                // Registration only happens here, which is why dropView must tolerate a presenter
                // that was never registered.
                BusProvider.getInstance().register(this);
            }
        }

        @Override
        public void dropView(NearbyPeopleBookletView view) {
            // Cancels the pending item load, so its callbacks do not reach a dropped view.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }

            // Otto throws when an object is unregistered without having been registered, as
            // happens when onLoad ran without a view. That exception is swallowed here.
            try {
                BusProvider.getInstance().unregister(this);
            } catch (Exception e) {
            }

            super.dropView(view);
        }

        //region Event listeners
        @Subscribe
        public void onShowPollResults(final ShowPollResultsEvent event) {
            // All three guards must pass: both ids non-blank and a view attached. Otherwise the
            // event is ignored and no progress dialog is shown.
            if (event != null && !Strings.isBlank(event.getCarePlanId())
                    && !Strings.isBlank(event.getItemId()) && getView() != null) {
                getView().showProgressDialog();

                Observable.create(new Observable.OnSubscribe<Item>() {
                    @Override
                    public void call(Subscriber<? super Item> subscriber) {
                        // Runs on the io scheduler, because these Sugar ORM queries block on the
                        // database. first() yields null when no row matches.
                        CarePlan carePlan = Select.from(CarePlan.class)
                                .where(Condition.prop("_ID").eq(event.getCarePlanId()))
                                .first();

                        Item targetItem = null;
                        // For a journal care plan submitted by the current user, the event's item
                        // id names a CarePlanItems row, so the item shown is that row's parent.
                        // For example, a row with that id and care plan id whose PARENT_ID is P
                        // yields item P. In every other case the item id is looked up directly.
                        if (carePlan != null && Strings.areEqual(carePlan.getType(), CarePlan.CarePlanType.JOURNAL.name().toLowerCase())
                                && carePlan.getSubmittedBy() != null
                                && Strings.areEqual(carePlan.getSubmittedBy(), appSession.getUser().getId())) {
                            targetItem = Select.from(Item.class)
                                    .where("_ID IN (SELECT PARENT_ID FROM CarePlanItems WHERE _ID = ? AND CARE_PLAN_ID = ?)",
                                            new String[]{ event.getItemId(), carePlan.getId() }
                                    )
                                    .first();
                        } else {
                            targetItem = Select.from(Item.class)
                                    .where(Condition.prop("_id").eq(event.getItemId()))
                                    .first();
                        }

                        subscriber.onNext(targetItem);
                        subscriber.onCompleted();
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ObserverAdapter<Item>() {
                            @Override
                            public void onError(Throwable e) {
                                if (getView() != null) {
                                    getView().hideProgressDialog();
                                }

                                Timber.e(e, "Failed to show poll results.");
                            }

                            @Override
                            public void onNext(Item item) {
                                if (getView() != null) {
                                    getView().hideProgressDialog();
                                }

                                // A missing item shows the failure dialog instead of navigating.
                                if (item != null) {
                                    flow.goTo(new PollResultsScreen(item.getCarePlanId(), item.getId()));
                                } else if (getView() != null) {
                                    getView().showDialog(null, getView().getString(R.string.show_poll_results_failure));
                                }
                            }
                        });
            }
        }

        @Subscribe
        public void onActivityMarkedAsDone(ActivityMarkedDoneEvent event) {
            if (event != null && event.getScheduledActivityId() != null) {
                // Events without a scheduled activity id are dropped.
                activitiesMarkedAsDone.add(event.getScheduledActivityId());
            }
        }
        //endregion

        private void loadBookletPages() {
            // The first load anchors on itemToFocusOn, asks for up to 25 items with Direction.UP
            // and OrderBy.DESC, and passes true in the flag that the later page loads set to
            // false.
            subscription = itemsHelper.getNearbyCarePlanItems(
                    filterType, filterValue, appSession.getUser().getId(),
                    Direction.UP, OrderBy.DESC, true, itemToFocusOn, 25,
                    new Observer<Bookmarks>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Failed to get bookmarked items from the db.");
                        }

                        @Override
                        public void onNext(Bookmarks bookmarks) {
                            if (bookmarks != null) {
                                // A null Bookmarks is ignored, which leaves totalItems and the
                                // pages unchanged.
                                totalItems = bookmarks.getTotal();

                                populateView(bookmarks.getItems());
                            }
                        }
                    });
        }

        private void populateView(List<Item> items) {
            buildPages(items, new rx.Observer<List<TransitionScreen>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Failed to build pages.");
                }

                @Override
                public void onNext(List<TransitionScreen> transitionScreens) {
                    if (getView() != null) {
                        getView().addPages(transitionScreens);
                        // Focus moves only after the pages are added, so the target page already
                        // exists. displayContent is posted so that it runs after the current
                        // main-thread work, and the view is checked again because it may have been
                        // dropped by then.
                        getView().goToScreen(itemToFocusOn);
                        getView().post(new Runnable() {
                            public void run() {
                                if (getView() != null) {
                                    getView().displayContent();
                                }
                            }
                        });
                    }
                }
            });
        }

        /**
         * Wraps each item in a BookletItemContentScreen, in list order; a null or empty list
         * yields an empty page list. Both subscribeOn and observeOn use the main thread, so the
         * pages are built and delivered there.
         */
        private void buildPages(final List<Item> items, Observer<List<TransitionScreen>> observer) {
            Observable.create(new Observable.OnSubscribe<List<TransitionScreen>>() {
                @Override
                public void call(Subscriber<? super List<TransitionScreen>> subscriber) {
                    List<TransitionScreen> bookletPages = new ArrayList<>();
                    if (!Lists.isEmpty(items)) {
                        for (Item item : items) {
                            BookletItemContentScreen screen = new BookletItemContentScreen(item, false);
                            bookletPages.add(screen);
                        }
                    }

                    subscriber.onNext(bookletPages);
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }

        /**
         * Re-applies this booklet's config whenever its view becomes focused, because the
         * ActionBarPresenter may be showing another screen's config.
         */
        public void onViewFocused() {
            actionBarPresenter.setConfig(actionBarConfig);
        }

        /**
         * Starts two independent background lookups, one for the bookmark icon and one for the
         * print and share actions. Either may finish first.
         */
        public void setHeart(final Item item) {
            identifyIfIsSaved(item);
            addExternalEvents(item);
        }

        private void identifyIfIsSaved(final Item item) {
            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    // The bookmark check runs on the io scheduler; its result sets the right
                    // action on the main thread.
                    boolean isSaved = carePlanHelper.isBookmarked(item);

                    subscriber.onNext(isSaved);
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Failed to identify if item is saved.");
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // A null result is treated as not saved.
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
                @Override
                public void call(Subscriber<? super List<ActionBarPresenter.MenuAction>> subscriber) {
                    Gson gson = new Gson();
                    // Parses the item's data as RecipeData JSON. Any parse or null failure reaches
                    // onError, which ignores it and leaves the menu as it was.
                    RecipeData recipeData = gson.fromJson(item.getData(), RecipeData.class);

                    final String printUrl = recipeData.getPrintUrl();
                    final String pageUrl = recipeData.getPageUrl();
                    final String title = item.getTitle();

                    List<ActionBarPresenter.MenuAction> menuActions = new ArrayList<>();

                    // A print action is added only for a non-blank print URL, and a share action
                    // only for a non-blank page URL, in that order. With both URLs blank the list
                    // is empty, which clears these actions.
                    if (!Strings.isBlank(printUrl)) {
                        ActionBarPresenter.MenuAction actionPrint = new ActionBarPresenter.MenuAction("", R.drawable.ic_print, new Action0() {
                            @Override
                            public void call() {
                                print(printUrl);
                            }
                        });

                        menuActions.add(actionPrint);
                    }

                    if (!Strings.isBlank(pageUrl)) {
                        ActionBarPresenter.MenuAction actionShare = new ActionBarPresenter.MenuAction("", R.drawable.ic_share, new Action0() {
                            @Override
                            public void call() {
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
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(List<ActionBarPresenter.MenuAction> menuActions) {
                            // Applies the actions only if the item is still the one in view, or if
                            // no page has been selected yet. A result for a page that was swiped
                            // away is discarded.
                            if (currentViewedItem == null
                                    || Strings.areEqual(item.getId(), currentViewedItem.getId())) {
                                actionBarConfig.setRightMenuActions(menuActions);

                                actionBarPresenter.updateMenu();
                            }
                        }
                    });
        }

        public void setActionRight(int iconRes, final boolean isSaved, final Item item) {
            // Each tap reads item.isBookmarked(), not isSaved. It flips the flag and the icon
            // first, then calls the server; a failed call does not flip them back.
            actionBarConfig.setRightMenuAction(new ActionBarPresenter.MenuAction("", iconRes, new Action0() {
                @Override
                public void call() {
                    if (getView() == null || item == null) {
                        return;
                    }

                    if (item.isBookmarked()) {
                        item.setBookmarked(false);
                        setActionRight(R.drawable.ic_feeds_bookmark_inactive, false, item);

                        bookmarkHelper.deleteBookmark(item, new Observer<BaseResponse>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                // Posts the local item once the delete succeeds.
                                BusProvider.getInstance().post(new ItemBookmarkEvent(item));
                            }
                        });
                    } else {
                        item.setBookmarked(true);
                        setActionRight(R.drawable.ic_feeds_bookmark_active, true, item);

                        bookmarkHelper.saveBookmark(item, new Observer<Item>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.w(e, "Failed to bookmark item.");
                            }

                            @Override
                            public void onNext(Item item) {
                                // Posts the item returned by the save call, not the local one.
                                BusProvider.getInstance().post(new ItemBookmarkEvent(item));
                            }
                        });
                    }
                }
            }));

            // Refreshes the menu so the new icon shows at once.
            actionBarPresenter.updateMenu();
        }

        public void pageSelected(int page, TransitionScreen screen) {
            // The instanceof check also rules out null; other screen types are ignored.
            if (screen != null && screen instanceof BookletItemContentScreen) {
                currentViewedItem = ((BookletItemContentScreen) screen).getItem();
                itemToFocusOn = currentViewedItem.getId();

                if (currentViewedItem != null) {
                    // With position 3 and 40 items in total, the subtitle reads "3 of 40".
                    actionBarConfig.setSubTitle(String.format("%s of %s", currentViewedItem.getPosition(), totalItems));
                    actionBarPresenter.updateSubtitle(actionBarConfig.getSubTitle().toString());
                } else {
                    actionBarConfig.setSubTitle(null);
                    actionBarPresenter.updateSubtitle(null);
                }

                // Records the title of the page in view as a tracked state.
                trackingHelper.trackState(((BookletItemContentScreen) screen).getItem().getTitle());
            }
        }

        /**
         * Loading previous pages uses Direction.DOWN, and loading next pages uses Direction.UP.
         */
        public void loadPrevious(TransitionScreen page) {
            loadOtherPages(page, Direction.DOWN);
        }

        public void loadNext(TransitionScreen page) {
            loadOtherPages(page, Direction.UP);
        }

        private void loadOtherPages(TransitionScreen fromPage, final Direction direction) {
            if (fromPage != null && fromPage instanceof BookletItemContentScreen) {
                final Item item = ((BookletItemContentScreen) fromPage).getItem();
                // Picks the guard for this direction. If the last forward load began at item A and
                // the view asks again from A, no request is made.
                String s = direction == Direction.DOWN ? lastItemToFetchPrevious : lastItemToFetchNext;
                if (item != null && !Strings.areEqual(item.getId(), s)) {
                    subscription = itemsHelper.getNearbyCarePlanItems(
                            filterType, filterValue, appSession.getUser().getId(),
                            direction, OrderBy.DESC, false, item.getId(), 25,
                            new Observer<Bookmarks>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.e(e, "Failed to get previous/next items.");
                                }

                                @Override
                                public void onNext(Bookmarks bookmarks) {
                                    // The guard is only recorded on success, so a failed load from
                                    // the same edge can be tried again.
                                    if (item != null) {
                                        if (direction == Direction.DOWN) {
                                            lastItemToFetchPrevious = item.getId();
                                        } else {
                                            lastItemToFetchNext = item.getId();
                                        }
                                    }

                                    if (bookmarks != null) {
                                        addPages(bookmarks.getItems(), direction);
                                    }
                                }
                            });
                }
            }
        }

        /**
         * An empty or null batch adds nothing.
         */
        private void addPages(List<Item> items, final Direction direction) {
            if (!Lists.isEmpty(items)) {
                buildPages(items, new rx.Observer<List<TransitionScreen>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Failed to build pages.");
                    }

                    @Override
                    public void onNext(List<TransitionScreen> transitionScreens) {
                        if (getView() != null && !Lists.isEmpty(transitionScreens)) {
                            if (direction == Direction.DOWN) {
                                // DOWN batches are inserted at index 0, before the current pages;
                                // UP batches are appended.
                                getView().addPages(transitionScreens, 0);
                            } else {
                                getView().addPages(transitionScreens);
                            }
                        }
                    }
                });
            }
        }

        private void notifyScheduledActivityDone() {
            // Posts nothing if no activity was reported done.
            if (!Lists.isEmpty(activitiesMarkedAsDone)) {
                BusProvider.getInstance()
                        .post(new FlipCard(activitiesMarkedAsDone));
            }
        }

        /**
         * Opens the system share sheet with the page URL as text and the title as subject, and
         * then records the share under the item id.
         */
        public void share(String pageUrl, String title, String itemId) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, pageUrl);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            // The flag is required because the activity is started from the Application context,
            // not from an Activity.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(sendIntent);

            Bundle extras = new Bundle();
            extras.putString("share_item_id", itemId);
            trackingHelper.trackState("ofw_share_article", extras);
        }

        public void print(final String printUrl) {
            if (getView() != null) {
                // Loads the print URL in a WebView that is never attached. printWebView holds a
                // reference to it until the page finishes.
                WebView webView = new WebView(getView().getContext());
                printWebView = webView;
                webView.setWebViewClient(new WebViewClient() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning false lets the WebView follow redirects itself, instead of
                        // handing them to another app.
                        return false;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        printWebView = null;
                        if (getView() != null) {
                            getView().hideProgressDialog();
                        }

                        // From KitKat on, the loaded page goes to the print framework; older
                        // versions open the URL in an external viewer.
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

                // The print is recorded when loading starts, whether or not printing later
                // completes.
                trackingHelper.trackState("ofw_print", (Bundle) null);
            }
        }

        /**
         * Called by the view when the screen is exited. It sends any done activities in a single
         * FlipCard event.
         */
        public void onExitScreen() {
            notifyScheduledActivityDone();
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        private void createWebPrintJob(WebView webView) {
            PrintManager printManager = (PrintManager)webView.getContext().getSystemService(Context.PRINT_SERVICE);
            PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();

            // The job is named after the app followed by " Document".
            String jobName = application.getString(R.string.app_name) + " Document";

            // Prints with default attributes, leaving the system print dialog to choose options.
            printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
        }
    }
}
