package com.pellenex.android.ofwwatch.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.assessment.AssessmentUserInteractionView;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.onboarding.OnBoardingScreen;
import com.pellenex.android.ofwwatch.ui.onboarding.OnBoardingView;

import apistub.Store;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The onboarding questionnaire after the first sign-in, in a phone-sized window: each message shows its text, the
 * answers reach the profile on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OnboardingTest {
  private final AccountTestSupport app = new AccountTestSupport();

  @After public void stop() {
    app.stop();
  }

  /** True when a row of the conversation shows this text: its message view visible and laid out. */
  private boolean shows(String text) {
    ViewGroup rows = (ViewGroup) app.activity.findViewById(R.id.container_layout);
    for (int i = 0; i < rows.getChildCount(); i++) {
      TextView message = (TextView) rows.getChildAt(i).findViewById(R.id.message);
      if (message != null && text.equals(message.getText().toString()) && message.isShown()
          && message.getWidth() > 0 && message.getHeight() > 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Waits until the question (from assets/onboarding_new2.json) shows its text, then answers it as its control does:
   * the answer goes to the listener (the screen's view) and is shown as the user's reply.
   */
  private void answer(String questionText, String answer) {
    AccountTestSupport.waitFor(() -> shows(questionText));
    AccountTestSupport.idle(1500);
    OnBoardingView view = (OnBoardingView) app.coreView().getChildAt(0);
    view.onAnswerEntered(answer);
    ((AssessmentUserInteractionView) view.findViewById(R.id.user_actions)).displayFormattedAnswer(answer);
    AccountTestSupport.idle(1500);
  }

  /** A new account is greeted as new, then its answers reach the profile. */
  @Test public void answeringTheQuestionsSavesTheProfileAndEndsOnTheMainScreen() {
    JsonObject user = app.store.createUser("eva@example.org", "pass1234", "Eva", "Tan");
    app.launchToLanding();
    app.click(R.id.landing_login_button);
    app.type(R.id.login_email_edittext, "eva@example.org");
    app.type(R.id.login_password_edittext, "pass1234");
    app.click(R.id.login_button);
    AccountTestSupport.waitFor(() -> app.screen() instanceof OnBoardingScreen);
    String welcome = app.activity.getString(R.string.onboarding_no_brand_new_user, "Eva");
    AccountTestSupport.waitFor(() -> shows(welcome));

    answer("First, are you male or female?", "Female");
    answer("When is your birthday?", "1990-05-01");
    answer("Which of these describes you best?", "OFW");
    answer("In which country do you live or work?", "Japan");
    AccountTestSupport.waitFor(() -> app.screen() instanceof MainScreen
        && "Japan".equals(Store.str(app.store.user(Store.str(user, "id")), "country")));

    assertTrue(app.screen() instanceof MainScreen);
    JsonObject saved = app.store.user(Store.str(user, "id"));
    assertEquals("Female", Store.str(saved, "gender"));
    assertEquals("1990-05-01", Store.str(saved, "birth_date"));
    assertEquals("OFW", Store.str(saved, "status"));
    assertEquals("Japan", Store.str(saved, "country"));
  }
}
