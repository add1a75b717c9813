/*
 * Bundles the nearby people found and their location points as two lists that start empty. The
 * setters store the caller's list reference, so later changes to that list show through the
 * getters, and passing null makes the matching getter return null.
 */
package com.pellenex.android.ofwwatch.data.model;

import java.util.ArrayList;
import java.util.List;

public class NearbyPeopleResult {

    private List<NearbyPerson> nearbyPersonList = new ArrayList<NearbyPerson>();
    private List<UserDataLatLng> userDataLatLngList = new ArrayList<UserDataLatLng>();

    public List<NearbyPerson> getNearbyPersonList() {
        return nearbyPersonList;
    }

    public void setNearbyPersonList(List<NearbyPerson> nearbyPersonList) {
        this.nearbyPersonList = nearbyPersonList;
    }

    public List<UserDataLatLng> getUserDataLatLngList() {
        return userDataLatLngList;
    }

    public void setUserDataLatLngList(List<UserDataLatLng> userDataLatLngList) {
        this.userDataLatLngList = userDataLatLngList;
    }
}
