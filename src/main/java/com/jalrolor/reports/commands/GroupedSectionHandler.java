package com.jalrolor.reports.commands;

/**
 * A section handler whose data is grouped: its children are its groups.
 */
public abstract class GroupedSectionHandler extends AbstractSectionHandler
{
    GroupedSectionHandler(ReportDocument4 reportDocument4)
    {
        super(reportDocument4);
    }

    public int getGroupCount()
    {
        return getCount();
    }

    public abstract ValueRangeField getGroup(int index);

    public abstract int getSize();
}
