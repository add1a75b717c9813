package com.garnevan.common.listener;

import com.garnevan.common.GarneVanException;

/**
 * Base of every one-shot answer: the failure path shared by all calls.
 */
public interface Callback {
    void onError(GarneVanException error);
}
