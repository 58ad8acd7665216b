package com.dranetor.reports.common.logging;

/**
 * The levels of logging.
 */
public enum LogLevel
{
    Info
}
