/*
 * Throws NullPointerException with the given message on null; otherwise returns the reference
 * unchanged.
 */
package com.garnevan.common.utils;

public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
