package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted on demand subreport object of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class FormattedOnDemandSubreportObject
{
    public Object getInternalFormattedObject()
    {
        return null;
    }
}
