/*
 * Binds a DoItem to its inflated layout. inject looks up eight RelativeLayout containers by id and
 * stores them in the target's package-visible fields. It then finds eight ripple views and gives
 * each a click listener that forwards the clicked view to the matching handler on the target. The
 * target must already hold its child views when inject runs, because every lookup is required.
 * reset clears only the eight layout fields, and the listeners set on the ripple views stay
 * attached.
 */
package com.pellenex.android.ofwwatch.ui.itemdo;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class DoItem$$ViewInjector {
  /**
   * Each findRequiredView call fails rather than returning null when the id is missing from
   * source, and the quoted string names the field or method that needed it for the error message.
   * The casts assume each layout id belongs to a RelativeLayout; any other view type throws a
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.itemdo.DoItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_post, "field 'layoutPost'");
    target.layoutPost = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_status, "field 'layoutStatus'");
    target.layoutStatus = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_concern, "field 'layoutConcern'");
    target.layoutConcern = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_911, "field 'layout911'");
    target.layout911 = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_find_nearby, "field 'layoutFindNearby'");
    target.layoutFindNearby = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_share_app, "field 'layoutShareApp'");
    target.layoutShareApp = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_support, "field 'layoutSupport'");
    target.layoutSupport = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_SOS, "field 'layoutSOS'");
    target.layoutSOS = (android.widget.RelativeLayout) view;
    // The ripple views are looked up separately from the layout fields and are kept only through
    // their listeners, so the target has no field for them.
    view = finder.findRequiredView(source, R.id.ripple_911, "method 'onClick911'");
    // Each anonymous listener captures target, which is why the parameter is declared final.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClick911(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ripple_concern, "method 'onClickMissing'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClickMissing(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ripple_status, "method 'onClickStatus'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClickStatus(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ripple_post, "method 'onClickPost'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClickPost(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ripple_find_nearby, "method 'onFindNearbyClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onFindNearbyClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ripple_share_app, "method 'onShareAppClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onShareAppClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ripple_support, "method 'onSupportClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onSupportClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ripple_SOS, "method 'onSOSClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onSOSClick(p0);
        }
      });
  }

  /**
   * After reset, the layout fields must not be used until inject runs again.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.itemdo.DoItem target) {
    target.layoutPost = null;
    target.layoutStatus = null;
    target.layoutConcern = null;
    target.layout911 = null;
    target.layoutFindNearby = null;
    target.layoutShareApp = null;
    target.layoutSupport = null;
    target.layoutSOS = null;
  }
}
