/*
 * Shows a list of activity posts and hands user actions to MyActivitiesScreen.Presenter. The
 * constructor gets the presenter through Mortar. onFinishInflate binds the child views, builds the
 * load-more footer, the empty image and the adapter, then registers with the presenter through
 * takeView; onDetachedFromWindow drops that registration again. The presenter calls back into the
 * public show/hide, notifyAdapter and handleFooter methods. The ActivityListener callbacks from
 * list rows turn likes, deletes, shares and taps into presenter calls.
 */
package com.pellenex.android.ofwwatch.ui.activities.myactivity;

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

public class MyActivitiesView extends CoreLayout implements ActivityListener
{

    @InjectView(R.id.list_my_activity)
    ListView listMyActivity;

    @InjectView(R.id.image_empty)
    ImageView imageEmpty;

    @InjectView(R.id.layout_photo)
    MaterialRippleLayout
            layoutPhoto;

    @InjectView(R.id.layout_status)
    MaterialRippleLayout layoutStatus;

    private LayoutRipple postButton;
    private LayoutRipple statusButton;

    @Inject
    MyActivitiesScreen.Presenter presenter;

    private TextView textLoad;
    private MaterialProgressBar progressLoad;

    @InjectView(R.id.refresh_list)
    SwipeRefreshLayout refreshLayout;

    @InjectView(R.id.progress_my_activities)
    MaterialProgressBar progressMyActivities;

    private View footerMyActivities;

    private ActivitiesAdapter activitiesAdapter;
    private RelativeLayout writeLayout;
    private RoundedImageView imageUserAvatar;
    private FirebaseAnalytics firebaseAnalytics;


    /**
     * Pull-to-refresh reloads the current group; it differs from the footer's load call only in
     * the last argument.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener()
    {
        @Override
        public void onRefresh()
        {
            presenter.loadGroupActivity(presenter.getGroupId(), false, true);

        }
    };

    /**
     * The spinner replaces the label before the next page is requested.
     */
    private OnClickListener onClickFooter = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            showFooterLoading(true);
            presenter.loadGroupActivity(presenter.getGroupId(), false, false);
        }
    };


    public MyActivitiesView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Mortar fills the @Inject presenter here, before onFinishInflate and the listeners use
        // it.
        Mortar.inject(context, this);
        inflater = LayoutInflater.from(context);
    }

    final LayoutInflater inflater;


    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Child views must be bound before the setup methods below, because each of them
        // dereferences those views.
        ButterKnife.inject(this);

        setUpFooter();
        setUpEmptyView();
        setUpActivities();
        // Set only after the setup calls above have finished.
        loaded = true;

        refreshLayout.setOnRefreshListener(onRefreshListener);

        // takeView comes last, so the presenter only gets a view whose list, footer and adapter
        // already exist.
        presenter.takeView(this);

        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

    }


    private void setUpFooter()
    {

        // The list is passed as parent only for layout params; the view is not attached, and
        // addFooterView attaches it.
        footerMyActivities = inflater.inflate(R.layout.layout_load_more, listMyActivity, false);
        listMyActivity.addFooterView(footerMyActivities);
        listMyActivity.setAdapter(activitiesAdapter);

        footerMyActivities.setOnClickListener(onClickFooter);
        handleFooterView(footerMyActivities);
    }


    /**
     * Caches the footer's label and spinner for showFooterLoading and handleFooter. The label gets
     * the same click listener, so taps on the text also load more.
     */
    private void handleFooterView(View footerView)
    {
        textLoad = (TextView) footerView.findViewById(R.id.text_load);
        progressLoad = (MaterialProgressBar) footerView.findViewById(R.id.progress_load);
        textLoad.setTextColor(getResources().getColor(R.color.white));
        textLoad.setOnClickListener(onClickFooter);
    }


    private void setUpEmptyView()
    {

        // set the image dimensions base on the dimensions of the container view
        post(new Runnable()
        {
            @Override
            public void run()
            {
                // Posting defers this until after layout, when measured sizes are known; e.g. a
                // 1080x1600 view gives a 702x1040 image, 65% of each side.
                int width = Math.round(getMeasuredWidth() * .65f);
                int height = Math.round(getMeasuredHeight() * .65f);

                imageEmpty.getLayoutParams().width = width;
                imageEmpty.getLayoutParams().height = height;

                imageEmpty.requestLayout();
            }
        });

    }


    @OnClick(R.id.layout_photo)
    void onClickPhoto(View view)
    {
        // The presenter is called only when Views.isNormalClick accepts the click.
        if (Views.isNormalClick(view))
        {
            presenter.onPost();
        }
    }

    @OnClick(R.id.layout_status)
    void onClickStatus(View view)
    {
        if (Views.isNormalClick(view))
        {
            presenter.postStatus();
        }
    }


    public void setUpActivities()
    {
        // The adapter reads the presenter's activity list and owner, and reports row actions back
        // to this view as the ActivityListener.
        activitiesAdapter = new ActivitiesAdapter(getContext(), presenter.getActivityList(), false, presenter.getUserOwner(), this);
        listMyActivity.setAdapter(activitiesAdapter);
    }


    /**
     * Exactly one of label and spinner is visible afterwards: true shows the spinner, false shows
     * the label.
     */
    public void showFooterLoading(boolean isShow)
    {
        if (isShow)
        {
            textLoad.setVisibility(View.GONE);
            progressLoad.setVisibility(View.VISIBLE);
        }
        else
        {
            textLoad.setVisibility(View.VISIBLE);
            progressLoad.setVisibility(View.GONE);
        }
    }


    public boolean isMaterialProgressShowing()
    {
        // isShown is true only if this bar and all its ancestors are visible, so a hidden parent
        // gives false even when the bar is VISIBLE.
        return progressMyActivities.isShown();
    }

    public void showMaterialProgress()
    {
        progressMyActivities.setVisibility(VISIBLE);
    }

    public void hideMaterialProgress()
    {
        progressMyActivities.setVisibility(GONE);
    }


    public void hideRefresh()
    {
        // Stops the pull-to-refresh spinner only when one is running.
        if (refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
    }


    public void showEmptyView()
    {
        imageEmpty.setVisibility(VISIBLE);
    }

    public void hideEmptyView()
    {
        imageEmpty.setVisibility(GONE);
    }


    public void notifyAdapter()
    {
        activitiesAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the footer back when more pages exist and removes it when none remain. The count checks
     * stop it from being added twice or removed when it is absent.
     */
    public void handleFooter(boolean showLoadMore)
    {
        if (showLoadMore)
        {
            if (listMyActivity.getFooterViewsCount() == 0)
            {
                listMyActivity.addFooterView(footerMyActivities);
                // The adapter is set again so the list wraps it together with the re-added footer.
                listMyActivity.setAdapter(activitiesAdapter);
            }

            textLoad.setVisibility(View.VISIBLE);
            textLoad.setText(getResources().getText(R.string.timeline_load_more));
            footerMyActivities.setOnClickListener(onClickFooter);
        }
        else
        {
            if (listMyActivity.getFooterViewsCount() != 0)
                listMyActivity.removeFooterView(footerMyActivities);

        }
    }

    @Override
    public void onViewFocussed()
    {
        super.onViewFocussed();
    }


    @Override
    protected void onDetachedFromWindow()
    {
        // The presenter is released before super runs, and the loaded flag goes back to false.
        presenter.dropView(this);
        loaded = false;
        super.onDetachedFromWindow();
    }

    /**
     * Static, so one value is shared by all instances; isLoaded reports whichever instance last
     * finished inflating or was detached.
     */
    private static boolean loaded;

    public static boolean isLoaded()
    {
        return loaded;
    }


    /**
     * updateList changes the row's like state and count locally, right after the presenter call.
     */
    @Override
    public void onLike(boolean isLiked, PostActivity postActivity, int position)
    {
        if (isLiked)
        {
            presenter.postLike(postActivity);
        }
        else
        {
            presenter.postUnlike(postActivity);

        }

        updateList(isLiked, position);
    }

    @Override
    public void onClickComment(PostActivity postActivity, Bitmap viewBitmap, int top)
    {
        // The bitmap and top offset are not used; only the post and a true flag go to the
        // presenter.
        presenter.goToComments(postActivity, true);
    }

    @Override
    public void onDelete(final PostActivity postActivity, final int position)
    {
        // Deletion happens only on the positive button; the negative button does nothing.
        showCancellableConfirmDialog(getContext().getResources().getString(R.string.delete_post),
                                     getString(R.string.confirm_delete_activity), getContext().getResources().getString(R.string.Yes),
                                     getContext().getResources().getString(R.string.No), new MaterialDialog.ButtonCallback()
        {
            @Override
            public void onPositive(MaterialDialog dialog)
            {
                presenter.deleteActivity(postActivity, position);
            }

            @Override
            public void onNegative(MaterialDialog dialog)
            {
            }
        });
    }

    @Override
    public void onShare(PostActivity postActivity, int position)
    {
        // A post whose URL is null is ignored, and no share link is requested.
        if (postActivity.getUrl() != null)
        {
            presenter.getShareUrl(postActivity);
        }
    }

    @Override
    public void onSeeMore(PostActivity postActivity, int position)
    {
    }

    @Override
    public void onClickItem(PostActivity postActivity, int position)
    {
        presenter.goToBooklet(postActivity, position);
    }

    @Override
    public void onClickLikeCount(PostActivity postActivity, int position)
    {
        presenter.goToUsers(postActivity, position);

    }

    @Override
    public void onClickAggregate(PostActivity postActivity, int position)
    {
        presenter.goToAggregate(postActivity, position);
    }

    @Override
    public void onSeeAttachment(PostActivity postActivity, int position)
    {
    }

    @Override
    public void onClickAvatar(User user, int position)
    {

    }

    @Override
    public void onClickMenu(PostActivity postActivity, int position, User user)
    {
    }


    /**
     * Sets the like state of the row at position in the presenter's list and adjusts its total by
     * one; e.g. 4 likes becomes 5 on like and 3 on unlike. position must be a valid index into
     * that list, or get throws.
     */
    public void updateList(boolean isLiked, int position)
    {

        PostActivity postActivity;
        int likeTotal;

        postActivity = presenter.getActivityList().get(position);

        likeTotal = postActivity.getLikes().getTotal();

        if (isLiked)
        {
            likeTotal = likeTotal + 1;
        }
        else
        {
            likeTotal = likeTotal - 1;
        }
        postActivity.setIsLiked(isLiked);
        postActivity.getLikes().setTotal(likeTotal);

        // The adapter is told to redraw, so the row shows the new state and count.
        notifyAdapter();

    }


}
