/*
 * Shows the user's feed as a paged list backed by a MyFeedsAdapter and driven by a Mortar-injected
 * presenter. The constructor injects the presenter, and onFinishInflate binds the views, builds
 * the adapter and then registers with the presenter, in that order. The presenter pushes data and
 * loading state in through setItems, addItems, removal and loader methods. Taps, load-more and
 * pull-to-refresh flow back out to presenter calls.
 */
package com.pellenex.android.ofwwatch.ui.myfeeds;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.ui.helper.Adapter;

import hk.ids.gws.android.sclick.SClick;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

public class MyFeedsView extends CoreLayout implements MyFeedsAdapter.MyFeedListener,
        Adapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.progress_my_activities)
    ProgressBarCircularIndeterminate progressBar;

    @InjectView(R.id.refresh_list)
    SwipeRefreshLayout refreshLayout;

    @InjectView(R.id.list_my_activity)
    RecyclerView recyclerJournal;

    @InjectView(R.id.empty_message_view)
    TextView emptyMessageView;

    /**
     * Filled by Mortar.inject in the constructor, so it is ready by the time onFinishInflate runs.
     */
    @Inject
    MyFeedsScreen.Presenter presenter;

    private MyFeedsAdapter adapter;
    private RequestManager imageLoader;


    public MyFeedsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
        imageLoader = Glide.with(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding comes before initView, which dereferences recyclerJournal and refreshLayout.
        ButterKnife.inject(this);
        initView();
        // Registering last means any call the presenter makes on this view finds the adapter and
        // bound views already in place.
        presenter.takeView(this);
    }

    private void initView() {
        User currentUser = presenter.getCurrentUser();
        Gson gson = presenter.getGson();
        // The view serves as both the item-action listener and the load-more listener. The adapter
        // also gets the presenter's current user, Gson and page size.
        adapter = new MyFeedsAdapter(currentUser, gson, getContext(), this,
                this, imageLoader,
                MyFeedsScreen.Presenter.PER_PAGE);

        recyclerJournal.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerJournal.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
    }

    public void setItems(List<Item> items) {
        // Empty-state visibility is decided from the new list before it reaches the adapter.
        // addItems leaves it alone, so appending a page never toggles the empty message.
        showNoPostAvailable(items.isEmpty());
        adapter.setItems(items);
    }

    public void addItems(List<Item> item) {
        adapter.addItems(item);
    }

    public void removeItem(int pos) {
        adapter.removedItemFromList(pos);
    }

    public void setTotalNumberOfItems(int totalCount) {
        adapter.setTotalItemCount(totalCount);
    }

    /**
     * The flags are independent. For example, (false, true) hides the circular spinner but keeps
     * the swipe indicator animating.
     */
    public void showLoader(boolean b, boolean refreshLayout) {
        progressBar.setVisibility(b ? View.VISIBLE : View.GONE);
        this.refreshLayout.setRefreshing(refreshLayout);
    }

    public void showNoPostAvailable(boolean b) {
        // Exactly one of the empty message and the list is visible at a time.
        emptyMessageView.setVisibility(b ? View.VISIBLE : View.GONE);
        recyclerJournal.setVisibility(b ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCommentClick(int pos) {
        // pos indexes adapter.getItems() directly, so it must be a valid index into that list.
        presenter.openComments(adapter.getItems().get(pos));
    }

    @Override
    public void onDeletePostClick(final int position) {
        // Nothing is deleted until the user confirms. Only the Yes button has a callback; No just
        // closes the dialog.
        new MaterialDialog.Builder(getContext())
                .title(getString(R.string.delete_post))
                .content(getString(R.string.confirm_delete_activity))
                .negativeText("No")
                .positiveText("Yes")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        // The item is read from the adapter only when Yes is tapped, and both item
                        // and position go to the presenter.
                        presenter.deletePost(adapter.getItems().get(position), position);
                    }
                }).show();
    }

    public void deleteFromAdapter(int position) {
        adapter.removeItem(position);
        // The empty state follows the adapter's count. For example, deleting the only row drops
        // the count to 0 and shows the message.
        showNoPostAvailable(adapter.getItemCount() == 0);
    }

    public void showRefreshing(boolean b) {
        refreshLayout.setRefreshing(b);
    }

    public void scrollToTop(boolean reset) {
        // Scrolls only when reset is requested and the list is non-empty. Posting queues the
        // smooth scroll behind work already pending on the UI thread.
        if (reset && recyclerJournal.getAdapter().getItemCount() > 0) {
            recyclerJournal.post(new Runnable() {
                @Override
                public void run() {
                    recyclerJournal.smoothScrollToPosition(0);
                }
            });
        }
    }

    public boolean canScrollToTop() {
        // A direction of -1 asks about upward scrolling, so true means the list is not at its top.
        return recyclerJournal.canScrollVertically(-1);
    }

    @Override
    public void onImageClick(int pos, ImageView imageView) {
        // Every click handler here passes the same key to SClick.check and acts only when it
        // returns true.
        if (SClick.check("sclick:button-click")) {
            presenter.openContent(adapter.getItems().get(pos));
        }
    }

    @Override
    public void onProfileInfoClick(int pos, String postedBy, String itemType) {
        if (SClick.check("sclick:button-click")) {

            // Matching is case-insensitive. chat_log entries open support whoever posted them; any
            // other type opens the poster's profile.
            if (itemType.equalsIgnoreCase("chat_log")) {
                presenter.openSupport();
            } else {
                presenter.openUserProfileScreen(postedBy);
            }
        }

    }

    @Override
    public void onContentClick(int pos, String itemType) {
        if (SClick.check("sclick:button-click")) {
            if (itemType.equalsIgnoreCase("chat_log")) {
                presenter.openSupport();
            } else if (!itemType.equalsIgnoreCase("passport_expiration") &&
                    !itemType.equalsIgnoreCase("contract_expiration")) {
                presenter.openContent(adapter.getItems().get(pos));
            }
        }
    }

    @Override
    public void onLoadMoreClicked() {
        // Load-more calls the presenter with false, while pull-to-refresh in onRefresh calls it
        // with true.
        presenter.getItemsFromApi(false);
    }

    @Override
    public void onRefresh() {
        presenter.getItemsFromApi(true);
    }

    @Override
    public void onItemClick(int pos, String type) {
        if (SClick.check("sclick:button-click")) {
            // Only chat_log rows react to a whole-row tap; every other type is ignored here.
            if (type.equalsIgnoreCase("chat_log")) {
                presenter.openSupport();
            }
        }
    }

    public void setCurrentUser(User user) {
        adapter.setCurrentUser(user);
    }
}
