/*
 * Holds the fields GetYouTubeVideosTask reads from a YouTube API video, each possibly null, and is
 * Serializable so it can travel as the player activity's intent extra.
 */
package com.pellenex.android.ofwwatch.ui.youtube;

import java.io.Serializable;

/**
 * A YouTube video's details as the player screen shows them.
 */
public class YouTubeVideo implements Serializable {
    private final String id;
    private final String title;
    private final String description;
    private final String thumbnailUrl;

    public YouTubeVideo(String id, String title, String description, String thumbnailUrl) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
