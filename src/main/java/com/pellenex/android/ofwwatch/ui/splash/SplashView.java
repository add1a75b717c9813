package com.pellenex.android.ofwwatch.ui.splash;

import android.content.Context;
import android.util.AttributeSet;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * The intro: the app's logo and name, shown for a moment before the landing screen.
 */
public class SplashView extends CoreLayout {

  /** How long the intro shows once it is on screen. */
  static final long SPLASH_DURATION_MS = 1500;

  @Inject
  SplashScreen.Presenter presenter;

  private final Runnable showLanding = new Runnable() {
    @Override public void run() {
      presenter.viewLandingScreen();
    }
  };

  public SplashView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Mortar.inject(context, this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    presenter.takeView(this);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    postDelayed(showLanding, SPLASH_DURATION_MS);
  }

  @Override protected void onDetachedFromWindow() {
    removeCallbacks(showLanding);
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }
}
