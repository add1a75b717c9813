/*
 * Holds one public flag that the constructor sets and that code can still write directly
 * afterwards.
 */
package com.pellenex.android.ofwwatch.data.model;

public class PostGroup {

    public boolean isStatus;

    public PostGroup(boolean isStatus) {
        this.isStatus = isStatus;
    }

}
