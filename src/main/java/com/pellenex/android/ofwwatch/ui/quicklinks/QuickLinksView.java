/*
 * Sets up a vertical RecyclerView with a TableOfContentsAdapter that reports row taps back to this
 * view. onItemClick then passes the tapped activity to presenter.openItem. The two fixed buttons
 * call their presenter methods directly. The presenter pushes the entries in through setContents,
 * which needs onFinishInflate to have run, because the adapter is null before that.
 */
package com.pellenex.android.ofwwatch.ui.quicklinks;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.quicklinks.QuickLinksScreen.Presenter;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * The links page: the entries of the links care plan, then two fixed web pages (exemption and
 * agency check).
 */
public class QuickLinksView extends CoreLayout implements TableOfContentsAdapter.OnItemClickListener {

    @Inject Presenter presenter;

    private TableOfContentsAdapter adapter;

    public QuickLinksView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        RecyclerView list = (RecyclerView) findViewById(R.id.quick_links_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // This view is the adapter's click listener, so row taps come back through onItemClick.
        adapter = new TableOfContentsAdapter(this);
        list.setAdapter(adapter);
        findViewById(R.id.exemption_online_button).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // Acts only when Views.isNormalClick accepts the click; the agency button below
                // follows the same rule.
                if (Views.isNormalClick(v)) presenter.goToExemptionOnline();
            }
        });
        findViewById(R.id.check_agency_online_button).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (Views.isNormalClick(v)) presenter.goToCheckAgencyOnline();
            }
        });
        // Registers only after the list and both buttons are wired, so the presenter can call
        // setContents straight away.
        presenter.takeView(this);
    }

    @Override protected void onDetachedFromWindow() {
        // Dropped before the superclass detaches.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override public void onViewFocussed() {
        super.onViewFocussed();
        presenter.onViewFocused();
    }

    public void setContents(List<ScheduledActivity> contents) {
        // Replaces the list's entries with the presenter's list.
        adapter.setContents(contents);
    }

    @Override public void onItemClick(ScheduledActivity item) {
        presenter.openItem(item);
    }
}
