/* Stand-in for the Brightcove Player SDK: not served; a plain replacement of the members this app calls. */
package com.brightcove.player.event;

import java.util.Map;

/** Carries the player's events between the player view and its components. */
public interface EventEmitter {
    int on(String eventType, EventListener listener);

    int once(String eventType, EventListener listener);

    void off(String eventType, int token);

    void off();

    void emit(String eventType);

    void emit(String eventType, Map<String, Object> properties);

    /** Answers a request event: its sender hears the event under "<type>Response". */
    void respond(Event event);
}
