/*
 * Shows the group list for AssociationScreen. It binds its widgets and wires a RecyclerView to an
 * AssociationAdapter. Pull-to-refresh, item clicks and focus changes are forwarded to the injected
 * Presenter, which drives the view back through showLoader, loadData and showNoAssoc.
 */
package com.pellenex.android.ofwwatch.ui.association;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.association.Group;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.resources.CarePlanListAdapter;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

public class AssociationView extends CoreLayout implements CarePlanListAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener{
    @InjectView(R.id.assoc_recycler)
    RecyclerView assoc_recycler;
    @InjectView(R.id.assoc_empty_view)
    TextView assoc_empty_view;
    @InjectView(R.id.assocLoader)
    SwipeRefreshLayout assocLoader;
    @InjectView(R.id.load_more)
    ViewAnimator loadMore;
    @InjectView(R.id.no_assoc)
    TextView noAssoc;

    @Inject AssociationScreen.Presenter presenter;
    AssociationAdapter associationAdapter;
    LinearLayoutManager linearLayoutManager;


    /**
     * Fields are bound before any use. takeView comes last so the Presenter's onLoad finds the
     * adapter and loader ready when it starts loading.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        linearLayoutManager = new LinearLayoutManager(getContext());
        assoc_recycler.setLayoutManager(linearLayoutManager);
        associationAdapter = new AssociationAdapter();
        associationAdapter.setOnItemClickListener(this);
        assoc_recycler.setAdapter(associationAdapter);
        assocLoader.setOnRefreshListener(this);
        presenter.takeView(this);
    }

    public AssociationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills presenter from the screen's scope before inflation finishes, so onFinishInflate
        // can call it.
        Mortar.inject(context, this);
    }

    /**
     * Controls the SwipeRefreshLayout spinner, which serves both pull-to-refresh and the
     * Presenter's own loads.
     */
    public void showLoader(boolean show) {
        assocLoader.setRefreshing(show);
    }

    @Override
    public void onItemClick(CarePlan carePlan) {
        presenter.openCarePlan(carePlan);
    }

    @Override
    public void onRefresh() {
        // Resets to the first page before reloading, so a refresh always restarts the list.
        presenter.page = 1;
        presenter.loadAssocs();
    }

    @Override
    public void onViewFocussed() {
        super.onViewFocussed();
        presenter.onViewFocused();
    }

    public void loadData(List<Group> groupList) {
        associationAdapter.setGroups(groupList);
    }

    private int findLastCompletelyVisibleItemPosition() {
        int position = linearLayoutManager.findLastVisibleItemPosition();
        View lastVisibleItem = linearLayoutManager.findViewByPosition(position);
        if (lastVisibleItem != null && lastVisibleItem.getBottom() <= assoc_recycler.getBottom()) {
            return position;
        }
        return -1;
    }

    public void showNoAssoc(boolean b) {
        // GONE rather than INVISIBLE, so the hidden message takes no layout space.
        noAssoc.setVisibility(b ? View.VISIBLE : View.GONE);
    }
}
