/*
 * Callback told whether a user is typing in a given room.
 */
package com.garnevan.common.listener;

public interface TypingListener extends Listener {
    void onTyping(String roomId, String user, Boolean istyping);
}
