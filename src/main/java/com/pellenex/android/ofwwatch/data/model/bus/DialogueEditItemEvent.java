/*
 * Carries one item string, set in the constructor; with no setter, the value stays fixed.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

public class DialogueEditItemEvent {

    private String item;

    //<editor-fold desc="Constructors">
    public DialogueEditItemEvent(String item) {
        this.item = item;
    }//</editor-fold>


    //<editor-fold desc="Getters">
    public String getItem() {
        return item;
    }
    //</editor-fold>
}
