/*
 * Shows the pending invites list with pull-to-refresh, an empty state, a full-screen loader and
 * page-by-page loading when the list is scrolled to its end. The constructor has Mortar fill the
 * presenter. onFinishInflate binds the views, wires the adapter and listeners, and then hands the
 * view to the presenter. From then on the presenter drives the view through onLoadProgress,
 * setRefreshing, setLoadingNextPage and notifyDataSetChanged.
 */
package com.pellenex.android.ofwwatch.ui.pendinginvites;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.ui.misc.CustomListView;
import com.pellenex.android.ofwwatch.ui.misc.LoadingFooterView;

import javax.inject.Inject;

import mortar.Mortar;

public class PendingInvitesView extends CoreLayout
    implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener
{
  public PendingInvitesView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection happens here so that the presenter is already set when onFinishInflate reads it.
    Mortar.inject(context, this);
  }

  @InjectView(R.id.loader) FrameLayout loaderView;
  @InjectView(R.id.empty_swipe_layout) SwipeRefreshLayout emptySwipeLayout;
  @InjectView(R.id.refresh_layout) SwipeRefreshLayout refreshLayout;
  @InjectView(R.id.empty_view) LinearLayout emptyView;
  @InjectView(R.id.empty_message) TextView emptyMessage;
  @InjectView(R.id.empty_image) ImageView emptyImage;
  @InjectView(R.id.list_view) CustomListView mListview;

  @Inject PendingInvitesScreen.Presenter presenter;

  private PendingInvitesAdapter mAdapter;
  private View footerView;

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);

    footerView = new LoadingFooterView(getContext()).getView();

    mAdapter = new PendingInvitesAdapter(getContext(), presenter.getList());
    // The presenter is also the adapter's action click listener, so row actions go straight to it.
    mAdapter.setOnActionClickListener(presenter);
    refreshLayout.setOnRefreshListener(this);
    emptySwipeLayout.setOnRefreshListener(this);
    mListview.setOnScrollListener(this);

    loaderView.setBackgroundColor(Color.WHITE);
    emptyView.setBackgroundColor(Color.TRANSPARENT);
    emptyMessage.setText(R.string.empty_view_no_peding_invites);

    mListview.setEmptyView(emptySwipeLayout);
    // The footer is added before setAdapter because older ListView versions reject a footer added
    // after an adapter is set. setLoadingNextPage then removes it until a page is actually
    // loading.
    mListview.addFooterView(footerView, null, false);
    mListview.setAdapter(mAdapter);

    onLoadProgress(true);
    setLoadingNextPage(false);
    presenter.takeView(this);
  }

  @Override protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    presenter.onRefocused();
  }

  public void onLoadProgress(boolean show) {
    if (show) {
      loaderView.setVisibility(View.VISIBLE);
    } else {
      loaderView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onRefresh() {
    presenter.loadPendingInvites();
  }

  public void notifyDataSetChanged() {
    mAdapter.notifyDataSetChanged();
    mListview.postInvalidate();
  }

  public void setRefreshing(boolean refresh) {
    refreshLayout.setRefreshing(refresh);
    emptySwipeLayout.setRefreshing(refresh);
  }

  /**
   * Always removes the footer first, ignoring any failure if it is not attached, and re-adds it
   * only while a next page is loading, so this method never adds it twice.
   */
  public void setLoadingNextPage(final boolean loadingNextPage) {
    try {
      mListview.removeFooterView(footerView);
    } catch (Exception ignore) {
    } finally {
      if (loadingNextPage) {
        mListview.addFooterView(footerView);
      }
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                       int totalItemCount) {
    // Fires at the bottom of the list: with first 15, visible 5 and total 20, lastItem is 20 and
    // the next page is requested. The presenter checks stop repeat requests while one is running
    // or when no page is left.
    int lastItem = firstVisibleItem + visibleItemCount;
    if (lastItem == totalItemCount) {
      if (!presenter.isOnRequest() && presenter.hasNext()) {
        presenter.incrementPage();
        setLoadingNextPage(true);
        presenter.loadPendingInvites(presenter.getPage());
      }
    }
  }
}
