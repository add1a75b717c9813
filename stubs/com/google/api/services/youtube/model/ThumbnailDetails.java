/* Stand-in for the YouTube Data API v3 client library (com.google.apis:google-api-services-youtube): not served; a small client of the members this app calls, over HTTP to the root URL it is given. */
package com.google.api.services.youtube.model;

import com.google.gson.annotations.SerializedName;

public class ThumbnailDetails {
    @SerializedName("default")
    private Thumbnail default__;
    private Thumbnail medium;
    private Thumbnail high;

    public Thumbnail getDefault() {
        return default__;
    }

    public Thumbnail getMedium() {
        return medium;
    }

    public Thumbnail getHigh() {
        return high;
    }
}
