package com.pellenex.android.ofwwatch.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.orm.query.Select;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.AuthHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.AccessToken;
import com.pellenex.android.ofwwatch.data.model.ObserverAdapter;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.ui.MainActivity;
import com.pellenex.android.ofwwatch.ui.auth.ReLoginScreen;
import com.pellenex.android.ofwwatch.ui.landing.LandingScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;

import java.util.ArrayList;

import apistub.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A stored session: the app opens straight on MainScreen; an expired token is refreshed, however many requests meet
 * it, a refused refresh asks for the password again; log out clears the session and shows the landing screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionAndLogoutTest {
  private final AccountTestSupport app = new AccountTestSupport();
  private JsonObject user;

  @After public void stop() {
    app.stop();
  }

  /** Signs in through the app, then starts the app again with only what it stored. */
  @Before public void signInThenStartAgain() {
    user = app.store.createUser("fe@example.org", "pass1234", "Fe", "Garcia");
    user.addProperty("gender", "Female");
    user.addProperty("birth_date", "1988-02-03");
    user.addProperty("status", "OFW");
    user.addProperty("country", "Qatar");
    app.launchToLanding();
    final boolean[] done = {false};
    app.fromApp(AuthHelper.class).getAccessToken("fe@example.org", "pass1234", new ObserverAdapter<AccessToken>() {
      @Override public void onNext(AccessToken token) {
        app.fromApp(AuthHelper.class).saveAccessToken(token);
        app.fromApp(UserHelper.class).getMe(new ObserverAdapter<User>() {
          @Override public void onNext(User me) {
            done[0] = true;
          }
        });
      }
    });
    AccountTestSupport.waitFor(() -> done[0] && Select.from(User.class).first() != null);
    AppSession session = app.fromApp(AppSession.class);
    session.setUser(null);
    session.setAccessToken(null);
    app.activity.finish();

    app.launch();
    AccountTestSupport.waitFor(() -> app.screen() instanceof MainScreen);
    AccountTestSupport.idle(1000); // the dashboard's delayed nearby list runs while its view is there
  }

  private String storedAccessToken() {
    AccessToken stored = Select.from(AccessToken.class).first();
    return stored == null ? null : stored.getAccessToken();
  }

  /** How many refusals of a token the API's error handler has broadcast. */
  private static long refusals() {
    return new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()).stream()
        .filter(i -> MainActivity.ACTION_ACCESS_TOKEN_EXPIRED.equals(i.getAction())).count();
  }

  /** Any call to the API with the app's token (here GET /me) meets the server's verdict on it. */
  private void callTheApi() {
    app.fromApp(UserHelper.class).getMe(new ObserverAdapter<User>());
  }

  @Test public void aStoredSessionOpensTheMainScreen() {
    assertTrue(app.screen() instanceof MainScreen);
    assertEquals(Store.str(user, "id"), app.fromApp(AppSession.class).getUser().getId());
  }

  /**
   * A new launch with a token the server has let expire: the main screen sends its requests together and each is
   * refused, but one refresh answers them all and the app stays on the main screen.
   */
  @Test public void anExpiredTokenIsRefreshed() {
    String before = storedAccessToken();
    app.store.expireTokensOf(Store.str(user, "id"));

    app.activity.finish();
    app.launch();
    AccountTestSupport.waitFor(() -> !before.equals(storedAccessToken()) && refusals() > 1);

    assertEquals(Store.str(user, "id"), Store.str(app.store.userForToken(storedAccessToken()), "id"));
    assertTrue(app.screen() instanceof MainScreen);
  }

  @Test public void aRefusedRefreshAsksForThePasswordAgain() {
    app.store.revokeAllOf(Store.str(user, "id"));

    callTheApi();
    AccountTestSupport.waitFor(() -> app.screen() instanceof ReLoginScreen);
    assertTrue(app.screen() instanceof ReLoginScreen);

    app.type(R.id.login_password_edittext, "pass1234");
    app.click(R.id.login_button);
    AccountTestSupport.waitFor(() -> app.screen() instanceof MainScreen);

    assertTrue(app.screen() instanceof MainScreen);
    assertEquals(Store.str(user, "id"), Store.str(app.store.userForToken(storedAccessToken()), "id"));
  }

  @Test public void logOutClearsTheSessionAndShowsTheLandingScreen() {
    String token = storedAccessToken();
    app.fromApp(AuthHelper.class).confirmLogout((CoreLayout) app.coreView().getChildAt(0), null);
    AccountTestSupport.idle(300);
    MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
    confirm.getActionButton(DialogAction.POSITIVE).performClick();
    AccountTestSupport.waitFor(() -> Select.from(AccessToken.class).first() == null
        && app.fromApp(AppSession.class).getUser() == null);
    final Intent[] restart = {null};
    AccountTestSupport.waitFor(() -> { // MainActivity is restarted 1 s after the sign-out ends
      for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
        if (i.getComponent() != null) restart[0] = i; // skips e.g. the overlay-permission request
      }
      return restart[0] != null;
    });

    assertNull(app.store.token(token));
    assertNull(Select.from(User.class).first());
    assertEquals(MainActivity.class.getName(), restart[0].getComponent().getClassName());
    app.launchToLanding();
    assertTrue(app.screen() instanceof LandingScreen);
  }
}
