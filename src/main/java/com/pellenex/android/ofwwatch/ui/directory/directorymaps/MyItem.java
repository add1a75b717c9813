/*
 * Map point handed to the clustering library: getPosition gives the coordinate the clusterer
 * groups on, while getTitle and getSnippet (which returns the address) supply the marker text that
 * the renderers use. Each constructor fills only some of the immutable fields and sets the others
 * to null.
 */
package com.pellenex.android.ofwwatch.ui.directory.directorymaps;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class MyItem implements ClusterItem {
    private final String id;
    private final LatLng mPosition;
    private final String title;
    private final String address;
    private final String category;
    private final String checkIn;
    private final Double distance;
    private final String userId;

    /**
     * Keeps the caller's LatLng object as is; a null name or address here would fail in
     * OwnRendring, which trims both.
     */
    public MyItem(LatLng position, String name, String address, String id) {
        mPosition = position;
        title = name;
        this.address = address;
        this.id = id;
        category = null;
        checkIn = null;
        distance = null;
        userId = null;
    }

    public MyItem(double lat, double lng, String title, String address, String id) {
        this.title = title;
        this.address = address;
        this.id = id;
        mPosition = new LatLng(lat, lng);
        category = null;
        checkIn = null;
        distance = null;
        userId = null;
    }

    // user position without title or address
    public MyItem(double lat, double lng, String userId) {
        // Title and address are empty strings rather than null, so renderers that trim them still
        // work, while getId returns null for these points.
        id = null;
        title = "";
        address = "";
        category = null;
        checkIn = null;
        distance = null;
        this.userId = userId;
        mPosition = new LatLng(lat, lng);
    }

    public String getId(){
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    public String getSnippet() {
        return address;
    }
}
