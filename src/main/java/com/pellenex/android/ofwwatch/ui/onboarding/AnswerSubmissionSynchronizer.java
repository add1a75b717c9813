/*
 * Waits for two independent events, the answer being saved (or failing) and the user asking to
 * proceed, and fires the Callback only once both have arrived, in either order. A save plus a
 * proceed request calls proceed with the saved response, while a failure plus a proceed request
 * calls submissionFailed. After either call, reset clears all pending state so the next answer
 * starts fresh.
 */
package com.pellenex.android.ofwwatch.ui.onboarding;

import timber.log.Timber;

public class AnswerSubmissionSynchronizer {

  public enum FailureType {
    SUBMIT_ANSWER_FAILURE,
    GET_NEXT_QUESTION_FAILURE,
    UPDATE_USER_PROFILE_FAILURE,
    SAVE_ANSWERS_FAILURE,
  }

  private boolean answerSaved;
  private Object answerResponse;
  private FailureType failureType;
  private boolean proceedActionRequested;
  private Callback callback;


  public AnswerSubmissionSynchronizer(Callback callback) {
    this.callback = callback;
  }


  public void onAnswerSaved(Object answerResponse) {
    timber.log.Timber.d("onAnswerSaved");
    // Proceeds at once if the user already asked to; otherwise the response is held until
    // onProceedActionRequested.
    answerSaved = true;
    this.answerResponse = answerResponse;
    attemptToProceed();
  }


  public void onProceedActionRequested() {
    timber.log.Timber.d("onProceedActionRequested");
    proceedActionRequested = true;
    // The proceed attempt runs first, so if a save and a failure are both pending, proceed wins
    // and its reset drops the failure.
    attemptToProceed();
    attemptFailureAlert();
  }


  public void onAnswerSubmissionFailed(FailureType failureType) {
    this.failureType = failureType;
    attemptFailureAlert();
  }


  private void attemptToProceed() {
    // With a null callback nothing fires and the flags stay set, so a later event cannot trigger
    // it either.
    if (answerSaved && proceedActionRequested && callback != null) {
      callback.proceed(answerResponse);
      reset();
    }
  }


  private void attemptFailureAlert() {
    // A failure is alerted once both the failure and a proceed request have arrived, in either
    // order.
    if(failureType != null && proceedActionRequested && callback != null) {
      callback.submissionFailed(failureType);
      reset();
    }
  }


  private void reset() {
    proceedActionRequested = false;
    answerSaved = false;
    answerResponse = null;
    failureType = null;
  }


  public FailureType getFailureType() {
    return failureType;
  }




  public interface Callback {

    void proceed(Object answerResponse);
    void submissionFailed(FailureType failureType);
  }
}
