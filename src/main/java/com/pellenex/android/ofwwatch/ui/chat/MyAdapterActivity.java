package com.pellenex.android.ofwwatch.ui.chat;

import android.support.v7.app.AppCompatActivity;

import com.garnevan.common.listener.ConnectListener;
import com.garnevan.common.listener.TypingListener;

/**
 * Base of the chat screens: an AppCompat activity that hears the chat connection's state and the
 * room's typing signals. The screen overrides what it shows.
 */
public abstract class MyAdapterActivity extends AppCompatActivity implements ConnectListener, TypingListener {

    @Override
    public void onConnect(String sessionID) {
    }

    @Override
    public void onDisconnect(boolean closedByServer) {
    }

    @Override
    public void onConnectError(Throwable websocketException) {
    }

    @Override
    public void onTyping(String roomId, String user, Boolean istyping) {
    }
}
