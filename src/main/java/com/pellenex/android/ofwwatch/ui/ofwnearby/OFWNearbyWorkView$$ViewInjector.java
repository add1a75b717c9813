/*
 * Binds each widget field of OFWNearbyWorkView to the view with the matching id under a source,
 * and wires the six clickable cards to the view's handler methods. inject runs once the layout
 * exists: it looks up every view through ButterKnife's Finder, casts it to the field's declared
 * type, and for each clickable card installs a listener that forwards the click. reset clears
 * every field that inject set, so the view no longer holds the widgets. Both methods work only
 * through field and method names, so they must stay in step with the @InjectView and @OnClick
 * annotations in OFWNearbyWorkView.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.robinhood.ticker.TickerView;

public class OFWNearbyWorkView$$ViewInjector {
  /**
   * target is final so the anonymous click listeners can capture it. Every lookup here is
   * required, so an id missing from the inflated layout makes findRequiredView fail at once. The
   * description string names the field, and the handler method where there is one, so that failure
   * says which binding it was.
   */
  public static void inject(ButterKnife.Finder finder, final OFWNearbyWorkView target, Object source) {
    View view;
    // The single local view is reused for each lookup. Each cast must match the widget type in the
    // layout, or a ClassCastException is raised here while binding, not later when the field is
    // first used.
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBarCircularIndeterminate) view;
    view = finder.findRequiredView(source, R.id.failure_message_view, "field 'failureMessageView'");
    target.failureMessageView = (TextView) view;
    view = finder.findRequiredView(source, R.id.avatar_imageview, "field 'avatarImageView'");
    target.avatarImageView = (RoundedImageView) view;
    // A description naming both a field and a method means this one view backs an @InjectView
    // field and an @OnClick handler. The view is assigned to the field first, and its listener is
    // set on the same reference.
    view = finder.findRequiredView(source, R.id.nearby_count_view, "field 'nearbyView' and method 'onNearbyCountView'");
    target.nearbyView = (CardView) view;
    // The listener does no filtering of its own and passes the clicked view straight to the
    // handler. OFWNearbyWorkView's handler then decides, through Views.isNormalClick, whether to
    // act.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onNearbyCountView(p0);
        }
      });
    // The ticker views are found, cast and assigned in one statement, without going through the
    // shared local view.
    target.nearbyFilterCheckinCountView = (TickerView) finder.findRequiredView(source, R.id.nearby_filtered_checkins_view, "field 'nearbyFilterCheckinCountView'");
    view = finder.findRequiredView(source, R.id.nearby_filtered_checkins_label, "field 'nearbyFilterCheckinCountLabel'");
    target.nearbyFilterCheckinCountLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.total_checkins_container, "field 'totalCheckinsContainer' and method 'onTotalCheckinsClick'");
    target.totalCheckinsContainer = (CardView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onTotalCheckinsClick(p0);
        }
      });
    target.totalCheckinsView = (TickerView) finder.findRequiredView(source, R.id.total_checkins_view, "field 'totalCheckinsView'");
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
    target.dialectFilterCheckinCountView = (TickerView) finder.findRequiredView(source, R.id.dialect_filtered_checkins_view, "field 'dialectFilterCheckinCountView'");
    // The unknown_* image views are the icons OFWNearbyWorkView shows in place of a count when
    // that card's count text is "?" or blank.
    view = finder.findRequiredView(source, R.id.unknown_dialect_view, "field 'unknownDialectView'");
    target.unknownDialectView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.dialect_filtered_checkins_label, "field 'dialectFilterCheckinCountLabel'");
    target.dialectFilterCheckinCountLabel = (TextView) view;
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
    target.occupationFilterCheckinCountView = (TickerView) finder.findRequiredView(source, R.id.occupation_filtered_checkins_view, "field 'occupationFilterCheckinCountView'");
    view = finder.findRequiredView(source, R.id.unknown_occupation_view, "field 'unknownOccupationView'");
    target.unknownOccupationView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.occupation_filtered_checkins_label, "field 'occupationFilteredCheckinCountLabel'");
    target.occupationFilteredCheckinCountLabel = (TextView) view;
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
    target.regionFilteredCheckinCountView = (TickerView) finder.findRequiredView(source, R.id.region_filtered_checkins_view, "field 'regionFilteredCheckinCountView'");
    view = finder.findRequiredView(source, R.id.unknown_region_view, "field 'unknownRegionView'");
    target.unknownRegionView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.region_filtered_checkins_label, "field 'regionFilteredCheckinCountLabel'");
    target.regionFilteredCheckinCountLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.country_count_view, "field 'countryView' and method 'onCountryCountView'");
    target.countryView = (CardView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onCountryCountView(p0);
        }
      });
    target.countryFilteredCheckinCountView = (TickerView) finder.findRequiredView(source, R.id.country_filtered_checkins_view, "field 'countryFilteredCheckinCountView'");
    view = finder.findRequiredView(source, R.id.unknown_country_view, "field 'unknownCountryView'");
    target.unknownCountryView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.country_filtered_checkins_label, "field 'countryFilteredCheckinCountLabel'");
    target.countryFilteredCheckinCountLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.no_one_nearby_message_view, "field 'noOneNearbyMessageView'");
    target.noOneNearbyMessageView = (TextView) view;
    // Field names need not follow their ids: padding_layout is bound to paddingTop, which
    // OFWNearbyWorkView shows or hides in setVisiblePaddinglayout.
    view = finder.findRequiredView(source, R.id.padding_layout, "field 'paddingTop'");
    target.paddingTop = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.checkin_summary_toolbar, "field 'checkinSummaryToolbar'");
    target.checkinSummaryToolbar = (LinearLayout) view;
  }

  /**
   * Sets each field that inject assigned back to null, in the same order, so the target stops
   * referencing the widgets. The click listeners that inject placed on the widgets are left in
   * place and still refer to the target.
   */
  public static void reset(OFWNearbyWorkView target) {
    target.progressBar = null;
    target.failureMessageView = null;
    target.avatarImageView = null;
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
