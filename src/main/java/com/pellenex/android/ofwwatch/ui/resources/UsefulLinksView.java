/*
 * Shows the list of useful links. The constructor pulls the presenter from the Mortar scope.
 * onFinishInflate binds the child views, sets up the RecyclerView with a ViewableCarePlansAdapter
 * and then registers with the presenter, which loads links and calls back into populateList or
 * showLoading. Taps on items go to the presenter's openLink, and detaching from the window
 * unregisters the view.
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

public class UsefulLinksView extends CoreLayout {
    @Inject
    UsefulLinksScreen.Presenter presenter;
    private RequestManager imageLoader;
    @InjectView(R.id.links_view)
    RecyclerView linksView;
    private ViewableCarePlansAdapter adapter;
    @InjectView(R.id.progress_bar)
    ProgressBarCircularIndeterminate progressBar;
    @InjectView(R.id.empty_view)
    TextView emptyView;
    /**
     * Turns an adapter click into presenter.openLink; a plan the adapter could not resolve arrives
     * here as null.
     */
    private ViewableCarePlansAdapter.OnItemClickListener itemClickListener = new ViewableCarePlansAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(CarePlan carePlan) {
            presenter.openLink(carePlan);
        }
    };

    public UsefulLinksView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection runs in the constructor, before inflation finishes, so presenter is already
        // set when onFinishInflate calls takeView.
        Mortar.inject(context, this);
        imageLoader = Glide.with(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views must be bound before linksView is configured below.
        ButterKnife.inject(this);

        linksView.addItemDecoration(new ItemOffsetDecoration(getResources().
                getDimensionPixelSize(R.dimen.inner_padding)));
        linksView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new ViewableCarePlansAdapter(itemClickListener, imageLoader);
        linksView.setAdapter(adapter);

        // takeView comes last because it triggers the presenter's onLoad, which may call
        // populateList and so needs the adapter in place.
        presenter.takeView(this);
    }

    @Override
    public void onViewFocussed() {
        super.onViewFocussed();
        presenter.onViewFocused();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the view before calling super makes the presenter's later getView() checks
        // return null, so late database results are not written to a detached view.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    public void populateList(List<CarePlan> carePlans) {
        adapter.setCarePlans(carePlans);
        showLoading(false);
    }

    public void showLoading(boolean loading) {
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            // When loading ends, the empty message shows only if the adapter has no items; a null
            // or empty list gives a count of 0, so the message appears.
            emptyView.setVisibility(adapter.getItemCount() <= 0 ? VISIBLE : GONE);
        }
    }

    public void notifyItemUpdated(CarePlan carePlan) {
        adapter.updateItem(carePlan);
    }
}
