/*
 * Binds ContactUsView's widgets after inflation. inject finds each required view by id in the
 * source, stores the seven text views in the view's fields, and gives each of the eight ids a
 * click listener that calls the matching click method on the view. reset nulls only those seven
 * field references.
 */
package com.pellenex.android.ofwwatch.ui.contactus;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class ContactUsView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ContactUsView target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the source, so
    // every id used here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.contact_landline, "field 'textLandlineContact' and method 'textLandlineContactClick'");
    // The cast assumes the element with this id is a TextView; any other widget type raises
    // ClassCastException here.
    target.textLandlineContact = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.textLandlineContactClick();
        }
      });
    view = finder.findRequiredView(source, R.id.contact_mobile, "field 'textMobileContact' and method 'textMobileContactClick'");
    target.textMobileContact = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.textMobileContactClick();
        }
      });
    view = finder.findRequiredView(source, R.id.contact_email, "field 'textEmailContact' and method 'textEmailClick'");
    target.textEmailContact = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.textEmailClick();
        }
      });
    view = finder.findRequiredView(source, R.id.contact_support_email, "field 'textSupportEmailContact' and method 'textSupportEmailClick'");
    target.textSupportEmailContact = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.textSupportEmailClick();
        }
      });
    view = finder.findRequiredView(source, R.id.connect_facebook, "field 'textFacebookConnect' and method 'facebookClick'");
    target.textFacebookConnect = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.facebookClick();
        }
      });
    view = finder.findRequiredView(source, R.id.connect_twitter, "field 'textTwitterConnect' and method 'twitterClick'");
    target.textTwitterConnect = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.twitterClick();
        }
      });
    view = finder.findRequiredView(source, R.id.connect_linkedin, "field 'textLinkedinConnect' and method 'linkedInClick'");
    target.textLinkedinConnect = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.linkedInClick();
        }
      });
    // Only a listener is attached for the map id, because ContactUsView declares no field for it.
    view = finder.findRequiredView(source, R.id.map_mynd, "method 'myndMapClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.myndMapClick();
        }
      });
  }

  /**
   * Listeners are left in place, so taps on the inflated views still reach target after reset.
   */
  public static void reset(ContactUsView target) {
    target.textLandlineContact = null;
    target.textMobileContact = null;
    target.textEmailContact = null;
    target.textSupportEmailContact = null;
    target.textFacebookConnect = null;
    target.textTwitterConnect = null;
    target.textLinkedinConnect = null;
  }
}
