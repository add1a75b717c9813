/*
 * Shows a paged, pull-to-refresh list of care plans and forwards user actions to its presenter.
 * The constructor injects the presenter through Mortar. onFinishInflate binds the views, installs
 * the scroll listener and an adapter built on the presenter's data provider, and finally attaches
 * to the presenter. The presenter then calls notifyDataSetChanged, addGroups, notifyItemUpdated or
 * showLoading here. A ViewAnimator footer below the last item requests the next page and is shown
 * or hidden by scroll position.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.misc.ItemOffsetDecoration;
import com.pellenex.android.ofwwatch.util.Views;

import hk.ids.gws.android.sclick.SClick;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

public class PublicSectionCarePlansView extends CoreLayout implements
        SwipeRefreshLayout.OnRefreshListener {

    private CarePlanListAdapter adapter;

    @Inject PublicSectionCarePlansScreen.Presenter presenter;

    @InjectView(R.id.refresh_layout) SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.list_view) RecyclerView listView;
    @InjectView(R.id.progress_bar) ProgressBarCircularIndeterminate progressBar;
    @InjectView(R.id.empty_view) TextView emptyView;
    @InjectView(R.id.load_more) ViewAnimator loadMore;

    private RequestManager imageLoader;

    /**
     * All four listeners call SClick.check with the same key before acting, so a tap on any of
     * them is gated together with the others.
     */
    private CarePlanListAdapter.OnSingleActionClickListener singleActionClickListener = new CarePlanListAdapter.OnSingleActionClickListener() {
        @Override
        public void onSingleActionClick(CarePlan carePlan) {
            if (SClick.check("sclick:button-click")) {
                presenter.openCarePlan(carePlan);
            }
        }
    };


    private CarePlanListAdapter.OnMultiActionsClickListener multiActionsClickListener = new CarePlanListAdapter.OnMultiActionsClickListener() {

        @Override
        public void onMultiActionsClick(CarePlan carePlan) {
            if (SClick.check("sclick:button-click")) {
                presenter.showMenuDialog(carePlan);
            }
        }
    };


    private CarePlanListAdapter.OnItemClickListener itemClickListener = new CarePlanListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(CarePlan carePlan) {
            if (SClick.check("sclick:button-click")) {
                presenter.openCarePlan(carePlan);
            }
        }
    };


    private CarePlanListAdapter.OnGroupClickListener groupClickListener = new CarePlanListAdapter.OnGroupClickListener() {
        @Override
        public void onGroupClick(CarePlan carePlan) {
            if (SClick.check("sclick:button-click")) {
                presenter.showToastGroup();
            }
        }
    };


    public PublicSectionCarePlansView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Injected before inflation finishes, because onFinishInflate reads the data provider,
        // session and group marker id from the presenter.
        Mortar.inject(context, this);

        imageLoader = Glide.with(context);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.addItemDecoration(new ItemOffsetDecoration(getResources().getDimensionPixelSize(R.dimen.inner_padding)));

        refreshLayout.setOnRefreshListener(this);


        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Acts only when scrolling comes to rest, so the footer check runs once per scroll
                // gesture.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int itemCount = adapter.getItemCount();

                    // Only show bottom loading layout
                    // when there is data and more to load
                    if (itemCount > 0 && loadMore.getVisibility() != VISIBLE && presenter.hasMore()) {
                        // For 10 items the last position is 9, and the footer appears only once
                        // item 9 is completely visible.
                        int lastItemPosition = recyclerView.getAdapter().getItemCount() - 1;

                        if (Views.findLastCompletelyVisibleItemPosition(listView) == lastItemPosition) {
                            // Reset to the first child unless a load is already running
                            if (!presenter.isLoadingMore()) {
                                // Child 0 is the state in which onLoadMoreClick accepts a tap;
                                // while a load runs, the shown child is left as it is.
                                loadMore.setDisplayedChild(0);
                            }
                            loadMore.setVisibility(VISIBLE);

                            // Posted so the scroll runs after the newly visible footer has been
                            // laid out and measured; the list then scrolls by that height to bring
                            // it into view.
                            loadMore.post(new Runnable() {
                                @Override
                                public void run() {
                                    listView.smoothScrollBy(0, loadMore.getMeasuredHeight());
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // An upward scroll (negative dy) hides the footer once the last item is no longer
                // fully visible. The next idle stop at the bottom can then show it again.
                if (loadMore.getVisibility() == VISIBLE && dy < 0) {
                    int lastItemPosition = recyclerView.getAdapter().getItemCount() - 1;
                    if (Views.findLastCompletelyVisibleItemPosition(listView) != lastItemPosition) {
                        loadMore.setVisibility(GONE);
                    }
                }
            }
        });


        // The adapter shares the data provider object with the presenter and takes the session and
        // group marker id as they stand at this point.
        adapter = new CarePlanListAdapter(presenter.getAdapterDataProvider(), imageLoader,
                singleActionClickListener, multiActionsClickListener, itemClickListener, groupClickListener, presenter.appSession, presenter.getGroupMarkerId());
        listView.setAdapter(adapter);

        // Attached last so that presenter callbacks find the views and the adapter ready.
        presenter.takeView(this);
    }

    @Override
    public void onViewFocussed() {
        super.onViewFocussed();

        presenter.viewFocused();
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onRefresh() {
        // A refresh is refused while the next page is loading, and the spinner is stopped so it
        // does not keep turning with no refresh behind it.
        if (!presenter.isLoadingMore()) {
            presenter.refreshList();
        } else {
            // While loading more, just stop refreshing
            refreshLayout.setRefreshing(false);
        }
    }

    @OnClick(R.id.load_more)
    protected void onLoadMoreClick(View view) {
        // Loads the next page only when isNormalClick passes and the footer shows child 0, the
        // child set when the footer appears with no load running.
        if (Views.isNormalClick(view) && loadMore.getDisplayedChild() == 0) {
            presenter.loadNext();
        }
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        showLoading(false);
    }

    public void showLoading(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            // Ending the loading state also stops any pull-to-refresh spinner, and the empty view
            // appears only when the adapter has no items.
            refreshLayout.setRefreshing(false);
        }
    }

    public void addGroups(List<CarePlan> plans) {
        adapter.addItems(plans);
        showLoading(false);
    }

    public void notifyItemUpdated(CarePlan plan) {
        adapter.notifyItemUpdated(plan);
    }

    /**
     * Gives the adapter the new group marker id and redraws every row instead of a single item.
     */
    public void notifyItemUpdated(CarePlan plan, String groupId) {
        adapter.setGroupMarkerId(groupId);
        adapter.notifyDataSetChanged();
    }
}
