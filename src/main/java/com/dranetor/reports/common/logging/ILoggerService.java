package com.dranetor.reports.common.logging;

/**
 * A service that logs for a class.
 */
public interface ILoggerService
{
    void setLogger(Class<?> forClass);

    boolean isEnabled(LogLevel level);

    void logInfo(String message);

    void logError(String message);
}
