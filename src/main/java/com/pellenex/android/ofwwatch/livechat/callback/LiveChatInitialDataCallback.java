/*
 * Callback contract that hands the caller a LiveChatInitialData object when the request succeeds.
 */
package com.pellenex.android.ofwwatch.livechat.callback;

import com.pellenex.android.ofwwatch.data.model.livechat.LiveChatInitialData;
import com.garnevan.common.listener.Callback;

public interface LiveChatInitialDataCallback extends Callback {

    void onSuccess(LiveChatInitialData liveChatInitialData);

}
