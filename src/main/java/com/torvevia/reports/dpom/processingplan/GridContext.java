package com.torvevia.reports.dpom.processingplan;

public class GridContext
{
    public Object getContextDefinition() { return null; }
}
