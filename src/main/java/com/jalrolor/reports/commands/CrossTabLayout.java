package com.jalrolor.reports.commands;

/**
 * The layout of a cross-tab: its summaries are arranged as the fields of a field grid are, so its
 * ArrangementType is the field grid's.
 */
public abstract class CrossTabLayout extends FieldGridArrangement
{
    private CrossTabLayout()
    {
        super(ArrangementType.DEFAULT);
    }
}
