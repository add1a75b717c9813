/*
 * JSON model of one link in a message: its url, response headers, parsed url and page meta, each
 * read by key.
 */
package com.pellenex.android.ofwwatch.livechat.data.model;

import com.jsoniter.annotation.JsonProperty;

public class RocketUrl {

    @JsonProperty("url")
    private String url;
    @JsonProperty("headers")
    private RocketHeaders headers;
    @JsonProperty("parsedUrl")
    private RocketParsedUrl parsedUrl;
    @JsonProperty("meta")
    private RocketMeta meta;


}
