package com.garnevan.common.utils;

public final class Utils {

    /**
     * The chat server's web address; relative file and image paths of messages are read against it.
     */
    public static String DOMAIN_NAME;

    private Utils() {
    }
}
