/*
 * JSON model that holds a url and a maxheight value; maxheight is kept as a String, not a number.
 */
package com.pellenex.android.ofwwatch.livechat.data.model;

import com.jsoniter.annotation.JsonProperty;

public class RocketQuery {

    @JsonProperty("url")
    private String url;
    @JsonProperty("maxheight")
    private String maxHeight;

    public String getMaxHeight() {
        return maxHeight;
    }

    public String getUrl() {
        return url;
    }

}
