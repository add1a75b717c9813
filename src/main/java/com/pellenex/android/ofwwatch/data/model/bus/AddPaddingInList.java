/*
 * Carries one int width, fixed at construction and exposed by a getter.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

public class AddPaddingInList {

    private int width;

    public AddPaddingInList(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
