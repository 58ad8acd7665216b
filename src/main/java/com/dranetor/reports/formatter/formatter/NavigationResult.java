package com.dranetor.reports.formatter.formatter;

import com.dranetor.reports.dataengine.IReportContextNode;

/**
 * The navigation result of the report engine.
 */
public class NavigationResult
{
    public NavigationResult()
    {
    }

    public NavigationResult(IReportContextNode reportContextNode, int value, int value2)
    {
    }
}
