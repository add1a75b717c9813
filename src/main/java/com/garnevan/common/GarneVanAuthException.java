package com.garnevan.common;

/**
 * A sign-in that could not be made or was refused.
 */
public class GarneVanAuthException extends GarneVanException {

    public GarneVanAuthException(String message) {
        super(message);
    }
}
