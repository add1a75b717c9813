/*
 * Groups a map position with the text shown for it. It is built in one go through the constructor,
 * has no JSON or table annotations, and lives only in memory. LatLng is immutable, so setPosition
 * swaps the whole point rather than editing its coordinates.
 */
package com.pellenex.android.ofwwatch.data.model;


/**
 * A point to show on a map, with its title, address and snippet.
 */
public class MapLocation {
    private com.google.android.gms.maps.model.LatLng position;
    private String title;
    private String address;
    private String snippet;

    /**
     * Takes the values as given; none of them is checked for null.
     */
    public MapLocation(com.google.android.gms.maps.model.LatLng position, String title, String address, String snippet) {
        this.position = position;
        this.title = title;
        this.address = address;
        this.snippet = snippet;
    }

    //<editor-fold desc="Getters and Setters">
    public com.google.android.gms.maps.model.LatLng getPosition() {
        return position;
    }

    public void setPosition(com.google.android.gms.maps.model.LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }
    //</editor-fold>
}
