/*
 * Displays the user's care plans in a RecyclerView, with an empty-state view, a progress spinner,
 * a bottom-sheet menu and pull-to-refresh, as the view half of MyStuffScreen.Presenter. The
 * constructor injects the presenter through Mortar and creates a Glide request manager.
 * onFinishInflate binds the views, builds the list adapter whose listeners forward clicks to the
 * presenter, and registers with the presenter via takeView; onDetachedFromWindow undoes this with
 * dropView. The presenter then drives the view through populateList, showLoading, removeFromList,
 * showRefresh and notifyCareplanChanged.
 */
package com.pellenex.android.ofwwatch.ui.mystuff;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.dialogue.EmptyScreen;
import com.pellenex.android.ofwwatch.ui.misc.BottomSheetMenuDialog;
import com.pellenex.android.ofwwatch.ui.misc.ItemOffsetDecoration;
import com.pellenex.android.ofwwatch.ui.resources.CarePlanListAdapter;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

public class MyStuffView extends CoreLayout {

    @InjectView(R.id.my_stuff_list_view)
    RecyclerView listView;
    @InjectView(R.id.my_stuff_empty_view)
    LinearLayout emptyView;

    @Inject
    MyStuffScreen.Presenter presenter;

    @InjectView(R.id.my_stuff_progress_bar)
    ProgressBarCircularIndeterminate progressBar;

    @InjectView(R.id.bottom_sheet_menu)
    BottomSheetMenuDialog bottomSheetMenu;

    private RequestManager imageLoader;
    private CarePlanListAdapter adapter;
    /**
     * Looked up with findViewById in onFinishInflate rather than by ButterKnife, so it is null
     * until inflation finishes.
     */
    SwipeRefreshLayout refreshLayoutFeed;

    private CarePlanListAdapter.OnSingleActionClickListener singleActionClickListener = new CarePlanListAdapter.OnSingleActionClickListener() {

        @Override
        public void onSingleActionClick(CarePlan carePlan) {
            presenter.openCarePlan(carePlan);
        }
    };

    private CarePlanListAdapter.OnMultiActionsClickListener multiActionsClickListener = new CarePlanListAdapter.OnMultiActionsClickListener() {

        @Override
        public void onMultiActionsClick(CarePlan carePlan) {


            // On an EmptyScreen the menu is shown in this view's own bottom sheet, filled with the
            // presenter's actions for the plan; otherwise the presenter shows its menu dialog.
            if (presenter.getScreenObject() instanceof EmptyScreen) {
                bottomSheetMenu.setMenuActions(presenter.getActionsForCarePlan(carePlan));
                bottomSheetMenu.showDialog();
            } else {
                presenter.showMenuDialog(carePlan);
            }

        }
    };

    private CarePlanListAdapter.OnItemClickListener itemClickListener = new CarePlanListAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(CarePlan carePlan) {
            presenter.openCarePlan(carePlan);
        }
    };

    private CarePlanListAdapter.OnGroupClickListener groupClickListener = new CarePlanListAdapter.OnGroupClickListener() {

        @Override
        public void onGroupClick(CarePlan carePlan) {

            presenter.showToastGroup();
        }
    };

    public MyStuffView(Context context, AttributeSet attrs) {

        super(context, attrs);

        // Injection must happen in the constructor because onFinishInflate reads
        // presenter.appSession and presenter.getGroupMarkerId() to build the adapter.
        Mortar.inject(context, this);

        imageLoader = Glide.with(context);
    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();

        ButterKnife.inject(this);

        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.addItemDecoration(new ItemOffsetDecoration(getResources().getDimensionPixelSize(R.dimen.inner_padding)));

        adapter = new CarePlanListAdapter(imageLoader,
                singleActionClickListener, multiActionsClickListener, itemClickListener, presenter.appSession, presenter.getGroupMarkerId(), groupClickListener);
        listView.setAdapter(adapter);

        // takeView runs after the adapter is set, so list calls the presenter makes while loading
        // find a non-null adapter.
        presenter.takeView(this);

        refreshLayoutFeed = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_stuff);
        refreshLayoutFeed.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                presenter.refreshFetchAPI();

            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Reserve bottom padding for the tab bar when the content is taller than the screen, except on EmptyScreen

        if (!(presenter.getScreenObject() instanceof EmptyScreen)) {

            // Example: a measured height of 1800 plus a diff of 100 gives 1900. On a
            // 1920-pixel-tall screen no padding is reserved; on a 1850-pixel one the tab height is
            // added.
            if (getMeasuredHeight() + getResources().getDimensionPixelSize(R.dimen.diff) > metrics.heightPixels)
                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getResources().getDimensionPixelSize(R.dimen.main_tab_height));
            else setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);

        }
    }

    @Override
    public void onViewFocussed() {

        super.onViewFocussed();
        presenter.onViewFocused();
    }

    @Override
    public boolean onBackPressed() {

        boolean handled;

        // An open bottom sheet consumes the back press by closing; only otherwise does the parent
        // handle it.
        if (bottomSheetMenu.isSheetShowing()) {

            bottomSheetMenu.dismissSheet();
            handled = true;
        } else {

            handled = super.onBackPressed();
        }

        return handled;
    }

    @Override
    protected void onDetachedFromWindow() {

        // The view is dropped before super so the presenter stops addressing this view before it
        // leaves the window.
        presenter.dropView(this);
        super.onDetachedFromWindow();

    }

    /* PUBLIC and PACKAGE PROTECTED METHODS -------------------------------------------------------------------------------------------*/
    public void populateList(List<CarePlan> carePlans) {

        adapter.setCarePlans(carePlans);

        // Hiding the spinner also re-evaluates the empty view against the new item count.
        showLoading(false);

    }

    public void showLoading(boolean isLoading) {

        if (isLoading) {

            progressBar.setVisibility(VISIBLE);
        } else {

            progressBar.setVisibility(GONE);
        }
        setEmptyMyStuffView();
    }

    public void setEmptyMyStuffView() {

        // The empty view depends only on the item count, so it is visible while loading whenever
        // the list is still empty.
        emptyView.setVisibility(adapter.getItemCount() > 0 ? GONE : VISIBLE);
    }

    public void removeFromList(CarePlan carePlan) {

        adapter.removeItem(carePlan);
    }

    @OnClick(R.id.btnCreateGroup)
    void createGroup() {

        presenter.showCreateGroup();

    }

    void showRefresh(boolean refreshing) {
        refreshLayoutFeed.setRefreshing(refreshing);
    }

    public void refreshLayoutFeed() {

        // Posted to the view's message queue so the spinner turns on after pending UI work, unlike
        // showRefresh, which sets it at once.
        refreshLayoutFeed.post(new Runnable() {
            @Override public void run() {
                refreshLayoutFeed.setRefreshing(true);
            }
        });
    }

    public void notifyCareplanChanged(CarePlan carePlan, String marker) {
        adapter.setGroupMarkerId(marker);
        // Only the group marker changes here; the whole list is rebound so every row redraws
        // against the new marker.
        adapter.notifyDataSetChanged();

    }

}
