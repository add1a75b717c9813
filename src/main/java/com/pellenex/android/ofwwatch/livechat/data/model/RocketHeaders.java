/*
 * JSON model that holds only the contentType value read from a headers object.
 */
package com.pellenex.android.ofwwatch.livechat.data.model;

import com.jsoniter.annotation.JsonProperty;

public class RocketHeaders {

    @JsonProperty("contentType")
    private String contentType;

    public String getContentType() {
        return contentType;
    }

}
