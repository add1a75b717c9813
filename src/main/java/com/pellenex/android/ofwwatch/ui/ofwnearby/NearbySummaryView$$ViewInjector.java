/*
 * Binds each widget field of NearbySummaryView to the view with the matching resource id, found
 * through the finder in source. It also wires five cards so that a click calls the matching
 * handler on the view. ButterKnife.inject(this) in NearbySummaryView.onFinishInflate is what runs
 * inject. reset sets the same 27 fields back to null.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.robinhood.ticker.TickerView;

public class NearbySummaryView$$ViewInjector {
  /**
   * Every lookup is required: findRequiredView throws with the description string when source
   * lacks the id, so the layout must contain all 27 ids. Each cast likewise fails if the layout
   * uses a different widget type for that id.
   */
  public static void inject(ButterKnife.Finder finder, final NearbySummaryView target, Object source) {
    View view;
    // The progress bar and failure message are the loading and error states that showLoading,
    // showSummary and showEmptyDetails switch between.
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.failure_message_view, "field 'failureMessageView'");
    target.failureMessageView = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_avatar_imageview, "field 'userAvatar'");
    target.userAvatar = (RoundedImageView) view;
    // The description names both the field and the click method because this card is bound to
    // both.
    view = finder.findRequiredView(source, R.id.total_checkins_container, "field 'totalCheckinsContainer' and method 'onTotalCheckinsClick'");
    target.totalCheckinsContainer = (CardView) view;
    // target is final so the anonymous listener can capture it. The listener forwards every click
    // as is, and onTotalCheckinsClick itself decides through Views.isNormalClick whether to act.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onTotalCheckinsClick(p0);
        }
      });
    // The total ticker and its label sit inside the total card and disappear with it when the
    // summary total is not positive.
    view = finder.findRequiredView(source, R.id.total_checkins_view, "field 'totalCheckinsView'");
    target.totalCheckinsView = (TickerView) view;
    view = finder.findRequiredView(source, R.id.total_checkins_label, "field 'totalCheckinsLabel'");
    target.totalCheckinsLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.dialect_count_view, "field 'dialectView' and method 'onDialectCountView'");
    target.dialectView = (CardView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onDialectCountView(p0);
        }
      });
    // Each category card has four parts: a ticker for its count, an image shown instead of the
    // ticker when the count is unknown, a two-line label and a 'new' indicator frame. Occupation
    // and region below follow the same order as dialect.
    view = finder.findRequiredView(source, R.id.dialect_filtered_checkins_view, "field 'dialectFilterCheckinCountView'");
    target.dialectFilterCheckinCountView = (TickerView) view;
    view = finder.findRequiredView(source, R.id.unknown_dialect_view, "field 'unknownDialectView'");
    target.unknownDialectView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.dialect_filtered_checkins_label, "field 'dialectFilterCheckinCountLabel'");
    target.dialectFilterCheckinCountLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.dialect_new_indicator, "field 'dialectNewIndicator'");
    target.dialectNewIndicator = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.occupation_count_view, "field 'occupationView' and method 'onOccupationCountView'");
    target.occupationView = (CardView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onOccupationCountView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.occupation_filtered_checkins_view, "field 'occupationFilterCheckinCountView'");
    target.occupationFilterCheckinCountView = (TickerView) view;
    view = finder.findRequiredView(source, R.id.unknown_occupation_view, "field 'unknownOccupationView'");
    target.unknownOccupationView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.occupation_filtered_checkins_label, "field 'occupationFilteredCheckinCountLabel'");
    target.occupationFilteredCheckinCountLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.occupation_new_indicator, "field 'occupationNewIndicator'");
    target.occupationNewIndicator = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.region_count_view, "field 'regionView' and method 'onRegionCountView'");
    target.regionView = (CardView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onRegionCountView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.region_filtered_checkins_view, "field 'regionFilteredCheckinCountView'");
    target.regionFilteredCheckinCountView = (TickerView) view;
    view = finder.findRequiredView(source, R.id.unknown_region_view, "field 'unknownRegionView'");
    target.unknownRegionView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.region_filtered_checkins_label, "field 'regionFilteredCheckinCountLabel'");
    target.regionFilteredCheckinCountLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.region_new_indicator, "field 'regionNewIndicator'");
    target.regionNewIndicator = (FrameLayout) view;
    // The bookmark card's click handler is bound under its own name, oBookmarkCountView. This card
    // has a ticker, label and indicator but no unknown-count image.
    view = finder.findRequiredView(source, R.id.bookmark_count_view, "field 'bookmarkView' and method 'oBookmarkCountView'");
    target.bookmarkView = (CardView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.oBookmarkCountView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bookmark_filtered_checkins_view, "field 'bookmarkFilteredCheckinCountView'");
    target.bookmarkFilteredCheckinCountView = (TickerView) view;
    view = finder.findRequiredView(source, R.id.bookmark_filtered_checkins_label, "field 'bookmarkFilteredCheckinCountLabel'");
    target.bookmarkFilteredCheckinCountLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.bookmark_new_indicator, "field 'bookmarkNewIndicator'");
    target.bookmarkNewIndicator = (FrameLayout) view;
    // The empty layout and its message take the total card's place when the summary total is not
    // positive.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.no_one_nearby_message_view, "field 'noOneNearbyMessageView'");
    target.noOneNearbyMessageView = (TextView) view;
  }

  /**
   * Only the fields are nulled. The click listeners set in inject stay on the views and keep a
   * reference to target for as long as those views live.
   */
  public static void reset(NearbySummaryView target) {
    target.progressBar = null;
    target.failureMessageView = null;
    target.userAvatar = null;
    target.totalCheckinsContainer = null;
    target.totalCheckinsView = null;
    target.totalCheckinsLabel = null;
    target.dialectView = null;
    target.dialectFilterCheckinCountView = null;
    target.unknownDialectView = null;
    target.dialectFilterCheckinCountLabel = null;
    target.dialectNewIndicator = null;
    target.occupationView = null;
    target.occupationFilterCheckinCountView = null;
    target.unknownOccupationView = null;
    target.occupationFilteredCheckinCountLabel = null;
    target.occupationNewIndicator = null;
    target.regionView = null;
    target.regionFilteredCheckinCountView = null;
    target.unknownRegionView = null;
    target.regionFilteredCheckinCountLabel = null;
    target.regionNewIndicator = null;
    target.bookmarkView = null;
    target.bookmarkFilteredCheckinCountView = null;
    target.bookmarkFilteredCheckinCountLabel = null;
    target.bookmarkNewIndicator = null;
    target.emptyView = null;
    target.noOneNearbyMessageView = null;
  }
}
