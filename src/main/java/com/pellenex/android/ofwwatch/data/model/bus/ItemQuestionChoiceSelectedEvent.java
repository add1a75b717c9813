/*
 * Bundles an Item, its Questionnaire and a count of selected choices, all fixed at construction
 * and exposed only through getters.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.Questionnaire;

public class ItemQuestionChoiceSelectedEvent {
    private Item item;
    private Questionnaire questionnaire;
    /**
     * The caller supplies this plain int and nothing here checks it against the questionnaire's
     * choices, so zero or negative values pass through unchanged.
     */
    private int totalSelected;

    public ItemQuestionChoiceSelectedEvent(Item item, Questionnaire questionnaire, int totalSelected) {
        this.item = item;
        this.questionnaire = questionnaire;
        this.totalSelected = totalSelected;
    }

    public Item getItem() {
        return item;
    }

    public Questionnaire getQuestionnaire() {
        return questionnaire;
    }

    public int getTotalSelected() {
        return totalSelected;
    }
}
