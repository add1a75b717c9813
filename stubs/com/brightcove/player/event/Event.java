/* Stand-in for the Brightcove Player SDK: not served; a plain replacement of the members this app calls. */
package com.brightcove.player.event;

import java.util.HashMap;
import java.util.Map;

/** One event: its type and properties; a listener may stop the others or prevent the default behaviour. */
public class Event {
    public final Map<String, Object> properties = new HashMap<>();
    private final String type;
    private boolean stopped;
    private boolean prevented;

    public Event(String type) {
        this.type = type;
    }

    public Event(String type, Map<String, Object> properties) {
        this.type = type;
        if (properties != null) this.properties.putAll(properties);
    }

    public String getType() {
        return type;
    }

    public void stopPropagation() {
        stopped = true;
    }

    public void preventDefault() {
        prevented = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean isPrevented() {
        return prevented;
    }

    public int getIntegerProperty(String key) {
        Object value = properties.get(key);
        return value instanceof Number ? ((Number) value).intValue() : -1;
    }

    @Override
    public String toString() {
        return "Event{" + type + ", " + properties + "}";
    }
}
