/*
 * Shows the modules list of care plans and forwards user actions to ModulesScreen.Presenter. The
 * constructor gets the presenter from the Mortar scope of the context and creates a Glide request
 * manager. onFinishInflate then binds the views, sets up the RecyclerView and its adapter, and
 * only after that hands the view to the presenter with takeView. The presenter pushes data back
 * through populateList, showLoading and notifyItemUpdated, and detaching from the window drops the
 * view from the presenter again.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.misc.ItemOffsetDecoration;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

public class ModulesView extends CoreLayout {
    @Inject ModulesScreen.Presenter presenter;
    @InjectView(R.id.list_view) RecyclerView listView;
    @InjectView(R.id.progress_bar) ProgressBarCircularIndeterminate progressBar;
    @InjectView(R.id.empty_view) TextView emptyView;

    private CarePlanListAdapter adapter;

    private RequestManager imageLoader;

    public ModulesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection has to happen here, before inflation finishes, because onFinishInflate reads
        // presenter.appSession when it builds the adapter.
        Mortar.inject(context, this);

        imageLoader = Glide.with(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The bound views must exist before the lines below configure listView and before anything
        // calls showLoading.
        ButterKnife.inject(this);

        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.addItemDecoration(new ItemOffsetDecoration(getResources().getDimensionPixelSize(R.dimen.inner_padding)));

        adapter = new CarePlanListAdapter(imageLoader, singleActionClickListener, multiActionsClickListener, itemClickListener, presenter.appSession, "", groupClickListener);
        listView.setAdapter(adapter);

        // takeView comes last so that any call the presenter makes back into populateList or
        // showLoading already finds the adapter and the bound views.
        presenter.takeView(this);
    }

    @Override
    public void onViewFocussed() {
        super.onViewFocussed();
        presenter.viewFocused();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the view here pairs with takeView in onFinishInflate, so the presenter does not
        // keep this view once it has left the window.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }


    /**
     * Replaces the adapter's data first and then ends the loading state, so the empty-text check
     * in showLoading sees the new item count.
     */
    public void populateList(List<CarePlan> carePlans) {
        adapter.setCarePlans(carePlans);
        showLoading(false);
    }

    /**
     * Showing progress always hides the empty text. Hiding progress shows the empty text only when
     * the adapter has no rows: after populateList with an empty list, getItemCount is 0 and
     * emptyView becomes visible, while with three plans it stays gone.
     */
    public void showLoading(boolean show){
        int visibility;
        if(show){
            visibility = View.VISIBLE;
            progressBar.setVisibility(visibility);
            emptyView.setVisibility(View.GONE);
        }else{
            visibility = View.GONE;
            progressBar.setVisibility(visibility);
            emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Single-action clicks and plain item clicks both open the plan through the presenter, while a
     * multi-actions click asks the presenter for a menu.
     */
    private CarePlanListAdapter.OnSingleActionClickListener singleActionClickListener = new CarePlanListAdapter.OnSingleActionClickListener() {
        @Override
        public void onSingleActionClick(CarePlan carePlan) {
            presenter.openCarePlan(carePlan);
        }
    };

    private CarePlanListAdapter.OnMultiActionsClickListener multiActionsClickListener = new CarePlanListAdapter.OnMultiActionsClickListener() {
        @Override
        public void onMultiActionsClick(CarePlan carePlan) {
            presenter.showMenuDialog(carePlan);
        }
    };
    private CarePlanListAdapter.OnItemClickListener itemClickListener = new CarePlanListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(CarePlan carePlan) {
            presenter.openCarePlan(carePlan);
        }
    };

    /**
     * A group click ignores the plan it receives and only asks the presenter to show its group
     * toast.
     */
    private CarePlanListAdapter.OnGroupClickListener groupClickListener = new CarePlanListAdapter.OnGroupClickListener() {

        @Override
        public void onGroupClick(CarePlan carePlan) {
            presenter.showToastGroup();
        }
    };

    /**
     * Forwards a changed plan to the adapter, which matches it to a row.
     */
    public void notifyItemUpdated(CarePlan carePlan) {

        adapter.notifyItemUpdated(carePlan);
    }
}
