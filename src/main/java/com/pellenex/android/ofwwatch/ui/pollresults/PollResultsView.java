/*
 * Shows a poll question and its results. onFinishInflate finds the views, sets up the legend list
 * and chart, then attaches the view to the presenter. The presenter then fills the view through
 * populateQuestionDetails, hideProgress, handleLoadResultsFail and setPollResults. setPollResults
 * chooses between the legend list and axis labels for naming the bars, and sizes the chart to the
 * number of bars.
 */
package com.pellenex.android.ofwwatch.ui.pollresults;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.util.Lists;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * A poll item's title and question, then its results as a horizontal bar chart with a legend.
 */
public class PollResultsView extends CoreLayout {

    @Inject
    PollResultsScreen.Presenter presenter;

    private TextView titleTextView;
    private TextView questionTextView;
    private TextView messageTextView;
    private ProgressBar progressBar;
    private HorizontalBarChart chart;
    private RecyclerView legendView;

    public PollResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection runs in the constructor so presenter is set before takeView in
        // onFinishInflate.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleTextView = (TextView) findViewById(R.id.title_textview);
        questionTextView = (TextView) findViewById(R.id.question_textview);
        messageTextView = (TextView) findViewById(R.id.message_textview);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        chart = (HorizontalBarChart) findViewById(R.id.horizontal_chart);
        legendView = (RecyclerView) findViewById(R.id.legend_list);
        legendView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The chart's own description and legend are turned off because the RecyclerView below
        // serves as the legend.
        chart.setDescription("");
        chart.getLegend().setEnabled(false);
        // takeView comes last, so any presenter call it triggers finds every view already looked
        // up.
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter is dropped before the superclass detaches, so it stops using this view
        // first.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onViewFocussed() {
        super.onViewFocussed();
        presenter.viewFocused();
    }

    /**
     * Leaves room for the tab bar at the bottom when the screen sits inside the main tabs.
     */
    public void setAsNestedInTab(boolean nestedInTab) {
        // Only the bottom padding changes, set to the tab bar height when nested and to 0
        // otherwise.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                nestedInTab ? getResources().getDimensionPixelSize(R.dimen.main_tab_height) : 0);
    }

    public void populateQuestionDetails(String title, String question) {
        titleTextView.setText(title);
        questionTextView.setText(question);
    }

    public void handleLoadResultsFail(String message) {
        // The progress bar is hidden and the message shown, but the chart and legend are left as
        // they were.
        hideProgress();
        messageTextView.setText(message);
        messageTextView.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(GONE);
    }

    public void setPollResults(PollResults pollResults) {
        // Hides any earlier failure message once results arrive.
        messageTextView.setVisibility(GONE);
        // When there is a legend it names the bars, so axis labels are turned off; without one,
        // the bars are named by their axis labels instead.
        if (!Lists.isEmpty(pollResults.getLegend())) {
            legendView.setVisibility(VISIBLE);
            legendView.setAdapter(new LegendAdapter(pollResults.getLegend()));
            chart.getXAxis().setDrawLabels(false);
        } else {
            legendView.setVisibility(GONE);
            chart.getXAxis().setDrawLabels(true);
        }
        if (pollResults.getChartData() != null && pollResults.getChartData().getYValCount() > 0) {
            int count = pollResults.getChartData().getYValCount();
            // The height is one bar width per value plus a padding above, between and below the
            // bars. For example, with a width of 40 px, a padding of 8 px and 3 values: 40*3 + 4*8
            // = 152 px.
            chart.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.bar_chart_width) * count
                    + (count + 1) * getResources().getDimensionPixelSize(R.dimen.inner_padding);
            chart.setData(pollResults.getChartData());
        } else {
            // Without data only the no-data text is set, and the chart's height is not changed.
            chart.setNoDataText(getResources().getString(R.string.no_chart_data));
        }
        // The chart is shown in both cases. requestLayout applies the new height and invalidate
        // redraws the bars.
        chart.setVisibility(View.VISIBLE);
        chart.requestLayout();
        chart.invalidate();
    }

    public HorizontalBarChart getChart() {
        return chart;
    }
}
