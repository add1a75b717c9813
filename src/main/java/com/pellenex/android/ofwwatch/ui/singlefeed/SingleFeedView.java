/*
 * Lists one post's activities from the presenter's activity list and relays row actions back to
 * it. The adapter is built when the view inflates, from the list and owner the presenter returns
 * then. Redraws come only through the notify methods, each of which calls notifyDataSetChanged on
 * the whole adapter. notifyDataSetChanged and notifyItemsAdded also end the pull-to-refresh
 * spinner, while the item-changed and item-removed calls leave it alone. See-more and attachment
 * taps change the activity in place and redraw without asking the presenter.
 */
package com.pellenex.android.ofwwatch.ui.singlefeed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.ListView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.ui.activities.ActivitiesAdapter;
import com.pellenex.android.ofwwatch.ui.activities.ActivityListener;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * Shows the presenter's activity list (one post) as activity rows, and hands each row action to
 * the presenter; pulling down refreshes the post from the API.
 */
public class SingleFeedView extends CoreLayout implements ActivityListener {

    @Inject
    SingleFeedScreen.Presenter presenter;

    private SwipeRefreshLayout refreshLayout;
    private ActivitiesAdapter adapter;

    public SingleFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_list);
        ListView listView = (ListView) findViewById(R.id.feed_listview);
        // The adapter is built before takeView, so getActivityList and getUserOwner must already
        // answer when the view inflates.
        adapter = new ActivitiesAdapter(getContext(), presenter.getActivityList(), true,
                presenter.getUserOwner(), this);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshFeed();
            }
        });
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    /**
     * Also hides the refresh spinner, so a finished refresh ends the pull-down animation.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        stopLoading();
    }

    /**
     * The position is not used: the whole list redraws and the spinner is left as it is.
     */
    public void notifyItemChanged(int position) {
        adapter.notifyDataSetChanged();
    }

    /**
     * The count is not used; a full redraw follows, then the spinner stops, as after a refresh.
     */
    public void notifyItemsAdded(int count) {
        adapter.notifyDataSetChanged();
        stopLoading();
    }

    public void notifyItemRemoved(int position) {
        adapter.notifyDataSetChanged();
    }

    public void stopLoading() {
        refreshLayout.setRefreshing(false);
    }

    @Override public void onClickLikeCount(PostActivity postActivity, int position) {
        presenter.goToLikes(postActivity);
    }

    @Override public void onClickAvatar(User user, int position) {
        presenter.viewUserProfile(user);
    }

    @Override public void onLike(boolean checked, PostActivity postActivity, int position) {
        // checked is the like toggle's new state: true sends a like, false an unlike, for the same
        // activity object.
        if (checked) {
            presenter.postLike(postActivity);
        } else {
            presenter.postUnlike(postActivity);
        }
    }

    @Override public void onClickComment(PostActivity postActivity, Bitmap image, int position) {
        presenter.openComments(postActivity);
    }

    @Override public void onShare(PostActivity postActivity, int position) {
        presenter.sharePost(postActivity);
    }

    @Override public void onClickMenu(PostActivity postActivity, int position, User currentUser) {
    }

    @Override public void onDelete(PostActivity postActivity, int position) {
        presenter.deleteActivity(postActivity);
    }

    @Override public void onSeeMore(PostActivity postActivity, int position) {
        // The flag is stored on the activity itself, so the full redraw shows the expanded text;
        // the presenter is not involved.
        postActivity.setSeeMore(true);
        adapter.notifyDataSetChanged();
    }

    @Override public void onSeeAttachment(PostActivity postActivity, int position) {
        postActivity.setShowAttachment(true);
        adapter.notifyDataSetChanged();
    }

    @Override public void onClickAggregate(PostActivity postActivity, int position) {
    }

    @Override public void onClickItem(PostActivity postActivity, int position) {
        // Only activities tied to a care plan item open the booklet; a tap on any other row does
        // nothing.
        if (postActivity.getCarePlanItem() != null) {
            presenter.goToBooklet(postActivity);
        }
    }
}
