/*
 * Binds the nineteen child views of a poll feed card to the fields of a PollFeedItemView, and
 * later clears them. ButterKnife.inject(this) in PollFeedItemView.onFinishInflate finds this class
 * by its name and passes the view itself as the source, so every lookup searches the inflated
 * card's own hierarchy. reset is the reverse step: it nulls the same fields so the card stops
 * holding its children.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ButtonFloat;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;

public class PollFeedItemView$$ViewInjector {
    /**
     * Every lookup is required. findRequiredView throws if the id is absent from the source, and
     * the quoted description names the field, so a layout that drops any of these ids fails during
     * inflation instead of leaving a null field. Each cast throws ClassCastException if the view
     * with that id has another type, for example if like_icon were a plain ImageView rather than a
     * ButtonFloat.
     */
    public static void inject(ButterKnife.Finder finder, final PollFeedItemView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.care_plan_icon_view, "field 'carePlanIconView'");
        target.carePlanIconView = (RoundedImageView) view;
        view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
        target.titleTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.time_plan_title, "field 'timePlanTitleView'");
        target.timePlanTitleView = (TextView) view;
        view = finder.findRequiredView(source, R.id.question_textview, "field 'questionTextView'");
        target.questionTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.chart_holder, "field 'chartHolder'");
        target.chartHolder = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.horizontal_chart_view, "field 'horizontalChart'");
        target.horizontalChart = (HorizontalBarChart) view;
        view = finder.findRequiredView(source, R.id.pie_chart_view, "field 'pieChart'");
        target.pieChart = (PieChart) view;
        view = finder.findRequiredView(source, R.id.chart_progress, "field 'chartProgress'");
        target.chartProgress = (FrameLayout) view;
        // Each action's container and its icon are bound separately: like_button and like_icon,
        // comment_button and comment_icon, share_button and share_icon. PollFeedItemView gives
        // each pair the same tag and click listener.
        view = finder.findRequiredView(source, R.id.like_button, "field 'likeButton'");
        target.likeButton = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.like_icon, "field 'likeImageView'");
        target.likeImageView = (ButtonFloat) view;
        view = finder.findRequiredView(source, R.id.likes_count, "field 'likesCountTextView'");
        target.likesCountTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.activity_count, "field 'activityCount'");
        target.activityCount = (TextView) view;
        view = finder.findRequiredView(source, R.id.facebook_share_button, "field 'facebookShareButton'");
        target.facebookShareButton = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.comment_button, "field 'commentImageView'");
        target.commentImageView = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.comment_icon, "field 'commentIcon'");
        target.commentIcon = (ButtonFloat) view;
        view = finder.findRequiredView(source, R.id.share_button, "field 'shareButton'");
        target.shareButton = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.share_icon, "field 'shareImageView'");
        target.shareImageView = (ButtonFloat) view;
        view = finder.findRequiredView(source, R.id.actions_container, "field 'actionsContainer'");
        target.actionsContainer = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.legend, "field 'legendView'");
        target.legendView = (RecyclerView) view;
    }

    /**
     * Nulls exactly the fields that inject set and does no lookups. Until inject runs again, any
     * PollFeedItemView method that touches these fields would throw a NullPointerException.
     */
    public static void reset(PollFeedItemView target) {
        target.carePlanIconView = null;
        target.titleTextView = null;
        target.timePlanTitleView = null;
        target.questionTextView = null;
        target.chartHolder = null;
        target.horizontalChart = null;
        target.pieChart = null;
        target.chartProgress = null;
        target.likeButton = null;
        target.likeImageView = null;
        target.likesCountTextView = null;
        target.activityCount = null;
        target.facebookShareButton = null;
        target.commentImageView = null;
        target.commentIcon = null;
        target.shareButton = null;
        target.shareImageView = null;
        target.actionsContainer = null;
        target.legendView = null;
    }
}
