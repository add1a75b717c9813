/*
 * Lists bookmarked items in a RecyclerView with pull-to-refresh, a load-more footer and an
 * empty-state message, and forwards each user action to the injected presenter. The adapter reads
 * its data from the presenter's data provider, and the presenter calls back into the notify and
 * show methods here after data changes. loadingActivities is set when a refresh or next-page load
 * starts and is cleared by populateBookmarks or notifyItemsAdded. While it is set, scrolling
 * cannot offer the footer again.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.ui.allfeeds.PollFeedItemView;
import com.pellenex.android.ofwwatch.ui.misc.DividerItemDecoration;
import com.pellenex.android.ofwwatch.ui.playlist.EpisodesListView;
import com.pellenex.android.ofwwatch.util.Networks;
import com.pellenex.android.ofwwatch.util.Views;

import hk.ids.gws.android.sclick.SClick;

import javax.inject.Inject;

import mortar.Mortar;

public class BookmarksView extends CoreLayout implements BookmarksAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    @Inject
    BookmarksScreen.Presenter presenter;
    @InjectView(R.id.bookmarks_listview)
    RecyclerView bookmarksListView;
    @InjectView(R.id.load_more)
    ViewAnimator loadMore;
    @InjectView(R.id.refresh_list)
    SwipeRefreshLayout refreshListLayout;
    @InjectView(R.id.progress_bar)
    ProgressBarCircularIndeterminate progressBar;
    @InjectView(R.id.empty_message_view)
    LinearLayout emptyMessageView;

    private BookmarksAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RequestManager imageLoader;

    private boolean loadingActivities;

    /**
     * The listener objects below pass adapter callbacks straight to the presenter; an episode
     * click opens the whole item and ignores the episode.
     */
    private EpisodesListView.OnEpisodesListBindListener onEpisodesListBindListener = new EpisodesListView.OnEpisodesListBindListener() {
        @Override
        public void onEpisodesListBind(EpisodesListView listView, String courseId) {
            presenter.populateEpisodesListView(listView, courseId);
        }
    };

    private BookmarksAdapter.OnEpisodeClickListener onEpisodeClickListener = new BookmarksAdapter.OnEpisodeClickListener() {
        @Override
        public void onEpisodeClick(Item item, SeriesEpisode episode) {
            presenter.viewItem(item);
        }
    };

    private BookmarksAdapter.OnActionClickListener onActionClickListener = new BookmarksAdapter.OnActionClickListener() {
        @Override
        public void onBookmark(Item item) {
            presenter.removeBookmark(item);
        }

        @Override
        public void onComment(Item item) {
            presenter.goToItemComments(item);
        }

        @Override
        public void onShare(Item item) {
            presenter.shareItem(item);
        }

        @Override
        public void onFacebookShare(Item item) {
            presenter.shareItemWithFacebook(item);
        }
    };

    private BookmarksAdapter.OnChartBindListener onChartBindListener = new BookmarksAdapter.OnChartBindListener() {
        @Override
        public void onChartBind(Item item, PollFeedItemView pollItemView) {
            presenter.populateChart(item, pollItemView);
        }
    };

    public BookmarksView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Injection happens in the constructor so that presenter is set before onFinishInflate
        // builds the adapter from it.
        Mortar.inject(context, this);

        // Glide ties its requests to this context's lifecycle.
        imageLoader = Glide.with(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.inject(this);

        layoutManager = new LinearLayoutManager(getContext());

        bookmarksListView.setLayoutManager(layoutManager);
        bookmarksListView.addItemDecoration(new DividerItemDecoration(getContext(),
                                                                      R.drawable.divider_dark_horizontal));
        bookmarksListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only an idle, non-empty list with the footer hidden is checked, so the footer is
                // not offered again while it is showing.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || adapter.getItemCount() <= 0
                    || loadMore.getVisibility() == VISIBLE) {
                    return;
                }
                int lastItemIndex = recyclerView.getAdapter()
                        .getItemCount() - 1;
                // Example: with 20 items lastItemIndex is 19. The footer appears only if item 19
                // is fully on screen, the presenter reports more pages, and no load is running.
                if (findLastCompletelyVisibleItemPosition() == lastItemIndex
                    && !presenter.isLastPage() && !loadingActivities) {
                    loadMore.setDisplayedChild(0);
                    loadMore.setVisibility(VISIBLE);
                    // Posting lets the footer be measured before the list scrolls by its height to
                    // bring it into view.
                    loadMore.post(new Runnable() {
                        @Override
                        public void run() {
                            bookmarksListView.smoothScrollBy(0,
                                                             loadMore.getMeasuredHeight());
                        }
                    });
                }
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling upward while the footer shows hides it as soon as the last item is no
                // longer fully visible.
                if (BookmarksView.this.loadMore.getVisibility() == VISIBLE && dy < 0) {
                    int lastItemIndex = recyclerView.getAdapter()
                            .getItemCount() - 1;
                    if (findLastCompletelyVisibleItemPosition() != lastItemIndex) {
                        loadMore.setVisibility(GONE);
                    }
                }
            }
        });

        // The view passes itself as the item click listener. The adapter must exist before
        // takeView so that presenter callbacks can notify it.
        adapter = new BookmarksAdapter(imageLoader, presenter.getBookmarksDataProvider(),
                                       onEpisodesListBindListener,
                                       onEpisodeClickListener, onActionClickListener, this,
                                       onChartBindListener);

        bookmarksListView.setAdapter(adapter);

        refreshListLayout.setOnRefreshListener(this);

        presenter.takeView(this);
    }

    @Override
    public void onViewFocussed() {
        super.onViewFocussed();
        presenter.onViewFocused();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.dropView(this);
    }


    /**
     * Returns the last visible position only when that item's bottom edge is at or above the
     * list's bottom; otherwise it returns NO_POSITION. Example: last visible position 9 with
     * bottom 1200 against a list bottom of 1180 gives NO_POSITION.
     */
    private int findLastCompletelyVisibleItemPosition() {
        int lastCompletelyVisibleItemPosition = RecyclerView.NO_POSITION;
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        View lastVisibleView = layoutManager.findViewByPosition(lastVisibleItemPosition);

        if (lastVisibleView != null) {
            int bottomEdge = lastVisibleView.getBottom();
            if (bottomEdge <= bookmarksListView.getBottom()) {
                lastCompletelyVisibleItemPosition = lastVisibleItemPosition;
            }
        }

        return lastCompletelyVisibleItemPosition;
    }

    /**
     * Ignores clicks rejected by Views.isNormalClick, and clicks made while the footer already
     * shows its child at index 1, so only one request runs at a time. Otherwise it switches to
     * that child and asks for the next page.
     */
    @OnClick(R.id.load_more)
    protected void onLoadMoreClick(View view) {
        if (Views.isNormalClick(view)) {
            if (loadMore.getDisplayedChild() == 1) return;
            loadingActivities = true;
            loadMore.setDisplayedChild(1);
            presenter.loadNext();
        }
    }

    @Override
    public void onItemClick(Item item) {
        // Both click handlers check the same SClick key, so they share one gate.
        if (SClick.check("sclick:button-click")) {
            presenter.viewItem(item);
        }
    }

    @Override
    public void onAvatarClick(Item item) {
        if (SClick.check("sclick:button-click")) {
            presenter.viewCarePlanItems(item);
        }
    }

    @Override
    public void onRefresh() {
        // Without an active connection the spinner stops at once, an error dialog is shown, and
        // loadingActivities keeps its previous value.
        if (Networks.hasActiveConnection(getContext())) {
            loadingActivities = true;
            presenter.refreshFeedFromApi();
        } else {
            showRefreshing(false);
            showErrorDialog(R.string.no_internet_connection_dialog_message_1);
        }
    }

    /**
     * Called when a full load finishes. It redraws every row, stops both progress indicators,
     * clears the loading flag and chooses between the empty state and the list.
     */
    public void populateBookmarks() {
        notifyBookmarkListChanged();
        refreshListLayout.setRefreshing(false);
        progressBar.setVisibility(GONE);
        loadingActivities = false;
        setEmptyMessageVisibility();
    }

    /**
     * The list is made INVISIBLE rather than GONE, so it keeps its place in the layout while the
     * empty message shows.
     */
    private void setEmptyMessageVisibility() {
        if (adapter.getItemCount() > 0) {
            emptyMessageView.setVisibility(GONE);
            bookmarksListView.setVisibility(VISIBLE);
        } else {
            emptyMessageView.setVisibility(VISIBLE);
            bookmarksListView.setVisibility(INVISIBLE);
        }
    }

    public void notifyBookmarkListChanged() {
        adapter.notifyDataSetChanged();
        setEmptyMessageVisibility();
    }

    public void notifyItemAdded(int newIndex) {
        adapter.notifyItemInserted(newIndex);
        setEmptyMessageVisibility();
    }

    /**
     * Example: startIndex 20 with responseSize 10 announces rows 20 to 29 as new. The footer is
     * hidden and the loading flag cleared, so scrolling can offer the footer again.
     */
    public void notifyItemsAdded(int startIndex, int responseSize) {
        adapter.notifyItemRangeInserted(startIndex, responseSize);
        loadingActivities = false;
        loadMore.setVisibility(GONE);
        setEmptyMessageVisibility();
    }

    public void notifyBookmarkRemoved(int bookmarkPosition) {
        // Negative positions such as -1 are ignored.
        if (bookmarkPosition > -1) {
            adapter.notifyItemRemoved(bookmarkPosition);
            setEmptyMessageVisibility();
        }
    }

    public void notifyItemChanged(int itemPosition) {
        // Positions outside 0 to getItemCount() - 1 are ignored; with 5 items, position 5 is
        // dropped.
        if (itemPosition > -1 && itemPosition < adapter.getItemCount()) {
            adapter.notifyItemChanged(itemPosition);
        }
    }

    public void showLoading(boolean loading) {
        if (loading) {
            progressBar.setVisibility(VISIBLE);
            // The empty message is hidden while loading so that it never shows alongside the
            // spinner.
            emptyMessageView.setVisibility(GONE);
        } else {
            progressBar.setVisibility(GONE);
        }
    }

    public void showRefreshing(boolean isRefreshing) {
        refreshListLayout.setRefreshing(isRefreshing);
    }

    public void scrollToTop(boolean shouldScrollUp) {
        if (shouldScrollUp && bookmarksListView.getAdapter()
                .getItemCount() > 0) {
            // The scroll waits on the list's message queue; nothing happens when the flag is false
            // or the list has no items.
            bookmarksListView.post(new Runnable() {
                @Override
                public void run() {
                    bookmarksListView.smoothScrollToPosition(0);
                }
            });
        }
    }

    public boolean canScrollToTop() {
        // True when the list can still scroll up, that is, when it is not already at its top.
        return bookmarksListView.canScrollVertically(-1);
    }
}
