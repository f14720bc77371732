/*
 * Logging sink that takes a level, a tag and a message, with a variant that also carries a
 * Throwable.
 */
package com.ralvelor.nfclib.interfaces;

public interface ILogger {

    enum LogLevel {
        DEBUG,
        INFO,
        WARNING,
        ERROR
    }

    void log(LogLevel level, String tag, String message);

    void logException(LogLevel level, String tag, String message, Throwable e);
}
