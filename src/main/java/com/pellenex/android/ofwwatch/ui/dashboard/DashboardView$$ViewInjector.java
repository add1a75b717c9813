/*
 * Binds the views of a DashboardView layout to its fields and click handlers. inject looks up each
 * id in source through the ButterKnife finder, casts the result to the field's type, and attaches
 * five click listeners that forward to the target's handler methods. reset nulls the view fields
 * again. Every lookup is required except the count scroll view, which findOptionalView may return
 * as null.
 */
package com.pellenex.android.ofwwatch.ui.dashboard;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.ScreenViewPager;
import com.robinhood.ticker.TickerView;

public class DashboardView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.dashboard.DashboardView target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error, so a layout missing any required view cannot be bound.
    view = finder.findRequiredView(source, R.id.greetings_textview, "field 'greetingsTextView'");
    target.greetingsTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar_user_avatar, "field 'toolbarUserAvatar'");
    target.toolbarUserAvatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.selected_day_textview, "field 'selectedDayTextView'");
    target.selectedDayTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.careplan_viewpager, "field 'careplanViewPager'");
    target.careplanViewPager = (ScreenViewPager) view;
    view = finder.findRequiredView(source, R.id.overlay, "field 'overlay'");
    // overlay is declared as a plain View, so it needs no cast.
    target.overlay = view;
    view = finder.findRequiredView(source, R.id.ofw_nearby_count, "field 'ofwNearbyCountTextView'");
    target.ofwNearbyCountTextView = (TickerView) view;
    view = finder.findRequiredView(source, R.id.layout_dashboard, "field 'dashboardLayout'");
    target.dashboardLayout = (RelativeLayout) view;
    // The only optional lookup, so ofwCountScrollView can be null. DashboardView only animates it
    // from its small-screen branch.
    view = finder.findOptionalView(source, R.id.ofw_count_scrollview);
    target.ofwCountScrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'loader'");
    target.loader = (ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.ofw_nearby_badge, "field 'ofwNearbyBadge'");
    target.ofwNearbyBadge = (TextView) view;
    view = finder.findRequiredView(source, R.id.feed_badge, "field 'feedBadge'");
    target.feedBadge = (TextView) view;
    view = finder.findRequiredView(source, R.id.ask_question_badge, "field 'askQuestionBadge'");
    target.askQuestionBadge = (TextView) view;
    // Click ids differ from the field ids. Taps on the layout_avatar and ripple_ containers reach
    // the handlers, not taps on the avatar image or the badges alone.
    view = finder.findRequiredView(source, R.id.layout_avatar, "method 'onToolbarUserAvatarClick'");
    // Each anonymous listener captures target and passes the clicked view on, so the handler can
    // run its Views.isNormalClick check on that view.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onToolbarUserAvatarClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ripple_ask_question, "method 'onAskQuestionClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onAskQuestionClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ripple_ofw_nearby, "method 'onOfwNearbyClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onOfwNearbyClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ripple_feed, "method 'onFeedClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onFeedClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ripple_resources, "method 'onResourcesClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onResourcesClick(p0);
        }
      });
  }

  /**
   * Clears only the view fields. The click listeners set in inject stay attached to their views.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.dashboard.DashboardView target) {
    target.greetingsTextView = null;
    target.toolbarUserAvatar = null;
    target.selectedDayTextView = null;
    target.careplanViewPager = null;
    target.overlay = null;
    target.ofwNearbyCountTextView = null;
    target.dashboardLayout = null;
    target.ofwCountScrollView = null;
    target.loader = null;
    target.ofwNearbyBadge = null;
    target.feedBadge = null;
    target.askQuestionBadge = null;
  }
}
