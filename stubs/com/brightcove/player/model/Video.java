/* Stand-in for the Brightcove Player SDK: not served; a plain replacement of the members this app calls. */
package com.brightcove.player.model;

import java.util.HashMap;
import java.util.Map;

/** A video: its properties (url, duration in ms when known, plug-in keys such as vmapURL) and its source. */
public class Video {
    private final Map<String, Object> properties = new HashMap<>();
    private final Source source;

    public Video(Map<String, Object> properties) {
        if (properties != null) this.properties.putAll(properties);
        source = new Source((String) this.properties.get("url"));
    }

    public static Video createVideo(String url) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("url", url);
        return new Video(properties);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public Source getSource() {
        return source;
    }

    /** The duration in ms, or 0 when the video doesn't say. */
    public int getDuration() {
        Object d = properties.get("duration");
        return d instanceof Number ? ((Number) d).intValue() : 0;
    }
}
