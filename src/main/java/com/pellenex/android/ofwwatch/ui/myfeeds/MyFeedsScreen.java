/*
 * Shows the current user's journal feed as a paged list and routes taps on it to other screens.
 * The screen declares a Dagger module under MainScreen's graph. Once a view loads, its singleton
 * Presenter finds the user's journal care plan and shows cached items from the local database.
 * When online, it then fetches from the API, saving each batch before showing it. Two separate
 * page counters decide whether a batch replaces or extends the list. Between onLoad and dropView
 * the presenter listens on the Otto bus for focus and name-change events.
 */
package com.pellenex.android.ofwwatch.ui.myfeeds;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.bus.MyFeedFocusEvent;
import com.pellenex.android.ofwwatch.data.model.bus.UserUpdateName;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanItems;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.activity.DialogImageViewer;
import com.pellenex.android.ofwwatch.ui.directory.directorymaps.UserProfileActivity;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.Networks;
import com.pellenex.android.ofwwatch.util.Strings;
import com.squareup.otto.Subscribe;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Layout(R.layout.view_my_feeds)
public class MyFeedsScreen extends TransitionScreen {

    /**
     * Restores the screen without reading anything from the Parcel, since the screen holds no
     * fields of its own.
     */
    public static ScreenCreator<MyFeedsScreen> CREATOR = new ScreenCreator<MyFeedsScreen>() {

        @Override
        protected MyFeedsScreen doCreateFromParcel(Parcel in) {
            return new MyFeedsScreen();
        }

        @Override
        public MyFeedsScreen[] newArray(int size) {
            return new MyFeedsScreen[size];
        }
    };

    public MyFeedsScreen() {
    }

    /**
     * The scope name is the class name, so every instance of this screen maps to the same Mortar
     * scope.
     */
    @Override
    public String getMortarScopeName() {
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        return new Module();
    }

    /**
     * Adds to MainScreen's module graph, which is where the Presenter's dependencies come from.
     */
    @dagger.Module(
            addsTo = MainScreen.Module.class,
            injects = {
                    MyFeedsView.class
            },
            library = true
    )
    public static class Module { }

    /**
     * One instance per graph; the paging counters and care plan survive a view being dropped and a
     * new one loaded, since dropView leaves them untouched.
     */
    @Singleton
    public static class Presenter extends ViewPresenter<MyFeedsView> {
        /**
         * Page size for database reads only; the API request does not pass it.
         */
        public static int PER_PAGE = 25;
        private final Flow flow;
        private final AppSession appSession;
        private final WindowOwnerPresenter windowOwnerPresenter;
        private final Application application;
        private final CarePlanHelper carePlanHelper;
        private final ItemsHelper itemsHelper;
        private final TrackingHelper trackingHelper;
        /**
         * Set by initScreen, and null when the user has no journal care plan; loadItemsFromDB and
         * deletePost use it, so they assume initScreen found one.
         */
        private CarePlan userCareplan;
        /**
         * Next database page to read, starting at 1; populateItems increments it after each
         * database batch, and a value of 1 at that moment means the batch replaces the list.
         */
        private int page = 1;
        /**
         * Same rule for API batches; the two counters advance independently.
         */
        private int apiPage = 1;
        private Gson gson = new Gson();
        /**
         * Passed unchanged as the type filter of every API request.
         */
        private String[] typeArray = {""};

        @Inject
        public Presenter(
                final @Named("ActivitiesFlow") Flow flow,
                final AppSession appSession,
                final WindowOwnerPresenter windowOwnerPresenter,
                final Application application,
                final CarePlanHelper carePlanHelper,
                final ItemsHelper itemsHelper,
                final TrackingHelper trackingHelper
        ) {
            this.flow = flow;
            this.appSession = appSession;
            this.windowOwnerPresenter = windowOwnerPresenter;
            this.application = application;
            this.carePlanHelper = carePlanHelper;
            this.itemsHelper = itemsHelper;
            this.trackingHelper = trackingHelper;
        }

        /**
         * Nothing runs without an attached view; the bus registration here is balanced by the
         * unregister in dropView.
         */
        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            if (getView() != null) {
                initScreen();
                BusProvider.getInstance().register(Presenter.this);
                trackingHelper.trackState("MY_FEED_SCREEN");
            }
        }

        private void initScreen() {
            // The type key is the lower-cased enum name, so JOURNAL becomes "journal", matched
            // with the current user's id.
            userCareplan = carePlanHelper.getCarePlanOfType(CarePlan.CarePlanType.JOURNAL.name().toLowerCase(), appSession.getUser().getId());

            if (userCareplan != null) {
                initMyFeeds();
            }
        }

        private void initMyFeeds() {
            // Cached rows come first so the list fills without waiting for the network; the API
            // call follows only when a connection exists.
            loadItemsFromDB(false);

            if (Networks.hasActiveConnection(application)) {
                getItemsFromApi(false);
            }
        }

        @Override
        public void dropView(MyFeedsView view) {
            // Otto throws when unregistering an object it does not hold, which happens when onLoad
            // had no view and skipped register.
            try {
                BusProvider.getInstance().unregister(Presenter.this);
            } catch (Exception ex) {
                Timber.w(ex, "Error");
            }
            super.dropView(view);
        }

        /**
         * Reads one page of PER_PAGE items, and reset restarts at page 1 so the result replaces
         * the list. For example, a fresh load reads page 1 and populateItems calls setItems,
         * setting page to 2. The next call without reset then asks for page 2 and appends it.
         */
        public void loadItemsFromDB(boolean reset) {
            if (reset) {
                page = 1;
            }
            if (getView() != null) {
                getView().showLoader(true, false);
            }
            carePlanHelper.getWorkJournalFromDB(userCareplan.getId(), page, PER_PAGE, new Observer<CarePlanItems>() {
                @Override
                public void onCompleted() {
                    if (getView() != null) {
                        getView().showLoader(false, false);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        getView().showLoader(false, false);
                    }
                    Timber.d("An error occured when trying to load careplan items from db", e);
                }

                @Override
                public void onNext(final CarePlanItems carePlanItems) {
                    if (getView() != null) {

                        for (Item item : carePlanItems.getItems()) {
                            // Each item is prepared from its stored form before display, and the
                            // batch is flagged as coming from the database so page advances.
                            item.prepareFromDatabase();
                        }

                        populateItems(carePlanItems, carePlanItems.getItems(), true);

                    }
                }
            });
        }

        /**
         * Requests one API page sorted by updated_at, and reset restarts at page 1 so the next
         * batch replaces the list. reset is unboxed, so passing null throws.
         */
        public void getItemsFromApi(Boolean reset) {
            if (reset) {
                apiPage = 1;
            }

            carePlanHelper.getPersonalCarePlanItemsFromApi(apiPage, "updated_at", 0, typeArray, new Observer<CarePlanItems>() {
                @Override
                public void onCompleted() {
                    if (getView() != null) {
                        getView().showLoader(false, false);
                    }
                }

                @Override
                public void onError(Throwable e) {

                    // Falls back to a fresh database load only when the failure comes with no
                    // connection and a care plan exists; any other error is only logged.
                    if (!Networks.hasActiveConnection(application) && userCareplan != null) {
                        loadItemsFromDB(true);
                    }

                    Timber.d("Error get Personal Careplan from API", e);

                }

                @Override
                public void onNext(final CarePlanItems carePlanItems) {
                    // A null response or item list is skipped; otherwise the batch is written
                    // locally first, then shown, advancing apiPage.
                    if (getView() != null && carePlanItems != null && carePlanItems.getItems() != null) {
                        saveItemsToDb(carePlanItems);
                        populateItems(carePlanItems, carePlanItems.getItems(), false);
                    }
                }
            });
        }

        /**
         * Drops passport_expiration and contract_expiration items, ignoring case, on an IO thread,
         * then shows the rest on the main thread. Collections2.filter returns a live view, so it
         * is copied into an ArrayList before it replaces the batch's items.
         */
        private void filterCareplanItems(final CarePlanItems carePlanItems, final Boolean isFromDb) {

            Observable.just(carePlanItems).doOnNext(new Action1<CarePlanItems>() {
                @Override
                public void call(CarePlanItems carePlanItems) {
                    Collection<Item> itemstoAdd = Collections2.filter(carePlanItems.getItems(), new Predicate<Item>() {
                        @Override
                        public boolean apply(@Nullable Item input) {
                            return !(input.getItemType().equalsIgnoreCase("passport_expiration") || input.getItemType().equalsIgnoreCase("contract_expiration"));
                        }
                    });


                    carePlanItems.setItems(new ArrayList<Item>(itemstoAdd));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CarePlanItems>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.d("Error filterCareplanItems", e);
                }

                @Override
                public void onNext(CarePlanItems carePlanItems) {
                    populateItems(carePlanItems, carePlanItems.getItems(), isFromDb);
                }
            });
        }

        /**
         * Calls getView() without a null check, so it must run while a view is attached. The flag
         * picks the counter to check, and that counter is then incremented so it names the next
         * page.
         */
        private void populateItems(CarePlanItems carePlanItems, List<Item> items, Boolean isFromDb) {
            getView().setTotalNumberOfItems(carePlanItems.getTotal());

            if (isFromDb) {
                // is from db
                if (page == 1) {
                    // new set
                    getView().setItems(items);
                } else {
                    // append
                    getView().addItems(items);
                }

                page++;
            } else {
                if (apiPage == 1) {
                    // new set
                    getView().setItems(items);
                } else {
                    // append
                    getView().addItems(items);
                }

                apiPage++;
            }
        }

        /**
         * Stores the items and their schedules without waiting; every result and error is ignored,
         * so the view never depends on the save.
         */
        public void saveItemsToDb(CarePlanItems carePlanItems) {

            carePlanHelper.saveCarePlanItemsWithNoDataAndSchedule(carePlanItems.getItems(), new Observer<Void>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Void careplan) {

                }
            });

        }


        /**
         * Deletes on the server first; only after that completes is the local copy removed and the
         * adapter row at position dropped, so position must still name that row. An error shows
         * the no-connection message and leaves the item in place.
         */
        public void deletePost(final Item item, final int position) {

            itemsHelper.deleteItemFromApi(userCareplan, item, new Observer<BaseResponse>() {
                @Override
                public void onCompleted() {
                    deleteItem(userCareplan, item);
                    if (getView() != null) {
                        getView().deleteFromAdapter(position);
                    }

                }

                @Override
                public void onError(Throwable e) {
                    Timber.d("Error occurred while deleting post", e);
                    if (getView() != null) {
                        getView().showToast(getView().getString(R.string.no_internet_connection_dialog_message_1));
                    }
                }

                @Override
                public void onNext(BaseResponse baseResponse) {

                }
            });
        }

        private void deleteItem(CarePlan userCareplan, Item item) {
            itemsHelper.deleteItem(userCareplan, item, new Observer<Void>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Void aVoid) {

                }
            });
        }

        /**
         * Fetches the full item for the current user behind a progress dialog and wraps it in a
         * ScheduledActivity. It serializes that with Gson and opens ContentActivity with the JSON
         * and operation code 6009. A null item does nothing.
         */
        public void openComments(final Item item) {
            if (item != null) {
                if (getView() != null) {
                    getView().showProgressDialog();
                }

                itemsHelper.getItemForComment(item, appSession.getUser().getId(), new Observer<Item>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Failed to get the item for comment");
                        if (getView() != null) {
                            getView().hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(Item item) {
                        if (item != null) {
                            if (getView() != null) {
                                getView().hideProgressDialog();
                            }

                            String itemString = null;
                            Gson gson = new Gson();

                            ScheduledActivity itemHolder = new ScheduledActivity();
                            itemHolder.setItemId(item.getId());
                            itemHolder.setItem(item);

                            // An embedded care plan supplies both the id and the object; otherwise
                            // only the item's stored care plan id is copied.
                            if (item.getCarePlan() != null) {
                                itemHolder.setCarePlanId(item.getCarePlan().getId());
                                itemHolder.setCarePlan(item.getCarePlan());
                            } else {
                                itemHolder.setCarePlanId(item.getCarePlanId());
                            }

                            itemHolder.setDataType(item.getDataType());
                            itemHolder.setItemType(item.getItemType());
                            itemHolder.setJournalId(appSession.getPrimaryJournal().getId());
                            itemHolder.setJournal(appSession.getPrimaryJournal());

                            try {
                                itemString = gson.toJson(itemHolder);
                            } catch (Exception ex) {
                                Timber.w(ex, "Error in preparing itemString");
                            }

                            // If serialization failed, itemString stays null and nothing opens;
                            // the same holds when no activity is available.
                            if (windowOwnerPresenter.getActivity() != null && !Strings.isBlank(itemString)) {
                                Intent usersIntent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);

                                usersIntent.putExtra("extra_schedule_activity", itemString);
                                usersIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6009);

                                windowOwnerPresenter.getActivity().startActivity(usersIntent);
                            }
                        }
                    }
                });
            }
        }

        public User getCurrentUser() {
            return appSession.getUser();
        }

        public Gson getGson() {
            return gson;
        }

        /**
         * Shows the first cover photo's small and original versions, so the item needs at least
         * one cover photo and a view must be attached.
         */
        public void openImage(Item item, ImageView imageView) {

            ItemPhoto itemPhoto = item.getCoverPhoto().get(0);
            DialogImageViewer diag = new DialogImageViewer(getView().getContext(), imageView, itemPhoto.getSmall(), itemPhoto.getOriginal());

            diag.show();
        }

        /**
         * A refresh-only event while online only sets the refresh indicator. Otherwise
         * scroll-to-top scrolls when canScrollToTop() is true and shows the indicator when it is
         * false. Reload fetches API page 1 only while canScrollToTop() is false. For example,
         * reload plus scroll-to-top with canScrollToTop() true scrolls and skips the fetch.
         */
        @Subscribe
        public void onAllFeedFocusEvent(MyFeedFocusEvent event) {
            if (getView() != null) {

                if (event.isRefreshOnly() && Networks.hasActiveConnection(application)) {
                    getView().showRefreshing(event.isRefresh());
                } else {
                    if (event.isScrollToTop()) {
                        if (getView().canScrollToTop()) {
                            getView().scrollToTop(true);
                        } else {
                            getView().showRefreshing(event.isRefresh());
                        }
                    }

                    if (event.isReloadData() && !getView().canScrollToTop()) {
                        getView().showRefreshing(event.isRefresh());
                        getItemsFromApi(true);
                    }

                }
            }
        }

        /**
         * Builds the same ScheduledActivity JSON as openComments, but from the item as given with
         * no server fetch. It opens ContentActivity with operation 2001, the primary journal id,
         * the holder's id, data type, reminder time and a FROM_MY_FEEDS flag.
         */
        public void openContent(Item item) {
            if (item != null) {
                if (getView() != null) {
                    getView().hideProgressDialog();
                }

                String itemString = null;
                Gson gson = new Gson();

                ScheduledActivity itemHolder = new ScheduledActivity();
                itemHolder.setItemId(item.getId());
                itemHolder.setItem(item);

                if (item.getCarePlan() != null) {
                    itemHolder.setCarePlanId(item.getCarePlan().getId());
                    itemHolder.setCarePlan(item.getCarePlan());
                } else {
                    itemHolder.setCarePlanId(item.getCarePlanId());
                }

                itemHolder.setDataType(item.getDataType());
                itemHolder.setItemType(item.getItemType());
                itemHolder.setJournalId(appSession.getPrimaryJournal().getId());
                itemHolder.setJournal(appSession.getPrimaryJournal());

                try {
                    itemString = gson.toJson(itemHolder);
                } catch (Exception ex) {
                    Timber.w(ex, "Error in preparing itemString");
                }

                if (windowOwnerPresenter.getActivity() != null && !Strings.isBlank(itemString)) {
                    Intent usersIntent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
                    usersIntent.putExtra("com.pellenex.android.ofwwatch.extra.JOURNAL_ID", appSession.getPrimaryJournal().getId());
                    usersIntent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_ACTIVITY_ID", itemHolder.getId());
                    usersIntent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_DATA_TYPE", itemHolder.getDataType());
                    usersIntent.putExtra("com.pellenex.android.ofwwatch.extra.REMINDER_MILLIS", itemHolder.getReminderMillis());
                    usersIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 2001);
                    usersIntent.putExtra("FROM_MY_FEEDS", true);
                    usersIntent.putExtra("extra_schedule_activity", itemString);
                    windowOwnerPresenter.getActivity().startActivity(usersIntent);
                }
            }
        }

        /**
         * Falls back from a blank userId to the current user's id, then to an empty string;
         * nothing happens without a current user.
         */
        public void openUserProfileScreen(String userId) {
            if (getCurrentUser() != null) {
                String userIdtoPass = !Strings.isBlank(userId) ? userId : (!Strings.isBlank(getCurrentUser().getId()) ? getCurrentUser().getId() : "");

                // Unlike the other launches, the Activity here comes from the view's context, so a
                // view must be attached.
                Intent intentFindUser = new Intent(getActivity(), UserProfileActivity.class);
                intentFindUser.putExtra("User's Profile", "User Profile");
                intentFindUser.putExtra("", userIdtoPass);
                getActivity().startActivity(intentFindUser);
            }
        }

        /**
         * Walks the ContextWrapper chain from the view's context until it reaches an Activity,
         * returning null if the chain ends without one.
         */
        private Activity getActivity() {
            Context context = getView().getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }

        public void openSupport() {
            carePlanHelper.openSupport(getView(), false);
        }

        /**
         * Updates the user shown in the view, then posts a MyFeedFocusEvent; this presenter is
         * registered for that event too, so onAllFeedFocusEvent also receives it.
         */
        @Subscribe
        public void onUpdateNameChange(UserUpdateName event) {
            getView().setCurrentUser(appSession.getUser());
            BusProvider.getInstance().post(new MyFeedFocusEvent(true, false, true, false));
        }


    }

}
