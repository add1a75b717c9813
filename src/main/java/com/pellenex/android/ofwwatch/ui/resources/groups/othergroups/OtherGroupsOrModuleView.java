/*
 * Shows a list of care plans with an empty-state text and hands user actions to
 * OtherGroupsOrModuleScreen.Presenter. The presenter is injected in the constructor through the
 * context's Mortar scope. Views and the adapter are wired after inflation, and only then does the
 * view register with the presenter, which feeds it care plans through setCarePlans. Detaching
 * drops the view from the presenter.
 */
package com.pellenex.android.ofwwatch.ui.resources.groups.othergroups;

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

public class OtherGroupsOrModuleView extends CoreLayout implements CarePlanAdapter.OnEnrollClickListener {
    @Inject
    OtherGroupsOrModuleScreen.Presenter presenter;

    @InjectView(R.id.list_other_groups)
    ListView listOthers;
    @InjectView(R.id.empty_message_view)
    TextView emptyMessageView;

    private CarePlanAdapter carePlanAdapter;

    public OtherGroupsOrModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injecting here means presenter is already set when onFinishInflate calls takeView.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        // setEmptyView makes the list show emptyMessageView in its place whenever the adapter has
        // no items.
        listOthers.setEmptyView(emptyMessageView);
        carePlanAdapter = new CarePlanAdapter(getContext());
        carePlanAdapter.setOnEnrollClickListener(this);
        listOthers.setAdapter(carePlanAdapter);

        // takeView comes last, so any callback from the presenter into setCarePlans finds
        // carePlanAdapter already created.
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.dropView(this);
    }

    public void setCarePlans(List<CarePlan> carePlans) {
        carePlanAdapter.setItems(carePlans);
    }

    @Override
    public void onEnrollClick(CarePlan carePlanToEnrollIn) {
        presenter.openCarePlan(carePlanToEnrollIn, false);
    }

    @OnItemClick(R.id.list_other_groups)
    void onCarePlanItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Views.isNormalClick decides which clicks count. The item at the clicked position is
        // opened with the same false flag that an enroll click uses.
        if (Views.isNormalClick(view)) {
            CarePlan carePlanItem = carePlanAdapter.getItem(position);
            presenter.openCarePlan(carePlanItem, false);
        }
    }

    public void setEmptyMessage(String resourceId) {
        emptyMessageView.setText(resourceId);
    }
}
