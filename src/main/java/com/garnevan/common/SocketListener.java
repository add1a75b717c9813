/*
 * Callback contract for socket lifecycle events and incoming JSON messages.
 */
package com.garnevan.common;

import org.json.JSONObject;

public interface SocketListener {

    void onConnected();

    void onClosing();

    void onClosed();

    void onFailure(Throwable throwable);

    void onMessageReceived(JSONObject message);
}
