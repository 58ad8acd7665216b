package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatting context of the report engine.
 */
public class FormattingContext
{
    /**
     * The context of a field being formatted.
     */
    public static class FieldContext
    {
    }

    /**
     * The context of a subreport being formatted.
     */
    public static class SubreportContext
    {
    }
}
