/*
 * Shows a list of care plans. The constructor obtains the presenter from the Mortar scope behind
 * the context, and onFinishInflate binds the list and empty view, attaches a CarePlanAdapter and
 * hands this view to the presenter. onDetachedFromWindow hands the view back. Row taps and action
 * clicks go to the presenter, which pushes data back through the public setters; those setters use
 * the adapter or bound views, so they need onFinishInflate to have run.
 */
package com.pellenex.android.ofwwatch.ui.resources.groups.mygroups;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.careplans.CarePlanAdapter;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

public class MyGroupsOrModuleView extends CoreLayout implements CarePlanAdapter.OnActionsClickListener {

  @InjectView(R.id.list_my_groups) ListView listMyGroups;
  @InjectView(R.id.empty_message_view) TextView emptyMessageView;

  @Inject MyGroupsOrModuleScreen.Presenter presenter;

  private CarePlanAdapter carePlanAdapter;

  public MyGroupsOrModuleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Fills the injected presenter field from the object graph of this context's scope, before
    // onFinishInflate needs it.
    Mortar.inject(context, this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);

    listMyGroups.setEmptyView(emptyMessageView);

    carePlanAdapter = new CarePlanAdapter(getContext());
    carePlanAdapter.setOnActionsClickListener(this);

    listMyGroups.setAdapter(carePlanAdapter);

    // takeView comes last so the adapter is already set when the presenter calls back into this
    // view, for example through setCarePlans.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    presenter.dropView(this);
  }

  @OnItemClick(R.id.list_my_groups)
  void onMyCarePlanItemClick(AdapterView<?> parent, View item, int position, long id) {
    // Taps that Views.isNormalClick rejects are ignored; accepted taps open the plan in the tapped
    // row with subscribed set to true.
    if (Views.isNormalClick(item)) {
      presenter.openCarePlan(carePlanAdapter.getItem(position), true);
    }
  }

  public void setCarePlans(List<CarePlan> carePlans) {
    carePlanAdapter.setItems(carePlans);
  }

  @Override
  public void onActionsClick(CarePlan carePlanToTakeAction) {
    presenter.showMenuDialog(carePlanToTakeAction);
  }

  public void removeCarePlanFromCurrentSubscriptions(CarePlan carePlan) {
    carePlanAdapter.removeItem(carePlan);
  }

  public void setEmptyMessage(int resId) {
    emptyMessageView.setText(resId);
  }
}
