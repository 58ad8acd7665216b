package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * Where formatting of an object stopped at a page edge, so that the next page continues it.
 * A plain stand-in for the state that the object formatter, which is not here, records: it keeps
 * no cut, so the position at which the object was cut is 0.
 */
public class FormattedObjectState
{
    public int getCutPosition()
    {
        return 0;
    }
}
