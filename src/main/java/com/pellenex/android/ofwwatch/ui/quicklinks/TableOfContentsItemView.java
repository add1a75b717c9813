/*
 * Row view that finds its title TextView once, after inflation, and shows the scheduled activity's
 * item title in it. bindTo therefore needs onFinishInflate to have run.
 */
package com.pellenex.android.ofwwatch.ui.quicklinks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;

/**
 * A row of a table of contents: the title of a scheduled activity's item.
 */
public class TableOfContentsItemView extends LinearLayout {

    private TextView titleView;

    public TableOfContentsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up once and cached for every later bind of this row.
        titleView = (TextView) findViewById(R.id.toc_title);
    }

    public void bindTo(ScheduledActivity scheduledActivity) {
        // A null activity or item leaves the title null, and setText with null clears the text.
        String title = null;
        if (scheduledActivity != null && scheduledActivity.getItem() != null) {
            title = scheduledActivity.getItem().getTitle();
        }
        titleView.setText(title);
    }

    /**
     * Returns the title view, not the row itself.
     */
    public View getChildView() {
        return titleView;
    }
}
