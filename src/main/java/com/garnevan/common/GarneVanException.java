package com.garnevan.common;

/**
 * An error reported by the chat client: a failed call, an error answer of the server or a lost
 * connection.
 */
public class GarneVanException extends Exception {

    public GarneVanException(String message) {
        super(message);
    }

    public GarneVanException(String message, Throwable cause) {
        super(message, cause);
    }
}
