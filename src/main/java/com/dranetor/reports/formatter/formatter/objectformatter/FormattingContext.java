package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.dranetor.reports.reportdefinition.SubreportProperties;

/**
 * The formatting context of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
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
    public FontColourProperties getFontColourProperties()
    {
        return null;
    }

    public SubreportProperties getSubreportProperties()
    {
        return null;
    }
}
}
