package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatter context of the report engine.
 */
public class FormatterContext
{
    /**
     * The context of a field being formatted.
     */
    public static class FieldContext
    {
    public Object getCommonFieldProperties()
    {
        return null;
    }

    public Object getFieldProperties()
    {
        return null;
    }
}
}
