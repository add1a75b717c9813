/*
 * Wires views into a CarePlanListItemView, ButterKnife style. inject finds each required child by
 * id in the source, casts it to the field's type and stores it in the target's package-private
 * field. reset nulls the same nine fields again.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.pellenex.android.ofwwatch.R;

public class CarePlanListItemView$$ViewInjector {
  /**
   * Each lookup is required: the quoted text names the field in ButterKnife's error when the id is
   * missing. A layout whose view has a different type fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.resources.CarePlanListItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon_view, "field 'iconView'");
    target.iconView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = (TextView) view;
    view = finder.findRequiredView(source, R.id.members_count_view, "field 'membersCountView'");
    target.membersCountView = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_actions, "field 'actionsButton'");
    target.actionsButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.actions_button_container, "field 'actionsButtonContainer'");
    target.actionsButtonContainer = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.status_view, "field 'statusView'");
    target.statusView = (TextView) view;
    view = finder.findRequiredView(source, R.id.ripple, "field 'rippleLayout'");
    target.rippleLayout = (MaterialRippleLayout) view;
    view = finder.findRequiredView(source, R.id.is_approved, "field 'isApproved'");
    target.isApproved = (ImageView) view;
    view = finder.findRequiredView(source, R.id.is_group_marker, "field 'isGroupMarker'");
    target.isGroupMarker = (ImageView) view;
  }

  /**
   * Drops every view reference taken by inject, so the target no longer holds its child views once
   * unbound.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.resources.CarePlanListItemView target) {
    target.iconView = null;
    target.titleView = null;
    target.membersCountView = null;
    target.actionsButton = null;
    target.actionsButtonContainer = null;
    target.statusView = null;
    target.rippleLayout = null;
    target.isApproved = null;
    target.isGroupMarker = null;
  }
}
