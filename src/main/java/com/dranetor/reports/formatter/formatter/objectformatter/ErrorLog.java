package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The error log of the report engine.
 */
public class ErrorLog
{
}
