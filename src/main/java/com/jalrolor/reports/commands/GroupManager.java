package com.jalrolor.reports.commands;

import java.util.ArrayList;
import java.util.List;

/**
 * The crosstabs of a report whose grids hold groups of the report.
 */
public class GroupManager
{
    private final List<CrossTab> crossTabs = new ArrayList<CrossTab>();

    public void add(CrossTab crossTab)
    {
        if (!this.crossTabs.contains(crossTab))
        {
            this.crossTabs.add(crossTab);
        }
    }

    public void remove(CrossTab crossTab)
    {
        this.crossTabs.remove(crossTab);
    }

    public boolean contains(CrossTab crossTab)
    {
        return this.crossTabs.contains(crossTab);
    }
}
