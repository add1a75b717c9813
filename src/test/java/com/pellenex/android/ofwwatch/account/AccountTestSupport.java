package com.pellenex.android.ofwwatch.account;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pellenex.android.ofwwatch.AppTestSupport;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreView;
import com.pellenex.android.ofwwatch.ui.MainActivity;

import apistub.ApiStubServer;
import apistub.Store;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the API stand-in on a free loopback port (the app's endpoint setting points at it), starts
 * MainActivity and waits for the landing screen; the tests then work the screens as a user would.
 */
final class AccountTestSupport extends AppTestSupport {
  {
    // The device's clock, which Android's own code reads (DateUtils.isToday, as the onboarding's
    // greeting asks whether the account was made today), reads the real time, as a phone's does;
    // Robolectric's starts in 1970.
    SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
  }

  final ApiStubServer server = ApiStubServer.startForApp();
  final Store store = server.store();
  MainActivity activity;
  private ActivityController<MainActivity> controller;

  /** Starts (or starts again) MainActivity, as a launch of the app does; a finished one is destroyed first. */
  MainActivity launch() {
    if (controller != null && activity.isFinishing()) {
      controller.pause().stop().destroy();
    }
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
    return activity;
  }

  /** Launches and waits until the landing screen offers its sign-in and sign-up buttons. */
  void launchToLanding() {
    launch();
    waitFor(() -> shown(R.id.landing_login_button) && shown(R.id.landing_signup_button));
  }

  boolean shown(int id) {
    View v = activity.findViewById(id);
    return v != null && v.isShown();
  }

  void type(int id, String text) {
    ((TextView) activity.findViewById(id)).setText(text);
  }

  void click(int id) {
    idle(600);
    activity.findViewById(id).performClick();
    idle(100);
  }

  CoreView coreView() {
    return coreView(activity);
  }

  Object screen() {
    return coreView().getFlow().getBackstack().current().getScreen();
  }

  /** A binding (e.g. the presenter) from the scope of the screen showing. */
  <T> T fromScreen(Class<T> type) {
    return get(coreView().getChildAt(0).getContext(), type);
  }

  <T> T fromApp(Class<T> type) {
    return get(activity, type);
  }

  /** The text of the dialog showing last, or null. */
  static String dialogText() {
    Dialog d = ShadowDialog.getLatestDialog();
    if (d instanceof MaterialDialog && d.isShowing() && ((MaterialDialog) d).getContentView() != null) {
      return ((MaterialDialog) d).getContentView().getText().toString();
    }
    return null;
  }

  void stop() {
    server.stop();
  }
}
