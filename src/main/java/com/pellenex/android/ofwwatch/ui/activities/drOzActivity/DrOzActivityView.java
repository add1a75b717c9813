/*
 * A list screen that shows the presenter's scheduled activities and hands user actions to that
 * presenter. The constructor fills the presenter through Mortar. onFinishInflate then binds the
 * views, builds the adapter, prepares the load-more footer and registers with the presenter
 * through takeView; onDetachedFromWindow unregisters it. Pull-to-refresh and taps on the footer
 * each call getCarePlan with different flags. The presenter updates the screen through
 * notifyAdapter, handleFooter, showFooterLoading, hideRefresh and setDoctor.
 */
package com.pellenex.android.ofwwatch.ui.activities.drOzActivity;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.Doctor;
import com.pellenex.android.ofwwatch.util.Views;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import mortar.Mortar;

public class DrOzActivityView extends CoreLayout {

  /**
   * Filled by Mortar.inject in the constructor, so it is already set when onFinishInflate uses it.
   */
  @Inject DrOzActivityScreen.Presenter presenter;

  @InjectView(R.id.list_dr_oz_activity) ListView drOzActivityList;
  @InjectView(R.id.refresh_list) SwipeRefreshLayout refreshLayout;
  private TextView textLoad;
  private DrOzActivityAdapter drOzActivityAdapter;
  private MaterialProgressBar progressLoad;
  private View footerMyActivities;
  private LayoutInflater inflater;

  /**
   * The refresh spinner keeps turning until the presenter calls hideRefresh.
   */
  private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
    @Override public void onRefresh() {
      presenter.getCarePlan(true, false);
    }
  };

  /**
   * Used by both the footer row and its text. It swaps the text for the progress bar before the
   * request, and the text comes back only when showFooterLoading(false) or handleFooter(true) is
   * called.
   */
  private OnClickListener onClickFooter = new OnClickListener() {
    @Override public void onClick(View v) {
      showFooterLoading(true);
      presenter.getCarePlan(false, true);
    }
  };


  public DrOzActivityView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Mortar.inject(context, this);
    inflater = LayoutInflater.from(context);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Must come first: the list and refresh-layout fields are null until ButterKnife binds them.
    ButterKnife.inject(this);
    // The adapter must exist before setUpFooter, which calls setAdapter with it.
    drOzActivityAdapter = new DrOzActivityAdapter(getContext(), presenter.getScheduledActivities());
    drOzActivityList.setOnItemClickListener(onItemClickListener);
    setUpFooter();
    refreshLayout.setOnRefreshListener(onRefreshListener);
    // Registered last, so the presenter only ever sees a fully wired view.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    presenter.dropView(this);

  }

  private void setUpFooter() {
    // Inflated with the list as parent but not attached, so the list's layout params apply;
    // addFooterView does the actual adding.
    footerMyActivities = inflater.inflate(R.layout.layout_load_more, drOzActivityList, false);
    drOzActivityList.addFooterView(footerMyActivities);
    footerMyActivities.setOnClickListener(onClickFooter);
    // handleFooterView ends with handleFooter(false), which removes the footer just added. The
    // list therefore gets its adapter with no load-more row until the presenter asks for one.
    handleFooterView(footerMyActivities);
    drOzActivityList.setAdapter(drOzActivityAdapter);
  }

  private void handleFooterView(View footerView) {
    textLoad = (TextView) footerView.findViewById(R.id.text_load);
    progressLoad = (MaterialProgressBar) footerView.findViewById(R.id.progress_load);
    textLoad.setTextColor(getResources().getColor(R.color.white));
    textLoad.setOnClickListener(onClickFooter);
    handleFooter(false);

  }

  /**
   * true shows the progress bar in place of the load-more text; false restores the text.
   */
  public void showFooterLoading(boolean isShow) {
    if (isShow) {
      textLoad.setVisibility(GONE);
      progressLoad.setVisibility(View.VISIBLE);
    } else {
      textLoad.setVisibility(View.VISIBLE);
      progressLoad.setVisibility(GONE);
    }
  }

  private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      presenter.goToBooklet(position);
    }
  };

  /**
   * The presenter is called only when Views.isNormalClick accepts the click; the same check guards
   * onClickStatus.
   */
  @OnClick(R.id.layout_photo) void onClickPhoto(View view) {
    if (Views.isNormalClick(view)) presenter.onPost();
  }

  @OnClick(R.id.layout_status) void onClickStatus(View view) {
    if (Views.isNormalClick(view)) {
      presenter.postStatus();
    }
  }

  public void notifyAdapter() {
    drOzActivityAdapter.notifyDataSetChanged();

  }

  /**
   * Only this one footer is ever added, so the footer count is 0 or 1. On re-adding, setAdapter is
   * called again so the list picks up the footer. The text, its label and the listener are reset
   * in every case, which also undoes a showFooterLoading(true).
   */
  public void handleFooter(boolean showLoadMore) {
    if (showLoadMore) {
      if (drOzActivityList.getFooterViewsCount() == 0) {
        drOzActivityList.addFooterView(footerMyActivities);
        drOzActivityList.setAdapter(drOzActivityAdapter);
      }
      textLoad.setVisibility(View.VISIBLE);
      textLoad.setText(getResources().getText(R.string.timeline_load_more));
      footerMyActivities.setOnClickListener(onClickFooter);
    } else {
      if (drOzActivityList.getFooterViewsCount() != 0) {
        drOzActivityList.removeFooterView(footerMyActivities);
      }
    }
  }

  /**
   * Ends the spinner started by a swipe.
   */
  public void hideRefresh() {
    refreshLayout.setRefreshing(false);
  }

  public void setDoctor(Doctor doctor) {
    drOzActivityAdapter.setDoctor(doctor);
  }
}
