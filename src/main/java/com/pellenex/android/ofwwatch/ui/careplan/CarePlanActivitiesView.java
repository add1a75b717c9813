/*
 * A layout that shows a care plan's scheduled activities in a ListView inside a ViewAnimator. Its
 * constructor obtains the Presenter through Mortar from the context's scope. After inflation it
 * binds its child views, attaches an adapter and hands itself to the Presenter. The Presenter then
 * pushes lists through setScheduledActivities and receives clicks through openScheduledActivity.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

public class CarePlanActivitiesView extends CoreLayout {
    @Inject
    CarePlanActivitiesScreen.Presenter presenter;
    ScheduledActivityAdapter scheduledActivityAdapter;

    @InjectView(R.id.viewanimator)
    ViewAnimator viewAnimator;

    @InjectView(R.id.activities_listview)
    ListView activitiesListView;

    public CarePlanActivitiesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.inject(this);

        scheduledActivityAdapter = new ScheduledActivityAdapter(getContext());
        activitiesListView.setAdapter(scheduledActivityAdapter);

        // Comes last because taking the view can lead to onLoad and then to
        // setScheduledActivities, which needs the bound views and the adapter.
        presenter.takeView(this);
    }

    @OnItemClick(R.id.activities_listview)
    void onActivityItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row's position indexes straight into the adapter's current items.
        ScheduledActivity schedActivity = scheduledActivityAdapter.getItem(position);
        presenter.openScheduledActivity(schedActivity);
    }

    public void setScheduledActivities(List<ScheduledActivity> items) {
        scheduledActivityAdapter.setItems(items);

        // Child index 2 is displayed for an empty list and index 1 otherwise.
        if (items.isEmpty()) {
            viewAnimator.setDisplayedChild(2);
        } else {
            viewAnimator.setDisplayedChild(1);
        }
    }
}
