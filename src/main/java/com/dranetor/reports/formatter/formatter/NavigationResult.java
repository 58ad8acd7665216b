package com.dranetor.reports.formatter.formatter;

import com.dranetor.reports.dataengine.IReportContextNode;

/**
 * The navigation result of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class NavigationResult
{
    public NavigationResult()
    {
    }

    public NavigationResult(IReportContextNode reportContextNode, int pageNumber, int index)
    {
    }
}
