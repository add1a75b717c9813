/*
 * Callback for when a question has been answered, receiving the question to show next.
 */
package com.pellenex.android.ofwwatch.ui.conversationalcrud2;

import com.pellenex.android.ofwwatch.data.model.conversational.Question;

public interface OnQuestionRespondedListener {
    public void onQuestionResponded(Question nextQuestion);
}
