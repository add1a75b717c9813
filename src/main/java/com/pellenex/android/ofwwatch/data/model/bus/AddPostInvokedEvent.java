/*
 * Carries one Date; the stored reference is the caller's, so changing that Date changes the event.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import java.util.Date;

public class AddPostInvokedEvent {

    private Date date;

    public AddPostInvokedEvent(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }
}
