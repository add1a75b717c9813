/*
 * Plain holder for a list of SavedGeoLatLng records, with no JSON or table mapping.
 */
package com.pellenex.android.ofwwatch.data.model.geoLatLng;

import java.util.List;

public class GeoLatlng {

    List<SavedGeoLatLng> items;

    public void setItems(List<SavedGeoLatLng> items) {
        this.items = items;
    }

    public List<SavedGeoLatLng> getItems() {
        return items;
    }

}
