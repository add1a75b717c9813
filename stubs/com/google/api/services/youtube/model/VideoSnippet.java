/* Stand-in for the YouTube Data API v3 client library (com.google.apis:google-api-services-youtube): not served; a small client of the members this app calls, over HTTP to the root URL it is given. */
package com.google.api.services.youtube.model;

public class VideoSnippet {
    private String title;
    private String description;
    private ThumbnailDetails thumbnails;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public ThumbnailDetails getThumbnails() {
        return thumbnails;
    }
}
