/*
 * Keeps one OkHttp websocket to the server address, tracks its state, and relays its open,
 * message, closing, closed and failure events to the listener, parsing each text frame as a JSON
 * object. Every connect makes a fresh inner Listener and stores it as current, and callbacks from
 * any older Listener are ignored, so a cancelled socket cannot overwrite state. After a close or
 * failure that disconnect did not ask for, the reconnection strategy, if set, schedules another
 * connect on a shared timer thread. While connected, that same timer sends a ping frame at a fixed
 * rate.
 */
package com.garnevan.common.network;

import com.garnevan.common.SocketListener;
import com.garnevan.common.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The chat server's websocket (OkHttp). Each text frame is handed to the listener as JSON. A
 * connection that fails or drops without being closed here is tried again as the reconnection
 * strategy allows; while connected a ping frame goes out every ping interval.
 */
public class Socket {

    public enum State {
        DISCONNECTED, CONNECTING, CONNECTED, DISCONNECTING
    }

    /**
     * Shared by every Socket instance: one thread runs all ping and reconnect tasks, so a slow
     * task delays the others.
     */
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor();

    private final OkHttpClient client;
    private final String url;
    private final Logger logger;
    private final SocketListener listener;
    /**
     * Volatile because OkHttp callbacks and timer tasks read and write it from their own threads.
     */
    private volatile State state = State.DISCONNECTED;
    private volatile WebSocket webSocket;
    /**
     * The listener of the newest connect; callbacks arriving on any other listener return early.
     */
    private volatile Listener current;
    private ReconnectionStrategy strategy;
    /**
     * Set by disconnect and cleared by connect; while it is set, retryLater schedules nothing.
     */
    private boolean closedByUser;
    private boolean pingEnabled = true;
    /**
     * Zero or less means startPing schedules no ping task.
     */
    private long pingIntervalSeconds = 20;
    private ScheduledFuture<?> pinger;
    private ScheduledFuture<?> reconnector;

    public Socket(OkHttpClient client, String url, Logger logger, SocketListener listener) {
        this.client = client;
        this.url = url;
        this.logger = logger;
        this.listener = listener;
    }

    public State getState() {
        return state;
    }

    public void setReconnectionStrategy(ReconnectionStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * Does nothing while connected or connecting, so repeated calls open at most one socket. The
     * new Listener becomes current before the socket is created, so its events are accepted.
     */
    public synchronized void connect() {
        if (state == State.CONNECTED || state == State.CONNECTING) {
            return;
        }
        closedByUser = false;
        state = State.CONNECTING;
        Request request = new Request.Builder().url(url).build();
        current = new Listener();
        webSocket = client.newWebSocket(request, current);
    }

    /**
     * Drops the connection at once and opens a new one.
     */
    public synchronized void reconnect() {
        if (webSocket != null) {
            // cancel drops the socket at once, without a close handshake.
            webSocket.cancel();
        }
        // Forcing DISCONNECTED lets the following connect() get past its early return, and
        // resetting the strategy gives the new connection a full set of retries. Events from the
        // cancelled socket are ignored because connect replaces current.
        state = State.DISCONNECTED;
        if (strategy != null) {
            strategy.reset();
        }
        connect();
    }

    public synchronized void disconnect() {
        // Set first, so any close or failure arriving from now on schedules no retry; a reconnect
        // already waiting is cancelled as well.
        closedByUser = true;
        cancel(reconnector);
        stopPing();
        // Code 1000 is the normal closure. The state stays DISCONNECTING until onClosed or
        // onFailure sets it to DISCONNECTED.
        if (webSocket != null && state != State.DISCONNECTED) {
            state = State.DISCONNECTING;
            webSocket.close(1000, "Closing");
        }
    }

    public boolean sendData(String message) {
        logger.debug("send: %s", message);
        // Returns false when not connected or when OkHttp refuses the frame; the message is logged
        // either way.
        return webSocket != null && state == State.CONNECTED && webSocket.send(message);
    }

    public void setPingInterval(long seconds) {
        pingIntervalSeconds = seconds;
        // When not connected, the new interval takes effect at the next onOpen.
        if (state == State.CONNECTED) {
            startPing();
        }
    }

    public void disablePing() {
        pingEnabled = false;
        stopPing();
    }

    public void enablePing() {
        pingEnabled = true;
        if (state == State.CONNECTED) {
            startPing();
        }
    }

    private synchronized void startPing() {
        // Stopping first keeps at most one ping task alive. With the default 20 seconds, the first
        // ping goes out 20 s after this call and then every 20 s.
        stopPing();
        if (!pingEnabled || pingIntervalSeconds <= 0) {
            return;
        }
        pinger = TIMER.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Goes through sendData, so a tick that lands while not connected sends nothing.
                sendData("{\"msg\":\"ping\"}");
            }
        }, pingIntervalSeconds, pingIntervalSeconds, TimeUnit.SECONDS);
    }

    private synchronized void stopPing() {
        cancel(pinger);
        pinger = null;
    }

    private static void cancel(ScheduledFuture<?> future) {
        if (future != null) {
            // Passing false lets a task that is already running finish instead of being
            // interrupted.
            future.cancel(false);
        }
    }

    private void retryLater() {
        // Example with maxAttempts 3: the first three drops in a row each schedule a connect, and
        // the fourth gives up. onOpen and reconnect reset the count to zero.
        if (closedByUser || strategy == null || !strategy.nextAttempt()) {
            return;
        }
        logger.info("reconnecting, attempt %d of %d", strategy.getNumberOfAttempts(), strategy.getMaxAttempts());
        // The delayed connect() starts from DISCONNECTED, which onClosed and onFailure set before
        // they call here.
        reconnector = TIMER.schedule(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        }, strategy.getReconnectInterval(), TimeUnit.MILLISECONDS);
    }

    private class Listener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket socket, Response response) {
            // Ignores events from a socket that a later connect or reconnect has replaced.
            if (this != current) return;
            webSocket = socket;
            state = State.CONNECTED;
            if (strategy != null) {
                // A successful open restores the full number of attempts for the next drop.
                strategy.reset();
            }
            startPing();
            listener.onConnected();
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            if (this != current) return;
            logger.debug("received: %s", text);
            try {
                // A frame that is not a JSON object makes the constructor throw JSONException; the
                // frame is then only logged.
                listener.onMessageReceived(new JSONObject(text));
            } catch (JSONException e) {
                logger.warning("not a JSON frame: %s", text);
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            if (this != current) return;
            state = State.DISCONNECTING;
            listener.onClosing();
            // Answers the server's close with a normal close, so OkHttp can finish the handshake
            // and then call onClosed.
            socket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            if (this != current) return;
            state = State.DISCONNECTED;
            stopPing();
            listener.onClosed();
            // A close the server starts leads to a retry as well, unless disconnect was called.
            retryLater();
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            if (this != current) return;
            state = State.DISCONNECTED;
            stopPing();
            listener.onFailure(t);
            retryLater();
        }
    }
}
