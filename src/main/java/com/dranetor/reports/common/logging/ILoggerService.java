package com.dranetor.reports.common.logging;

/**
 * A service that logs.
 */
public interface ILoggerService
{
}
