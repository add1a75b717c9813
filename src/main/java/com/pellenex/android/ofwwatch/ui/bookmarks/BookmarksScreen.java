/*
 * Defines the bookmarks screen and its presenter, which keeps a paged list of bookmarked items in
 * sync between the local database, a remote API and the BookmarksView. refreshFeedFromApi and
 * loadNext fetch one page at a time. convertToNewModel turns each response into Items, replaces or
 * appends them in the shared BookmarksAdapterDataProvider and tells the view which positions
 * changed. Each fetched Bookmark is also saved locally. Bus events posted elsewhere (or by
 * removeBookmark itself) add, remove or update single rows in place, and some then trigger a
 * reload. The presenter registers on the bus in onLoad and unregisters in dropView, where it also
 * cancels pending fetches.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.ChartsHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.bookmark.Bookmark;
import com.pellenex.android.ofwwatch.data.model.bookmark.BookmarkResponse;
import com.pellenex.android.ofwwatch.data.model.bus.BookmarkFocusEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanItemUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ItemBookmarkEvent;
import com.pellenex.android.ofwwatch.data.model.bus.UpdateSaveRecipe;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.PollChoiceResult;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.allfeeds.PollFeedItemView;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.playlist.EpisodesListView;
import com.pellenex.android.ofwwatch.ui.pollresults.PollResults;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

import timber.log.Timber;

/**
 * The layout and four-animator transition are read from these annotations when Flow shows the
 * screen. The module and scope name come from the overrides below.
 */
@Layout(R.layout.view_bookmarks)
@Transition(value = {R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right})
public class BookmarksScreen extends TransitionScreen {
    // Created once per screen instance and handed to the module, so the presenter injected under
    // this screen always gets the no-toolbar configuration.
    private final ActionBarPresenter.Config actionBarConfig = ActionBarPresenter.Config.noToolbar();

    public BookmarksScreen() {
    }

    // Uses the class name, so every BookmarksScreen instance maps to the same Mortar scope and
    // reuses one Presenter rather than creating a new one per navigation.
    @Override public String getMortarScopeName() {
        return getClass().getName();
    }

    @Override public Object getDaggerModule() {
        return new Module(actionBarConfig);
    }

    // addsTo MainScreen.Module means the graph for this screen extends the main screen's graph,
    // which must supply every presenter dependency except the Config provided here.
    @dagger.Module(injects = BookmarksView.class, addsTo = MainScreen.Module.class, library = true)
    public static class Module {
        private final ActionBarPresenter.Config actionBarConfig;

        public Module(ActionBarPresenter.Config actionBarConfig) {
            this.actionBarConfig = actionBarConfig;
        }

        @Provides ActionBarPresenter.Config
        providesActionBarConfig() {
            return actionBarConfig;
        }
    }

    // Held as a singleton in the screen's scope, so currentPage, lastPage and the data provider
    // survive the view being dropped and taken again.
    @Singleton
    public static class Presenter extends ViewPresenter<BookmarksView> {
        private final Flow flow;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        @Inject WindowOwnerPresenter windowOwnerPresenter;
        private final AppSession appSession;
        private final Application application;
        private final ItemsHelper itemsHelper;
        private final CarePlanHelper carePlanHelper;
        private final ActivityFeedHelper feedHelper;
        private final RecipeHelper recipeHelper;
        private final TrackingHelper trackingHelper;
        private final ChartsHelper chartsHelper;
        private final BookmarkHelper bookmarkHelper;
        /**
         * Shared with the view as the backing store for its list. Every insert, remove and update
         * here is followed by a matching notify call on the view.
         */
        private BookmarksAdapterDataProvider bookmarksDataProvider;
        private Subscription fetchBookmarksSubscription;
        private Subscription fetchEpisodesSubscription;
        private Subscription fetchDbBookmarksSubscription;
        /**
         * Page numbers are 1-based. Page 1 replaces the list while any higher page appends to it
         * (see convertToNewModel).
         */
        private int currentPage = 1;
        private final int perPage = 20;
        /**
         * Starts true, so isLastPage reports no further pages until an API response with results
         * says otherwise.
         */
        private boolean lastPage = true;

        @Inject public Presenter(@Named("ResourcesScreenFlow") Flow flow,
                                 ActionBarPresenter actionBarPresenter,
                                 ActionBarPresenter.Config actionBarConfig,
                                 AppSession appSession,
                                 Application application,
                                 ItemsHelper itemsHelper,
                                 CarePlanHelper carePlanHelper,
                                 ActivityFeedHelper feedHelper,
                                 RecipeHelper recipeHelper,
                                 TrackingHelper trackingHelper,
                                 ChartsHelper chartsHelper,
                                 BookmarkHelper bookmarkHelper) {
            this.flow = flow;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.appSession = appSession;
            this.application = application;
            this.itemsHelper = itemsHelper;
            this.carePlanHelper = carePlanHelper;
            this.feedHelper = feedHelper;
            this.recipeHelper = recipeHelper;
            this.trackingHelper = trackingHelper;
            this.chartsHelper = chartsHelper;
            this.bookmarkHelper = bookmarkHelper;
            // Created once in the constructor and never replaced, so the reference returned by
            // getBookmarksDataProvider stays valid for the presenter's life.
            bookmarksDataProvider = new BookmarksAdapterDataProvider();
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Registration happens only when a view is attached. Bus events therefore reach this
            // presenter only between onLoad and dropView.
            if (getView() != null) {
                BusProvider.getInstance().register(this);
            }
        }

        public void onViewFocused() {
        }

        @Override
        public void dropView(BookmarksView view) {
            // Unregistering a subscriber that was never registered throws in Otto; the catch
            // covers loads where the view was null and registration was skipped.
            try {
                BusProvider.getInstance().unregister(this);
            } catch (Exception ignore) {
            }
            super.dropView(view);
            // Pending fetches are cancelled after the view is released, so their callbacks stop
            // reaching the data provider and view once the screen is gone.
            if (fetchBookmarksSubscription != null && !fetchBookmarksSubscription.isUnsubscribed()) {
                fetchBookmarksSubscription.unsubscribe();
            }
            if (fetchEpisodesSubscription != null && !fetchEpisodesSubscription.isUnsubscribed()) {
                fetchEpisodesSubscription.unsubscribe();
            }
        }

        private void loadBookmarks() {
            if (fetchBookmarksSubscription != null && !fetchBookmarksSubscription.isUnsubscribed()) {
                return;
            }

            // Always reads page 1 with the page size, whatever currentPage holds. The result
            // replaces the whole list rather than appending.
            fetchDbBookmarksSubscription = bookmarkHelper.getBookmarksFromDatabase(1, perPage, new Observer<List<Item>>() {
                @Override public void onCompleted() {
                    if (fetchBookmarksSubscription != null && !fetchBookmarksSubscription.isUnsubscribed()) {
                        fetchBookmarksSubscription.unsubscribe();
                    }
                    if (getView() != null) {
                        getView().populateBookmarks();
                    }
                }

                @Override public void onError(Throwable e) {
                    Timber.d("Error when loading bookmarks from the database", e);
                }

                // setItems replaces the contents, so a database read discards any rows added from
                // later API pages.
                @Override public void onNext(List<Item> bookmarks) {
                    bookmarksDataProvider.setItems(bookmarks);
                }
            });
        }

        private void loadBookmarksFromApi() {
            // Requests currentPage with perPage items sorted by "updated_at". The response both
            // feeds the visible list and is saved locally one bookmark at a time.
            bookmarkHelper.getBookmarksFromApiResponse(currentPage, perPage, "updated_at", 0, new Observer<BookmarkResponse>() {
                @Override public void onCompleted() {
                    Timber.d("Syncing bookmarks complete");
                }

                // On failure the list falls back to the database copy and paging restarts at 1. A
                // later loadNext therefore asks for page 2 again.
                @Override public void onError(Throwable e) {
                    refreshFeedFromDb();
                    Timber.d("Error while syncing bookmarks", e);
                    currentPage = 1;
                }

                @Override public void onNext(BookmarkResponse bookmarkResponse) {
                    // Display conversion and local saving run independently from the same
                    // response. The list can update even if a save fails, and the reverse.
                    convertToNewModel(bookmarkResponse);
                    Observable.from(bookmarkResponse.getBookmarks()).subscribe(new Observer<Bookmark>() {
                        @Override public void onCompleted() {
                            Timber.d("Saving bookmark complete");
                        }

                        @Override public void onError(Throwable e) {
                            Timber.d("Error on saving bookmark to database", e);
                        }

                        @Override public void onNext(Bookmark bookmark) {
                            // Each bookmark is saved as a separate call. A failure is only logged
                            // and does not stop the remaining bookmarks.
                            bookmarkHelper.saveBookmark(bookmark);
                        }
                    });
                }
            });
        }

        /**
         * Converts the API bookmarks to Items through bookmarkHelper.convertToOldModel and merges
         * them into the list according to currentPage.
         */
        private void convertToNewModel(final BookmarkResponse bookmarkResponse) {
            bookmarkHelper.convertToOldModel(bookmarkResponse.getBookmarks(), new Observer<List<Item>>() {
                @Override public void onCompleted() {
                    if (getView() != null) {
                        getView().populateBookmarks();
                    }
                }

                @Override public void onError(Throwable e) {
                    currentPage = 1;
                }

                // Nothing is merged and lastPage is left unchanged when no view is attached at the
                // time of delivery.
                @Override public void onNext(List<Item> bookmarksList) {
                    if (getView() != null) {
                        if (!Lists.isEmpty(bookmarksList)) {
                            // lastPage is taken from the response's own hasNext rather than from
                            // counting items, so a full page of 20 can still be the last.
                            lastPage = !bookmarkResponse.hasNext();
                            // The count is read before adding, so it is the index of the first new
                            // row. With 20 rows shown and page 2 returning 20 items,
                            // notifyItemsAdded(20, 20) covers positions 20 to 39.
                            int positionAdded = bookmarksDataProvider.getItemCount();
                            // Page 1 replaces the list and redraws it fully. Every later page
                            // appends and notifies only the inserted range.
                            if (currentPage == 1) {
                                bookmarksDataProvider.setItems(bookmarksList);
                                getView().populateBookmarks();
                            }
                            else {
                                bookmarksDataProvider.addItems(bookmarksList);
                                getView().notifyItemsAdded(positionAdded, bookmarksList.size());
                            }
                        }
                        else {
                            // An empty page ends paging even if the server reported more.
                            lastPage = true;
                        }
                    }
                }
            });
        }

        public BookmarksAdapterDataProvider getBookmarksDataProvider() {
            return bookmarksDataProvider;
        }

        /**
         * Read by the view to decide whether reaching the end of the list should call loadNext.
         */
        public boolean isLastPage() {
            return lastPage;
        }

        /**
         * Resets paging before fetching, so the response replaces the list instead of appending to
         * it.
         */
        public void refreshFeedFromApi() {
            currentPage = 1;
            loadBookmarksFromApi();
        }

        public void refreshFeedFromDb() {
            loadBookmarks();
        }

        /**
         * Increments before fetching, so the request is for the page after the one last loaded.
         * The onError handlers reset it to 1 on failure.
         */
        public void loadNext() {
            currentPage++;
            loadBookmarksFromApi();
        }

        public void viewItem(Item item) {
            // Only items with a parent id open. Items without one are ignored silently.
            if (item != null && !Strings.isBlank(item.getParentId())) {
                Intent intent = new Intent(application, ContentActivity.class);
                intent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6013);
                intent.putExtra("extra_item_id", item.getId());
                // Required because the activity is started from the Application context rather
                // than an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
            }
        }

        /**
         * Shows progress, looks up the scheduled activity of the item's parent and opens that care
         * plan's booklet. If the lookup returns null, it opens the item through viewItem instead.
         */
        public void viewCarePlanItems(final Item item) {
            if (item != null) {
                if (getView() != null) {
                    getView().showProgressDialog();
                }
                carePlanHelper.getCarePlanItemScheduledActivity(item.getParentId(), new Observer<ScheduledActivity>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        Timber.e(e, "Failed to get the scheduled activity for the parent item.");
                        if (getView() != null) {
                            getView().hideProgressDialog();
                        }
                    }

                    @Override public void onNext(ScheduledActivity scheduledActivity) {
                        if (getView() != null) {
                            getView().hideProgressDialog();
                        }
                        // A null result is treated as "not scheduled in a care plan", not as an
                        // error, and falls back to opening the single item.
                        if (scheduledActivity != null) {
                            carePlanHelper.launchCarePlanBooklet(scheduledActivity.getCarePlanId());
                        }
                        else {
                            viewItem(item);
                        }
                    }
                });
            }
        }

        public void removeBookmark(final Item item) {
            // Skips items that carePlanHelper does not consider bookmarked, so a second tap on an
            // already removed item sends no delete request.
            if (item != null && carePlanHelper.isBookmarked(item)) {
                // Convert to the new model so the bookmark can be deleted through the api.
                bookmarkHelper.convertToNewModel(item, new Observer<Bookmark>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {

                    }

                    // Deletion needs the Bookmark form of the item, so it only starts once the
                    // conversion emits. Errors at either step are ignored and leave the item
                    // marked as bookmarked.
                    @Override public void onNext(Bookmark bookmark) {
                        bookmarkHelper.deleteBookmark(bookmark, new Observer<BaseResponse>() {
                            @Override public void onCompleted() {

                            }

                            @Override public void onError(Throwable e) {

                            }

                            @Override public void onNext(BaseResponse baseResponse) {
                                // Update view.
                                item.setBookmarked(false);
                                // This presenter also receives the posted event while registered.
                                // onItemBookmarkEvent then removes the row and schedules an API
                                // reload, so no list change is made here directly.
                                BusProvider.getInstance().post(new ItemBookmarkEvent(item));
                            }
                        });
                    }
                });
            }
        }

        public void populateEpisodesListView(final EpisodesListView listView, final String itemId) {
            // The field keeps only the latest call's subscription, which is the one dropView can
            // cancel.
            fetchEpisodesSubscription = carePlanHelper.getEpisodes(itemId, new Observer<List<SeriesEpisode>>() {
                @Override public void onCompleted() {

                }

                @Override public void onError(Throwable e) {
                    Timber.e(e, "Failed to get list of episodes for item " + itemId);
                }

                @Override public void onNext(List<SeriesEpisode> episodes) {
                    // Episodes are delivered straight to the given list view and never touch the
                    // bookmarks data provider.
                    if (listView != null) {
                        listView.setEpisodes(episodes);
                    }
                }
            });
        }

        /**
         * Fetches a fresh copy of the item for the current user, wraps it in a ScheduledActivity
         * with the primary journal and opens the comments screen with that wrapper serialized as
         * JSON.
         */
        public void goToItemComments(final Item item) {
            if (item != null) {
                if (getView() != null) {
                    getView().showProgressDialog();
                }
                // Requires a signed-in user, because appSession.getUser() is dereferenced before
                // any request is made.
                itemsHelper.getItemForComment(item, appSession.getUser().getId(), new Observer<Item>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        Timber.e(e, "Failed to get the item for comment");
                        if (getView() != null) {
                            getView().hideProgressDialog();
                        }
                    }

                    @Override public void onNext(Item updatedItem) {
                        if (updatedItem != null) {
                            if (getView() != null) {
                                getView().hideProgressDialog();
                            }

                            // Stays null if serialization fails, which makes the blank check below
                            // skip the launch.
                            String itemString = null;
                            Gson gson = new Gson();
                            ScheduledActivity itemHolder = new ScheduledActivity();
                            itemHolder.setItemId(updatedItem.getId());
                            itemHolder.setItem(updatedItem);
                            // Prefers the embedded care plan object, copying both its id and the
                            // object. Otherwise only the item's own care plan id is copied.
                            if (updatedItem.getCarePlan() != null) {
                                itemHolder.setCarePlanId(updatedItem.getCarePlan().getId());
                                itemHolder.setCarePlan(updatedItem.getCarePlan());
                            }
                            else {
                                itemHolder.setCarePlanId(updatedItem.getCarePlanId());
                            }

                            itemHolder.setDataType(updatedItem.getDataType());
                            itemHolder.setItemType(updatedItem.getItemType());
                            // Requires a primary journal on the session. Its id and the journal
                            // object are both copied into the wrapper.
                            itemHolder.setJournalId(appSession.getPrimaryJournal().getId());
                            itemHolder.setJournal(appSession.getPrimaryJournal());

                            try {
                                itemString = gson.toJson(itemHolder);
                            }
                            catch (Exception e) {
                                Timber.w(e, "Error in preparing itemString");
                            }

                            // Started from the current activity rather than the Application, so no
                            // new-task flag is needed. No activity, or a blank serialized string,
                            // means nothing is opened.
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

        /**
         * Opens the link-sharing flow through AppUtil and records a share event tagged with the
         * item id.
         */
        public void shareItem(Item item) {
            if (item != null) {
                AppUtil.shareLink(ItemsHelper.getShareUrl(item), item.getTitle(), application);
                Bundle bundle = new Bundle();
                bundle.putString("share_item_id", item.getId());
                trackingHelper.trackState("ofw_share_article", bundle);
            }
        }

        /**
         * Shares the same URL that shareItem uses, but through the SDK dialog shown over the
         * current activity.
         */
        public void shareItemWithFacebook(Item item) {
            ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(ItemsHelper.getShareUrl(item))).build();
            ShareDialog.show(windowOwnerPresenter.getActivity(), content);
        }

        public void populateChart(final Item item, final PollFeedItemView chart) {
            if (item != null) {
                // Results are fetched for the parent when there is one, but labelled with the
                // item's own id. For an item with id "b" and parent "a", results for "a" are shown
                // under "b".
                String s = !Strings.isBlank(item.getParentId()) ? item.getParentId() : item.getId();
                // Get data for chart.
                carePlanHelper.getItemResults(s, new Observer<List<PollChoiceResult>>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        Timber.w(e, "Failed to get item results from the api");
                        // On failure the chart still receives a PollResults, with the item id and
                        // null data.
                        if (chart != null && item != null) {
                            chart.setPollResults(new PollResults(item.getId(), null, null));
                        }
                    }

                    @Override public void onNext(List<PollChoiceResult> pollChoiceResults) {
                        constructChartData(item.getId(), pollChoiceResults, chart);
                    }
                });
            }
        }

        /**
         * Turns raw choice results into chart data through chartsHelper and tags it with itemId so
         * the chart can match the result to its item.
         */
        private void constructChartData(final String itemId, List<PollChoiceResult> pollChoiceResults, final PollFeedItemView chart) {
            if (chart != null) {
                chartsHelper.constructChartData(pollChoiceResults, new Observer<PollResults>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        Timber.e(e, "Failed to construct chart data.");
                        if (chart != null) {
                            chart.setPollResults(new PollResults(itemId, null, null));
                        }
                    }

                    @Override public void onNext(PollResults pollResults) {
                        if (chart != null && pollResults != null) {
                            // The item id is set here because chartsHelper builds PollResults from
                            // the choice list alone.
                            pollResults.setItemId(itemId);
                            chart.setPollResults(pollResults);
                        }
                    }
                });
            }
        }

        @Subscribe
        public void onBookmarkFocusEvent(BookmarkFocusEvent bookmarkFocusEvent) {
            if (getView() != null) {
                // Scrolls up if the list can scroll. Otherwise it is already at the top and only
                // the refreshing indicator is toggled.
                if (bookmarkFocusEvent.isScrollToTop()) {
                    if (getView().canScrollToTop()) {
                        getView().scrollToTop(true);
                    }
                    else {
                        getView().showRefreshing(bookmarkFocusEvent.isRefresh());
                    }
                }
                // Checked separately from the scroll flag, so one event can both scroll to the top
                // and reload page 1 from the API.
                if (bookmarkFocusEvent.isReloadData()) {
                    getView().showRefreshing(bookmarkFocusEvent.isRefresh());
                    refreshFeedFromApi();
                }
            }
        }

        @Subscribe public void onItemBookmarkEvent(ItemBookmarkEvent event) {
            try {
                // Applies the change to the local list at once, then reloads page 1 from the API
                // 300 ms later so server data replaces the local guess. The catch also covers
                // getView() returning null here.
                if (event != null && event.getItem() != null) {
                    handleItemBookmarkStatusChanged(event.getItem());
                    // Reload from the api after a short delay.
                    getView().postDelayed(new Runnable() {
                        @Override public void run() {
                            refreshFeedFromApi();
                        }
                    }, 300);
                }
            }
            catch (Exception e1) {
                Timber.d("An error occurred on subscriber itembookmark e");
            }
        }

        @Subscribe public void onUpdateSaveRecipeEvent(UpdateSaveRecipe event) {
            if (event != null && event.getItem() != null) {
                // The event's save flag is copied onto the item before handling, because
                // handleItemBookmarkStatusChanged decides between add and remove from isBookmarked
                // alone. No API reload follows.
                event.getItem().setBookmarked(event.getIsSave());
                handleItemBookmarkStatusChanged(event.getItem());
            }
        }

        @Subscribe public void onCarePLanItemUpdatedEvent(final CarePlanItemUpdatedEvent event) {
            // The incoming care plan item id is mapped to the user's journal item for that parent.
            // If the API gives none, the item is read from the local database instead.
            if (event != null && !Strings.isBlank(event.getCarePlanId()) && !Strings.isBlank(event.getCarePlanItemId())) {
                // transform the id that we got to the journal_care_plan_item id
                itemsHelper.getJournalCarePlanItemByParentId(appSession.getUser().getId(), event.getCarePlanItemId(), new Observer<Item>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Failed to get journal care plan item by parent id.");
                    }

                    @Override
                    public void onNext(Item journalCarePlanItem) {
                        // Either source ends in updateItemInList, so the row is replaced in place
                        // and not added.
                        if (journalCarePlanItem != null) {
                            updateItemInList(journalCarePlanItem);

                        }
                        else {
                            // Get item from local db.
                            itemsHelper.getItemFromDb(event.getCarePlanItemId(), true, new Observer<Item>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.e(e, "Failed to get item from db.");
                                }

                                @Override
                                public void onNext(Item updatedItem) {
                                    updateItemInList(updatedItem);
                                }
                            });
                        }
                    }
                });
            }
        }

        private void updateItemInList(Item updatedItem) {
            // The data provider finds the row for the updated item and returns its position, which
            // is passed on to the view unchanged.
            int updatedPosition = bookmarksDataProvider.updateItem(updatedItem);
            if (getView() != null) {
                getView().notifyItemChanged(updatedPosition);
            }
        }

        /**
         * Looks the item up in the list and only acts on a mismatch: a bookmarked item that is
         * absent is added, and an unbookmarked item that is present is removed. The two matching
         * cases do nothing, so repeated events do not duplicate or double-remove rows.
         */
        private void handleItemBookmarkStatusChanged(Item item) {
            int adapterIndex = bookmarksDataProvider.getIndexOf(item);
            if (item.isBookmarked()) {
                if (adapterIndex == -1) {
                    // Both timestamps are set to now before the add, which then goes through
                    // handleBookmarkAdded.
                    item.setCreatedAt(Dates.getCurrentISODate());
                    item.setUpdatedAt(Dates.getCurrentISODate());
                    handleBookmarkAdded(item);
                }
            }
            else if (adapterIndex > -1) {
                // hide removed bookmark in the bookmarks
                bookmarksDataProvider.removeItem(adapterIndex);
                // The row is removed from the data provider even with no view. Only the notify
                // step needs the view.
                if (getView() != null) {
                    getView().notifyBookmarkRemoved(adapterIndex);
                }
            }
        }

        /**
         * Resolves the user's journal copy of a newly bookmarked item and inserts it at the top of
         * the list.
         */
        private void handleBookmarkAdded(final Item item) {
            // retrieve journal cp item id
            itemsHelper.getJournalCarePlanItemByParentId(appSession.getUser().getId(), item.getId(), new Observer<Item>() {
                @Override public void onCompleted() {

                }

                @Override public void onError(Throwable e) {
                    Timber.e(e, "Failed to get the journal care plan item by parent id.");
                }

                @Override public void onNext(Item journalCarePlanItem) {
                    // With no journal item found, a local placeholder is built from the bookmarked
                    // item: id "child_" plus the item id, parent id set to the item id and the
                    // same bookmark flag. For item "42" that gives id "child_42" with parent "42".
                    if (journalCarePlanItem == null) {
                        journalCarePlanItem = new Item();
                        journalCarePlanItem.setId("child_" + item.getId());
                        journalCarePlanItem.copyCarePlanItem(item, false);
                        journalCarePlanItem.setParentId(item.getId());
                        journalCarePlanItem.setBookmarked(item.isBookmarked());
                    }
                    // Fills in the care plan from the bookmarked item when the journal item lacks
                    // one.
                    if (journalCarePlanItem.getCarePlan() == null) {
                        journalCarePlanItem.setCarePlan(item.getCarePlan());
                    }
                    journalCarePlanItem.setUpdatedAt(Dates.getCurrentISODate());

                    // Add new item in adapter and notify the adapter.
                    bookmarksDataProvider.addItem(0, journalCarePlanItem);
                    // The row is inserted at index 0 whether or not a view is attached. Only the
                    // notify waits for the view.
                    if (getView() != null) {
                        getView().notifyItemAdded(0);
                    }
                }
            });
        }
    }

    // The screen parcels no state, so restoring always yields a fresh BookmarksScreen and the
    // presenter's scope supplies any kept data.
    public static ScreenCreator<BookmarksScreen> CREATOR = new ScreenCreator<BookmarksScreen>() {
        @Override protected BookmarksScreen doCreateFromParcel(Parcel source) {
            return new BookmarksScreen();
        }

        @Override public BookmarksScreen[] newArray(int size) {
            return new BookmarksScreen[size];
        }
    };
}
