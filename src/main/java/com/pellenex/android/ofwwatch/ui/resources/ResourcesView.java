/*
 * Shows the resources list. The constructor injects the presenter from the Mortar scope of its
 * context and creates a Glide request manager. After inflation the view binds its children, sets
 * up a vertical RecyclerView with item spacing and an adapter, then hands itself to the presenter,
 * which fills it through displayResources. Detaching drops the view from the presenter, and item
 * taps are forwarded to openResource.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.misc.ItemOffsetDecoration;

import hk.ids.gws.android.sclick.SClick;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

public class ResourcesView extends CoreLayout {
	@Inject ResourcesScreen.Presenter presenter;
	@InjectView(R.id.resources_view_animator) ViewAnimator viewAnimator;
	@InjectView(R.id.resources_listview) RecyclerView resourceListView;

	@InjectView(R.id.resources_progress_bar) ProgressBarCircularIndeterminate progressBar;

	private OtherCarePlanListAdapter listAdapter;
	private RequestManager imageLoader;

	public ResourcesView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Injection happens in the constructor so the presenter is set before onFinishInflate uses
		// it.
		Mortar.inject(context, this);

		imageLoader = Glide.with(context);
	}

	@Override protected void onFinishInflate() {
		super.onFinishInflate();

		// Must precede the setup below, which dereferences resourceListView.
		ButterKnife.inject(this);


		resourceListView.setLayoutManager(new LinearLayoutManager(getContext()));

		resourceListView.addItemDecoration(new ItemOffsetDecoration(getResources()
				.getDimensionPixelSize(R.dimen.inner_padding)));

		listAdapter  = new OtherCarePlanListAdapter(imageLoader, itemClickListener);
		resourceListView.setAdapter(listAdapter);

		// takeView comes last because the presenter's load path calls displayResources, which
		// needs listAdapter and viewAnimator to be set already.
		presenter.takeView(this);
	}

	@Override protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// dropView also cancels a load still in flight, so no result is delivered to this detached
		// view.
		presenter.dropView(this);
	}

	@Override
	public void onViewFocussed() {
		super.onViewFocussed();
		presenter.onViewFocused();
	}




	public void displayResources(List<CarePlan> resources) {
		listAdapter.setCarePlans(resources);

		// With items the animator shows child 1, and with none it shows child 2.
		if(listAdapter.getItemCount() > 0) {
			viewAnimator.setDisplayedChild(1);
		} else {
			viewAnimator.setDisplayedChild(2);
		}
	}

	/**
	 * The listener is initialized with the object, so it already exists when onFinishInflate
	 * passes it to the adapter.
	 */
	private OtherCarePlanListAdapter.OnItemClickListener itemClickListener = new OtherCarePlanListAdapter.OnItemClickListener() {
		@Override public void onItemClick(CarePlan carePlan) {
            // Ignores rapid repeated clicks.
            if (SClick.check("sclick:button-click")) {
                presenter.openResource(carePlan);
            }
		}
	};
}
