/*
 * Drives sign-up and sign-in through the landing screen's fields and buttons against the apistub
 * server. Each test first seeds accounts straight into app.store, then types and clicks, then
 * waits until the screen or a dialog changes. It then checks the store's users, the AppSession
 * user, the saved AccessToken rows, the request log and which screen is current. The two helpers
 * share the steps; only signUp waits for the outcome.
 */
package com.pellenex.android.ofwwatch.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.orm.query.Select;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.model.AccessToken;
import com.pellenex.android.ofwwatch.ui.landing.LandingScreen;
import com.pellenex.android.ofwwatch.ui.onboarding.OnBoardingScreen;

import apistub.Store;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Sign up and sign in from the landing screen, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpAndSignInTest {
  /**
   * JUnit builds a new instance for each test method, so each test gets its own AccountTestSupport
   * with its own store and server.
   */
  private final AccountTestSupport app = new AccountTestSupport();

  /**
   * Runs after every test, failed ones too, so one test's app and server do not carry into the
   * next.
   */
  @After public void stop() {
    app.stop();
  }

  /**
   * Types the same password into both password fields so the confirmation matches, then waits for
   * OnBoardingScreen; only callers that expect success use it, including the taken-email case.
   */
  private void signUp(String email, String password) {
    app.launchToLanding();
    app.click(R.id.landing_signup_button);
    app.type(R.id.first_name_edittext, "Ana");
    app.type(R.id.last_name_edittext, "Cruz");
    app.type(R.id.signup_email_edittext, email);
    app.type(R.id.signup_password_edittext, password);
    app.type(R.id.confirm_password_edittext, password);
    app.click(R.id.signup_button);
    AccountTestSupport.waitFor(() -> app.screen() instanceof OnBoardingScreen);
  }

  /**
   * Does not wait, because its callers expect different outcomes: the questionnaire, an error
   * dialog, or a field error with no request at all.
   */
  private void signIn(String email, String password) {
    app.launchToLanding();
    app.click(R.id.landing_login_button);
    app.type(R.id.login_email_edittext, email);
    app.type(R.id.login_password_edittext, password);
    app.click(R.id.login_button);
  }

  @Test public void signUpMakesTheAccountSignsInAndOpensTheQuestionnaire() {
    signUp("ana@example.org", "secret123");

    JsonObject made = app.store.userByLogin("ana@example.org");
    assertNotNull(made);
    assertEquals("Ana", Store.str(made, "first_name"));
    assertTrue(app.screen() instanceof OnBoardingScreen);
    AppSession session = app.fromApp(AppSession.class);
    // The session's user and the first saved AccessToken both carry the id the store gave the new
    // account, so the app signed in as that account.
    assertEquals(Store.str(made, "id"), session.getUser().getId());
    assertEquals(Store.str(made, "id"), Select.from(AccessToken.class).first().getUserId());
  }

  @Test public void signUpWithATakenEmailSignsInToThatAccount() {
    JsonObject existing = app.store.createUser("ana@example.org", "secret123", "Ana", "Cruz");

    signUp("ana@example.org", "secret123");

    // Still one user: the second sign-up with the same email and password made no new record, and
    // the session holds the existing account's id.
    assertEquals(1, app.store.users.size());
    assertEquals(Store.str(existing, "id"), app.fromApp(AppSession.class).getUser().getId());
  }

  @Test @Config(qualifiers = "w360dp-h640dp") public void signUpWithoutAConnectionSaysSoAndTheLandingScreenStays() {
    app.launchToLanding();
    // The server stops after the landing screen is up, so only the sign-up request finds no
    // connection.
    app.server.stop();
    app.click(R.id.landing_signup_button);
    app.type(R.id.first_name_edittext, "Ana");
    app.type(R.id.last_name_edittext, "Cruz");
    app.type(R.id.signup_email_edittext, "ana@example.org");
    app.type(R.id.signup_password_edittext, "secret123");
    app.type(R.id.confirm_password_edittext, "secret123");
    app.click(R.id.signup_button);
    AccountTestSupport.waitFor(() -> AccountTestSupport.dialogText() != null);

    assertEquals("No internet connection. Please try again later.", AccountTestSupport.dialogText());
    assertTrue(app.screen() instanceof LandingScreen);
  }

  @Test public void signInOpensTheQuestionnaire() {
    JsonObject user = app.store.createUser("ben@example.org", "pass1234", "Ben", "Reyes");

    signIn("ben@example.org", "pass1234");
    AccountTestSupport.waitFor(() -> app.screen() instanceof OnBoardingScreen);

    assertTrue(app.screen() instanceof OnBoardingScreen);
    assertEquals(Store.str(user, "id"), app.fromApp(AppSession.class).getUser().getId());
  }

  @Test public void aWrongPasswordIsRefusedAndTheLandingScreenStays() {
    app.store.createUser("ben@example.org", "pass1234", "Ben", "Reyes");

    signIn("ben@example.org", "wrong-one");
    AccountTestSupport.waitFor(() -> AccountTestSupport.dialogText() != null);

    assertEquals("The user credentials were incorrect.", AccountTestSupport.dialogText());
    assertTrue(app.screen() instanceof LandingScreen);
    // A refused sign-in leaves no AccessToken row saved.
    assertNull(Select.from(AccessToken.class).first());
  }

  @Test public void anEmptyPasswordIsRefusedBeforeAnyRequest() {
    app.store.createUser("ben@example.org", "pass1234", "Ben", "Reyes");

    signIn("ben@example.org", "");
    // Idles a full second so any request the click might send has time to reach the log; only then
    // does the absent POST prove it was never sent.
    AccountTestSupport.idle(1000);

    assertNotNull(((android.widget.EditText) app.activity.findViewById(R.id.login_password_edittext)).getError());
    assertFalse(app.store.requestLog.contains("POST /oauth/access_token"));
    assertTrue(app.screen() instanceof LandingScreen);
  }
}
