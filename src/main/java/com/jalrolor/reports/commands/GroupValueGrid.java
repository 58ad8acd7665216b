package com.jalrolor.reports.commands;

/**
 * The section handler of a group chart's data, as the chart converters name it; GroupSection is
 * the one the report creates.
 */
public abstract class GroupValueGrid extends SectionBase implements DataDefinition
{
    GroupValueGrid(ReportDocument4 reportDocument4)
    {
        super(reportDocument4);
    }
}
