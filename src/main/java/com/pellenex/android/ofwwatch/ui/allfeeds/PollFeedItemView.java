/*
 * Shows one poll in a feed list: a header with a care plan icon, a title and a time-and-plan line,
 * then the poll question, a horizontal bar chart with an optional legend list, and like, comment
 * and share actions. A card is filled in two phases. bindTo fills the fixed parts, stores the item
 * id as a view tag, hides the chart and shows a progress frame. setPollResults then draws the
 * chart only when its results carry that same id, and swaps the progress frame for the chart.
 * Binding null input collapses the card to zero height, and the next valid bind restores it.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.RequestManager;
import com.gc.materialdesign.views.ButtonFloat;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.feed.ItemButtonListenerSetters;
import com.pellenex.android.ofwwatch.ui.pollresults.LegendAdapter;
import com.pellenex.android.ofwwatch.ui.pollresults.PollResults;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;

public class PollFeedItemView extends RelativeLayout implements ItemButtonListenerSetters {

    @InjectView(R.id.care_plan_icon_view)
    RoundedImageView carePlanIconView;

    @InjectView(R.id.title_textview)
    TextView titleTextView;

    @InjectView(R.id.time_plan_title)
    TextView timePlanTitleView;

    @InjectView(R.id.question_textview) TextView questionTextView;

    @InjectView(R.id.chart_holder)
    public LinearLayout chartHolder;

    @InjectView(R.id.horizontal_chart_view)
    public HorizontalBarChart horizontalChart;

    @InjectView(R.id.pie_chart_view)
    PieChart pieChart;

    @InjectView(R.id.chart_progress)
    FrameLayout chartProgress;

    @InjectView(R.id.like_button)
    LinearLayout likeButton;

    @InjectView(R.id.like_icon)
    ButtonFloat likeImageView;

    @InjectView(R.id.likes_count) TextView likesCountTextView;

    @InjectView(R.id.activity_count) TextView activityCount;

    @InjectView(R.id.facebook_share_button)
    LinearLayout facebookShareButton;

    @InjectView(R.id.comment_button)
    LinearLayout commentImageView;

    @InjectView(R.id.comment_icon)
    ButtonFloat commentIcon;

    @InjectView(R.id.share_button)
    LinearLayout shareButton;

    @InjectView(R.id.share_icon) ButtonFloat shareImageView;

    @InjectView(R.id.actions_container) LinearLayout actionsContainer;

    @InjectView(R.id.legend) RecyclerView legendView;

    public PollFeedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PollFeedItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The fields stay null until ButterKnife.inject runs, so it must come before every chart call
     * below. It works here because the children exist only once inflation has finished.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        // Turns off every zoom and drag gesture, so the bars always show at the full chart's
        // scale.
        horizontalChart.setScaleEnabled(false);
        horizontalChart.setPinchZoom(false);
        horizontalChart.setDoubleTapToZoomEnabled(false);
        horizontalChart.setDragEnabled(false);

        // These X axis settings are the defaults for a poll without a legend: labels and a thin
        // border line. setPollResults turns the labels off when a legend list names the bars, and
        // back on when there is no legend.
        horizontalChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        horizontalChart.getXAxis().setDrawAxisLine(true);
        horizontalChart.getXAxis().setAxisLineWidth(1.05f);
        horizontalChart.getXAxis().setDrawGridLines(false);
        horizontalChart.getXAxis().setAxisLineColor(
                getResources().getColor(R.color.gray_charts_border));
        horizontalChart.getXAxis().setDrawLabels(true);
        horizontalChart.getXAxis().setTextSize(14.0f);

        // On the right axis only the line is drawn, thicker than the X line, as a border; its
        // labels, grid and zero line are off.
        horizontalChart.getAxisRight().setDrawZeroLine(false);
        horizontalChart.getAxisRight().setDrawLabels(false);
        horizontalChart.getAxisRight().setDrawGridLines(false);
        horizontalChart.getAxisRight().setDrawAxisLine(true);
        horizontalChart.getAxisRight().setAxisLineWidth(3);
        horizontalChart.getAxisRight().setAxisLineColor(
                getResources().getColor(R.color.gray_charts_border));

        // The left value axis is hidden but keeps a minimum of 0, so bars start from zero and not
        // from the smallest value.
        horizontalChart.getAxisLeft().setDrawZeroLine(false);
        horizontalChart.getAxisLeft().setDrawAxisLine(false);
        horizontalChart.getAxisLeft().setDrawGridLines(false);
        horizontalChart.getAxisLeft().setDrawLabels(false);
        horizontalChart.getAxisLeft().setDrawLimitLinesBehindData(false);
        horizontalChart.getAxisLeft().setAxisMinValue(0f);

        horizontalChart.getLegend().setEnabled(false);
        horizontalChart.setDrawValueAboveBar(true);

        horizontalChart.setDrawGridBackground(false);

        // Zero offsets let the bars use the whole area. setPollResults replaces them with padding
        // when there is a legend, or with resetViewPortOffsets when there is none, so these zeros
        // last only until the first result arrives.
        horizontalChart.setViewPortOffsets(0f, 0f, 0f, 0f);
        horizontalChart.setExtraLeftOffset(0f);

        // The empty description keeps the chart from drawing its default description text.
        horizontalChart.setDescription("");
    }

    /**
     * Binds a scheduled entry. The time line uses the scheduled date, and the shared bind is told
     * not to overwrite it. A null activity, item or image loader collapses the card instead. A
     * missing care plan gives an empty title, so the line still shows the separator dot after the
     * time span.
     */
    public void bindTo(ScheduledActivity item, RequestManager imageLoader) {
        if (item != null && item.getItem() != null && imageLoader != null) {
            String timeSpan = Dates.getTimeSpan(item.getDateScheduled());

            String carePlanTitle =
                    item.getCarePlan() != null ? item.getCarePlan().getTitle() : "";

            timePlanTitleView.setText(
                    String.format("%s  \u25CF  %s", timeSpan, carePlanTitle));

            bindTo(item.getItem(), imageLoader, false);
        } else {
            getLayoutParams().height = 0;
            requestLayout();
        }
    }

    public void bindTo(Item item, RequestManager imageLoader) {
        bindTo(item, imageLoader, true);
    }

    /**
     * The shared bind. useItemDateUpdated chooses who writes the time line. It is true for a bare
     * Item, whose creation date is used here. It is false when the ScheduledActivity overload has
     * already written the line.
     */
    private void bindTo(Item item, RequestManager imageLoader,
            boolean useItemDateUpdated) {

        if (item != null && imageLoader != null) {
            // setPollResults compares against the id stored under item_view_tag_1. Results for any
            // item other than the one this recycled card now shows are therefore ignored.
            setTag(R.id.item_view_tag_1, item.getId());
            // Hiding the chart and clearing its data on every bind keeps the previous item's bars
            // from showing until setPollResults shows the chart again.
            chartHolder.setVisibility(GONE);
            horizontalChart.clear();

            titleTextView.setText(Html.fromHtml(item.getTitle()));

            if (useItemDateUpdated) {
                String timeSpan = Dates.getTimeSpan(item.getCreatedAt());

                String carePlanTitle =
                        item.getCarePlan() != null ? item.getCarePlan().getTitle() : "";

                timePlanTitleView.setText(
                        String.format("%s  \u25CF  %s", timeSpan, carePlanTitle));
            }

            // The icon shows only when the care plan exists and its icon string is not blank.
            // Glide then loads it without transformation or animation, over a solid theme-colour
            // background. Otherwise the icon view is removed from the layout.
            if (item.getCarePlan() != null && !Strings
                    .isBlank(item.getCarePlan().getIcon())) {
                carePlanIconView.setVisibility(VISIBLE);
                imageLoader.load(item.getCarePlan().getIcon())
                        .dontTransform()
                        .dontAnimate()
                        .into(carePlanIconView);

                carePlanIconView.setBackground(
                        new ColorDrawable(
                                ContextCompat.getColor(getContext(), R.color.app_theme_color)));
            } else {
                carePlanIconView.setVisibility(GONE);
            }

            // clear any question left over from a recycled item
            questionTextView.setText("");
            // The question is filled only from a JSON object whose question member is a primitive.
            // A JSON null, a missing key or a nested object leaves the text empty.
            if (item.getData() != null && !item.getData().isJsonNull()) {
                JsonObject pollData = item.getData().getAsJsonObject();
                if (pollData != null) {
                    if (pollData.has("question") && pollData.get("question")
                            .isJsonPrimitive()) {
                        questionTextView.setText(pollData.get("question").getAsString());
                    }
                }
            }

            // Visibility follows the text just set, so a question that Strings.isBlank reports as
            // blank is hidden the same way as a missing one.
            if (!Strings.isBlank(questionTextView.getText())) {
                questionTextView.setVisibility(VISIBLE);
            } else {
                questionTextView.setVisibility(GONE);
            }

            // The progress frame and an empty no-data text stay until setPollResults runs.
            // Clearing the text keeps the empty chart from showing the no_chart_data message left
            // by an earlier result.
            chartProgress.setVisibility(VISIBLE);
            horizontalChart.setNoDataText("");

            if (item.isBookmarked()) {
                likeImageView.setDrawableIcon(
                        ContextCompat
                                .getDrawable(getContext(), R.drawable.ic_feeds_bookmark_active));
            } else {
                likeImageView.setDrawableIcon(ContextCompat
                        .getDrawable(getContext(), R.drawable.ic_feeds_bookmark_inactive));
            }

            likesCountTextView.setText(String.valueOf(item.getLikeCount()));
            activityCount.setText(String.valueOf(item.getActivityCount()));

            // Undoes a collapse from an earlier null bind. The check skips the layout request when
            // the height is already non-zero.
            if (getLayoutParams().height == 0) {
                getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                requestLayout();
            }
        } else {
            getLayoutParams().height = 0;
            requestLayout();
        }
    }

    public View getLikeButton() {
        return likeButton;
    }

    public View getCommentButton() {
        return commentImageView;
    }

    public View getShareButton() {
        return shareButton;
    }

    public HorizontalBarChart getHorizontalChart() {
        return horizontalChart;
    }

    public View getChartHolderView() {
        return chartHolder;
    }

    /**
     * Returns the card itself, so code that holds only the ItemButtonListenerSetters interface can
     * reach the view.
     */
    @Override
    public View getImplementerView() {
        return this;
    }

    @Override
    public View getFacebookShareButton() {
        return facebookShareButton;
    }

    @Override
    public void setFacebookShareButtonListener(int listenerTagId, Object listenerTag,
            OnClickListener clickListener) {
        facebookShareButton.setTag(listenerTagId, listenerTag);
        facebookShareButton.setOnClickListener(clickListener);
    }

    /**
     * The container and its ButtonFloat icon both get the same tag and listener, so a tap on
     * either one reaches clickListener with the same tag. The comment and share setters below
     * follow the same pattern.
     */
    @Override
    public void setLikeButtonListener(int listenerTagId, Object listenerTag,
            OnClickListener clickListener) {
        likeButton.setTag(listenerTagId, listenerTag);
        likeButton.setOnClickListener(clickListener);

        likeImageView.setTag(listenerTagId, listenerTag);
        likeImageView.setOnClickListener(clickListener);
    }

    @Override
    public void setCommentButtonListener(int listenerTagId, Object listenerTag,
            OnClickListener clickListener) {
        commentImageView.setTag(listenerTagId, listenerTag);
        commentImageView.setOnClickListener(clickListener);

        commentIcon.setTag(listenerTagId, listenerTag);
        commentIcon.setOnClickListener(clickListener);
    }

    @Override
    public void setShareButtonListener(int listenerTagId, Object listenerTag,
            OnClickListener clickListener) {
        shareButton.setTag(listenerTagId, listenerTag);
        shareButton.setOnClickListener(clickListener);

        shareImageView.setTag(listenerTagId, listenerTag);
        shareImageView.setOnClickListener(clickListener);
    }

    @Override
    public void setIconViewListener(int listenerTagId, Object listenerTag,
            OnClickListener avatarRawClickListener) {
        carePlanIconView.setTag(listenerTagId, listenerTag);
        carePlanIconView.setOnClickListener(avatarRawClickListener);
    }

    /**
     * pollResults must not be null. Results apply only when their item id equals the one bindTo
     * stored; otherwise nothing changes and the progress frame stays. A non-empty legend replaces
     * the X labels and pads all four sides by activity_horizontal_margin. An empty legend restores
     * the labels and the chart's own offsets.
     */
    public void setPollResults(PollResults pollResults) {
        if (Strings.areEqual(pollResults.getItemId(), (String) getTag(R.id.item_view_tag_1))) {
            if (!Lists.isEmpty(pollResults.getLegend())) {
                legendView.setVisibility(VISIBLE);
                legendView
                        .setLayoutManager(new LinearLayoutManager(getContext()));
                legendView
                        .setAdapter(new LegendAdapter(pollResults.getLegend()));

                horizontalChart.getXAxis().setDrawLabels(false);

                float padding = getResources()
                        .getDimensionPixelSize(R.dimen.activity_horizontal_margin);

                horizontalChart.setViewPortOffsets(padding, padding, padding, padding);
            } else {
                legendView.setVisibility(GONE);
                horizontalChart.getXAxis().setDrawLabels(true);
                horizontalChart.resetViewPortOffsets();
            }

            // Height grows with the number of values: bar_chart_width for each one, plus
            // inner_padding before, between and after them. With, say, 40px bars, 8px padding and
            // 3 values: 3×40 + 4×8 = 152px. With no data or zero values, the chart takes
            // chart_default_height and shows the no_chart_data text instead.
            if (pollResults.getChartData() != null &&
                    pollResults.getChartData().getYValCount() > 0) {
                int height = getResources().getDimensionPixelSize(R.dimen.bar_chart_width)
                        * pollResults.getChartData().getYValCount();
                height += (pollResults.getChartData().getYValCount() + 1) * getResources()
                        .getDimensionPixelSize(R.dimen.inner_padding);

                horizontalChart.getLayoutParams().height = height;

                horizontalChart.setData(pollResults.getChartData());
                // Highlighting is turned off on the data object just set, so this call must follow
                // setData.
                horizontalChart.getData().setHighlightEnabled(false);

            } else {
                horizontalChart.getLayoutParams().height =
                        getResources().getDimensionPixelSize(R.dimen.chart_default_height);
                horizontalChart
                        .setNoDataText(getResources().getString(R.string.no_chart_data));
            }

            // The invalidate is posted to the chart's queue, so the redraw happens after this
            // method returns rather than inside it.
            horizontalChart.post(new Runnable() {
                @Override
                public void run() {
                    horizontalChart.invalidate();
                }
            });

            chartProgress.setVisibility(GONE);
            chartHolder.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows or hides the share action and sets the actions row's total weight to match: 3 with the
     * share button, 2 without. Visibility and weight sum must change together.
     */
    public void enableShareButton(boolean enable) {
        if (enable) {
            shareButton.setVisibility(VISIBLE);
            actionsContainer.setWeightSum(3);
        } else {
            shareButton.setVisibility(GONE);
            actionsContainer.setWeightSum(2);
        }
    }
}
