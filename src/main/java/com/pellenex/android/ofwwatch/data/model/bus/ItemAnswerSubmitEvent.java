/*
 * Pairs an Item with a list of Choice answers in final fields. The list is stored by reference,
 * not copied, so later changes to the caller's list show through getAnswers.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.careplan.Choice;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;

import java.util.List;

public class ItemAnswerSubmitEvent {
    private final Item item;
    private final List<Choice> answers;

    public ItemAnswerSubmitEvent(Item item, List<Choice> answers) {
        this.item = item;
        this.answers = answers;
    }

    public Item getItem() {
        return item;
    }

    public List<Choice> getAnswers() {
        return answers;
    }
}
