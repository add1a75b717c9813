/*
 * Custom layout that shows the user's health providers in a list, driven by an injected presenter.
 * The constructor gets the presenter from the Mortar scope, onFinishInflate binds child views,
 * builds the adapter and its click handlers and then hands itself to the presenter, and
 * onDetachedFromWindow drops it again. The presenter picks one of the animator's three children: 0
 * for loading, 1 for the list and 2 for the empty placeholder. Visibility changes set up or tear
 * down the empty placeholder.
 */
package com.pellenex.android.ofwwatch.ui.healthproviders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.HealthProvider;
import com.pellenex.android.ofwwatch.ui.misc.BindableItemClickListener;
import com.pellenex.android.ofwwatch.ui.misc.EmptyPlaceHolderView;
import com.pellenex.android.ofwwatch.util.Views;

import javax.inject.Inject;

import mortar.Mortar;

public class HealthProvidersView extends CoreLayout {

    @InjectView(R.id.viewanimator) ViewAnimator viewAnimator;
    @InjectView(R.id.empty_view) EmptyPlaceHolderView emptyView;
    @InjectView(R.id.health_providers_listview) ListView healthProvidersListView;

    @Inject HealthProvidersScreen.Presenter presenter;

    HealthProviderAdapter healthProviderAdapter;

    boolean isVisible = false;

    public HealthProvidersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection runs in the constructor, so presenter is already set when onFinishInflate
        // registers the view with it.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        healthProviderAdapter = new HealthProviderAdapter(getContext());
        healthProviderAdapter.setOnItemClickListener(new BindableItemClickListener() {
            @Override public void onItemClick(int position, View view) {
                HealthProvider healthProvider = getHealthProviderAdapter().getItem
                        (position);
                // Entries that carry a doctor open that doctor's info; every other entry opens the
                // provider itself.
                if (healthProvider.getDoctor() != null) {
                    presenter.openDoctorInfo(healthProvider.getDoctor());
                } else {
                    presenter.openHealthProvider(healthProvider);
                }

            }
        });
        healthProviderAdapter.setOnBookButtonClickListener(new BindableItemClickListener() {
            @Override public void onItemClick(int position, View view) {
                presenter.openBookOnline(healthProviderAdapter.getItem(position));
            }
        });
        healthProviderAdapter.setOnShareButtonClickListener(new BindableItemClickListener() {
            @Override public void onItemClick(int position, View view) {

            }
        });

        healthProvidersListView.setAdapter(healthProviderAdapter);
        // Done last, so the presenter sees bound views and an adapter that is already attached to
        // the list.
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The placeholder is destroyed only if it was initialized, and the view leaves the
        // presenter before the superclass detaches it.
        if (emptyView.isInitialized()) {
            emptyView.destroy();
        }
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onViewFocussed() {
        presenter.onViewFocussed();
    }

    @Override
    public void notifyVisibility(boolean isVisible) {
        this.isVisible = isVisible;
        // Child 2 is the empty placeholder: it is rebuilt when the view becomes visible on that
        // page, because hiding the view destroys it.
        if (isVisible && viewAnimator.getDisplayedChild() == 2) {
            displayEmptyView();
        } else if (!isVisible && emptyView.isInitialized()) {
            emptyView.destroy();
        }
    }


    @OnClick(R.id.empty_view) void onEmptyViewClick(View view) {
        if (Views.isNormalClick(view)) {
            presenter.addNewHealthProvider();
        }
    }


    public HealthProviderAdapter getHealthProviderAdapter() {
        return healthProviderAdapter;
    }

    public void displayLoadingProgress() {
        // Each display method switches the animator only when a different child is showing.
        if (viewAnimator.getDisplayedChild() != 0) {
            viewAnimator.setDisplayedChild(0);
        }
    }

    public void displayContentView() {
        if (viewAnimator.getDisplayedChild() != 1) {
            viewAnimator.setDisplayedChild(1);
        }
    }

    public void displayEmptyView() {
        // The placeholder is initialized on every call, even when child 2 is already showing.
        emptyView.initView(R.drawable.smj_placeholder_doctors, R.string.empty_health_providers);
        if (viewAnimator.getDisplayedChild() != 2) {
            viewAnimator.setDisplayedChild(2);
        }
    }
}
