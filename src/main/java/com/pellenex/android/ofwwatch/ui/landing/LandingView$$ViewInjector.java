/*
 * Binds LandingView's view fields and click handlers to views in its inflated layout through
 * Butter Knife's Finder. inject looks up each id as a required view, casts it to the field's type
 * and stores it. For ids tied to a handler, it attaches an OnClickListener that forwards the
 * clicked view to the matching LandingView method. reset nulls every field that inject set but
 * leaves the listeners on the views. LandingView reaches inject through ButterKnife.inject(this)
 * in onFinishInflate, so the layout's children must already exist.
 */
package com.pellenex.android.ofwwatch.ui.landing;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LandingView$$ViewInjector {
  /**
   * target is final so the anonymous listeners can capture it. findRequiredView fails when an id
   * is not found in source, and its third argument names the field or method in that failure
   * message. A view of a different type throws ClassCastException at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.landing.LandingView target, Object source) {
    View view;
    // One lookup serves both the field and the click handler for the submit button.
    view = finder.findRequiredView(source, R.id.submit_button, "field 'submitButtton' and method 'onSubmitButtonClick'");
    target.submitButtton = (Button) view;
    // Each listener passes the clicked view on, and the LandingView handlers hand it to
    // Views.isNormalClick before acting.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onSubmitButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.logo_imageview, "field 'logoImageView'");
    target.logoImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.logo_imageview2, "field 'logoImageView2'");
    target.logoImageView2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.logo_imageview3, "field 'logoImageView3'");
    target.logoImageView3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.screen_viewanimator, "field 'screenViewAnimator'");
    target.screenViewAnimator = (ViewAnimator) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.bottom_container, "field 'bottomContainer'");
    target.bottomContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.buttons_viewanimator, "field 'buttonsViewAnimator'");
    target.buttonsViewAnimator = (ViewAnimator) view;
    view = finder.findRequiredView(source, R.id.first_name_edittext, "field 'firstNameEditText'");
    target.firstNameEditText = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.last_name_edittext, "field 'lastNameEditText'");
    target.lastNameEditText = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.signup_email_edittext, "field 'signUpEmailEditText'");
    target.signUpEmailEditText = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.signup_password_edittext, "field 'signUpPasswordEditText'");
    target.signUpPasswordEditText = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.confirm_password_edittext, "field 'confirmPasswordEditText'");
    target.confirmPasswordEditText = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.agreement_textview, "field 'agreementTextView'");
    target.agreementTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.top_text_login, "field 'topTextLogin'");
    target.topTextLogin = (TextView) view;
    view = finder.findRequiredView(source, R.id.top_text_signup, "field 'topTextSignUp'");
    target.topTextSignUp = (TextView) view;
    view = finder.findRequiredView(source, R.id.login_email_edittext, "field 'loginEmailEditText'");
    target.loginEmailEditText = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.login_password_edittext, "field 'loginPasswordEditText'");
    target.loginPasswordEditText = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.forgot_email_edittext, "field 'forgotEmailEditText'");
    target.forgotEmailEditText = (MaterialEditText) view;
    // This FrameLayout is the overlay that LandingView fades in and out around the sign-up, login
    // and forgot-password screens, stored under a field name that differs from its id.
    view = finder.findRequiredView(source, R.id.bg_blur_overlay, "field 'loginSignUpBG'");
    target.loginSignUpBG = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.image_branding, "field 'imageBrandingBackground'");
    target.imageBrandingBackground = (ImageView) view;
    // The about link both fills a field and gets a click handler.
    view = finder.findRequiredView(source, R.id.link_about_app, "field 'aboutAppLink' and method 'onAboutAppClick'");
    target.aboutAppLink = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onAboutAppClick(p0);
        }
      });
    // From here on the ids get handlers only and no field, so reset has nothing to clear for them
    // and LandingView never refers to these buttons directly.
    view = finder.findRequiredView(source, R.id.landing_login_button, "method 'onLandingLoginButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onLandingLoginButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.landing_signup_button, "method 'onLandingSignUpButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onLandingSignUpButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.continue_button, "method 'onContinueButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onContinueButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.facebook_login_button, "method 'onFacebookLoginButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onFacebookLoginButtonClick(p0);
        }
      });
    // Separate handler from the Facebook login button, though in LandingView both handlers make
    // the same presenter call.
    view = finder.findRequiredView(source, R.id.facebook_signup_button, "method 'onFacebookSignUpButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onFacebookSignUpButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.signup_button, "method 'onSignUpButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onSignUpButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_button, "method 'onLoginButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onLoginButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.forgot_password_button, "method 'onForgotPasswordButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onForgotPasswordButtonClick(p0);
        }
      });
    // Cancel forwards to onCancelButtonClick, which runs onBackPressed to step back through the
    // screen history.
    view = finder.findRequiredView(source, R.id.cancel_button, "method 'onCancelButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onCancelButtonClick(p0);
        }
      });
  }

  /**
   * Clears the view references so the target stops holding its view tree. Listeners set by inject
   * stay on the views and still point at target.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.landing.LandingView target) {
    target.submitButtton = null;
    target.logoImageView = null;
    target.logoImageView2 = null;
    target.logoImageView3 = null;
    target.screenViewAnimator = null;
    target.progressBar = null;
    target.bottomContainer = null;
    target.buttonsViewAnimator = null;
    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.signUpEmailEditText = null;
    target.signUpPasswordEditText = null;
    target.confirmPasswordEditText = null;
    target.agreementTextView = null;
    target.topTextLogin = null;
    target.topTextSignUp = null;
    target.loginEmailEditText = null;
    target.loginPasswordEditText = null;
    target.forgotEmailEditText = null;
    target.loginSignUpBG = null;
    target.imageBrandingBackground = null;
    target.aboutAppLink = null;
  }
}
