package com.garnevan.common.listener;

/**
 * Base of the listeners that receive a stream of events.
 */
public interface Listener {
}
