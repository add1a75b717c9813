/*
 * Callback contract that delivers a loaded Room on success.
 */
package com.pellenex.android.ofwwatch.livechat.callback;

import com.garnevan.common.listener.Callback;
import com.garnevan.core.model.Room;

public interface ChatRoomCallback extends Callback {
    void onSuccess(Room room);
}
