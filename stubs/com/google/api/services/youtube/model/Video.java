/* Stand-in for the YouTube Data API v3 client library (com.google.apis:google-api-services-youtube): not served; a small client of the members this app calls, over HTTP to the root URL it is given. */
package com.google.api.services.youtube.model;

public class Video {
    private String id;
    private VideoSnippet snippet;

    public String getId() {
        return id;
    }

    public VideoSnippet getSnippet() {
        return snippet;
    }
}
