/*
 * Shows the mini website care plans in a vertical RecyclerView, with a progress bar and an
 * empty-state text. The constructor injects the presenter and creates a Glide request manager.
 * onFinishInflate binds the widgets, sets up the list and adapter, and only then hands itself to
 * the presenter. The presenter pushes data back through populateList and showLoading. Item taps go
 * from the adapter's listener to presenter.openMiniWebsite, and detaching drops the view from the
 * presenter.
 */
package com.pellenex.android.ofwwatch.ui.miniwebsites;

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
import com.pellenex.android.ofwwatch.ui.resources.ViewableCarePlansAdapter;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

public class MiniWebsitesView extends CoreLayout {

    @InjectView(R.id.mini_websites_listview)
    RecyclerView listView;

    @InjectView(R.id.mini_websites_progressbar)
    ProgressBarCircularIndeterminate progressBar;

    @InjectView(R.id.empty_mini_websites_view)
    TextView emptyView;

    @Inject
    MiniWebsitesScreen.Presenter presenter;

    /**
     * Forwards taps to the presenter; presenter is injected in the constructor, before any item
     * can be clicked.
     */
    private ViewableCarePlansAdapter.OnItemClickListener itemClickListener = new ViewableCarePlansAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(CarePlan carePlan) {
            presenter.openMiniWebsite(carePlan);
        }
    };

    private ViewableCarePlansAdapter adapter;

    private RequestManager imageLoader;



    public MiniWebsitesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection must happen here, since onFinishInflate uses presenter right after inflation.
        Mortar.inject(context, this);
        imageLoader = Glide.with(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds listView, progressBar and emptyView; every line below depends on these fields
        // being set.
        ButterKnife.inject(this);

        listView.addItemDecoration(new ItemOffsetDecoration(getResources().getDimensionPixelSize(R.dimen.inner_padding)));
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ViewableCarePlansAdapter(itemClickListener, imageLoader);
        listView.setAdapter(adapter);

        // Called last because takeView can trigger onLoad, which reaches populateList and
        // showLoading; both read adapter, which must already exist.
        presenter.takeView(this);
    }

    @Override
    public void onViewFocussed() {
        super.onViewFocussed();

        // Forward the event into the presenter
        presenter.onViewFocused();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the view first stops presenter callbacks, such as a late onNext, from reaching
        // a detached view.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    public void populateList(List<CarePlan> carePlans) {
        adapter.setCarePlans(carePlans);
        // Called after setting the data so the empty-view check below sees the new item count.
        showLoading(false);
    }

    public void showLoading(boolean load) {
        if (load) {
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            // Shows the empty text only when loading has finished with zero items; for example an
            // empty list gives count 0, so the text is visible.
            emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void updateItemInList(CarePlan carePlan) {
        // Forwards a single changed care plan to the adapter without reloading the whole list.
        adapter.updateItem(carePlan);
    }
}
