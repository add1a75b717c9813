package com.garnevan.common.listener;

/**
 * Told once the server has taken (or refused) a subscription.
 */
public interface SubscribeListener extends Listener {
    void onSubscribe(Boolean isSubscribed, String subId);
}
