/*
 * Wraps a NearbyPerson reference that the constructor sets once and the getter returns unchanged.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.NearbyPerson;

public class NearbyPersonSavedEvent {

    private NearbyPerson nearbyPerson;

    public NearbyPersonSavedEvent( NearbyPerson nearbyPerson ) {
        this.nearbyPerson = nearbyPerson;
    }

    public NearbyPerson getNearbyPerson() {
        return nearbyPerson;
    }
}
