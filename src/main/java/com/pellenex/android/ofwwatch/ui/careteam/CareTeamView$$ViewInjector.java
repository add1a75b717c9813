/*
 * Binds CareTeamView's layout children to its fields and connects its buttons to its click
 * handlers. inject looks up each id in source through the Finder, casts the view to the field's
 * type and stores it, then gives each button a click listener that forwards the clicked view to
 * the matching handler method on target. reset sets the stored view fields back to null so they no
 * longer point at the old views.
 */
package com.pellenex.android.ofwwatch.ui.careteam;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.pellenex.android.ofwwatch.R;

public class CareTeamView$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can call back into it. source is the object
   * searched for each id.
   */
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.careteam.CareTeamView target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so a layout missing any of these ids fails
    // here rather than later on a null field. The string names the field or method for that error
    // message.
    view = finder.findRequiredView(source, R.id.header_imageview, "field 'headerImageView'");
    // The cast throws ClassCastException if the view at this id is not a
    // SubsamplingScaleImageView. Each cast below behaves the same way.
    target.headerImageView = (SubsamplingScaleImageView) view;
    view = finder.findRequiredView(source, R.id.mask_layout, "field 'maskLayout'");
    target.maskLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.care_team_list, "field 'careTeamView'");
    target.careTeamView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.empty_textview, "field 'emptyTextView'");
    target.emptyTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.filter_menu_container, "field 'filterMenuContainer'");
    target.filterMenuContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.overlay, "field 'overlayView'");
    // No cast is needed, because the field is a plain View.
    target.overlayView = view;
    // Button views are looked up only to attach listeners and are never stored in fields, so reset
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.filter_button, "method 'onFilterButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // The clicked view is passed through unchanged as the handler's argument.
          // onBackButtonClick relies on this when it checks the click.
          target.onFilterButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.filter_all_button, "method 'onFilterAllButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onFilterAllButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.filter_physicians_button, "method 'onFilterPhysiciansButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onFilterPhysiciansButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.filter_friends_button, "method 'onFilterFriendsButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onFilterFriendsButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.filter_family_button, "method 'onFilterFamilyButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onFilterFamilyButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.filter_cancel_button, "method 'onFilterCancelButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onFilterCancelButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.invite_button, "method 'onInviteButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onInviteButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back_button, "method 'onBackButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onBackButtonClick(p0);
        }
      });
  }

  /**
   * Clears only the seven view fields. The listeners set on the buttons stay attached to those
   * views.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.careteam.CareTeamView target) {
    target.headerImageView = null;
    target.maskLayout = null;
    target.titleTextView = null;
    target.careTeamView = null;
    target.emptyTextView = null;
    target.filterMenuContainer = null;
    target.overlayView = null;
  }
}
