/*
 * Wires a MyActivitiesView to its child views. inject looks up each required view by id in source,
 * casts it to the field's type and stores it on the target. It also attaches click listeners that
 * forward to onClickPhoto and onClickStatus. reset clears the same six fields so the view
 * references can be released.
 */
package com.pellenex.android.ofwwatch.ui.activities.myactivity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.pellenex.android.ofwwatch.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MyActivitiesView$$ViewInjector
{
    /**
     * If an id is absent from source, the lookup fails with an error that includes the description
     * string. If the found view has another type, the cast throws.
     */
    public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.activities.myactivity.MyActivitiesView target,
                              Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.list_my_activity, "field 'listMyActivity'");
        target.listMyActivity = (ListView) view;

        view = finder.findRequiredView(source, R.id.image_empty, "field 'imageEmpty'");
        target.imageEmpty = (ImageView) view;

        view = finder.findRequiredView(source, R.id.layout_photo, "field 'layoutPhoto' and method 'onClickPhoto'");
        target.layoutPhoto = (MaterialRippleLayout) view;
        // The listener forwards the clicked view, so the target's handler receives the ripple
        // layout itself.
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(android.view.View view)
            {
                target.onClickPhoto(view);
            }
        });

        view = finder.findRequiredView(source, R.id.layout_status, "field 'layoutStatus' and method 'onClickStatus'");
        target.layoutStatus = (MaterialRippleLayout) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(android.view.View view)
            {
                target.onClickStatus(view);
            }
        });

        view = finder.findRequiredView(source, R.id.refresh_list, "field 'refreshLayout'");
        target.refreshLayout = (SwipeRefreshLayout) view;

        view = finder.findRequiredView(source, R.id.progress_my_activities, "field 'progressMyActivities'");
        target.progressMyActivities = (MaterialProgressBar) view;
    }

    /**
     * Only the fields are cleared; the click listeners set in inject stay on the views.
     */
    public static void reset(com.pellenex.android.ofwwatch.ui.activities.myactivity.MyActivitiesView target)
    {
        target.listMyActivity = null;
        target.imageEmpty = null;
        target.layoutPhoto = null;
        target.layoutStatus = null;
        target.refreshLayout = null;
        target.progressMyActivities = null;

    }
}
