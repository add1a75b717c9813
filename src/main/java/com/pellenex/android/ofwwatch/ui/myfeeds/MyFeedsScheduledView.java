/*
 * Shows a paged feed of scheduled activities in a RecyclerView and passes every user action to
 * MyFeedsScheduledScreen.Presenter. The constructor gets the presenter through Mortar.
 * onFinishInflate binds the views, builds the adapter with this view as each of its listeners, and
 * then registers with the presenter; onDetachedFromWindow unregisters. The presenter pushes
 * results back through populateFeed, addToFeed, showLoading and the notifyItem methods. Paging is
 * shared between the scroll listener, the load_more footer and the loadingActivities flag: the
 * footer appears at the end of the list, a click calls loadNext, and addToFeed hides it again.
 */
package com.pellenex.android.ofwwatch.ui.myfeeds;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.ui.allfeeds.PollFeedItemView;
import com.pellenex.android.ofwwatch.ui.feed.EpisodeItemViewHolder;
import com.pellenex.android.ofwwatch.ui.feed.PollFeedItemViewHolder;
import com.pellenex.android.ofwwatch.ui.misc.DividerItemDecoration;
import com.pellenex.android.ofwwatch.ui.playlist.EpisodesListView;
import com.pellenex.android.ofwwatch.util.Views;

import hk.ids.gws.android.sclick.SClick;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

public class MyFeedsScheduledView extends CoreLayout implements MyFeedScheduledAdapter.OnItemClickListener,
        EpisodesListView.OnEpisodesListBindListener, EpisodeItemViewHolder.OnEpisodeClickListener, MyFeedScheduledAdapter.OnCarePlanRestartListener,
        SwipeRefreshLayout.OnRefreshListener, PollFeedItemViewHolder.OnChartBindListener, MyFeedScheduledAdapter.OnActionClickListener {

    /**
     * Filled by Mortar.inject in the constructor, so it is already set when onFinishInflate builds
     * the adapter from it.
     */
    @Inject
    MyFeedsScheduledScreen.Presenter presenter;

    /**
     * This and the views below stay null until ButterKnife.inject runs in onFinishInflate.
     */
    @InjectView(R.id.refresh_list)
    SwipeRefreshLayout refreshLayout;

    @InjectView(R.id.feed_listview)
    RecyclerView feedListView;

    @InjectView(R.id.progress_bar)
    ProgressBarCircularIndeterminate progressBar;

    @InjectView(R.id.load_more)
    ViewAnimator loadMore;

    @InjectView(R.id.empty_message_view)
    TextView emptyMessageView;

    /**
     * Created in onFinishInflate; the scroll listener and populate methods assume it is non-null.
     */
    protected MyFeedScheduledAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * True from a load-more click or pull-to-refresh until populateFeed or addToFeed runs; while
     * set, the scroll listener will not reveal the footer.
     */
    private boolean loadingActivities;

    private RequestManager imageLoader;

    public MyFeedsScheduledView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run here, before onFinishInflate, because the presenter is read there.
        Mortar.inject(context, this);
        imageLoader = Glide.with(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Has to come before any use of feedListView, refreshLayout or loadMore below.
        ButterKnife.inject(this);

        layoutManager = new LinearLayoutManager(getContext());
        feedListView.setLayoutManager(layoutManager);
        feedListView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.divider_dark_horizontal));
        feedListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reveal the "load more" footer once the last item is fully visible
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 0 && loadMore.getVisibility() != View.VISIBLE) {
                    // Index of the last row, e.g. 10 items gives 9.
                    int totalItemCount = recyclerView.getAdapter().getItemCount() - 1;
                    // The footer is offered only when that last row is fully on screen, the
                    // presenter reports more pages, and no load is running.
                    if (Views.findLastCompletelyVisibleItemPosition(feedListView) == totalItemCount && !presenter.isLastPage()
                            && !loadingActivities) {
                        // Child 0 is the clickable state; child 1 is shown while loading (see
                        // onLoadMoreClick).
                        loadMore.setDisplayedChild(0);
                        loadMore.setVisibility(View.VISIBLE);
                        // Posted so the footer has a measured height after becoming visible;
                        // scrolling by that height brings it fully into view.
                        loadMore.post(new Runnable() {
                            @Override
                            public void run() {
                                feedListView.smoothScrollBy(0, loadMore.getMeasuredHeight());
                            }
                        });
                    }
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When the user scrolls up (dy < 0), the footer is hidden once the last row is no
                // longer fully visible. For example, with 10 rows and row 7 the last complete one,
                // 7 != 9, so it hides and can be revealed again later.
                if (loadMore.getVisibility() == View.VISIBLE && dy < 0) {
                    int totalItemCount = recyclerView.getAdapter().getItemCount() - 1;
                    if (Views.findLastCompletelyVisibleItemPosition(feedListView) != totalItemCount) {
                        loadMore.setVisibility(View.GONE);
                    }
                }

            }
        });

        // This view serves as each of the adapter's listener arguments; the presenter supplies the
        // data provider, Gson and current user.
        adapter = new MyFeedScheduledAdapter(presenter.getFeedDataProvider(), imageLoader, presenter.getGson(), this, this, this,
                this, this, presenter.getCurrentUser());
        feedListView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        // Called last so that populateFeed and the other callbacks find the adapter and bound
        // views ready if the presenter calls them at once.
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.load_more)
    protected void onLoadMoreClick(View view) {
        if (Views.isNormalClick(view)) {
            // Child 1 means a load is already in progress, so repeated clicks do not call loadNext
            // twice.
            if (loadMore.getDisplayedChild() != 1) {
                loadingActivities = true;
                loadMore.setDisplayedChild(1);
                presenter.loadNext();
            }

        }
    }

    @Override
    public void onItemClick(ScheduledActivity activity) {
        // Clicks failing the SClick check are dropped. A null activity or item is ignored, and
        // item types are compared case-insensitively.
        if (SClick.check("sclick:button-click")) {
            if (activity != null && activity.getItem() != null) {
                if (activity.getItem().getItemType().equalsIgnoreCase("chat_log")) {
                    presenter.openSupport();
                } else {
                    if (activity.getItem().getItemType().equalsIgnoreCase("passport_expiration")) {
                        presenter.showPassportExpirationWebView();
                    } else if (activity.getItem().getItemType().equalsIgnoreCase("contract_expiration")) {
                        // contract expiration items do nothing on click
                    } else {
                        presenter.openContent(activity);
                    }
                }
            }
        }
    }

    @Override
    public void onAvatarClick(ScheduledActivity activity) {
        if (SClick.check("sclick:button-click")) {
            // Uses the same branching as onItemClick, except that ordinary items open the poster's
            // profile instead of the content.
            if (activity.getItem().getItemType().equalsIgnoreCase("chat_log")) {
                presenter.openSupport();
            } else {
                if (activity.getItem().getItemType().equalsIgnoreCase("passport_expiration")) {
                    presenter.showPassportExpirationWebView();
                } else if (activity.getItem().getItemType().equalsIgnoreCase("contract_expiration")) {
                    // contract expiration items do nothing on click
                } else {
                    presenter.openUserProfileScreen(activity.getItem().getPostedBy());
                }

            }
        }
    }

    @Override
    public void oDeleteClick(final ScheduledActivity activity) {
        // Nothing is deleted until the user confirms; "No" only closes the dialog.
        new MaterialDialog.Builder(getContext())
                .title(getString(R.string.delete_post))
                .content(getString(R.string.confirm_delete_activity))
                .negativeText("No")
                .positiveText("Yes")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.deletePost(activity);
                    }
                })
                .show();
    }

    @Override
    public void onEpisodesListBind(EpisodesListView listView, String itemId) {
        presenter.populateEpisodesListView(listView, itemId);
    }

    @Override
    public void onEpisodeClick(ScheduledActivity episodeActivity, SeriesEpisode episode) {
        if (SClick.check("sclick:button-click")) {
            presenter.viewActivity(episodeActivity);
        }
    }

    @Override
    public void onCarePlanRestart(CarePlan carePlanToRestart) {

    }

    /**
     * Replaces the whole list and ends both the pull-to-refresh and progress indicators. The empty
     * message follows the adapter's count after the replacement.
     */
    public void populateFeed(List<ScheduledActivity> feeds) {
        adapter.setFeed(feeds);
        refreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        loadingActivities = false;

        if (adapter.getItemCount() > 0) {
            emptyMessageView.setVisibility(View.GONE);
        } else {
            emptyMessageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends a page. Hiding the footer lets the scroll listener reveal it again at the new end,
     * since it only reveals a footer that is not visible.
     */
    public void addToFeed(List<ScheduledActivity> feeds) {
        adapter.add(feeds);
        loadingActivities = false;
        loadMore.setVisibility(View.GONE);
    }

    /**
     * Passing false hides only the progress bar; the empty message stays as it is until
     * populateFeed sets it.
     */
    public void showLoading(boolean activityIsVisible) {
        if (activityIsVisible) {
            progressBar.setVisibility(View.VISIBLE);
            emptyMessageView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Positions outside 0..count-1, such as -1, are ignored.
     */
    public void notifyItemChanged(int updatedItemPosition) {
        if (updatedItemPosition > -1 && updatedItemPosition < adapter.getItemCount()) {
            adapter.notifyItemChanged(updatedItemPosition);
        }
    }

    /**
     * Called once the row is out of the adapter, so the last row's old position equals the count.
     * The rows below are bound again, so the rows moved up get their new position tags.
     */
    public void notifyItemRemoved(int removedPosition) {
        // For example, with 5 rows left and removedPosition 4, rows 4..4 are rebound; with
        // removedPosition 5 the range is empty.
        if (removedPosition > -1 && removedPosition <= adapter.getItemCount()) {
            adapter.notifyItemRemoved(removedPosition);
            adapter.notifyItemRangeChanged(removedPosition, adapter.getItemCount() - removedPosition);
        }
    }

    @Override
    public void onRefresh() {
        // Keeps the footer from appearing during the refresh until populateFeed clears the flag.
        loadingActivities = true;
        presenter.refreshFeed();
    }

    @Override
    public void onChartBind(ScheduledActivity item, PollFeedItemView chart) {
        presenter.populateChart(item, chart);
    }

    @Override
    public void onLike(int position, ScheduledActivity bookmarkItem) {
        presenter.bookmarkItem(position, bookmarkItem);
    }

    @Override
    public void onComment(ScheduledActivity feedItemToComment) {
        presenter.goToItemActivities(feedItemToComment);
    }

    @Override
    public void onShare(ScheduledActivity feedItemToShare) {
        presenter.shareItem(feedItemToShare);
    }

    @Override
    public void onViewFocussed() {
        super.onViewFocussed();
        presenter.onViewFocused();
    }

    @OnClick(R.id.button_say_something)
    void onSaySomethingClick(View view) {
        if(Views.isNormalClick(view)) {
            presenter.goToPostStatus();
        }
    }


    public void showRefreshing(boolean showRefreshing) {
        refreshLayout.setRefreshing(showRefreshing);
    }

    public void scrollToTop(boolean scrollToTop) {
        // Skipped for an empty list; posting lets the scroll run after any pending layout.
        if (scrollToTop && feedListView.getAdapter().getItemCount() > 0) {
            feedListView.post(new Runnable() {
                @Override
                public void run() {
                    feedListView.smoothScrollToPosition(0);
                }
            });
        }
    }

    public boolean canScrollToTop() {
        // Direction -1 asks about upward scrolling, so this is true whenever the list is not at
        // its top.
        return feedListView.canScrollVertically(-1);
    }
}
