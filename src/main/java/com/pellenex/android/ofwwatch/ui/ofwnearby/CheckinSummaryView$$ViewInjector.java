/*
 * Binds the views of a CheckinSummaryView to its fields by resource id, and wires four card clicks
 * and the total card's click to the view's handler methods. inject looks up each id in the source,
 * casts the result to the field's type and stores it on the target. It attaches click listeners
 * that forward to the target, so these methods must be reachable from this package. reset clears
 * every field that inject set, so the layout's views are no longer held after the view is torn
 * down. inject must run before any field is used, because each field is null until it does.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;
import com.robinhood.ticker.TickerView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class CheckinSummaryView$$ViewInjector {
  /**
   * Both target and source can be the same view; findRequiredView searches the source's hierarchy.
   * A missing id makes it throw with the quoted description, so every id here must exist in the
   * inflated layout. A view of another class makes the cast throw ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.ofwnearby.CheckinSummaryView target, Object source) {
    View view;
    // This FrameLayout is also the container id that CheckinSummaryView adds its MapFragment into.
    view = finder.findRequiredView(source, R.id.map_checkin_summary, "field 'mapFrameLayout'");
    target.mapFrameLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.image_progress, "field 'imageProgress'");
    target.imageProgress = (MaterialProgressBar) view;
    view = finder.findRequiredView(source, R.id.image_cover, "field 'imageView'");
    target.imageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.failure_message_view, "field 'failureMessageView'");
    target.failureMessageView = (TextView) view;
    // The description names both the field and the click method because this single lookup serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.nearby_count_view, "field 'nearbyView' and method 'onNearbyCountView'");
    target.nearbyView = (CardView) view;
    // The anonymous listener captures the final target and passes the clicked view straight to the
    // handler, so the handler decides whether the click counts.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onNearbyCountView(p0);
        }
      });
    // Each category follows the same trio: a CardView that takes the click, a TickerView for the
    // animated count, and a TextView label.
    view = finder.findRequiredView(source, R.id.nearby_filtered_checkins_view, "field 'nearbyFilterCheckinCountView'");
    target.nearbyFilterCheckinCountView = (TickerView) view;
    view = finder.findRequiredView(source, R.id.nearby_filtered_checkins_label, "field 'nearbyFilterCheckinCountLabel'");
    target.nearbyFilterCheckinCountLabel = (TextView) view;
    // The total card has no unknown icon, unlike the four filtered categories below it.
    view = finder.findRequiredView(source, R.id.total_checkins_container, "field 'totalCheckinsContainer' and method 'onTotalCheckinsClick'");
    target.totalCheckinsContainer = (CardView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onTotalCheckinsClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.total_checkins_view, "field 'totalCheckinsView'");
    target.totalCheckinsView = (TickerView) view;
    view = finder.findRequiredView(source, R.id.total_checkins_label, "field 'totalCheckinsLabel'");
    target.totalCheckinsLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.dialect_count_view, "field 'dialectView' and method 'onDialectCountView'");
    target.dialectView = (CardView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onDialectCountView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dialect_filtered_checkins_view, "field 'dialectFilterCheckinCountView'");
    target.dialectFilterCheckinCountView = (TickerView) view;
    // The unknown icon is bound next to the ticker because the view shows one or the other for the
    // same card.
    view = finder.findRequiredView(source, R.id.unknown_dialect_view, "field 'unknownDialectView'");
    target.unknownDialectView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.dialect_filtered_checkins_label, "field 'dialectFilterCheckinCountLabel'");
    target.dialectFilterCheckinCountLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.occupation_count_view, "field 'occupationView' and method 'onOccupationCountView'");
    target.occupationView = (CardView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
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
    view = finder.findRequiredView(source, R.id.region_count_view, "field 'regionView' and method 'onRegionCountView'");
    target.regionView = (CardView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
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
    view = finder.findRequiredView(source, R.id.country_count_view, "field 'countryView' and method 'onCountryCountView'");
    target.countryView = (CardView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onCountryCountView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.country_filtered_checkins_view, "field 'countryFilteredCheckinCountView'");
    target.countryFilteredCheckinCountView = (TickerView) view;
    view = finder.findRequiredView(source, R.id.unknown_country_view, "field 'unknownCountryView'");
    target.unknownCountryView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.country_filtered_checkins_label, "field 'countryFilteredCheckinCountLabel'");
    target.countryFilteredCheckinCountLabel = (TextView) view;
    // The empty view and its message are shown instead of the nearby card when there are no nearby
    // check-ins.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.no_one_nearby_message_view, "field 'noOneNearbyMessageView'");
    target.noOneNearbyMessageView = (TextView) view;
    // The padding_layout id is stored in a field named paddingTop.
    view = finder.findRequiredView(source, R.id.padding_layout, "field 'paddingTop'");
    target.paddingTop = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.checkin_summary_toolbar, "field 'checkinSummaryToolbar'");
    target.checkinSummaryToolbar = (LinearLayout) view;
  }

  /**
   * reset nulls every field assigned in inject and does not remove the click listeners set there.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.ofwnearby.CheckinSummaryView target) {
    target.mapFrameLayout = null;
    target.imageProgress = null;
    target.imageView = null;
    target.progressBar = null;
    target.failureMessageView = null;
    target.nearbyView = null;
    target.nearbyFilterCheckinCountView = null;
    target.nearbyFilterCheckinCountLabel = null;
    target.totalCheckinsContainer = null;
    target.totalCheckinsView = null;
    target.totalCheckinsLabel = null;
    target.dialectView = null;
    target.dialectFilterCheckinCountView = null;
    target.unknownDialectView = null;
    target.dialectFilterCheckinCountLabel = null;
    target.occupationView = null;
    target.occupationFilterCheckinCountView = null;
    target.unknownOccupationView = null;
    target.occupationFilteredCheckinCountLabel = null;
    target.regionView = null;
    target.regionFilteredCheckinCountView = null;
    target.unknownRegionView = null;
    target.regionFilteredCheckinCountLabel = null;
    target.countryView = null;
    target.countryFilteredCheckinCountView = null;
    target.unknownCountryView = null;
    target.countryFilteredCheckinCountLabel = null;
    target.emptyView = null;
    target.noOneNearbyMessageView = null;
    target.paddingTop = null;
    target.checkinSummaryToolbar = null;
  }
}
