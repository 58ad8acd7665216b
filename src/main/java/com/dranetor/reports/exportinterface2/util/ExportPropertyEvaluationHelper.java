package com.dranetor.reports.exportinterface2.util;

/**
 * The export property evaluation helper of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class ExportPropertyEvaluationHelper
{
    public static int evaluateInteger(Object objectValue, String text)
    {
        return 0;
    }

    public static boolean evaluateBoolean(Object objectValue, String text)
    {
        return false;
    }
}
