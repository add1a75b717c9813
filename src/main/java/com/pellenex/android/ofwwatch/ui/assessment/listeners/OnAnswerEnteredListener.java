/*
 * Callbacks that deliver an assessment answer as a plain string, as fact values, or as a chosen
 * filterable list item.
 */
package com.pellenex.android.ofwwatch.ui.assessment.listeners;

import com.pellenex.android.ofwwatch.data.model.conversational.FilterableListItem;
import com.pellenex.android.ofwwatch.data.model.rat.FactValue;

import java.util.List;

public interface OnAnswerEnteredListener {

    public void onAnswerEntered(String value);

    public void onAnswerEntered(List<FactValue> factValues);

    public void onFactValueAnswerEntered(List<FactValue> answerList);

    public void onFilterableItemSelected(FilterableListItem filterableListItem);
}
