/*
 * Callback contract that returns the registered GuestUser through onSucess on success.
 */
package com.pellenex.android.ofwwatch.livechat.callback;

import com.pellenex.android.ofwwatch.data.model.livechat.GuestUser;
import com.garnevan.common.listener.Callback;

public interface RegisterGuestCallBack extends Callback {

    void onSucess(GuestUser guestUser);

}
