/* Stand-in for the Brightcove Player SDK: not served; a plain replacement of the members this app calls. */
package com.brightcove.player.event;

public interface EventListener {
    void processEvent(Event event);
}
