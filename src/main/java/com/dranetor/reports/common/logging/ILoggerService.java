/*
 * Declares logging bound to a class through setLogger, with a level check, info, error and debug
 * messages, throwables paired with an object, and a prefix.
 */
package com.dranetor.reports.common.logging;

import java.io.IOException;

/**
 * A service that logs for a class.
 */
public interface ILoggerService
{
    void setLogger(Class<?> forClass);

    boolean isEnabled(LogLevel level);

    void logInfo(String message);

    void logError(String message);

    void logDebugMessage(String text);

    void logThrowable(Object objectValue, NullPointerException nullPointerException);

    void logThrowable(Object objectValue, IOException oException);

    void setLogPrefix(Object objectValue);
}
