/*
 * Carries an expiration type string. The no-argument constructor leaves it null until setChatLog,
 * which writes that same field, assigns it.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

public class ExpirationEvent {

    private String expirationType;

    public ExpirationEvent(String expirationType) {
        this.expirationType = expirationType;
    }

    public ExpirationEvent() {

    }

    public String getExpirationType() {
        return expirationType;
    }

    public void setChatLog(String expirationType) {
        this.expirationType = expirationType;
    }
}
