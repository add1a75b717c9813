/*
 * Binds the views of a MyFeedsScheduledView layout to that view's fields and click handlers.
 * inject looks up each id through the Finder, casts the result to the field's type and, for
 * load_more and button_say_something, attaches a listener that forwards clicks to the target's
 * handler. reset later clears the fields again.
 */
package com.pellenex.android.ofwwatch.ui.myfeeds;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;

public class MyFeedsScheduledView$$ViewInjector {
    /**
     * source is the object searched for each id. The description strings only label the field or
     * method in the error findRequiredView raises when an id is absent.
     */
    public static void inject(ButterKnife.Finder finder, final MyFeedsScheduledView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refresh_list, "field 'refreshLayout'");
        target.refreshLayout = (SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.feed_listview, "field 'feedListView'");
        target.feedListView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
        target.progressBar = (ProgressBarCircularIndeterminate) view;
        // load_more is both stored in a field and made clickable, so one lookup serves both
        // bindings.
        view = finder.findRequiredView(source, R.id.load_more, "field 'loadMore' and method 'onLoadMoreClick'");
        target.loadMore = (ViewAnimator) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onLoadMoreClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.empty_message_view, "field 'emptyMessageView'");
        target.emptyMessageView = (TextView) view;
        // button_say_something gets only a listener; the view has no field, so reset has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.button_say_something, "method 'onSaySomethingClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onSaySomethingClick(p0);
                    }
                });
    }

    /**
     * Only the field references are nulled; the click listeners set by inject remain on the views.
     */
    public static void reset(MyFeedsScheduledView target) {
        target.refreshLayout = null;
        target.feedListView = null;
        target.progressBar = null;
        target.loadMore = null;
        target.emptyMessageView = null;
    }
}
