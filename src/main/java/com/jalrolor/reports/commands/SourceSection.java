package com.jalrolor.reports.commands;

/**
 * A cross-tab section another section is made from: it hands over its grids, its group options
 * and its layout.
 */
public abstract class SourceSection extends CrossTabGroup
{
    protected SourceSection()
    {
    }

    protected SourceSection(CrossTabBase grid, short groupNumber)
    {
        super(grid, groupNumber);
    }
}
