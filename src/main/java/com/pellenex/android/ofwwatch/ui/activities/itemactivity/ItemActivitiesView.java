/*
 * Screen view that lists a care-plan item's activities and forwards user actions to its Mortar
 * presenter. The constructor injects the presenter. onFinishInflate binds views, creates the
 * adapter from the presenter's user and item, and registers with takeView. dropView runs when the
 * view is detached. The presenter drives what is shown through notifyList, setPostActivity,
 * removePostActivity, updateComment and the show/hide methods. Row actions arrive through the
 * ActivityListener methods and mostly become presenter calls.
 */
package com.pellenex.android.ofwwatch.ui.activities.itemactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.ReportComment;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.post.ActivitiesResponse;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostComment;
import com.pellenex.android.ofwwatch.ui.activities.ActivityListener;
import com.pellenex.android.ofwwatch.ui.misc.BottomSheetMenuDialog;
import com.pellenex.android.ofwwatch.ui.misc.MenuAction;
import com.pellenex.android.ofwwatch.util.Reporting;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import mortar.Mortar;

import rx.functions.Action0;

public class ItemActivitiesView extends CoreLayout implements ActivityListener {

  /**
   * Set by Mortar.inject in the constructor, so it is already available when onFinishInflate runs.
   */
  @Inject ItemActivitiesScreen.Presenter presenter;

  private FirebaseAnalytics firebaseAnalytics;

  @InjectView(R.id.list_aggregated_activities) RecyclerView listAggregatedActivities;
  @InjectView(R.id.refresh_list) SwipeRefreshLayout refreshList;
  @InjectView(R.id.text_empty) LinearLayout textEmpty;
  @InjectView(R.id.progress_activities) MaterialProgressBar progressActivities;
  @InjectView(R.id.bottom_sheet_menu) BottomSheetMenuDialog bottomSheetMenu;

  private Reporting reportingDialog;
  /**
   * Holds the activity chosen from the menu while the report dialog is open; onSubmit reports
   * against it.
   */
  private PostActivity reportedActivity;
  private Reporting.ReportingListener reportingListener = new Reporting.ReportingListener() {
    @Override
    public void onSubmit(ReportComment reportComment) {
      presenter.postReport(reportComment, reportedActivity);
    }

    @Override
    public void onCancel() {

    }
  };

  private ItemActivitiesAdapter itemActivitiesAdapter;
  private User user;
  private RecyclerView.LayoutManager layoutManager;

  /**
   * Pull-to-refresh reloads with false, while the footer callback at the end of the class passes
   * true.
   */
  private SwipeRefreshLayout.OnRefreshListener onRefreshListener =
      new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
          presenter.getItemActivities(false);
        }
      };

  public ItemActivitiesView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Mortar.inject(context, this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Must come first, because the code below uses the bound views.
    ButterKnife.inject (this);

    layoutManager = new LinearLayoutManager (getContext ());
    listAggregatedActivities.setLayoutManager (layoutManager);
    // The adapter captures the presenter's user and item once, when the view finishes inflating.
    itemActivitiesAdapter =
            new ItemActivitiesAdapter (getContext(), presenter.getUser (), this, presenter.getItem ());
    // The footer listener is a field initializer, so it already exists here even though it is
    // declared lower in the class.
    itemActivitiesAdapter.setOnItemClickListener(onFooterClickListener);
    listAggregatedActivities.setAdapter (itemActivitiesAdapter);

    refreshList.setOnRefreshListener(onRefreshListener);

    // Called after the adapter and refresh listener are in place, so presenter calls that update
    // the list find them ready.
    presenter.takeView(this);

    firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

    reportingDialog = new Reporting(getContext(), getResources(), reportingListener);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Matches takeView in onFinishInflate.
    presenter.dropView(this);
  }

  @Override public boolean onBackPressed() {
    // Back closes an open bottom sheet first and consumes the event; otherwise the default
    // handling runs.
    if (bottomSheetMenu.isSheetShowing()) {
      bottomSheetMenu.dismissSheet();
      return true;
    }
    return super.onBackPressed();
  }

  @OnClick (R.id.layout_status) void onClickStatus(View view) {
    // The presenter is called only when Views.isNormalClick accepts the click.
    if (Views.isNormalClick(view)) {
      presenter.goToPostActivity ();
    }
  }

  @Override public void onLike(boolean isLiked,PostActivity postActivity, int position) {
    // The requested like state decides the call: true likes the activity, false unlikes it.
    if(isLiked) {
      presenter.postLike(postActivity);
    }else{
      presenter.postUnlike(postActivity);
    }

  }

  @Override public void onClickComment(PostActivity postActivity, Bitmap viewBitmap, int top) {
    presenter.goToComments(postActivity, true, viewBitmap, top);
  }

  @Override
  public void onDelete(final PostActivity postActivity, final int position) {
    showDeleteDialog(postActivity, position);
  }

  @Override
  public void onShare(PostActivity postActivity, int position) {
    // Activities without a URL are not shared, and nothing happens.
    if(postActivity.getUrl() != null) {
      presenter.getShareUrl(postActivity);
    }
  }

  @Override
  public void onSeeMore(PostActivity postActivity, int position) {

  }

  @Override
  public void onClickItem(PostActivity postActivity, int position) {
    presenter.goToBooklet(postActivity, position);
  }

  @Override
  public void onClickLikeCount(PostActivity postActivity, int position) {
    presenter.goToUsers(postActivity, position);
  }

  @Override
  public void onClickAggregate(PostActivity postActivity, int position) {
  }

  @Override
  public void onSeeAttachment(PostActivity post_activity, int position) {
    // The adapter marks matching activities to show their attachment and redraws the list.
    itemActivitiesAdapter.setShowAttachment(post_activity);
  }

  @Override
  public void onClickAvatar(User user, int position) {
    presenter.openUserProfileScreen(user);
  }

  @Override
  public void onClickMenu(final PostActivity postActivity, final int position, User owner) {
    List<MenuAction> actions = new ArrayList<>();
    // Compares the post author's id with the current user's id. The author gets a Delete action,
    // and everyone else gets a report action.
    if (postActivity.getUser().getId().equals(presenter.getCurrentUserId())) {
      actions.add(new MenuAction("Delete", new Action0() {
        @Override
        public void call() {
          showDeleteDialog(postActivity, position);
        }
      }));

    } else {
      actions.add(new MenuAction("Report Comment", new Action0() {
        @Override
        public void call() {
          // Must be stored before the dialog opens, because reportingListener reads it when the
          // report is submitted.
          reportedActivity = postActivity;
          reportingDialog.startReportingDialog();
        }
      }));

    }
    bottomSheetMenu.setMenuActions(actions);
    bottomSheetMenu.showDialog();
  }

  private void showDeleteDialog(final PostActivity postActivity, final int position) {
    // The activity is deleted only on the positive button; the negative button does nothing.
    showCancellableConfirmDialog(
        getContext().getResources().getString(R.string.delete_post), getString(R.string.confirm_delete_activity),
        getContext().getResources().getString(R.string.Yes), getContext().getResources().getString(R.string.No),
        new MaterialDialog.ButtonCallback() {
          @Override public void onPositive(MaterialDialog dialog) {
            presenter.deleteActivity(postActivity, position);
          }

          @Override public void onNegative(MaterialDialog dialog) {

          }
        });
  }

  public void hideEmptyView() {
    textEmpty.setVisibility (GONE);
  }

  public void hideLoading() {
    progressActivities.setVisibility (View.GONE);
  }

  public void hideRefresh() {
    refreshList.setRefreshing (false);
  }

  public void notifyAdapter() {
    itemActivitiesAdapter.notifyDataSetChanged ();
  }

  /**
   * The footer is shown only when the response has a next link. It is set before the list is
   * updated, so the refresh that follows counts the footer row.
   */
  public void notifyList(ActivitiesResponse activitiesResponse, boolean isAdd) {
    if(activitiesResponse.getNextLink() != null){
      itemActivitiesAdapter.setIsFooter(true);
    }else{
      itemActivitiesAdapter.setIsFooter(false);
    }

    setPostActivity (activitiesResponse.getActivities(), isAdd);
  }

  public void removePostActivity(int position) {
    // The activity is removed from the adapter's list first, and then that single row's removal is
    // announced.
    itemActivitiesAdapter.removeActivity(position);
    itemActivitiesAdapter.notifyItemRemoved(position);
  }

  public void setPostActivity(List<PostActivity> postActivities, boolean isAdd) {
    itemActivitiesAdapter.setPostActivityList (postActivities, isAdd);
    // Refreshes every row after the list is replaced or appended to, and the footer row with it.
    itemActivitiesAdapter.notifyDataSetChanged ();
  }

  public void showEmptyView() {
    textEmpty.setVisibility (VISIBLE);
  }

  public void showLoading() {
    progressActivities.setVisibility (View.VISIBLE);
  }

  public void updateComment(PostComment postComment, PostActivity postActivity) {
    // The adapter refreshes the changed row itself, so no notify call is needed here.
    itemActivitiesAdapter.updateComment(postComment, postActivity);
  }

  /**
   * A footer tap loads with true, as opposed to the false used by pull-to-refresh.
   */
  ItemActivitiesAdapter.OnFooterClickListener onFooterClickListener = new ItemActivitiesAdapter.OnFooterClickListener() {
    @Override
    public void onItemClick(View view, int position) {
      presenter.getItemActivities(true);

    }
  };
}
