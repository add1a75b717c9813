/*
 * Wires a ReLoginView to its inflated layout. inject looks up each child by id through the
 * ButterKnife finder and casts it into the matching field. For buttons it also attaches click
 * listeners that forward the clicked view to ReLoginView's handler methods. Every lookup uses
 * findRequiredView, so a layout missing any of these ids makes inject fail. reset only nulls the
 * fields and leaves the listeners attached to the views.
 */
package com.pellenex.android.ofwwatch.ui.auth;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ButtonFlat;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.PannedFullScreenImageView;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ReLoginView$$ViewInjector {
  /**
   * When reached through ButterKnife.inject(this) in ReLoginView, the finder searches the view's
   * own hierarchy, so source is the target itself.
   */
  public static void inject(ButterKnife.Finder finder, final ReLoginView target, Object source) {
    View view;
    // The third argument only describes the binding for the error raised when the id is not found.
    view = finder.findRequiredView(source, R.id.screen_viewanimator, "field 'screenViewAnimator'");
    // The cast is unchecked at lookup, so a layout element of another type fails here with a
    // ClassCastException.
    target.screenViewAnimator = (ViewAnimator) view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarView'");
    target.avatarView = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'nameTextView'");
    target.nameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.email, "field 'emailTextView'");
    target.emailTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.login_password_edittext, "field 'passwordInputView'");
    target.passwordInputView = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.forgot_email_edittext, "field 'forgotEmailInputView'");
    target.forgotEmailInputView = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.logo_imageview, "field 'logoImageView'");
    target.logoImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.bg, "field 'bgImageView'");
    target.bgImageView = (PannedFullScreenImageView) view;
    view = finder.findRequiredView(source, R.id.layout_fb, "field 'layoutFb'");
    target.layoutFb = (RelativeLayout) view;
    // One lookup both stores the field and binds the handler, so the listener goes on the same
    // view instance held in laterButton.
    view = finder.findRequiredView(source, R.id.later_button, "field 'laterButton' and method 'onLaterButtonClick'");
    target.laterButton = (Button) view;
    // The anonymous listener captures target, which is why the parameter is declared final.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onLaterButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onLoginButtonClick'");
    target.loginButton = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onLoginButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.forgot_password_button, "field 'forgotPassButton' and method 'onForgotPasswordClick'");
    target.forgotPassButton = (ButtonFlat) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onForgotPasswordClick(p0);
        }
      });
    // This button and the three after it bind only a handler, so no field is stored and reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.facebook_login_button, "method 'onFacebookLoginButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onFacebookLoginButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ripple_login_different_button, "method 'onLoginToDiffAccountClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onLoginToDiffAccountClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel_button, "method 'onCancelForgotPassClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onCancelForgotPassClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.submit_button, "method 'onSubmitForgotPassClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onSubmitForgotPassClick(p0);
        }
      });
  }

  /**
   * Clears exactly the twelve fields inject set. The click listeners stay on their views and keep
   * referencing target.
   */
  public static void reset(ReLoginView target) {
    target.screenViewAnimator = null;
    target.avatarView = null;
    target.nameTextView = null;
    target.emailTextView = null;
    target.passwordInputView = null;
    target.forgotEmailInputView = null;
    target.logoImageView = null;
    target.bgImageView = null;
    target.layoutFb = null;
    target.laterButton = null;
    target.loginButton = null;
    target.forgotPassButton = null;
  }
}
