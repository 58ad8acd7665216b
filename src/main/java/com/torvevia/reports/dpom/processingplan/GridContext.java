package com.torvevia.reports.dpom.processingplan;

/**
 * The context in which the data of one grid is fetched.
 */
public class GridContext
{
    private final GridContextDefinition contextDefinition;

    public GridContext(GridContextDefinition contextDefinition)
    {
        this.contextDefinition = contextDefinition;
    }

    public GridContextDefinition getContextDefinition()
    {
        return contextDefinition;
    }
}
