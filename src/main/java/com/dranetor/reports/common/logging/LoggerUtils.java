package com.dranetor.reports.common.logging;

/**
 * Logging helpers.
 */
public final class LoggerUtils
{
    private LoggerUtils()
    {
    }
}
