/*
 * Logs an exception's message together with its stack trace at error level through log4j.
 */
package com.dranetor.reports.reportdefinition;


public class ExceptionLogger
{
    public static void LogException(Exception iOException)
    {
        org.apache.log4j.Logger.getLogger(ExceptionLogger.class).error(iOException.getMessage(), iOException);
    }
}
