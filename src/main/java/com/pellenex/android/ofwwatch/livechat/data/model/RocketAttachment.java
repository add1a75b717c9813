package com.pellenex.android.ofwwatch.livechat.data.model;

import com.jsoniter.annotation.JsonProperty;

/**
 * A file or image attached to a message; image_url is a path on the chat server.
 */
public class RocketAttachment {

    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    @JsonProperty("image_url")
    private String imageUrl;

    public String getDescription() {
        return description;
    }

    public String getImage_url() {
        return imageUrl;
    }
}
