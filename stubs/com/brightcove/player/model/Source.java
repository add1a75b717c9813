/* Stand-in for the Brightcove Player SDK: not served; a plain replacement of the members this app calls. */
package com.brightcove.player.model;

import java.util.HashMap;
import java.util.Map;

/** One playable rendition of a video. */
public class Source {
    private final Map<String, Object> properties = new HashMap<>();

    public Source(String url) {
        properties.put("url", url);
    }

    public String getUrl() {
        return (String) properties.get("url");
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
