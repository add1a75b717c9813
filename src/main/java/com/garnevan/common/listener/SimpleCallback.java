/*
 * Answer to a call that returns nothing: onSuccess, or the inherited onError.
 */
package com.garnevan.common.listener;

public interface SimpleCallback extends Callback {
    void onSuccess();
}
