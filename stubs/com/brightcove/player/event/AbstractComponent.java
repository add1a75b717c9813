/* Stand-in for the Brightcove Player SDK: not served; a plain replacement of the members this app calls. */
package com.brightcove.player.event;

import java.util.HashMap;
import java.util.Map;

/** Base of the player's plug-in components: registers its listeners on the player's emitter. */
public abstract class AbstractComponent {
    protected EventEmitter eventEmitter;
    private final Map<String, Integer> listenerTokens = new HashMap<>();

    public AbstractComponent(EventEmitter emitter, Class<?> component) {
        this.eventEmitter = emitter;
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    protected int addListener(String eventType, EventListener listener) {
        int token = eventEmitter.on(eventType, listener);
        listenerTokens.put(eventType + "#" + token, token);
        return token;
    }

    public void removeListeners() {
        for (Map.Entry<String, Integer> e : listenerTokens.entrySet()) {
            eventEmitter.off(e.getKey().substring(0, e.getKey().indexOf('#')), e.getValue());
        }
        listenerTokens.clear();
    }
}
