package com.dranetor.reports.common.logging;

import org.apache.log4j.Logger;

/**
 * Logging helpers.
 */
public final class LoggerUtils
{
    private LoggerUtils()
    {
    }

    /** Logs the exception, with its stack, as an error. */
    public static void logException(Logger logger, Throwable exception)
    {
        logger.error(exception.getMessage(), exception);
    }
}
