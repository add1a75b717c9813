/*
 * Callback that receives the Token once a login succeeds.
 */
package com.garnevan.core.callback;

import com.garnevan.common.listener.Callback;
import com.garnevan.core.model.Token;

public interface LoginCallback extends Callback {
    void onLoginSuccess(Token token);
}
