package com.torvevia.reports.dpom.processingplan;

public class GridContext
{
    public GridContextDefinition getContextDefinition() { return null; }
}
