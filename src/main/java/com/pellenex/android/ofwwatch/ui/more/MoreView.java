/*
 * Custom layout for the More screen that passes each menu button press to an injected
 * MoreScreen.Presenter. Mortar injects its dependencies in the constructor. After inflation,
 * ButterKnife wires the click handlers and the presenter takes the view; the presenter drops it
 * again on detach. Focus changes are also forwarded to the presenter.
 */
package com.pellenex.android.ofwwatch.ui.more;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.util.Dates;

import hk.ids.gws.android.sclick.SClick;

import javax.inject.Inject;

import mortar.Mortar;

import timber.log.Timber;

public class MoreView extends CoreLayout {

  @Inject MoreScreen.Presenter presenter;
  @Inject WindowOwnerPresenter windowOwnerPresenter;

  private final Handler handler = new Handler();
  private Dates.DayPart dayPart;
  private boolean isGeneratingRandomNum = false;
  private DatePicker monthYearPicker;

  public MoreView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection runs here so presenter is set before onFinishInflate calls takeView on it.
    Mortar.inject(context, this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    // Binds the @OnClick handlers below; it has to run after inflation, when the button children
    // exist.
    ButterKnife.inject(this);

    // A failure while the presenter takes the view is logged, not thrown, so inflation still
    // completes.
    try {
      presenter.takeView(this);
    } catch (Exception e) {
      Timber.e(e, "Presenter failed to take ProfileView.");
    }
  }

  @Override protected void onDetachedFromWindow() {
    Timber.d("ProfileView.onDetachedFromWindow()");
    // Paired with takeView in onFinishInflate and done before the superclass handles the detach.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  public void setEnabledFields() {

  }

  @OnClick(R.id.btn_profile) void onProfileClick(View view) {
    // All eight handlers pass the same key to SClick.check, so its gating is shared by the buttons
    // rather than kept per button. The presenter is called only when the check returns true.
    if (SClick.check("sclick:button-click")) {
      presenter.goToProfile();
    }
  }

  @OnClick(R.id.btn_settings) void onNotifClick(View view) {
    if (SClick.check("sclick:button-click")) {
      presenter.goToNotificationSettings();
    }
  }

  @OnClick(R.id.btn_about_app) void onAboutAppClick(View view) {
    if (SClick.check("sclick:button-click")) {
      presenter.goToAboutAppScreen();
    }
  }

  @OnClick(R.id.btn_about_myrna_padilla) void onAboutMyrnaPadillaClick(View view) {
    if (SClick.check("sclick:button-click")) {
      presenter.goToAboutMyrnaPadillaScreen();
    }
  }

  @OnClick(R.id.btn_contact_us) void onSupportClick(View view) {
    if (SClick.check("sclick:button-click")) {
      presenter.goToContact();
    }
  }

  @OnClick(R.id.btn_sign_out) void onSignOutClick(View view) {
    if (SClick.check("sclick:button-click")) {
      presenter.logout();
    }
  }

  @OnClick(R.id.btn_terms) void onTermsClick(View view) {
    if (SClick.check("sclick:button-click")) {
      presenter.goToTerms();
    }
  }

  @OnClick(R.id.btn_privacy) void onPrivacyClick(View view) {
    if (SClick.check("sclick:button-click")) {
      presenter.goToPrivacy();
    }
  }

  @Override public void onViewFocussed() {
    super.onViewFocussed();
    presenter.onViewFocused();
  }

}
