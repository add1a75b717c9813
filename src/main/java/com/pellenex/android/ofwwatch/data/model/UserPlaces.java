/*
 * Holds two UserDataLatLng locations, home and work, each marked @Expose for Gson. Both stay null
 * until a setter or deserialization fills them, and each can be replaced on its own.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;

public class UserPlaces {

    @Expose
    private UserDataLatLng home;
    @Expose
    private UserDataLatLng work;

    //<editor-fold desc="Getter and Setter">
    public UserDataLatLng getHome() {
        return home;
    }

    public void setHome(UserDataLatLng home) {
        this.home = home;
    }

    public UserDataLatLng getWork() {
        return work;
    }

    public void setWork(UserDataLatLng work) {
        this.work = work;
    }
    //</editor-fold>

}
