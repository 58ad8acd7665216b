/*
 * Logging by level; LoggerFactory's SLF4J adapter implements it.
 */
package com.torvevia.sdk.core.logging;

/**
 * Logger of the SDK.
 */
public interface ILogger
{
    boolean isEnabled(Level level);

    void log(Level level, String message);

    void log(Level level, String message, Throwable throwable);
}
