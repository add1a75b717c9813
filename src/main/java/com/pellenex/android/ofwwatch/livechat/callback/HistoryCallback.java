/*
 * Callback that delivers a list of history messages plus the count of unread messages not loaded.
 */
package com.pellenex.android.ofwwatch.livechat.callback;

import com.pellenex.android.ofwwatch.livechat.data.model.RocketMessage;
import com.garnevan.common.listener.Callback;

import java.util.List;

public interface HistoryCallback extends Callback {
    void onLoadHistory(List<RocketMessage> messages, int unreadNotLoaded);
}
