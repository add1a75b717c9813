/*
 * Carries an item string together with four int values, top, left, width and height, all fixed at
 * construction.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

public class DialogueItemAddedEvent {

    private String item;

    private int top;

    private int left;

    private int width;

    private int height;


    //<editor-fold desc="Constructors">
    public DialogueItemAddedEvent(String item, int top, int left, int width, int height) {
        // The four ints share a type and are positional, so callers must pass them as top, left,
        // width, height; a swap compiles without complaint.
        this.item = item;
        this.top = top;
        this.left = left;
        this.width = width;
        this.height = height;
    }//</editor-fold>

    //<editor-fold desc="Getters">
    public String getItem() {
        return item;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
    //</editor-fold>
}
