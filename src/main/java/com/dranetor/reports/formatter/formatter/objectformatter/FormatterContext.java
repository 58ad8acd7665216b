package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatter context of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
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
