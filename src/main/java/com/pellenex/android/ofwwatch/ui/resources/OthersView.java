/*
 * Shows a list of care plans on behalf of its presenter. The constructor injects the presenter
 * through Mortar and creates a Glide request manager for the adapter's images. onFinishInflate
 * binds the views, builds the adapter and only then attaches to the presenter. The presenter then
 * calls populateList, showLoading and notifyItemUpdated. Item taps go straight back to the
 * presenter.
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

public class OthersView extends CoreLayout {

    @Inject OthersScreen.Presenter presenter;

    @InjectView(R.id.list_view) RecyclerView listView;
    @InjectView(R.id.progress_bar) ProgressBarCircularIndeterminate progressBar;
    @InjectView(R.id.empty_view) TextView emptyView;

    private OtherCarePlanListAdapter adapter;
    private RequestManager imageLoader;


    /**
     * Forwards a tapped plan to the presenter, which is already set by the constructor before any
     * tap can arrive.
     */
    private OtherCarePlanListAdapter.OnItemClickListener itemClickListener = new OtherCarePlanListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(CarePlan carePlan) {
            presenter.openCarePlan(carePlan);
        }
    };


    public OthersView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Injection happens here rather than in onFinishInflate, so the presenter exists before
        // the listener or takeView can use it.
        Mortar.inject(context, this);

        imageLoader = Glide.with(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.addItemDecoration(new ItemOffsetDecoration(getResources().getDimensionPixelSize(R.dimen.inner_padding)));

        adapter = new OtherCarePlanListAdapter(imageLoader, itemClickListener);
        listView.setAdapter(adapter);

        // Runs last so that any callback the presenter makes on taking the view finds the adapter
        // and bound views in place.
        presenter.takeView(this);
    }


    @Override
    protected void onDetachedFromWindow() {
        // Drops the view before the superclass detach, so the presenter stops calling into a view
        // that is leaving the window.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    public void populateList(List<CarePlan> carePlans) {
        adapter.setCarePlans(carePlans);
        // Receiving data ends the loading state, which also shows the empty view when the adapter
        // reports zero items.
        showLoading(false);
    }

    public void showLoading(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void notifyItemUpdated(CarePlan carePlan) {
        adapter.notifyItemUpdated(carePlan);
    }
}
