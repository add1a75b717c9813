/*
 * Defines a Flow/Mortar screen that shows the primary journal's scheduled care plan activities as
 * a paged feed. The screen supplies a Dagger module that holds its action bar Config. The
 * singleton Presenter, bound to MyFeedsScheduledView, loads pages of 25 ScheduledActivity records
 * through CarePlanHelper and tracks currentPage and lastPage for loadNext and loadPrevious. It
 * also keeps the data provider it exposes to the view in step with the view's adapter. While a
 * view is attached it listens on the Otto bus for scheduling, bookmark, item update, delete,
 * journal and focus events, then reloads the feed or patches single rows. User actions such as
 * like, bookmark, share, delete and open call helpers or start activities through intents.
 */
package com.pellenex.android.ofwwatch.ui.myfeeds;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.ChartsHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanActivitiesScheduledEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanItemDeletedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanItemUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ItemBookmarkEvent;
import com.pellenex.android.ofwwatch.data.model.bus.JournalCarePlansUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.MyFeedFocusEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanItems;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.PollChoiceResult;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.data.model.charts.OrderBy;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.allfeeds.CarePlanActivitiesAdapterDataProvider;
import com.pellenex.android.ofwwatch.ui.allfeeds.PollFeedItemView;
import com.pellenex.android.ofwwatch.ui.directory.directorymaps.UserProfileActivity;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.playlist.EpisodesListView;
import com.pellenex.android.ofwwatch.ui.pollresults.PollResults;
import com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Networks;
import com.pellenex.android.ofwwatch.util.Numbers;
import com.pellenex.android.ofwwatch.util.Strings;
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

import rx.Observer;
import rx.Subscription;

import timber.log.Timber;

/**
 * Names the layout resource that is inflated as this screen's view.
 */
@Layout(R.layout.view_all_feeds_scheduled)
public class MyFeedsScheduledScreen extends TransitionScreen {
  /**
   * One Config instance per screen object. getDaggerModule hands it to the Module, so the
   * presenter receives this same object.
   */
  private final ActionBarPresenter.Config actionBarConfig = new ActionBarPresenter.Config(true, false, "Feed", null);

  public MyFeedsScheduledScreen() {
  }

  /**
   * Restoring from a parcel reads nothing and creates a fresh screen, because the screen carries
   * no per-instance state besides its fixed Config.
   */
  public static Parcelable.Creator<MyFeedsScheduledScreen> CREATOR = new ScreenCreator<MyFeedsScheduledScreen>() {
    @Override
    protected MyFeedsScheduledScreen doCreateFromParcel(Parcel in) {
      return new MyFeedsScheduledScreen();
    }

    @Override
    public MyFeedsScheduledScreen[] newArray(int size) {
      return new MyFeedsScheduledScreen[size];
    }
  };

  @Override
  public String getMortarScopeName() {
    // The scope name is the class name, so every instance of this screen maps to the same Mortar
    // scope and shares the @Singleton Presenter it holds.
    return getClass().getName();
  }

  @Override
  public Object getDaggerModule() {
    // A new Module is created on each call, but it always wraps this screen's actionBarConfig.
    return new Module(actionBarConfig);
  }

  //
  // PRESENTER
  //

  @Singleton
  public static class Presenter extends ViewPresenter<MyFeedsScheduledView> {
    private final Flow flow;
    private final ActionBarPresenter actionBarPresenter;
    private final ActionBarPresenter.Config actionBarConfig;
    private final AppSession appSession;
    private final Application application;
    private final CarePlanHelper carePlanHelper;
    private final ActivityFeedHelper feedHelper;
    private final ChartsHelper chartsHelper;
    private final ActivitiesHelper activitiesHelper;
    private final WindowOwnerPresenter windowOwnerPresenter;
    private final ItemsHelper itemsHelper;
    private final BookmarkHelper bookmarkHelper;
    private TrackingHelper trackingHelper;
    private final Gson gson;
    /**
     * Rows shown by the view's adapter. Event handlers look items up here by position or item id,
     * change them and then notify the adapter at the matching index.
     */
    private CarePlanActivitiesAdapterDataProvider feedAdapterDataProvider;
    /**
     * One-based index of the most recently loaded journal-activity page. loadFeed sets it to 1,
     * loadNext increments it and loadPrevious decrements it, each only when the page returned
     * rows.
     */
    private int currentPage;
    /**
     * True when the last page fetched had fewer than 25 rows or none. For example, 25 rows leaves
     * it false, while 7 rows or an empty page sets it true.
     */
    private boolean lastPage;

    /**
     * Kept so that a new episodes request can unsubscribe the previous one.
     */
    private Subscription fetchEpisodesSubscription;

    /**
     * Api page counter used by getItemsFromApi. A refresh resets it to 1, and it advances while
     * the api reports hasNext.
     */
    private int apiPage;
    /**
     * Passed unchanged as the type filter of every api page request.
     */
    private String[] typeArray = new String[] { "" };
    /**
     * Collects items across api pages. The whole list is handed to saveItemsToDb once the final
     * page arrives.
     */
    private List<Item> itemLists = new ArrayList<>();
    /**
     * Set true when the first loadFeed finishes with a view attached, on success or error.
     * onAllFeedFocusEvent ignores every event until then.
     */
    private Boolean isDoneInit = false;


    @Inject
    public Presenter(@Named("ActivitiesFlow") Flow flow,
                     ActionBarPresenter actionBarPresenter,
                     ActionBarPresenter.Config actionBarConfig,
                     AppSession appSession,
                     Application application,
                     CarePlanHelper carePlanHelper,
                     ActivitiesHelper activitiesHelper,
                     ChartsHelper chartsHelper,
                     ActivityFeedHelper feedHelper,
                     WindowOwnerPresenter windowOwnerPresenter,
                     ItemsHelper itemsHelper,
                     TrackingHelper trackingHelper,
                     Gson gson,
                     BookmarkHelper bookmarkHelper) {
      this.flow = flow;
      this.actionBarPresenter = actionBarPresenter;
      this.actionBarConfig = actionBarConfig;
      this.appSession = appSession;
      this.application = application;
      this.carePlanHelper = carePlanHelper;
      this.chartsHelper = chartsHelper;
      this.feedHelper = feedHelper;
      this.activitiesHelper = activitiesHelper;
      this.windowOwnerPresenter = windowOwnerPresenter;
      this.itemsHelper = itemsHelper;
      this.trackingHelper = trackingHelper;
      this.bookmarkHelper = bookmarkHelper;
      this.feedAdapterDataProvider = new CarePlanActivitiesAdapterDataProvider();
      this.gson = gson;
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      // Without a view, the bus is not registered and no load is scheduled.
      if (getView() != null) {
        // Refresh stays disabled until loadFeed's callbacks re-enable it.
        getView().refreshLayout.setEnabled(false);
        // The first load runs 300 ms later on the view's message queue instead of inside onLoad.
        getView().postDelayed(new Runnable() {
          @Override
          public void run() {
            loadFeed();
          }
        }, 300);
        // Paired with the unregister in dropView, so the @Subscribe handlers only fire while a
        // view is attached.
        BusProvider.getInstance().register(this);
      }
    }

    public void getItemsFromApi(Boolean isRefresh) {
      // A refresh stops the refresh indicator, drops items gathered so far and restarts from api
      // page 1.
      if (isRefresh) {
        if (getView() != null) {
          getView().refreshLayout.setRefreshing(false);
        }
        itemLists.clear();
        apiPage = 1;
      }

      carePlanHelper.getPersonalCarePlanItemsFromApi(apiPage, "updated_at", 0, typeArray,
              new Observer<CarePlanItems>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                  Timber.d(e, "Error get Personal Careplan from API");
                }

                @Override
                public void onNext(CarePlanItems carePlanItems) {
                  // A page that arrives after the view is dropped, or that has no items, ends the
                  // chain: nothing more is requested and nothing is saved.
                  if (getView() != null && carePlanItems != null && carePlanItems.getItems() != null) {
                    // While pages remain, apiPage advances and the next page is requested, and
                    // each page's items are appended. On the page without hasNext, the accumulated
                    // list is saved. For example, three pages lead to requests for pages 1, 2 and
                    // 3, followed by one save.
                    if (carePlanItems.hasNext()) {
                      apiPage++;
                      getItemsFromApi(false);
                      itemLists.addAll(carePlanItems.getItems());
                    } else {
                      itemLists.addAll(carePlanItems.getItems());
                      saveItemsToDb(itemLists);
                    }
                  }
                }
              });
    }

    /**
     * When the save completes, the feed is reloaded from the journal activities. An error does
     * nothing, so no reload happens.
     */
    public void saveItemsToDb(List<Item> carePlanItems) {
      carePlanHelper.saveCarePlanItemsWithNoDataAndSchedule(carePlanItems,
              new Observer<Void>() {
                @Override
                public void onCompleted() {
                  loadFeed();
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Void aVoid) {
                }
              });

    }

    public void onViewFocused() {
      // Not yet used
    }

    @Override
    public void dropView(MyFeedsScheduledView view) {
      // Otto throws when it unregisters an object that was never registered, which happens when
      // onLoad ran without a view. Catching the exception lets super.dropView still run.
      try {
        BusProvider.getInstance().unregister(this);
      } catch (Exception e) {
        Timber.w(e, "Error");
      }
      super.dropView(view);
    }

    private void loadFeed() {
      // With no primary journal or journal id, the method returns early. The refresh layout stays
      // disabled as onLoad left it, and isDoneInit stays false.
      if (appSession.getPrimaryJournal() == null || appSession.getPrimaryJournal().getId() == null) {
        return;
      }

      // Fetch the first page of activities
      carePlanHelper.getPersonalCarePlanJournalActivities(appSession.getPrimaryJournal().getId(),
              OrderBy.DESC,
              1,
              25,
              new Observer<List<ScheduledActivity>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                  // On error, refresh is re-enabled and stopped, and isDoneInit is set so that
                  // focus events are handled. All of this happens only when a view is attached.
                  Timber.e(e, "Failed to get the journal care plan from the db.");
                  if (getView() != null) {
                    getView().refreshLayout.setEnabled(true);
                    getView().refreshLayout.setRefreshing(false);
                    isDoneInit = true;
                  }
                }

                @Override
                public void onNext(List<ScheduledActivity> scheduledActivities) {
                  // A non-empty first page resets currentPage to 1 and sets lastPage when it has
                  // fewer than 25 rows. For example, 25 rows means page 2 may exist. An empty
                  // result sets lastPage but leaves currentPage unchanged.
                  if (!Lists.isEmpty(scheduledActivities)) {
                    currentPage = 1;
                    lastPage = scheduledActivities.size() < 25;
                  } else {
                    lastPage = true;
                  }

                  if (getView() != null) {
                    // populateFeed receives the full first page, after which refresh is enabled
                    // and initialisation counts as done.
                    getView().populateFeed(scheduledActivities);
                    getView().refreshLayout.setEnabled(true);
                    isDoneInit = true;
                  }
                }
              });
    }

    public CarePlanActivitiesAdapterDataProvider getFeedDataProvider() {
      return feedAdapterDataProvider;
    }

    public Gson getGson() {
      return gson;
    }

    public boolean isLastPage() {
      return lastPage;
    }

    public void onScreenFocused() {
      // Pushes this screen's Config into the shared action bar presenter.
      actionBarPresenter.setConfig(actionBarConfig);
    }

    public void refreshFeed() {
      // Clears lastPage and reloads page 1; loadFeed then sets lastPage again from the result.
      lastPage = false;
      loadFeed();
    }

    public void populateEpisodesListView(final EpisodesListView listView, final String itemId) {
      // Cancels the earlier request, so a slow response for an earlier itemId cannot overwrite the
      // episodes for a later one.
      if (fetchEpisodesSubscription != null) {
        fetchEpisodesSubscription.unsubscribe();
      }

      fetchEpisodesSubscription = carePlanHelper.getEpisodes(itemId,
              new Observer<List<SeriesEpisode>>() {
                @Override
                public void onCompleted() { }

                @Override
                public void onError(Throwable e) {
                  Timber.e(e, "Failed to get list of episodes for item " + itemId);
                }

                @Override
                public void onNext(List<SeriesEpisode> episodes) {
                  Timber.d("episodes fetched!");
                  if (listView != null) {
                    listView.setEpisodes(episodes);
                  }
                }
              });
    }

    public void populateChart(final ScheduledActivity activity, final PollFeedItemView chart) {

      // With a null activity nothing is requested and the chart is left as it is.
      if (activity != null) {
        carePlanHelper.getItemResults(activity.getItemId(), new Observer<List<PollChoiceResult>>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            Timber.w(e, "Failed to get item results from the api");
            // On api failure the chart gets an empty PollResults that carries only the item id.
            if (chart != null && activity != null) {
              chart.setPollResults(new PollResults(activity.getItemId(), null, null));
            }
          }

          @Override
          public void onNext(List<PollChoiceResult> pollChoiceResults) {
            // Raw choice results are turned into PollResults by constructChartData before they
            // reach the chart.
            constructChartData(activity.getItemId(), pollChoiceResults, chart);
          }
        });
      }
    }

    private void constructChartData(final String itemId, List<PollChoiceResult> pollChoiceResults, final PollFeedItemView chart) {
      if (chart != null) {
        chartsHelper.constructChartData(pollChoiceResults, new Observer<PollResults>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            Timber.e(e, "Failed to construct chart data.");
            if (chart != null) {
              chart.setPollResults(new PollResults(itemId, null, null));
            }
          }

          @Override
          public void onNext(PollResults pollResults) {
            if (chart != null && pollResults != null) {
              // The item id is set after construction because chartsHelper only receives the
              // choice results.
              pollResults.setItemId(itemId);
              chart.setPollResults(pollResults);
            }
          }
        });
      }
    }

    public void loadPrevious() {
      // Page 1 has no previous page. Otherwise page currentPage - 1 is requested; for example,
      // currentPage 3 fetches page 2 and becomes 2 only if that page has rows.
      if (currentPage != 1) {
        carePlanHelper.getPersonalCarePlanJournalActivities(appSession.getPrimaryJournal().getId(),
                OrderBy.DESC,
                currentPage - 1,
                25,
                new Observer<List<ScheduledActivity>>() {
                  @Override
                  public void onCompleted() {
                  }

                  @Override
                  public void onError(Throwable e) {
                    Timber.e(e, "Failed to get care plan journal activities from db.");
                  }

                  @Override
                  public void onNext(List<ScheduledActivity> scheduledActivities) {
                    if (!Lists.isEmpty(scheduledActivities)) {
                      --currentPage;
                    }

                    if (getView() != null) {
                      // populateFeed replaces the feed with the previous page rather than
                      // prepending to it. lastPage is not changed here.
                      getView().populateFeed(scheduledActivities);
                    }
                  }
                });
      }
    }

    public void loadNext() {
      Timber.d("loadNext()");
      // lastPage is not checked here; isLastPage() exposes it. A primary journal is expected to be
      // set, because its id is read without a guard.
      carePlanHelper.getPersonalCarePlanJournalActivities(appSession.getPrimaryJournal().getId(),
              OrderBy.DESC,
              currentPage + 1,
              25,
              new Observer<List<ScheduledActivity>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                  Timber.e(e, "Failed to get care plan journal activities from db.");
                }

                @Override
                public void onNext(List<ScheduledActivity> scheduledActivities) {
                  if (getView() != null) {
                    // The counters change only when a view is attached. From currentPage 1, 25
                    // rows give page 2 with lastPage false, 10 rows give page 2 with lastPage
                    // true, and an empty page stays on 1 with lastPage true.
                    if (!Lists.isEmpty(scheduledActivities)) {
                      ++currentPage;
                      lastPage = scheduledActivities.size() < 25;
                    } else {
                      lastPage = true;
                    }

                    // addToFeed appends the page below the rows already shown.
                    getView().addToFeed(scheduledActivities);
                  }
                }
              });
    }


    public void viewActivity(ScheduledActivity activity) {
      // Nothing is launched for a null activity or a blank item id.
      if (activity != null && !Strings.isBlank(activity.getItemId())) {
        Intent intent = new Intent(application, ContentActivity.class);
        intent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6010);
        intent.putExtra("extra_item_id", activity.getItemId());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from the Application
        // context instead of an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
      }
    }

    public void viewCarePlanActivities(ScheduledActivity activity) {
      if (activity != null) {
        carePlanHelper.launchCarePlanBooklet(activity.getCarePlanId());
      }
    }

    /**
     * Toggles the bookmark of a care plan item via the api and posts an
     * {@link ItemBookmarkEvent} with the updated item when done.
     *
     * @param position The index position of the item.
     * @param item The item to bookmark.
     */
    public void bookmarkItem(int position, final ScheduledActivity item) {
      if (item != null && item.getItem() != null) {
        // carePlanHelper decides whether the request removes or saves the bookmark, based on the
        // item's current state.
        if (carePlanHelper.isBookmarked(item.getItem())) {
          bookmarkHelper.deleteBookmark(item.getItem(), new Observer<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                      // After the api call, the local flag is flipped and a copy of the item,
                      // carrying its care plan and the new flag, is posted on the bus.
                      // onItemBookmarkEvent in this presenter then updates the matching row.
                      item.getItem().setBookmarked(!item.getItem().isBookmarked());
                      Item bookmarkedItem = new Item();
                      bookmarkedItem.copyCarePlanItem(item.getItem(), true);
                      bookmarkedItem.setCarePlan(item.getCarePlan());
                      bookmarkedItem.setBookmarked(item.getItem().isBookmarked());
                      BusProvider.getInstance().post(new ItemBookmarkEvent(bookmarkedItem));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResponse data) {
                    }
                  }
          );
        } else {
          // saves the bookmark, the updated item is posted on the bus in onCompleted()
          bookmarkHelper.saveBookmark(item.getItem(), new Observer<Item>() {
                    @Override
                    public void onCompleted() {
                      // Same flow as the delete branch: flip the local flag, copy the item with
                      // its care plan and post it so subscribed rows update.
                      item.getItem().setBookmarked(!item.getItem().isBookmarked());
                      Item bookmarkedItem = new Item();
                      bookmarkedItem.copyCarePlanItem(item.getItem(), true);
                      bookmarkedItem.setCarePlan(item.getCarePlan());
                      bookmarkedItem.setBookmarked(item.getItem().isBookmarked());
                      BusProvider.getInstance().post(new ItemBookmarkEvent(bookmarkedItem));
                    }

                    @Override
                    public void onError(Throwable e) {
                      Timber.w(e, "Failed to bookmark item via api.");
                    }

                    @Override
                    public void onNext(Item item) {
                    }
                  }
          );
        }
      }
    }

    /**
     * Shares a care plan item.
     *
     * @param item The item to be shared.
     */
    public void shareItem(final ScheduledActivity item) {
      if (item != null && item.getItem() != null) {
        // The share link is built from the item. A tracking call then records the shared item's
        // id.
        AppUtil.shareLink(ItemsHelper.getShareUrl(item.getItem()), item.getItem().getTitle(), application);

        Bundle bundle = new Bundle();
        bundle.putString("share_item_id", item.getItemId());
        trackingHelper.trackState("ofw_share_article", bundle);
      }
    }

    @Subscribe
    public void onCarePlanActivitiesScheduledEvent(CarePlanActivitiesScheduledEvent event) {
      Timber.d("FeedScreen.CarPlanActivitiesScheduledEvent");
      // Shows the loading state, then reloads the first page.
      getView().showLoading(true);
      loadFeed();
    }

    @Subscribe
    public void onItemBookmarkEvent(ItemBookmarkEvent event) {
      Timber.d("FeedScreen.onItemBookmarkEvent");
      if (event != null && event.getItem() != null) {
        int adapterIndex = -1;
        ScheduledActivity item = null;

        try {
          // Get the scheduled activity by position field set in the bookmarked item.
          adapterIndex = Numbers.safeLongToInt(event.getItem().getPosition() - 1L);
        } catch (IllegalArgumentException e) {
          Timber.w(e, "Error");
        }

        item = feedAdapterDataProvider.getItem(adapterIndex);

        // If the item is not in the expected position, get the scheduled activity by item id.
        if (item == null) {
          // Fallback lookup: the parent id is used when it is present, otherwise the item's own
          // id, and the index is then taken from the provider.
          String itemId = !Strings.isBlank(event.getItem().getParentId()) ? event.getItem().getParentId() : event.getItem().getId();

          item = feedAdapterDataProvider.getItemByItemId(itemId);
          adapterIndex = feedAdapterDataProvider.getIndexOf(item);
        }

        if (item != null && item.getItem() != null) {
          // Only the bookmark flag and like count are copied onto the feed row; its other fields
          // stay as they were.
          item.getItem().setBookmarked(event.getItem().isBookmarked());
          item.getItem().setLikeCount(event.getItem().getLikeCount());

          if (getView() != null) {
            getView().adapter.notifyItemChanged(adapterIndex);
          }
        }
      }
    }

    @Subscribe
    public void onCarePLanItemUpdatedEvent(CarePlanItemUpdatedEvent event) {
      // Both the care plan id and the item id are needed to read the item from the database.
      if (event != null && !Strings.isBlank(event.getCarePlanId()) && !Strings.isBlank(event.getCarePlanItemId())) {
        carePlanHelper.getCarePlanItemFromDB(event.getCarePlanId(), event.getCarePlanItemId(), new Observer<Item>() {
          @Override
          public void onCompleted() {
            // No-op
          }

          @Override
          public void onError(Throwable e) {
            Timber.e(e, "Failed to get item from db.");
          }

          @Override
          public void onNext(Item item) {
            // updateActivityItem returns the row position that the view then refreshes.
            int updatedPosition = feedAdapterDataProvider.updateActivityItem(item);

            if (getView() != null) {
              getView().notifyItemChanged(updatedPosition);
            }
          }
        });
      }
    }

    @Subscribe
    public void onCarePlanItemRemoved(final CarePlanItemDeletedEvent event) {
      if (event != null && feedAdapterDataProvider != null && !Strings.isBlank(event.getCarePlanItemId())) {
        // The lookup happens on the calling thread; the removal itself is posted to the view's
        // thread.
        final ScheduledActivity item = feedAdapterDataProvider.getItemByItemId(event.getCarePlanItemId());

        if (getView() != null) {
          if (item != null) {
            // Remove the item on the view's thread
            getView().post(new Runnable() {
              @Override
              public void run() {
                // The view may be dropped between posting and running, so it is checked again.
                if (getView() == null) {
                  return;
                }

                if (item != null) {
                  int position = feedAdapterDataProvider.removeItem(item);
                  getView().notifyItemRemoved(position);
                }
              }
            });
          }
        }
      }
    }

    @Subscribe
    public void onJournalCarePlansUpdatedEvent(JournalCarePlansUpdatedEvent event) {
      if (event != null) {
        // Only the leave-care-plan update type reloads the feed; every other type is ignored.
        if (JournalCarePlansUpdatedEvent.UpdateType.LEAVE_CARE_PLAN.equals(event.getUpdateType())) {
          getView().showLoading(true);
          loadFeed();
        }
      }
    }

    public void goToItemActivities(ScheduledActivity scheduleActivity) {
      feedHelper.launchActivityComments(scheduleActivity);
    }

    public void likeItem(int position, final ScheduledActivity activity) {
      if (activity != null && activity.getItem() != null) {
        // The local row changes before any response. Not liked with count 4 becomes liked with 5,
        // and liked with 5 becomes unliked with 4. A successful response is only written to the
        // database through updateItemLikeStatus; a failure is just logged.
        if (!activity.getItem().isLiked()) {
          activitiesHelper.postLike(activity.getItem(), new Observer<PostActivity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
              Timber.w(e, "Failed to like item.");
            }

            @Override
            public void onNext(PostActivity postActivity) {
              if (postActivity != null) {
                updateItemLikeStatus(postActivity);
              }
            }
          });

          // The conditional expression is just the negation of isLiked().
          activity.getItem().setIsLiked(!activity.getItem().isLiked() ? true : false);
          activity.getItem().setLikeCount(activity.getItem().getLikeCount() + 1);
        } else {
          activity.getItem().setIsLiked(!activity.getItem().isLiked() ? true : false);
          activity.getItem().setLikeCount(activity.getItem().getLikeCount() - 1);

          activitiesHelper.postUnlike(activity.getItem(), new Observer<PostActivity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
              Timber.w(e, "Failed to unlike item.");
            }

            @Override
            public void onNext(PostActivity postActivity) {
              if (postActivity != null) {
                updateItemLikeStatus(postActivity);
              }
            }
          });
        }

        if (getView() != null) {
          // Only the row at the given position is redrawn.
          getView().adapter.notifyItemChanged(position);
        }
      }
    }

    private void updateItemLikeStatus(PostActivity activity) {
      // Persists the server's like state to the database; the feed row was already changed in
      // likeItem.
      carePlanHelper.updateItemLikeStatusInDb(activity, new Observer<Void>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
          Timber.e(e, "Failed to update item like status in db.");
        }

        @Override
        public void onNext(Void aVoid) {
        }
      });
    }

    @Subscribe
    public void onAllFeedFocusEvent(MyFeedFocusEvent myFeedFocusEvent) {

      // return if Feed has not yet been initialized
      if (!isDoneInit || getView() == null) { return; }

      // if refresh only and with internet, show refreshing animation
      if(myFeedFocusEvent.isRefreshOnly() && Networks.hasActiveConnection(application)) {
        // A refresh-only event with a network connection just shows or hides the animation
        // according to isRefresh() and never reloads. Without a connection, it falls through to
        // the else branch.
        getView().showRefreshing(myFeedFocusEvent.isRefresh());
      }
      else {
        // if scroll to top requested, check if we can scroll, if yes, then don't show refreshing animation
        if(myFeedFocusEvent.isScrollToTop()) {
          // If the list can scroll to the top, it scrolls there; otherwise the refreshing
          // animation is shown.
          if(getView().canScrollToTop()) {
            getView().scrollToTop(true);
          }
          else {
            // else show refreshing animation
            getView().showRefreshing(myFeedFocusEvent.isRefresh());
          }
        }

        // force reload if set by event,
        // or if scroll to top requested, or if reload data requested and the list cannot scroll to top
        if(myFeedFocusEvent.isForceReload() || myFeedFocusEvent.isScrollToTop() || (myFeedFocusEvent.isReloadData() && !getView().canScrollToTop())) {
          // show refreshing animation
          getView().showRefreshing(myFeedFocusEvent.isRefresh());
          // Any scroll-to-top event reloads. A reload-data event alone reloads only when
          // canScrollToTop() is false, and force reload always reloads.
          refreshFeed();
        }
      }

    }

    public void openContent(ScheduledActivity activity) {
      // A fresh ScheduledActivity is built from the item and passed to ContentActivity as JSON,
      // rather than passing the feed's own object.
      if (activity != null && activity.getItem() != null) {

        Item item = activity.getItem();

        if (item != null) {

          if (getView() != null) {
            getView().hideProgressDialog();
          }

          String itemString = null;
          final Gson gson = new Gson();

          final ScheduledActivity activityHolder = new ScheduledActivity();
          activityHolder.setItemId(item.getId());
          activityHolder.setItem(item);

          // The care plan id is taken from the attached care plan when there is one, otherwise
          // from the item's own care plan id field.
          if (item.getCarePlan() != null) {
              activityHolder.setCarePlanId(item.getCarePlan().getId());
              activityHolder.setCarePlan(item.getCarePlan());
          } else {
            activityHolder.setCarePlanId(item.getCarePlanId());
          }

          activityHolder.setDataType(item.getDataType());
          activityHolder.setItemType(item.getItemType());
          // The primary journal must be set, because its id and object are read here without a
          // check.
          activityHolder.setJournalId(appSession.getPrimaryJournal().getId());
          activityHolder.setJournal(appSession.getPrimaryJournal());

          try {
            // If serialisation fails, itemString stays null and the blank check below stops the
            // launch.
            itemString = gson.toJson(activityHolder);
          } catch (Exception e) {
            Timber.w(e, "Error in preparing itemString");
          }

          // Launching needs the host Activity held by windowOwnerPresenter.
          if (windowOwnerPresenter.getActivity() != null && !Strings.isBlank(itemString)) {

            Intent usersIntent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
            usersIntent.putExtra("com.pellenex.android.ofwwatch.extra.JOURNAL_ID", appSession.getPrimaryJournal().getId());
            usersIntent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_ACTIVITY_ID", activityHolder.getId());
            usersIntent.putExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_DATA_TYPE", activityHolder.getDataType());
            usersIntent.putExtra("com.pellenex.android.ofwwatch.extra.REMINDER_MILLIS", activityHolder.getReminderMillis());
            usersIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 2001);
            usersIntent.putExtra("FROM_MY_FEEDS", true);
            usersIntent.putExtra("extra_schedule_activity", itemString);
            windowOwnerPresenter.getActivity().startActivity(usersIntent);

          }
        }
      }
    }

    public void openUserProfileScreen(String userProfileId){

      if(getCurrentUser() != null) {

        String profileId;

        // The profile id is the given id if it is not blank, else the current user's id, else the
        // empty string. Nothing happens when there is no current user.
        if (!Strings.isBlank(userProfileId)) {
          profileId = userProfileId;
        } else if (!Strings.isBlank(getCurrentUser().getId())) {
          profileId = getCurrentUser().getId();
        } else {
          profileId = "";
        }

        Intent intent = new Intent(getActivity(), UserProfileActivity.class);
        intent.putExtra("User's Profile", "User Profile");
        intent.putExtra("", profileId);
        getActivity().startActivity(intent);

      }

    }

    /**
     * Walks the ContextWrapper chain from the view's context until it reaches an Activity, and
     * returns null if none is found. A view must be attached.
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

    public User getCurrentUser() {
      return appSession.getUser();
    }

    public void openSupport() {
      carePlanHelper.openSupport(getView(), false);
    }

    public void showPassportExpirationWebView() {
      // The user's country, lower-cased and trimmed, is appended as the country query value. The
      // user and the country must be non-null.
      Intent webActivityIntent = new Intent(getView().getContext(), WebContentActivity.class);
      webActivityIntent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_URL",
              "https://passport-info.example/#/passport-renewal?country=" + appSession.getUser().getCountry().toLowerCase().trim());
      webActivityIntent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_HISTORY_ENABLED", true);
      webActivityIntent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_CLOSE", true);
      webActivityIntent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_HOME", false);
      getView().getContext().startActivity(webActivityIntent);
    }

    public void deletePost(final ScheduledActivity activity) {
      // Refresh is disabled during the delete. removeItem re-enables it one second after the row
      // is removed, or at once when no row matches.
      getView().refreshLayout.setEnabled(false);
      if (activity != null) {
        // The api delete runs first, and deleteItem then removes the item locally. If the api call
        // fails, a toast is shown and the row is still removed from the feed.
        itemsHelper.deleteItemFromApi(appSession.getUser().getCareplanId(), activity.getItem(), new Observer<BaseResponse>() {
          @Override
          public void onCompleted() {
            deleteItem(activity);
          }

          @Override
          public void onError(Throwable e) {
            Timber.d(e, "Error occurred while deleting post");
            if (getView() != null) {
              getView().showToast(getView().getString(R.string.no_internet_connection_dialog_message_1));
            }
            removeItem(activity);
          }

          @Override
          public void onNext(BaseResponse baseResponse) {

          }
        });
      }
    }

    private void removeItem(final ScheduledActivity activity) {
      // The row is found by item id, so this works after the feed has been reordered or paged.
      final ScheduledActivity item = feedAdapterDataProvider.getItemByItemId(activity.getItemId());

      if (getView() != null && item != null) {
        // Remove the item on the view's thread
        getView().post(new Runnable() {
          @Override
          public void run() {
            if (getView() == null) {
              return;
            }

            if (item != null) {
              int position = feedAdapterDataProvider.removeItem(item);
              getView().notifyItemRemoved(position);

              // Re-enables refresh 1000 ms after the removal animation starts.
              getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                  if (getView() != null) {
                    getView().refreshLayout.setEnabled(true);
                  }
                }
              }, 1000);
            }
          }
        });
      } else if (getView() != null) {
        // When no matching row exists, refresh is re-enabled at once.
        getView().refreshLayout.setEnabled(true);
      }
    }

    private void deleteItem(final ScheduledActivity activity) {
      // Local delete; both success and error end with the row being removed from the feed.
      itemsHelper.deleteItem(appSession.getUser().getCareplanId(),
              activity.getItem(),
              new Observer<Void>() {
                @Override
                public void onCompleted() {
                  if (getView() != null) {
                    removeItem(activity);
                  }
                }

                @Override
                public void onError(Throwable e) {
                  removeItem(activity);
                }

                @Override
                public void onNext(Void aVoid) {
                }
              });
    }

    /**
     * Nothing happens without a host Activity. The primary journal is sent as JSON, and an empty
     * string is sent if serialisation fails.
     */
    public void goToPostStatus() {
      if (windowOwnerPresenter.getActivity() != null) {

        String journalString = "";
        final Gson gson = new Gson();

        try {
          journalString = gson.toJson(appSession.getPrimaryJournal());
        } catch (Exception e) {
          Timber.e(e, "Error in preparing  _timing");
        }

        Intent checkIntent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
        checkIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6004);
        checkIntent.putExtra("extra_journal", journalString);
        checkIntent.putExtra("extra_item", "");
        checkIntent.putExtra("extra_group_id", "");
        checkIntent.putExtra("extra_content", "");
        checkIntent.putExtra("extra_is_group", true);
        checkIntent.putExtra("extra_is_status", true);
        checkIntent.putExtra("extra_is_did", false);
        checkIntent.putExtra("extra_is_from_dr_oz", false);
        checkIntent.putExtra("extra_is_from_my_feeds", true);
        // The check-in category is fixed to Place.Categories.EMERGENCY's string form.
        checkIntent.putExtra("extra_checkin_category", Place.Categories.EMERGENCY.toString());
        windowOwnerPresenter.getActivity().startActivity(checkIntent);
      }
    }

  }

  //
  // MODULE
  //

  @dagger.Module(
          addsTo = MainScreen.Module.class,
          injects = MyFeedsScheduledView.class,
          library = true
  )
  public static class Module {
    /**
     * Holds the Config the screen created, so that providesActionBarConfig can return it.
     */
    private final ActionBarPresenter.Config actionBarConfig;

    public Module(ActionBarPresenter.Config actionBarConfig) {
      this.actionBarConfig = actionBarConfig;
    }

    @Provides
    ActionBarPresenter.Config providesActionBarConfig() {
      // Returns the same instance on every call, so the presenter and the screen share one Config
      // object.
      return actionBarConfig;
    }
  }
}
