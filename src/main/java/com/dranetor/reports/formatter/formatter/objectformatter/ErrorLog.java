package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.SaveLoadException;

/**
 * The error log of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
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
