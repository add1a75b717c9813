/*
 * Binds the CarePlanPostsView fields to child views by id, searching the source through the given
 * Finder. A missing view fails with a message naming the field. It also routes clicks on the
 * load-more view to onLoadMoreClick. reset nulls the same fields so the view stops holding its
 * children.
 */
package com.pellenex.android.ofwwatch.ui.careplan.posts;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;

public class CarePlanPostsView$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final CarePlanPostsView target, Object source)
    {
        View view;
        // The description string appears in the error raised when no view with this id exists.
        view = finder.findRequiredView(source, R.id.load_more, "field 'loadMore' and method 'onLoadMoreClick'");
        target.loadMore = (ViewAnimator) view;
        // The listener is attached right after the lookup, so load-more clicks reach
        // onLoadMoreClick as soon as inject returns.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.onLoadMoreClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.refresh_list, "field 'refreshLayout'");
        target.refreshLayout = (SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.posts_listview, "field 'listView'");
        target.listView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
        target.progressBar = (ProgressBarCircularIndeterminate) view;
        view = finder.findRequiredView(source, R.id.empty_message_view, "field 'emptyView'");
        target.emptyView = (TextView) view;
        view = finder.findRequiredView(source, R.id.careplan_post_toolbar, "field 'carePlanPostToolbar'");
        target.carePlanPostToolbar = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.care_plan_post_layout, "field 'carePlanPostLayout'");
        target.carePlanPostLayout = (RelativeLayout) view;
    }

    /**
     * Clears exactly the seven fields that inject sets; the load-more click listener stays on the
     * view.
     */
    public static void reset(CarePlanPostsView target)
    {
        target.loadMore = null;
        target.refreshLayout = null;
        target.listView = null;
        target.progressBar = null;
        target.emptyView = null;
        target.carePlanPostToolbar = null;
        target.carePlanPostLayout = null;
    }
}
