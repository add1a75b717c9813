/*
 * Two account tests run against the API server, each through its own AccountTestSupport, which
 * @After stops. The first drives the forgot-password form with clicks and checks that the server
 * recorded one request for that user. The second leaves out the Facebook UI: it builds a
 * LoginResult and hands it to the landing screen's presenter.
 */
package com.pellenex.android.ofwwatch.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.AccessTokenSource;
import com.facebook.login.LoginResult;
import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.ui.landing.LandingScreen;
import com.pellenex.android.ofwwatch.ui.onboarding.OnBoardingScreen;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

import apistub.Store;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forgot password from the landing screen, and Facebook sign-in from the login result on. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordAndFacebookTest {
  /**
   * JUnit makes a new instance for each test method, so each test gets a fresh server and store.
   */
  private final AccountTestSupport app = new AccountTestSupport();

  @After public void stop() {
    app.stop();
  }

  @Test public void forgotPasswordReachesTheServerAndTheAppSaysTheMailWasSent() {
    JsonObject user = app.store.createUser("cora@example.org", "pass1234", "Cora", "Lim");
    app.launchToLanding();
    app.click(R.id.landing_login_button);
    app.type(R.id.login_email_edittext, "cora@example.org");
    app.click(R.id.forgot_password_button);
    app.type(R.id.forgot_email_edittext, "cora@example.org");
    app.click(R.id.submit_button);
    // The server's store is checked only after the app's dialog shows.
    AccountTestSupport.waitFor(() -> AccountTestSupport.dialogText() != null);

    assertEquals(1, app.store.collection("password_requests").size());
    assertEquals(Store.str(user, "id"), Store.str(app.store.collection("password_requests").get(0), "user_id"));
    assertEquals(app.activity.getString(R.string.we_sent_email), AccountTestSupport.dialogText());
  }

  @Test public void facebookLoginResultSignsInWithTheFacebookAccount() {
    app.store.addFacebookAccount("fb-token-1", "10001", "Dina Santos", "dina@example.org");
    app.launchToLanding();
    LandingScreen.Presenter presenter = app.fromScreen(LandingScreen.Presenter.class);

    // The token string and user id "10001" match the account seeded above, so the server can
    // resolve them. The token expires one hour ahead (3,600,000 ms).
    com.facebook.AccessToken fbToken = new com.facebook.AccessToken("fb-token-1",
        com.facebook.FacebookSdk.getApplicationId(), "10001", Arrays.asList("public_profile", "email"),
        Collections.<String>emptyList(), AccessTokenSource.FACEBOOK_APPLICATION_WEB,
        new Date(System.currentTimeMillis() + 3600_000L), new Date());
    presenter.onSuccess(new LoginResult(fbToken, new HashSet<>(fbToken.getPermissions()),
        Collections.<String>emptySet()));
    AccountTestSupport.waitFor(() -> app.screen() instanceof OnBoardingScreen);

    // No user was created in this test, so the account found by Facebook id comes from the
    // sign-in.
    JsonObject made = app.store.userByFacebookId("10001");
    assertEquals("dina@example.org", Store.str(made, "user_email"));
    assertTrue(app.screen() instanceof OnBoardingScreen);
    // The app's session holds the same user the server has for that Facebook account.
    assertEquals(Store.str(made, "id"), app.fromApp(AppSession.class).getUser().getId());
  }
}
