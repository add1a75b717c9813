package com.garnevan.common.network;

import com.garnevan.common.listener.ConnectListener;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the listeners of the connection state and tells each of them, in the order they came,
 * about every connect, disconnect and failed connect.
 */
public class ConnectivityManager {

    private final CopyOnWriteArraySet<ConnectListener> listeners = new CopyOnWriteArraySet<>();

    public void register(ConnectListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public boolean unRegister(ConnectListener listener) {
        return listeners.remove(listener);
    }

    public void publishConnect(String sessionId) {
        for (ConnectListener listener : listeners) {
            listener.onConnect(sessionId);
        }
    }

    public void publishDisconnect(boolean closedByServer) {
        for (ConnectListener listener : listeners) {
            listener.onDisconnect(closedByServer);
        }
    }

    public void publishConnectError(Throwable throwable) {
        for (ConnectListener listener : listeners) {
            listener.onConnectError(throwable);
        }
    }
}
