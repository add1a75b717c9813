package com.garnevan.common.network;

/**
 * How often and how far apart a dropped or failed connection is tried again.
 */
public class ReconnectionStrategy {

    private final int maxAttempts;
    private final int reconnectInterval;
    private int numberOfAttempts;

    /**
     * @param maxAttempts       tries after a failure before giving up
     * @param reconnectInterval milliseconds between two tries
     */
    public ReconnectionStrategy(int maxAttempts, int reconnectInterval) {
        this.maxAttempts = maxAttempts;
        this.reconnectInterval = reconnectInterval;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }

    public int getReconnectInterval() {
        return reconnectInterval;
    }

    public int getNumberOfAttempts() {
        return numberOfAttempts;
    }

    boolean nextAttempt() {
        if (numberOfAttempts >= maxAttempts) {
            return false;
        }
        numberOfAttempts++;
        return true;
    }

    void reset() {
        numberOfAttempts = 0;
    }
}
