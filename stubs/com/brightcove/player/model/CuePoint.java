/* Stand-in for the Brightcove Player SDK: not served; a plain replacement of the members this app calls. */
package com.brightcove.player.model;

import java.util.HashMap;
import java.util.Map;

/** A point of the video (before it, at a playhead in ms, after it) where the player tells its components. */
public class CuePoint {
    public enum PositionType {
        BEFORE, POINT_IN_TIME, AFTER
    }

    private final PositionType positionType;
    private final int position;
    private final String type;
    private final Map<String, Object> properties = new HashMap<>();

    public CuePoint(int position, String type, Map<String, Object> properties) {
        this(PositionType.POINT_IN_TIME, position, type, properties);
    }

    public CuePoint(PositionType positionType, String type, Map<String, Object> properties) {
        this(positionType, positionType == PositionType.BEFORE ? 0 : -1, type, properties);
    }

    private CuePoint(PositionType positionType, int position, String type, Map<String, Object> properties) {
        this.positionType = positionType;
        this.position = position;
        this.type = type;
        if (properties != null) this.properties.putAll(properties);
    }

    public PositionType getPositionType() {
        return positionType;
    }

    public int getPosition() {
        return position;
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
