package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.SaveLoadException;

/**
 * The error log of the report engine.
 */
public class ErrorLog
{
    public static void logException(SaveLoadException saveLoadException)
    {
    }

    public static void record(SaveLoadException saveLoadException)
    {
    }
}
