/*
 * Care-plan item list view. Mortar injects the presenter in the constructor, and Butter Knife
 * binds the views on inflate; a RecyclerView is then given a linear layout and a
 * CarePlanItemAdapter, and the view registers with the presenter. The presenter pushes data back
 * through populateList and addToList, item taps go to loadBooklets, and detaching from the window
 * unregisters the view.
 */
package com.pellenex.android.ofwwatch.ui.resources.pages;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

public class CarePlanPagesView extends CoreLayout {

  @Inject
  CarePlanPagesScreen.Presenter presenter;

  @InjectView(R.id.items_list)
  RecyclerView listItems;

  @InjectView(R.id.refresh_list)
  SwipeRefreshLayout refreshLayout;

  @InjectView(R.id.progress_bar)
  ProgressBarCircularIndeterminate progressBar;

  private LinearLayoutManager layoutManager;
  private CarePlanItemAdapter carePlanItemAdapter;
  private RequestManager imageLoader;

  public CarePlanPagesView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The presenter must be injected here, because onFinishInflate reads the current user from it
    // and calls takeView.
    Mortar.inject(context, this);
    imageLoader = Glide.with(context);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);

    layoutManager = new LinearLayoutManager(getContext());
    listItems.setLayoutManager(layoutManager);

    // itemClickListener is a field initializer, so it is already assigned by the time inflation
    // finishes.
    carePlanItemAdapter = new CarePlanItemAdapter(imageLoader, itemClickListener, presenter.getCurrentUser());
    listItems.setAdapter(carePlanItemAdapter);

    // takeView comes last, so data the presenter sends right away finds the adapter already
    // attached.
    presenter.takeView(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  /**
   * Replaces the list contents, hides the spinner and ends any pull-to-refresh; addToList only
   * appends and touches neither.
   */
  public void populateList(List<Item> items) {
    carePlanItemAdapter.setUsers(items);
    progressBar.setVisibility(GONE);

    refreshLayout.setRefreshing(false);
  }

  public void addToList(List<Item> items) {
    carePlanItemAdapter.addUsers(items);
  }

  private CarePlanItemAdapter.OnItemClickListener itemClickListener = new CarePlanItemAdapter.OnItemClickListener() {
    @Override
      public void onItemClick(Item item) {
        presenter.loadBooklets(item);
    }
  };

}
