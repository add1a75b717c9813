/*
 * Connects the eight buttons of a MoreView layout to their click handlers. Inject looks up each
 * button by id in source through the given ButterKnife finder. It then installs a listener that
 * passes the clicked view to the matching method on target. No fields on target are assigned.
 */
package com.pellenex.android.ofwwatch.ui.more;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class MoreView$$ViewInjector {
  /**
   * Each findRequiredView call fails rather than returning null when the id is not in source, and
   * the text names the handler so the error shows which binding broke. One view variable is reused
   * because each listener captures target, not the view.
   */
  public static void inject(ButterKnife.Finder finder, final MoreView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_profile, "method 'onProfileClick'");
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View p0
          ) {
            target.onProfileClick(p0);
          }
        });
    // The btn_settings id is routed to onNotifClick, so here the id and handler names differ.
    view = finder.findRequiredView(source, R.id.btn_settings, "method 'onNotifClick'");
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View p0
          ) {
            target.onNotifClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.btn_about_app, "method 'onAboutAppClick'");
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View p0
          ) {
            target.onAboutAppClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.btn_about_myrna_padilla, "method 'onAboutMyrnaPadillaClick'");
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View p0
          ) {
            target.onAboutMyrnaPadillaClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.btn_contact_us, "method 'onSupportClick'");
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View p0
          ) {
            target.onSupportClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.btn_sign_out, "method 'onSignOutClick'");
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View p0
          ) {
            target.onSignOutClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.btn_terms, "method 'onTermsClick'");
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View p0
          ) {
            target.onTermsClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.btn_privacy, "method 'onPrivacyClick'");
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View p0
          ) {
            target.onPrivacyClick(p0);
          }
        });
  }

  /**
   * Empty because inject assigns no fields on target, so there is nothing to clear; the listeners
   * stay on the views.
   */
  public static void reset(MoreView target) {
  }
}
