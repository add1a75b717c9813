/*
 * Contract for views that mark a trivia item's answered choices and show its answer details.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import java.util.List;

public interface TriviaItemView {
    void markChoicesAsAnswered(List<String> answers);
    void showAnswerDetails();
}
