/*
 * Defines the feed screen: a parcelable screen key, a Dagger module that supplies its action bar
 * config, and a singleton presenter that drives AllFeedsView. The presenter pages journal
 * care-plan activities from the database 25 at a time, tracking currentPage and lastPage, and
 * keeps row state in a CarePlanActivitiesAdapterDataProvider that the view reads through
 * getFeedDataProvider. It registers on the Otto bus in onLoad and unregisters in dropView,
 * patching rows when bookmark, item update, removal and focus events arrive. Separately it loads
 * the latest check-ins near a stored or reported location, deduplicates them off the main thread
 * and hands them to the view. Likes, bookmarks, shares and item opening go through helpers or
 * start ContentActivity with an operation code.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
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
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.ObserverAdapter;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.data.model.bus.AllFeedFocusEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanActivitiesScheduledEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanItemDeletedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanItemUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CheckinUpdateEvent;
import com.pellenex.android.ofwwatch.data.model.bus.CurrentLocation;
import com.pellenex.android.ofwwatch.data.model.bus.ItemBookmarkEvent;
import com.pellenex.android.ofwwatch.data.model.bus.JournalCarePlansUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.PollChoiceResult;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.data.model.charts.OrderBy;
import com.pellenex.android.ofwwatch.data.model.checkins.CheckinsResponse;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.playlist.EpisodesListView;
import com.pellenex.android.ofwwatch.ui.pollresults.PollResults;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Numbers;
import com.pellenex.android.ofwwatch.util.Strings;
import com.squareup.otto.Subscribe;

import dagger.Provides;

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

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Layout(R.layout.view_all_feeds)
public class AllFeedsScreen extends TransitionScreen
{
  /**
   * Recreates the screen without reading anything from the parcel, since the screen carries no
   * state beyond its fixed action bar config.
   */
  public static Parcelable.Creator<AllFeedsScreen> CREATOR = new TransitionScreen.ScreenCreator<AllFeedsScreen>()
  {
    @Override
    protected AllFeedsScreen doCreateFromParcel(Parcel in)
    {
      return new AllFeedsScreen();
    }

    @Override
    public AllFeedsScreen[] newArray(int size)
    {
      return new AllFeedsScreen[size];
    }
  };

  /**
   * Config with the "Feed" title; it travels through Module into the Presenter and is applied in
   * onScreenFocused.
   */
  private final ActionBarPresenter.Config actionBarConfig =
      new ActionBarPresenter.Config(true, false, "Feed", null);

  @Override public String getMortarScopeName()
  {
    // The class name is the same for every instance, so all instances of this screen use one
    // Mortar scope name.
    return getClass().getName();
  }

  @Override
  public Object getDaggerModule()
  {
    // A new Module per call, wrapping this screen's config.
    return new Module(actionBarConfig);
  }

  /**
   * One instance per graph, so currentPage, lastPage and the data provider outlive the
   * AllFeedsView instances that take and drop this presenter.
   */
  @Singleton
  public static class Presenter extends ViewPresenter<AllFeedsView>
  {

    private final Flow flow;
    private final ActionBarPresenter actionBarPresenter;
    private final ActionBarPresenter.Config actionBarConfig;
    private final CarePlanHelper carePlanHelper;
    private final ChartsHelper chartsHelper;
    private final ActivityFeedHelper feedHelper;
    private final ActivitiesHelper activitiesHelper;
    private final WindowOwnerPresenter windowOwnerPresenter;
    private final AppSession appSession;
    private final Application application;
    private final BookmarkHelper bookmarkHelper;
    /**
     * Holds the feed rows; bus handlers look rows up and change them here before telling the
     * view's adapter.
     */
    private CarePlanActivitiesAdapterDataProvider feedAdapterDataProvider;

    /**
     * True once a fetched page held fewer than 25 activities or none.
     */
    private boolean lastPage;

    private final Gson gson;

    /**
     * 1-based page currently shown; loadFeed sets it to 1 only when the first page is non-empty.
     */
    private int currentPage;

    /**
     * Kept so populateEpisodesListView can cancel an earlier episodes request before starting
     * another.
     */
    private Subscription fetchEpisodesSubscription;

    /**
     * Reused for every check-in load. displayList filters a copy of it.
     */
    private List<UserDataLatLng> data = new ArrayList<>();

    /**
     * Sent with every check-in request; null until getLatLng or a CurrentLocation event sets it.
     */
    private String latitude;
    private String longitude;
    private final CheckinHelper checkinHelper;
    private TrackingHelper trackingHelper;

    @Inject
    public Presenter(@Named("ActivitiesFlow") Flow flow, ActionBarPresenter actionBarPresenter,
                     ActionBarPresenter.Config actionBarConfig, AppSession appSession,
                     Application application, CarePlanHelper carePlanHelper,
                     ActivitiesHelper activitiesHelper, ChartsHelper chartsHelper,
                     ActivityFeedHelper feedHelper, WindowOwnerPresenter windowOwnerPresenter,
                     CheckinHelper checkinHelper, TrackingHelper trackingHelper, Gson gson, BookmarkHelper bookmarkHelper)
    {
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
      this.checkinHelper = checkinHelper;
      this.trackingHelper = trackingHelper;
      this.bookmarkHelper = bookmarkHelper;

      // Created here rather than injected, so each presenter owns its own provider.
      this.feedAdapterDataProvider = new CarePlanActivitiesAdapterDataProvider();

      this.gson = gson;
    }

    @Override
    protected void onLoad(Bundle savedInstanceState)
    {
      super.onLoad(savedInstanceState);

      // Loading and bus registration happen only when a view is attached; dropView undoes the
      // registration.
      if (getView() != null)
      {
        loadFeed();

        BusProvider.getInstance().register(this);
      }
    }

    public void onViewFocused()
    {
      // empty
    }

    @Override
    public void dropView(AllFeedsView view)
    {
      try
      {
        // Wrapped because Otto throws when unregistering an object that was never registered, as
        // after an onLoad without a view.
        BusProvider.getInstance().unregister(this);
      }
      catch (Exception e)
      {
        timber.log.Timber.w(e, "Error");
      }

      super.dropView(view);
    }

    /**
     * Reloads page 1, newest first; nothing happens without a primary journal id. Example: 25 rows
     * give currentPage 1 and lastPage false, 10 rows give lastPage true, and an empty list leaves
     * currentPage unchanged and sets lastPage true. The view receives the list in every case,
     * empty included.
     */
    private void loadFeed()
    {
      // get from db
      if (appSession.getPrimaryJournal() != null && appSession.getPrimaryJournal().getId() != null)
      {
        carePlanHelper.getCarePlanJournalActivities(appSession.getPrimaryJournal().getId(),
            OrderBy.DESC, 1, 25,
            new Observer<List<ScheduledActivity>>()
            {
              @Override public void onCompleted()
              {
                // ignore
              }

              @Override public void onError(Throwable e)
              {
                Timber.e(e, "Failed to get the journal care plan from the db.");
              }

              @Override public void onNext(List<ScheduledActivity> scheduledActivities)
              {
                if (!Lists.isEmpty(scheduledActivities))
                {
                  currentPage = 1;
                  lastPage = scheduledActivities.size() >= 25 ? false : true;
                }
                else
                {
                  lastPage = true;
                }

                // The result can arrive after the view is dropped, hence the check.
                if (getView() != null)
                {
                  getView().populateFeed(scheduledActivities);
                }
              }
            });
      }
    }

    public CarePlanActivitiesAdapterDataProvider getFeedDataProvider()
    {
      return feedAdapterDataProvider;
    }

    public Gson getGson()
    {
      return gson;
    }

    public boolean isLastPage()
    {
      return lastPage;
    }

    public void onScreenFocused()
    {
      // Applies the config supplied through Module, carrying the "Feed" title.
      actionBarPresenter.setConfig(actionBarConfig);
    }

    /**
     * Reloads check-ins and page 1; lastPage is cleared first so paging stays allowed until
     * loadFeed's result decides again.
     */
    public void refreshFeed()
    {
      loadCheckins();

      lastPage = false;
      loadFeed();
    }

    /**
     * Only the latest request's episodes reach a list view; the unsubscribe drops results of an
     * earlier one.
     */
    public void populateEpisodesListView(final EpisodesListView listView, final String itemId)
    {
      // cancel existing subscription
      if (fetchEpisodesSubscription != null)
      {
        fetchEpisodesSubscription.unsubscribe();
      }

      fetchEpisodesSubscription =
          carePlanHelper.getEpisodes(itemId, new Observer<List<SeriesEpisode>>()
      {
        @Override public void onCompleted()
        {
          // ignore
        }

        @Override public void onError(Throwable e)
        {
          Timber.e(e, "Failed to get list of episodes for item " + itemId);
        }

        @Override public void onNext(List<SeriesEpisode> episodes)
        {
          Timber.d("episodes fetched!");

          if (listView != null)
          {
            listView.setEpisodes(episodes);
          }
        }
      });
    }

    public void populateChart(
                 final ScheduledActivity activity,
                 final PollFeedItemView chart)
    {
      // Two asynchronous steps: fetch the item's poll results, then have chartsHelper turn them
      // into chart data. If the fetch fails, the chart still receives a PollResults carrying only
      // the item id.
      if (activity != null)
      {
        // populate charts
        carePlanHelper.getItemResults(activity.getItemId(), new Observer<List<PollChoiceResult>>()
        {
          @Override public void onCompleted()
          {
            // ignore
          }

          @Override public void onError(Throwable e)
          {
            Timber.w(e, "Failed to get item results from the api");

            if (chart != null && activity != null)
            {
              chart.setPollResults(new PollResults(activity.getItemId(), null, null));
            }
          }

          @Override public void onNext(List<PollChoiceResult> pollChoiceResults)
          {
            constructChartData(activity.getItemId(), pollChoiceResults, chart);
          }
        });
      }
    }

    /**
     * Does nothing when chart is null; the item id is set on the built result before it reaches
     * the chart.
     */
    private void constructChartData(final String itemId,
                                    List<PollChoiceResult> pollChoiceResults,
                                    final PollFeedItemView chart)
    {
      if (chart != null)
      {
        chartsHelper.constructChartData(pollChoiceResults, new Observer<PollResults>()
        {
          @Override public void onCompleted()
          {
            // ignore
          }

          @Override public void onError(Throwable e)
          {
            Timber.e(e, "Failed to construct chart data.");

            if (chart != null)
            {
              chart.setPollResults(new PollResults(itemId, null, null));
            }
          }

          @Override public void onNext(PollResults pollResults)
          {
            if (chart != null && pollResults != null)
            {
              pollResults.setItemId(itemId);
              chart.setPollResults(pollResults);
            }
          }
        });
      }
    }

    /**
     * Fetches the page before currentPage and decrements only when that page is non-empty; from
     * page 1 it does nothing. Unlike loadNext it replaces the feed through populateFeed and leaves
     * lastPage unchanged.
     */
    public void loadPrevious()
    {
      // do not decrement further if this is the first page
      if (currentPage != 1)
      {
        carePlanHelper.getCarePlanJournalActivities(appSession.getPrimaryJournal().getId(),
            OrderBy.DESC, currentPage - 1, 25,
            new Observer<List<ScheduledActivity>>()
            {
              @Override public void onCompleted()
              {
                // ignore
              }

              @Override public void onError(Throwable e)
              {
                Timber.e(e, "Failed to get care plan journal activities from db.");
              }

              @Override public void onNext(List<ScheduledActivity> scheduledActivities)
              {
                if (!Lists.isEmpty(scheduledActivities))
                {
                  currentPage--;
                }

                if (getView() != null)
                {
                  getView().populateFeed(scheduledActivities);
                }
              }
            });
      }
    }

    /**
     * Fetches currentPage + 1 and appends it. Example: on page 1, a next page of 25 moves to page
     * 2 with lastPage false, a page of 7 moves to page 2 with lastPage true, and an empty page
     * stays on 1 and sets lastPage true. With no view nothing changes, so the same page can be
     * requested again.
     */
    public void loadNext()
    {
      Timber.d("loadNext()");

      carePlanHelper.getCarePlanJournalActivities(appSession.getPrimaryJournal().getId(),
          OrderBy.DESC, currentPage + 1, 25,
          new Observer<List<ScheduledActivity>>()
          {
            @Override public void onCompleted()
            {
              // ignore
            }

            @Override public void onError(Throwable e)
            {
              Timber.e(e, "Failed to get care plan journal activities from db.");
            }

            @Override public void onNext(List<ScheduledActivity> scheduledActivities)
            {
              if (getView() != null)
              {
                if (!Lists.isEmpty(scheduledActivities))
                {
                  currentPage++;
                  lastPage = scheduledActivities.size() >= 25 ? false
                      : true;
                }
                else
                {
                  lastPage = true;
                }

                getView().addToFeed(scheduledActivities);
              }
            }
          });
    }

    public void viewActivity(ScheduledActivity activity)
    {
      // Blank item ids are ignored. FLAG_ACTIVITY_NEW_TASK is needed because the intent starts
      // from the Application context rather than an Activity.
      if (activity != null && !Strings.isBlank(activity.getItemId()))
      {
        // launch item
        Intent intent = new Intent(application, ContentActivity.class);
        intent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6010);
        intent.putExtra("extra_item_id", activity.getItemId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
      }
    }

    public void viewCarePlanActivities(ScheduledActivity activity)
    {
      if (activity != null)
      {
        carePlanHelper.launchCarePlanBooklet(activity.getCarePlanId());
      }
    }

    /**
     * Toggles the bookmark based on carePlanHelper.isBookmarked. The local flag is set to the
     * outcome only when the server call completes, and then an ItemBookmarkEvent is posted with the
     * tapped row's position (1-based). This presenter also receives that event and refreshes the row.
     */
    public void bookmarkItem(int position, final ScheduledActivity item)
    {
      if (item != null && item.getItem() != null)
      {
        if (carePlanHelper.isBookmarked(item.getItem()))
        {
          bookmarkHelper.deleteBookmark(item.getItem(), new Observer<BaseResponse>()
          {
            @Override public void onCompleted()
            {
              item.getItem().setBookmarked(false);

              // A copy is posted instead of the live item, with position + 1 stored;
              // onItemBookmarkEvent subtracts the 1 again to find the row.
              Item bookmarkedItem = new Item();
              bookmarkedItem.copyCarePlanItem(item.getItem(), true);
              bookmarkedItem.setCarePlan(item.getCarePlan());
              bookmarkedItem.setBookmarked(item.getItem().isBookmarked());
              bookmarkedItem.setPosition(position + 1);

              // inform ui
               BusProvider.getInstance().post(new ItemBookmarkEvent(bookmarkedItem));
            }

            // On failure neither the flag nor the row changes, since both are touched only in
            // onCompleted.
            @Override public void onError(Throwable e)
            {
              // no-op
            }

            @Override public void onNext(BaseResponse itemResponse)
            {
              // no-op
            }
          });
        }
        else
        {
          bookmarkHelper.saveBookmark(item.getItem(), new Observer<Item>()
          {
            @Override public void onCompleted()
            {
              item.getItem().setBookmarked(true);

              Item bookmarkedItem = new Item();
              bookmarkedItem.copyCarePlanItem(item.getItem(), true);
              bookmarkedItem.setCarePlan(item.getCarePlan());
              bookmarkedItem.setBookmarked(item.getItem().isBookmarked());
              bookmarkedItem.setPosition(position + 1);

              // inform ui
              BusProvider.getInstance().post(new ItemBookmarkEvent(bookmarkedItem));
            }

            @Override public void onError(Throwable e)
            {
              Timber.w(e, "Failed to bookmark item via api.");
            }

            @Override public void onNext(Item itemResponse)
            {
              // no-op
            }
          });
        }
      }
    }

    public void shareItem(ScheduledActivity item)
    {
      if (item != null && item.getItem() != null)
      {
        // The tracking event is recorded right after the share call; the code gets no result back
        // from the share itself.
        String shareUrl = ItemsHelper.getShareUrl(item.getItem());
        AppUtil.shareLink(shareUrl, item.getItem().getTitle(), application);

        Bundle occassion = new Bundle();
        occassion.putString("share_item_id", item.getItemId());
        trackingHelper.trackState("ofw_share_article", occassion);
      }
    }

    public void shareItemWithFacebook(ScheduledActivity activity)
    {
      // The dialog needs the Activity held by windowOwnerPresenter; the link is the same share URL
      // that shareItem uses.
      ShareLinkContent content =
          new ShareLinkContent.Builder().setContentUrl(Uri.parse(ItemsHelper.getShareUrl(activity.getItem()))).build();
      ShareDialog.show(windowOwnerPresenter.getActivity(), content);
    }

    @Subscribe
    public void onCarePlanActivitiesScheduledEvent(CarePlanActivitiesScheduledEvent event)
    {
      Timber.d("FeedScreen.CarPlanActivitiesScheduledEvent");

      getView().showLoading(true);

      loadFeed();
    }

    @Subscribe
    public void onItemBookmarkEvent(ItemBookmarkEvent event)
    {
      Timber.d("FeedScreen.onItemBookmarkEvent");

      // update items in the data provider
      if (event != null && event.getItem() != null)
      {
        // Stays -1 when the stored position does not fit in an int.
        int itemPosition = -1;

        try
        {
          // Undoes the +1 from bookmarkItem. Example: a tap on index 3 stores position 4, which
          // maps back to index 3.
          long position = event.getItem().getPosition() - 1;
          itemPosition = Numbers.safeLongToInt(position);
        }
        catch (IllegalArgumentException e)
        {
          Timber.w(e, "Error");
        }

        ScheduledActivity feedItem = feedAdapterDataProvider.getItem(itemPosition);

        if (feedItem == null)
        {
          // Searches by parent id when one is set, otherwise by the item's own id, and takes the
          // index from the provider so the notify below targets that row.
          String itemId =
              !Strings.isBlank(event.getItem().getParentId()) ? event.getItem().getParentId() : event.getItem().getId();

          feedItem = feedAdapterDataProvider.getItemByItemId(itemId);
          itemPosition = feedAdapterDataProvider.getIndexOf(feedItem);
        }

        if (feedItem != null && feedItem.getItem() != null)
        {
          // set values
          feedItem.getItem().setBookmarked(event.getItem().isBookmarked());
          feedItem.getItem().setLikeCount(event.getItem().getLikeCount());

          if (getView() != null)
          {
            getView().adapter.notifyItemChanged(itemPosition);
          }
        }
      }
    }

    @Subscribe
    public void onCarePLanItemUpdatedEvent(CarePlanItemUpdatedEvent event)
    {
      if (event != null && !Strings.isBlank(event.getCarePlanId())
          && !Strings.isBlank(event.getCarePlanItemId()))
      {
        carePlanHelper.getCarePlanItemFromDB(event.getCarePlanId(), event.getCarePlanItemId(), new Observer<Item>()
        {
          @Override public void onCompleted()
          {
            // ignore
          }

          @Override public void onError(Throwable e)
          {
            Timber.e(e, "Failed to get item from db.");
          }

          @Override public void onNext(Item retrievedItem)
          {
            // The provider applies the retrieved item and returns the index that the view then
            // redraws.
            int updatedPosition = feedAdapterDataProvider.updateActivityItem(retrievedItem);

            if (getView() != null)
            {
              getView().notifyItemChanged(updatedPosition);
            }
          }
        });
      }
    }

    @Subscribe
    public void onCarePlanItemRemoved(CarePlanItemDeletedEvent event)
    {
      if (event != null && feedAdapterDataProvider != null
          && !Strings.isBlank(event.getCarePlanItemId()))
      {
        final ScheduledActivity item = feedAdapterDataProvider.getItemByItemId(event.getCarePlanItemId());

        if (getView() != null && item != null)
        {
          // Removal is posted to the view's message queue and both conditions are checked again
          // inside, because the view can be dropped before the runnable runs.
          getView().post(new Runnable()
          {
            @Override public void run()
            {
              if (getView() != null && item != null)
              {
                int position = feedAdapterDataProvider.removeItem(item);
                getView().notifyItemRemoved(position);
              }
            }
          });
        }
      }
    }

    @Subscribe
    public void onJournalCarePlansUpdatedEvent(JournalCarePlansUpdatedEvent event)
    {
      // Only leaving a care plan triggers a reload; other update types are ignored here.
      if (event != null && JournalCarePlansUpdatedEvent.UpdateType.LEAVE_CARE_PLAN
          .equals(event.getUpdateType()))
      {
        getView().showLoading(true);

        loadFeed();
      }
    }

    public void goToItemActivities(ScheduledActivity scheduleActivity)
    {
      feedHelper.launchActivityComments(scheduleActivity);
    }

    /**
     * The row changes before the server answers: liking sets the flag and adds 1 to the count (4
     * becomes 5), unliking clears it and subtracts 1. A server reply is written to the database
     * through updateItemLikeStatus; a failure is only logged and the local change stays.
     */
    public void likeItem(final int position, final ScheduledActivity activity)
    {
      if (activity != null && activity.getItem() != null)
      {
        if (!activity.getItem().isLiked())
        {
          // save to server
          activitiesHelper.postLike(activity.getItem(), new Observer<PostActivity>()
          {
            @Override public void onCompleted()
            {
              // ignore
            }

            @Override public void onError(Throwable e)
            {
              Timber.w(e, "Failed to like item.");
            }

            @Override public void onNext(PostActivity postActivity)
            {
              if (postActivity != null)
              {
                Presenter.this.updateItemLikeStatus(postActivity);
              }
            }
          });

          activity.getItem().setIsLiked(activity.getItem().isLiked() ? false : true);
          activity.getItem().setLikeCount(activity.getItem().getLikeCount() + 1);
        }
        else
        {
          activity.getItem().setIsLiked(activity.getItem().isLiked() ? false : true);
          activity.getItem().setLikeCount(activity.getItem().getLikeCount() - 1);

          // save to server
          activitiesHelper.postUnlike(activity.getItem(), new Observer<PostActivity>()
          {
            @Override public void onCompleted()
            {
              // ignore
            }

            @Override public void onError(Throwable e)
            {
              Timber.w(e, "Failed to unlike item.");
            }

            @Override public void onNext(PostActivity postActivity)
            {
              if (postActivity != null)
              {
                Presenter.this.updateItemLikeStatus(postActivity);
              }
            }
          });
        }

        // update list
        if (getView() != null)
        {
          getView().adapter.notifyItemChanged(position);
        }
      }
    }

    /**
     * Persists the server's like result; the emitted value is ignored and errors are only logged.
     */
    private void updateItemLikeStatus(PostActivity activity)
    {
      carePlanHelper.updateItemLikeStatusInDb(activity, new Observer<Void>()
      {
        @Override public void onCompleted()
        {
          // ignore
        }

        @Override public void onError(Throwable e)
        {
          Timber.e(e, "Failed to update item like status in db.");
        }

        @Override public void onNext(Void aVoid)
        {
          // ignore
        }
      });
    }

    /**
     * Example: with scroll-to-top set, a list that can scroll is scrolled up, while one already at
     * the top shows the refresh indicator per isRefresh. A reload request refreshes check-ins and
     * feed only when the list is already at the top.
     */
    @Subscribe
    public void onAllFeedFocusEvent(AllFeedFocusEvent allFeedFocusEvent)
    {
      if (getView() != null)
      {
        if (allFeedFocusEvent.isScrollToTop())
        {
          if (getView().canScrollToTop())
          {
            getView().scrollToTop(true);
          }
          else
          {
            getView().showRefreshing(allFeedFocusEvent.isRefresh());
          }
        }

        if (allFeedFocusEvent.isReloadData())
        {
          if (!getView().canScrollToTop())
          {
            getView().showRefreshing(allFeedFocusEvent.isRefresh());
            refreshFeed();
          }
        }
      }
    }

    @Subscribe
    public void onCurrentLocationRetrieved(CurrentLocation currentLocation)
    {
      if (currentLocation != null)
      {
        // Stored as strings, the form loadCheckins sends.
        latitude = String.valueOf(currentLocation.getLatitude());
        longitude = String.valueOf(currentLocation.getLongitude());

        loadCheckins();
      }
    }

    @Subscribe
    public void onCheckinUpdated(CheckinUpdateEvent event)
    {
      loadCheckins();
    }

    public void getLatLng(Context context)
    {
      // Stored coordinates are used only when both keys exist; otherwise the previous latitude and
      // longitude, possibly null, are sent.
      SharedPreferences pref = context.getSharedPreferences("com.pellenex.android.ofwwatch.shared_pref", Context.MODE_PRIVATE);

      // latest latlng

      if (pref.contains("latest_latitude") && pref.contains("latest_longitude"))
      {
        latitude = pref.getString("latest_latitude", "");
        longitude = pref.getString("latest_longitude", "");
      }

      loadCheckins();
    }

    /**
     * Each response replaces the shared data list: every entry gets a fresh User before
     * conversion, then a copy goes to displayList so a later load clearing data cannot alter the
     * list being filtered. An empty response leaves the view's check-ins as they are; a null
     * response clears them.
     */
    private void loadCheckins()
    {
      Observer<CheckinsResponse> observer = new ObserverAdapter<CheckinsResponse>()
      {
        @Override public void onNext(CheckinsResponse checkinsResponse)
        {
          if (checkinsResponse != null)
          {
            data.clear();

            for (UserDataLatLng userDataLatLng : checkinsResponse.getData())
            {
              User user = new User();
              userDataLatLng.setUser(user);

              userDataLatLng.UserToUserDataLatLng(userDataLatLng, "");
              data.add(userDataLatLng);
            }

            if (!data.isEmpty())
            {
              displayList(new ArrayList<>(data));
            }
          }
          else if (getView() != null)
          {
            getView().setUserDataLatLng(null);
          }
        }

        @Override
        public void onError(Throwable e)
        {
          Timber.w(e, "Failed to get the list of checkins.");
        }
      };

      // The paging and filter arguments are fixed; only latitude and longitude vary between calls.
      checkinHelper.getCheckins3(latitude, longitude, "latest_only", "", 0, 1, 25, "latest", 0, false, observer);
    }

    private void displayList(final List<UserDataLatLng> checkins)
    {
      // Filtering runs on the io scheduler and the result is delivered on the main thread, where
      // the view is updated.
      rx.Observable
          .create(new rx.Observable.OnSubscribe<List<UserDataLatLng>>()
          {
            @Override
            public void call(Subscriber<? super List<UserDataLatLng>> subscriber)
            {
              // drop check-ins without a user
              if (!Lists.isEmpty(checkins))
              {
                Iterator<UserDataLatLng> listIterator = checkins.iterator();

                while (listIterator.hasNext())
                {
                  UserDataLatLng item = listIterator.next();
                  // Entries are removed through the iterator, which avoids a
                  // ConcurrentModificationException while looping.
                  if (item.getUser() == null)
                  {
                    listIterator.remove();
                  }
                }

                // remove duplicates, keeping the original order
                LinkedHashSet<UserDataLatLng> uniqueUserSet = new LinkedHashSet<>();
                // Duplicates are decided by UserDataLatLng's equals and hashCode; each first
                // occurrence keeps its place.
                uniqueUserSet.addAll(checkins);

                checkins.clear();
                checkins.addAll(uniqueUserSet);

                uniqueUserSet.clear();
              }

              subscriber.onNext(checkins);
              subscriber.onCompleted();
            }
          })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new ObserverAdapter<List<UserDataLatLng>>()
          {
            @Override
            public void onNext(List<UserDataLatLng> userDataLatLngs)
            {
              if (getView() != null)
              {
                getView().setUserDataLatLng(userDataLatLngs);
              }
            }

            @Override
            public void onError(Throwable e)
            {
              Timber.e(e, "Failed to display the list of checkins.");
            }
          });
    }

    public void openFindOthers()
    {
      // Needs an attached Activity even though the intent starts from the Application context,
      // hence the new-task flag.
      if (windowOwnerPresenter.getActivity() != null)
      {
        Intent intent = new Intent(application, ContentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 1507);
        intent.putExtra("extra_checkin_category", "Find Others");

        String defaultFilter = UserDataLatLng.Filter.NONE.toString();
        intent.putExtra("extra_filter_type", defaultFilter);
        intent.putExtra("extra_filter_value", "");

        application.startActivity(intent);
      }
    }

    /**
     * Serialises the whole list to JSON for the next screen and passes the chosen entry's
     * coordinates as "lat,lng" plus its user id. It uses a fresh Gson, not the injected one; a
     * serialisation failure is logged and extra_users is sent as null. position must be a valid
     * index into data.
     */
    public void openNearbyPerson(List<UserDataLatLng> data, int position)
    {
      String usersString = null;

      Gson gson = new Gson();

      try
      {
        usersString = gson.toJson(data);
      }
      catch (Exception e)
      {
        Timber.e(e, "Error preparing UserString");
      }

      UserDataLatLng userDataLatLng = data.get(position);

      if (windowOwnerPresenter.getActivity() != null)
      {
        Intent mIntent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
        mIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 1513);
        mIntent.putExtra("extra_category", "check_ins_nearby_careplan");

        mIntent.putExtra("extra_category_nearby", "latest");

        String latLng = userDataLatLng.getLat() + "," + userDataLatLng.getLng();

        mIntent.putExtra("extra_latlng", latLng);
        mIntent.putExtra("extra_users", usersString);
        mIntent.putExtra("extra_place_name", "Find Others");

        mIntent.putExtra("extra_checkin_user_id", userDataLatLng.getUserId());

        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        windowOwnerPresenter.getActivity().startActivity(mIntent);
      }
    }
  }

  /**
   * Adds to MainScreen's module graph, so bindings this module lacks, such as the named Flow, must
   * come from that graph.
   */
  @dagger.Module(addsTo = MainScreen.Module.class, injects = { AllFeedsView.class }, library = true)
  public static class Module
  {
    private final ActionBarPresenter.Config actionBarConfig;

    public Module(ActionBarPresenter.Config actionBarConfig)
    {
      this.actionBarConfig = actionBarConfig;
    }

    @Provides
    ActionBarPresenter.Config providesActionBarConfig()
    {
      return actionBarConfig;
    }
  }
}
