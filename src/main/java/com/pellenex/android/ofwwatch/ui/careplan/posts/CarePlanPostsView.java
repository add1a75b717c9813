/*
 * Shows a list of care-plan activities with pull-to-refresh, a load-more footer, delete
 * confirmation and an empty message. The constructor injects the presenter and creates the Glide
 * loader. onFinishInflate binds the children, builds the adapter from the presenter's data
 * provider and user, and only then hands the view to the presenter; the presenter drops the view
 * again on detach. The presenter calls back into populateList, addItems, hideLoadingProgress and
 * the notify methods. A loadingActivities flag is shared by the scroll listener, the load-more
 * click, refresh and these callbacks, and it keeps a second load from starting while one runs.
 */
package com.pellenex.android.ofwwatch.ui.careplan.posts;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.misc.DividerItemDecoration;
import com.pellenex.android.ofwwatch.util.Views;

import hk.ids.gws.android.sclick.SClick;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

public class CarePlanPostsView extends CoreLayout implements SwipeRefreshLayout.OnRefreshListener, CarePlanPostsAdapter.OnItemClickListener, CarePlanPostsAdapter.OnDeleteClickListener
{
    @Inject CarePlanPostsScreen.Presenter presenter;
    @InjectView(R.id.load_more) ViewAnimator loadMore;
    @InjectView(R.id.refresh_list) SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.posts_listview) RecyclerView listView;
    @InjectView(R.id.progress_bar) ProgressBarCircularIndeterminate progressBar;
    @InjectView(R.id.empty_message_view) TextView emptyView;
    @InjectView(R.id.careplan_post_toolbar) LinearLayout carePlanPostToolbar;
    @InjectView(R.id.care_plan_post_layout) RelativeLayout carePlanPostLayout;
    /**
     * Created in onFinishInflate, so every method that uses it assumes inflation has finished.
     */
    protected CarePlanPostsAdapter adapter;
    private RequestManager imageLoader;
    private LinearLayoutManager layoutManager;
    /**
     * Set to true by a load-more click or a refresh, and cleared by addItems or
     * hideLoadingProgress.
     */
    private boolean loadingActivities;

    public CarePlanPostsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Injection runs in the constructor so the presenter is set before onFinishInflate uses
        // it.
        Mortar.inject(context, this);
        imageLoader = Glide.with(context);
    }

    @Override protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Must come before any use of the bound view fields below.
        ButterKnife.inject(this);

        layoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.divider_dark_horizontal_thin)));
        // Shows the load-more footer when scrolling stops at the end of the list, and hides it
        // when the user scrolls back up.
        listView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                // Reacts only when scrolling settles, so a fling that passes the end does not show
                // the footer while still moving.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    if (adapter.getItemCount() > 0)
                    {
                        if (loadMore.getVisibility() != VISIBLE)
                        {
                            // The footer also shows while a load is running, so a page request in
                            // flight stays visible even after hasMore returns false.
                            if (presenter.hasMore() || loadingActivities)
                            {
                                // With 20 rows the last index is 19, so the footer appears only
                                // when row 19 is fully on screen.
                                int lastItemIndex = recyclerView.getAdapter().getItemCount() - 1;
                                int lastCompletelyVisibleItemPosition = Views.findLastCompletelyVisibleItemPosition(listView);
                                if (lastCompletelyVisibleItemPosition == lastItemIndex)
                                {
                                    // Child 1 is what onLoadMoreClick shows during a load. Child 0
                                    // is restored only when no load is running, so a running load
                                    // keeps child 1.
                                    if (!loadingActivities)
                                    {
                                        loadMore.setDisplayedChild(0);
                                    }
                                    loadMore.setVisibility(View.VISIBLE);
                                    // The scroll is posted so it runs after the now-visible footer
                                    // has been measured; run at once, it could use a height of
                                    // zero.
                                    loadMore.post(new Runnable()
                                    {
                                        @Override public void run()
                                        {
                                            listView.smoothScrollBy(0, loadMore.getMeasuredHeight());
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // Only upward scrolls (negative dy) can hide the footer, and only once the last
                // row is no longer fully visible.
                if (loadMore.getVisibility() == VISIBLE && dy < 0)
                {
                    int lastItemIndex = recyclerView.getAdapter().getItemCount() - 1;
                    int lastCompletelyVisibleItemPosition = Views.findLastCompletelyVisibleItemPosition(listView);
                    if (lastCompletelyVisibleItemPosition != lastItemIndex)
                    {
                        loadMore.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Needs the injected presenter. This view acts as both the item listener and the delete
        // listener.
        adapter = new CarePlanPostsAdapter(presenter.getAdapterDataProvider(),
                                                imageLoader, presenter.getGson(), presenter.getCurrentUser(),
                                                this, this);

        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        // takeView comes last, so the presenter's callbacks find the adapter and listeners ready.
        presenter.takeView(this);
    }

    @Override protected void onDetachedFromWindow()
    {
        // The presenter drops the view before the superclass handles the detach.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.load_more) protected void onLoadMoreClick(View view)
    {
        if (Views.isNormalClick(view))
        {
            // Clicks are ignored while child 1 is shown, so a second click during a load does not
            // request another page.
            if (loadMore.getDisplayedChild() != 1)
            {
                loadingActivities = true;
                loadMore.setDisplayedChild(1);
                presenter.loadNext();
            }
        }
    }

    /**
     * A swipe made during a load starts no second loadCarePlan; the spinner stays until
     * hideLoadingProgress clears it.
     */
    @Override public void onRefresh()
    {
        if (!loadingActivities)
        {
            loadingActivities = true;
            presenter.loadCarePlan();
        }
    }

    @Override public void onItemClick(ScheduledActivity item)
    {
        // The item, avatar and delete handlers all use the same SClick key.
        if (SClick.check("sclick:button-click"))
        {
            presenter.viewActivity(item);
        }
    }

    @Override public void onAvatarClick(ScheduledActivity item)
    {
        if (SClick.check("sclick:button-click"))
        {
            presenter.viewActivity(item);
        }
    }

    @Override public void onDeleteClick(final ScheduledActivity activity)
    {
        if (SClick.check("sclick:button-click"))
        {
            // The delete is sent to the presenter only from the positive button. This method
            // changes no list state itself.
            new MaterialDialog.Builder(getContext())
                    .title(getString(R.string.delete_post))
                    .content(getString(R.string.confirm_delete_activity))
                    .negativeText("No")
                    .positiveText("Yes")
                    .onPositive(new MaterialDialog.SingleButtonCallback()
                    {
                        @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                        {
                            presenter.deletePost(activity);
                        }
                    })
                    .show();
        }
    }

    /**
     * Runs the feed through presenter.filter before the full replacement, then clears every
     * loading indicator and updates the empty message.
     */
    public void populateList(boolean isPost, List<ScheduledActivity> feed)
    {
        adapter.setFeed(presenter.filter(isPost, feed));
        hideLoadingProgress();
    }

    /**
     * The flag is cleared first, so the next load can start even when nothing was added. The
     * footer hides only when items actually arrived.
     */
    public boolean addItems(List<ScheduledActivity> feed)
    {
        loadingActivities = false;
        boolean itemsAdded = adapter.add(feed);
        if (itemsAdded)
        {
            loadMore.setVisibility(View.GONE);
        }
        return itemsAdded;
    }

    public boolean addItems(int startAt, List<ScheduledActivity> feed)
    {
        loadingActivities = false;
        boolean itemsAdded = adapter.add(startAt, feed);
        if (itemsAdded)
        {
            // Scrolls to the first inserted row so the new items at startAt come into view.
            layoutManager.scrollToPosition(startAt);
            loadMore.setVisibility(View.GONE);
        }
        return itemsAdded;
    }

    /**
     * Resets every loading indicator and the flag, then shows emptyView exactly when the adapter
     * has no rows. For example, a refresh that leaves 0 rows makes the message visible.
     */
    public void hideLoadingProgress()
    {
        if (refreshLayout.isRefreshing())
        {
            refreshLayout.setRefreshing(false);
        }

        if (progressBar.getVisibility() == View.VISIBLE)
        {
            progressBar.setVisibility(GONE);
        }

        if (loadMore.getVisibility() == View.VISIBLE)
        {
            loadMore.setVisibility(View.GONE);
        }
        loadingActivities = false;
        if (adapter.getItemCount() > 0)
        {
            if (emptyView.getVisibility() == View.VISIBLE)
            {
                emptyView.setVisibility(GONE);
            }
        }
        else
        {
            if (emptyView.getVisibility() != View.VISIBLE)
            {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void notifyDataSetChanged()
    {
        adapter.notifyDataSetChanged();
    }

    /**
     * Positions outside 0 to count-1, such as -1, are ignored instead of being passed to the
     * adapter.
     */
    public void notifyItemChanged(int updatedItemPosition)
    {
        if (updatedItemPosition > -1 && updatedItemPosition < adapter.getItemCount())
        {
            adapter.notifyItemChanged(updatedItemPosition);
        }
    }

    /**
     * Uses the same range check as notifyItemChanged, so -1 or a position past the end does
     * nothing.
     */
    public void notifyItemRemoved(int removedPosition)
    {
        if (removedPosition > -1 && removedPosition < adapter.getItemCount())
        {
            adapter.notifyItemRemoved(removedPosition);
        }
    }

    /**
     * Removes the toolbar and sets the top padding to zero on both the inner layout and this view.
     * The inner layout takes this view's left, right and bottom padding, not its own.
     */
    public void hideToolbar()
    {
        carePlanPostToolbar.setVisibility(View.GONE);
        carePlanPostLayout.setPadding(this.getPaddingLeft(), 0, this.getPaddingRight(), this.getPaddingBottom());
        this.setPadding(this.getPaddingLeft(), 0, this.getPaddingRight(), this.getPaddingBottom());
    }

    public void showRefreshing(boolean refresh)
    {
        this.refreshLayout.setRefreshing(refresh);
    }

    /**
     * Posts the scroll so it runs after pending layout. Nothing happens when the flag is false or
     * the list is empty.
     */
    public void scrollToTop(boolean scroll)
    {
        if (scroll)
        {
            if (listView.getAdapter().getItemCount() > 0)
            {
                listView.post(new Runnable()
                {
                    @Override public void run()
                    {
                        listView.smoothScrollToPosition(0);
                    }
                });
            }
        }
    }

    /**
     * Returns true while the list is not at its top, since a direction of -1 checks upward
     * scrolling.
     */
    public boolean canScrollToTop()
    {
        return listView.canScrollVertically(-1);
    }
}
