/*
 * Identifies a booklet page either by position or by id. Each constructor sets only one of them,
 * leaving the other at 0 or null.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

public class OpenPageBookletEvent {

    private int position;
    private String id;

    public OpenPageBookletEvent(int position){
        this.position = position;
    }

    public OpenPageBookletEvent(String Id){
        this.id = Id;
    }

    public int getPosition() {
        return position;
    }

    public String getId() {
        return id;
    }
}
