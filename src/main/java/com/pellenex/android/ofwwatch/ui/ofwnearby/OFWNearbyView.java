/*
 * A CoreLayout screen that shows a paged, pull-to-refresh list of nearby users, driven by the
 * injected OFWNearbyScreen.Presenter. The constructor injects the presenter through Mortar and
 * creates a Glide request manager. onFinishInflate binds views, builds the adapter and listeners,
 * then hands the view to the presenter; onDetachedFromWindow takes it back. The presenter answers
 * through populateList (replace) and addToList (append). Both copy the users into
 * presenter.allUsersList and clear loadingActivities, which is set when a refresh or next-page
 * load starts and keeps the load-more footer from being offered during a load.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.pellenex.android.ofwwatch.ui.misc.ItemOffsetDecoration;
import com.pellenex.android.ofwwatch.ui.users.ModalUserProfileView;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

public class OFWNearbyView extends CoreLayout {
    private ModalUserProfileView profileView;
    @Inject
    OFWNearbyScreen.Presenter presenter;
    @InjectView(R.id.list_view)
    RecyclerView listView;
    @InjectView(R.id.empty_view)
    TextView emptyView;
    @InjectView(R.id.progress_bar)
    ProgressBarCircularIndeterminate progressBar;
    @InjectView(R.id.load_more)
    ViewAnimator loadMore;
    @InjectView(R.id.swipe_refresh_user_list_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.find_others_toolbar)
    LinearLayout findOthersToolbar;
    @InjectView(R.id.find_others_layout)
    RelativeLayout findOthersLayout;
    @InjectView(R.id.view_drop_shadow)
    View dropShadowView;
    @InjectView(R.id.layout_search)
    RelativeLayout layoutSearch;
    @InjectView(R.id.txt_filter_bread) TextView txtFilterBread;
    @InjectView(R.id.arrow_first) ImageView arrowFirst;
    @InjectView(R.id.arrow_second) ImageView arrowSecond;
    @InjectView(R.id.layout_filter_bread) RelativeLayout layoutFilterBread;
    private LinearLayoutManager layoutManager;
    private OFWNearbyAdapter adapter;
    private boolean loadingActivities;
    private RequestManager imageLoader;

    public OFWNearbyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection happens in the constructor, so presenter is already set when onFinishInflate
        // calls takeView.
        Mortar.inject(context, this);
        imageLoader = Glide.with(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must precede every use of the @InjectView fields below, which are null until binding.
        ButterKnife.inject(this);

        arrowFirst.setColorFilter(getContext().getResources().getColor(R.color.gray_arrow_nearby));
        arrowSecond.setColorFilter(getContext().getResources().getColor(R.color.gray_arrow_nearby));

        // Setup list view
        layoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(new ItemOffsetDecoration(getResources().getDimensionPixelSize(R.dimen.inner_padding)));
        // Drives the load-more footer: it is revealed when the user stops at the fully visible
        // last item, and hidden again when they scroll back up.
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only acts when scrolling has settled, the list is non-empty and the footer is
                // not already showing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        adapter.getItemCount() > 0 &&
                        loadMore.getVisibility() != VISIBLE) {

                    // With 20 items lastItemIndex is 19; the footer appears only if item 19 is
                    // fully visible, the presenter reports more pages and no load is running.
                    int lastItemIndex = recyclerView.getAdapter().getItemCount() - 1;
                    if (findLastCompletelyVisibleItemPosition() == lastItemIndex &&
                            !presenter.isLastPage() &&
                            !loadingActivities) {
                        // Child 0 is the idle state; onLoadMoreClick switches to child 1 while a
                        // page loads.
                        loadMore.setDisplayedChild(0);
                        loadMore.setVisibility(VISIBLE);

                        // Posting defers the scroll until the newly visible footer has been
                        // measured, so the list scrolls by its real height to bring it into view.
                        loadMore.post(new Runnable() {
                            @Override
                            public void run() {
                                listView.smoothScrollBy(0, loadMore.getMeasuredHeight());
                            }
                        });
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A negative dy means scrolling up; the footer is hidden once the last item is no
                // longer fully visible.
                if (loadMore.getVisibility() == VISIBLE &&
                        dy < 0) {
                    int lastItemIndex = recyclerView.getAdapter().getItemCount() - 1;
                    if (findLastCompletelyVisibleItemPosition() != lastItemIndex) {
                        loadMore.setVisibility(GONE);
                    }
                }
            }
        });
        // Item taps go straight to presenter.viewUserProfile; the adapter shares the Glide manager
        // created in the constructor.
        adapter = new OFWNearbyAdapter(imageLoader, new OFWNearbyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(UserDataLatLng user) {
                presenter.viewUserProfile(user);
            }
        });
        listView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // Set before the refresh so the scroll listener will not offer the footer until
                // populateList clears it.
                loadingActivities = true;
                presenter.refreshList();
            }
        });

        // Done last, after the adapter and listeners exist, so any presenter callback such as
        // populateList finds every field ready.
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter is released before the superclass detaches.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.load_more)
    protected void onLoadMoreClick(View v){
        // Returns early whenever Views.isNormalClick rejects the click.
        if ( ! Views.isNormalClick(v)) return;

        // Child 1 marks a load in progress, so repeated taps during loading do not call loadNext
        // twice.
        if (loadMore.getDisplayedChild() != 1) {
            loadingActivities = true;
            loadMore.setDisplayedChild(1);
            presenter.loadNext();
        }
    }

    @OnClick(R.id.ripple_all)
    public void OnAllClicked(View v) {
        if (!Views.isNormalClick(v)) return;

        Boolean isRefresh = true;

        // Only refresh when a filter is currently shown
        if(layoutFilterBread.getVisibility() == View.GONE)
            isRefresh = false;

        // The filter is cleared with empty strings and the breadcrumb hidden in every case. A
        // reload happens only if the breadcrumb was visible: with no filter shown, isRefresh is
        // false and no refresh is requested.
        presenter.setFilter("", "");
        layoutFilterBread.setVisibility(View.GONE);
        Views.hideSoftKeyboard(this);

        if (isRefresh)
            presenter.refreshList();
    }

    /**
     * Takes the last partly visible position and returns it only if its view's bottom is at or
     * above the list's bottom, otherwise NO_POSITION. An empty list yields NO_POSITION, because no
     * view is found.
     */
    private int findLastCompletelyVisibleItemPosition() {
        int position = layoutManager.findLastVisibleItemPosition();
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return RecyclerView.NO_POSITION;
        } else {
            return view.getBottom() <= listView.getBottom() ? position : RecyclerView.NO_POSITION;
        }
    }

    /**
     * Replaces the whole list and resets loading state: it hides progress, shows the list, stops
     * the refresh spinner, clears loadingActivities and hides the footer.
     */
    public void populateList(List<UserDataLatLng> users, Boolean showEmptyTextView) {
        adapter.setUsers(users);

        showProgress(false);
        showListView(true);
        swipeRefreshLayout.setRefreshing(false);

        loadingActivities = false;
        loadMore.setVisibility(GONE);

        // Clearing before addAll keeps presenter.allUsersList equal to what the adapter shows.
        presenter.allUsersList.clear();
        presenter.allUsersList.addAll(users);

        // The empty message appears only when the caller asks for it and users is empty; otherwise
        // it is hidden.
        if (showEmptyTextView) {
            if (!Lists.isEmpty(users)) {
                emptyView.setVisibility(GONE);
            }
            else {
                emptyView.setVisibility(VISIBLE);
            }
        }
        else {
            emptyView.setVisibility(GONE);
        }
    }

    public void showRefreshing(boolean show) {
        swipeRefreshLayout.setRefreshing(show);

    }

    public void showProgress(boolean show) {
        if (show) {
            progressBar.setVisibility(VISIBLE);
        }
        else {
            // INVISIBLE keeps the bar's layout space, unlike the empty view, which uses GONE.
            progressBar.setVisibility(INVISIBLE);
        }
    }

    public void showEmptyTextView(boolean show) {
        if (show) {
            emptyView.setVisibility(VISIBLE);
        }
        else {
            emptyView.setVisibility(GONE);
        }
    }

    public void showListView(boolean show) {
        if (show) {
            listView.setVisibility(VISIBLE);
        }
        else {
            listView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Appends a page and keeps presenter.allUsersList in step; the refresh spinner and empty view
     * are left as they are.
     */
    public void addToList(List<UserDataLatLng> users) {
        adapter.addUsers(users);
        presenter.allUsersList.addAll(users);

        loadingActivities = false;
        loadMore.setVisibility(GONE);
    }

    public ModalUserProfileView getProfileView() {
        return profileView;
    }

    public RequestManager getImageLoader() {
        return imageLoader;
    }

    public void hideToolbar() {
        findOthersToolbar.setVisibility(GONE);
        // Removes the top padding of both findOthersLayout and this view. findOthersLayout
        // receives this view's left, right and bottom padding, not its own.
        findOthersLayout.setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());
        setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());
    }

    public void showSearch(Boolean show) {
        if (show) {
            layoutSearch.setVisibility(VISIBLE);
        }
        else {
            layoutSearch.setVisibility(GONE);
        }
    }

    public void showDropShadow(Boolean show){
        if(show){
            dropShadowView.setVisibility(VISIBLE);
        }
        else{
            dropShadowView.setVisibility(View.GONE);
        }
    }

    /**
     * Showing the breadcrumb here is what later makes OnAllClicked trigger a refresh.
     */
    public void setTxtFilterBread(String s) {
        layoutFilterBread.setVisibility(VISIBLE);
        txtFilterBread.setText(s);
    }

}
