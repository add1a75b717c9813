/*
 * Groups two room Callback contracts: one reports a member total with a list of RocketUser
 * entries, the other reports a created group as a String.
 */
package com.pellenex.android.ofwwatch.livechat.callback;

import com.pellenex.android.ofwwatch.livechat.data.model.RocketUser;
import com.garnevan.common.listener.Callback;

import java.util.List;

public interface RoomCallback {
    interface GetMembersCallback extends Callback {
        void onGetRoomMembers(Integer total, List<RocketUser> result);
    }

    interface GroupCreateCallback extends Callback {
        void onCreateGroup(String group);
    }
}
