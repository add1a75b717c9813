/*
 * Builds a Socket from an OkHttp client, server address, logger and listener.
 */
package com.garnevan.common.network;

import com.garnevan.common.SocketListener;
import com.garnevan.common.utils.Logger;

import okhttp3.OkHttpClient;

public interface SocketFactory {
    Socket create(OkHttpClient client, String url, Logger logger, SocketListener listener);
}
