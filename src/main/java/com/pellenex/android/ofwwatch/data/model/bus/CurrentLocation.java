package com.pellenex.android.ofwwatch.data.model.bus;

/**
 * The device's location, answered on the bus to a GetLocation. A location that could not be read
 * is answered with LocationUnavailable instead, so hasError stays false.
 */
public class CurrentLocation {
    private final double latitude;
    private final double longitude;
    private final boolean hasError = false;

    public CurrentLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isHasError() {
        return hasError;
    }
}
