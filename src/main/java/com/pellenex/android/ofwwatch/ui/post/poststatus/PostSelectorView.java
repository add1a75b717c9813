/*
 * Shows the care plan choices in a vertical list and keeps the presenter's chosen plan in step
 * with the checked row. The presenter is injected in the constructor and the list and adapter are
 * set up after inflation. Only then is the view handed to the presenter, which loads the plans and
 * later calls setCategories. A tap on a row or on its radio moves the check mark and passes that
 * plan to the presenter.
 */
package com.pellenex.android.ofwwatch.ui.post.poststatus;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

public class PostSelectorView extends CoreLayout {

  @InjectView(R.id.list_category) RecyclerView listCategory;
  private RecyclerView.LayoutManager layoutManager;
  private PostSelectorAdapter postSelectorAdapter;
  @Inject PostSelectorScreen.Presenter presenter;

  private PostSelectorAdapter.OnItemClickListener onitemClick =
      new PostSelectorAdapter.OnItemClickListener() {

        @Override public void onItemClick(View view, int position, CarePlan carePlan) {
          postSelectorAdapter.setPositionChecked(position);
          setValues(carePlan);
        }
      };

  public PostSelectorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection runs in the constructor so that presenter is already set when onFinishInflate uses
    // it.
    Mortar.inject(context, this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);

    layoutManager = new LinearLayoutManager(getContext());
    listCategory.setLayoutManager(layoutManager);
    postSelectorAdapter = new PostSelectorAdapter();
    listCategory.setAdapter(postSelectorAdapter);
    postSelectorAdapter.setOnItemClickListener(onitemClick);

    // takeView comes last because the presenter's load reads the toolbar from this view and later
    // fills the adapter, which has to exist by then.
    presenter.takeView(this);
  }

  public void setCategories(List<CarePlan> careplans) {
    postSelectorAdapter.setCarePlanList(careplans);
    setChecked(careplans);
  }

  /**
   * Checks the plan whose title equals the presenter's category. If several titles match, the last
   * one wins. If none match, the presenter's plan is not set and the adapter keeps its earlier
   * checked position, which is 0 for a new adapter.
   */
  private void setChecked(List<CarePlan> careplans) {
    int position = 0;
    for(CarePlan carePlan: careplans){
      if(presenter.getCategory().equals(carePlan.getTitle())){
        postSelectorAdapter.setPositionChecked(position);
        setValues(carePlan);
      }
      position++;
    }
  }

  private void setValues(CarePlan carePlan) {
    presenter.setCarePlan(carePlan);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Releasing the view here also unregisters the presenter from the bus.
    presenter.dropView(this);
  }

}
