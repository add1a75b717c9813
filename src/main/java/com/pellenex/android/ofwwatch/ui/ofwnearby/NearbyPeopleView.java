/*
 * Shows a paged, pull-to-refresh list of nearby users whose actions go through an injected
 * presenter. The constructor injects the presenter and creates the Glide loader. onFinishInflate
 * binds the child views, builds the list and adapter, sets up the refresh handler and profile
 * view, and then registers with the presenter. populateList replaces the items and addToList
 * appends a page. A shared loadingActivities flag stops the scroll listener from offering another
 * page while a refresh or page load is pending.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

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
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.ui.careplan.OnFacebookProfileLinkClickListener;
import com.pellenex.android.ofwwatch.ui.misc.ItemOffsetDecoration;
import com.pellenex.android.ofwwatch.ui.users.ModalUserProfileView;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * Paged list of nearby people.
 */
@Deprecated
public class NearbyPeopleView extends CoreLayout {

  @Inject NearbyPeopleScreen.Presenter presenter;

  @InjectView(R.id.list_view) RecyclerView listView;
  @InjectView(R.id.empty_view) TextView emptyView;
  @InjectView(R.id.progress_bar) ProgressBarCircularIndeterminate progressBar;
  @InjectView(R.id.load_more) ViewAnimator loadMore;
  @InjectView(R.id.swipe_refresh_user_list_layout) SwipeRefreshLayout swipeRefreshLayout;

  private OFWNearbyAdapter adapter;
  private ModalUserProfileView profileView;
  private RequestManager imageLoader;
  private boolean loadingActivities;
  private LinearLayoutManager layoutManager;

  public NearbyPeopleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection happens in the constructor because onFinishInflate, which runs later, already uses
    // the presenter.
    Mortar.inject(context, this);
    imageLoader = Glide.with(context);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Child views exist only after inflation, so they are bound here rather than in the
    // constructor.
    ButterKnife.inject(this);

    layoutManager = new LinearLayoutManager(getContext());
    listView.setLayoutManager(layoutManager);
    listView.addItemDecoration(new ItemOffsetDecoration(getResources().getDimensionPixelSize(R.dimen.inner_padding)));
    listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // The footer check runs only when scrolling stops, not on every scroll frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

          if (adapter.getItemCount() <= 0) {
            return;
          }

          if (loadMore.getVisibility() == VISIBLE) {
            return;
          }

          // With 20 items, lastItem is 19. The footer appears only when position 19 is fully
          // visible, because the helper returns -1 for a cut-off item.
          final int lastItem = recyclerView.getAdapter().getItemCount() - 1;
          final int lastVisibleItem = findLastCompletelyVisibleItemPosition();

          if (lastVisibleItem == lastItem) {

            if (presenter.isLastPage()) {
              return;
            }

            if (loadingActivities) {
              return;
            }

            // Resets the footer to child 0. onLoadMoreClick switches it to child 1 while a page
            // loads.
            loadMore.setDisplayedChild(0);
            loadMore.setVisibility(VISIBLE);
            // Posting waits until the newly visible footer has been measured, so the scroll
            // distance is its real height rather than 0.
            loadMore.post(new Runnable() {
              @Override public void run() {
                listView.smoothScrollBy(0, loadMore.getMeasuredHeight());
              }
            });
          }
        }
      }

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Scrolling up (negative dy) hides the footer unless the last item is still fully visible.
        if (loadMore.getVisibility() == VISIBLE && dy < 0) {
          final int lastItem = recyclerView.getAdapter().getItemCount() - 1;
          final int lastVisibleItem = findLastCompletelyVisibleItemPosition();

          if (lastVisibleItem == lastItem) {
            return;
          }

          loadMore.setVisibility(View.GONE);
        }
      }
    });

    adapter = new OFWNearbyAdapter(imageLoader, new OFWNearbyAdapter.OnItemClickListener() {
      @Override public void onItemClick(UserDataLatLng user) {
        presenter.viewUserProfile(user);
      }
    });

    listView.setAdapter(adapter);

    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        // Set before the request so the scroll listener won't offer a next page during a refresh.
        loadingActivities = true;
        presenter.refreshList();
      }
    });

    profileView = new ModalUserProfileView(getContext());
    profileView.setOnFbButtonClickListener(new OnFacebookProfileLinkClickListener() {
      @Override public void onFacebookProfileLinkClick(User user) {
        presenter.viewFacebookProfile(user);
      }
    });

    // Registered last so the list, adapter and profile view already exist when the presenter
    // receives this view.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // Pairs with the takeView call in onFinishInflate.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  /**
   * Returns the last visible item if it is completely shown inside the list.
   * Returns -1 if the last visible item is not shown completely.
   */
  private int findLastCompletelyVisibleItemPosition() {
    int position = -1;

    final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

    final View lastItemView = layoutManager.findViewByPosition(lastVisibleItem);

    // findViewByPosition gives null when the position has no laid-out view, such as -1 on an empty
    // list, and the result then stays -1.
    if (lastItemView != null && lastItemView.getBottom() <= listView.getBottom()) {
      position = lastVisibleItem;
    }

    return position;
  }

  public void populateList(List<UserDataLatLng> users) {
    // Replacing the list ends both the first-load spinner and any pull-to-refresh, and clearing
    // the flag lets paging resume.
    adapter.setUsers(users);
    progressBar.setVisibility(GONE);
    swipeRefreshLayout.setRefreshing(false);
    loadingActivities = false;

    if (!Lists.isEmpty(users)) {
      emptyView.setVisibility(GONE);
    } else {
      emptyView.setVisibility(VISIBLE);
    }
  }

  public void addToList(List<UserDataLatLng> users) {
    // Hiding the footer lets the scroll listener show it again once the new last item is reached.
    adapter.addUsers(users);
    loadingActivities = false;
    loadMore.setVisibility(GONE);
  }

  @OnClick(R.id.load_more)
  protected void onLoadMoreClick(View v) {
    // While child 1 is displayed a page request is already pending, so repeated clicks are
    // ignored.
    if (Views.isNormalClick(v)) {
      if (loadMore.getDisplayedChild() == 1) {
        return;
      }

      loadingActivities = true;
      loadMore.setDisplayedChild(1);
      presenter.loadNext();
    }
  }

  /**
   * Assigned in onFinishInflate, so this is null before inflation finishes.
   */
  public ModalUserProfileView getProfileView() {
    return profileView;
  }

  public RequestManager getImageLoader() {
    return imageLoader;
  }
}
