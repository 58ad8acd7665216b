package com.jalrolor.reports.commands;

/**
 * What a summary is computed over: whether it summarises across a hierarchy of groups.
 */
public class SummaryInfo
{
    private final boolean hierarchySummary;

    public SummaryInfo(boolean hierarchySummary)
    {
        this.hierarchySummary = hierarchySummary;
    }

    public boolean isHierarchySummary()
    {
        return this.hierarchySummary;
    }
}
