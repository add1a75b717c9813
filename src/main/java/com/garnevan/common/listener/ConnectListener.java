package com.garnevan.common.listener;

/**
 * Connection state of the chat socket.
 */
public interface ConnectListener extends Listener {
    void onConnect(String sessionID);

    void onDisconnect(boolean closedByServer);

    void onConnectError(Throwable websocketException);
}
