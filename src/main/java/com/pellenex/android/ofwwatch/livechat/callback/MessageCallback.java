/*
 * Holder for two message contracts: a Callback that receives one acknowledged RocketMessage, and a
 * Listener that receives each RocketMessage together with the id of its room.
 */
package com.pellenex.android.ofwwatch.livechat.callback;

import com.pellenex.android.ofwwatch.livechat.data.model.RocketMessage;
import com.garnevan.common.listener.Callback;
import com.garnevan.common.listener.Listener;

public class MessageCallback {

    public interface MessageAckCallback extends Callback {
        void onMessageAck(RocketMessage message);
    }

    public interface SubscriptionCallback extends Listener {
        void onMessage(String roomId, RocketMessage message);
    }

}
