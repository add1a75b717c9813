/*
 * Carries a List of UserDataLatLng entries stored by reference as given, so getData returns the
 * caller's own list, which may be empty or null.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;

import java.util.List;

public class NearbyListUpdatedEvent {

    private List<UserDataLatLng> data;

    public NearbyListUpdatedEvent( List<UserDataLatLng> data ) {
        this.data = data;
    }

    public List<UserDataLatLng> getData() {
        return data;
    }
}
