/*
 * A group activity feed view that lists the presenter's activities and forwards every user action
 * to that presenter. The constructor fills the presenter through Mortar. onFinishInflate binds the
 * views, prepares a load-more footer without adding it, sizes the empty-state image after layout,
 * attaches an adapter that reports row actions back here as an ActivityListener, and registers
 * with the presenter. The presenter then drives the screen through the show/hide methods,
 * handleFooter and notifyAdapter. A static flag, read through isLoaded, is true from inflation
 * until detachment.
 */
package com.pellenex.android.ofwwatch.ui.activities.everyoneactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.balysv.materialripple.MaterialRippleLayout;
import com.gc.materialdesign.views.LayoutRipple;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.ui.activities.ActivitiesAdapter;
import com.pellenex.android.ofwwatch.ui.activities.ActivityListener;
import com.pellenex.android.ofwwatch.util.Views;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import mortar.Mortar;

public class ActivitiesEveryoneView extends CoreLayout implements ActivityListener {

  @Inject ActivitiesEveryoneScreen.Presenter presenter;

  @InjectView(R.id.list_group_activity_everyone) ListView listGroupActivity;
  @InjectView(R.id.image_empty) ImageView imageEmpty;
  @InjectView(R.id.layout_photo) MaterialRippleLayout layoutPhoto;
  @InjectView(R.id.layout_status) MaterialRippleLayout layoutStatus;
  @InjectView(R.id.refresh_list) SwipeRefreshLayout refreshLayout;
  @InjectView(R.id.progress_everyone_activities) MaterialProgressBar progressEveryoneActivities;
  private TextView textLoad;
  private ActivitiesAdapter activitiesEveryoneAdapter;
  private MaterialProgressBar progressLoad;
  private View footerView;
  /**
   * One flag for all instances: whichever instance inflates sets it, and whichever detaches clears
   * it.
   */
  private static boolean loaded;
  private RelativeLayout writeLayout;
  private LayoutRipple statusButton;
  private LayoutRipple postButton;
  private RoundedImageView imageUserAvatar;

  /**
   * Refresh and the footer both load the presenter's current group, with different flag values.
   */
  private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
    @Override public void onRefresh() {
      presenter.loadGroupActivity(presenter.getGroupId(), true, false);
    }
  };

  private OnClickListener onClickFooter = new OnClickListener() {
    @Override public void onClick(View v) {
      showFooterLoading(true);
      presenter.loadGroupActivity(presenter.getGroupId(), false, false);
    }
  };
  private FirebaseAnalytics firebaseAnalytics;
  final LayoutInflater inflater;

  public ActivitiesEveryoneView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Mortar.inject(context, this);
    inflater = LayoutInflater.from(context);
  }

  /**
   * setUpFooter only inflates the footer, so setUpActivities sets the adapter on a list with no
   * footer; handleFooter(true) adds one later.
   */
  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);
    setUpFooter();
    setUpEmptyView();
    setUpActivities();
    loaded = true;
    refreshLayout.setOnRefreshListener(onRefreshListener);
    presenter.takeView(this);
    firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
  }

  private void setUpFooter() {
    // Inflated against the list for its layout params but not attached; handleFooter decides when
    // it is shown.
    footerView = inflater.inflate(R.layout.layout_load_more, listGroupActivity, false);
    footerView.setOnClickListener(onClickFooter);
    handleFooterView(footerView);
  }

  private void handleFooterView(View footerView) {
    textLoad = (TextView) footerView.findViewById(R.id.text_load);
    progressLoad = (MaterialProgressBar) footerView.findViewById(R.id.progress_load);
    textLoad.setTextColor(getResources().getColor(R.color.white));
    textLoad.setOnClickListener(onClickFooter);
  }

  private void setUpEmptyView() {
    // Deferred with post so it runs after layout, when measured sizes exist. For example, 1000 by
    // 800 pixels gives 650 by 520.
    post(new Runnable() {
      @Override public void run() {
        /*
        * sizes the empty image to 65% of this view's measured width and height
        * */
        final int width = Math.round(getMeasuredWidth() * .65f);
        final int height = Math.round(getMeasuredHeight() * .65f);
        // The existing layout params are changed in place, so requestLayout is needed for the new
        // size to apply.
        imageEmpty.getLayoutParams().width = width;
        imageEmpty.getLayoutParams().height = height;
        imageEmpty.requestLayout();
      }
    });
  }

  @OnClick(R.id.layout_photo) void onClickPhoto(View view) {
    if (Views.isNormalClick(view)) presenter.onPost();
  }

  @OnClick(R.id.layout_status) void onClickStatus(View view) {
    if (Views.isNormalClick(view)) {
      presenter.postStatus();
    }
  }

  public void setUpActivities() {
    // Passing this as the listener sends row actions back to the onLike…onClickMenu methods below.
    activitiesEveryoneAdapter = new ActivitiesAdapter(getContext(), presenter.getActivityList(), false, presenter.getUserOwner(), this);
    listGroupActivity.setAdapter(activitiesEveryoneAdapter);
  }

  public void showFooterLoading(boolean isShow) {
    if (isShow) {
      textLoad.setVisibility(GONE);
      progressLoad.setVisibility(View.VISIBLE);
    } else {
      textLoad.setVisibility(View.VISIBLE);
      progressLoad.setVisibility(GONE);
    }
  }

  public void showMaterialProgress() {
    progressEveryoneActivities.setVisibility(View.VISIBLE);
  }

  public void hideMaterialProgress() {
    progressEveryoneActivities.setVisibility(GONE);
  }

  /**
   * isShown is false when the bar or any ancestor is not visible, not just when the bar itself is
   * hidden.
   */
  public boolean isMaterialProgressShowing() {
    return progressEveryoneActivities.isShown();
  }

  public void hideRefresh() {
    refreshLayout.setRefreshing(false);
  }

  public void showEmptyView() {
    imageEmpty.setVisibility(View.VISIBLE);
  }

  public void hideEmptyView() {
    imageEmpty.setVisibility(GONE);
  }

  public void notifyAdapter() {
    activitiesEveryoneAdapter.notifyDataSetChanged();

  }

  /**
   * Only this footer is ever added, so the count is 0 or 1. On re-adding, setAdapter is called
   * again so the list shows the footer. The text and listener are reset in every case, which also
   * undoes showFooterLoading(true).
   */
  public void handleFooter(boolean showLoadMore) {
    if (showLoadMore) {
      if (listGroupActivity.getFooterViewsCount() == 0) {
        listGroupActivity.addFooterView(footerView);
        listGroupActivity.setAdapter(activitiesEveryoneAdapter);
      }
      textLoad.setVisibility(View.VISIBLE);
      textLoad.setText(getResources().getText(R.string.timeline_load_more));
      footerView.setOnClickListener(onClickFooter);
    } else {
      if (listGroupActivity.getFooterViewsCount() != 0) {
        listGroupActivity.removeFooterView(footerView);
      }
    }
  }

  /**
   * Each time this view gains focus, the activities are reloaded through the presenter's database
   * load.
   */
  @Override public void onViewFocussed() {
    super.onViewFocussed();
    presenter.loadGroupActivityDb(true);

  }

  @Override protected void onDetachedFromWindow() {
    // The view unregisters before super runs and clears the shared flag.
    presenter.dropView(this);
    loaded = false;
    super.onDetachedFromWindow();
  }

  public static boolean isLoaded() {
    return loaded;
  }

  /**
   * The request goes to the presenter, and the row is updated locally at once without waiting for
   * a reply.
   */
  @Override public void onLike(boolean isLiked, PostActivity postActivity, int position) {
    if (isLiked) {
      presenter.postLike(postActivity);
    } else {
      presenter.postUnlike(postActivity);
    }
    updateList(isLiked, position);
  }

  @Override public void onClickComment(PostActivity postActivity, Bitmap viewBitmap, int top) {
    presenter.goToComments(postActivity, true, viewBitmap, top);
  }

  /**
   * The delete runs only on the positive button; the negative button just closes the dialog.
   */
  @Override public void onDelete(final PostActivity postActivity, final int position) {
    showCancellableConfirmDialog(getContext().getResources().getString(R.string.delete_post), getString(R.string.confirm_delete_activity), getString(R.string.Yes), getString(R.string.No), new MaterialDialog.ButtonCallback() {
      @Override public void onPositive(MaterialDialog dialog) {
        presenter.deleteActivity(postActivity, position);
      }

      @Override public void onNegative(MaterialDialog dialog) {

      }
    });
  }

  @Override public void onShare(PostActivity postActivity, int position) {

    // Posts without a URL are ignored.
    if (postActivity.getUrl() != null) presenter.getShareUrl(postActivity);
  }

  /**
   * Marks the row at this index in the presenter's list as expanded, then redraws.
   */
  @Override public void onSeeMore(PostActivity postActivity, int position) {
    presenter.getActivityList().get(position).setSeeMore(true);
    notifyAdapter();
  }

  @Override public void onClickItem(PostActivity postActivity, int position) {
    presenter.goToBooklet(postActivity, position);
  }

  /**
   * Avatar taps, attachment taps and menu taps have no effect in this view.
   */
  @Override public void onClickAvatar(User user, int position) {
  }

  @Override public void onClickLikeCount(PostActivity postActivity, int position) {
    presenter.goToUsers(postActivity, position);
  }

  /**
   * Only activities tied to a care plan item open the aggregate screen.
   */
  @Override public void onClickAggregate(PostActivity postActivity, int position) {
    if (postActivity.getCarePlanItem() != null) {
      presenter.goToAggregate(postActivity, position);
    }
  }

  @Override public void onSeeAttachment(PostActivity postActivity, int position) {

  }

  @Override public void onClickMenu(PostActivity postActivity, int position, User user) {
  }

  /**
   * position must be a valid index into the presenter's list, and that item's likes must be
   * non-null. For example, a total of 4 becomes 5 when liked and 3 when unliked. The liked state
   * and total are written back to the same item before the adapter redraws.
   */
  public void updateList(boolean isLiked, int position) {
    PostActivity postActivity = presenter.getActivityList().get(position);
    int likeTotal = postActivity.getLikes().getTotal();
    if (isLiked) likeTotal = likeTotal + 1;
    else likeTotal = likeTotal - 1;
    postActivity.setIsLiked(isLiked);
    postActivity.getLikes().setTotal(likeTotal);
    notifyAdapter();

  }
}
