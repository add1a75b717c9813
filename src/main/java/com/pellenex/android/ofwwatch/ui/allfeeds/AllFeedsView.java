/*
 * Shows the combined feed of scheduled activities in a RecyclerView, with pull-to-refresh, a
 * tap-to-load-more footer and an empty message, and forwards taps and bind requests to the
 * presenter. The constructor injects the presenter. onFinishInflate binds the views, builds the
 * adapter and calls takeView. After that the presenter drives the screen through populateFeed,
 * addToFeed, showLoading and the notify methods, until onDetachedFromWindow drops the view. The
 * loadingActivities flag links the scroll listener, the load-more tap, refresh and the populate
 * methods, so the footer is not offered while a load or refresh is pending.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.ui.allfeeds.nearbypeople.HorizontalNPAdapter;
import com.pellenex.android.ofwwatch.ui.feed.EpisodeItemViewHolder;
import com.pellenex.android.ofwwatch.ui.feed.PollFeedItemViewHolder;
import com.pellenex.android.ofwwatch.ui.misc.DividerItemDecoration;
import com.pellenex.android.ofwwatch.ui.playlist.EpisodesListView;
import com.pellenex.android.ofwwatch.util.Views;
import com.pellenex.android.ofwwatch.util.WrapContentLinearLayoutManager;

import hk.ids.gws.android.sclick.SClick;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

public class AllFeedsView extends CoreLayout
    implements FeedAdapter.OnItemClickListener,
    EpisodesListView.OnEpisodesListBindListener,
    EpisodeItemViewHolder.OnEpisodeClickListener,
    FeedAdapter.OnCarePlanRestartListener,
    SwipeRefreshLayout.OnRefreshListener,
    PollFeedItemViewHolder.OnChartBindListener,
    FeedAdapter.OnActionClickListener,
    HorizontalNPAdapter.OnSeeAllClickListener {
  /**
   * Set by Mortar.inject in the constructor, so it is ready when onFinishInflate runs.
   */
  @Inject
  AllFeedsScreen.Presenter presenter;

  @InjectView(R.id.feed_listview)
  RecyclerView feedListView;
  @InjectView(R.id.progress_bar)
  ProgressBarCircularIndeterminate progressBar;
  @InjectView(R.id.load_more)
  ViewAnimator loadMore;
  @InjectView(R.id.refresh_list)
  SwipeRefreshLayout refreshLayout;
  @InjectView(R.id.empty_message_view)
  TextView emptyMessageView;
  protected FeedAdapter adapter;
  /**
   * True from onLoadMoreClick or onRefresh until populateFeed or addToFeed delivers results; while
   * it is true, the scroll listener does not show the footer.
   */
  private boolean loadingActivities;
  private RequestManager imageLoader;

  public AllFeedsView(Context context, AttributeSet attrs) {
    super(context, attrs);

    Mortar.inject(context, this);
    imageLoader = Glide.with(context);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // Must run before the lines below, which use the bound views.
    ButterKnife.inject(this);
    feedListView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));

    feedListView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.divider_dark_horizontal));
    feedListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Show the load more view only when scrolling is stopped and user is at the end of the page
        if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 0 && loadMore.getVisibility() != View.VISIBLE) {
          // With 20 items the last index is 19; the footer appears only when row 19 is completely
          // visible, more pages exist and no load is pending.
          int lastItemIndex = recyclerView.getAdapter().getItemCount() - 1;
          if (Views.findLastCompletelyVisibleItemPosition(feedListView) == lastItemIndex) {
            if (!presenter.isLastPage() && !loadingActivities) {
              // Child 0 is the state shown before a tap; onLoadMoreClick switches to child 1 and
              // ignores taps while child 1 is showing.
              loadMore.setDisplayedChild(0);
              loadMore.setVisibility(View.VISIBLE);
              // Posted so the scroll runs after the newly visible footer has been laid out and
              // measured, which brings it fully on screen.
              loadMore.post(new Runnable() {
                @Override
                public void run() {
                  feedListView.smoothScrollBy(0, loadMore.getMeasuredHeight());
                }
              });
            }
          }
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Hide the load more progress once we scroll past the item
        // Check load more view visibility because scrolling up fires this method even if
        // load more view is not currently showing
        if (loadMore.getVisibility() == View.VISIBLE && dy < 0) {
          int lastItemIndex = recyclerView.getAdapter().getItemCount() - 1;
          // Once the last row is no longer completely visible, the footer is hidden and can be
          // offered again at the next idle stop at the bottom.
          if (Views.findLastCompletelyVisibleItemPosition(feedListView) != lastItemIndex) {
            loadMore.setVisibility(View.GONE);
          }
        }
      }
    });
    presenter.getLatLng(getContext());

    // This view fills five of the adapter's listener slots; the see-all listener is set on the
    // next line.
    adapter = new FeedAdapter(presenter.getFeedDataProvider(), imageLoader, presenter.getGson(), this, this, this, this, this, null);
    adapter.setSeeAllClickListener(this);

    feedListView.setAdapter(adapter);
    refreshLayout.setOnRefreshListener(this);

    // Called last, so any callback the presenter makes straight away finds the adapter and the
    // bound views in place.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // Dropped before the superclass detach, so the presenter stops calling into a view that is
    // leaving the window.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  @OnClick(R.id.load_more)
  protected void onLoadMoreClick(View view) {
    // Child 1 showing means a load is already under way, so a second tap does not call loadNext
    // again.
    if (Views.isNormalClick(view) && loadMore.getDisplayedChild() != 1) {
      loadingActivities = true;
      loadMore.setDisplayedChild(1);
      presenter.loadNext();
    }
  }

  @Override
  public void onItemClick(ScheduledActivity activity) {
    // All three click handlers check the same key, so they are gated together.
    if(SClick.check("sclick:button-click")){
      presenter.viewActivity(activity);
    }
  }

  @Override
  public void onAvatarClick(ScheduledActivity activity) {
    if(SClick.check("sclick:button-click")){
      presenter.viewCarePlanActivities(activity);
    }
  }

  @Override
  public void onEpisodesListBind(EpisodesListView listView, String itemId) {
    // A bind is not a tap, so it does not pass through (or use up) the click gate.
    presenter.populateEpisodesListView(listView, itemId);
  }

  @Override
  public void onEpisodeClick(ScheduledActivity episodeActivity, SeriesEpisode episode) {
    if(SClick.check("sclick:button-click")) {
      presenter.viewActivity(episodeActivity);
    }
  }

  @Override
  public void onCarePlanRestart(CarePlan carePlanToRestart) {
    // Do nothing
  }

  /**
   * Replaces the whole list, ends both the refresh and first-load spinners, and clears the loading
   * flag; the empty message shows only when the new list has zero rows.
   */
  public void populateFeed(List<ScheduledActivity> items) {
    adapter.setFeed(items);
    refreshLayout.setRefreshing(false);
    progressBar.setVisibility(View.GONE);

    loadingActivities = false;

    if(adapter.getItemCount() > 0) {
      emptyMessageView.setVisibility(View.GONE);
    }
    else {
      emptyMessageView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Appends a page and hides the footer; the empty message is left as it was.
   */
  public void addToFeed(List<ScheduledActivity> items) {
    adapter.add(items);

    loadingActivities = false;
    loadMore.setVisibility(View.GONE);
  }

  /**
   * Hiding the empty message while loading keeps it from showing alongside the progress bar; when
   * loading ends, populateFeed decides the message.
   */
  public void showLoading(boolean show) {
    if(show) {
      progressBar.setVisibility(View.VISIBLE);
      emptyMessageView.setVisibility(View.GONE);
    }
    else {
      progressBar.setVisibility(View.GONE);
    }
  }

  /**
   * Positions outside 0 to count-1 are ignored; with 10 rows, both -1 and 10 are dropped without
   * notifying.
   */
  public void notifyItemChanged(int updatedItemPosition) {
    if(updatedItemPosition > -1 && updatedItemPosition < adapter.getItemCount()) {
      adapter.notifyItemChanged(updatedItemPosition);
    }
  }

  public void notifyItemRemoved(int removedPosition) {
    if(removedPosition > -1 && removedPosition < adapter.getItemCount()) {
      adapter.notifyItemRemoved(removedPosition);
    }
  }

  @Override public void onRefresh() {
    // Set so the scroll listener does not offer the footer during a refresh; populateFeed clears
    // it.
    loadingActivities = true;
    presenter.refreshFeed();
  }

  @Override public void onChartBind(ScheduledActivity item, PollFeedItemView chart) {
    presenter.populateChart(item, chart);
  }

  @Override
  public void onLike(int position, ScheduledActivity activity) {
    presenter.bookmarkItem(position, activity);
  }

  @Override
  public void onComment(ScheduledActivity activity) {
    presenter.goToItemActivities(activity);
  }

  @Override
  public void onShare(ScheduledActivity activity) {
    presenter.shareItem(activity);
  }

  @Override public void onFacebookShare(ScheduledActivity activity) {
    presenter.shareItemWithFacebook(activity);
  }

  @Override public void onViewFocussed() {
    super.onViewFocussed();

    presenter.onViewFocused();
  }

  public void showRefreshing(boolean show) {
    refreshLayout.setRefreshing(show);
  }

  public void scrollToTop(boolean scroll) {
    // Does nothing when scroll is false or the list is empty; the scroll is posted so it runs
    // after any pending layout.
    if(scroll) {
      if(feedListView.getAdapter().getItemCount() > 0) {
        feedListView.post(new Runnable() {
          @Override
          public void run() {
            feedListView.smoothScrollToPosition(0);
          }
        });
      }
    }
  }

  public boolean canScrollToTop() {
    // True when the list is not at its top, because direction -1 asks whether it can still scroll
    // up.
    return feedListView.canScrollVertically(-1);
  }

  @Override
  public void onSeeAll() {
    presenter.openFindOthers();
  }

  @Override
  public void onImageClick(List<UserDataLatLng> userDataLatLngs, int position) {
    presenter.openNearbyPerson(userDataLatLngs, position);
  }

  public void setUserDataLatLng(List<UserDataLatLng> userDataLatLng) {
    // Hands the nearby-people list to the adapter, which owns how it is shown.
    adapter.setUserDataLatLng(userDataLatLng);
  }

}
