package com.dranetor.reports.exportinterface2.util;

/**
 * Evaluates the text of an export property as the value its specification (objectValue) asks
 * for. A text that is no number throws a NumberFormatException.
 */
public class ExportPropertyEvaluationHelper
{
    public static int evaluateInteger(Object objectValue, String text)
    {
        return Integer.parseInt(text.trim());
    }

    /** "true" in any case is true, any other text false. */
    public static boolean evaluateBoolean(Object objectValue, String text)
    {
        return Boolean.parseBoolean(text.trim());
    }
}
