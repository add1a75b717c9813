/*
 * Log hooks at three levels, each taking a printf-style format and arguments.
 */
package com.garnevan.common.utils;

public interface Logger {
    void info(String format, Object... args);

    void warning(String format, Object... args);

    void debug(String format, Object... args);
}
