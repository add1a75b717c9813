/*
 * Answer to a call that returns a list: onSuccess with it, or onError.
 */
package com.garnevan.common.listener;

import java.util.List;

public interface SimpleListCallback<T> extends Callback {
    void onSuccess(List<T> list);
}
