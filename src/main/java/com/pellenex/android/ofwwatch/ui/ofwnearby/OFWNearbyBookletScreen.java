/*
 * Shows a swipeable booklet of nearby people, one page per UserDataLatLng, and pulls in more
 * people from check-in queries. The screen stores its arguments and hands them to Module, which
 * publishes them as named bindings. The Presenter is injected with those values plus app-wide
 * helpers. On load, the presenter works out coordinates, turns the passed users into Item pages on
 * an io thread, builds BookletItemContentScreen pages on the main thread, and adds them to the
 * view. When that finishes and the current page is the last, loadMore fetches the next check-in
 * page and feeds the new users, minus those already shown, back through the same path. The
 * presenter also drives the bookmark, share and print buttons in the action bar and reacts to
 * FilterOFW bus events.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.Direction;
import com.pellenex.android.ofwwatch.data.model.NearbyPerson;
import com.pellenex.android.ofwwatch.data.model.ObserverAdapter;
import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.data.model.bus.FilterOFW;
import com.pellenex.android.ofwwatch.data.model.bus.FlipCard;
import com.pellenex.android.ofwwatch.data.model.bus.ItemBookmarkEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.checkins.CheckinsResponse;
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeData;
import com.pellenex.android.ofwwatch.ui.bookmarks.BookletItemContentScreen;
import com.pellenex.android.ofwwatch.ui.bookmarks.BookletItemContentView;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Networks;
import com.pellenex.android.ofwwatch.util.Numbers;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.query.Select;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Backstack;
import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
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

/**
 * The layout resource is inflated as the screen's view, and the four animator resources are handed
 * to the transition handling for this screen.
 */
@Layout(R.layout.view_ofw_nearby_booklet)
@Transition({R.animator.slide_in_right, R.animator.slide_out_left,
        R.animator.slide_in_left, R.animator.slide_out_right})
public class OFWNearbyBookletScreen extends TransitionScreen {

    // The screen's copy of its arguments, kept only so getDaggerModule can pass them into a new
    // Module.
    private final ActionBarPresenter.Config actionBarConfig;
    private final List<UserDataLatLng> data2;
    private final String title;
    private final String selectedId;
    private final Flow flow;
    private final int currentPage;
    private final String category;
    private final String categoryNearby;
    private final Boolean hasNextPageOFW;
    private final String placeName;

    private final String placeId;
    private final String filter;
    private final String latlng;

    // Defaults to page 1, hasNextPageOFW true, and null for category, place, filter and latlng.
    public OFWNearbyBookletScreen(
            String title,
            List<UserDataLatLng> data,
            String selectedId,
            Flow flow) {
        this(title, data, selectedId, flow, 1, null, null, true, null, null, null, null);
    }

    public OFWNearbyBookletScreen(
            String title,
            List<UserDataLatLng> data,
            String selectedId,
            Flow flow, int currentPage) {
        this(title, data, selectedId, flow, currentPage, null, null, true, null, null, null, null);
    }

    public OFWNearbyBookletScreen(String title, List<UserDataLatLng> data, String selectedId, Flow flow, int currentPage, String category, String categoryNearby, Boolean hasNextPageOFW, String placeName, String placeId, String filter, String latlng) {
        // This config is titled with the screen title; the presenter's onLoad replaces it with one
        // titled placeName.
        actionBarConfig = new ActionBarPresenter.Config(true, true, title, null);
        this.title = title;
        this.data2 = data;
        this.selectedId = selectedId;
        this.flow = flow;
        this.currentPage = currentPage;
        this.category = category;
        this.categoryNearby = categoryNearby;
        this.hasNextPageOFW = hasNextPageOFW;
        this.placeName = placeName;
        this.placeId = placeId;
        this.filter = filter;
        this.latlng = latlng;
    }

    @Override
    public String getMortarScopeName() {
        // Built from the class name, title and selectedId; for example, title "Nearby" and
        // selectedId "42" give the class name followed by "_Nearby_42". Two screens with the same
        // title and selected id therefore map to the same scope name, and a null value appears as
        // the text "null".
        return String.format("%s_%s_%s", getClass().getName(), title, selectedId);
    }

    @Override
    public Object getDaggerModule() {
        // A new Module is built on each call, with its arguments in the same order as the Module
        // constructor's parameters.
        return new Module(actionBarConfig, title, data2, selectedId, flow, currentPage, category, categoryNearby, hasNextPageOFW, placeName, placeId, filter, latlng);
    }

    // addsTo MainScreen.Module makes the helpers and the unqualified Flow come from the parent
    // graph, while library = true keeps unused providers from being reported.
    @dagger.Module(addsTo = MainScreen.Module.class,
            injects = OFWNearbyBookletView.class,
            library = true
    )
    public static class Module {

        /**
         * Mirrors the screen's fields; each provider returns one of them unchanged, so references
         * such as data2 are shared with the screen.
         */
        private final ActionBarPresenter.Config actionBarConfig;
        private final String title;
        private final List<UserDataLatLng> data2;
        private final String selectedId;
        private final Flow flow;
        private final int currentPage;
        private final String category;
        private final String categoryNearby;
        private final Boolean hasNextPageOFW;
        private final String placeName;

        private final String placeId;
        private final String filter;
        private final String latlng;


        public Module(ActionBarPresenter.Config actionBarConfig, String title, List<UserDataLatLng> data2,
                      String selectedId, Flow flow, int currentPage, String category, String categoryNearby, Boolean hasNextPageOFW, String placeName, String placeId, String filter, String latlng) {
            this.actionBarConfig = actionBarConfig;
            this.title = title;
            this.data2 = data2;
            this.selectedId = selectedId;
            this.flow = flow;
            this.currentPage = currentPage;
            this.category = category;
            this.categoryNearby = categoryNearby;
            this.hasNextPageOFW = hasNextPageOFW;
            this.placeName = placeName;
            this.placeId = placeId;
            this.filter = filter;
            this.latlng = latlng;
        }

        @Provides
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }

        @Provides
        @Named("title")
        String providesTitle() {
            return title;
        }

        @Provides
        @Named("data2")
        List<UserDataLatLng> providesData() {
            return data2;
        }

        @Provides
        @Named("selectedId")
        String providesSelectedId() {
            return selectedId;
        }

        @Provides
        @Named("bookmarkBookletFlow")
        Flow providesBookmarkBookletFlow() {
            return flow;
        }

        /**
         * Returns a primitive, which the graph keys and boxes as Integer.
         */
        @Provides
        @Named("currentPage")
        int providesCurrentPage() {
            return currentPage;
        }

        @Provides
        @Named("category")
        String providesCategory() {
            return category;
        }

        @Provides
        @Named("categoryNearby")
        String providesCategoryNearby() {
            return categoryNearby;
        }

        @Provides
        @Named("hasNextPageOFW")
        Boolean providehasNextPageOFW() {
            return hasNextPageOFW;
        }

        @Provides
        @Named("placeName")
        String providePlaceName() {
            return placeName;
        }

        @Provides
        @Named("placeId")
        String providePlaceId() {
            return placeId;
        }

        @Provides
        @Named("filter")
        String provideFilter() {
            return filter;
        }

        @Provides
        @Named("latlng")
        String provideLatLng() {
            return latlng;
        }

    }

    // Singleton within the screen's scoped graph, so pages of one booklet share a single presenter
    // and its paging state.
    @Singleton
    public static class Presenter extends ViewPresenter<OFWNearbyBookletView> {

        private static boolean userIdLoaded;
        /**
         * Page size for the nearby and country check-in queries in loadCheckins.
         */
        private final int perPage = 25;
        private final ContentPresenter.Presenter contentPresetner;
        private final SharedPrefHelper sharedPrefHelper;
        private final BookmarkHelper bookmarkHelper;
        private final Flow flow;
        private final ActionBarPresenter actionBarPresenter;
        private final AppSession appSession;
        private final Application application;
        private WebView printWebView;
        private final ItemsHelper itemsHelper;
        private final RecipeHelper recipeHelper;
        private final TrackingHelper trackingHelper;
        private final Gson gson;
        private final SharedPreferences sharedPreferences;
        private final CarePlanHelper carePlanHelper;
        private final ActivityFeedHelper feedHelper;
        private final CheckinHelper checkinHelper;
        /**
         * Starts as the injected config, which onLoad replaces; later menu and subtitle changes go
         * into whichever instance is current.
         */
        private ActionBarPresenter.Config actionBarConfig;
        private Item currentViewedItem;
        private String title;
        /**
         * data2 is the injected list shared with the screen. data3 is a copy made in onLoad, so
         * the first page build does not iterate a list that initNearbyList clears.
         */
        private List<UserDataLatLng> data2, data3;
        private String selectedId;
        /**
         * Running count of all items built so far and the denominator of the "N of total"
         * subtitle; for example, 10 first users plus a fetched page of 25 give 35.
         */
        private long totalItems;
        private boolean hasNextPage;
        /**
         * Reused buffer for the latest check-in response; it is cleared on each response, then
         * filtered in place by displayList.
         */
        private List<UserDataLatLng> userData = new ArrayList<>();
        /**
         * Reused list that loadBookletPages clears and refills on every run, then emits to
         * populateView.
         */
        private List<Item> items = new ArrayList<>(); //items to render
        private List<String> activitiesMarkedAsDone = new ArrayList<>();
        private String lastItemToFetchNext;
        private String lastItemToFetchPrevious;
        /**
         * Page counter for the country-wide query. 0 means country paging has not started, which
         * loadMore checks.
         */
        private int countryPage = 0;
        private boolean isCountryAPI = false;
        /**
         * True while nearby-radius paging is in use. displayList copies hasNextPageOFW into it,
         * and once it is false, loadCheckins switches to the country query.
         */
        private Boolean isNearbyRadius = true;
        private Boolean isCountryRadius = false;
        private String category;
        private String categoryNearby;
        private Boolean hasNextPageOFW;
        /**
         * Every user already turned into a page, used by displayList to drop users who appear
         * again on later pages.
         */
        private List<UserDataLatLng> allUsersList = new ArrayList<>();
        /**
         * Coordinates as strings, set by checkLocation and sent with every check-in query.
         */
        private String latitude;
        private String longitude;
        private Boolean hasLocation = false, hasCountryList = false;
        /**
         * Set by loadCheckins and cleared when pages are built or a fetch fails, so loadMore does
         * not start a second fetch.
         */
        private boolean isFetchingNewOFW = false;
        /**
         * One-shot flag that proceedToFindOthers consumes and resets.
         */
        private boolean isProceedToFindOthers;
        private String placeName;
        private String placeId;
        private String filter;
        private int currentPage;
        private String latlng;
        private Subscription subscription;
        /**
         * 1-based position given to each new item across all loads, so the pages of a second fetch
         * continue numbering after the first.
         */
        int itemPosition = 1;

        @Inject
        public Presenter(@Named("bookmarkBookletFlow") Flow bookletFlow,
                         Flow mainFlow, ActionBarPresenter actionBarPresenter,
                         ActionBarPresenter.Config actionBarConfig,
                         @Named("title") String title,
                         @Named("data2") List<UserDataLatLng> data,
                         @Named("selectedId") String selectedId,
                         AppSession appSession,
                         Application application,
                         ContentPresenter.Presenter contentPresetner,
                         SharedPrefHelper sharedPrefHelper,
                         ItemsHelper itemsHelper,
                         ActivityFeedHelper activityFeedHelper,
                         RecipeHelper recipeHelper,
                         CarePlanHelper carePlanHelper,
                         TrackingHelper trackingHelper,
                         Gson gson,
                         BookmarkHelper bookmarkHelper,
                         @Named("currentPage") int currentPage,
                         SharedPreferences sharedPreferences,
                         @Named("category") String category,
                         @Named("categoryNearby") String categoryNearby,
                         @Named("hasNextPageOFW") Boolean hasNextPageOFW,
                         @Named("placeName") String placeName,
                         CheckinHelper checkinHelper,
                         @Named("placeId") String placeId,
                         @Named("filter") String filter,
                         @Named("latlng") String latlng) {

            this.contentPresetner = contentPresetner;
            this.sharedPrefHelper = sharedPrefHelper;
            this.bookmarkHelper = bookmarkHelper;
            // Prefers the screen's own Flow and uses the main Flow when the screen was given none;
            // navigation such as goToFindOthersMainScreen uses the chosen one.
            this.flow = bookletFlow != null ? bookletFlow : mainFlow;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.title = title;
            this.data2 = data;
            this.selectedId = selectedId;
            this.appSession = appSession;
            this.application = application;
            this.itemsHelper = itemsHelper;
            this.feedHelper = activityFeedHelper;
            this.recipeHelper = recipeHelper;
            this.carePlanHelper = carePlanHelper;
            this.trackingHelper = trackingHelper;
            this.gson = gson;
            this.currentPage = currentPage;
            this.sharedPreferences = sharedPreferences;
            this.category = category;
            this.categoryNearby = categoryNearby;
            this.hasNextPageOFW = hasNextPageOFW;
            this.placeName = placeName;
            this.checkinHelper = checkinHelper;
            this.placeId = placeId;
            this.filter = filter;
            this.latlng = latlng;

        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            if (getView() != null) {
                trackingHelper.trackState("Item_Person_View_Screen");

                // If the backstack's text mentions no EmptyScreen and the entry that
                // reverseIterator returns first is not an OFWNearbyBookletScreen, the config keeps
                // normal back navigation. Otherwise it gets a close button instead.
                if (!flow.getBackstack().toString().contains("EmptyScreen") && !flow.getBackstack().reverseIterator().next().getScreen().toString().contains("OFWNearbyBookletScreen")) {
                    // Both branches build the same config, titled with placeName.
                    if (category != null && !category.equalsIgnoreCase(Place.Categories.GOOGLE_PLACES.name())) {
                        actionBarConfig = new ActionBarPresenter.Config(true, true, placeName, null);
                    } else {
                        actionBarConfig = new ActionBarPresenter.Config(true, true, placeName, null);
                    }

                } else {
                    // The second flag is false here, and the close action added below finishes the
                    // hosting activity instead of going back.
                    actionBarConfig = new ActionBarPresenter.Config(true, false, placeName, null);
                    actionBarConfig.setRightMenuAction(new ActionBarPresenter.MenuAction("", R.drawable.ic_navigation_close, new Action0() {
                        @Override
                        public void call() {
                            contentPresetner.getActivity().finish();
                        }
                    }));
                }
                // The toolbar must be set on the config before setConfig hands the config to the
                // action bar presenter.
                actionBarConfig.setToolbar(getView().getToolbar());
                actionBarPresenter.setConfig(actionBarConfig);

                // Runs before any fetch so latitude, longitude and hasLocation are ready for later
                // queries.
                checkLocation();
                data3 = new ArrayList<>(data2);

                // The first build uses the users passed in; later pages come from loadCheckins
                // through displayList.
                loadBookletPages(data3);
                // Registered after the first load so onFilterOFW can receive events; dropView
                // unregisters it.
                BusProvider.getInstance().register(this);
            }

        }

        @Override
        public void dropView(final OFWNearbyBookletView view) {

            // Stops any running subscription before the view goes away.
            if (subscription != null) {
                if (!subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }

            // Otto throws when unregistering an object that was never registered, which happens if
            // onLoad ran without a view, so the exception is swallowed.
            try {
                BusProvider.getInstance().unregister(this);
            } catch (Exception e) {
            }

            super.dropView(view);
        }

        /**
         * Builds the booklet items for the given users in the background.
         *
         * @param data list of users
         */
        private void loadBookletPages(final List<UserDataLatLng> data) {

            Observable.create(new Observable.OnSubscribe<List<Item>>() {
                @Override
                public void call(Subscriber<? super List<Item>> subscriber) {

                    // Needs the current user's journal care plan. If there is none, nothing is
                    // emitted, not even completion, so no pages are added and refreshBookletPage
                    // does not run.
                    CarePlan uJournal = carePlanHelper.getCarePlanOfType(CarePlan.CarePlanType.JOURNAL.name().toLowerCase(), appSession.getUser().getId());
                    if (uJournal != null) {
                        items.clear();
                        for (UserDataLatLng ud : data) {
                            Item i = new Item();
                            // Each item takes the user's id and display name, so
                            // goToScreen(selectedId) can find the page by user id.
                            i.setId(ud.getUser().getId());
                            i.setTitle(ud.getUser().getDisplayName());
                            i.setDataType(Item.DataType.CONTENT.name().toLowerCase());
                            i.setItemType(Item.ContentType.PERSON.name().toLowerCase());
                            i.setDerived(true); //flag this as internal

                            //Check if the person is already saved in the journal care plan
                            String keyValue = String.format("\"user_id\": \"%s\"", ud.getUserId()); //also match the stored data without the space after :
                            // Counts journal items whose stored JSON holds this user id, in either
                            // spacing, and the item is marked bookmarked when at least one exists.
                            long countExistingItemInCheckinsCP = Select.from(Item.class).where("(_data LIKE ? OR _data LIKE ?) AND care_plan_id = ?", new String[]{"%" + keyValue + "%", "%" + keyValue.replace(" ", "") + "%", uJournal.getId()}).count();
                            i.setBookmarked(countExistingItemInCheckinsCP > 0);

                            NearbyPerson np = new NearbyPerson();
                            np.setUserId(ud.getUserId());
                            np.setItemId(ud.getUserId());

                            np.setUser(ud.getUser());
                            // Numbers.parseDouble turns the distance string into the person's
                            // distance.
                            np.setDistanceFromWorkToWork(Numbers.parseDouble(ud.getDistance()));
                            np.setWork(ud);

                            // The page's content is the NearbyPerson serialized as a JSON tree by
                            // the injected Gson.
                            i.setData(gson.toJsonTree(np));

                            // Post-increment, so the first item ever built gets position 1 and the
                            // next gets 2.
                            i.setPosition(itemPosition++);
                            items.add(i);
                        }

                        // Emits the shared items list itself, not a copy.
                        subscriber.onNext(items);
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<Item>>() {
                        @Override
                        public void onCompleted() {
                            // Runs after onNext on the main thread, updating the subtitle, focus,
                            // and arrows for the current page.
                            refreshBookletPage();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.w(e, "Error");
                        }

                        @Override
                        public void onNext(List<Item> items) {
                            // Adds this batch's size to the total, so the subtitle counts every
                            // page loaded so far.
                            totalItems = totalItems + items.size();
                            populateView(items);
                        }
                    });

        }

        private void populateView(final List<Item> items) {

            buildPages(items, new Observer<List<TransitionScreen>>() {
                @Override
                public void onCompleted() {
                    // Clears the fetch guard set by loadCheckins, which lets loadMore run again.
                    isFetchingNewOFW = false;
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Failed to build pages.");
                }

                @Override
                public void onNext(List<TransitionScreen> screens) {
                    if (getView() != null) {
                        getView().addPages(screens);
                        // After the pages are added, the view jumps to the page whose id equals
                        // selectedId, then displayContent is posted so it runs on a later pass of
                        // the main loop.
                        getView().goToScreen(selectedId);
                        getView().post(new Runnable() {
                            @Override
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
         * Prepares our booklet pages for the view to render.
         *
         * @param items list of items
         */
        private void buildPages(final List<Item> items, Observer<List<TransitionScreen>> observer) {
            // Builds screens on the main thread. An empty or null item list still emits an empty
            // page list and completes.
            Observable.create(new Observable.OnSubscribe<List<TransitionScreen>>() {
                @Override
                public void call(Subscriber<? super List<TransitionScreen>> subscriber) {

                    List<TransitionScreen> bookletPages = new ArrayList<>();
                    if (!Lists.isEmpty(items)) {
                        for (Item item : items) {
                            BookletItemContentScreen bookletPage;
                            // Pages for the care-plan subscribers category get false as the second
                            // constructor argument; every other category gets true.
                            if (category != null && category.equalsIgnoreCase("check_ins_nearby_careplan")) {
                                bookletPage = new BookletItemContentScreen(item, false);
                            } else {
                                bookletPage = new BookletItemContentScreen(item, true);
                            }
                            bookletPages.add(bookletPage);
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
         * When a new view is focused, set the config to this page
         */
        public void onViewFocused() {
            actionBarPresenter.setConfig(actionBarConfig);
        }

        /**
         * Starts two independent background tasks for the item, one for the bookmark icon and one
         * for print and share buttons, and they may finish in either order.
         */
        public void setHeart(Item item) {
            identifyIfIsSaved(item);
            addExternalEvents(item);

        }

        private void identifyIfIsSaved(final Item item) {
            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {

                    // Runs on an io thread; the check itself is done by carePlanHelper.
                    boolean isSaved = carePlanHelper.isBookmarked(item);
                    subscriber.onNext(isSaved);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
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
                        public void onNext(Boolean isBookmarked) {
                            // A null result is treated the same as not saved.
                            if (isBookmarked != null && isBookmarked) {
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

                    // Reads the item's data as RecipeData to pick up its print and page URLs,
                    // using a local Gson instance.
                    Gson gson = new Gson();
                    RecipeData rData = gson.fromJson(item.getData(), RecipeData.class);
                    final String printUrl = rData.getPrintUrl();
                    final String pageUrl = rData.getPageUrl();
                    final String title = item.getTitle();
                    List<ActionBarPresenter.MenuAction> menuActions = new ArrayList<>();

                    // Each button is added only when its URL is not blank, so an item with neither
                    // URL produces an empty action list.
                    if (!Strings.isBlank(printUrl)) {
                        final ActionBarPresenter.MenuAction actionPrint = new ActionBarPresenter.MenuAction("", R.drawable.ic_print, new Action0() {
                            @Override
                            public void call() {
                                print(printUrl);
                            }
                        });
                        menuActions.add(actionPrint);
                    }

                    if (!Strings.isBlank(pageUrl)) {
                        final ActionBarPresenter.MenuAction actionShare = new ActionBarPresenter.MenuAction("", R.drawable.ic_share, new Action0() {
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
            }).subscribeOn(Schedulers.io())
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

                            // Applies the actions only if no page has been selected yet or the
                            // selected item is still this one, so a late result for a page the
                            // user has left is dropped.
                            if (currentViewedItem == null || Strings.areEqual(item.getId(), currentViewedItem.getId())) {
                                actionBarConfig.setRightMenuActions(menuActions);
                                actionBarPresenter.updateMenu();
                            }

                        }
                    });
        }

        public void setActionRight(final int resId, final boolean isSaved, final Item item) {

            // Each tap flips the item's bookmarked flag and icon straight away, before the request
            // returns, by rebuilding this action through a recursive call with the other icon.
            actionBarConfig.setRightMenuAction(new ActionBarPresenter.MenuAction("", resId, new Action0() {
                @Override
                public void call() {

                    if (getView() != null && item != null) {
                        if (item.isBookmarked()) {
                            item.setBookmarked(false);
                            setActionRight(R.drawable.ic_feeds_bookmark_inactive, false, item);

                            // Removal posts ItemBookmarkEvent only on success; errors are ignored
                            // and leave the flipped state in place.
                            bookmarkHelper.deleteBookmark(item, new Observer<BaseResponse>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(BaseResponse response) {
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
                                public void onNext(Item bookmark) {
                                    // Posts the bookmark that the helper returns, not the original
                                    // item.
                                    BusProvider.getInstance().post(new ItemBookmarkEvent(bookmark));
                                }
                            });

                        }

                    }
                }
            }));
            // Redraws the menu so the new right action appears at once.
            actionBarPresenter.updateMenu();
        }

        /**
         * Records the viewed item, then shows its position over totalItems as the subtitle, for
         * example "3 of 35" for the third page of 35.
         */
        public void pageSelected(int position, TransitionScreen screen) {

            if (screen != null && (screen instanceof BookletItemContentScreen)) {

                currentViewedItem = ((BookletItemContentScreen) screen).getItem();
                // Keeping selectedId current means a later populateView returns to this page after
                // new pages are added.
                selectedId = currentViewedItem.getId();

                if (currentViewedItem != null) {
                    actionBarConfig.setSubTitle(String.format("%s of %s", currentViewedItem.getPosition(), totalItems));
                    actionBarPresenter.updateSubtitle(actionBarConfig.getSubTitle().toString());
                } else {
                    actionBarConfig.setSubTitle(null);
                    actionBarPresenter.updateSubtitle(null);
                }

                // Tracks each page view under the item's title.
                trackingHelper.trackState(((BookletItemContentScreen) screen).getItem().getTitle());

            }
        }

        public void loadPrevious(TransitionScreen page) {
            loadOtherPages(page, Direction.DOWN);
        }

        public void loadNext(TransitionScreen page) {
            loadOtherPages(page, Direction.UP);
        }

        private void loadOtherPages(TransitionScreen fromPage, Direction direction) {

        }

        private void addPages(final List<Item> items, final Direction direction) {

            if (!Lists.isEmpty(items)) {
                buildPages(items, new Observer<List<TransitionScreen>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Failed to build pages.");
                    }

                    @Override
                    public void onNext(List<TransitionScreen> bookletPages) {
                        if (getView() != null && !Lists.isEmpty(bookletPages)) {
                            if (direction == Direction.DOWN) {
                                getView().addPages(bookletPages, 0);
                            } else {
                                getView().addPages(bookletPages);
                            }
                        }
                    }
                });
            }

        }

        private void notifyScheduledActivityDone() {
            // Posts a FlipCard event only when at least one activity id is in the list.
            if (!Lists.isEmpty(activitiesMarkedAsDone)) {
                BusProvider.getInstance().post(new FlipCard(activitiesMarkedAsDone));
            }
        }

        public void share(final String pageUrl, final String title, final String itemId) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, pageUrl);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            // NEW_TASK is needed because the share chooser is started from the Application
            // context, not from an Activity.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(sendIntent);

            Bundle params = new Bundle();
            params.putString("share_item_id", itemId);
            // Records the shared item id with the tracking event.
            trackingHelper.trackState("ofw_share_article", params);
        }

        public void print(final String printUrl) {
            if (getView() != null) {
                // An offscreen WebView loads the print URL. The field keeps a reference to it
                // until loading finishes, and onPageFinished clears that reference.
                WebView webView = new WebView(getView().getContext());
                printWebView = webView;
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning false keeps redirects inside this WebView instead of handing
                        // them to another app.
                        return false;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        printWebView = null;
                        if (getView() != null) {
                            getView().hideProgressDialog();
                        }
                        // On KitKat and later, the loaded page goes to the system print service;
                        // on older releases the URL is opened in an external viewer instead.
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

                trackingHelper.trackState("ofw_print", (Bundle) null);
            }
        }

        public void onExitScreen() {
            notifyScheduledActivityDone();
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        private void createWebPrintJob(WebView webView) {

            PrintManager printManager = (PrintManager) webView.getContext()
                    .getSystemService(Context.PRINT_SERVICE);

            PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
            // The job name is the app's name followed by " Document".
            String jobName = application.getString(R.string.app_name) + " Document";
            printManager.print(jobName, printAdapter,
                    new PrintAttributes.Builder().build());
        }

        private void loadCheckins(int pageNumber) {

            // Set before the request so loadMore skips further calls while this fetch runs.
            isFetchingNewOFW = true;
            Observer<CheckinsResponse> checkinsResponseObserver = new ObserverAdapter<CheckinsResponse>() {
                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Failed to get the list of checkins.");
                    isFetchingNewOFW = false;
                }

                @Override
                public void onNext(final CheckinsResponse checkinsResponse) {

                    if (checkinsResponse != null) {
                        // Updates the paging state from the server, which loadMore uses for its
                        // next page number.
                        hasNextPageOFW = checkinsResponse.hasNext();
                        currentPage = checkinsResponse.getPage();
                        userData.clear();
                        // Defaults to 0 when nothing is stored, so every check-in counts as new.
                        long nearbyClickedTime = sharedPreferences.getLong("KEY_NEARBY_LAST_CLICKED", 0);

                        for (UserDataLatLng userDataLatLng : checkinsResponse.getData()) {
                            userDataLatLng.setUser(new User());
                            // Each record gets a fresh User, which UserToUserDataLatLng then fills
                            // using the category.
                            userDataLatLng.UserToUserDataLatLng(userDataLatLng, category);
                            if (isCountryAPI) {
                                userDataLatLng.setCheckedIn(userDataLatLng.getUpdatedAt());
                            }

                            long checkedInDate = Dates.parseIsoDate(userDataLatLng.getCheckedIn()).getTime();

                            // A check-in at or after the stored last-clicked time is marked new;
                            // for example, a check-in at time 1000 with a stored time of 900 is
                            // new.
                            userDataLatLng.setIsNew(checkedInDate >= nearbyClickedTime);
                            // Entries for care-plan subscribers are tagged with that category and
                            // never marked new.
                            if (Strings.areEqual(category, "check_ins_nearby_careplan")) {
                                userDataLatLng.setCategory("check_ins_nearby_careplan");
                                userDataLatLng.setIsNew(false);
                            }
                            userData.add(userDataLatLng);
                        }
                        isCountryAPI = false;
                        // Hands the batch on for filtering; pages are built when displayList
                        // completes.
                        displayList(userData);

                    } else {
                        // A null response ends paging, so loadMore stops unless the country
                        // fallback still applies.
                        hasNextPageOFW = false;
                        if (getView() != null) {
                        }
                    }
                }
            };

            if (Strings.areEqual(category, "check_ins_nearby_careplan")) {
                // Care-plan subscribers are fetched by place id and filter instead of by
                // coordinates.
                checkinHelper.getCareplanSubscribers(placeId, filter, pageNumber, checkinsResponseObserver);
            } else {
                if (Strings.areEqual(category, Place.Categories.NEARBY.toString()) || Strings.areEqual(category, Place.Categories.GOOGLE_PLACES.name().toLowerCase())
                        || Strings.areEqual(category, Place.Categories.GOOGLE_PLACES.name())) {

                    // Nearby, or Google Places in either letter case, pages around the coordinates
                    // while nearby paging lasts. After that, a signed-in user moves to the
                    // country-wide query.
                    if (appSession.getUser() != null && isNearbyRadius) {
                        checkinHelper.getCheckins2(latitude, longitude, "latest_only", "", 0, pageNumber, perPage, categoryNearby,
                                0, checkinsResponseObserver);
                    } else if (appSession.getUser() != null) {
                        // countryPage grows before the request, so the first country fetch asks
                        // for page 1 and pageNumber is not used here.
                        countryPage += 1;
                        isCountryRadius = true;
                        if (!Strings.isBlank(appSession.getUser().getCountry())) {
                            isCountryRadius = true;
                            // The filter is "country:" plus the trimmed country; for example, "
                            // Qatar " becomes "country:Qatar".
                            checkinHelper.getCheckins2(latitude, longitude, "latest_only", "country:" + appSession.getUser().getCountry().trim(), 0, countryPage, perPage, categoryNearby, 5,
                                    checkinsResponseObserver);
                        } else {
                            // When the user has no country, no request is sent and paging is
                            // marked finished.
                            hasNextPageOFW = false;
                        }
                    } else {
                        checkinHelper.getCheckins2(latitude, longitude, "latest_only", "", 0, pageNumber, perPage, categoryNearby,
                                0, checkinsResponseObserver);
                    }
                } else {
                    // Any other category asks for "latest" in place of categoryNearby.
                    checkinHelper.getCheckins2(latitude, longitude, "latest_only", "", 0, pageNumber, perPage, "latest",
                            0, checkinsResponseObserver);
                }
            }

        }

        private void displayList(final List<UserDataLatLng> checkins) {
            Observable.create(new Observable.OnSubscribe<List<UserDataLatLng>>() {
                @Override
                public void call(Subscriber<? super List<UserDataLatLng>> subscriber) {
                    // Runs on an io thread and changes the passed list in place, which is the
                    // shared userData buffer.
                    if (!Lists.isEmpty(checkins)) {
                        Iterator<UserDataLatLng> iterator = checkins.iterator();
                        while (iterator.hasNext()) {
                            UserDataLatLng data = iterator.next();
                            // Entries without a user are removed first, because each page is built
                            // from the user's fields.
                            if (data.getUser() == null) {
                                iterator.remove();
                            }

                        }

                        // drop users already shown
                        LinkedHashSet<UserDataLatLng> checkins_set = new LinkedHashSet<>();
                        // The LinkedHashSet drops repeats within the batch while keeping order,
                        // and then drops users already shown. Both steps depend on
                        // UserDataLatLng's equals and hashCode.
                        checkins_set.addAll(checkins);
                        checkins_set.removeAll(allUsersList);

                        checkins.clear();
                        checkins.addAll(checkins_set);
                        // The new users are recorded as shown, so the next page filters them out.
                        allUsersList.addAll(checkins_set);

                        checkins_set.clear();
                    }
                    subscriber.onNext(checkins);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ObserverAdapter<List<UserDataLatLng>>() {
                        @Override
                        public void onNext(List<UserDataLatLng> userDataLatLngs) {

                            if (getView() != null && isNearbyRadius) {
                                // Once nearby paging reports no next page, this flag goes false
                                // and stays false until initNearbyList resets it.
                                isNearbyRadius = hasNextPageOFW;
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Failed to display the list of checkins.");
                            if (getView() != null && isNearbyRadius) {
                                isNearbyRadius = hasNextPageOFW;
                            }
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // Builds pages from the filtered buffer; an empty buffer adds no
                            // pages.
                            loadBookletPages(userData);
                        }
                    });

        }

        public void initNearbyList() {

            if (getView() != null) {
            }
            // Clears the list shared with the screen and module, together with the set of users
            // already shown.
            data2.clear();//clear the list before refreshing
            allUsersList.clear(); //clear the list before refreshing
            isNearbyRadius = true; //reset the radius to nearby on refresh
            countryPage = 0; //reset the country page to 0

            // Handler() binds to the calling thread's looper, so this method must run on a looper
            // thread such as the main thread.
            Handler handler = new Handler();

            if (Strings.areEqual(category, "check_ins_nearby_careplan")) {
                loadCheckins(1);
            } else {
                // Non-care-plan categories wait 1000 ms, then arm the one-shot flag and start the
                // search.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setProceed(true);
                        proceedToFindOthers();

                    }
                }, 1000);
            }
        }

        /**
         * The parameter's name does not describe its role; it simply becomes the proceed flag.
         */
        public void setProceed(Boolean isEmpty) {
            this.isProceedToFindOthers = isEmpty;
        }

        public void proceedToFindOthers() {

            // Does nothing unless setProceed(true) came first, and it disarms the flag afterwards,
            // so each arming allows one search.
            if (isProceedToFindOthers) {
                checkLocation();

                if (hasLocation) {
                    // Both calls are asynchronous, so hasCountryList may not be updated until
                    // after the first check-in fetch has begun.
                    checkCountryIsEmpty();
                    loadCheckins(1);
                } else if (getView() != null) {
                    getView().showErrorDialog(R.string.get_internet_gps_failed);
                }
                setProceed(false);
            }

        }

        private void checkLocation() {
            // Accepts latlng only if it has a comma that is neither first nor last; for example,
            // "14.5,121.0" gives latitude "14.5" and longitude "121.0". A valid latlng is used
            // instead of the user's places.
            if (latlng != null && latlng.contains(",") && !(latlng.indexOf(",") == 0 || latlng.indexOf(",") == latlng.length() - 1)) {
                latitude = latlng.split(",")[0];
                longitude = latlng.split(",")[1];
                hasLocation = true;
            } else if (appSession.getUser().getPlaces() != null) {
                // The work place is used when present, and home is considered only when work is
                // null.
                if (appSession.getUser().getPlaces().getWork() != null) {
                    if (!Strings.isBlank(appSession.getUser().getPlaces().getWork().toString())) {
                        if (!Strings.isBlank(appSession.getUser().getPlaces().getWork().getLat().toString())) {
                            latitude = appSession.getUser().getPlaces().getWork().getLat().toString();
                        }
                        if (!Strings.isBlank(appSession.getUser().getPlaces().getWork().getLng().toString())) {
                            longitude = appSession.getUser().getPlaces().getWork().getLng().toString();
                        }
                    }
                } else if (appSession.getUser().getPlaces().getHome() != null) {
                    if (!Strings.isBlank(appSession.getUser().getPlaces().getHome().toString())) {
                        if (!Strings.isBlank(appSession.getUser().getPlaces().getHome().getLat().toString())) {
                            latitude = appSession.getUser().getPlaces().getHome().getLat().toString();
                        }
                        if (!Strings.isBlank(appSession.getUser().getPlaces().getHome().getLng().toString())) {
                            longitude = appSession.getUser().getPlaces().getHome().getLng().toString();
                        }
                    }
                }

                // hasLocation is recomputed only on this path; if latlng is invalid and the user
                // has no places, it keeps its previous value, which starts false.
                if (!Strings.isBlank(latitude) && !Strings.isBlank(longitude)) {
                    hasLocation = true;
                } else {
                    hasLocation = false;
                }

            }

        }

        private void checkCountryIsEmpty() {

            Observer<CheckinsResponse> checkinsResponseObserver = new ObserverAdapter<CheckinsResponse>() {
                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Failed to get the list of checkins.");
                }

                @Override
                public void onNext(final CheckinsResponse checkinsResponse) {

                    if (checkinsResponse != null) {
                        if (checkinsResponse.getTotal() > 0) {
                            hasCountryList = true;
                        } else {
                            hasCountryList = false;
                        }
                    }
                }
            };

            // Unlike loadCheckins, this check also covers the WORK category.
            if (Strings.areEqual(category, Place.Categories.NEARBY.toString()) || (Strings.areEqual(category, Place.Categories.WORK.toString()))
                    || Strings.areEqual(category, Place.Categories.GOOGLE_PLACES.name().toLowerCase()) || Strings.areEqual(category, Place.Categories.GOOGLE_PLACES.name())) {
                if (appSession.getUser() != null) {
                    if (!Strings.isBlank(appSession.getUser().getCountry())) {
                        // Asks for page 1 with one result per page only to read the total, which
                        // decides whether country paging is worth starting.
                        checkinHelper.getCheckins2(latitude, longitude, "latest_only", "country:" + appSession.getUser().getCountry().trim(), 0, 1, 1, categoryNearby, 5,
                                checkinsResponseObserver);
                    } else {
                        hasCountryList = false;
                    }
                } else {
                    hasCountryList = false;
                }

            }
        }

        private void refreshBookletPage() {
            try {
                // Any null here, such as no page selected yet, throws NullPointerException. The
                // catch below then skips the rest, including loadMore.
                actionBarConfig.setSubTitle(String.format("%s of %s", currentViewedItem.getPosition(), totalItems));
                actionBarPresenter.updateSubtitle(actionBarConfig.getSubTitle().toString());
                // Finds the current page's view by its tag, which equals that page screen's Mortar
                // scope name.
                final View selectedPageView = getView().booklet.findViewWithTag(getView().adapter.getItem(getView().getCurrentViewPagerPosition()).getMortarScopeName());
                if (selectedPageView != null) {
                    Timber.d("requesting focus for selected pageview");
                    selectedPageView.requestFocus();
                    if (selectedPageView instanceof BookletItemContentView) {
                        // The arrow flags depend on whether there is one page, the first page, the
                        // last page, or a middle page; reaching the last page also starts
                        // loadMore.
                        if (getView().adapter.getCount() == 1) {
                            ((BookletItemContentView) selectedPageView).setNavigationIndicatorArrows(false, false);
                        } else if (getView().getCurrentViewPagerPosition() == 0) {
                            ((BookletItemContentView) selectedPageView).setNavigationIndicatorArrows(false, true);
                        } else if (getView().getCurrentViewPagerPosition() == getView().adapter.getCount() - 1) {
                          ((BookletItemContentView) selectedPageView).setNavigationIndicatorArrows(true, false);
                            loadMore();
                        } else {
                            ((BookletItemContentView) selectedPageView).setNavigationIndicatorArrows(true, true);
                        }
                    }
                }

            } catch (NullPointerException e) {
                Timber.d("An error occurred", e);
            }
        }

        public void loadMore() {
            // Skips while a fetch is running, and once the server reports no next page unless
            // the user's country has check-ins that country paging has not started on yet.
            if (!isFetchingNewOFW && (hasNextPageOFW || (hasCountryList && countryPage == 0))) {
                // Requests the page after the last one received; for example, currentPage 2 leads
                // to loadCheckins(3).
                getView().showToast("Loading more OFW ...");
                loadCheckins(currentPage + 1);
            }
        }

        @Subscribe
        public void onFilterOFW(FilterOFW filter) {

            if (getView() != null && filter != null) {
                getView().showProgress(true);
                getNearbyFilteredList(filter);
            }

        }

        private void getNearbyFilteredList(final FilterOFW filter) {

            // Sends a probe for one result with the filter applied, only to read the total before
            // navigating.
            checkinHelper.getCheckins(latitude, longitude, "latest_only", Strings.buildFilter(filter.getFilterType(), filter.getFilterValue()), 0, 1, 1, categoryNearby, 0,
                    false, new Observer<CheckinsResponse>() {
                        @Override
                        public void onCompleted() {
                            if (getView() != null) {
                                getView().showProgress(false);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {

                            if (getView() != null) {
                                if (!Networks.hasActiveConnection(getView().getContext())) {
                                    getView().showErrorDialog(R.string.get_summary_failed);
                                } else {
                                    getView().showDialog("Error", getView().getResources().getString(R.string.generic_error_message));
                                }
                                // Dialog choice: without an active connection the summary-failed
                                // message is shown, and otherwise a generic error; the progress
                                // indicator is hidden in both cases.
                                getView().showProgress(false);
                            }

                        }

                        @Override
                        public void onNext(final CheckinsResponse checkinsResponse) {

                            if (checkinsResponse != null) {

                                // A total of 0 or 1 shows the no-other-users toast; anything
                                // larger opens the Find Others screen.
                                if (checkinsResponse.getTotal() <= 1) {
                                    if (getView() != null) {

                                        getView().showToast(application.getString(R.string.no_other_users_found));
                                    }
                                } else {
                                    goToFindOthersMainScreen(filter);

                                }
                            }

                        }
                    });
        }

        private void goToFindOthersMainScreen(FilterOFW filter) {
            Backstack backstack = flow.getBackstack(); // get the original stack items
            Backstack.Builder builder = backstack.buildUpon(); // modify the stack

            // Always pops the booklet, and pops one more entry for every category except care-plan
            // subscribers.
            builder.pop(); // remove booklet screen then find others
            if (!Strings.areEqual(category, "check_ins_nearby_careplan")) {
                builder.pop();
            }

            // push the FindOthers screen
            FindOthersMainScreen newGroupMembersListScreen = new FindOthersMainScreen(latlng, Place.Categories.NEARBY.toString(), title, filter.getFilterType(), filter.getFilterValue());
            newGroupMembersListScreen.setTransitions(new int[]{R.animator.slide_in_right, R.animator.slide_out_left,
                    R.animator.slide_in_left, R.animator.slide_out_right});

            builder.push(newGroupMembersListScreen);

            // The rebuilt stack is applied with backward, so the change runs in the backward
            // direction.
            flow.backward(builder.build()); // update the latest stack context

        }

        public Boolean getSharedPrefIsSwipe(String sharedName) {

            // Returns true only if the stored value is a Boolean equal to true; a missing or
            // non-Boolean value gives false.
            if (sharedPrefHelper.getSaveSharedPref(sharedName, SharedPrefHelper.Datatype.BOOLEAN) instanceof Boolean && Boolean.parseBoolean(sharedPrefHelper.getSaveSharedPref(sharedName, SharedPrefHelper.Datatype.BOOLEAN).toString())) {
                return true;
            }

            return false;
        }

        public void saveSharedPrefIsSwipe(String sharedName, Object value) {
            // Saves the value under the given name through the shared-preference helper, which
            // getSharedPrefIsSwipe reads back.
            sharedPrefHelper.saveSharedPref(sharedName, value);
        }

    }

}
