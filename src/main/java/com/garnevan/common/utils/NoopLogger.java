/*
 * Logger whose three methods do nothing, so every message and its arguments are dropped.
 */
package com.garnevan.common.utils;

public class NoopLogger implements Logger {
    @Override
    public void info(String format, Object... args) {
    }

    @Override
    public void warning(String format, Object... args) {
    }

    @Override
    public void debug(String format, Object... args) {
    }
}
